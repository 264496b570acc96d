/*
 * Collects the app's integer result flags and its server address strings as public compile-time
 * constants. Most operations get a positive success flag and a failure flag equal to its negation,
 * so the sign marks the outcome and the absolute value marks the operation. Addresses join a path
 * onto one of two base prefixes, and most end in a question mark so that a query string can
 * follow. Every member is a constant expression, so the compiler inlines its value into the
 * classes that use it, and changing one means recompiling those classes.
 */
package com.nortevex.joinus;

public class Constant {

    /**
     * Its value, 118, matches no other constant here, so it cannot be confused with a result flag.
     */
    public static final int FLAG_REQUEST_CODE_BIRTHDAY = 118;

    /**
     * FLAG_LOGIN is 99 and FLAG_LOGIN_FAIL is -99, and each later success and failure pair repeats
     * this pattern with its own magnitude.
     */
    public static final int FLAG_LOGIN = 99;
    public static final int FLAG_LOGIN_FAIL = -99;

    public static final int FLAG_SEND_SMS = 96;
    public static final int FLAG_SEND_SMS_FAIL = - 96;

    public static final int FLAG_REGISTER = 97;
    public static final int FLAG_REGISTER_FAIL = - 97;

    public static final int FLAG_CHECK_SMS = 98;
    public static final int FLAG_CHECK_SMS_FAIL = - 98;

    public static final int FLAG_FORGET = 95;
    public static final int FLAG_FORGET_FAIL = - 95;


    public static final int FLAG_GET_JOBS = 94;
    public static final int FLAG_GET_JOBS_FAIL = - 94;

    public static final int FLAG_GET_PAY_INFO = 93;
    public static final int FLAG_GET_PAY_INFO_FAIL = - 93;

    public static final int FLAG_GET_FEATURE_INFO = 92;
    public static final int FLAG_GET_FEATURE_INFO_FAIL = - 92;

    public static final int FLAG_SET_JOB_STATUS = 91;
    public static final int FLAG_SET_JOB_STATUS_FAIL = - 91;

    public static final int FLAG_SAVE_USER_INFO = 90;
    public static final int FLAG_SAVE_USER_INFO_FAIL = - 90;

    public static final int FLAG_SAVE_JOB_INTENSION = 89;
    public static final int FLAG_SAVE_JOB_INTENSION_FAIL = - 89;

    public static final int FLAG_SAVE_JOB_EXPERIENCE = 88;
    public static final int FLAG_SAVE_JOB_EXPERIENCE_FAIL = - 88;

    public static final int FLAG_GET_PARAMS = 87;
    public static final int FLAG_GET_PARAMS_FAIL = - 87;

    public static final int FLAG_SAVE_EDUCATION = 86;
    public static final int FLAG_SAVE_EDUCATION_FAIL = - 86;

    public static final int FLAG_SAVE_MY_FEATURE = 85;
    public static final int FLAG_SAVE_MY_FEATURE_FAIL = - 85;

    /**
     * Fetches that have a refresh variant use a second pair one lower, for example 84 for
     * FLAG_GET_TEMP_JOB and 83 for FLAG_GET_TEMP_JOB_REFRESH.
     */
    public static final int FLAG_GET_TEMP_JOB = 84;
    public static final int FLAG_GET_TEMP_JOB_FAIL = - 84;
    public static final int FLAG_GET_TEMP_JOB_REFRESH = 83;
    public static final int FLAG_GET_TEMP_JOB_REFRESH_FAIL = - 83;
    public static final int FLAG_GET_FULLTIME_JOB = 82;
    public static final int FLAG_GET_FULLTIME_JOB_FAIL = - 82;
    public static final int FLAG_GET_FULLTIME_JOB_REFRESH = 81;
    public static final int FLAG_GET_FULLTIME_JOB_REFRESH_FAIL = - 81;
    public static final int FLAG_GET_NEARBY_JOB = 80;
    public static final int FLAG_GET_NEARBY_JOB_FAIL = - 80;
    public static final int FLAG_GET_NEARBY_JOB_REFRESH = 79;
    public static final int FLAG_GET_NEARBY_JOB_REFRESH_FAIL = - 79;
    public static final int FLAG_GET_INTERVIEW_NOTICE = 78;
    public static final int FLAG_GET_INTERVIEW_NOTICE_FAIL = - 78;
    public static final int FLAG_GET_POSITION_INFO = 77;
    public static final int FLAG_GET_POSITION_INFO_FAIL = - 77;
    public static final int FLAG_GET_DELIVER_HISTORY = 76;
    public static final int FLAG_GET_DELIVER_HISTORY_FAIL = - 76;
    public static final int FLAG_SAVE_SAY = 75;
    public static final int FLAG_SAVE_SAY_FAIL = - 75;
    /** 百强企业 */
    public static final int FLAG_GET_HUNDRED_COMPANIES = 74;
    public static final int FLAG_GET_HUNDRED_COMPANIES_FAIL = - 74;
    public static final int FLAG_GET_HUNDRED_COMPANIES_REFRESH = 73;
    public static final int FLAG_GET_HUNDRED_COMPANIES_REFRESH_FAIL = - 73;
    public static final int FLAG_GET_SEARCH_DATA = 72;
    public static final int FLAG_GET_SEARCH_DATA_FAIL = - 72;
    public static final int FLAG_GET_WORK_EXPERIENCE_ALL = 71;
    public static final int FLAG_GET_WORK_EXPERIENCE_ALL_FAIL = - 71;
    public static final int FLAG_GET_EDUCATION_ALL = 70;
    public static final int FLAG_GET_EDUCATION_ALL_FAIL = - 70;
    public static final int FLAG_DELECT_JOB = 69;
    public static final int FLAG_DELECT_JOB_FAIL = - 69;
    public static final int FLAG_DELECT_EDUCATION = 68;
    public static final int FLAG_DELECT_EDUCATION_FAIL = - 68;
    public static final int FLAG_GET_RESUME = 67;
    public static final int FLAG_GET_RESUME_FAIL = - 67;
    public static final int FLAG_GET_COMPANY_POSITION = 66;
    public static final int FLAG_GET_COMPANY_POSITION_FAIL = - 66;
    public static final int FLAG_GET_COMPANY_POSITION_REFRESH = 65;
    public static final int FLAG_GET_COMPANY_POSITION_REFRESH_FAIL = - 65;
    public static final int FLAG_ADD_USER_JOB = 64;
    public static final int FLAG_ADD_USER_JOB_FAIL = - 64;
    /**
     * 164 is 100 more than the 64 of FLAG_ADD_USER_JOB, and unlike that flag it has no negative
     * counterpart.
     */
    public static final int FLAG_ADD_USER_JOB_EXIST = 164;
    public static final int FLAG_3_RESUME_DELIVER = 63;
    public static final int FLAG_3_RESUME_DELIVER_FAIL = - 63;
    public static final int FLAG_2_RESUME_REFRESH = 62;
    public static final int FLAG_2_RESUME_REFRESH_FAIL = - 62;
    public static final int FLAG_SET_NOTICE_STATUS = 61;
    public static final int FLAG_SET_NOTICE_STATUS_FAIL = - 61;
    public static final int FLAG_GET_COMPANY_INFO = 60;
    public static final int FLAG_GET_COMPANY_INFO_FAIL = - 60;
    public static final int FLAG_ADD_JOB = 59;
    public static final int FLAG_ADD_JOB_FAIL = - 59;
    /**
     * This value, 58, and the next, 57, have no failure counterparts, and they end the run that
     * counts down from 94.
     */
    public static final int FLAG_JOB_INTENSION_DISTRICT = 58;
    public static final int FLAG_JOB_INTENSION_DETAILS = 57;
    /**
     * The count resumes at 49, 48 and 47. Values 50 to 54 are declared further down, and no
     * constant takes 55 or 56, so those two are open for new flags.
     */
    public static final int FLAG_GET_JOB_DATA_REFRESH = 49;
    public static final int FLAG_GET_JOB_DATA_REFRESH_FAIL = - 49;
    public static final int FLAG_GET_JOB_INFO = 48;
    public static final int FLAG_GET_JOB_INFO_FIAL = - 48;
    public static final int FLAG_GET_JOB_DATA_REFRESH_TOP= 47;
    public static final int FLAG_GET_JOB_DATA_REFRESH_TOP_FAIL = - 47;
    public static final int FLAG_SUBMIT_COMMENT_INFO = 52;
    public static final int FLAG_SUBMIT_COMMENT_INFO_FAIL = - 52;
    public static final int FLAG_GET_COMMENT_INFO = 53;
    public static final int FLAG_GET_COMMENT_INFO_FAIL = - 53;
    public static final int FLAG_GET_VERSION_INFO = 54;
    public static final int FLAG_GET_VERSION_INFO_FAIL = - 54;
    /**
     * These fill 50 and 51, after 52 to 54 in declaration order, so every value from 47 to 54 is
     * taken.
     */
    public static final int FLAG_SUBMIT_DISDAIN_INFO = 50;
    public static final int FLAG_SUBMIT_DISDAIN_INFO_FAIL = - 50;
    public static final int FLAG_SUBMIT_PRAISE_INFO = 51;
    public static final int FLAG_SUBMIT_PRAISE_INFO_FAIL = - 51;
    /** 用户详情界面，申请按钮点击后*/
    public static final int DETAILS_APPLY = 33;
    /** 评论按钮点击后*/
    public static final int DETAILS_COMMENT = 34;
    /** 账号是否被禁用 */
    public static final int FLAG_ACCOUNT_FORBIDDEN = -100;
    /**
     * FLAG_ACCOUNT_FORBIDDEN is itself negative at -100, so this failure value is one below it
     * rather than its negation.
     */
    public static final int FLAG_ACCOUTN_FORBIDDEN_FAIL = -101;

    public static final int UPLOAD_SUCCESS = 100;
    /**
     * FLAG_ACCOUNT_FORBIDDEN also has the value -100, so a receiver can tell the two apart only by
     * which operation it started, and the two cannot both be case labels in one switch.
     */
    public static final int UPLOAD_FAIL = -100;

    /**
     * Ends in app/ with a trailing slash, so each constant built on it appends a bare path name.
     * For example, URL_LOGIN becomes this prefix followed by login?.
     */
    public static final String URL_HEADER = "https://jobs-api.example/app.php/app/";
    /**
     * Stops at app.php/, so paths in the app_job/, app_userinfo/ and app_comment/ directories sit
     * beside app/ rather than inside it.
     */
    public static final String URL_HEADER1 = "https://jobs-api.example/app.php/";
    /**
     * This constant, the next two and URL_GET_PARAMS have no trailing question mark, so they form
     * complete addresses without a query separator.
     */
    public static final String URL_LIVE800 = URL_HEADER + "jsdlive";
    public static final String URL_JSD_PROTOCOL = URL_HEADER + "jsdxieyi";
    public static final String URL_VERSION = URL_HEADER + "version";
    /**
     * Written out in full with plain http rather than built from either base, so editing the bases
     * does not change it.
     */
    public static final String URL_GET_SHARE_LOGO = "http://jobs-api.example/images/web/logo1.jpg";

    public static final String URL_CHECK_SMS = URL_HEADER + "checksms?";

    /**
     * Written as a literal, although it equals URL_HEADER1 followed by
     * app_userinfo/workapplication?, so editing URL_HEADER1 would not update it.
     */
    public static final String URL_NOT_LOGIN = "https://jobs-api.example/app.php/app_userinfo/workapplication?";

    public static final String URL_LOGIN = URL_HEADER + "login?";

    public static final String URL_REGISTER = URL_HEADER + "newuser?";

    public static final String URL_SEND_SMS = URL_HEADER + "sendsms?";

    public static final String URL_CHANGE_PASSWORD = URL_HEADER + "editpass?";

    public static final String URL_GET_ACCOUTN_FORBIDDEN_INFO = URL_HEADER + "configstatus?";

    public static final String URL_FORGET = URL_HEADER + "forget?";

    public static final String URL_GET_JOBS = URL_HEADER1 + "app_job/getjobs?";

    public static final String URL_GET_PARAMS = URL_HEADER + "getparams";

    public static final String URL_GET_DELIVER_RECORD = URL_HEADER1 + "app_userinfo/getuserjobs?";

    public static final String URL_GET_COMPANY = URL_HEADER1 + "app_job/getcompany?";

    /**
     * Same value as URL_GET_COMPANY. Both are constant expressions, so they resolve to one
     * interned string.
     */
    public static final String URL_GET_COMPANY_INFO = URL_HEADER1 + "app_job/getcompany?";

    public static final String URL_GET_COMPANYS = URL_HEADER1 + "app_job/getcompanys?";

    /** 获取单个职位信息 */
    public static final String URL_GET_POSITION_INFO = URL_HEADER1 + "app_job/getjob?";

    public static final String URL_SAVE_SAY = URL_HEADER1 + "app_userinfo/savesay?";

    /** 获取简历 */
    public static final String URL_GET_USER_RESUME = URL_HEADER1 + "app_userinfo/getuserinfo?";

    public static final String URL_SET_JOB_STATUS = URL_HEADER1 + "app_userinfo/setjobstatus?";

    public static final String URL_SET_NOTICE_STATUS = URL_HEADER1 + "app_userinfo/setnoticestatus?";
    /** 获取面试通知 */
    public static final String URL_GET_JOB_NOTICE = URL_HEADER1 + "app_userinfo/getjobnotice?";
    /**
     * This is a different endpoint from URL_GET_POSITION_INFO: this path ends in getjob_info?, and
     * that one ends in getjob?.
     */
    public static final String URL_GET_JOB_INFO = URL_HEADER1 + "app_job/getjob_info?";

    public static final String URL_SUBMIT_COMMENT_INFO = URL_HEADER1 + "app_comment/sendjobcomment?";

    public static final String URL_GET_COMMENT_INFO = URL_HEADER1 + "app_comment/getinfo?";

    /**
     * One address covers both actions in its name, while the flags above give those actions
     * separate values, 51 and 50.
     */
    public static final String URL_SUBMIT_PRAISE_AND_DISDAIN_INFO = URL_HEADER1 + "app_comment/praise?";

    public static final String URL_ADD_USER_JOB = URL_HEADER1 + "app_userinfo/adduserjob?";

    public static final String URL_GET_WORK_EXPERIENCE_ALL = URL_HEADER1 + "app_userinfo/getuseroldjob?";

    public static final String URL_SAVE_OLD_JOB = URL_HEADER1 + "app_userinfo/saveoldjob?";

    public static final String URL_GET_EDUCATION_ALL = URL_HEADER1 + "app_userinfo/getuseredu?";

    public static final String URL_SAVE_EDUCATION = URL_HEADER1 + "app_userinfo/saveedu?";

    public static final String URL_SAVE_USER_INFO = URL_HEADER1 + "app_userinfo/saveuserinfo?";

    public static final String URL_DELECT_JOB = URL_HEADER1 + "app_userinfo/deloldjob?";

    public static final String URL_DELECT_EDUCATION = URL_HEADER1 + "app_userinfo/deledu?";

}

/*
 * Sends one HTTP GET through a Volley RequestQueue and turns the JSON reply into
 * android.os.Message objects for a caller's Handler, or into raw JSON text kept on
 * MyApplication.instance. makeHttpRequest stores the handler in the mHandler field and queues a
 * JsonObjectRequest. Its success listener uses urlFlag to pick one private parse method. Most
 * parse methods post what = urlFlag with a model or list in obj on success and a negative code on
 * failure, but several post nothing when parsing fails. The parse methods read the field, which
 * the latest makeHttpRequest call overwrites, while the error listener posts to the handler passed
 * to its own call.
 */
package com.nortevex.joinus.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelCompanyIntroduced;
import com.nortevex.joinus.model.ModelDeliverHistory;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelHundredCompanies;
import com.nortevex.joinus.model.ModelJobDetailsComment;
import com.nortevex.joinus.model.ModelJobInfo;
import com.nortevex.joinus.model.ModelMyInterviewNotice;
import com.nortevex.joinus.model.ModelPositionFeatured;
import com.nortevex.joinus.model.ModelResume;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.model.ModelVersion;
import com.nortevex.joinus.util.JsonParseUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：Volley发送网络请求并处理响应
 * <p/>
 * 描述：复用Volley发送网络请求并处理响应
 */
public class VolleyNetRequest {

    /**
     * Handler that every parse method posts to, set at the start of each makeHttpRequest call. A
     * reply is parsed only when Volley delivers it. If a second call on the same instance is made
     * before the first reply arrives, the first reply's parsed messages go to the second call's
     * handler.
     */
    Handler mHandler;

    /**
     * Builds and queues one GET request and returns at once; the reply is handled later in one of
     * the two listeners. urlFlag selects the parser for a good reply and also the code for a
     * transport error, which is -urlFlag. The request carries TAG, so the caller can cancel it
     * with mVolleyQueue.cancelAll(TAG); Volley then delivers to neither listener and the handler
     * gets no message.
     */
    public void makeHttpRequest(String url, final int urlFlag, Handler mHandler, String TAG, RequestQueue mVolleyQueue) {
        // Must be assigned before the request is queued, because the parse methods read this field
        // rather than the parameter when the reply arrives.
        this.mHandler = mHandler;

        // The request sends no body (null) and expects a JSON object back; a reply body that is
        // not a JSON object goes to the error listener as a ParseError instead of to onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            // Runs once for each successful reply. urlFlag here is the value
                            // captured from this makeHttpRequest call, so a later call does not
                            // change which parser this reply reaches, only which handler the
                            // parser posts to.
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                // Only the flags listed below have a parser. Any other flag, such
                                // as 55 to 58, 61 to 63, 90, 92 or 93, falls to default, and a
                                // successful reply posts nothing; a failed request still posts
                                // -urlFlag. Several groups share one parser and differ only in the
                                // what value passed through: 47/49, 50/51, 65/66/79/80, 73/74 and
                                // 81/82.
                                switch (urlFlag) {
                                    case 47: // 特色职位
                                        // Where a third argument is passed it is the failure what
                                        // code, and in each such case it is the negated flag, e.g.
                                        // flag 47 fails as -47 and flag 91 as -91.
                                        parsePositionDataRefresh(jsonObject, 47, -47);
                                        break;
                                    case 48: // 职位信息
                                        parseGetJobInfo(jsonObject, 48, -48);
                                        break;
                                    case 49: // 特色职位
                                        parsePositionDataRefresh(jsonObject, 49, -49);
                                        break;
                                    case 50: // 点赞、吐槽
                                        parseUserPraiseAndDisdain(jsonObject, 50, -50);
                                        break;
                                    case 51: // 点赞、吐槽
                                        parseUserPraiseAndDisdain(jsonObject, 51, -51);
                                        break;
                                    case 52: // 评论
                                        parseUserComment(jsonObject, 52, -52);
                                        break;
                                    case 53: // 获取职位评论数据
                                        parseJobCommentInfo(jsonObject, 53, -53);
                                        break;
                                    case 54: // 检测新版本
                                        parseNewVersionInfo(jsonObject, 54, -54);
                                        break;
                                    case 59: // 申请职位
                                        parseUserApplication(jsonObject, 59, -59);
                                        break;
                                    case 60: // 企业介绍
                                        // Parsers called with one code derive or fix their own
                                        // failure code: parseGetCompanyData posts -msgWhat (-60),
                                        // parseDeliverResumeData posts the fixed -64, and several
                                        // list parsers post no failure message at all.
                                        parseGetCompanyData(jsonObject, 60);
                                        break;
                                    case 64: // 一键投递简历
                                        parseDeliverResumeData(jsonObject, 64);
                                        break;
                                    case 65: // 附近工作
                                        parseNearbyJobData(jsonObject, 65);
                                        break;
                                    case 66: // 附近工作
                                        parseNearbyJobData(jsonObject, 66);
                                        break;
                                    case 67: // 获取个人简历
                                        parseResumeData(jsonObject, 67);
                                        break;
                                    case 68: // 删除教育经历
                                        parseDelectEducationExperienceData(jsonObject, 68);
                                        break;
                                    case 69: // 删除工作经验
                                        parseDelectWorkExperienceData(jsonObject, 69);
                                        break;
                                    case 70: // 获取教育经历列表
                                        parseEducationExperienceAllData(jsonObject, 70);
                                        break;
                                    case 71: // 获取工作经历列表
                                        parseWorkExperienceAllData(jsonObject, 71);
                                        break;
                                    case 72: // 搜索职位
                                        parseSearchData(jsonObject, 72);
                                        break;
                                    case 73: // 百强企业——职位列表
                                        parseHundredCompaniesJobData(jsonObject, 73);
                                        break;
                                    case 74: // 百强企业——职位列表
                                        parseHundredCompaniesJobData(jsonObject, 74);
                                        break;
                                    case 75: // 意见反馈
                                        parseUserOpinion(jsonObject, 75, -75);
                                        break;
                                    case 76: // 获取投递记录
                                        parseGetDeliverHistoryData(jsonObject, 76);
                                        break;
                                    case 77: // 获取职位详情
                                        parseGetPositionInfo(jsonObject, 77);
                                        break;
                                    case 78: // 获取面试通知
                                        parseGetNoticeData(jsonObject, 78);
                                        break;
                                    case 79:
                                        parseNearbyJobData(jsonObject, 79);
                                        break;
                                    case 80:
                                        parseNearbyJobData(jsonObject, 80);
                                        break;
                                    case 81:
                                        parseFullTimeJobData(jsonObject, 81);
                                        break;
                                    case 82:
                                        parseFullTimeJobData(jsonObject, 82);
                                        break;
                                    case 83:
                                        // The temporary-job parsers take no code and write 83, 84,
                                        // -83 and -84 themselves, so the flag matters only for
                                        // choosing them here.
                                        parseTempPositionDataRefresh(jsonObject);
                                        break;
                                    case 84:
                                        parseTempPositionData(jsonObject);
                                        break;
                                    case 85: // 添加个人简历-自我描述
                                        parseMyFeatureData(jsonObject, 85);
                                        break;
                                    case 86: // 添加个人简历-教育经历
                                        parseEducationExperienceData(jsonObject, 86);
                                        break;
                                    case 87: // 获取公用数据
                                        // Flag 87 stores the reply on MyApplication.instance and
                                        // posts nothing. Flag 71 later reads that stored data to
                                        // turn salary ids into text, so 87 has to have completed
                                        // first for salary text to appear.
                                        parseCommonData(jsonObject);
                                        break;
                                    case 88: // 添加个人简历-工作经历
                                        parseWorkExperienceData(jsonObject, 88);
                                        break;
                                    case 89: // 添加个人简历-求职意向
                                        parseJobIntensionData(jsonObject, 89);
                                        break;
                                    case 91: // 设置该工作的工作状态
                                        parseSetJobStatus(jsonObject, 91, -91);
                                        break;
                                    case 94:
                                        // Stores the reply as text when result >= 1 and posts
                                        // nothing. The handler hears about flag 94 only through
                                        // -94 on a transport error.
                                        parsePositionData(jsonObject);
                                        break;
                                    case 95: // 重置密码
                                        // Logs the whole reply at error level before it is parsed.
                                        Log.e("----忘记密码--》重置密码----", "" + jsonObject);
                                        parseResetPassword(jsonObject);
                                        break;
                                    case 96: // 重新获取验证码
                                        parseSendYZM(jsonObject);
                                        break;
                                    case 97: // 注册
                                        parseRegister(jsonObject);
                                        break;
                                    case 98: // 检查验证码
                                        Log.e("----检查验证码----", "" + jsonObject);
                                        parseCheckSms(jsonObject);
                                        break;
                                    case 99: // 登录
                                        parseLogin(jsonObject);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error reaches mHandler as the flag's failure code, -urlFlag
                        // with arg1 -1 (a network fault), after it is logged below. Volley's
                        // NoConnectionError is a NetworkError, so the first branch also catches it
                        // and it is never logged.
                        if (error instanceof NetworkError) {
                            // 网络错误（含无连接）不记录
                        } else if (error instanceof ClientError) {
                            Log.e("---ClientError--", "" + error);
                        } else if (error instanceof ServerError) {
                            Log.e("---ServerError--", "" + error);
                        } else if (error instanceof AuthFailureError) {
                            Log.e("---AuthFailureError--", "" + error);
                        } else if (error instanceof ParseError) {
                            Log.e("---ParseError--", "" + error);
                        } else if (error instanceof NoConnectionError) {
                            Log.e("---NoConnectionError--", "" + error);
                        } else if (error instanceof TimeoutError) {
                            Log.e("---TimeoutError--", "" + error);
                        }
                        // obtainMessage(what, arg1, arg2) fills what = -urlFlag, arg1 = -1 and
                        // arg2 = 0, e.g. flag 99 fails as what -99 with arg1 -1. parseLogin's own
                        // failure also posts -99 but with arg1 0, so arg1 tells the two apart
                        // there. For flag 97 they cannot be told apart, because parseRegister
                        // posts -97 with arg1 -1 for result -1.
                        mHandler.sendMessage(mHandler.obtainMessage(-urlFlag, -1, 0));
                    }
                });

        // Each attempt waits 5000 ms and one retry is allowed. With the default backoff multiplier
        // of 1, the retry's timeout grows to 5000 + 5000 × 1 = 10000 ms, so a server that never
        // answers reaches onErrorResponse after roughly 15 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Several requests from one caller can share this tag, so a single cancelAll call on the
        // queue drops all of them together.
        jsonObjectRequest.setTag(TAG);
        // Queuing hands the network work to Volley's own threads. Nothing in this method waits for
        // the reply; all handling happens later in the listeners above.
        mVolleyQueue.add(jsonObjectRequest);
    }

    // 获取职位信息
    private void parseGetJobInfo(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        // No "result" field is checked. All fifteen keys must be present at the top level; a
        // missing one throws JSONException, and the catch posts msgWhatFail (-48) with no model.
        // Android's getString turns a number into its text and a JSON null into the text "null",
        // so such values pass through as strings.
        try {
            String base_pay = jsonObject.getString("base_pay");
            String overtime_pay = jsonObject.getString("overtime_pay");
            String performance = jsonObject.getString("performance");
            String pay_other = jsonObject.getString("pay_other");
            String eat = jsonObject.getString("eat");
            String residence = jsonObject.getString("residence");
            String insurance = jsonObject.getString("insurance");
            String welfare_other = jsonObject.getString("welfare_other");
            String interview_require = jsonObject.getString("interview_require");
            // The keys "ztype", "gongzi" and "baodi" feed type, temp_pay and temp_baodi. Every
            // constructor argument below is a String, so the argument order has to follow
            // ModelJobInfo's parameters; a swap would still compile.
            String type = jsonObject.getString("ztype");
            String temp_pay = jsonObject.getString("gongzi");
            String temp_baodi = jsonObject.getString("baodi");
            String temp_other = jsonObject.getString("temp_other");
            String probation = jsonObject.getString("probation");

            String require = jsonObject.getString("require");

            ModelJobInfo model = new ModelJobInfo(
                    base_pay,
                    overtime_pay,
                    performance,
                    pay_other,
                    eat,
                    residence,
                    insurance,
                    welfare_other,
                    interview_require,
                    type,
                    temp_pay,
                    temp_baodi,
                    temp_other,
                    probation,
                    require);

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = model;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(msgWhatFail);
        }
    }


    // 设置该工作的工作状态
    private void parseSetJobStatus(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // A result of 1 or more counts as success and posts only the what code, with no
            // payload. A result of 0, a negative result, or a missing or non-numeric result posts
            // msgWhatFail, here -91.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(msgWhatFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 点赞 、吐槽
    private void parseUserPraiseAndDisdain(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // Uses the same result rule as the job-status parser. Flags 50 and 51 both land here
            // and are told apart only by the what code, e.g. a rejected 51 posts -51.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(msgWhatFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 评论——获取ID
    private void parseUserComment(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // The new comment's id is sent in arg1, so it has to be an int. If "id" is missing or
            // non-numeric, getInt throws before sendMessage, and the failure code is posted even
            // though result was positive.
            if (jsonObject.getInt("result") >= 1) {
                Message msg = new Message();
                msg.what = msgWhat;
                msg.arg1 = jsonObject.getInt("id");
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(msgWhatFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 获取职位评论数据
    private void parseJobCommentInfo(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // The two counts go in arg1 and arg2 and the list in obj, all in one message. There is
            // no result check and no partial list: one bad element makes the whole reply post
            // msgWhatFail (-53).
            Message msg = new Message();
            msg.what = msgWhat;
            msg.arg1 = jsonObject.getInt("baomingnum");
            msg.arg2 = jsonObject.getInt("commentnum");

            LinkedList<ModelJobDetailsComment> mList = new LinkedList<ModelJobDetailsComment>();
            JSONArray baseArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < baseArray.length(); i++) {
                JSONObject obj = baseArray.getJSONObject(i);
                String id = obj.getString("id");
                String avatarUrl = obj.getString("pic_logo");
                String userName = obj.getString("truename");
                String commentText = obj.getString("comment");
                String time = obj.getString("creatime");
                // A 19-character timestamp keeps its first 10 characters. A value of 11 characters
                // or fewer is left whole, so an 11-character value is not cut.
                if (time.length() > 11) {
                    time = time.substring(0, 10);
                }
                int praiseCount = obj.getInt("goodnum");
                int disdainCount = obj.getInt("badnum");

                boolean isPraise = false;
                boolean isDisdain = false;
                // Only the exact integer 1 sets a flag; 0, 2 or any other value leaves it false. A
                // missing "good" or "bad" throws and fails the whole list.
                if (obj.getInt("good") == 1) {// 点赞状态 1-已点赞
                    isPraise = true;
                }
                if (obj.getInt("bad") == 1) {// 吐槽状态 1-已吐槽
                    isDisdain = true;
                }
                ModelJobDetailsComment model = new ModelJobDetailsComment(id, avatarUrl, userName, commentText, time, praiseCount, disdainCount, isPraise, isDisdain);
                mList.add(model);
            }
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 意见反馈
    private void parseUserOpinion(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(msgWhatFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 检测新版本
    private void parseNewVersionInfo(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // The casts need these five values to be JSON strings. A numeric "version" raises
            // ClassCastException, which the catch of Exception turns into msgWhatFail (-54). The
            // two isforced fields go through getInt instead, which also accepts numeric text.
            String versionCount = (String) jsonObject.get("version");
            String versionText = (String) jsonObject.get("versionText");
            String versionUpdateText = (String) jsonObject.get("versionUpdateText");
            String versionUrl = (String) jsonObject.get("editionurl");
            String splashUrl = (String) jsonObject.get("images_url");

            int isForced = jsonObject.getInt("isforced");
            int forceedVersionCount = jsonObject.getInt("isforcedversion");

            ModelVersion model = new ModelVersion(
                    versionCount,
                    versionText,
                    versionUpdateText,
                    versionUrl,
                    splashUrl,
                    isForced,
                    forceedVersionCount
            );

            Log.i("====versionCount====", "" + versionCount);
            Log.i("====versionText====", "" + versionText);
            Log.i("====versionUpdateText====", "" + versionUpdateText);
            Log.i("====versionUrl====", "" + versionUrl);
            Log.i("====splashUrl====", "" + splashUrl);
            Log.i("====isForced====", "" + isForced);
            Log.i("====forceedVersionCount====", "" + forceedVersionCount);

            // The raw reply is stored only after every field above has parsed, so a failed parse
            // keeps whatever version JSON was stored before. Storing happens before posting, so a
            // handler reacting to 54 can already read the new value.
            MyApplication.instance.setVersionJsonInfo("" + jsonObject);
            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = model;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 申请职位
    private void parseUserApplication(JSONObject jsonObject, int msgWhat, int msgWhatFail) {
        try {
            // Besides success (59) and the general failure (-59), three result codes map to fixed
            // what values that do not come from the flag: -3 posts 164, -100 posts -100, and -10
            // posts 1000. The handler has to recognise those constants as well. Each branch calls
            // getInt again on the same object, so each branch tests the same value.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else if (jsonObject.getInt("result") == -3) {
                mHandler.sendEmptyMessage(164);
            } else if (jsonObject.getInt("result") == -100) {
                mHandler.sendEmptyMessage(-100);
            } else if (jsonObject.getInt("result") == -10) {
                mHandler.sendEmptyMessage(1000);
            } else {
                mHandler.sendEmptyMessage(msgWhatFail);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(msgWhatFail);
            e.printStackTrace();
        }
    }

    // 企业介绍
    private void parseGetCompanyData(JSONObject jsonObject, int msgWhat) {
        try {
            // Success needs result >= 1 and a "data" object; any other result posts -msgWhat, here
            // -60. The outer catch handles only JSONException.
            if (jsonObject.getInt("result") >= 1) {
                JSONObject baseObj = jsonObject.getJSONObject("data");

                String companyName = baseObj.getString("companyname");
                String jigoudaima = baseObj.getString("jigoudaima");
                String companyIndustry = baseObj.getString("hangye_id");
                String companyNature = baseObj.getString("xingzhi_id");
                String companySize = baseObj.getString("guimo_id");
                boolean hundredCompanyFlag = false;
                // The test uses contains, not equals, so "1" sets the flag and so do values such
                // as "10" or "21", while "0" does not.
                if (baseObj.getString("istop").contains("1")) {
                    hundredCompanyFlag = true;
                }
                String companyAddress = baseObj.getString("address");
                String companyPhone = baseObj.getString("dianhua");
                String companyIntroduced = baseObj.getString("jieshao");

                // Both coordinates default to 0 and keep it when missing or not numeric; the inner
                // catch keeps a bad coordinate from discarding the whole company. Latitude is
                // assigned before "mapx" is read, so a valid "mapy" with a bad "mapx" gives the
                // real latitude and a longitude of 0.
                double latitude = 0; // 纬度
                double longitude = 0; // 经度
                try {
                    latitude = Double.parseDouble(baseObj.getString("mapy"));
                    longitude = Double.parseDouble(baseObj.getString("mapx"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<String> imageList = new LinkedList<String>();
                // A null or missing "pic_huanjing1" gives an empty image list. A value that is
                // present but not an array throws JSONException, sent as -msgWhat.
                if (!baseObj.isNull("pic_huanjing1")) {
                    JSONArray imageArray = baseObj.getJSONArray("pic_huanjing1");
                    for (int index = 0; index < imageArray.length(); index++) {
                        // toString also keeps array elements that are not strings, e.g. a number
                        // element becomes its text.
                        imageList.add(imageArray.get(index).toString());
                    }
                }

                ModelCompanyIntroduced model = new ModelCompanyIntroduced(
                        companyName,
                        jigoudaima,
                        companyIndustry,
                        companyNature,
                        companySize,
                        hundredCompanyFlag,
                        companyAddress,
                        companyPhone,
                        companyIntroduced,
                        latitude,
                        longitude,
                        imageList);

                Message msg = new Message();
                msg.what = msgWhat;
                msg.obj = model;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(-msgWhat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(-msgWhat);
        }
    }

    // 一键投递简历
    private void parseDeliverResumeData(JSONObject jsonObject, int msgWhat) {
        try {
            // Follows the job-application codes without the -10 case: -3 posts 164, -100 posts
            // -100, and any other result, or an unreadable one, posts -64. The failure code is
            // fixed at -64 rather than derived from msgWhat.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else if (jsonObject.getInt("result") == -3) {
                mHandler.sendEmptyMessage(164);
            } else if (jsonObject.getInt("result") == -100) {
                mHandler.sendEmptyMessage(-100);
            } else {
                mHandler.sendEmptyMessage(-64);
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(-64);
            e.printStackTrace();
        }
    }

    // 获取个人简历
    private void parseResumeData(JSONObject jsonObject, int msgWhat) {
        try {
            // No result check. The "data" object and all twenty keys must be present, or
            // JSONException posts -67 and no model. "ethnicId" is read seventh but passed last to
            // the ModelResume constructor, so read order and argument order differ; keep that in
            // mind when adding a field.
            JSONObject baseObj = jsonObject.getJSONObject("data");
            String nivPic = baseObj.getString("pic_logo");
            String nivIdcard = baseObj.getString("pic_idcard");
            String nivDiploma = baseObj.getString("pic_biye");
            String tvName = baseObj.getString("truename");
            String tvBirthday = baseObj.getString("brithday");
            String tvBirthplace = baseObj.getString("guanji");
            String tvEthnicId = baseObj.getString("ethnicId");
            String tvEducation = baseObj.getString("xueli_id");
            String tvWorkExperience = baseObj.getString("jingyan");
            String tvIdcard = baseObj.getString("idcard");
            String tvPhone = baseObj.getString("phone");
            String tvEmail = baseObj.getString("email");
            String tvQQ = baseObj.getString("qq");
            String tvJob = baseObj.getString("qwgz");
            String tvPay = baseObj.getString("qwxz");
            String tvArea = baseObj.getString("qw_area_id");
            String tvFeature = baseObj.getString("liangdian");
            String tvCertificate = baseObj.getString("jishu");
            String tvAssessment = baseObj.getString("jieshao");
            String tvSex = baseObj.getString("sex");

            ModelResume model = new ModelResume(
                    nivPic,
                    nivIdcard,
                    nivDiploma,
                    tvName,
                    tvBirthday,
                    tvBirthplace,
                    tvEducation,
                    tvWorkExperience,
                    tvIdcard,
                    tvPhone,
                    tvEmail,
                    tvQQ,
                    tvJob,
                    tvPay,
                    tvArea,
                    tvFeature,
                    tvCertificate,
                    tvAssessment,
                    tvSex,
                    tvEthnicId
            );

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = model;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(-67);
            e.printStackTrace();
        }
    }

    // 删除教育经历
    private void parseDelectEducationExperienceData(JSONObject jsonObject, int msgWhat) {
        try {
            // A result of 1 or more posts msgWhat (68). Any other result, or one that cannot be
            // read, posts the fixed code -68.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-68);
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(-68);
            e.printStackTrace();
        }
    }

    // 获取教育经历列表
    private void parseEducationExperienceAllData(JSONObject jsonObject, int msgWhat) {
        // Education entries reuse the work-experience model: the school fills the company slot and
        // the major fills the pay slot, while position, pay id and content are empty. On any
        // exception nothing is posted, so a handler waiting for 70 hears only of transport errors
        // (-70).
        LinkedList<ModelResumeWorkExperienceManagement> mList = new LinkedList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject baseObj = jsonArray.getJSONObject(index);
                String id = baseObj.getString("id");
                String companyName = baseObj.getString("xuexiao");
                // Start and end are joined with " ~ ", so "A" and "B" give "A ~ B". A JSON null at
                // either end shows as the text "null".
                String time = baseObj.getString("ruxiao") + " ~ " + baseObj.getString("biye");
                String position = "";
                String pay = baseObj.getString("zhuangye");
                String content = "";

                ModelResumeWorkExperienceManagement model = new ModelResumeWorkExperienceManagement(
                        id,
                        companyName,
                        time,
                        position,
                        pay,
                        "",
                        content);

                mList.addLast(model);
            }

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除工作经验
    private void parseDelectWorkExperienceData(JSONObject jsonObject, int msgWhat) {
        try {
            // Uses the same rule as deleting an education entry, with the fixed failure code -69.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-69);
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(-69);
            e.printStackTrace();
        }
    }

    // 获取工作经历列表
    private void parseWorkExperienceAllData(JSONObject jsonObject, int msgWhat) {
        LinkedList<ModelResumeWorkExperienceManagement> mList = new LinkedList<>();

        // The salary dictionary is read from the common data that flag 87 stored. If nothing is
        // stored yet, the text fails to parse, or payJsonParse returns null, an empty list is
        // used. Every entry then keeps its payId but gets empty pay text.
        LinkedList<ModelCommonIdAndTitle> mPayList;
        try {
            String data = MyApplication.instance.getCommonData();
            mPayList = JsonParseUtil.payJsonParse(data);
        } catch (Exception e1) {
            mPayList = new LinkedList<>();
            e1.printStackTrace();
        }
        if (mPayList == null) {
            mPayList = new LinkedList<>();
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject baseObj = jsonArray.getJSONObject(index);
                String id = baseObj.getString("id");
                String companyName = baseObj.getString("companyname");
                String time = baseObj.getString("ruzhi") + " ~ " + baseObj.getString("lizhi");
                String position = baseObj.getString("zhiwei");
                String payId = baseObj.getString("xinzi");
                String content = baseObj.getString("neirong");

                String pay = "";

                // A linear search in which the first matching id wins. For example, payId "3"
                // takes the text of the first dictionary entry whose id equals "3", and an id with
                // no match leaves pay as "".
                for (ModelCommonIdAndTitle modelPay : mPayList) {
                    if (modelPay.getId().equals(payId)) {
                        pay = modelPay.getText();
                        break;
                    }
                }

                ModelResumeWorkExperienceManagement model = new ModelResumeWorkExperienceManagement(
                        id,
                        companyName,
                        time,
                        position,
                        pay,
                        payId,
                        content);
                mList.addLast(model);
            }

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception drops the whole list, and nothing is posted for flag 71.
            e.printStackTrace();
        }
    }

    // 搜索职位
    private void parseSearchData(JSONObject jsonObject, int msgWhat) {
        LinkedList<ModelHundredCompanies> mList = new LinkedList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject baseObj = jsonArray.getJSONObject(index);
                String companyLogoUrl = baseObj.getString("pic_logo");
                String position = baseObj.getString("jobname");
                // The region joins two area fields with one space. The list is posted only after
                // every element has parsed. Only JSONException is caught, and nothing is posted
                // when it occurs.
                String region = baseObj.getString("area_id") + " " + baseObj.getString("area_id2");
                String companyName = baseObj.getString("companyname");
                String salaryRange = baseObj.getString("xinzi_id");
                String time = baseObj.getString("fabushijian");
                if (time.length() > 11) {
                    time = time.substring(0, 10);
                }
                String recommendFlag = "true"; // 是否推荐
                // Only the exact text "0" clears the flag; "1", "null" or any other text leaves
                // "true". The flag is passed on as the string "true" or "false", not as a boolean.
                if (baseObj.getString("isgood").equals("0")) {
                    recommendFlag = "false";
                }
                String id = baseObj.getString("id");

                ModelHundredCompanies model = new ModelHundredCompanies(
                        companyLogoUrl,
                        position,
                        region,
                        companyName,
                        salaryRange,
                        time,
                        recommendFlag,
                        id);

                mList.addLast(model);
            }

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 自我描述
    private void parseMyFeatureData(JSONObject jsonObject, int msgWhat) {
        // The four résumé-save parsers (85, 86, 88, 89) share one rule. A result of 1 or more
        // posts msgWhat; any other result, or one that cannot be read, posts -msgWhat, e.g. 88
        // fails as -88.
        try {
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-msgWhat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(-msgWhat);
        }
    }

    // 教育经历
    private void parseEducationExperienceData(JSONObject jsonObject, int msgWhat) {
        try {
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-msgWhat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(-msgWhat);
        }
    }

    // 工作经历
    private void parseWorkExperienceData(JSONObject jsonObject, int msgWhat) {
        try {
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-msgWhat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(-msgWhat);
        }
    }


    // 求职意向
    private void parseJobIntensionData(JSONObject jsonObject, int msgWhat) {
        try {
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(msgWhat);
            } else {
                mHandler.sendEmptyMessage(-msgWhat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(-msgWhat);
        }
    }

    /**
     * 获取投递记录
     */
    private void parseGetDeliverHistoryData(JSONObject jsonObject, int msgWhat) {
        // Each record needs id, companylogo, jobid, companyname, jobname, createtime, xinzi_id and
        // isgood; only region is optional. Any failure drops the list and posts nothing.
        LinkedList<ModelDeliverHistory> mList = new LinkedList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject obj = jsonArray.getJSONObject(index);
                String id = obj.getString("id");
                String companyLogoUrl = obj.getString("companylogo");
                String jobid = obj.getString("jobid");
                String companyName = obj.getString("companyname");
                String position = obj.getString("jobname");
                String time = obj.getString("createtime");
                if (time.length() > 11) {
                    time = time.substring(0, 10);
                }
                String region = ""; // 城区
                // isNull is true both for a missing key and for a JSON null. Either case gives "",
                // rather than an exception or the text "null" that getString would return for a
                // JSON null.
                if (!obj.isNull("region")) {
                    region = obj.getString("region");
                }
                String salaryRange = obj.getString("xinzi_id");
                String recommendFlag = "true";
                String isgood = obj.getString("isgood");
                if (isgood.equals("0")) {
                    recommendFlag = "false";
                }

                // The constructor takes id and jobid last, in that order. Both are Strings, so
                // swapping them would compile and mix up the record id with the job id.
                ModelDeliverHistory model = new ModelDeliverHistory(
                        companyLogoUrl,
                        position,
                        region,
                        companyName,
                        salaryRange,
                        time,
                        recommendFlag,
                        id,
                        jobid);
                mList.addLast(model);
            }

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取职位详情
    private void parseGetPositionInfo(JSONObject jsonObject, int msgWhat) {
        try {
            // No result check; the job is read from "data". Overtime pay, performance, other
            // subsidy, interview requirement, salary description and logo are not read from the
            // reply and are set to "". "xinzi_id" feeds both basicSalary and salaryRange. Any
            // exception posts nothing.
            JSONObject baseJsonObj = jsonObject.getJSONObject("data");
            String id = baseJsonObj.getString("id");
            String companyId = baseJsonObj.getString("companyid");
            String companyName = baseJsonObj.getString("companyname");
            String publishTime = baseJsonObj.getString("fabushijian");
            if (publishTime.length() > 11) {
                publishTime = publishTime.substring(0, 10);
            }
            boolean licenseFlag = false;
            // "companystatus" may be missing or null. Only an integer 1 sets licenseFlag; anything
            // else leaves it false.
            if (!baseJsonObj.isNull("companystatus")) {
                if (baseJsonObj.getInt("companystatus") == 1) {
                    licenseFlag = true;
                }
            }
            String publishInstiution = baseJsonObj.getString("fabudanwei");
            String jobRegion = baseJsonObj.getString("address");
            String require = baseJsonObj.getString("xueli_id");
            String basicSalary = baseJsonObj.getString("xinzi_id");
            String overtimePay = "";
            String performance = "";
            String otherSubsidy = "";
            String eat = baseJsonObj.getString("baochi");
            String lodging = baseJsonObj.getString("baozhu");
            String insurance = baseJsonObj.getString("baoxian");
            String other = baseJsonObj.getString("other");
            String workType = baseJsonObj.getString("fangshi_id");
            String interviewRequire = "";
            String interviewTime = "";
            if (!baseJsonObj.isNull("mianshishijian")) {
                interviewTime = baseJsonObj.getString("mianshishijian");
            }
            String jobDescription = baseJsonObj.getString("detail");
            String salaryDescription = "";
            String phone = baseJsonObj.getString("dianhua");
            String positionName = baseJsonObj.getString("jobname");
            boolean selectFlag = false;
            // "isgood" is required here and read as an int. Only 1 sets selectFlag, and a missing
            // value fails the whole parse.
            if (baseJsonObj.getInt("isgood") == 1) {
                selectFlag = true;
            }
            String logoUrl = "";
            String salaryRange = baseJsonObj.getString("xinzi_id");

            // Images are handled as in the company parser: a missing or null "pic_huanjing1" gives
            // an empty list.
            List<String> imageList = new LinkedList<>();
            if (!baseJsonObj.isNull("pic_huanjing1")) {
                JSONArray imageArray = baseJsonObj.getJSONArray("pic_huanjing1");
                for (int index = 0; index < imageArray.length(); index++) {
                    imageList.add(imageArray.get(index).toString());
                }
            }

            ModelGetJob model = new ModelGetJob(
                    id,
                    companyId,
                    companyName,
                    publishTime,
                    licenseFlag,
                    publishInstiution,
                    jobRegion,
                    require,
                    basicSalary,
                    overtimePay,
                    performance,
                    otherSubsidy,
                    eat,
                    lodging,
                    insurance,
                    other,
                    workType,
                    interviewRequire,
                    interviewTime,
                    jobDescription,
                    salaryDescription,
                    phone,
                    logoUrl,
                    selectFlag,
                    positionName,
                    salaryRange,
                    imageList);

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = model;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取面试通知
    private void parseGetNoticeData(JSONObject jsonObject, int msgWhat) {
        // Linkman and phone are not read from the reply and stay empty. answertime is shortened
        // like the other timestamps. If any element fails, nothing is posted.
        LinkedList<ModelMyInterviewNotice> mList = new LinkedList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject obj = jsonArray.getJSONObject(index);

                String id = obj.getString("id");
                String accountid = obj.getString("accountid");
                String jobid = obj.getString("jobid");
                String companyName = obj.getString("companyname");
                String position = obj.getString("jobname");
                String time = obj.getString("answertime");
                if (time.length() > 11) {
                    time = time.substring(0, 10);
                }
                String content = obj.getString("answer");
                String linkman = ""; // 联系人
                String phone = ""; // 联系电话

                ModelMyInterviewNotice model = new ModelMyInterviewNotice(id, accountid, jobid, companyName, position, time, content, linkman, phone);

                mList.addLast(model);
            }

            Message msg = new Message();
            msg.what = msgWhat;
            msg.obj = mList;
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取百强企业——职位列表
    private void parseHundredCompaniesJobData(JSONObject jsonObject, int msgWhat) {
        LinkedList<ModelHundredCompanies> mList = new LinkedList<>();
        try {
            // The entries are companies, not jobs. Only pic_logo, address, companyname and id are
            // read, and the job-related slots of ModelHundredCompanies are empty strings. A result
            // below 1 or any exception posts nothing, so 73 and 74 report only transport errors.
            if (jsonObject.getInt("result") >= 1) {
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                for (int index = 0; index < dataJsonArray.length(); index++) {
                    JSONObject baseJsonObj = dataJsonArray.getJSONObject(index);
                    String companyLogoUrl = baseJsonObj.getString("pic_logo");
                    String position = "";
                    String region = baseJsonObj.getString("address");
                    String companyName = baseJsonObj.getString("companyname");
                    String salaryRange = "";
                    String time = "";
                    String recommendFlag = "";
                    String id = baseJsonObj.getString("id");

                    ModelHundredCompanies model = new ModelHundredCompanies(
                            companyLogoUrl,
                            position,
                            region,
                            companyName,
                            salaryRange,
                            time,
                            recommendFlag,
                            id);

                    mList.addLast(model);
                }

                Message msg = new Message();
                msg.what = msgWhat;
                msg.obj = mList;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 附近工作
    private void parseNearbyJobData(JSONObject jsonObject, int msgWhat) {
        try {
            // The whole reply is turned back into text and handed to
            // JsonParseUtil.positionJsonParse, whose list is posted. A result below 1 or a parse
            // failure posts nothing. Flags 65, 66, 79 and 80 all use this path and differ only in
            // the what value.
            if (jsonObject.getInt("result") >= 1) {
                LinkedList<ModelGetJob> mList = JsonParseUtil.positionJsonParse(jsonObject.toString());

                Message msg = new Message();
                msg.what = msgWhat;
                msg.obj = mList;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 全日制——热门工作
    private void parseFullTimeJobData(JSONObject jsonObject, int msgWhat) {
        try {
            // Same flow as the nearby-job parser, used by flags 81 and 82; failures post nothing.
            if (jsonObject.getInt("result") >= 1) {
                LinkedList<ModelGetJob> mList = JsonParseUtil.positionJsonParse(jsonObject.toString());

                Message msg = new Message();
                msg.what = msgWhat;
                msg.obj = mList;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 临时工——热门工作、刷新
    private void parseTempPositionDataRefresh(JSONObject jsonObject) {
        try {
            // Unlike the nearby and full-time parsers, an exception here posts -83. A readable
            // result below 1 still posts nothing.
            if (jsonObject.getInt("result") >= 1) {
                LinkedList<ModelGetJob> mList = JsonParseUtil.positionJsonParse(jsonObject.toString());

                Message msg = new Message();
                msg.what = 83;
                msg.obj = mList;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(-83);
            e.printStackTrace();
        }
    }

    // 临时工——热门工作、加载更多
    private void parseTempPositionData(JSONObject jsonObject) {
        try {
            // The load-more counterpart of the refresh parser: success posts 84, an exception
            // posts -84, and a result below 1 posts nothing.
            if (jsonObject.getInt("result") >= 1) {
                LinkedList<ModelGetJob> mList = JsonParseUtil.positionJsonParse(jsonObject.toString());

                Message msg = new Message();
                msg.what = 84;
                msg.obj = mList;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(-84);
            e.printStackTrace();
        }
    }

    // 特色职位：每两个职位合并为一项
    private void parsePositionDataRefresh(JSONObject jsonObject, int flagSucceed, int flagFail) {
        LinkedList<ModelPositionFeatured> mList = new LinkedList<>();
        try {
            // No result check. The whole reply goes to positionJsonParse, and its jobs are folded
            // two at a time into ModelPositionFeatured items. licenseFlag is set to true for both
            // halves whatever the source job holds.
            LinkedList<ModelGetJob> mTempList = JsonParseUtil.positionJsonParse(jsonObject + "");
            // length counts whole pairs, so the loop bound length * 2 stops before an odd
            // leftover. With 5 jobs, length is 2 and the loop covers indices 0 to 3.
            int length = mTempList.size() / 2;
            // index moves twice per pass: ++index below reads the second job, then the loop's own
            // increment moves to the next pair. With 5 jobs, the passes read 0 and 1, then 2 and
            // 3, and build two items.
            for (int index = 0; index < length * 2; index++) {
                String id = mTempList.get(index).getId();
                String companyId = mTempList.get(index).getCompanyId();
                String companyName = mTempList.get(index).getCompanyName();
                String publishTime = mTempList.get(index).getPublishTime();
                boolean licenseFlag = true;
                String publishInstiution = mTempList.get(index).getPublishInstiution();
                String jobRegion = mTempList.get(index).getJobRegion();
                String require = mTempList.get(index).getRequire();
                String basicSalary = mTempList.get(index).getBasicSalary();
                String overtimePay = "";
                String performance = "";
                String otherSubsidy = "";
                String eat = mTempList.get(index).getEat();
                String lodging = mTempList.get(index).getLodging();
                String insurance = mTempList.get(index).getInsurance();
                String other = mTempList.get(index).getOther();
                String workType = mTempList.get(index).getWorkType();
                String interviewRequire = "";
                String interviewTime = mTempList.get(index).getInterviewTime();
                String jobDescription = mTempList.get(index).getJobDescription();
                String salaryDescription = "";
                String phone = mTempList.get(index).getPhone();
                String positionName = mTempList.get(index).getPositionName();
                String logoUrl = mTempList.get(index).getLogoUrl();
                List<String> imageList = mTempList.get(index).getImageList();

                // The pre-increment matters: the first job's values have already been read at the
                // old index, and every "Two" value below must come from the next job.
                String idTwo = mTempList.get(++index).getId();
                String companyIdTwo = mTempList.get(index).getCompanyId();
                String companyNameTwo = mTempList.get(index).getCompanyName();
                String publishTimeTwo = mTempList.get(index).getPublishTime();
                boolean licenseFlagTwo = true;
                String publishInstiutionTwo = mTempList.get(index).getPublishInstiution();
                String jobRegionTwo = mTempList.get(index).getJobRegion();
                String requireTwo = mTempList.get(index).getRequire();
                String basicSalaryTwo = mTempList.get(index).getBasicSalary();
                String overtimePayTwo = "";
                String performanceTwo = "";
                String otherSubsidyTwo = "";
                String eatTwo = mTempList.get(index).getEat();
                String lodgingTwo = mTempList.get(index).getLodging();
                String insuranceTwo = mTempList.get(index).getInsurance();
                String otherTwo = mTempList.get(index).getOther();
                String workTypeTwo = mTempList.get(index).getWorkType();
                String interviewRequireTwo = "";
                String interviewTimeTwo = mTempList.get(index).getInterviewTime();
                String jobDescriptionTwo = mTempList.get(index).getJobDescription();
                String salaryDescriptionTwo = "";
                String phoneTwo = mTempList.get(index).getPhone();
                String positionNameTwo = mTempList.get(index).getPositionName();
                String logoUrlTwo = mTempList.get(index).getLogoUrl();
                List<String> imageListTwo = mTempList.get(index).getImageList();

                ModelPositionFeatured modelPosition = new ModelPositionFeatured(
                        id,
                        idTwo,
                        companyId,
                        companyIdTwo,
                        companyName,
                        companyNameTwo,
                        publishTime,
                        publishTimeTwo,
                        licenseFlag,
                        licenseFlagTwo,
                        publishInstiution,
                        publishInstiutionTwo,
                        jobRegion,
                        jobRegionTwo,
                        require,
                        requireTwo,
                        basicSalary,
                        basicSalaryTwo,
                        overtimePay,
                        overtimePayTwo,
                        performance,
                        performanceTwo,
                        otherSubsidy,
                        otherSubsidyTwo,
                        eat,
                        eatTwo,
                        lodging,
                        lodgingTwo,
                        insurance,
                        insuranceTwo,
                        other,
                        otherTwo,
                        workType,
                        workTypeTwo,
                        interviewRequire,
                        interviewRequireTwo,
                        interviewTime,
                        interviewTimeTwo,
                        jobDescription,
                        jobDescriptionTwo,
                        salaryDescription,
                        salaryDescriptionTwo,
                        phone,
                        phoneTwo,
                        logoUrl,
                        logoUrlTwo,
                        imageList,
                        imageListTwo,
                        positionName,
                        positionNameTwo
                );

                mList.addLast(modelPosition);
            }
            // 奇数个时，剩下的最后一个单独成一项
            mTempList = new LinkedList<>(mTempList.subList(length * 2, mTempList.size()));
            // The remainder list holds zero or one job. With 5 jobs it is subList(4, 5), one job,
            // which becomes a third item whose second half is empty strings and an empty image
            // list. With 4 jobs it is subList(4, 4), and nothing is added.
            if (mTempList.size() == 1) {
                String id = mTempList.get(0).getId();
                String companyId = mTempList.get(0).getCompanyId();
                String companyName = mTempList.get(0).getCompanyName();
                String publishTime = mTempList.get(0).getPublishTime();
                boolean licenseFlag = true;
                String publishInstiution = mTempList.get(0).getPublishInstiution();
                String jobRegion = mTempList.get(0).getJobRegion();
                String require = mTempList.get(0).getRequire();
                String basicSalary = mTempList.get(0).getBasicSalary();
                String overtimePay = "";
                String performance = "";
                String otherSubsidy = "";
                String eat = mTempList.get(0).getEat();
                String lodging = mTempList.get(0).getLodging();
                String insurance = mTempList.get(0).getInsurance();
                String other = mTempList.get(0).getOther();
                String workType = mTempList.get(0).getWorkType();
                String interviewRequire = "";
                String interviewTime = mTempList.get(0).getInterviewTime();
                String jobDescription = mTempList.get(0).getJobDescription();
                String salaryDescription = "";
                String phone = mTempList.get(0).getPhone();
                String positionName = mTempList.get(0).getPositionName();
                String logoUrl = mTempList.get(0).getLogoUrl();
                List<String> imageList = mTempList.get(0).getImageList();

                String idTwo = "";
                String companyIdTwo = "";
                String companyNameTwo = "";
                String publishTimeTwo = "";
                boolean licenseFlagTwo = true;
                String publishInstiutionTwo = "";
                String jobRegionTwo = "";
                String requireTwo = "";
                String basicSalaryTwo = "";
                String overtimePayTwo = "";
                String performanceTwo = "";
                String otherSubsidyTwo = "";
                String eatTwo = "";
                String lodgingTwo = "";
                String insuranceTwo = "";
                String otherTwo = "";
                String workTypeTwo = "";
                String interviewRequireTwo = "";
                String interviewTimeTwo = "";
                String jobDescriptionTwo = "";
                String salaryDescriptionTwo = "";
                String phoneTwo = "";
                String positionNameTwo = "";
                String logoUrlTwo = "";
                // A new empty list rather than null, so code that reads the second image list of a
                // single-job item gets an empty list.
                List<String> imageListTwo = new LinkedList<>();

                ModelPositionFeatured modelPosition = new ModelPositionFeatured(
                        id,
                        idTwo,
                        companyId,
                        companyIdTwo,
                        companyName,
                        companyNameTwo,
                        publishTime,
                        publishTimeTwo,
                        licenseFlag,
                        licenseFlagTwo,
                        publishInstiution,
                        publishInstiutionTwo,
                        jobRegion,
                        jobRegionTwo,
                        require,
                        requireTwo,
                        basicSalary,
                        basicSalaryTwo,
                        overtimePay,
                        overtimePayTwo,
                        performance,
                        performanceTwo,
                        otherSubsidy,
                        otherSubsidyTwo,
                        eat,
                        eatTwo,
                        lodging,
                        lodgingTwo,
                        insurance,
                        insuranceTwo,
                        other,
                        otherTwo,
                        workType,
                        workTypeTwo,
                        interviewRequire,
                        interviewRequireTwo,
                        interviewTime,
                        interviewTimeTwo,
                        jobDescription,
                        jobDescriptionTwo,
                        salaryDescription,
                        salaryDescriptionTwo,
                        phone,
                        phoneTwo,
                        logoUrl,
                        logoUrlTwo,
                        imageList,
                        imageListTwo,
                        positionName,
                        positionNameTwo
                );

                mList.addLast(modelPosition);
            }

            // An empty job list produces an empty list posted with flagSucceed, not a failure;
            // only an exception posts flagFail.
            Message msg = new Message();
            msg.what = flagSucceed;
            msg.obj = mList;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(flagFail);
            e.printStackTrace();
        }
    }

    /**
     * Flag 94 keeps the reply as text on MyApplication.instance when result >= 1 and posts
     * nothing. A lower result, or one that cannot be read, leaves the stored value unchanged.
     */
    private void parsePositionData(JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("result") >= 1) {
                MyApplication.instance.setPositionData(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 公用字典数据
    private void parseCommonData(JSONObject jsonObject) {
        try {
            // No result check: any reply whose "data" is present and not null replaces the stored
            // common data. parseWorkExperienceAllData later reads that data through
            // JsonParseUtil.payJsonParse. Nothing is posted.
            if (!jsonObject.isNull("data")) {
                MyApplication.instance.setCommonData(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册
    private void parseRegister(JSONObject jsonObject) {
        // Created before the try so both catch blocks can fill in and send this same object.
        // Result -1 posts -97 with arg1 -1. Result 0, or any exception, posts -97 with arg1 0.
        // Result 1 posts 97 with the ids in a map. Any other result posts nothing.
        Message msg = new Message();
        try {
            switch (jsonObject.getInt("result")) {
                case -1:
                    msg.arg1 = -1;
                    msg.what = -97;
                    mHandler.sendMessage(msg);
                    break;
                case 0:
                    msg.arg1 = 0;
                    msg.what = -97;
                    mHandler.sendMessage(msg);
                    break;
                case 1:
                    // The casts need id and userid to be JSON strings; numeric values raise
                    // ClassCastException, which the second catch reports as -97 with arg1 0.
                    // msg.what is set only after both casts succeed, so a failed cast cannot leave
                    // 97 in the message.
                    String id = (String) jsonObject.get("id");
                    String userid = (String) jsonObject.get("userid");

                    msg.what = 97;
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("userid", userid);
                    msg.obj = map;
                    mHandler.sendMessage(msg);

                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            msg.arg1 = 0;
            msg.what = -97;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        } catch (Exception e) {
            msg.arg1 = 0;
            msg.what = -97;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    // 检查验证码
    private void parseCheckSms(JSONObject jsonObject) {
        try {
            // Result -1 posts -98 with arg1 -1, 0 posts -98 with arg1 0, and 1 posts 98. Any other
            // result, or one that cannot be read, posts nothing.
            switch (jsonObject.getInt("result")) {
                case -1:

                    Message msg = new Message();
                    msg.what = -98;
                    msg.arg1 = -1;
                    msg.arg2 = 0;
                    mHandler.sendMessage(msg);

                    break;
                case 0:
                    Message msg1 = new Message();
                    msg1.what = -98;
                    msg1.arg1 = 0;
                    msg1.arg2 = 0;
                    mHandler.sendMessage(msg1);
                    break;
                case 1:
                    Message msg2 = new Message();
                    msg2.what = 98;
                    msg2.arg1 = 0;
                    msg2.arg2 = 0;
                    mHandler.sendMessage(msg2);
                    break;
                default:
                    break;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重新获取验证码
    private void parseSendYZM(JSONObject jsonObject) {
        try {
            Message msg = new Message();
            // A positive result is passed on in arg1, e.g. result 5 posts what 96 with arg1 5. The
            // branches are tested in order: -2, -10, -11, -100. Every other non-positive result,
            // such as 0, -1 or -3, posts -96 with arg1 -1. A result that cannot be read posts
            // nothing.
            if (jsonObject.getInt("result") > 0) {
                msg.what = 96;
                msg.arg1 = jsonObject.getInt("result");
                mHandler.sendMessage(msg);
            } else if (jsonObject.getInt("result") == -2) {
                Message msg1 = new Message();
                msg1.what = -96;
                msg1.arg1 = -2;
                mHandler.sendMessage(msg1);
            } else if (jsonObject.getInt("result") == -10) {
                // Result -10 posts what -10 with no arguments, and result -11 posts what -11 with
                // arg1 -1. These what values are the result codes themselves, not values derived
                // from flag 96.
                mHandler.sendEmptyMessage(-10);
            } else if (jsonObject.getInt("result") == -11) {
                Message msg1 = new Message();
                msg1.what = -11;
                msg1.arg1 = -1;
                mHandler.sendMessage(msg1);
            } else if (jsonObject.getInt("result") == -100) {
                mHandler.sendEmptyMessage(-100);
            } else {
                Message msg1 = new Message();
                msg1.what = -96;
                msg1.arg1 = -1;
                mHandler.sendMessage(msg1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置密码
    private void parseResetPassword(JSONObject jsonObject) {
        try {
            // A result of 1 or more posts 95, and any lower result posts -95. A result that cannot
            // be read posts nothing at all.
            if (jsonObject.getInt("result") >= 1) {
                mHandler.sendEmptyMessage(95);
            } else {
                mHandler.sendEmptyMessage(-95);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登录
    private void parseLogin(JSONObject jsonObject) {
        try {
            // Success needs result >= 1 and a "data" object with string id, name and userid; the
            // map is posted as what 99. Result -100 posts -100. Every other result posts -99 with
            // arg1 0, unlike the transport error's -99 with arg1 -1. A parse failure posts
            // nothing.
            if (jsonObject.getInt("result") >= 1) {
                JSONObject obj = jsonObject.getJSONObject("data");
                String id = (String) obj.get("id");
                String name = (String) obj.get("name");
                String userid = (String) obj.get("userid");
                Message msg = new Message();
                msg.what = 99;
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("name", name);
                map.put("userid", userid);
                msg.obj = map;
                mHandler.sendMessage(msg);

                // Read only after the 99 message is sent. A missing "avatar" therefore still
                // reports a successful login to the handler, but the stored avatar stays unchanged
                // and the exception is swallowed below.
                String avatarUrl = obj.getString("avatar");
                MyApplication.instance.setUserAvatar(avatarUrl);
            } else if (jsonObject.getInt("result") == -100) {
                mHandler.sendEmptyMessage(-100);
            } else {
                mHandler.sendEmptyMessage(-99);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

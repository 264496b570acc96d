/*
 * Holds a person's profile details as twenty String fields, filled at once by the constructor and
 * read or replaced one at a time through plain getters and setters. Unlike the two other model
 * classes here, it does not implement Serializable, so Java serialization of an instance fails
 * with NotSerializableException. No value is checked, parsed or normalised anywhere in the class.
 */
package com.nortevex.joinus.model;

public class ModelResume {

    //资料类
    private String nivPic ;
    /**
     * The three niv-prefixed fields are grouped apart from the tv-prefixed ones that follow. Like
     * every field here, they are plain Strings.
     */
    private String nivIdcard ;
    private String nivDiploma ;
    private String tvName ;
    /**
     * Birthday, sex and the other tv fields are all Strings, so no date, number or choice format
     * is enforced. Whatever text is passed in is returned unchanged.
     */
    private String tvBirthday ;
    private String tvBirthplace ;
    private String tvEducation ;
    private String tvWorkExperience ;
    private String tvIdcard ;
    private String tvPhone ;
    private String tvEmail ;
    private String tvQQ ;
    private String tvJob ;
    private String tvPay ;
    private String tvArea ;
    private String tvFeature ;
    private String tvCertificate ;
    private String tvAssessment ;
    private String tvSex ;
    private String tvEthnicId ;

    /**
     * The parameters follow the field declaration order. Since all twenty are Strings, swapping
     * two arguments compiles and silently stores each value under the wrong field.
     */
    public ModelResume(String nivPic, String nivIdcard, String nivDiploma,
                       String tvName, String tvBirthday, String tvBirthplace,
                       String tvEducation, String tvWorkExperience, String tvIdcard,
                       String tvPhone, String tvEmail, String tvQQ, String tvJob,
                       String tvPay, String tvArea, String tvFeature,
                       String tvCertificate, String tvAssessment,String tvSex,String tvEthnicId) {
        // Values are assigned as given, so a null argument stays null in its field.
        this.nivPic = nivPic;
        this.nivIdcard = nivIdcard;
        this.nivDiploma = nivDiploma;
        this.tvName = tvName;
        this.tvBirthday = tvBirthday;
        this.tvBirthplace = tvBirthplace;
        this.tvEducation = tvEducation;
        this.tvWorkExperience = tvWorkExperience;
        this.tvIdcard = tvIdcard;
        this.tvPhone = tvPhone;
        this.tvEmail = tvEmail;
        this.tvQQ = tvQQ;
        this.tvJob = tvJob;
        this.tvPay = tvPay;
        this.tvArea = tvArea;
        this.tvFeature = tvFeature;
        this.tvCertificate = tvCertificate;
        this.tvAssessment = tvAssessment;
        this.tvSex = tvSex;
        this.tvEthnicId = tvEthnicId;
    }

    /**
     * Each accessor below reads or replaces exactly one field and has no side effects on the
     * others.
     */
    public String getNivPic() {
        return nivPic;
    }

    public void setNivPic(String nivPic) {
        this.nivPic = nivPic;
    }

    public String getNivIdcard() {
        return nivIdcard;
    }

    public void setNivIdcard(String nivIdcard) {
        this.nivIdcard = nivIdcard;
    }

    public String getNivDiploma() {
        return nivDiploma;
    }

    public void setNivDiploma(String nivDiploma) {
        this.nivDiploma = nivDiploma;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvBirthday() {
        return tvBirthday;
    }

    public void setTvBirthday(String tvBirthday) {
        this.tvBirthday = tvBirthday;
    }

    public String getTvBirthplace() {
        return tvBirthplace;
    }

    public void setTvBirthplace(String tvBirthplace) {
        this.tvBirthplace = tvBirthplace;
    }

    public String getTvEducation() {
        return tvEducation;
    }

    public void setTvEducation(String tvEducation) {
        this.tvEducation = tvEducation;
    }

    public String getTvWorkExperience() {
        return tvWorkExperience;
    }

    public void setTvWorkExperience(String tvWorkExperience) {
        this.tvWorkExperience = tvWorkExperience;
    }

    public String getTvIdcard() {
        return tvIdcard;
    }

    public void setTvIdcard(String tvIdcard) {
        this.tvIdcard = tvIdcard;
    }

    public String getTvPhone() {
        return tvPhone;
    }

    public void setTvPhone(String tvPhone) {
        this.tvPhone = tvPhone;
    }

    public String getTvEmail() {
        return tvEmail;
    }

    public void setTvEmail(String tvEmail) {
        this.tvEmail = tvEmail;
    }

    public String getTvQQ() {
        return tvQQ;
    }

    public void setTvQQ(String tvQQ) {
        this.tvQQ = tvQQ;
    }

    public String getTvJob() {
        return tvJob;
    }

    public void setTvJob(String tvJob) {
        this.tvJob = tvJob;
    }

    public String getTvPay() {
        return tvPay;
    }

    public void setTvPay(String tvPay) {
        this.tvPay = tvPay;
    }

    public String getTvArea() {
        return tvArea;
    }

    public void setTvArea(String tvArea) {
        this.tvArea = tvArea;
    }

    public String getTvFeature() {
        return tvFeature;
    }

    public void setTvFeature(String tvFeature) {
        this.tvFeature = tvFeature;
    }

    public String getTvCertificate() {
        return tvCertificate;
    }

    public void setTvCertificate(String tvCertificate) {
        this.tvCertificate = tvCertificate;
    }

    public String getTvAssessment() {
        return tvAssessment;
    }

    public void setTvAssessment(String tvAssessment) {
        this.tvAssessment = tvAssessment;
    }

    public String getTvSex() {
        return tvSex;
    }

    public void setTvSex(String tvSex) {
        this.tvSex = tvSex;
    }

    public String getTvEthnicId() {
        return tvEthnicId;
    }

    public void setTvEthnicId(String tvEthnicId) {
        this.tvEthnicId = tvEthnicId;
    }
}

/*
 * Holds the details of two job positions in one serializable object, so both can be passed or
 * stored as a single unit. Every field comes as a pair: the plain name belongs to the first
 * position and the same name ending in Two belongs to the second. The constructor fills all fifty
 * fields at once. Each getter and setter then reads or replaces one field on its own. The class
 * does no validation, formatting or copying, so whatever values the caller gives are the values
 * later read back.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;
import java.util.List;

public class ModelPositionFeatured implements Serializable {

    /**
     * Java serialization writes this number into the serialized form and checks it when reading
     * the object back. If it is changed, objects serialized with the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -8977638511456662594L;

    /**
     * The pairing rule applies to every field below: X describes the first position and XTwo the
     * second. Nothing ties the two together, so changing one leaves its twin as it was.
     */
    private String id;
    private String idTwo;
    /**
     * Company identity is kept separately from id, so each position keeps its own id and the id of
     * its company.
     */
    private String companyId ;
    private String companyIdTwo ;
    private String companyName;
    private String companyNameTwo;
    /**
     * Publish times are kept as plain strings with no date parsing, so any ordering or formatting
     * is up to the caller.
     */
    private String publishTime ;
    private String publishTimeTwo ;
    /**
     * These two are primitive booleans, unlike the String fields around them, so they cannot be
     * null. They are false until the constructor or a setter assigns them.
     */
    private boolean licenseFlag;
    private boolean licenseFlagTwo;
    /**
     * The spelling Instiution is part of the getter and setter names below, so bean-style tools
     * will see the property under that spelling.
     */
    private String publishInstiution ;
    private String publishInstiutionTwo ;
    private String jobRegion ;
    private String jobRegionTwo ;
    private String require ;
    private String requireTwo;
    /**
     * Pay-related values are Strings rather than numbers, so text such as a range or a currency
     * sign is kept exactly as given, and any arithmetic needs parsing by the caller.
     */
    private String basicSalary ;
    private String basicSalaryTwo;
    private String overtimePay ;
    private String overtimePayTwo;
    private String performance ;
    private String performanceTwo ;
    private String otherSubsidy ;
    private String otherSubsidyTwo ;
    private String eat ;
    private String eatTwo ;
    private String lodging ;
    private String lodgingTwo ;
    private String insurance ;
    private String insuranceTwo ;
    private String other ;
    private String otherTwo;
    private String workType ;
    private String workTypeTwo ;
    private String interviewRequire ;
    private String interviewRequireTwo ;
    private String interviewTime ;
    private String interviewTimeTwo ;
    private String jobDescription;
    private String jobDescriptionTwo;
    private String salaryDescription ;
    private String salaryDescriptionTwo ;
    /**
     * Phone and logo URL are stored as given, with no format check.
     */
    private String phone ;
    private String phoneTwo;
    private String logoUrl ;
    private String logoUrlTwo;
    /**
     * Raw List with no element type: the compiler does not check what the list holds, and readers
     * must cast each element themselves.
     */
    private List imageList ;
    private List imageListTwo;
    private String positionName;
    private String positionNameTwo;

    /**
     * Arguments alternate between a field and its Two twin, in the same order as the field
     * declarations. Most arguments are Strings, so swapping two neighbours still compiles and
     * silently lands values in the wrong fields. For example, passing ("a", "b") first stores "a"
     * in id and "b" in idTwo.
     */
    public ModelPositionFeatured(String id, String idTwo, String companyId, String companyIdTwo, String companyName, String companyNameTwo,
                                 String publishTime, String publishTimeTwo, boolean licenseFlag, boolean licenseFlagTwo, String publishInstiution,
                                 String publishInstiutionTwo, String jobRegion, String jobRegionTwo, String require, String requireTwo, String basicSalary,
                                 String basicSalaryTwo, String overtimePay, String overtimePayTwo, String performance, String performanceTwo, String otherSubsidy,
                                 String otherSubsidyTwo, String eat,String eatTwo, String lodging, String lodgingTwo, String insurance,String insuranceTwo, String other,
                                 String otherTwo, String workType, String workTypeTwo, String interviewRequire, String interviewRequireTwo, String interviewTime,
                                 String interviewTimeTwo, String jobDescription, String jobDescriptionTwo, String salaryDescription, String salaryDescriptionTwo, String phone,
                                 String phoneTwo, String logoUrl, String logoUrlTwo, List imageList, List imageListTwo, String positionName, String positionNameTwo) {
        // Each value is assigned without any check, so null arguments are stored as null and show
        // up as null from the getters.
        this.id = id;
        this.idTwo = idTwo;
        this.companyId = companyId;
        this.companyIdTwo = companyIdTwo;
        this.companyName = companyName;
        this.companyNameTwo = companyNameTwo;
        this.publishTime = publishTime;
        this.publishTimeTwo = publishTimeTwo;
        // The booleans are copied by value, so later changes to the caller's variables have no
        // effect here.
        this.licenseFlag = licenseFlag;
        this.licenseFlagTwo = licenseFlagTwo;
        this.publishInstiution = publishInstiution;
        this.publishInstiutionTwo = publishInstiutionTwo;
        this.jobRegion = jobRegion;
        this.jobRegionTwo = jobRegionTwo;
        this.require = require;
        this.requireTwo = requireTwo;
        this.basicSalary = basicSalary;
        this.basicSalaryTwo = basicSalaryTwo;
        this.overtimePay = overtimePay;
        this.overtimePayTwo = overtimePayTwo;
        this.performance = performance;
        this.performanceTwo = performanceTwo;
        this.otherSubsidy = otherSubsidy;
        this.otherSubsidyTwo = otherSubsidyTwo;
        this.eat = eat;
        this.eatTwo = eatTwo;
        this.lodging = lodging;
        this.lodgingTwo = lodgingTwo;
        this.insurance = insurance;
        this.insuranceTwo = insuranceTwo;
        this.other = other;
        this.otherTwo = otherTwo;
        this.workType = workType;
        this.workTypeTwo = workTypeTwo;
        this.interviewRequire = interviewRequire;
        this.interviewRequireTwo = interviewRequireTwo;
        this.interviewTime = interviewTime;
        this.interviewTimeTwo = interviewTimeTwo;
        this.jobDescription = jobDescription;
        this.jobDescriptionTwo = jobDescriptionTwo;
        this.salaryDescription = salaryDescription;
        this.salaryDescriptionTwo = salaryDescriptionTwo;
        this.phone = phone;
        this.phoneTwo = phoneTwo;
        this.logoUrl = logoUrl;
        this.logoUrlTwo = logoUrlTwo;
        // Only the list references are stored, not copies. Any later change the caller makes to
        // these lists shows through getImageList and getImageListTwo.
        this.imageList = imageList;
        this.imageListTwo = imageListTwo;
        this.positionName = positionName;
        this.positionNameTwo = positionNameTwo;
    }

    /**
     * The accessors that follow are plain reads and writes of a single field. None of them touches
     * the field's twin or any other field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdTwo() {
        return idTwo;
    }

    public void setIdTwo(String idTwo) {
        this.idTwo = idTwo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyIdTwo() {
        return companyIdTwo;
    }

    public void setCompanyIdTwo(String companyIdTwo) {
        this.companyIdTwo = companyIdTwo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNameTwo() {
        return companyNameTwo;
    }

    public void setCompanyNameTwo(String companyNameTwo) {
        this.companyNameTwo = companyNameTwo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTimeTwo() {
        return publishTimeTwo;
    }

    public void setPublishTimeTwo(String publishTimeTwo) {
        this.publishTimeTwo = publishTimeTwo;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans-style tools expose these properties as
     * licenseFlag and licenseFlagTwo.
     */
    public boolean isLicenseFlag() {
        return licenseFlag;
    }

    public void setLicenseFlag(boolean licenseFlag) {
        this.licenseFlag = licenseFlag;
    }

    public boolean isLicenseFlagTwo() {
        return licenseFlagTwo;
    }

    public void setLicenseFlagTwo(boolean licenseFlagTwo) {
        this.licenseFlagTwo = licenseFlagTwo;
    }

    public String getPublishInstiution() {
        return publishInstiution;
    }

    public void setPublishInstiution(String publishInstiution) {
        this.publishInstiution = publishInstiution;
    }

    public String getPublishInstiutionTwo() {
        return publishInstiutionTwo;
    }

    public void setPublishInstiutionTwo(String publishInstiutionTwo) {
        this.publishInstiutionTwo = publishInstiutionTwo;
    }

    public String getJobRegion() {
        return jobRegion;
    }

    public void setJobRegion(String jobRegion) {
        this.jobRegion = jobRegion;
    }

    public String getJobRegionTwo() {
        return jobRegionTwo;
    }

    public void setJobRegionTwo(String jobRegionTwo) {
        this.jobRegionTwo = jobRegionTwo;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getRequireTwo() {
        return requireTwo;
    }

    public void setRequireTwo(String requireTwo) {
        this.requireTwo = requireTwo;
    }

    public String getBasicSalary() {
        return basicSalary;
    }

    public void setBasicSalary(String basicSalary) {
        this.basicSalary = basicSalary;
    }

    public String getBasicSalaryTwo() {
        return basicSalaryTwo;
    }

    public void setBasicSalaryTwo(String basicSalaryTwo) {
        this.basicSalaryTwo = basicSalaryTwo;
    }

    public String getOvertimePay() {
        return overtimePay;
    }

    public void setOvertimePay(String overtimePay) {
        this.overtimePay = overtimePay;
    }

    public String getOvertimePayTwo() {
        return overtimePayTwo;
    }

    public void setOvertimePayTwo(String overtimePayTwo) {
        this.overtimePayTwo = overtimePayTwo;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getPerformanceTwo() {
        return performanceTwo;
    }

    public void setPerformanceTwo(String performanceTwo) {
        this.performanceTwo = performanceTwo;
    }

    public String getOtherSubsidy() {
        return otherSubsidy;
    }

    public void setOtherSubsidy(String otherSubsidy) {
        this.otherSubsidy = otherSubsidy;
    }

    public String getOtherSubsidyTwo() {
        return otherSubsidyTwo;
    }

    public void setOtherSubsidyTwo(String otherSubsidyTwo) {
        this.otherSubsidyTwo = otherSubsidyTwo;
    }

    public String getEat() {
        return eat;
    }

    public void setEat(String eat) {
        this.eat = eat;
    }

    public String getEatTwo() {
        return eatTwo;
    }

    public void setEatTwo(String eatTwo) {
        this.eatTwo = eatTwo;
    }

    public String getLodging() {
        return lodging;
    }

    public void setLodging(String lodging) {
        this.lodging = lodging;
    }

    public String getLodgingTwo() {
        return lodgingTwo;
    }

    public void setLodgingTwo(String lodgingTwo) {
        this.lodgingTwo = lodgingTwo;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInsuranceTwo() {
        return insuranceTwo;
    }

    public void setInsuranceTwo(String insuranceTwo) {
        this.insuranceTwo = insuranceTwo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherTwo() {
        return otherTwo;
    }

    public void setOtherTwo(String otherTwo) {
        this.otherTwo = otherTwo;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkTypeTwo() {
        return workTypeTwo;
    }

    public void setWorkTypeTwo(String workTypeTwo) {
        this.workTypeTwo = workTypeTwo;
    }

    public String getInterviewRequire() {
        return interviewRequire;
    }

    public void setInterviewRequire(String interviewRequire) {
        this.interviewRequire = interviewRequire;
    }

    public String getInterviewRequireTwo() {
        return interviewRequireTwo;
    }

    public void setInterviewRequireTwo(String interviewRequireTwo) {
        this.interviewRequireTwo = interviewRequireTwo;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewTimeTwo() {
        return interviewTimeTwo;
    }

    public void setInterviewTimeTwo(String interviewTimeTwo) {
        this.interviewTimeTwo = interviewTimeTwo;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobDescriptionTwo() {
        return jobDescriptionTwo;
    }

    public void setJobDescriptionTwo(String jobDescriptionTwo) {
        this.jobDescriptionTwo = jobDescriptionTwo;
    }

    public String getSalaryDescription() {
        return salaryDescription;
    }

    public void setSalaryDescription(String salaryDescription) {
        this.salaryDescription = salaryDescription;
    }

    public String getSalaryDescriptionTwo() {
        return salaryDescriptionTwo;
    }

    public void setSalaryDescriptionTwo(String salaryDescriptionTwo) {
        this.salaryDescriptionTwo = salaryDescriptionTwo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public void setPhoneTwo(String phoneTwo) {
        this.phoneTwo = phoneTwo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrlTwo() {
        return logoUrlTwo;
    }

    public void setLogoUrlTwo(String logoUrlTwo) {
        this.logoUrlTwo = logoUrlTwo;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * state. Elements come back untyped because of the raw List.
     */
    public List getImageList() {
        return imageList;
    }

    /**
     * Replaces the list reference outright. Null is accepted, and the previous list is not cleared
     * or changed.
     */
    public void setImageList(List imageList) {
        this.imageList = imageList;
    }

    public List getImageListTwo() {
        return imageListTwo;
    }

    public void setImageListTwo(List imageListTwo) {
        this.imageListTwo = imageListTwo;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionNameTwo() {
        return positionNameTwo;
    }

    public void setPositionNameTwo(String positionNameTwo) {
        this.positionNameTwo = positionNameTwo;
    }

    /**
     * A static accessor for the serialization constant. Serialization reads the field directly and
     * does not call this method.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}

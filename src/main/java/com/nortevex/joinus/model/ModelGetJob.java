/*
 * Carries one job posting as a serializable value object. All twenty-seven fields are filled
 * positionally by the constructor, then read or changed through plain getters and setters with no
 * checks or conversions. Money, time and requirement values stay raw strings, so any parsing or
 * formatting is up to callers. The image list is shared by reference between the caller and this
 * object.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;
import java.util.List;

/**
 * Uses a fixed serialVersionUID, so changing field names or types can break reading instances that
 * were serialized before the change.
 */
public class ModelGetJob implements Serializable{

	/**
	 * 反馈招聘、求职应聘实体类
	 */
	private static final long serialVersionUID = -657371277412025650L;
	/**
	 * Every instance field is private and has a setter, so an instance stays mutable after
	 * construction.
	 */
	private String id;//职位信息id
	private String companyId;//公司id
	private String companyName;//公司名称
	private String publishTime;//发布时间
	/**
	 * licenseFlag and selectFlag are the only primitive fields, so unlike the String fields they
	 * can never be null.
	 */
	private boolean licenseFlag;//是否显示资质审核的标识
	private String publishInstiution;//发布证件
	private String jobRegion;//工作地区
	private String require;//要求
	private String basicSalary;//基本工资
	private String overtimePay;//加班工资
	private String performance;//绩效
	private String otherSubsidy;//其他补贴
	private String eat;//吃
	private String lodging;//住
	private String insurance;//保险
	private String other;//其他
	private String workType;//工作性质
	private String interviewRequire;//面试须知
	private String interviewTime;//面试时间
	private String jobDescription;//职位描述
	private String salaryDescription;//薪资构成描述
	private String phone;//联系电话
	private String logoUrl;//公司logo
	/**
	 * selectFlag is not transient, so a selection state is serialized along with the posting data
	 * and survives when the object is passed in serialized form.
	 */
	private boolean selectFlag;//是否被选中标识
	private String positionName;//公司职位名称
	private String salaryRange;//薪资范围
	/**
	 * Serializing this object works only if the actual List implementation and its contents are
	 * serializable, since List itself does not extend Serializable.
	 */
	private List<String> imageList;//组图列表
	
	/**
	 * Takes twenty-seven positional arguments, twenty-four of them Strings. Swapping two String
	 * arguments still compiles but stores values in the wrong fields, so callers must follow this
	 * exact order.
	 */
	public ModelGetJob(String id, String companyId, String companyName,
			String publishTime, boolean licenseFlag,
			String publishInstiution, String jobRegion, String require,
			String basicSalary, String overtimePay, String performance,
			String otherSubsidy, String eat, String lodging, String insurance,
			String other, String workType, String interviewRequire,
			String interviewTime, String jobDescription,
			String salaryDescription, String phone, String logoUrl,
			boolean selectFlag, String positionName, String salaryRange,
			List<String> imageList) {
		super();
		this.id = id;
		this.companyId = companyId;
		this.companyName = companyName;
		this.publishTime = publishTime;
		this.licenseFlag = licenseFlag;
		this.publishInstiution = publishInstiution;
		this.jobRegion = jobRegion;
		this.require = require;
		this.basicSalary = basicSalary;
		this.overtimePay = overtimePay;
		this.performance = performance;
		this.otherSubsidy = otherSubsidy;
		this.eat = eat;
		this.lodging = lodging;
		this.insurance = insurance;
		this.other = other;
		this.workType = workType;
		this.interviewRequire = interviewRequire;
		this.interviewTime = interviewTime;
		this.jobDescription = jobDescription;
		this.salaryDescription = salaryDescription;
		this.phone = phone;
		this.logoUrl = logoUrl;
		this.selectFlag = selectFlag;
		this.positionName = positionName;
		this.salaryRange = salaryRange;
		// The list is stored as given, not copied, so later changes by the caller affect this
		// object.
		this.imageList = imageList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public boolean isLicenseFlag() {
		return licenseFlag;
	}

	public void setLicenseFlag(boolean licenseFlag) {
		this.licenseFlag = licenseFlag;
	}

	public String getPublishInstiution() {
		return publishInstiution;
	}

	public void setPublishInstiution(String publishInstiution) {
		this.publishInstiution = publishInstiution;
	}

	public String getJobRegion() {
		return jobRegion;
	}

	public void setJobRegion(String jobRegion) {
		this.jobRegion = jobRegion;
	}

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	/**
	 * Pay values come back exactly as stored, with no numeric parsing, so a blank or non-numeric
	 * value passes through unchanged.
	 */
	public String getBasicSalary() {
		return basicSalary;
	}

	public void setBasicSalary(String basicSalary) {
		this.basicSalary = basicSalary;
	}

	public String getOvertimePay() {
		return overtimePay;
	}

	public void setOvertimePay(String overtimePay) {
		this.overtimePay = overtimePay;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public String getOtherSubsidy() {
		return otherSubsidy;
	}

	public void setOtherSubsidy(String otherSubsidy) {
		this.otherSubsidy = otherSubsidy;
	}

	public String getEat() {
		return eat;
	}

	public void setEat(String eat) {
		this.eat = eat;
	}

	public String getLodging() {
		return lodging;
	}

	public void setLodging(String lodging) {
		this.lodging = lodging;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getInterviewRequire() {
		return interviewRequire;
	}

	public void setInterviewRequire(String interviewRequire) {
		this.interviewRequire = interviewRequire;
	}

	public String getInterviewTime() {
		return interviewTime;
	}

	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getSalaryDescription() {
		return salaryDescription;
	}

	public void setSalaryDescription(String salaryDescription) {
		this.salaryDescription = salaryDescription;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public boolean isSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	/**
	 * salaryRange is stored separately from basicSalary and the other pay parts. Nothing here
	 * derives one from another, so they can disagree.
	 */
	public String getSalaryRange() {
		return salaryRange;
	}

	public void setSalaryRange(String salaryRange) {
		this.salaryRange = salaryRange;
	}

	/**
	 * Returns the stored list itself, and a null constructor argument comes back as null.
	 */
	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}

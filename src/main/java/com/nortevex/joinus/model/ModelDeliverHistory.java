package com.nortevex.joinus.model;

/**
 * 投递记录列表项，jobid 为投递的职位
 */
public class ModelDeliverHistory {
	private String companyLogoUrl;
	private String position; // 职位
	private String region; // 城区
	private String companyName;
	private String salaryRange; // 薪资
	private String time; // 投递时间
	private String recommendFlag; // 是否推荐 "true"/"false"
	private String id;
	private String jobid;

	public ModelDeliverHistory(String companyLogoUrl, String position, String region, String companyName, String salaryRange, String time, String recommendFlag, String id, String jobid) {
		this.companyLogoUrl = companyLogoUrl;
		this.position = position;
		this.region = region;
		this.companyName = companyName;
		this.salaryRange = salaryRange;
		this.time = time;
		this.recommendFlag = recommendFlag;
		this.id = id;
		this.jobid = jobid;
	}

	public String getCompanyLogoUrl() {
		return companyLogoUrl;
	}

	public String getPosition() {
		return position;
	}

	public String getRegion() {
		return region;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getSalaryRange() {
		return salaryRange;
	}

	public String getTime() {
		return time;
	}

	public String getRecommendFlag() {
		return recommendFlag;
	}

	public String getJobid() {
		return jobid;
	}
}

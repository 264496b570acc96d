/*
 * Immutable row for company lists and search results, filled by the constructor and read through
 * getters. ModelDeliverHistory extends it.
 */
package com.nortevex.joinus.model;

/**
 * 百强企业、搜索结果的列表项
 */
public class ModelHundredCompanies {
	private String companyLogoUrl;
	private String position; // 职位
	private String region; // 地区
	private String companyName;
	private String salaryRange; // 薪资
	private String time; // 发布时间
	/**
	 * Every field is a String, including this flag, which holds the text "true" or "false".
	 * Callers compare or parse the text instead of testing a boolean.
	 */
	private String recommendFlag; // 是否推荐 "true"/"false"
	private String id;

	/**
	 * The eight parameters are all Strings, so two swapped arguments compile without error and
	 * only show as wrong text on screen.
	 */
	public ModelHundredCompanies(String companyLogoUrl, String position, String region, String companyName, String salaryRange, String time, String recommendFlag, String id) {
		this.companyLogoUrl = companyLogoUrl;
		this.position = position;
		this.region = region;
		this.companyName = companyName;
		this.salaryRange = salaryRange;
		this.time = time;
		this.recommendFlag = recommendFlag;
		this.id = id;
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

	public String getId() {
		return id;
	}
}

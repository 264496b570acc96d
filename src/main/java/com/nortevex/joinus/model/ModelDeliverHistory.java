/*
 * Delivery history entry that reuses every company-list field of ModelHundredCompanies and adds a
 * job id, which the constructor takes last, after the inherited id.
 */
package com.nortevex.joinus.model;

/**
 * 投递记录列表项：百强企业列表项的字段，加上投递的职位 jobid
 */
public class ModelDeliverHistory extends ModelHundredCompanies {
	private String jobid;

	public ModelDeliverHistory(String companyLogoUrl, String position, String region, String companyName, String salaryRange, String time, String recommendFlag, String id, String jobid) {
		super(companyLogoUrl, position, region, companyName, salaryRange, time, recommendFlag, id);
		this.jobid = jobid;
	}

	public String getJobid() {
		return jobid;
	}
}

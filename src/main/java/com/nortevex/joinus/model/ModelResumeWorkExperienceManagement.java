/*
 * Serializable resume entry that is immutable once built and serves both work history and
 * education history. All seven constructor parameters are Strings in a fixed order. A swapped
 * pair, such as pay and payId, compiles without error, so keep the order when building education
 * entries as well.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;

/**
 * 工作经历，也用于教育经历（学校放在 companyName，专业放在 pay）
 */
public class ModelResumeWorkExperienceManagement implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String companyName; // 公司名称 / 学校
	private String time; // "开始 ~ 结束"
	private String position; // 职位
	private String pay; // 薪资 / 专业
	private String payId; // 薪资id
	private String content; // 工作内容

	public ModelResumeWorkExperienceManagement(String id, String companyName, String time, String position, String pay, String payId, String content) {
		this.id = id;
		this.companyName = companyName;
		this.time = time;
		this.position = position;
		this.pay = pay;
		this.payId = payId;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getTime() {
		return time;
	}

	public String getPosition() {
		return position;
	}

	public String getPay() {
		return pay;
	}

	public String getPayId() {
		return payId;
	}

	public String getContent() {
		return content;
	}
}

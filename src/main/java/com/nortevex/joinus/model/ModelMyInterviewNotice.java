/*
 * Interview notice record, built by a single constructor call that takes nine Strings in a fixed
 * order. Getters read back the company, position, notice time and notice text.
 */
package com.nortevex.joinus.model;

/**
 * 面试通知
 */
public class ModelMyInterviewNotice {
	private String id;
	private String accountid;
	private String jobid;
	private String companyName;
	private String position; // 职位
	private String time; // 通知时间
	private String content; // 通知内容
	private String linkman; // 联系人
	private String phone; // 联系电话

	/**
	 * Every parameter is a String, so a swapped pair such as linkman and phone compiles without
	 * error.
	 */
	public ModelMyInterviewNotice(String id, String accountid, String jobid, String companyName, String position, String time, String content, String linkman, String phone) {
		this.id = id;
		this.accountid = accountid;
		this.jobid = jobid;
		this.companyName = companyName;
		this.position = position;
		this.time = time;
		this.content = content;
		this.linkman = linkman;
		this.phone = phone;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getPosition() {
		return position;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}

/*
 * Holds the pay, welfare and hiring terms of a job as fifteen String fields. The constructor fills
 * them in declaration order, and getters and setters named after the underscored fields expose
 * them. Unlike ModelGetJob, this class does not implement Serializable.
 */
package com.nortevex.joinus.model;

public class ModelJobInfo {
	
	/**
	 * 企业端发布的所有职位信息实体类
	 */
	private String base_pay;//基本工资
	private String overtime_pay;//加班工资
	private String performance;//绩效
	private String pay_other;//其他补贴
	private String eat;//吃
	private String residence;//住
	private String insurance;//保险
	private String welfare_other;//其他
	private String interview_require;//面试要求
	/**
	 * The type code is a String, so callers must compare it with "1" or "2" as text; no other
	 * value is rejected.
	 */
	private String type;//1、全职，2、临时工
	/**
	 * The temporary-worker fields are stored whatever the type is, and nothing here clears them
	 * for type 1.
	 */
	private String temp_pay;//临时工日薪范围
	private String temp_baodi;//临时工最低保底周期
	private String temp_other;//临时工其他补贴
	/**
	 * probation is kept as free text with no unit or range enforced.
	 */
	private String probation;//试用期
	private String require;//招聘要求
	
	/**
	 * All fifteen parameters are Strings in the same order as the fields, so a misplaced argument
	 * compiles silently into the wrong field.
	 */
	public ModelJobInfo(
			String base_pay, String overtime_pay, String performance,
			String pay_other, String eat, String residence, String insurance,
			String welfare_other, String interview_require, String type,
			String temp_pay, String temp_baodi, String temp_other,
			String probation, String require) {
		super();
		this.base_pay = base_pay;
		this.overtime_pay = overtime_pay;
		this.performance = performance;
		this.pay_other = pay_other;
		this.eat = eat;
		this.residence = residence;
		this.insurance = insurance;
		this.welfare_other = welfare_other;
		this.interview_require = interview_require;
		this.type = type;
		this.temp_pay = temp_pay;
		this.temp_baodi = temp_baodi;
		this.temp_other = temp_other;
		this.probation = probation;
		this.require = require;
	}
	public String getBase_pay() {
		return base_pay;
	}
	public void setBase_pay(String base_pay) {
		this.base_pay = base_pay;
	}
	public String getOvertime_pay() {
		return overtime_pay;
	}
	public void setOvertime_pay(String overtime_pay) {
		this.overtime_pay = overtime_pay;
	}
	public String getPerformance() {
		return performance;
	}
	public void setPerformance(String performance) {
		this.performance = performance;
	}
	public String getPay_other() {
		return pay_other;
	}
	public void setPay_other(String pay_other) {
		this.pay_other = pay_other;
	}
	public String getEat() {
		return eat;
	}
	public void setEat(String eat) {
		this.eat = eat;
	}
	public String getResidence() {
		return residence;
	}
	public void setResidence(String residence) {
		this.residence = residence;
	}
	public String getInsurance() {
		return insurance;
	}
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
	public String getWelfare_other() {
		return welfare_other;
	}
	public void setWelfare_other(String welfare_other) {
		this.welfare_other = welfare_other;
	}
	public String getInterview_require() {
		return interview_require;
	}
	public void setInterview_require(String interview_require) {
		this.interview_require = interview_require;
	}
	/**
	 * Returns the raw code, which is null if the constructor got null, because there is no
	 * default.
	 */
	public String getType() {
		return type;
	}
	/**
	 * Setters accept any value, including null, and leave the other fields untouched, so type and
	 * the temporary-worker fields can be set out of step.
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getTemp_pay() {
		return temp_pay;
	}
	public void setTemp_pay(String temp_pay) {
		this.temp_pay = temp_pay;
	}
	public String getTemp_baodi() {
		return temp_baodi;
	}
	public void setTemp_baodi(String temp_baodi) {
		this.temp_baodi = temp_baodi;
	}
	public String getTemp_other() {
		return temp_other;
	}
	public void setTemp_other(String temp_other) {
		this.temp_other = temp_other;
	}
	public String getProbation() {
		return probation;
	}
	public void setProbation(String probation) {
		this.probation = probation;
	}
	public String getRequire() {
		return require;
	}
	public void setRequire(String require) {
		this.require = require;
	}
	
	
	
}

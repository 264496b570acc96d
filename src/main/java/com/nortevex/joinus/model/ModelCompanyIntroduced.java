/*
 * Company profile that the constructor fills once and that is then read only through getters.
 */
package com.nortevex.joinus.model;

import java.util.List;

/**
 * 企业介绍
 */
public class ModelCompanyIntroduced {
	private String companyName;
	private String jigoudaima; // 机构代码
	private String companyIndustry; // 行业
	private String companyNature; // 性质
	private String companySize; // 规模
	private boolean hundredCompanyFlag; // 是否百强企业
	private String companyAddress;
	private String companyPhone;
	private String companyIntroduced; // 介绍
	private double latitude; // 纬度
	private double longitude; // 经度
	private List<String> imageList; // 环境图片

	public ModelCompanyIntroduced(String companyName, String jigoudaima, String companyIndustry, String companyNature, String companySize, boolean hundredCompanyFlag, String companyAddress, String companyPhone, String companyIntroduced, double latitude, double longitude, List<String> imageList) {
		this.companyName = companyName;
		this.jigoudaima = jigoudaima;
		this.companyIndustry = companyIndustry;
		this.companyNature = companyNature;
		this.companySize = companySize;
		this.hundredCompanyFlag = hundredCompanyFlag;
		this.companyAddress = companyAddress;
		this.companyPhone = companyPhone;
		this.companyIntroduced = companyIntroduced;
		this.latitude = latitude;
		this.longitude = longitude;
		// The image list reference is stored without copying, so getImageList returns the same
		// list object the caller passed in, and later changes to that list show through.
		this.imageList = imageList;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyIndustry() {
		return companyIndustry;
	}

	public String getCompanyNature() {
		return companyNature;
	}

	public String getCompanySize() {
		return companySize;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public String getCompanyIntroduced() {
		return companyIntroduced;
	}

	/**
	 * Latitude and longitude arrive as two separate doubles, latitude first in the constructor.
	 * Swapping the two arguments still compiles, so check their order when building this model.
	 */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public List<String> getImageList() {
		return imageList;
	}
}

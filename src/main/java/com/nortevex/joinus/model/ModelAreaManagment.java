/*
 * Bundles area data in three parts: a list of cities and two maps from a String key to lists of
 * ModelArea. All three are set together in the constructor and read or replaced through accessors.
 * The collections are stored by reference, so changes made through a returned list or map show up
 * in this object.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Serializing an instance fails unless ModelArea and the actual list and map contents are
 * serializable too.
 */
public class ModelAreaManagment implements Serializable{
	private static final long serialVersionUID = 7383380620092845911L;
	LinkedList<ModelArea> cityList;
	HashMap<String,LinkedList<ModelArea>> districtMap;
	HashMap<String,LinkedList<ModelArea>> detailsMap;
	public ModelAreaManagment(LinkedList<ModelArea> cityList,
			HashMap<String, LinkedList<ModelArea>> districtMap,
			HashMap<String, LinkedList<ModelArea>> detailsMap) {
		super();
		this.cityList = cityList;
		this.districtMap = districtMap;
		this.detailsMap = detailsMap;
	}
	public LinkedList<ModelArea> getCityList() {
		return cityList;
	}
	public void setCityList(LinkedList<ModelArea> cityList) {
		this.cityList = cityList;
	}
	public HashMap<String, LinkedList<ModelArea>> getDistrictMap() {
		return districtMap;
	}
	public void setDistrictMap(HashMap<String, LinkedList<ModelArea>> districtMap) {
		this.districtMap = districtMap;
	}
	public HashMap<String, LinkedList<ModelArea>> getDetailsMap() {
		return detailsMap;
	}
	public void setDetailsMap(HashMap<String, LinkedList<ModelArea>> detailsMap) {
		this.detailsMap = detailsMap;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}

/*
 * Serializable area entry holding an id, a parent area reference and a display name. getText
 * returns the name shown in the area picker lists.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;

/**
 * 地区项（市、区、镇），ModelAreaManagment 中的列表元素
 */
public class ModelArea implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String dict; // 上级地区
	private String title;

	public ModelArea(String id, String dict, String title) {
		this.id = id;
		this.dict = dict;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	/**
	 * 返回地区名称
	 */
	public String getText() {
		return title;
	}
}

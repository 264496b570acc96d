/*
 * Immutable id and title pair. getText returns the title, which the list dialogs and the feature
 * grid show as item text.
 */
package com.nortevex.joinus.model;

/**
 * 通用字典项：id 和标题（字典数据 dict_id/title）
 */
public class ModelCommonIdAndTitle {
	private String id;
	private String title;

	public ModelCommonIdAndTitle(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	/**
	 * 返回标题
	 */
	public String getText() {
		return title;
	}
}

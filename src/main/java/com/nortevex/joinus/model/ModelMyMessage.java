/*
 * Message item with content and time, read through two getters.
 */
package com.nortevex.joinus.model;

/**
 * 我的消息
 */
public class ModelMyMessage {
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}

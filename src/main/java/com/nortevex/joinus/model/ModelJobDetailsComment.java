/*
 * A comment on a job's detail page. The identity and text fields are fixed by the constructor. The
 * praise and disdain counts, and the two flags that mark whether the current user has done either,
 * have setters, so the model can be updated in place. The setters are independent: changing a flag
 * does not change its count, so callers update both.
 */
package com.nortevex.joinus.model;

/**
 * 职位详情的评论，点赞/吐槽数和状态可改
 */
public class ModelJobDetailsComment {
	private String id;
	private String avatarUrl; // 头像
	private String userName;
	private String commentText;
	private String time;
	private int praiseCount; // 点赞数
	private int disdainCount; // 吐槽数
	private boolean isPraise; // 已点赞
	private boolean isDisdain; // 已吐槽

	public ModelJobDetailsComment(String id, String avatarUrl, String userName, String commentText, String time, int praiseCount, int disdainCount, boolean isPraise, boolean isDisdain) {
		this.id = id;
		this.avatarUrl = avatarUrl;
		this.userName = userName;
		this.commentText = commentText;
		this.time = time;
		this.praiseCount = praiseCount;
		this.disdainCount = disdainCount;
		this.isPraise = isPraise;
		this.isDisdain = isDisdain;
	}

	public String getId() {
		return id;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getTime() {
		return time;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getDisdainCount() {
		return disdainCount;
	}

	public void setDisdainCount(int disdainCount) {
		this.disdainCount = disdainCount;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public boolean isDisdain() {
		return isDisdain;
	}

	public void setDisdain(boolean isDisdain) {
		this.isDisdain = isDisdain;
	}
}

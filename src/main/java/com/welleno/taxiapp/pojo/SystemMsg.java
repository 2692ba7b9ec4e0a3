/*
 * One system message. SystemMsgAdapter lists its title and createTime and shows a red dot when
 * state is 0; that adapter does not read content.
 */
package com.welleno.taxiapp.pojo;

/**
 * 系统消息/拼车必读
 */
public class SystemMsg {
	private Integer id;
	/**
	 * Nullable; a null state is not treated as unread.
	 */
	private Integer state;
	private String title;
	private String content;
	private String createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

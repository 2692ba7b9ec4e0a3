/*
 * Logged-in user record, Serializable so it can be serialized whole. CommentActivity sends its id
 * as userId. The Integer wrappers let id, score and isVip be null when absent.
 */
package com.welleno.taxiapp.pojo;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserInfo implements Serializable {
	/**
	 * Explicit serialization id that stays constant across builds.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String name;
	private String phone;
	private String pushKey;
	private Integer score;
	private Integer isVip;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPushKey() {
		return pushKey;
	}

	public void setPushKey(String pushKey) {
		this.pushKey = pushKey;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getIsVip() {
		return isVip;
	}

	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
}

/*
 * Holds the common server reply: a success flag, an info message and data text. CommentActivity
 * shows info as a toast and closes the screen only when success is true.
 */
package com.welleno.taxiapp.pojo;

/**
 * 服务器返回的数据
 */
public class ResultData {
	private boolean success;
	private String info;
	private String data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

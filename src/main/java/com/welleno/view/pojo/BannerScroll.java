/*
 * Holds one banner page's image address, click address and title. Only the click address and the
 * title have getters.
 */
package com.welleno.view.pojo;

/**
 * 轮播图的一页：图片地址、点击地址、标题
 */
public class BannerScroll {
	private String imageUrl;
	private String clickUrl;
	private String title;

	public BannerScroll(String imageUrl, String clickUrl, String title) {
		this.imageUrl = imageUrl;
		this.clickUrl = clickUrl;
		this.title = title;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getTitle() {
		return title;
	}
}

// Stand-in for SwipeMenuListView's SwipeMenuItem: one menu entry, shown by its title.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private String title;

	public SwipeMenuItem(Context context) {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// 菜单以普通对话框列表显示，以下样式不用
	public void setBackground(Drawable background) {
	}

	public void setWidth(int width) {
	}

	public void setTitleSize(int size) {
	}

	public void setTitleColor(int color) {
	}
}

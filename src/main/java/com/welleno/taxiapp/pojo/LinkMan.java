/*
 * Plain holder for one contact. ContactAdapter shows all four fields in a list row: user name,
 * phone, line name and area.
 */
package com.welleno.taxiapp.pojo;

/**
 * 联系人
 */
public class LinkMan {
	private String userName;
	private String phone;
	private String area;
	private String lineName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
}

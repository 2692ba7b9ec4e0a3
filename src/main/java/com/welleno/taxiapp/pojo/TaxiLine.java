/*
 * Route between two cities. Each end is held as a city value plus a display name, as four plain
 * strings with no checks.
 */
package com.welleno.taxiapp.pojo;

/**
 * 路线：出发城市到目的城市
 */
public class TaxiLine {
	private String fromCity;
	private String fromCityName;
	private String toCity;
	private String toCityName;

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}
}

/*
 * Order record exchanged with the server. Because it is Serializable, it can be carried whole
 * inside an Intent extra. The Integer wrapper fields stay null when a value is absent instead of
 * defaulting to 0. EvalMsgAdapter reads evaluate and evalTime to list evaluations.
 */
package com.welleno.taxiapp.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单
 */
public class OrderInfo implements Serializable {
	/**
	 * Fixed explicitly so the serialization id does not shift when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer state;
	private Integer isCharter;
	private Integer personNum;
	private Integer goodsNum;
	private Integer carType;
	private String carNum;
	private String beginAddr;
	private String endAddr;
	/**
	 * Kept as plain text, unlike evalTime, which is a Date that is formatted when shown.
	 */
	private String startTime;
	private Integer driverId;
	private String driverName;
	private String driverPhone;
	private String driverCar;
	private String evaluate;
	/**
	 * EvalMsgAdapter formats this as yyyy-MM-dd, and a null value shows as an empty date.
	 */
	private Date evalTime;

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

	public Integer getIsCharter() {
		return isCharter;
	}

	public void setIsCharter(Integer isCharter) {
		this.isCharter = isCharter;
	}

	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public Integer getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	public Integer getCarType() {
		return carType;
	}

	public void setCarType(Integer carType) {
		this.carType = carType;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getBeginAddr() {
		return beginAddr;
	}

	public void setBeginAddr(String beginAddr) {
		this.beginAddr = beginAddr;
	}

	public String getEndAddr() {
		return endAddr;
	}

	public void setEndAddr(String endAddr) {
		this.endAddr = endAddr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getDriverCar() {
		return driverCar;
	}

	public void setDriverCar(String driverCar) {
		this.driverCar = driverCar;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}

	public Date getEvalTime() {
		return evalTime;
	}

	public void setEvalTime(Date evalTime) {
		this.evalTime = evalTime;
	}
}

/*
 * One point-balance entry: a signed score change, the remaining balance, a remark and the creation
 * time as text. ScoreRecordAdapter shows createTime, remark and score, adding a plus sign to
 * positive scores; it does not show balance or id.
 */
package com.welleno.taxiapp.pojo;

/**
 * 积分记录
 */
public class ScoreBalance {
	private Integer id;
	private Integer score;
	private Integer balance;
	private String remark;
	private String createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

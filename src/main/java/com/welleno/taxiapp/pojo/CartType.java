package com.welleno.taxiapp.pojo;

/**
 * 车型（未使用）
 */
public class CartType {
}

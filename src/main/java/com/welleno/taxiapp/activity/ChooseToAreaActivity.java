/*
 * Reuses the departure-address screen unchanged to choose a destination.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;

import com.welleno.taxiapp.constant.Constants;

/**
 * 选择目的地：与选择出发地相同，只是地址类型不同
 */
public class ChooseToAreaActivity extends ChooseGoAreaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the parent onCreate and replaces the GO_AREA value it stored.
		Constants.AreaType = Constants.AREA_TYPE.TO_AREA;
	}
}

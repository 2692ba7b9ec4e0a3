/*
 * Lets the user edit the name and phone number an order is placed for. Fields are prefilled from
 * Constants.orderUser and Constants.orderPhone when a name is already stored there, otherwise from
 * the logged-in user. On confirm, both trimmed values must be non-blank; they are written back to
 * those static fields and the phone is returned as the "phone" extra to the activity that started
 * this screen.
 */
package com.welleno.taxiapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;

public class ChangeUserActivity extends BaseActivity implements OnClickListener {
	private ImageView idx_tl;
	private EditText name, phone;
	private Button btn_ok;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_changeuser);

		initView();
		initData();
		bindEvent();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		idx_tl = (ImageView) findViewById(R.id.idx_tl);
		phone = (EditText) findViewById(R.id.phone);
		name = (EditText) findViewById(R.id.username);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		// Only the stored name decides the branch: if a name is stored, the stored phone is shown
		// even if it is blank.
		if(StringUtils.isNotBlank(Constants.orderUser)){
			name.setText(Constants.orderUser);
			phone.setText(Constants.orderPhone);
		}else{
			UserInfo user = MyApplication.getInstance().readLoginUser();
			name.setText(user.getName());
			phone.setText(user.getPhone());
		}
	}

	private void bindEvent() {
		idx_tl.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idx_tl:
			finish();
			break;
		// Back (idx_tl) closes without setting a result, so the caller's data is null and the
		// static fields stay as they were.
		case R.id.btn_ok:
			if (isInputValid()) {
				Constants.orderUser = name.getText().toString().trim();
				Constants.orderPhone = phone.getText().toString().trim();
				
				Intent intent = new Intent();
				intent.putExtra("phone", phone.getText().toString().trim());
				// 0 is the value of RESULT_CANCELED; CharterActivity reads only the data extra,
				// not the code, so it still shows the returned phone.
				setResult(0, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private boolean isInputValid() {
		String uphone = phone.getText().toString().trim();
		String uname = name.getText().toString().trim();

		if (StringUtils.isNotBlank(uphone) && StringUtils.isNotBlank(uname)) {
			return true;
		}

		Use.showErrorToast(getApplicationContext(), "电话号码和姓名不能为空");
		return false;
	}
}

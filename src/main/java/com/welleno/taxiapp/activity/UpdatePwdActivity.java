/*
 * Changes the logged-in user's password. The back icon closes the screen. The confirm button trims
 * both fields, requires both to be non-blank, and posts the old and new passwords with the stored
 * user's id. On a successful reply, the returned data is parsed as the user record and saved as
 * the login user; this screen then closes and the profile screen opens. A rejected reply or a
 * failed request only shows an error toast.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity implements OnClickListener {
    private ImageView idx_tl;


    private EditText oldpwd, newpwd;

    private Button btn_ok;

    /**
     * Created for each submission and dismissed in the success callback and in both failure
     * callbacks.
     */
    private LoadingDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_updatepwd);
        initView();
        bindEvent();
        super.onCreate(savedInstanceState);
    }


    private void initView() {
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    /*-----------------------------点击事件----------------------------*/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // 点击头部返回按钮
            case R.id.idx_tl:
                finish();
                break;


            case R.id.btn_ok:
                doSend();
                break;
        }
    }


    @SuppressLint("ShowToast")
    public void doSend() {
        // Trimmed once and passed to isInputValid, so validation and the request use the same
        // values. Leading and trailing spaces are dropped from both passwords before sending.
        String newpwdtxt = newpwd.getText().toString().trim();
        String oldpwdtxt = oldpwd.getText().toString().trim();

        if (isInputValid(newpwdtxt, oldpwdtxt)) {

            RequestParams params = new RequestParams();
            params.put("oldPwd", oldpwdtxt);
            params.put("pwd", newpwdtxt);
            // The user id comes from the login record saved by the application, which this request
            // replaces on success.
            params.put("userId", MyApplication.getInstance().readLoginUser().getId());
            dialog = new LoadingDialog(this, "正在提交..");
            dialog.show();
            AsyncHttpClientUtil.post(Constants.ServerURL.UpdatePwd, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    dialog.dismiss();
                    ResultData resultData = JSON.parseObject(
                            response.toString(), ResultData.class);
                    // A rejected result shows the server's message as an error and leaves the
                    // screen open, so the user can try again.
                    if (!resultData.isSuccess()) {
                        Use.showErrorToast(getApplicationContext(), resultData.getInfo());
                    } else if (resultData.isSuccess()) {
                        Use.showToast(getApplicationContext(), resultData.getInfo());
                        // The stored login user is replaced with the record the server returns, so
                        // later readLoginUser calls see it.
                        UserInfo user = JSON.parseObject(resultData.getData(), UserInfo.class);
                        MyApplication.getInstance().saveUserInfo(user);
                        // This screen is finished before the profile screen starts, so going back
                        // from the profile does not return here.
                        finish();
                        Intent intent = new Intent(UpdatePwdActivity.this,
                                UserInfoActivity.class);
                        startActivity(intent);
                    }
                }

                // Overload for plain-text failure bodies. The JSON-body overload below shows the
                // same toast.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "修改失败");
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "修改失败");
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        }
    }


    /**
     * Returns false with one combined message if either field is blank. For example, old password
     * "abc" with an empty new password fails. Otherwise it returns true.
     */
    private boolean isInputValid(String newpwdtxt, String oldpwdtxt) {
        boolean flag = false;
        if (!StringUtils.isNotBlank(newpwdtxt) || !StringUtils.isNotBlank(oldpwdtxt)) {
            Use.showErrorToast(getApplicationContext(), "旧密码和新密码不能为空");
        } else {
            flag = true;
        }

        return flag;
    }

}

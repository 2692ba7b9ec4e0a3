/*
 * Signs a user in with name and password and, on success, sets up the session before closing.
 * onCreate sets the layout and binds the back image, login button, forgot-password link and
 * register link to onClick. The login button runs doLogin, which checks the trimmed fields and
 * posts them with the application's push key. On a successful reply it saves the user, binds the
 * push alias to the user id and starts LocationService. Registration is started for a result so
 * that onActivityResult can fill in the fields with the phone and password it returns.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.taxiapp.service.LocationService;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView idx_tl;
    private EditText login_name, login_pwd;
    private Button btn_login;
    private TextView forget, register;
    /**
     * Loading dialog shown while the login request is in flight; it is kept as a field so the
     * anonymous response handler can dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and listeners are set up before super.onCreate is called, so the views exist
        // whenever the base class's onCreate runs.
        setContentView(R.layout.activity_login);
        initView();
        bindEvent();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        login_name = (EditText) findViewById(R.id.login_name);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        register = (TextView) findViewById(R.id.register);
        forget = (TextView) findViewById(R.id.forget);
    }

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        register.setOnClickListener(this);
        forget.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished child that returns a null Intent is ignored. resultCode is not checked, so
        // any non-null Intent fills the fields.
        if (data != null) {
            switch (requestCode) {
            // Request code 2 is the one the register link uses to start RegisterActivity, so its
            // phone and pwd extras become the login name and password.
            case 2:
                String phone = data.getStringExtra("phone");
                String pwd = data.getStringExtra("pwd");

                login_name.setText(phone);
                login_pwd.setText(pwd);
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.idx_tl:
            finish();
            break;
        case R.id.btn_login:
            doLogin();
            break;
        case R.id.forget:
            Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
            startActivity(intent);
            break;
        case R.id.register:
            // Reuses the intent variable declared in the forget case; Java scopes it over the
            // whole switch body, and it is assigned here before use.
            intent = new Intent(LoginActivity.this, RegisterActivity.class);
            // Started for a result with code 2 so that onActivityResult can fill in the login
            // fields.
            startActivityForResult(intent, 2);
            break;
        default:
            break;
        }

    }

    @SuppressLint("ShowToast")
    public void doLogin() {
        String name, pwd;
        // Both values are trimmed, so surrounding spaces never reach the server and a field
        // holding only spaces is judged by isInputValid as it is after trimming.
        name = login_name.getText().toString().trim();
        pwd = login_pwd.getText().toString().trim();
        if (isInputValid(name, pwd)) {
            RequestParams params = new RequestParams();
            params.put("name", name);
            params.put("pwd", pwd);
            // The push key is read from the application singleton; the same key is copied into the
            // saved UserInfo on success.
            params.put("pushKey", MyApplication.getInstance().getPushKey());
            dialog = new LoadingDialog(LoginActivity.this, "正在提交..");
            dialog.show();

            // The reply arrives asynchronously, and each handler below dismisses the dialog before
            // doing anything else.
            AsyncHttpClientUtil.post(Constants.ServerURL.Login, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    dialog.dismiss();
                    // A reply whose success flag is false only shows its info text and leaves the
                    // screen open for another try.
                    ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
                    if (!resultData.isSuccess()) {
                        Use.showErrorToast(getApplicationContext(), resultData.getInfo());
                    } else {
                        // The data field is parsed as UserInfo and saved with the current push
                        // key. The push manager is initialized before bindAlias, which binds the
                        // user id as a string and whose result is only logged.
                        UserInfo user = JSON.parseObject(resultData.getData(), UserInfo.class);
                        user.setPushKey(MyApplication.getInstance().getPushKey());
                        MyApplication.getInstance().saveUserInfo(user);
                        PushManager.getInstance().initialize(getApplicationContext());
                        boolean isBind = PushManager.getInstance().bindAlias(getApplicationContext(), user.getId().toString());
                        Log.e(Constants.MY_LOG, "isBind----" + isBind);
                        // LocationService starts only after the user is saved. The activity then
                        // shows the server's info text and finishes.
                        startService(new Intent(LoginActivity.this, LocationService.class));
                        Use.showToast(getApplicationContext(), resultData.getInfo());
                        if (resultData.isSuccess())
                            finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "登陆失败");
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "登陆失败");
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

            });
        }

    }

    // Returns true when both name and password are filled in; otherwise shows an error toast.
    private boolean isInputValid(String name, String pwd) {
        // Starts true and becomes false only in the else branch, when StringUtils.isNotBlank
        // rejects either value.
        boolean is = true;
        if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(pwd)) {
        } else {
            Use.showErrorToast(getApplicationContext(), "用户名和密码不能为空");
            is = false;
        }

        return is;
    }
}

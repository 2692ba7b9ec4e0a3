/*
 * Shows the logged-in user's name, phone and score, with a menu that opens the order, score,
 * password, address, review and message screens or logs out. onCreate fills the labels from the
 * locally stored login user and checks for unread messages. Each onResume then fetches the user
 * from the server and overwrites the labels. Each onRestart repeats the unread check. Logging out
 * unbinds the push alias, clears the stored user, common areas and order contact values, stops the
 * location service and opens the login screen.
 */
package com.welleno.taxiapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.welleno.util.Use;
import com.welleno.view.MyAlertDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout order_layout,
            record_layout, exist_layout, pwd_layout
            , msg_layout, comaddr_layout, reads_layout;

    /**
     * unReadView is the unread-message badge. It stays hidden until the server reports a non-zero
     * count.
     */
    private ImageView idx_tl, unReadView;

    private TextView integral, username, uphone;

    private ImageView myself_05;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
        initView();
        // The cached values appear at once; getInfo in onResume replaces them when the server
        // answers.
        initData();
        bindEvent();
        ifHasUnreadMsg();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * onRestart runs when the user comes back from a screen opened here, such as the message list,
     * so the badge reflects messages read there.
     */
    @Override
    protected void onRestart() {
        ifHasUnreadMsg();
        super.onRestart();
    }

    public void ifHasUnreadMsg() {
        UserInfo userInfo = MyApplication.getInstance().readLoginUser();
        // The badge is hidden before the request, so it stays hidden if the count is now zero or
        // the request fails. With no stored user, no request is made at all.
        unReadView.setVisibility(View.GONE);
        if (userInfo != null) {
            RequestParams params = new RequestParams();
            params.put("userId", userInfo.getId());
            AsyncHttpClientUtil.post(Constants.ServerURL.UnReadMsgCount, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    ResultData resultData = JSON.parseObject(
                            response.toString(), ResultData.class);
                    if (!resultData.isSuccess()) {
                        Use.showToast(getApplicationContext(), resultData.getInfo());
                    } else {
                        String unReadCountString = resultData.getData();
                        // The data holds the count as text. For example, "3" shows the badge and
                        // hides myself_05, while "0" shows myself_05. The zero branch does not
                        // hide the badge itself, because that was done before the request.
                        if (Integer.parseInt(unReadCountString) != 0) {
                            unReadView.setVisibility(View.VISIBLE);
                            myself_05.setVisibility(View.INVISIBLE);
                        } else {
                            myself_05.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Use.showErrorToast(getApplicationContext(), "加载失败");
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Use.showErrorToast(getApplicationContext(), "加载失败");
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        }
    }

    private void initView() {
        order_layout = (RelativeLayout) findViewById(R.id.order_layout);
        record_layout = (RelativeLayout) findViewById(R.id.record_layout);
        exist_layout = (RelativeLayout) findViewById(R.id.exist_layout);
        pwd_layout = (RelativeLayout) findViewById(R.id.pwd_layout);
        msg_layout = (RelativeLayout) findViewById(R.id.msg_layout);
        comaddr_layout = (RelativeLayout) findViewById(R.id.comaddr_layout);
        reads_layout = (RelativeLayout) findViewById(R.id.reads_layout);
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        integral = (TextView) findViewById(R.id.integral);
        username = (TextView) findViewById(R.id.username);
        uphone = (TextView) findViewById(R.id.uphone);
        unReadView = (ImageView) findViewById(R.id.un_read_tip);
        myself_05 = (ImageView) findViewById(R.id.myself_05);
    }

    private void bindEvent() {
        order_layout.setOnClickListener(this);
        record_layout.setOnClickListener(this);
        exist_layout.setOnClickListener(this);
        pwd_layout.setOnClickListener(this);
        comaddr_layout.setOnClickListener(this);
        msg_layout.setOnClickListener(this);
        idx_tl.setOnClickListener(this);
        reads_layout.setOnClickListener(this);
    }

    private void initData() {
        // Reads the stored login user without a null check, so this screen expects a user to be
        // logged in.
        UserInfo user = MyApplication.getInstance().readLoginUser();
        integral.setText(String.valueOf(user.getScore()));
        username.setText(user.getName());
        uphone.setText(user.getPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 点头部点击返回按钮
            case R.id.idx_tl:
                finish();
                break;

            // 点击我的预约
            case R.id.order_layout:
                Intent intent = new Intent(this, UserOrderActivity.class);
                startActivity(intent);
                break;

            // 点击我的积分
            case R.id.record_layout:
                Intent intent1 = new Intent(this, ScoreRecordActivity.class);
                startActivity(intent1);
                break;

            // 点击密码修改
            case R.id.pwd_layout:
                Intent intent2 = new Intent(this, UpdatePwdActivity.class);
                startActivity(intent2);
                break;

            // 点击退出当前账号
            case R.id.exist_layout:
                MyAlertDialog vaDialog = new MyAlertDialog(this).builder()
                        .setTitle("提示").setMsg("确定退出登录吗？")
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        });
                vaDialog.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is read before it is cleared, because its id is needed to
                        // unbind the push alias.
                        UserInfo user = MyApplication.getInstance().readLoginUser();
                        PushManager.getInstance().unBindAlias(getApplicationContext(), user.getId().toString());
                        MyApplication.getInstance().saveUserInfo(null);
                        Intent intent = new Intent(UserInfoActivity.this,
                                LoginActivity.class);
                        // The common areas and the shared orderUser and orderPhone values are
                        // cleared so they do not carry over to the next login.
                        MyApplication.getInstance().saveCommonlyArea(null);
                        Constants.orderUser = Constants.orderPhone = "";
                        // Stops the location service before opening the login screen. finish then
                        // removes this profile screen from the back stack.
                        stopService(new Intent(UserInfoActivity.this, LocationService.class));
                        startActivity(intent);
                        finish();
                    }
                });
                vaDialog.show();
                break;

            // 点击常用地址管理
            case R.id.comaddr_layout:
                Intent intent3 = new Intent(this, CommonlyAreaActivity.class);
                startActivity(intent3);
                break;

            //点击我的评价列表
            case R.id.reads_layout:
                Intent intent4 = new Intent(this, ReadListActivity.class);
                startActivity(intent4);
                break;

            //点击个人消息
            case R.id.msg_layout:
                Intent intent5 = new Intent(this, MsgListActivity.class);
                startActivity(intent5);
                break;
        }

    }

    /**
     * 获得个人详细信息
     */
    private void getInfo() {
        // Refreshes only the labels; the stored login user is not updated. A new instance's
        // initData therefore shows the older cached values until this request answers.
        UserInfo user = MyApplication.getInstance().readLoginUser();

        RequestParams params = new RequestParams();
        params.put("userId", user.getId());

        AsyncHttpClientUtil.post(Constants.ServerURL.UserInfo, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ResultData resultData = JSON.parseObject(
                        response.toString(), ResultData.class);
                // A rejected result or null data leaves the labels as they were, with no message.
                if (resultData.isSuccess()) {
                    UserInfo user = JSON.parseObject(resultData.getData(), UserInfo.class);
                    if (user != null) {
                        username.setText(user.getName());
                        integral.setText(user.getScore().toString());
                        uphone.setText(user.getPhone());
                    }
                }
            }

            // Only the plain-text failure overload is overridden, and it adds nothing, so a failed
            // refresh shows no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
}

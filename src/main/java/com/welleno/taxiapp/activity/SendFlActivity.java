/*
 * Collects a trip order with start and end address, start time, contact and a required
 * flight-number remark, then submits it to the server. Pressing OK calls isScore: after validation
 * it asks the server whether this city pair can be paid with score. It then either sends at once
 * or asks the user first, and sets isUseScore from the answer before calling doSend, which
 * validates again and posts the order. Address and contact pickers return through onActivityResult
 * using HireCarHolder request codes, and city ids come from the holder. Non-blank
 * Constants.orderUser and orderPhone replace the login user's name and phone in both requests.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.DateUtils;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.MyAlertDialog;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提交行程订单，请求参数 isCharter = 3，备注为航班号。
 */
public class SendFlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clickable rows that open the address pickers, the contact picker and the time wheel.
     */
    RelativeLayout goarea_lt, toarea_lt, foruser_lt, time_lt;
    private TextView goArea, toArea, time, foruser, agreement_link;
    private EditText remark;
    private ImageView idx_tl;
    private Button btn_ok;
    private LoadingDialog dialog;
    private WheelMain wheelMain;
    private HireCarHolder holder;
    /**
     * Sent as isUseScore: 0 means no score, 1 means score exchange. It is reset to 0 on every
     * IsScore success and set to 1 only by the dialog's positive button.
     */
    int isUseScore = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flsend);
        // Clears the shared static Constants.goArea each time this screen is created.
        Constants.goArea = "";
        initView();
        initData();
        bindEvent();
        // Built last; its city views and ids are read only by click handlers and validation, which
        // run after onCreate returns.
        holder = new HireCarHolder(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when a picker closes without setting a result, leaves every field
        // unchanged; the result code is not checked.
        if (data != null) {
            switch (requestCode) {
                case HireCarHolder.REQUEST_GO:
                    String goAreaStr = data.getStringExtra("goArea");
                    goArea.setText(goAreaStr);
                    break;
                case HireCarHolder.REQUEST_TO:
                    String toAreaStr = data.getStringExtra("toArea");
                    toArea.setText(toAreaStr);
                    break;
                // Only the displayed phone changes here; doSend sends Constants.orderPhone or the
                // login phone, not this text.
                case HireCarHolder.CHENGE_USER:
                    String phoneStr = data.getStringExtra("phone");
                    foruser.setText(phoneStr);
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
            case R.id.btn_ok:
                isScore();
                break;
            case R.id.goarea_lt:
                Intent intent = new Intent(this, ChooseGoAreaActivity.class);
                // The holder's current city name and id go to the picker with the request.
                intent.putExtra("city", holder.getGocity().getText());
                intent.putExtra("cityId", holder.getGocityId());
                startActivityForResult(intent, HireCarHolder.REQUEST_GO);
                break;
            case R.id.toarea_lt:
                intent = new Intent(this, ChooseToAreaActivity.class);
                intent.putExtra("city", holder.getTocity().getText());
                intent.putExtra("cityId", holder.getTocityId());
                startActivityForResult(intent, HireCarHolder.REQUEST_TO);
                break;
            case R.id.foruser_lt:
                intent = new Intent(this, ChangeUserActivity.class);
                startActivityForResult(intent, HireCarHolder.CHENGE_USER);
                break;
            case R.id.agreement_link:
                intent = new Intent(this, DrivingTermsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initData() {

        UserInfo user = MyApplication.getInstance().readLoginUser();
        // Shows the order phone override when set, otherwise the login user's phone.
        foruser.setText(StringUtils.isNotBlank(Constants.orderPhone) ? Constants.orderPhone : user.getPhone());
        // The launching intent's curAddr prefills the start address.
        String curAddr = getIntent().getStringExtra("curAddr");
        goArea.setText(curAddr);
    }

    private void initView() {

        goarea_lt = (RelativeLayout) findViewById(R.id.goarea_lt);
        toarea_lt = (RelativeLayout) findViewById(R.id.toarea_lt);
        foruser_lt = (RelativeLayout) findViewById(R.id.foruser_lt);
        time_lt = (RelativeLayout) findViewById(R.id.time_lt);
        goArea = (TextView) findViewById(R.id.goArea);
        toArea = (TextView) findViewById(R.id.toArea);
        time = (TextView) findViewById(R.id.time);
        remark = (EditText) findViewById(R.id.remark);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        foruser = (TextView) findViewById(R.id.foruser);
        agreement_link = (TextView) findViewById(R.id.agreement_link);

        // Defaults to the current time in yyyy-MM-dd HH:mm format; doSend sends this text
        // unchanged as startTime.
        String currentTime = DateUtils.DateToString(new Date(),
                "yyyy-MM-dd HH:mm");
        time.setText(currentTime);
    }

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
        goarea_lt.setOnClickListener(this);
        toarea_lt.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        foruser_lt.setOnClickListener(this);
        agreement_link.setOnClickListener(this);
        time_lt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showWheelTime();
            }
        });
    }

    /**
     * 发布行程
     */
    @SuppressLint("ShowToast")
    public void doSend() {
        // Read from the views again at send time, because doSend runs inside a dialog callback
        // after the IsScore round trip.
        String goAreaStr = goArea.getText().toString().trim();
        String toAreaStr = toArea.getText().toString().trim();
        String timeStr = time.getText().toString().trim();
        String remarkStr = remark.getText().toString().trim();
        // Both addresses are recorded before validation, so even an address that fails isInputValid is
        // stored.
        MyApplication.getInstance().updateAreas(goAreaStr);
        MyApplication.getInstance().updateAreas(toAreaStr);
        // Validation is repeated because doSend is reached asynchronously from isScore, not
        // straight from the button.
        if (isInputValid()) {
            UserInfo user = MyApplication.getInstance().readLoginUser();
            RequestParams params = new RequestParams();

            // The override name is used when Constants.orderUser is not blank, otherwise the login
            // user's name.
            if (!StringUtils.isNotBlank(Constants.orderUser)) {
                params.put("userName", user.getName());
            } else {
                params.put("userName", Constants.orderUser);
            }
            if (!StringUtils.isNotBlank(Constants.orderPhone)) {
                params.put("userPhone", user.getPhone());
            } else {
                params.put("userPhone", Constants.orderPhone);
            }

            // Marks the order as placed from the app; isUseScore carries the value chosen in
            // isScore's dialog.
            params.put("isApp", 1);
            params.put("isUseScore", isUseScore);
            // isCharter 3 marks this order type; the remark field carries the flight number, which
            // isInputValid requires.
            params.put("isCharter", 3);
            params.put("beginAddr", goAreaStr);
            params.put("endAddr", toAreaStr);
            params.put("startTime", timeStr);
            params.put("remark", remarkStr);
            params.put("userId", user.getId());
            // City ids come from the holder; this request names the destination endId, while
            // IsScore names it toId.
            params.put("fromId", holder.getGocityId());
            params.put("endId", holder.getTocityId());

            // A new loading dialog is stored in the field for each submission, and the callbacks
            // below dismiss it.
            dialog = new LoadingDialog(this, "正在提交..");
            dialog.show();

            AsyncHttpClientUtil.post(Constants.ServerURL.NewHireCar, params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            dialog.dismiss();
                            ResultData resultData = JSON.parseObject(
                                    response.toString(), ResultData.class);
                            Use.showToast(getApplicationContext(),
                                    resultData.getInfo());
                            // On success the form closes and, if a login user is still stored, the
                            // user's order list opens; the server message is shown either way.
                            if (resultData.isSuccess()) {
                                finish();
                                UserInfo user = MyApplication.getInstance().readLoginUser();
                                if (user != null) {
                                    Intent intent = new Intent(SendFlActivity.this, UserOrderActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // On failure the form stays open with its input, so the user can press
                            // OK again.
                            dialog.dismiss();
                            Use.showErrorToast(getApplicationContext(),
                                    "提交失败");
                            super.onFailure(statusCode, headers, responseString,
                                    throwable);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            dialog.dismiss();
                            Use.showErrorToast(getApplicationContext(),
                                    "提交失败");
                            super.onFailure(statusCode, headers, throwable,
                                    errorResponse);
                        }
                    });
        }
    }

    /**
     * Runs the checks in order and only the first failing one shows its message. For example, with
     * both city ids blank only the first message appears, and with the start city set but the
     * destination blank the third branch fires.
     */
    private boolean isInputValid() {
        boolean result = false;
        String goAreaStr = goArea.getText().toString().trim();
        String toAreaStr = toArea.getText().toString().trim();
        String timeStr = time.getText().toString().trim();
        // The first three branches cover every case where at least one city id is blank; only when
        // both are set do the address, time and remark checks run.
        if (!StringUtils.isNotBlank(holder.getGocityId()) && !StringUtils.isNotBlank(holder.getTocityId())) {
            Use.showErrorToast(getApplicationContext(), "请先选择出发城市和目的城市");
        } else if (!StringUtils.isNotBlank(holder.getGocityId()) && StringUtils.isNotBlank(holder.getTocityId())) {
            Use.showErrorToast(getApplicationContext(), "请选择出发城市");
        } else if (StringUtils.isNotBlank(holder.getGocityId()) && !StringUtils.isNotBlank(holder.getTocityId())) {
            Use.showErrorToast(getApplicationContext(), "该选择目的城市");
        } else if (!StringUtils.isNotBlank(goAreaStr) || !StringUtils.isNotBlank(toAreaStr)) {
            Use.showErrorToast(getApplicationContext(), "出发地址和目的地址不能为空");
        } else if (!StringUtils.isNotBlank(timeStr)) {
            Use.showErrorToast(getApplicationContext(), "请输入出发时间");
        } else if (!StringUtils.isNotBlank(remark.getText().toString().trim())) {
            // The remark must be non-blank, because it carries the flight number.
            Use.showErrorToast(getApplicationContext(), "请输入航班号");
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Builds a date-time wheel in a dialog, seeded with the current clock rather than the time
     * already shown in the field.
     */
    private void showWheelTime() {
        View timePickerView = LayoutInflater.from(this).inflate(
                R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timePickerView, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker as is.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, minute);
        // This local dialog hides the LoadingDialog field of the same name inside this method.
        final MyAlertDialog dialog = new MyAlertDialog(this)
                .builder().setView(timePickerView).setTitle("请选择时间")
                .setNegativeButton("取消", new View.OnClickListener() {

                    // Cancel leaves the time field unchanged.
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Saving copies the wheel's formatted time into the field that doSend sends as
                // startTime.
                time.setText(wheelMain.getTime());
            }
        });
        dialog.show();
    }

    /**
     * 判断改路线是否可用积分抵扣
     */
    private void isScore() {
        // Nothing is sent unless validation passes; a failed check only shows its message.
        if (isInputValid()) {
            UserInfo user = MyApplication.getInstance().readLoginUser();
            RequestParams params = new RequestParams();

            if (!StringUtils.isNotBlank(Constants.orderUser)) {
                params.put("userName", user.getName());
            } else {
                params.put("userName", Constants.orderUser);
            }
            if (!StringUtils.isNotBlank(Constants.orderPhone)) {
                params.put("userPhone", user.getPhone());
            } else {
                params.put("userPhone", Constants.orderPhone);
            }

            // Only user and city data are sent here; addresses, time and remark go with the later
            // NewHireCar request.
            params.put("userId", user.getId());
            params.put("fromId", holder.getGocityId());
            params.put("toId", holder.getTocityId());

            AsyncHttpClientUtil.post(Constants.ServerURL.IsScore, params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            ResultData resultData = JSON.parseObject(
                                    response.toString(), ResultData.class);
                            // 每次提交都重新选择是否兑换
                            isUseScore = 0;
                            // When the server allows score, "否" sends with isUseScore 0 and "是"
                            // sets it to 1 first; otherwise the order is sent at once with 0.
                            if (resultData.isSuccess()) {
                                Log.d(Constants.MY_LOG, "可以使用积分");
                                //可以使用积分
                                new AlertDialog.Builder(SendFlActivity.this)
                                        .setTitle("提醒")
                                        .setMessage("你可以用积分兑换此行程，是否兑换？")
                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                doSend();
                                            }
                                        })
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isUseScore = 1;
                                                doSend();
                                            }
                                        })
                                        .show();

                            } else {
                                doSend();
                            }
                        }

                        // Neither failure path submits the order; both show a message.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // No loading dialog is shown for this check, so there is nothing to
                            // dismiss here.
                            Use.showErrorToast(getApplicationContext(), "提交失败");
                            super.onFailure(statusCode, headers, responseString,
                                    throwable);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            Use.showErrorToast(getApplicationContext(), "提交失败");
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }
                    });
        }
    }
}

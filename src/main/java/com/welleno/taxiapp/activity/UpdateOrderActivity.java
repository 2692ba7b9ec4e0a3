/*
 * Lets the user edit an existing order that arrives in the intent under "order", then posts the
 * changes to the server. onCreate reads the order and binds the views, hiding the person or goods
 * row when that count is null or zero. onResume then fills the fields from the order and attaches
 * the click handlers. The departure and destination are edited through text dialogs, the start
 * time through a wheel picker, and the counts directly. Saving validates the fields and posts them
 * with the order id; on a successful reply it copies the new values into the order object and
 * closes the screen.
 */
package com.welleno.taxiapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.OrderInfo;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.StringUtils;
import com.welleno.util.Use;
import com.welleno.view.LoadingDialog;
import com.welleno.view.MyAlertDialog;
import com.welleno.view.SlipButton;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateOrderActivity extends BaseActivity implements OnClickListener {

    RelativeLayout goarea_lt, toarea_lt, personLayout,
            goodsLayout, time_lt;

    private ImageView idx_tl;

    private Button btn_ok;

    private TextView goArea, toArea, time;

    private EditText personNum, goodsNum;

    /**
     * Rebuilt each time the time picker opens. The picker's save handler reads this field when
     * clicked, so it uses the most recently built picker.
     */
    private WheelMain wheelMain;

    /**
     * Created for each submission and dismissed in the success callback and in both failure
     * callbacks.
     */
    private LoadingDialog dialog;

    SlipButton button;

    /**
     * Order being edited. It must be present in the intent, because initView and initData
     * dereference it without a null check.
     */
    private OrderInfo order;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateorder);
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address and count fields are reset from the order object
        // each time the screen returns. Setting a listener replaces the previous one, so repeated
        // bindEvent calls do not stack handlers.
        initData();
        bindEvent();
    }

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
            case R.id.goarea_lt:
                // Inside this case the local dialog hides the loading-dialog field. The save
                // listener is attached after the builder chain because it needs the finished
                // dialog variable to read the typed text. Cancel does nothing, so the label keeps
                // its old text.
                final MyAlertDialog dialog = new MyAlertDialog(this).builder()
                        .setTitle("修改出发地").setEditText(goArea.getText().toString())
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        });
                dialog.setPositiveButton("保存", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goArea.setText(dialog.getResult());
                    }
                });
                dialog.show();
                break;

            // Same pattern as the departure dialog, but the result is written into the destination
            // label.
            case R.id.toarea_lt:
                final MyAlertDialog dialog2 = new MyAlertDialog(this).builder()
                        .setTitle("修改目的地").setEditText(toArea.getText().toString())
                        .setNegativeButton("取消", new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                            }
                        });
                dialog2.setPositiveButton("保存", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toArea.setText(dialog2.getResult());
                    }
                });
                dialog2.show();
                break;
            case R.id.foruser_lt:
                Intent intent = new Intent(this, ChangeUserActivity.class);
                startActivity(intent);
                break;

        }

    }

    private void initData() {
        goArea.setText(order.getBeginAddr());
        toArea.setText(order.getEndAddr());
        // 人数或件数为空时同 0（initView 已隐藏该栏）
        personNum.setText(order.getPersonNum() == null ? "0" : order.getPersonNum().toString());
        goodsNum.setText(order.getGoodsNum() == null ? "0" : order.getGoodsNum().toString());
    }

    private void initView() {
        goarea_lt = (RelativeLayout) findViewById(R.id.goarea_lt);
        toarea_lt = (RelativeLayout) findViewById(R.id.toarea_lt);
        personLayout = (RelativeLayout) findViewById(R.id.person_lt);
        goodsLayout = (RelativeLayout) findViewById(R.id.good_lt);
        time_lt = (RelativeLayout) findViewById(R.id.time_lt);
        goArea = (TextView) findViewById(R.id.goArea);
        toArea = (TextView) findViewById(R.id.toArea);
        time = (TextView) findViewById(R.id.time);
        personNum = (EditText) findViewById(R.id.personNum);
        goodsNum = (EditText) findViewById(R.id.goodsNum);
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // Hiding the row leaves the EditText in place, so initData still fills it with "0" and
        // doSend still sends that value.
        if (order.getPersonNum() == null || order.getPersonNum() == 0) {
            personLayout.setVisibility(View.GONE);
        }
        if (order.getGoodsNum() == null || order.getGoodsNum() == 0) {
            goodsLayout.setVisibility(View.GONE);
        }
        // The start time is filled only here, not in initData. A time picked by the user therefore
        // survives later resumes, while the addresses and counts are reset.
        time.setText(order.getStartTime());
    }

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
        goarea_lt.setOnClickListener(this);
        toarea_lt.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // The time row gets its own listener because this activity's onClick has no case for it.
        time_lt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelTime();
            }
        });
    }

    @SuppressLint("ShowToast")
    public void doSend() {
        // The values are read again after validation, so the request sends the same trimmed text
        // that was checked. They are final so the response handler can copy them into the order.
        if (isInputValid()) {
            final String goAreaStr = goArea.getText().toString().trim();
            final String toAreaStr = toArea.getText().toString().trim();
            final String timeStr = time.getText().toString().trim();
            final String personNumStr = personNum.getText().toString().trim();
            final String goodNumStr = goodsNum.getText().toString().trim();

            RequestParams params = new RequestParams();
            // Every value is sent as text, including hidden counts, which carry "0" from initData
            // when the order has none.
            params.put("orderId", order.getId());
            params.put("personNum", personNumStr);
            params.put("beginAddr", goAreaStr);
            params.put("endAddr", toAreaStr);
            params.put("startTime", timeStr);
            params.put("goodsNum", goodNumStr);

            dialog = new LoadingDialog(this, "正在提交..");
            dialog.show();
            // The loopj handler calls this onSuccess for a JSON-object body. The two onFailure
            // overloads cover error replies with a plain-text body and with a JSON body.
            AsyncHttpClientUtil.post(Constants.ServerURL.UpdateOrder, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    dialog.dismiss();
                    ResultData resultData = JSON.parseObject(
                            response.toString(), ResultData.class);
                    // The server's info message is shown whether or not the update succeeded.
                    Use.showToast(getApplicationContext(), resultData.getInfo());
                    if (resultData.isSuccess()) {
                        // Only the begin and end addresses, the person count and the start time
                        // are copied back into the local order before the screen closes.
                        order.setBeginAddr(goAreaStr);
                        order.setEndAddr(toAreaStr);
                        order.setPersonNum(Integer.parseInt(personNumStr));
                        order.setStartTime(timeStr);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "提交失败");
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    dialog.dismiss();
                    Use.showErrorToast(getApplicationContext(), "提交失败");
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        }
    }

    /**
     * Checks the fields in order and reports only the first problem. For example, with both
     * addresses filled and the time empty, it shows the time message and returns false without
     * looking at the person count. The goods count is not checked.
     */
    private boolean isInputValid() {
        boolean flag = false;
        String goAreaStr = goArea.getText().toString().trim();
        String toAreaStr = toArea.getText().toString().trim();
        String timeStr = time.getText().toString().trim();
        String personNumStr = personNum.getText().toString().trim();

        if (!StringUtils.isNotBlank(goAreaStr) || !StringUtils.isNotBlank(toAreaStr)) {
            Use.showErrorToast(getApplicationContext(), "出发地点和目的地不能为空");
        } else if (!StringUtils.isNotBlank(timeStr)) {
            Use.showErrorToast(getApplicationContext(), "请输入出发时间");
        } else if (!StringUtils.isNotBlank(personNumStr)) {
            Use.showErrorToast(getApplicationContext(), "请输入乘坐人数");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds a new date-time picker on each call, seeded with the current moment. Calendar.MONTH
     * is zero-based and is passed to the picker unchanged. The screen height is handed to the
     * picker before it is initialized.
     */
    private void showWheelTime() {
        View timepickerview = LayoutInflater.from(this).inflate(
                R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, true);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, min);
        final MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setView(timepickerview).setTitle("请选择时间")
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("保存", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, which points to the picker created in this same
                // call.
                time.setText(wheelMain.getTime());
            }
        });
        dialog.show();

    }
}

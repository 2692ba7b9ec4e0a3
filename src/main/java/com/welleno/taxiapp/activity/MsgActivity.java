/*
 * Shows one message as a web page and marks it on the server when the intent asks for it. initView
 * loads guide_url with the intent's msgId in a WebView with JavaScript enabled. When the intent's
 * state extra is 0, initView also calls changeMsgState, which posts the logged-in user's id and
 * the message id. That call shows a toast only if the server reports failure or the request fails.
 * HelloWebViewClient keeps followed links inside the same WebView.
 */
package com.welleno.taxiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.Use;

import org.apache.http.Header;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView idx_tl;
    private TextView content;
    private WebView msgWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg);
        initView();
        bindEvent();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        idx_tl = (ImageView) findViewById(R.id.idx_tl);
        msgWeb = (WebView) findViewById(R.id.Msg_webview);

        // Both extras default to 0. For msgId 15 the page is guide_url plus ?msgId=15, and a
        // missing state extra counts as 0 and triggers the state change.
        Integer msgId = getIntent().getIntExtra("msgId", 0);
        Integer state = getIntent().getIntExtra("state", 0);
        WebSettings webSetting = msgWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);
        String url = Constants.ServerURL.guide_url + "?msgId=" + msgId;
        msgWeb.loadUrl(url);
        msgWeb.setWebViewClient(new HelloWebViewClient());
        if (state == 0) {
            changeMsgState(msgId);
        }
    }

    public void changeMsgState(Integer msgId) {
        RequestParams params = new RequestParams();
        // The user id comes from the login the application singleton saved.
        params.put("userId", MyApplication.getInstance().readLoginUser().getId());
        params.put("msgId", msgId);

        AsyncHttpClientUtil.post(Constants.ServerURL.Msg_Change_State, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
                // A successful reply is silent; only a failed one shows its info text.
                if (!resultData.isSuccess()) {
                    Use.showToast(getApplicationContext(), resultData.getInfo());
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

    private void bindEvent() {
        idx_tl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.idx_tl:
            finish();
            break;

        default:
            break;
        }

    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this view and returning true keeps navigation inside the WebView
            // instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }

}

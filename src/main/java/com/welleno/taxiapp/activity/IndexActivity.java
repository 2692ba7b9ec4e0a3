/*
 * Runs the app's home screen: a grid of tiles and title icons that route to other activities, an
 * auto-scrolling banner, and an unread-message badge. On creation it also asks the server for the
 * current app version. If the version differs, it offers to download the new package through
 * DownloadManager. Download progress is watched by a content observer that only logs status. A
 * broadcast receiver waits for completion of the download this activity queued, then opens the
 * file or reports the failure. The receiver and observer registered in onCreate are unregistered
 * in onDestroy, and the banner's scheduler is shut down there too.
 */
package com.welleno.taxiapp.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.R;
import com.welleno.taxiapp.application.MyApplication;
import com.welleno.taxiapp.base.BaseActivity;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.constant.Constants.ServerURL;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.taxiapp.service.LocationService;
import com.welleno.util.AsyncHttpClientUtil;
import com.welleno.util.FileTypeUtil;
import com.welleno.util.Use;
import com.welleno.view.BannerScrollViewPage;
import com.welleno.view.LoadingDialog;
import com.welleno.view.MyAlertDialog;
import com.welleno.view.pojo.BannerScroll;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity implements OnClickListener{
	private ImageView titleLeft,titleRight,unReadView;
	private RelativeLayout bc_alpha;
	private FrameLayout usecar_metro,mall_metro,commaddr_metro,friends_metro,record_metro,contactus_metro;
	private BannerScrollViewPage bannserScrollPage;
	private LoadingDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The download manager, observer and receiver are created before the version check,
		// because the update dialog's button and the completion receiver both use them.
		manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);  
        downloadObserver = new DownloadChangeObserver(null);  
        receiver = new DownloadCompleteReceiver(); 
        // Registering here must be matched by the unregister calls in onDestroy. The system throws
        // if a receiver is unregistered without having been registered.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  
        getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);  
		setContentView(R.layout.activity_index);
		getVersion();
		startService(new Intent(this, LocationService.class));
		initView();
		initData();
		initBanner();
		bindEvent();
		ifHasUnreadMsg();
		super.onCreate(savedInstanceState);
	}
	/**
	 * Refreshes the badge when the user comes back from another screen, where messages may have
	 * been read.
	 */
	@Override
	protected void onRestart() {
		ifHasUnreadMsg();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the banner timer. Without this, the scheduled task would keep firing against this
		// activity's pager after it is destroyed.
		bannserScrollPage.getScheduledExecutorService().shutdown();
		unregisterReceiver(receiver);  
        getContentResolver().unregisterContentObserver(downloadObserver); 
		super.onDestroy();
	}
	private void initView(){
		titleLeft=(ImageView)findViewById(R.id.idx_tl);
		titleRight=(ImageView)findViewById(R.id.idx_tr);
		usecar_metro = (FrameLayout)findViewById(R.id.usecar_metro);
		mall_metro = (FrameLayout)findViewById(R.id.mall_metro);
		commaddr_metro = (FrameLayout)findViewById(R.id.commaddr_metro);
		friends_metro = (FrameLayout)findViewById(R.id.friends_metro);
		record_metro = (FrameLayout)findViewById(R.id.record_metro);
		contactus_metro = (FrameLayout)findViewById(R.id.contactus_metro);
		bc_alpha= (RelativeLayout) findViewById(R.id.bc_alpha);
		//背景透明
		bc_alpha.getBackground().setAlpha(480);
		unReadView=(ImageView)findViewById(R.id.tipUnRead);
	}
	private void bindEvent(){
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		usecar_metro.setOnClickListener(this);
		mall_metro.setOnClickListener(this);
		commaddr_metro.setOnClickListener(this);
		friends_metro.setOnClickListener(this);
		record_metro.setOnClickListener(this);
		contactus_metro.setOnClickListener(this);
		unReadView.setOnClickListener(this);
	}
	private void initData() {
		
	}
	//判断是否有未读消息
	public void ifHasUnreadMsg()
	{
		UserInfo userInfo= MyApplication.getInstance().readLoginUser();
		// The badge is hidden first and shown again only when the server returns a nonzero count.
		// A user who is not logged in never sees it.
		unReadView.setVisibility(View.GONE);
		if(userInfo!=null)
		{
			RequestParams params = new RequestParams();
			params.put("userId",userInfo.getId());
			AsyncHttpClientUtil.post(ServerURL.UnReadMsgCount, params, new JsonHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, Header[] headers, 	JSONObject response) {
							 
							super.onSuccess(statusCode, headers, response);
							ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
							
							if(!resultData.isSuccess())
							{
								Use.showToast(getApplicationContext(), resultData.getInfo());
								return;
							}
							if(resultData.isSuccess())
							{
								String unReadCountString=resultData.getData();
								// The count arrives as text. Zero leaves the badge hidden, and a
								// non-numeric value makes Integer.parseInt throw.
								if(Integer.parseInt(unReadCountString)==0)
									return;
								unReadView.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Use.showErrorToast(getApplicationContext(), "加载失败");
							super.onFailure(statusCode, headers, responseString, throwable);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Use.showErrorToast(getApplicationContext(), "加载失败");
							super.onFailure(statusCode, headers, throwable, errorResponse);
						}
					}); 
		}
	}
	//初始化banner广告界面
	private void initBanner(){
		//测试数据
		List<BannerScroll> bannerScrolls=new ArrayList<BannerScroll>();
		// Builds five identical banner entries with the same image link and title.
		for(int i=0;i<5;i++)
			bannerScrolls.add(new BannerScroll("http://www.huabian.com/uploadfile/2014/1029/20141029022025375.jpg","http://www.huabian.com/uploadfile/2014/1029/20141029022025375.jpg","title"));
		
		bannserScrollPage=new BannerScrollViewPage(this,bannerScrolls);
		bannserScrollPage.setScheduledExecutorService(Executors.newSingleThreadScheduledExecutor());
		// Starts after 1 second and runs every 4 seconds. The index wraps modulo the entry count,
		// so with five entries it goes 3 → 4 → 0.
		bannserScrollPage.getScheduledExecutorService().scheduleAtFixedRate(new Runnable(){
					@Override
					public void run() {
						synchronized(bannserScrollPage.getViewPager())
						{
							bannserScrollPage.setCurrentItem((bannserScrollPage.getCurrentItem()+1)%bannserScrollPage.getBannerScrolls().size());
							
							// The task runs on the scheduler's thread, so it only posts a message
							// to the banner's handler to signal that the page changed.
							bannserScrollPage.getHandler().obtainMessage().sendToTarget();
						}
					}},1,4,TimeUnit.SECONDS);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// The login state is read on every click. The avatar and the badge open LoginActivity when
		// no user is stored, and UserInfoActivity otherwise.
		UserInfo user=MyApplication.getInstance().readLoginUser();
		switch (v.getId()) {
		case R.id.idx_tl:
			if(user==null)
			{
				intent =new Intent(this,LoginActivity.class);
			}
			else
				intent =new Intent(this,com.welleno.taxiapp.activity.UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.idx_tr:
			intent =new Intent(this,FriendActivity.class);
			startActivity(intent);
			break;
		case R.id.usecar_metro:
			intent = new Intent(this,MyTLocationActivity.class);
			startActivity(intent);
			break;
		case R.id.mall_metro:
			intent = new Intent(this,BuildingActivity.class);
			startActivity(intent);
			break;
		case R.id.friends_metro:
			//友邻
			intent = new Intent(this,FriendActivity.class);
			startActivity(intent);
			break;
		case R.id.commaddr_metro:
			//地址
			intent = new Intent(this,BuildingActivity.class);
			startActivity(intent);
			break;
		case R.id.record_metro:
			intent = new Intent(this,BuildingActivity.class);
			startActivity(intent);
			break;
		case R.id.contactus_metro:
			intent = new Intent(this,ContactActivity.class);
			startActivity(intent);
			break;
		case R.id.tipUnRead:
			if(user==null)
			{
				intent =new Intent(this,LoginActivity.class);
			}
			else
				intent =new Intent(this,com.welleno.taxiapp.activity.UserInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private DownloadManager manager;
	private DownloadChangeObserver downloadObserver;
	private DownloadCompleteReceiver receiver;
	/**
	 * Stays null until the user accepts the update. It is read by the observer and the receiver to
	 * pick out this activity's own download.
	 */
	private Long downloadId;
	
	/**
	 * Observed with descendants enabled, so a change to any of this app's downloads triggers
	 * onChange.
	 */
	public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	
	private void getVersion()
	{
		RequestParams params = new RequestParams();
		params.put("type",0);
		AsyncHttpClientUtil.post(ServerURL.GetVersion, params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, 	JSONObject response) {
						 
						super.onSuccess(statusCode, headers, response);
						ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
						if(resultData.isSuccess())
						{
							// A plain string comparison. Any mismatch with the installed version
							// shows the update prompt.
							if(MyApplication.getInstance().getVesion().equals(resultData.getData()))
							{
								return;
							}
							final MyAlertDialog vaDialog = new MyAlertDialog(IndexActivity.this).
								builder().setTitle("提示").setMsg("发现新版本，是否更新？");
							
							vaDialog.setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									
								}
							});
							vaDialog.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The package is fetched from the server base URL over mobile
									// or Wi-Fi. The id returned by enqueue is kept so later events
									// can be matched to this download.
									DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants.BaseUrl+"/file/taxiapp_user.apk"));
								
									request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);  
								
									request.setShowRunningNotification(true);  
									
									request.setVisibleInDownloadsUi(true);  
									// 将下载请求放入队列  
						            downloadId = manager.enqueue(request);
								}
							});
							vaDialog.show();
						}
						
					}
				});
	}
	
	/**
	 * Looks up one download by id and logs its title, bytes received against total size, and
	 * status. A failed download is removed from the manager. The cursor is closed in finally even
	 * if reading a column throws.
	 */
	public void getBytesAndStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = manager.query(query);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                String title = c.getString(titleIdx);
                int fileSize = c.getInt(fileSizeIdx);
                int bytesDL = c.getInt(bytesDLIdx);

                c.getInt(reasonIdx);
                StringBuilder sb = new StringBuilder();
                sb.append(title).append("\n");
                sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);

                Log.d(Constants.MY_LOG, sb.toString());
                switch(status)
                {
                    case DownloadManager.STATUS_PAUSED:
                        Log.v(Constants.MY_LOG, "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        Log.v(Constants.MY_LOG, "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        Log.v(Constants.MY_LOG, "STATUS_RUNNING");
                         break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载成功  
                        Log.v(Constants.MY_LOG, "下载完成");
                        break;  
                    case DownloadManager.STATUS_FAILED:
                        Log.v(Constants.MY_LOG, "STATUS_FAILED");
                        manager.remove(downloadId);
                        break;
                }
                
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
	
	/**
	 * Constructed with a null handler, so onChange is not posted to any particular thread. It only
	 * logs, through getBytesAndStatus.
	 */
	class DownloadChangeObserver extends ContentObserver {  
		  
        public DownloadChangeObserver(Handler handler) {  
            super(handler);  
        }  
  
        /** 
         * 当所监听的Uri发生改变时，就会回调此方法 
         *  
         * @param selfChange
         *            此值意义不清楚，根据Android文档解释，一般为false参数onChange表示监听到的Uri改变的Uri， 
         */  
        @Override  
        public void onChange(boolean selfChange) {  
            // 尚未发起下载时 downloadId 为 null
            if (downloadId != null) getBytesAndStatus(downloadId);  
        }  
    }  
	/**
	 * Handles completion broadcasts, which fire for any download. Only the one whose id equals
	 * downloadId is acted on.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {  
                //判断是否下载完成的广播  
                //获取下载的文件id  
                long id=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0);
              
                DownloadManager.Query query=new DownloadManager.Query();  
                //通过下载的id查找  
                query.setFilterById(id);  
                // 尚未发起下载时 downloadId 为 null
                if(downloadId!=null&&id==downloadId)
                {
	                //下载失败则删除文件  
	                Cursor cursor=manager.query(query);
	                String status = null;  
	                String apkpath = null ;
	                int coluNum = cursor.getColumnCount();
	                // Reads the status and local file path by column name from the query result.
	                // With a filter by one id, there is at most one row.
	                while(cursor.moveToNext()){
	                    for(int i=0;i<coluNum;i++){
	                        String colname = cursor.getColumnName(i);
	                        String colvalue = cursor.getString(i);
	                        if(colname.equals("status"))status=colvalue;
	                        if(colname.equals("local_filename"))apkpath=colvalue;
	                    }  
	                }
	                // A status of "200" with a file path opens the file. "404" toasts and removes
	                // the download. Anything else toasts a generic failure, including a null
	                // status when the query returns no row.
	                if("200".equals(status)&&apkpath!=null){
	                	//下载成功则打开文件
	                	File apkfile = new File(apkpath);
	                	FileTypeUtil.openFile(apkfile, IndexActivity.this);
	                } else if ("404".equals(status)) {
	                	//文件不存在
	                	Use.showErrorToast(getApplicationContext(), "找不到该文件!");
	                	manager.remove(id);
	                }
	                else{
	                	Use.showErrorToast(getApplicationContext(), "操作失败!");
	                }
	                cursor.close();
                }
            }  
        }  
    }  
}

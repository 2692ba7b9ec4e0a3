/*
 * Application subclass that publishes itself through a static accessor, sets up the map SDK and
 * the sound singleton at startup, and keeps small app-wide state in shared preferences. The
 * logged-in user and the list of frequent places are Java-serialised, Base64-encoded and stored as
 * strings in the private "base64" preferences file. The first-launch flag and the push key live in
 * the default preferences. Saving a push key uploads it for the stored user at once, and a
 * successful reply copies the key back into that stored user. The foreground flag is set and
 * cleared by the base activities as they resume and stop.
 */
package com.welleno.taxiapp.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.taxiapp.base.SoundManager;
import com.welleno.taxiapp.constant.Constants;
import com.welleno.taxiapp.pojo.ResultData;
import com.welleno.taxiapp.pojo.UserInfo;
import com.welleno.util.AsyncHttpClientUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 应用程序类
 * 
 */
public class MyApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MyApplication mInstance;
	/**
	 * Starts false, so the first resume of a base activity counts as coming to the foreground and
	 * starts the location service.
	 */
	private boolean isActive = false;
    
	public static MyApplication getInstance() {
		return mInstance;
	}

	/**
	 * Activities that exit() finishes.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 获取版本信息。
	 * @return
	 */
	public String getVesion() {
		// Stays empty if the package manager cannot find this package.
		String version = "";
		try {
			version = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Reads the size once, so the loop covers only the activities present when it starts, and
	 * skips null entries.
	 */
	public void exit() {
		int siz = activities.size();
		for (int i = 0; i < siz; i++) {
			if (activities.get(i) != null) {
				activities.get(i).finish();
			}
		}
	}

	/**
	 * Ends the current process outright; it does not finish any activities itself.
	 */
	public void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs before mInstance is set, so getInstance still returns null during initMap.
		this.initMap();

		mInstance = this;
		
		// 初始化音频总线
		SoundManager.newInstance(getApplicationContext());
	}

	/** 读取用户信息 */
	public UserInfo readLoginUser() {

		String userBase64;
		UserInfo user;

		// Same private preferences file that saveUserInfo writes the "user" key to.
		SharedPreferences preferences = getSharedPreferences("base64", Context.MODE_PRIVATE);

		userBase64 = preferences.getString("user", "");
		// When the key is missing, getString returns the empty default, and the method returns
		// null as "no logged-in user".
		if (userBase64 == "") {
			user = null;
		} else {
			byte[] base64 = Base64.decodeBase64(userBase64.getBytes());
			// 读取字节
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 封装到流
				ObjectInputStream bis = new ObjectInputStream(bais);
				// Any decoding or deserialisation failure is caught and also yields null.
				user = (UserInfo) bis.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				user = null;
			}

		}
		return user;
	}
	/**
	 * Serialises the user, Base64-encodes the bytes and commits them synchronously under "user".
	 * An IOException is only printed, and the success log line is written either way.
	 */
	public void saveUserInfo(UserInfo user) {
		SharedPreferences preferences = getSharedPreferences("base64", Context.MODE_PRIVATE);
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(user);
			// 将字节流编码成base64的字符串
			String userBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("user", userBase64);
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i(Constants.MY_LOG, "ok---user--存储成功");
	}

	/** 保存常用地址 */
	public void saveCommonlyArea(List<String> areas) {
		// Uses the same encoding as saveUserInfo, stored under "areas"; the whole list is
		// rewritten on each call.
		SharedPreferences preferences = getSharedPreferences("base64", Context.MODE_PRIVATE);
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(areas);
			// 将字节流编码成base64的字符串
			String areasBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("areas", areasBase64);
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i(Constants.MY_LOG, "ok---area--存储成功");
	}

	/**
	 * 获取保存的常用地点信息
	 * @return
	 */
	public List<String> readAreas() {
		String areasBase64;
		List<String> list;
		
		SharedPreferences preferences = getSharedPreferences("base64", Context.MODE_PRIVATE);

		// Returns null when nothing has been saved yet, or when decoding below fails.
		areasBase64 = preferences.getString("areas", "");
		if (areasBase64 == "") {
			list = null;
		} else {
			byte[] base64 = Base64.decodeBase64(areasBase64.getBytes());
			// 读取字节
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 封装到流
				ObjectInputStream bis = new ObjectInputStream(bais);
				// The cast is unchecked, so element types are not verified until the elements are
				// used.
				list = (List<String>) bis.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}

		}
		return list;
	}
	
	/**
	 * Adds a place to the front of the saved list unless an equal string is already there, so the
	 * newest distinct place comes first. For example, saved [B, A] plus C becomes [C, B, A], while
	 * adding A again leaves the list unchanged. With nothing saved, the list becomes just [area].
	 */
	public void updateAreas(String area){
		List<String> temp = MyApplication.getInstance().readAreas();
		if (temp == null) {
			temp = new ArrayList<String>();
			temp.add(0, area);
			MyApplication.getInstance().saveCommonlyArea(temp);
		} else {
			boolean isExist = false;
			if (temp != null && temp.size() != 0) {
				for (String item : temp) {
					if (item.equals(area)) {
						return;
					}
				}
			}
			if (temp != null && !isExist) {
				temp.add(0, area);
				MyApplication.getInstance().saveCommonlyArea(temp);
			}
		}
	}

	/**
	 * 判断是不是第一次启动
	 * @return
	 */
	public boolean isFirst() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true when the key has never been written, so a fresh install reports a first
		// launch until updateIsFirst(false) is called.
		boolean isfirst = sp.getBoolean("isfirst", true);
		
		return isfirst;
	}
	
	/**
	 * 修改第一次登录状态
	 * @param isfirst
	 */
	public void updateIsFirst(Boolean isfirst){
		// isfirst must not be null, because putBoolean takes a primitive and unboxing null throws.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isfirst", isfirst);
		editor.commit();
	}
	
	/**
	 * 保存推送Key
	 * @param key
	 */
	public void savePushKey(String key){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pushkey", key);
		editor.commit();
		
		// Uploads right after the local commit, so the request carries the key just stored;
		// nothing is sent when no user is logged in.
		this.serverPushKey();
	}
	
	public String getPushKey(){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Empty when no key has been saved; serverPushKey sends it as is.
		String pushkey = sp.getString("pushkey", "");
		
		return pushkey;
		
	}
	
	/**
	 * 初始化百度地图
	 */
	private void initMap(){
		SDKInitializer.initialize(getApplicationContext());
	}
	
	/**
	 * 监听应用程序是否处于活跃状态
	 */
	public boolean isAppOnForeground() {
		// Local variable that shadows the isActive field; this method never changes the field.
		boolean isActive = false;  
		
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses can return null; that case is reported as background.
		if (appProcesses == null)
			return false;
		// Foreground only if a process whose name equals the package name has foreground
		// importance; processes with other names are not considered.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {
				isActive = true;
				Log.i(Constants.MY_LOG, "前台" + appProcess.processName);
				return isActive;
			}
		}
		Log.i(Constants.MY_LOG, "后台");
		return isActive;
	}

	/**
	 * 返回是否处于打开状态
	 * @return
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * 改变活跃状态
	 * @param isActive
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	/**
	 * 服务器存储用户的推送Key
	 */
	public void serverPushKey(){
		
		// Does nothing when no user is logged in.
		if(this.readLoginUser() != null){
			UserInfo user = this.readLoginUser();
			
			RequestParams params = new RequestParams();
			
			// Sends the push key currently stored, which may be empty.
			params.put("userId", user.getId());
			params.put("pushKey", this.getPushKey());
			
			// The request is asynchronous, and only onSuccess is overridden, so on failure the
			// stored user keeps its previous push key.
			AsyncHttpClientUtil.post(Constants.ServerURL.UpdatePushKey,
					params, new JsonHttpResponseHandler(){

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							
							// The response is mapped onto ResultData, whose success flag decides
							// whether the local copy is updated.
							ResultData resultData = JSON.parseObject(response.toString(), ResultData.class);
							
							// Copies the push key into the locally stored user once the server
							// has stored it, unless the user has logged out meanwhile.
							UserInfo user =MyApplication.getInstance().readLoginUser();
							if(resultData.isSuccess() && user != null){
								user.setPushKey(MyApplication.getInstance().getPushKey());
								MyApplication.getInstance().saveUserInfo(user);
							}
						}
				
			});
		}
		
	}
	

}

// Stand-in for the Getui SDK's PushManager: a client id kept in preferences and broadcast to the app's push receiver; the alias is recorded (no push server).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
	}

	public void initialize(Context context) {
		String clientId = prefs(context).getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("clientid", clientId).commit();
		}
		context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(context.getPackageName())
				.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID).putExtra("clientid", clientId));
	}

	public boolean bindAlias(Context context, String alias) {
		return prefs(context).edit().putString("alias", alias).commit();
	}

	public boolean unBindAlias(Context context, String alias) {
		return prefs(context).edit().remove("alias").commit();
	}
}

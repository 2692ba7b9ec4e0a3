/*
 * Takes the launch class from the manifest at run time, so the test follows whichever activity is
 * the launcher. It captures only after two waits, since the screen is complete only once the
 * version check is answered and the banner has rotated once.
 */
package com.welleno.taxiapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.server.TaxiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * 程序的启动：按清单里 MAIN/LAUNCHER 的 intent 创建启动页（Robolectric 作宿主，替代服务器应答），
 * 打印屏幕上的文字，并把画面写到 target/screen.png。运行：mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		// 等启动页的请求（版本检查）得到应答
		await(() -> TaxiServer.store().last("/mobile/user/android-version") != null);
		// 轮播第一次轮换（1 秒后）才显示标题、点亮小圆点
		await(() -> ((TextView) activity.findViewById(R.id.tv_title)).length() > 0);
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + cls.getSimpleName());
		print(root);
		// Native graphics mode lets draw produce real pixels; the size comes from the decor view
		// laid out by setup.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The path is relative to the working directory, so the target folder must exist;
		// try-with-resources closes the file.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== target/screen.png " + root.getWidth() + "x" + root.getHeight());
	}

	private static void print(View v) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
		// Depth-first in child order, so texts print in layout order.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}

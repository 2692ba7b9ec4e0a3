/*
 * Shows a banner carousel: it builds five image pages with fixed drawable backgrounds, adds one
 * dot per banner to the dot container, and attaches an adapter and a page listener to the
 * ViewPager. Selecting a page shows that banner's title and moves the focused dot. ScrollTask
 * advances currentItem by one, wrapping at the page count, and posts a message whose handler moves
 * the pager to currentItem. initData casts the context to Activity and finds views by id, so the
 * context must be an Activity whose layout has dot_container, vp and tv_title.
 */
package com.welleno.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.welleno.taxiapp.R;
import com.welleno.util.VolleyUtil;
import com.welleno.view.pojo.BannerScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 这个类为自定义的组件，轮播，横幅控件！
 */
public class BannerScrollViewPage {
	/**
	 * Shared by the page listener, the click listener and ScrollTask; volatile so a value written
	 * on the scheduler thread is seen by the thread that handles the message.
	 */
	private volatile int currentItem = 0;
	private List<ImageView> imageViews;// 滑动的图片集合
	private List<View> dotViews;// 图片标题正文的那些点
	private List<BannerScroll> bannerScrolls; // 图片的实体类集合
	private LinearLayout dotContainer;// 小圆点的容器
	private ViewPager viewPager;
	private Context context;
	private ScheduledExecutorService scheduledExecutorService;
	private ImageLoader mImageLoader;
	private Activity activity;
	private TextView tv_title;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * ScrollTask changes pages only through this message rather than touching the view itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * 开始准备数据
	 */

	public BannerScrollViewPage(Context context, LinearLayout dotContainer , TextView tv_title , ViewPager viewPager ) {
		// No banners yet: initData builds no dots and the adapter shows no page.
		this.bannerScrolls = new ArrayList<BannerScroll>();
		this.context = context;
		this.dotContainer = dotContainer;
		this.tv_title = tv_title ;
		this.viewPager =viewPager ;
		// initData replaces the passed dotContainer and viewPager with the views it finds by id in
		// the Activity.
		initData();
	}

	/**
	 * 开始准备数据
	 */

	public BannerScrollViewPage(Context context ,List<BannerScroll> bannerScrolls ) {
		this.context = context;
		this.bannerScrolls = bannerScrolls ;
		activity = (Activity)context ;
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
		
		mImageLoader = VolleyUtil.getInstance(context)
				.getmImageLoader();

		// Five pages are always built, independent of bannerScrolls; the adapter shows no more pages
		// than there are images, so banners beyond five are not shown.
		ImageView imageView1 = new ImageView(context);
		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView1.setBackgroundResource(R.drawable.b01);
		imageView1.setOnClickListener(new ImageClickListener());
		imageViews.add(imageView1);
		
		ImageView imageView2 = new ImageView(context);
		imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView2.setBackgroundResource(R.drawable.b02);
		imageView2.setOnClickListener(new ImageClickListener());
		imageViews.add(imageView2);

		ImageView imageView3 = new ImageView(context);
		imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView3.setBackgroundResource(R.drawable.b03);
		imageView3.setOnClickListener(new ImageClickListener());
		imageViews.add(imageView3);
		
		ImageView imageView4 = new ImageView(context);
		imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView4.setBackgroundResource(R.drawable.b04);
		imageView4.setOnClickListener(new ImageClickListener());
		imageViews.add(imageView4);
		
		ImageView imageView5 = new ImageView(context);
		imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView5.setBackgroundResource(R.drawable.zhaoshang);
		imageView5.setOnClickListener(new ImageClickListener());
		imageViews.add(imageView5);
		
		// 获取点点
		dotContainer = (LinearLayout)((Activity) context).findViewById(R.id.dot_container) ;
		
		// One dot per banner, sized 14 by 14 pixels with 3 pixels on each side, and all start
		// unfocused; dot i belongs to page i.
		for (int i = 0; i < bannerScrolls.size(); i++) {
			// 点的参数
			View dotView = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14,14);
			layoutParams.setMargins(3, 0, 3, 0); /* 设置小点之间的间隔 */
			dotView.setLayoutParams(layoutParams);/* 每个小点的大小 */
			dotView.setBackgroundResource(R.drawable.dot_normal);
			dotContainer.addView(dotView);
			dotViews.add(dotView);
		}
		
		viewPager = (ViewPager)((Activity) context).findViewById(R.id.vp) ;
		// The adapter is set only after imageViews is filled, since getCount and instantiateItem
		// read that list.
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
	}

	/**
	 * 填充ViewPager的页面适配器
	 */
	private class MyAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			// Pages come from imageViews and titles from the banner list, so only indices both
			// lists cover are pages.
			return Math.min(bannerScrolls.size(), imageViews.size());
		}

		/**
		 * Each position always returns the same ImageView instance; destroyItem removes it from
		 * the pager, so it can be added again later.
		 */
		@Override
		public Object instantiateItem(View container, int position) {//这个方法用来实例化页卡
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {//这个方法用来销毁页卡
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own views, matching what instantiateItem returns.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	// 页面切换事件：更新标题和小圆点
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0, so the first selection clears dot 0 before it focuses the new dot.
         */
        private int oldPosition = 0 ;
		@Override
		public void onPageSelected(int position) {
			currentItem = position; /*当前正在显示的界面图片位置*/
			// The title view is looked up in the Activity again on every selection.
			tv_title = (TextView)((Activity) context).findViewById(R.id.tv_title);
			tv_title.setText(bannerScrolls.get(position).getTitle()); /* 将当前图片的标题显示出来 */
			dotViews.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dotViews.get(position).setBackgroundResource(R.drawable.dot_focused); /*将当前小点设置为焦点 */
			 oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 图片点击监听
	 */
	class ImageClickListener implements View.OnClickListener{
		// 点击图片事件
		@Override
		public void onClick(View v) {
			// The banner is chosen by currentItem, not by the clicked view, so it is whichever
			// page was last selected or last set by ScrollTask.
			BannerScroll bs = bannerScrolls.get(currentItem);
			Log.i("guolinLog", "click-url-" + bs.getClickUrl());
		}
		
		
	}
	
	/**
	 * 自动轮播任务：切换到下一页
	 */
	
	public class ScrollTask implements Runnable {
		public void run() {
			// Locks on the current ViewPager object, so runs that share this instance do not
			// interleave their updates.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				// Wraps by the page count, e.g. 4 becomes 0 with five pages.
				currentItem = (currentItem + 1) % viewPager.getAdapter().getCount();
				// The message carries no position; the handler reads currentItem when it runs.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * The executor is only stored and returned by this class.
	 */
	public ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutorService;
	}

	public void setScheduledExecutorService(
			ScheduledExecutorService scheduledExecutorService) {
		this.scheduledExecutorService = scheduledExecutorService;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * A replacement handler receives every later ScrollTask message.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The pager does not move here; the next ScrollTask run advances from this value.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	public List<BannerScroll> getBannerScrolls() {
		return bannerScrolls;
	}

	/**
	 * The dots built in initData stay as they are.
	 */
	public void setBannerScrolls(List<BannerScroll> bannerScrolls) {
		this.bannerScrolls = bannerScrolls;
	}
}

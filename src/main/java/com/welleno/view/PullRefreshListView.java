/*
 * A ListView that turns a downward drag from the top into a refresh request. It also offers a
 * footer row that loads more data when tapped, or when a list longer than one screen stops
 * scrolling at its end. Touch handling runs a four-state machine, and setState maps each state to
 * the header's visibility, spinner and hint text. Callers must call onRefreshComplete and
 * onLoadMoreComplete when their work ends; until then, drags and load requests are ignored.
 * Pulling works only once a refresh listener is set, and the footer exists only after
 * setOnLoadListener.
 */
package com.welleno.view;

import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welleno.taxiapp.R;
import com.welleno.util.DateUtils;

/**
 * 下拉刷新、点击或滑到底部加载更多的列表。
 * 固定有一个头部行，所以数据的位置是点击位置减1。
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private int state = DONE;
	/**
	 * -1 means no drag is being tracked.
	 */
	private float startY = -1;
	private View headContent;
	private ProgressBar headProgress;
	private TextView headTips, headLastUpdated;
	private View footView;
	private ProgressBar footProgress;
	private TextView footText;
	/**
	 * Blocks a second load request until onLoadMoreComplete clears it.
	 */
	private boolean loading;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View head = LayoutInflater.from(context).inflate(R.layout.refresh_head, this, false);
		headContent = head.findViewById(R.id.head_contentLayout);
		headProgress = (ProgressBar) head.findViewById(R.id.head_progressBar);
		headTips = (TextView) head.findViewById(R.id.head_tipsTextView);
		headLastUpdated = (TextView) head.findViewById(R.id.head_lastUpdatedTextView);
		// Adding the header with isSelectable false means taps on it are not delivered as item
		// clicks.
		addHeaderView(head, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	// 设置加载更多监听，同时加上底部行（只加一次）
	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		if (footView == null) {
			footView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
			footProgress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
			footText = (TextView) footView.findViewById(R.id.load_more);
			footView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore();
				}
			});
			addFooterView(footView, null, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While REFRESHING, or when no refresh listener is set, pull tracking is skipped. The
		// event still reaches the ListView below, so normal scrolling works.
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts on touch-down only if the list is already at its top.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the finger went down mid-list, tracking starts at the point where scrolling
				// brings position 0 into view.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// 下拉距离超过60dp时松开即刷新
					float dy = (ev.getY() - startY) / 2;
					float max = 60 * getResources().getDisplayMetrics().density;
					// The finger distance is halved before the comparison. On a density-2 screen
					// max is 120 px, so a 300 px move gives dy 150 and RELEASE, a 200 px move
					// gives 100 and PULL, and moving back above the start gives DONE.
					setState(dy <= 0 ? DONE : dy > max ? RELEASE : PULL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// Only a release past the threshold starts a refresh. Lifting the finger in PULL
				// falls back to DONE without calling the listener, and CANCEL is handled the same
				// as UP.
				if (state == RELEASE) {
					setState(REFRESHING);
					refreshListener.onRefresh();
				} else {
					setState(DONE);
				}
				break;
			}
		}
		// The superclass always gets the event, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	private void setState(int s) {
		state = s;
		// DONE hides the header content entirely. The spinner shows only in REFRESHING, and DONE
		// and PULL share the pull hint.
		headContent.setVisibility(s == DONE ? View.GONE : View.VISIBLE);
		headProgress.setVisibility(s == REFRESHING ? View.VISIBLE : View.GONE);
		headTips.setText(s == RELEASE ? R.string.p2refresh_release_refresh
				: s == REFRESHING ? R.string.p2refresh_doing_head_refresh
						: R.string.p2refresh_pull_to_refresh);
	}

	// 刷新完成
	public void onRefreshComplete() {
		setState(DONE);
		// The last-updated label changes only when a refresh completes, using the current time
		// formatted as month-day hour:minute.
		headLastUpdated.setText(getContext().getString(R.string.p2refresh_refresh_lasttime)
				+ DateUtils.DateToString(new Date(), "MM-dd HH:mm"));
	}

	private void loadMore() {
		// The request is dropped when no listener is set or a load is already running.
		if (loadMoreListener != null && !loading) {
			loading = true;
			footProgress.setVisibility(View.VISIBLE);
			footText.setText(R.string.p2refresh_doing_end_refresh);
			loadMoreListener.onLoadMore();
		}
	}

	// 加载更多完成，没有底部行时什么也不做
	public void onLoadMoreComplete() {
		loading = false;
		if (footView != null) {
			footProgress.setVisibility(View.GONE);
			footText.setText(R.string.p2refresh_end_click_load_more);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 列表超过一屏且滑到底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && footView != null && getFirstVisiblePosition() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer, so the last visible position equal to
			// getCount()-1 means the footer row is on screen.
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}

// A vertical layout with a refresh header, the refreshable view and a "no more data" footer
package com.zalvarix.view.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * createRefreshableView is called from this constructor, before any subclass field initialisers
 * run.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private TextView mHeader;
	private TextView mFooter;
	private T mRefreshableView;
	private OnRefreshListener<T> mListener;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	private CharSequence mLabel = "";
	/**
	 * The header text is always this state, a line break, and then the last-updated label.
	 */
	private String mState = "";
	/**
	 * Y of the last ACTION_DOWN, from which onTouchEvent measures the pull.
	 */
	private float mDownY;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader);
		mRefreshableView = createRefreshableView(context);
		// Height 0 and weight 1 let the inner view fill the space the header and footer leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText("没有更多数据了");
		mFooter.setVisibility(GONE);
		addView(mFooter);
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		// Rewrites the header at once, even while it is hidden, keeping the current state line.
		mLabel = label;
		mHeader.setText(mState + "\n最后更新：" + mLabel);
	}

	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Posted to this view's queue, so the refresh starts on the UI thread after delayMillis,
		// as if the user had pulled.
		postDelayed(new Runnable() {
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Only hides the header, and until this is called after a refresh, the refreshing header
		// stays shown.
		mHeader.setVisibility(GONE);
	}

	public void setHasMoreData(boolean hasMoreData) {
		mFooter.setVisibility(hasMoreData ? GONE : VISIBLE);
	}

	private void showHeader(String state) {
		mState = state;
		setLastUpdatedLabel(mLabel);
		mHeader.setVisibility(VISIBLE);
	}

	private void startRefreshing() {
		// The header shows before the listener runs, so a listener that finishes at once can hide
		// it again.
		showHeader("正在刷新...");
		if (mListener != null) {
			mListener.onPullDownToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		// Take the gesture when the view is at its top and the finger moves down
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& !mRefreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Past the threshold once the finger is more than 60 dp below the down point, e.g. 165 px
		// at density 2.75.
		boolean past = ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Consumes every move, switching the prompt between pull and release as the threshold
			// is crossed.
			showHeader(past ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
			// Releasing past the threshold starts a refresh, while a shorter pull only hides the
			// header.
			if (past) {
				startRefreshing();
			} else {
				mHeader.setVisibility(GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mHeader.setVisibility(GONE);
			return true;
		}
		return false;
	}
}

/*
 * A ListView with one permanent header row and one footer row whose texts show the refresh and
 * load-more state. Refresh starts from a header tap or from a downward drag of more than 60 dp
 * that starts and ends with the first row visible. Load-more starts from a footer tap or, when
 * automatic, when scrolling stops on the last row. Both paths go through doRefresh or doLoadMore,
 * which refuse while either operation runs, set the busy flag and call the listener; the caller
 * clears the flag with onRefreshComplete or onLoadMoreComplete, and each state change ends in
 * showState.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 始终有且只有一个头部（位置 0），点击或下拉头部刷新；canLoadMore 时底部显示“加载更多”，
 * 点击它或（autoLoadMore 时）滚动到底部加载更多。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView headerText;
	private final TextView footerText;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * Refresh is on and load-more off by default; the footer stays hidden until
	 * setCanLoadMore(true).
	 */
	private boolean canRefresh = true;
	private boolean canLoadMore;
	private boolean autoLoadMore = true;
	private boolean moveToFirstItemAfterRefresh;
	/**
	 * doRefresh and doLoadMore each check both flags, so a busy refresh blocks load-more and the
	 * other way round.
	 */
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no drag is being tracked, because the touch did not start with the first row
	 * visible.
	 */
	private float downY = -1;

	public SingleLayoutListView(Context context) {
		this(context, null);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = rowText(context);
		footerText = rowText(context);
		footerText.setVisibility(GONE);
		// 文本包在 LinearLayout 中，文本隐藏时该行高度为 0
		addHeaderView(wrap(headerText), null, false);
		// Added as non-selectable rows; taps are handled by the TextView listeners set below.
		addFooterView(wrap(footerText), null, false);
		headerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doRefresh();
			}
		});
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLoadMore();
			}
		});
		setOnScrollListener(this);
		// Applies the initial state: header shows the pull text, footer hidden.
		showState();
	}

	private TextView rowText(Context context) {
		TextView text = new TextView(context);
		// Truncates rather than rounds: at density 2.75, 8 dp gives 22 px.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(13);
		text.setTextColor(Color.GRAY);
		return text;
	}

	private View wrap(TextView text) {
		LinearLayout row = new LinearLayout(getContext());
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private void showState() {
		// The header stays visible during a refresh even if refresh was switched off meanwhile, so
		// its progress text is not lost.
		headerText.setVisibility(canRefresh || refreshing ? VISIBLE : GONE);
		headerText.setText(refreshing ? "正在刷新..." : "下拉刷新");
		footerText.setVisibility(canLoadMore ? VISIBLE : GONE);
		footerText.setText(loading ? "正在加载..." : "加载更多");
	}

	private void doRefresh() {
		// Refuses while either operation runs, so refreshes and loads started by tap, drag or
		// scroll never overlap.
		if (!canRefresh || refreshing || loading) {
			return;
		}
		// Flag and text are set before the listener runs, so a listener that calls
		// onRefreshComplete synchronously leaves the header idle.
		refreshing = true;
		showState();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void doLoadMore() {
		if (!canLoadMore || refreshing || loading) {
			return;
		}
		loading = true;
		showState();
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * Shows the header in its refreshing state. It does not call the OnRefreshListener: the caller
	 * requests the data itself.
	 */
	public void goRefresh() {
		// No guard here: this sets the flag even when refresh is off or a load is running, which
		// shows the header and blocks both triggers until onRefreshComplete.
		refreshing = true;
		showState();
	}

	/** 刷新结束，恢复头部；可重复调用 */
	public void onRefreshComplete() {
		refreshing = false;
		showState();
		// Position 0 is the header row, not the first data row.
		if (moveToFirstItemAfterRefresh) {
			setSelection(0);
		}
	}

	/** 加载更多结束，恢复底部；可重复调用 */
	public void onLoadMoreComplete() {
		loading = false;
		showState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Tracks the drag only if it begins while position 0, the header, is the first visible
			// row.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 在顶部下拉超过 60dp 松开即刷新
			if (downY >= 0 && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
				// At density 3 the threshold is 180 px: down at y = 100 and up at y = 300 moves
				// 200 px, which triggers.
				doRefresh();
			}
			// Reset after every release so the next gesture starts untracked.
			downY = -1;
			break;
		default:
			break;
		}
		// The event is always passed on, so scrolling and clicks work as usual; the drag check
		// only observes.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 有数据行且停在最后一行时自动加载
		if (scrollState == SCROLL_STATE_IDLE && autoLoadMore
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer: with 5 data rows the count is 7 and the
			// last position, 6, is the footer; the count check skips lists with no data rows.
			doLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
		showState();
	}

	/**
	 * Turning load-more off hides the footer even mid-load; the loading flag stays set until
	 * onLoadMoreComplete.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		showState();
	}

	/**
	 * Affects only the scroll-stop trigger; a footer tap still loads.
	 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	/** 布局变化时从不自动刷新；保留该设置以兼容调用方 */
	public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
	}
}

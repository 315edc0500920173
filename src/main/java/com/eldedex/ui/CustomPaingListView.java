/*
 * Adds load-more paging to a ListView: as its own scroll listener it tracks how far the list is
 * shown, and when scrolling settles with the last row visible it adds the loading footer and calls
 * the OnLoadListener. ifLoading blocks further requests until loadComplete clears it and removes
 * the footer.
 */
package com.eldedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;

/**
 * 分页加载的 ListView：滑到底部时在底部显示“加载中”，并通知 OnLoadListener 加载下一页，
 * 加载完后调用 loadComplete() 去掉底部视图。
 * 页脚只在加载中时挂在列表上，所以 getFooterViewsCount() 为 0 表示当前没有在加载。
 * 界面若自己调用 setOnScrollListener，就由它自己判断何时加载（调用 showLoadingView 和 onLoad）。
 */
public class CustomPaingListView extends ListView implements AbsListView.OnScrollListener {

    //是否正在加载
    public boolean ifLoading = false;

    private View footerView;

    private OnLoadListener mOnLoadListener;

    //最后一个可见行及总行数
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;

    public CustomPaingListView(Context context) {
        super(context);
        initView(context);
    }

    public CustomPaingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomPaingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The footer is inflated once, and this same view is added and removed each time.
        footerView = View.inflate(context, R.layout.footer, null);
        TextView tv = footerView.findViewById(R.id.tv);
        if (tv != null) {
            tv.setText(R.string.app_loading_data);
        }
        super.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    /**
     * 显示底部“加载中”
     */
    public void showLoadingView() {
        ifLoading = true;
        if (getFooterViewsCount() == 0) {
            // The count check keeps a repeated call from adding the footer twice; passing false
            // makes the footer row not selectable.
            addFooterView(footerView, null, false);
        }
    }

    /**
     * 加载完成，去掉底部“加载中”
     */
    public void loadComplete() {
        ifLoading = false;
        if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible position. Example: first 10, visible 5 and total 15
        // give 15, equal to the total, so the last row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is asked for once scrolling stops with the last row on screen.
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0
                && lastVisibleItem == totalItemCount && !ifLoading && mOnLoadListener != null) {
            // The footer is shown before onLoad runs, so a listener that finishes at once and
            // calls loadComplete inside onLoad still removes it.
            showLoadingView();
            mOnLoadListener.onLoad();
        }
    }

    //加载更多的回调
    public interface OnLoadListener {
        void onLoad();
    }
}

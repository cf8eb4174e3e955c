/*
 * Keeps a list of the content children and, when a status is requested, hides them and shows a
 * single full-size TextView created on first use. The content list is rebuilt before every switch,
 * so children added after inflation are also covered. The retry listener is stored separately and
 * only read when the status text is tapped. reset removes the text view, so the next status shows
 * a freshly made one.
 */
package com.caldalia.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Container that shows either its own children (the content) or one status view in their place:
 * empty, error or no network. The error and no-network views call the retry listener when tapped.
 */
public class MultipleStatusView extends RelativeLayout {
    /**
     * The only values ever assigned to viewStatus; getViewStatus returns one of them.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_NO_NETWORK = 3;

    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String DEFAULT_ERROR = "加载失败，点击重试";
    private static final String DEFAULT_NO_NETWORK = "网络不可用，点击重试";

    /**
     * Every child except statusText. The contains check lets collectContentViews run repeatedly
     * without adding duplicates.
     */
    private final List<View> contentViews = new ArrayList<>();
    /**
     * Null until the first non-content status and again after reset. Otherwise one instance is
     * reused for every status.
     */
    private TextView statusText;
    /**
     * Read at tap time, not when the status is shown. Setting it after showError still works, and
     * null makes a tap do nothing.
     */
    private OnClickListener onRetryClickListener;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only after inflation, and statusText is still null here,
        // so every child counts as content.
        collectContentViews();
    }

    private void collectContentViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // statusText is a child once added. Counting it as content would let showContent make
            // it visible again.
            if (child != statusText && !contentViews.contains(child)) {
                contentViews.add(child);
            }
        }
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        collectContentViews();
        for (View view : contentViews) {
            view.setVisibility(VISIBLE);
        }
        // Null when no status has been shown yet, or right after reset.
        if (statusText != null) {
            statusText.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /** An empty or null message shows the default text. */
    public void showEmpty(String message) {
        // showEmpty() passes null, which TextUtils.isEmpty treats like "", so the default text
        // appears.
        showStatus(STATUS_EMPTY, TextUtils.isEmpty(message) ? DEFAULT_EMPTY : message, false);
    }

    public void showError() {
        showStatus(STATUS_ERROR, DEFAULT_ERROR, true);
    }

    public void showNoNetwork() {
        showStatus(STATUS_NO_NETWORK, DEFAULT_NO_NETWORK, true);
    }

    /** Drops the status view (it is made again when next needed) and shows the content. */
    public void reset() {
        if (statusText != null) {
            // The removed view was never in contentViews, so that list needs no cleanup.
            removeView(statusText);
            statusText = null;
        }
        showContent();
    }

    /**
     * Shared by empty, error and no-network. The retry flag decides whether the text reacts to
     * taps.
     */
    private void showStatus(int status, String message, boolean retry) {
        viewStatus = status;
        collectContentViews();
        for (View view : contentViews) {
            view.setVisibility(GONE);
        }
        // Created lazily and added last with MATCH_PARENT, so it fills the container and the whole
        // area takes the tap.
        if (statusText == null) {
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(statusText, lp);
        }
        statusText.setText(message);
        statusText.setVisibility(VISIBLE);
        // Passing null for the empty status drops a retry listener left over from an earlier error
        // or no-network status.
        statusText.setOnClickListener(retry ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        } : null);
        // Set explicitly because setOnClickListener(null) does not clear clickability turned on by
        // an earlier non-null listener.
        statusText.setClickable(retry);
    }
}

/*
 * Base for fragments that inflate a layout, bind it with ButterKnife, run setup hooks in a fixed
 * order, and turn user-visibility changes into onVisible and onInvisible calls. onCreateView
 * drives the order: onPrepare, inflation (once per instance), binding, initView, initListeners,
 * the first visibility check, initData, then initListener. It implements the BaseView callbacks
 * with a shared loading dialog, a single toast, and hooks for errors and empty results. It also
 * offers a title bar whose views are found by fixed ids in rootView. setTitle or setTitleBar must
 * run before the color and background setters, which use those fields directly.
 */
package com.caldalia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.caldalia.R;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.DebugLog;

public abstract class BaseFragment extends ImmersionFragment implements View.OnClickListener, BasePage,
        BaseView {
    /**
     * Mirrors the last state handled by updateVisibility and stays false until the view exists.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewCreated = false;
    /**
     * Set once onVisible has run since the view was created; it gates onInvisible and is reset in
     * onDestroyView.
     */
    protected boolean isDataLoaded = false;
    protected Unbinder unbinder;
    protected Context mContext;
    protected Activity activity;
    public LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Kept across onDestroyView, so a recreated view reuses the same inflated tree instead of
     * inflating again.
     */
    public View rootView;
    /**
     * Paging state for subclasses; nothing in this class reads or changes it.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    private CustomProgressDialog loadingDialog;
    private ToastHelper toast;
    private RelativeLayout titleBar;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    /**
     * Lets onClick choose between the listener and finishing the Activity; it turns true even when
     * setLeftClickListener gets null, and the null check in onClick then still falls back to
     * finish.
     */
    private boolean hasLeftClickListener = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // On first creation rootView is still null here, so onPrepare must not touch it or any
        // bound view.
        this.onPrepare();
        if (rootView == null) {
            rootView = inflater.inflate(this.getLayoutId(), container, false);
        }
        if (rootView != null) {
            // Binding runs on every onCreateView, including reuse of a kept rootView;
            // onDestroyView unbinds to match.
            this.unbinder = ButterKnife.bind(this, rootView);
        }
        this.mContext = getContext();
        this.activity = getActivity();
        // A new dialog is built each time the view is created, tied to the current context.
        loadingDialog = new CustomProgressDialog(mContext);
        // Must be set before updateVisibility, which returns early while it is false.
        this.isViewCreated = true;
        this.initView();
        this.initListeners();
        // Applies a visible hint that arrived before the view existed, so onVisible runs after
        // initView and before initData.
        this.updateVisibility();
        this.initData();
        this.initListener();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super stores the hint first, so updateVisibility reads the new value through
        // getUserVisibleHint.
        this.updateVisibility();
        if (isViewCreated) {
            // Only after view creation; an earlier hint is applied later by onCreateView through
            // updateVisibility, without this callback.
            onUserVisibleChanged(isVisibleToUser);
        }
    }

    private void updateVisibility() {
        if (!isViewCreated) {
            return;
        }
        if (getUserVisibleHint()) {
            this.onVisible();
            this.isDataLoaded = true;
            this.isVisibleToUser = true;
        } else {
            // Example: a fragment created hidden, then shown, then hidden gets onVisible once and
            // onInvisible once; the initial hidden state calls nothing.
            if (isDataLoaded) {
                this.onInvisible();
            }
            this.isVisibleToUser = false;
        }
    }

    protected void onUserVisibleChanged(boolean visibleChanged) {
    }

    /**
     * Called first in onCreateView, before the layout is inflated.
     */
    protected void onPrepare() {
    }

    /**
     * Called once the views are set up, right after initView.
     */
    protected void initListeners() {
    }

    /**
     * Called at the end of onCreateView, after initData.
     */
    protected void initListener() {
    }

    @Override
    public void initImmersionBar() {
    }

    /**
     * Called when a request of this page finishes (hideLoading).
     */
    protected void onLoadFinished() {
    }

    /**
     * Called when a request of this page fails (showError).
     */
    protected void onLoadError() {
    }

    /**
     * Called when a result arrives without data.
     */
    protected void onNoData() {
    }

    /**
     * Refresh and load-more both on; a subclass that implements the listeners receives them (as
     * BaseActivity.setupRefreshLayout).
     */
    public void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Listeners are attached only when the subclass itself implements these interfaces;
        // otherwise refresh and load-more are enabled with no handler set here.
        if (this instanceof OnRefreshListener) {
            refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        }
        if (this instanceof OnLoadMoreListener) {
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    /**
     * Called once, the first time the page is shown (ImmersionFragment's lazy hook).
     */
    public void lazyLoad() {
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        // lazyLoad runs after ImmersionFragment's own lazy step.
        lazyLoad();
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
        // The toast comes before the hook; an empty message shows nothing but still calls
        // onLoadError.
        onLoadError();
    }

    @Override
    public void showLoading() {
        // The check keeps a second request from stacking another dialog while one is showing.
        if (loadingDialog != null && !loadingDialog.isDialogShowing()) {
            loadingDialog.createAndShow(mContext, mContext.getResources().getString(R.string.public_loading), true, null);
        }

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.hide();
        }
        // Runs even when no dialog was showing, so onLoadFinished fires on every hideLoading call.
        onLoadFinished();
    }

    @Override
    public void onResult(int key, Object obj) {
        // Skips results that arrive after the fragment is detached, so onNoData never runs without
        // a host.
        if(!isAdded()){
            return;
        }
        // A null result calls onNoData; a non-null one is left to subclass overrides.
        if (obj == null) {
            onNoData();
        }
        DebugLog.logError("BASE", "正常执行");
    }

    @Override
    public void onError2(int key, String message) {
        // Passes the context, message and key on to AppPrefs.redirectToLoginIfSignedIn; nothing
        // else is handled here.
        AppPrefs.redirectToLoginIfSignedIn(mContext,message,key);
    }


    @Override
    public void onDestroyView() {
        // Resetting both flags makes updateVisibility do nothing until the next onCreateView, and
        // the next shown state calls onVisible again.
        isViewCreated = false;
        isDataLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * 消息提示
     */
    public void showToastMessage(String text) {
        // Null or empty text is ignored; otherwise the previous toast is cancelled, so a new
        // message replaces the old one instead of queuing behind it.
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastHelper.makeToast(mContext, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public interface OnLeftClickListener {
        void onLeftClick(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }

    public void setLeftClickListener(OnLeftClickListener l) {
        leftClickListener = l;
        hasLeftClickListener = true;
    }

    public void setRightClickListener(OnRightClickListener l) {
        rightClickListener = l;
    }

    public void setTitle(String title) {
        // Looks the four views up on every call; if the layout lacks these ids, the calls below
        // throw NullPointerException.
        titleBar = (RelativeLayout) rootView.findViewById(R.id.public_bar_rel);
        leftText = (TextView) rootView.findViewById(R.id.public_left_text);
        titleText = (TextView) rootView.findViewById(R.id.public_bar_text);
        rightText = (TextView) rootView.findViewById(R.id.public_right_text);

        // The left view stays visible with empty text and sends clicks to onClick, which finishes
        // the Activity unless a listener was set; the right view is hidden and cannot be clicked.
        leftText.setText("");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);
        titleText.setText(title);
        rightText.setClickable(false);
        rightText.setText("");
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setTitleBar(String left, String title, String right) {
        titleBar = (RelativeLayout) rootView.findViewById(R.id.public_bar_rel);
        leftText = (TextView) rootView.findViewById(R.id.public_left_text);
        titleText = (TextView) rootView.findViewById(R.id.public_bar_text);
        rightText = (TextView) rootView.findViewById(R.id.public_right_text);

        // "close" keeps the left text, removes its drawables and disables clicks; any other value
        // becomes the text. Both left and right must be non-null because equals is called on them.
        if (left.equals("close")) {
            leftText.setClickable(false);
            leftText.setCompoundDrawables(null, null, null, null);
        } else {
            leftText.setText(left);
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(this);
        }
        titleText.setText(title);
        // An empty right string hides the right view; any other text shows it and sends its clicks
        // to onClick.
        if (right.equals("")) {
            rightText.setClickable(false);
            rightText.setText("");
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setText(right);
            rightText.setVisibility(View.VISIBLE);
            rightText.setClickable(true);
            rightText.setOnClickListener(this);
        }
    }

    public void setRightText(String right) {
        // Looks the view up only when no earlier setTitle or setTitleBar has cached it.
        if (rightText == null) {
            rightText = (TextView) rootView.findViewById(R.id.public_right_text);
        }
        if (right.equals("")) {
            rightText.setClickable(false);
            rightText.setText("");
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setText(right);
            rightText.setVisibility(View.VISIBLE);
            rightText.setClickable(true);
            rightText.setOnClickListener(this);
        }
    }

    public void setLeftText(String left) {
        if (leftText == null) {
            leftText = (TextView) rootView.findViewById(R.id.public_left_text);
        }
        if (left.equals("")) {
            leftText.setClickable(false);
            leftText.setText("");
            leftText.setVisibility(View.INVISIBLE);
        } else {
            leftText.setText(left);
            leftText.setVisibility(View.VISIBLE);
            leftText.setClickable(true);
            leftText.setOnClickListener(this);
        }
    }

    /**
     * 设置标题栏颜色
     */
    public void setTitleBarColor(String color) {
        // A string with # is parsed, and a malformed one throws from Color.parseColor; a string
        // without # falls back to white. Needs titleBar from setTitle or setTitleBar.
        if (color.contains("#")) {
            titleBar.setBackgroundColor(Color.parseColor(color));
        } else {
            titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


    /**
     * 设置标题栏背景
     * 	参数为1时为透明背景
     */
    public void setTitleBarBackground(int image) {
    	// The value 1 is taken as a flag for a fully transparent background (alpha 00); any other
    	// value is used as a drawable resource id.
    	if(image==1){
    		titleBar.setBackgroundColor(Color.parseColor("#00FFFFFF"));
    	}else{
    		titleBar.setBackgroundResource(image);
    	}
    }
    
    /**
     * 设置标题栏字体颜色
     */
    public void setTitleColor(int color) {
        // Resolves the resource through the host Activity, so the fragment must be attached and
        // the title bar already set up.
        ColorStateList csl = getActivity().getBaseContext().getResources().getColorStateList(color);
        if (csl != null) {
            leftText.setTextColor(csl);
            titleText.setTextColor(csl);
            rightText.setTextColor(csl);
        }
    }

    /**
     * 设置标题栏字体颜色
     * @param code   如：#ff00ff
     */
    public void setAllTextColor(String code) {
        // Same # rule as setTitleBarColor: with # all three texts take the parsed color, otherwise
        // they turn white.
        if(code.contains("#")) {
            leftText.setTextColor(Color.parseColor(code));
            titleText.setTextColor(Color.parseColor(code));
            rightText.setTextColor(Color.parseColor(code));
        } else {
            leftText.setTextColor(Color.parseColor("#ffffff"));
            titleText.setTextColor(Color.parseColor("#ffffff"));
            rightText.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public void performRightClick() {
        // Runs whatever listener the right view has, which after setTitleBar or setRightText with
        // text is onClick.
        rightText.callOnClick();
    }

    public void setLeftTextStyle(int textColor, int icon) {
        ColorStateList csl = getActivity().getBaseContext().getResources().getColorStateList(textColor);
        if (csl != null) {
            leftText.setTextColor(csl);
        }

        Drawable drawable = getResources().getDrawable(icon);
        // setCompoundDrawables needs explicit bounds, so the drawable gets its minimum size; the
        // icon sits after the text with 5px of padding.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftText.setCompoundDrawablePadding(5);
        leftText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftTextColorAndIcon(String color,int icon) {
        leftText.setTextColor(Color.parseColor(color));
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftText.setCompoundDrawablePadding(5);
        leftText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftTextColorRes(int color) {
        ColorStateList csl = getActivity().getBaseContext().getResources().getColorStateList(color);
        if (csl != null) {
            leftText.setTextColor(csl);
        }
    }
    public void setLeftTextColorHex(String color) {
        leftText.setTextColor(Color.parseColor(color));
    }

    public void setLeftIcon(int icon) {
    	// 1 hides the left view with GONE, freeing its space; any other value is a drawable id
    	// shown before the text.
    	if(icon==1){
    		leftText.setVisibility(View.GONE);
    	}else{
    		leftText.setVisibility(View.VISIBLE);
    		Drawable drawable = getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftText.setCompoundDrawablePadding(5);
            leftText.setCompoundDrawables(drawable, null, null, null);
    	}
    }

    public void setRightBackground(int icon) {
        // Also makes the right view visible, undoing the hiding done by setTitle or an empty right
        // text; clickability stays as it was.
        rightText.setVisibility(View.VISIBLE);
        rightText.setBackgroundResource(icon);
    }

    public void setRightLeftIcon(int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawablePadding(5);
        // Puts the icon before the right text; setRightRightIcon puts it after.
        rightText.setCompoundDrawables(drawable, null, null, null);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightRightIcon(int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawablePadding(5);
        rightText.setCompoundDrawables(null, null, drawable, null);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColorHex(String color) {
        rightText.setTextColor(Color.parseColor(color));
    }

    public void setRightTextColorRes(int color) {
        ColorStateList csl = getActivity().getBaseContext().getResources().getColorStateList(color);
        if (csl != null) {
            rightText.setTextColor(csl);
        }
    }

    public void setRightTextStyle(int textColor, int icon) {
        ColorStateList csl = getActivity().getBaseContext().getResources().getColorStateList(textColor);
        if (csl != null) {
            rightText.setTextColor(csl);
        }

        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawablePadding(5);
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightTextColorAndIcon(String color,int icon) {
        rightText.setTextColor(Color.parseColor(color));
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawablePadding(5);
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.public_left_text:
                // The listener is used only after setLeftClickListener; otherwise the left button
                // closes the host Activity.
                if (leftClickListener != null && hasLeftClickListener) {
                    leftClickListener.onLeftClick(v);
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.public_right_text:
                // Without a listener, a right click does nothing.
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
                break;

            default:
                break;
        }
    }

    public boolean checkLogin(int goToTypeId) {
        // An empty auth key counts as logged out: it opens LoginHintActivity with goToTypeId under
        // "goToPageType" and returns false, so callers should go on only when this returns true.
        if (TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
            Intent intent = new Intent(mContext, LoginHintActivity.class);
            intent.putExtra("goToPageType", goToTypeId);
            mContext.startActivity(intent);
            return false;
        } else {
            return true;
        }

    }


}

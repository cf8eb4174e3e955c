package com.caldalia.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.utils.CustomProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.easeim.callback.ResultCallback;
import com.caldalia.easeim.model.Resource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Base for the screens. Subclasses use one of two styles: getLayoutId() (the base sets the
 * content and binds views) with initView()/initData(), or initLayout() (which sets the content
 * itself) with initData()/initEvent()/initListener(). It also drives the shared title bar (same
 * view ids as BaseFragment), the loading dialog and toasts, and registers with AppManager.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseView {
    protected Activity activity;
    protected Context context;
    public int pageNum = 1;
    public int pageSize = 10;
    protected Unbinder unbinder;
    private CustomProgressDialog loadingDialog;
    private ToastHelper toast;
    private RelativeLayout titleBar;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;

    public interface LeftClickListener {
        void onLeftClick(View view);
    }

    public interface RightClickListener {
        void onRightClick(View view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        AppManager.getInstance().addActivity(this);
        loadingDialog = new CustomProgressDialog(this);
        initLayout();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView();
        initData();
        initEvent();
        initListener();
    }

    /**
     * The layout the base sets as content; 0 when initLayout sets it.
     */
    public int getLayoutId() {
        return 0;
    }

    public void initLayout() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    public void initListener() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.public_bar_status).statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    // ---- BaseView ----

    /**
     * Presenters report results here; subclasses handle them in onRequestSuccess.
     */
    @Override
    public void onResult(int key, Object obj) {
        onRequestSuccess(key, obj);
    }

    public void onRequestSuccess(int key, Object obj) {
    }

    @Override
    public void onError2(int key, String message) {
        AppPrefs.redirectToLoginIfSignedIn(this, message, key);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        // The guard stops repeated calls from stacking a second dialog.
        if (loadingDialog != null && !loadingDialog.isDialogShowing() && !isFinishing()) {
            loadingDialog.createAndShow(this, getResources().getString(R.string.public_loading), true, null);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.hide();
        }
    }

    /**
     * Hands an EaseIM repository result to its callback by status; an error is also shown unless
     * the callback hides it.
     */
    public <T> void handleResource(Resource<T> response, ResultCallback<T> callback) {
        switch (response.status) {
            case SUCCESS:
                callback.onSuccess(response.data);
                break;
            case ERROR:
                if (!callback.hideErrorMsg) {
                    showToast(response.getMessage());
                }
                callback.onError(response.errorCode, response.getMessage());
                break;
            case LOADING:
                callback.onLoading(response.data);
                break;
        }
    }

    /**
     * Hides the soft keyboard of the focused view.
     */
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // ---- toasts ----

    public void showToast(String text) {
        showToast(this, text, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty text shows nothing. The previous toast is cancelled, so rapid messages
     * replace each other.
     */
    public void showToast(Context context, String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastHelper.makeToast(context, text, duration);
            toast.show();
        }
    }

    public void showToastRes(int resId) {
        showToast(getResources().getString(resId));
    }

    // ---- title bar ----

    private void findTitleBar() {
        if (titleBar == null) {
            titleBar = (RelativeLayout) findViewById(R.id.public_bar_rel);
            leftText = (TextView) findViewById(R.id.public_left_text);
            titleText = (TextView) findViewById(R.id.public_bar_text);
            rightText = (TextView) findViewById(R.id.public_right_text);
        }
    }

    /**
     * Title only: the left view acts as back, the right view is hidden.
     */
    public void initTitleBar(String title) {
        findTitleBar();
        leftText.setText("");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);
        titleText.setText(title);
        rightText.setClickable(false);
        rightText.setText("");
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setupTitleBar(String left, String title, String right) {
        findTitleBar();
        // The literal "close" disables the left action and removes its icon.
        if ("close".equals(left)) {
            leftText.setClickable(false);
            leftText.setCompoundDrawables(null, null, null, null);
        } else {
            leftText.setText(left);
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(this);
        }
        titleText.setText(title);
        setRightText(right);
    }

    public void setTitleText(String title) {
        findTitleBar();
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);
        titleText.setText(title);
    }

    /**
     * An empty text hides the right view and makes it unclickable.
     */
    public void setRightText(String right) {
        findTitleBar();
        if (TextUtils.isEmpty(right)) {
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

    /**
     * 1 removes the left view; any other value is an icon shown left of its text.
     */
    public void setLeftIcon(int icon) {
        findTitleBar();
        if (icon == 1) {
            leftText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftText.setCompoundDrawablePadding(5);
            leftText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setRightTextColorRes(int color) {
        findTitleBar();
        ColorStateList csl = getResources().getColorStateList(color);
        if (csl != null) {
            rightText.setTextColor(csl);
        }
    }

    public void setRightTextColor(String color) {
        findTitleBar();
        rightText.setTextColor(Color.parseColor(color));
    }

    /**
     * A colour such as "#00000000"; text without '#' gives white.
     */
    public void setTitleBarBackground(String color) {
        findTitleBar();
        if (color.contains("#")) {
            titleBar.setBackgroundColor(Color.parseColor(color));
        } else {
            titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    public void setAllTextColorRes(int color) {
        findTitleBar();
        ColorStateList csl = getResources().getColorStateList(color);
        if (csl != null) {
            leftText.setTextColor(csl);
            titleText.setTextColor(csl);
            rightText.setTextColor(csl);
        }
    }

    public void setLeftClickListener(LeftClickListener l) {
        leftClickListener = l;
    }

    public void setRightClickListener(RightClickListener l) {
        rightClickListener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.public_left_text) {
            // Without a listener the left view acts as back.
            if (leftClickListener != null) {
                leftClickListener.onLeftClick(v);
            } else {
                finish();
            }
        } else if (id == R.id.public_right_text) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick(v);
            }
        }
    }

    // ---- refresh ----

    /**
     * Refresh and load-more both on; a subclass that implements the listeners receives them, and
     * the first page comes through a refresh started here (its callers load their lists only in
     * onRefresh).
     */
    public void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (this instanceof OnRefreshListener) {
            refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        }
        if (this instanceof OnLoadMoreListener) {
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        }
        refreshLayout.autoRefresh();
    }

    public void initRefreshLayout(SmartRefreshLayout refreshLayout) {
        setupRefreshLayout(refreshLayout);
    }

    public void autoRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.autoRefresh();
    }
}

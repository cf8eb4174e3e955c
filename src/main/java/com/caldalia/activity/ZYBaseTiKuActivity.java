/*
 * Provides a base activity whose onCreate fixes the startup order for subclasses. It registers
 * with AppManager, styles the status bar, inflates the layout from getLayoutId, adjusts the
 * content root for the status bar, binds views, starts push, and then calls the hooks onPreCreate,
 * initView and initListener. Subclasses change the status bar's look by overriding
 * isStatusBarFitsSystem, getStatusBarColor and isLightStatusBar. The hooks run after binding, so
 * bound fields are ready inside them. The status bar styling and the padding step apply only on
 * API 23 and above.
 */
package com.caldalia.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.utils.StatusBarUtils;

public abstract class ZYBaseTiKuActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        context = this;
        initStatusBar();
        // getLayoutId must return a layout resource, since every later step depends on the views
        // inflated here.
        setContentView(getLayoutId());
        // Runs after setContentView, so the content root has its child; the null check stays.
        setStatusBarPadding(savedInstanceState);
        // Binding comes after inflation and before the hooks, so initView and initListener see
        // populated fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // getExtras returns null when the intent carries no extras, so overrides must accept a
        // null bundle.
        onPreCreate(getIntent().getExtras());
        initView(savedInstanceState);
        initListener();
    }

    protected void onPreCreate(Bundle bundle){

    }
    protected void initView(Bundle savedInstanceState){

    }

    protected void initListener(){


    }

    protected void setStatusBarPadding(Bundle savedInstanceState){
        // Below API 23 nothing here runs, and the content is left as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content);
            View content = root.getChildAt(0);
            if (content != null) {
                // With the default false, the first content child is given fitsSystemWindows, so
                // the system insets pad it clear of the status bar.
                if (!isStatusBarFitsSystem()) {
                    content.setFitsSystemWindows(true);
                }
            }
        }
    }

    public void initStatusBar() {
        // On API 23 and above the bar is made either transparent or the color from
        // getStatusBarColor. By default it is white, and because isLightStatusBar defaults to
        // true, setStatusBarDarkMode is also applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isStatusBarFitsSystem()){
                StatusBarUtils.setTransparentStatusBar(this);
            }else{
                StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
            }
            if(isLightStatusBar()){
                StatusBarUtils.setStatusBarDarkMode(this, true);
            }
        } else {
            // Older versions get one fixed color, and the subclass hooks are ignored.
            StatusBarUtils.setStatusBarColor(this, R.color.alpha_complete_black_5 );
        }
    }

    protected  boolean isStatusBarFitsSystem(){
        return false;
    }

    protected int getStatusBarColor(){
        return R.color.white;
    }

    protected boolean isLightStatusBar(){
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();
}

package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.base.BaseView;
import com.caldalia.easeim.callback.ResultCallback;
import com.caldalia.easeim.model.Resource;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * Base of the EaseIM screens: onCreate reads the intent extras, then runs initView and initData.
 * It also turns a Resource into ResultCallback calls, and receives presenter results as a
 * BaseView (results are not used by default).
 */
public abstract class BaseEaseImInitActivity extends AppCompatActivity implements BaseView {
    protected EaseTitleBar titleBar;
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readIntentExtras(getIntent());
        initView();
        initData();
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Success calls onSuccess, loading calls onLoading; an error shows its message (unless the
     * callback hides it) and calls onError.
     */
    protected <T> void observeResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null || callback == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                callback.onSuccess(resource.data);
                break;
            case ERROR:
                if (!callback.hideErrorMsg) {
                    showToast(resource.getMessage());
                }
                callback.onError(resource.errorCode, resource.getMessage());
                break;
            case LOADING:
                callback.onLoading(resource.data);
                break;
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(int key, Object data) {
    }

    @Override
    public void onError2(int key, String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

/*
 * Fetches server-provided host addresses and stores them in AppPrefs, through a lazily created
 * singleton. A non-empty siteHost replaces the base URL and a non-empty xieYiHost replaces the
 * other base URL. Empty or missing values leave what was stored before.
 */
package com.caldalia.loader;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.base.App;
import com.caldalia.been.BaseUrlBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class BaseUrlManager {

    private BaseUrlManager() {
    }

    /**
     * SingletonHolder is loaded on the first call, so INSTANCE is created lazily and only once,
     * with class initialization making that thread-safe.
     */
    public static BaseUrlManager getInstance() {
        return BaseUrlManager.SingletonHolder.INSTANCE;
    }

    /**
     * baseView must be a LifecycleOwner or the cast throws, and the request is disposed with that
     * lifecycle. onError changes nothing, whereas onMessage overwrites the base URL, so the two
     * failure paths leave AppPrefs in different states.
     */
    public void loadBaseUrls(final BaseView baseView) {

        Map<String, Object> map = new HashMap<>();

        App.apiService(ApiService.class)
                .getAppHost(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((LifecycleOwner) baseView)
                ))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<BaseUrlBean>>() {
                    @Override
                    public void onSuccess(BaseModel<BaseUrlBean> baseUrlBeanBaseModel) {
                        BaseUrlBean data = baseUrlBeanBaseModel.data;
                        if (null != data) {
                            if (!TextUtils.isEmpty(data.getSiteHost())) {
                                AppPrefs.setBaseUrl(data.getSiteHost());
                            }
                            if (!TextUtils.isEmpty(data.getXieYiHost())) {
                                AppPrefs.setBaseOtherUrl(data.getXieYiHost());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }

                    @Override
                    public void onMessage(String msg) {
                        //请求失败时恢复默认地址
                        AppPrefs.setBaseUrl("https://www.course-site.example/");
                    }
                }));
    }

    private static class SingletonHolder {
        private static final BaseUrlManager INSTANCE = new BaseUrlManager();
    }
}

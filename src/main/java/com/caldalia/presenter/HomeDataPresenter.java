/*
 * Feeds the home screen through three separate requests that share one view. loadBanners fetches
 * banner ads for a position key, loadAd fetches an ad record for an exam subject, and commitAsk
 * uploads the locally buffered analytics events. None of them calls showLoading, and only the
 * banner message path calls hideLoading. BannerInfo lists and a BannerAdBean both arrive through
 * view.onResult, so the view must tell them apart by position. Every request casts the view to
 * LifecycleOwner for AutoDispose.
 */
package com.caldalia.presenter;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.AskCommitBean;
import com.caldalia.been.BannerAdBean;
import com.caldalia.been.BannerInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tracking.Analytics;
import tracking.AnalyticsEvent;
import tracking.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDataPresenter {

    BaseView view;

    public HomeDataPresenter(BaseView view){
        this.view = view;
    }

    /**
     * weiZhi is sent as WeiZhi, together with a fixed SiteIndex of "7", a String rather than an
     * int.
     */
    public void loadBanners(final int position,String weiZhi){
        Map<String, Object> param = new HashMap<>();
        param.put("WeiZhi", weiZhi);
        param.put("SiteIndex", "7");
        App.apiService(ApiService.class).getAds(new RequestParams().buildParts(param))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<BannerInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<BannerInfo>> result) {
                        // Code 1 delivers the banner list; any other code only shows the message.
                        // This path never calls hideLoading.
                        if(result.code==1){
                            view.onResult(position,result.data);
                        }else{
                            view.showError(result.message);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // The view gets null before the message text.
                        view.onResult(position,null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * AppId is fixed at 17 and kemuId is sent as ExamId.
     */
    public void loadAd(final int position,int kemuId){
        Map<String, Object> param = new HashMap<>();
        param.put("AppId", 17);
        param.put("ExamId", kemuId);
        App.apiService(ApiService.class).getYaoXian(new RequestParams().buildParts(param))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<BannerAdBean>>() {
                    @Override
                    public void onSuccess(BaseModel<BannerAdBean> result) {
                        // Only code 1 reaches the view. Other codes and the message path do
                        // nothing, so a failed ad load leaves the view as it was.
                        if(result.code==1){
                            view.onResult(position,result.data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                    }
                }));
    }

    /**
     * Builds one upload from device fields and the buffered events, empties the buffer, then sends
     * the request; the response is not used.
     */
    public void commitAsk(final int position, Context context){
        Map<String, Object> param = new HashMap<>();
        param.put("AppId", 17);
        param.put("VNum", "3.4.0");
        param.put("UserGroupId", AppPrefs.getUserGroupId());
        param.put("AppBrand", Build.MODEL);
        param.put("VNum", "3.4.0");
        param.put("IP", DeviceUtils.getIpAddress(context));
        List<AnalyticsEvent> all = Analytics.getEvents();
        List<Map<String,Object>> list = new ArrayList<>();
        // A null or empty event list still sends DataList, as an empty list.
        if(all!=null&&all.size()>0){
            for(int i=0;i<all.size();i++){
                AnalyticsEvent event = all.get(i);
                Map<String,Object> data = new HashMap<>();
                // Each event becomes a map of ButtonId, AppCreateTime and TimeSec, in the order
                // Analytics.getEvents returned the events.
                data.put("ButtonId", event.getButtonId());
                data.put("AppCreateTime", event.getCreateTime());
                data.put("TimeSec", event.getTimeSec());
                list.add(data);
            }
        }
        param.put("DataList",list);
        // The buffer is emptied once DataList is built and before the request runs. The maps
        // already copied into DataList are what gets sent.
        Analytics.clearEvents();
        App.apiService(ApiService.class).logTracking(new RequestParams().buildParts(param))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the emitted value is an AskCommitBean; any other type
                        // throws ClassCastException inside onNext.
                        handleResult((AskCommitBean)o);
                    }

                    // the response of the tracking upload is ignored
                    public void handleResult(AskCommitBean result){
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Submits a follow-up question with device details and any attached images, then passes the
 * server's updated list to the view. Images go into the same flat parameter map: each image's
 * ImageData value is stored under the caller's key at the same index. ImgCount records how many
 * images were added. Code 1 delivers the list and also shows the server message; other codes only
 * close the loading indicator.
 */
package com.caldalia.presenter;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ZhuiWenBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPostPresenter {

    BaseView view;

    public QuestionPostPresenter(BaseView<List<ZhuiWenBean>> view){
        this.view = view;
    }

    /**
     * keys is matched to imgsBase64 by index, so it needs at least as many entries or keys.get
     * throws IndexOutOfBoundsException. An image map with no ImageData entry sends null for its
     * key.
     */
    public void submitQuestion(final int position,String qid,String title,String content,List<Map<String, String>> imgsBase64,List<String> keys){
        view.showLoading();
        Map<String, Object> param = new HashMap<>();
        // The brand, build id and OS release are read from the platform each time this is called.
        param.put("PinPai", Build.BRAND);
        param.put("AppThisBanBen", Build.ID);
        param.put("PhoneXingHao", Build.MODEL);                //手机型号
        param.put("BanBen", Build.VERSION.RELEASE);
        param.put("QId", qid);
        param.put("QTitle", title);
        param.put("Content", content);
        param.put("ImgCount", imgsBase64.size());
        // Example: two images with keys ["Img1","Img2"] add Img1 and Img2 parts holding each
        // image's ImageData, and ImgCount is 2.
        for(int i=0;i<imgsBase64.size();i++){
            param.put(keys.get(i), imgsBase64.get(i).get("ImageData"));
        }
        App.apiService(ApiService.class).appendUserQuestion(new RequestParams().buildParts(param))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<ZhuiWenBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ZhuiWenBean>> result) {
                        // On code 1 the list is delivered and the server message is shown too.
                        // Other codes show nothing and only hide the loading indicator.
                        if(result.code == 1) {
                            view.onResult(position,result.data);
                            view.showError(result.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // The view gets no onResult here, only the message.
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}

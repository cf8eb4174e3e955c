package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.PlayOnLineBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves lesson playback progress. Unlike the other requests, it never shows or hides a loading
 * indicator, and it is not tied to the player's lifecycle: the save sent as the player closes
 * still reaches the server and its reply the player.
 */
public class PlayProgressRequest {
    BaseView<List<PlayOnLineBean>> view;
    public PlayProgressRequest(BaseView<List<PlayOnLineBean>> view){
        this.view = view;
    }

    /**
     * 保存课程播放的进度
     */
    public void savePlayProgress(final int requestId,int currPosition,int currDuration,int lessonId){
        // Position and duration are sent unchanged. Nothing here checks that position lies within
        // duration.
        Map<String,Object> map = new HashMap<>();
        map.put("CurrPosition",currPosition);
        map.put("CurrDuration",currDuration);
        map.put("LessonId",lessonId);
        App.apiService(ApiService.class)
                .getPlayOnline(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<PlayOnLineBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<PlayOnLineBean>> listBaseModel) {
                        if (listBaseModel.code==1){
                            view.onResult(requestId,listBaseModel.data);
                        }else{
                            view.showError(listBaseModel.message);
                        }
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // On a message, the view gets an empty list rather than null, so its
                        // handler can iterate the result without a null check. No error text is
                        // shown on this path.
                        view.onResult(requestId,new ArrayList<PlayOnLineBean>());
                    }
                }));
    }


}

/*
 * Declares the interfaces for a screen around ZYZhiBo data: Model loads it in three ways, without
 * an id, by c_id, or as status for a c_id, all through a BaseCallback. View2 shows it, and
 * Presenter enters and leaves by c_id and releases.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYZhiBo;

/**
 *主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class ZhiBoContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        void loadLiveInfo(BaseCallback<ZYZhiBo> callback);
        void loadLiveInfoById(String c_id, BaseCallback<ZYZhiBo> callback);
        void loadLiveStatus(String c_id, BaseCallback<ZYZhiBo> callback);
    }

    //界面做展示
    public interface View2{
        void showLiveInfo(ZYZhiBo zyZhiBo);
        void showError(String errorMsg);
        void showLoading3();
        void hideLoading3();
        void showMessage(String message);
    }

    //直播控制交互
    public interface Presenter{
        void release();
        void enterLive(String c_id);
        void leaveLive(String c_id);
    }
}

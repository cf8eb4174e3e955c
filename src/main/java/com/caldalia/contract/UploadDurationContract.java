/*
 * Declares the interfaces for uploading a duration: Model sends the user id, duration, media id
 * and lesson id and reports a ZYUploadCurrDuration to a BaseCallback, and View2 shows that result,
 * an error or a message.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYUploadCurrDuration;

/**
 * 受缓时长MVP接口定义
 */
public class UploadDurationContract {
    /**
     * 数据模型接口
     */
    public interface Model{
        void uploadDuration(String userId, int duration, int mediaId, int lessonId, BaseCallback<ZYUploadCurrDuration> callback);
    }

    /**
     * View接口
     */
    public interface View2{
        void showUploadResult(ZYUploadCurrDuration uploadResult);
        void showError(String errorMsg);
        void showMessage(String message);
    }

    /**
     * P层接口
     */
    public interface Presenter{
        void release(); // 释放资源
    }
}

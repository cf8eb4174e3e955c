/*
 * Holds the latest playback values for one video and uploads them through a PlayProgressUploader
 * when release is called. updateProgress only stores values and sends nothing. release reads
 * whatever the fields hold at that moment, so updateProgress must run first for the upload to
 * carry current values. Until then videoId stays "0" and position and duration keep their
 * constructor values.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYUploadCurrDuration;
import com.caldalia.contract.UploadDurationContract;
import com.caldalia.impl.PlayProgressUploader;

public class UploadDurationPresenter implements UploadDurationContract.Presenter {

    UploadDurationContract.Model model;
    UploadDurationContract.View2 view;

    private int position;
    private String videoId = "0";
    private int duration;
    private int totalDuration;

    public UploadDurationPresenter(int position, int duration, int totalDuration, UploadDurationContract.View2 view) {
        this.view = view;
        this.model = new PlayProgressUploader();
        this.position = position;
        this.duration = duration;
        this.totalDuration = totalDuration;
    }

    public void updateProgress(int lastPosition, String vid, int duration) {
        this.duration = lastPosition;
        this.position = duration;
        this.videoId = vid;
    }

    @Override
    public void release() {
        // The stored videoId, position, duration and totalDuration are passed to the model in that
        // order.
        model.uploadDuration(videoId, position, duration, totalDuration, new BaseCallback<ZYUploadCurrDuration>() {

            @Override
            public void onSuccess(ZYUploadCurrDuration uploadCurrDuration) {
                // errCode "100" shows errMsg through showMessage. Any other non-empty errMsg goes
                // to showError. Otherwise the upload result goes to showUploadResult.
                if (uploadCurrDuration.geterrCode() != null && uploadCurrDuration.geterrCode().equals("100")) {
                    view.showMessage(uploadCurrDuration.geterrMsg());
                } else if (uploadCurrDuration.geterrMsg() != null && !TextUtils.isEmpty(uploadCurrDuration.geterrMsg())) {
                    view.showError(uploadCurrDuration.geterrMsg());
                } else view.showUploadResult(uploadCurrDuration);
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMessage(String message) {
                view.showError(message);
            }
        });
    }
}

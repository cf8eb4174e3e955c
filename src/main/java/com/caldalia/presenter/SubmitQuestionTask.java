/*
 * Uploads a follow-up question. The device details, question id, title, text and any images are
 * collected into one map, turned into request parts by RequestParams.buildParts and posted with
 * appendUserQuestion. BaseModelObserver passes the reply to one of three BaseCallback methods, and
 * each one hides the loading indicator first.
 */
package com.caldalia.presenter;

import android.os.Build;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.been.ZYAskQuestion;
import com.caldalia.been.ZhuiWenBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.QuestionAskContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版追问（ZYZhuiWenActivity）：posts a follow-up to question qid through the same
 * UserAppendQuestion call and fields as QuestionPostPresenter. images[i].get("ImageData") is sent
 * under names[i]. On success the server's message comes back as the errMsg of a ZYAskQuestion.
 */
public class SubmitQuestionTask {
    /**
     * Runs parallel to images: names.get(i) is the part name for images.get(i), so names needs at
     * least images.size() entries or the loop throws IndexOutOfBoundsException.
     */
    private final List<String> names;
    private final List<Map<String, String>> images;
    private final int qid;
    private final String title;
    private final String content;
    private final QuestionAskContract.QuestionAskView view;

    public SubmitQuestionTask(List<String> names, List<Map<String, String>> images, int qid,
                              String title, String content, QuestionAskContract.QuestionAskView view) {
        this.names = names;
        this.images = images;
        this.qid = qid;
        this.title = title;
        this.content = content;
        this.view = view;
    }

    public void submit() {
        view.showLoading();
        // Values are typed Object so that ints (QId, ImgCount) and strings can share one map.
        Map<String, Object> param = new HashMap<>();
        param.put("PinPai", Build.BRAND);
        param.put("AppThisBanBen", Build.ID);
        param.put("PhoneXingHao", Build.MODEL);
        param.put("BanBen", Build.VERSION.RELEASE);
        param.put("QId", qid);
        param.put("QTitle", title);
        param.put("Content", content);
        // ImgCount equals the number of image maps; for example, two maps give ImgCount 2 and two
        // image entries.
        param.put("ImgCount", images.size());
        for (int i = 0; i < images.size(); i++) {
            // A map without an "ImageData" key puts null under its name, and a name equal to a
            // fixed key such as "QId" replaces that value, because a later put wins.
            param.put(names.get(i), images.get(i).get("ImageData"));
        }
        App.apiService(ApiService.class).appendUserQuestion(new RequestParams().buildParts(param))
                .compose(SchedulerTransformer.<BaseModel<List<ZhuiWenBean>>>applySchedulers())
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<ZhuiWenBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ZhuiWenBean>> model) {
                        view.hideLoading();
                        // The view takes a ZYAskQuestion, so the server's message is carried over
                        // in that object's errMsg.
                        ZYAskQuestion result = new ZYAskQuestion();
                        result.seterrMsg(model.message);
                        view.onQuestionSubmitted(result);
                    }

                    @Override
                    public void onError(int code, String error) {
                        view.hideLoading();
                        // Errors are routed to shareText rather than showToast, and the numeric
                        // code is ignored.
                        view.shareText(error);
                    }

                    @Override
                    public void onMessage(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }));
    }
}

/*
 * Loads question data for a view: papers, chapter papers, paged lists of saved and wrong
 * questions, and VIP status. Each method copies its arguments into a map, sends it through
 * RequestParams.buildParts to an ApiService endpoint, and runs the call on the schedulers from
 * SchedulerTransformer. The view field is a raw BaseView, so onResult receives a String, a
 * List<CollectInfo>, a List<ErrorInfo> or an IsVipBean, and the view must tell them apart by
 * requestId. Results come back through BaseCallback; every onError is empty.
 */
package com.caldalia.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.CollectInfo;
import com.caldalia.been.ErrorInfo;
import com.caldalia.been.IsVipBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenter {
    /**
     * Kept raw so a single view can take results of several types; it is cast to LifecycleOwner
     * for AutoDispose, so it must implement that interface.
     */
    BaseView view;

    public QuestionPresenter(BaseView view) {
        this.view = view;
    }



    /**
     * Ints and strings are sent as given under the server's keys, so isReDo, onlyError and
     * withReport reach the server as raw int values.
     */
    public void loadPaper(int requestId, int fourColumnId, String zuoTiMoShi, String paperId, int isReDo,
                            int onlyError, String rid,int withReport) {
        view.showLoading();
        // A raw map is used, so its values are not type-checked.
        Map map=new HashMap();
        map.put("FourColumnId",fourColumnId);
        map.put("ZuoTiMoShi",zuoTiMoShi);
        map.put("PaperId",paperId);
        map.put("IsReDo",isReDo);
        map.put("OnlyError",onlyError);
        map.put("Rid",rid);
        map.put("WithReport",withReport);
        // No lifecycle binding is applied to this call.
        App.apiService(ApiService.class).getExamPaperSubjects(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {

                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        Log.e("运行到这里了","下载运行到这里了");

                        // Code 1 passes the data string on, and any other code shows the server
                        // message; loading is hidden either way.
                        if (baseModel.code == 1) {
                            view.onResult(requestId,baseModel.data );
                        }else {
                            view.showError(baseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The onMessage path answers with an empty string instead of null.
                        view.onResult(requestId,"" );
                        view.showError(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }



    /**
     * Asks generateExamPaper to build a paper for the two chapter levels zhangJieOne and
     * zhangJieTwo.
     */
    public void loadChapterPaper(int requestId, int fourColumnId, String zuoTiMoShi, int zhangJieOne, int zhangJieTwo) {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("FourColumnId",fourColumnId);
        map.put("ZuoTiMoShi",zuoTiMoShi);
        map.put("ZhangJieOne",zhangJieOne);
        map.put("ZhangJieTwo",zhangJieTwo);
        App.apiService(ApiService.class).generateExamPaper(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {


                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        // Only code 1 delivers the generated data.
                        if (baseModel.code == 1) {
                            view.onResult(requestId,baseModel.data );
                        }
                        view.showError(baseModel.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Here the onMessage result is null, not the empty string used by
                        // loadPaper, so handlers must allow for both.
                        view.onResult(requestId,null );
                        view.showError(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }

    //收藏列表
    public void loadCollectList(int requestId, int fenLeiId, int pageIndex, int pageSize) {
        // Paging is left to the server: pageIndex and pageSize are sent as given, and the returned
        // list is passed on whole.
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("ZhangJieOne",fenLeiId);
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pageSize);
        // The reply is parsed as a List<CollectInfo>, which is the value onResult receives for
        // this requestId.
        App.apiService(ApiService.class).getCollectSubjects(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<CollectInfo>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<CollectInfo>> baseModel) {
                        // Code 1 passes the list on, and any other code shows the server message.
                        if (baseModel.code == 1) {
                            view.onResult(requestId,baseModel.data);
                        }else {
                            view.showError(baseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestId,null );
                        view.showError(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }

    //错题列表
    public void loadErrorList(int requestId, int zhangJieId, int pageIndex, int pageSize) {
        // The loading indicator appears only for page 1, so with pageIndex 2 or later more items
        // load without blocking the screen.
        if (pageIndex==1){
            view.showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ZhangJieOne",zhangJieId);
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pageSize);
        // The reply is parsed as a List<ErrorInfo>.
        App.apiService(ApiService.class).getErrorSubjects(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<ErrorInfo>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<ErrorInfo>> baseModel) {
                        if (baseModel.code == 1) {
                            view.onResult(requestId,baseModel.data);
                        }else {
                            view.showError(baseModel.message);
                        }
                        // This check matches the one before the request, so hideLoading runs only
                        // when showLoading ran.
                        if (pageIndex==1){
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null result on this path lets the caller stop waiting for this page.
                        view.onResult(requestId,null );
                        view.showError(msg);
                        // The same page-1 check keeps showLoading and hideLoading paired on the
                        // message path.
                        if (pageIndex==1){
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }


    /**
     * Sends an empty map, and shows and hides no loading indicator, so the check runs without
     * changing the screen.
     */
    public void checkVip(int requestId) {
        HashMap<String, Object> map = new HashMap<>();

        App.apiService(ApiService.class).checkVip(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<IsVipBean>>() {

                    @Override
                    public void onSuccess(BaseModel<IsVipBean> baseModel) {
                        // Code 1 passes the IsVipBean on, and any other code only shows the server
                        // message.
                        if (baseModel.code == 1) {
                            view.onResult(requestId,baseModel.data);
                        }else {
                            view.showError(baseModel.message);
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On the message path the view receives null, and must treat it as an
                        // unknown VIP status.
                        view.onResult(requestId,null);
                        view.showError(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));

    }
}

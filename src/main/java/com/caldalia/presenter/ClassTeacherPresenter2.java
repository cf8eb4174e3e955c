/*
 * Requests the class teacher list and passes it to the view under the position the caller chose.
 * The request has no parameters of its own. The field is a raw BaseView, so onResult takes the
 * List<ClassTeacherInfo> even though the constructor types the view as BaseView<ClassTeacherInfo>.
 * The view is cast to LifecycleOwner so AutoDispose can tie the subscription to its lifecycle.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ClassTeacherInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;

public class ClassTeacherPresenter2 {

    BaseView view;

    public ClassTeacherPresenter2(BaseView<ClassTeacherInfo> view){
        this.view = view;
    }

    public void loadClassTeacher(final int position){
        view.showLoading();
        // Left empty: this request carries no fields of its own.
        final HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class).getClassTeachers(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<ClassTeacherInfo>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<ClassTeacherInfo>> result) {
                        // Code 1 delivers the list; any other code shows result.message.
                        // hideLoading runs after either branch.
                        if(result.code==1) {
                            view.onResult(position, result.data);
                        }else{
                            view.showError(result.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // The view gets null for the list before the message, so onResult must
                        // accept null.
                        view.onResult(position,null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}

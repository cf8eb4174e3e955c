/*
 * Groups the task-related requests: the package list, two paged task lists, one task's paper,
 * image upload and answer submission. Each method shows loading and builds a parameter map or
 * multipart form. It then calls one ApiService endpoint through the shared scheduler transformer
 * and an AutoDispose lifecycle scope. Results go back through the one raw BaseView field under the
 * caller's request code. The view therefore has to be a LifecycleOwner and must accept each
 * method's data type for its request codes.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.TaskClassifyInfo;
import com.caldalia.been.TaskListInfo;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.UpdateAdjunctInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.CryptoUtil;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TaskPresenter {
    /**
     * This is a raw BaseView, so one view can take package lists, task lists, papers and upload
     * results through the same onResult.
     */
    BaseView view;

    public TaskPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * Sends an empty map. Code 1 passes the package list on.
     */
    public void loadTaskClassify(final int requestCode) {
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class)
                .getGongkaoPackages(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<TaskClassifyInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TaskClassifyInfo>> listBaseModel) {
                        if (listBaseModel.code == 1) {
                            view.onResult(requestCode, listBaseModel.data);
                        } else {
                            view.showError(listBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // An empty list, rather than null, goes to the view before the error.
                        view.onResult(requestCode, new ArrayList<>());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Asks for one page of tasks in a directory. pageIndex is sent as given, with no range check.
     */
    public void loadTaskList(final int requestCode, int directoryId, int packageType, int taskType, int pageIndex) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("DirectoryId", directoryId);
        params.put("PackageType", packageType);
        // DirectoryLevel is always 4 and PageSize is always 10. Callers choose only the directory,
        // package type, task type and page.
        params.put("DirectoryLevel", 4);
        params.put("TaskType", taskType);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);
        App.apiService(ApiService.class)
                .getTasks(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<TaskListInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TaskListInfo>> listBaseModel) {
                        if (listBaseModel.code == 1) {
                            // Code 1 delivers the list. Other codes show the server message and
                            // send no result.
                            view.onResult(requestCode, listBaseModel.data);
                        } else {
                            view.showError(listBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestCode, new ArrayList<>());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * Builds the same parameters as loadTaskList but calls the getMyTasks endpoint. It also hides
     * loading in onError.
     */
    public void loadTaskListNoToast(final int requestCode, int directoryId, int packageType, int taskType, int pageIndex) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("DirectoryId", directoryId);
        params.put("PackageType", packageType);
        params.put("DirectoryLevel", 4);
        params.put("TaskType", taskType);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);
        App.apiService(ApiService.class)
                .getMyTasks(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<TaskListInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TaskListInfo>> listBaseModel) {
                        if (listBaseModel.code == 1) {
                            view.onResult(requestCode, listBaseModel.data);
                        } else {
                            view.showError(listBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        // Here a failure reaches the view only as a hidden indicator. No message
                        // or result is sent.
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestCode, new ArrayList<>());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * Loads one task's paper. isAnswers and isReport are ints sent as WithAnswer and WithReport.
     */
    public void loadTaskPaper(final int requestCode, int taskId, int taskRecordId, int isAnswers, int isReport) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("TaskRecordId", taskRecordId);
        params.put("WithAnswer", isAnswers);
        params.put("WithReport", isReport);
        App.apiService(ApiService.class)
                .getTaskSubjects(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<TaskPaperInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<TaskPaperInfo> paperInfoBaseModel) {
                        if (paperInfoBaseModel.code == 1) {
                            view.onResult(requestCode, paperInfoBaseModel.data);
                        } else {
                            view.showError(paperInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        view.hideLoading();
                    }

                    // Unlike the list loaders, this path sends no onResult, so the view gets only
                    // the error text.
                    @Override
                    public void onMessage(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }

    //上传图片
    public void uploadAdjuncts(int requestCode, String imagePaths) {
        // Sends the image files named in imagePaths as one multipart form with fixed form fields,
        // then passes the upload result list to the view.
        view.showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Three empty slots cover the single-path case. A comma list replaces this array with one
        // whose length matches the split.
        String[] img = new String[3];
        //多个路径以逗号分隔
        if (imagePaths.contains(",")) {
            // For example, "a.jpg,b.jpg" gives two paths, and "a.jpg,,b.jpg" gives three, with the
            // empty one skipped below. String.split drops trailing empty strings.
            img = imagePaths.split(",");
        } else {
            // Without a comma only slot 0 is filled. Slots 1 and 2 stay null, and the isEmpty
            // check skips them.
            img[0] = imagePaths;
        }
        for (int i = 0; i < img.length; i++) {
            if (!TextUtils.isEmpty(img[i])) {
                // Paths containing this marker are left out of the upload.
                if (!img[i].contains("ZhongYe")) {
                    File file = new File(img[i]);
                    DebugLog.logVerbose("附件路径", img[i]);
                    // OkHttp reads the file's bytes when the request body is written, not at this
                    // point.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Every file uses the part name files. Its file name is the user group id, an
                    // underscore, and the converted original name, so two files with the same name
                    // get the same upload name.
                    builder.addFormDataPart("files", AppPrefs.getUserGroupId() + "_" + TimeUtils.toSafeName(file.getName()), requestFile);
                }
            }
        }
        // These fields are added even when no file part was added. An empty imagePaths, for example,
        // still sends a form with no files.
        builder.addFormDataPart("groupId", AppPrefs.getUserGroupId());
        builder.addFormDataPart("company", "0");
        builder.addFormDataPart("directory", "3");
        // The auth key's bytes are passed through CryptoUtil.encode before being sent as ua.
        builder.addFormDataPart("ua", CryptoUtil.encode(AppPrefs.getUserAuthkey().getBytes()));
        builder.addFormDataPart("device", "app");
        // The built body is used only for its parts, which the upload endpoint takes as a list.
        List<MultipartBody.Part> parts = builder.build().parts();
        App.apiService(ApiService.class).uploadFile(parts)
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<UpdateAdjunctInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<UpdateAdjunctInfo>> listBaseModel) {
                        // The message is shown on every success callback, before the code check.
                        // The text success is replaced by a fixed message saying the cache
                        // succeeded, and any other text is shown as is.
                        view.showError(listBaseModel.message.equals("success") ? "缓存成功" : listBaseModel.message);
                        if (listBaseModel.code == 1) {
                            view.onResult(requestCode, listBaseModel.data);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * Submits a task's answers with timing and correction mode. answer is an Object placed in the
     * map unchanged, so how it is sent depends on RequestParams.buildParts.
     */
    public void submitTaskAnswers(final int requestCode, int taskId, boolean isSub, int correction, String startTime, String endTime, long mSeconds, Object answer) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        // isSub true sends SaveType 0, and false sends 1.
        params.put("SaveType", isSub ? 0 : 1);
        params.put("CorrectionMode", correction);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        // mSeconds is a long sent as Seconds. startTime and endTime are strings passed as given.
        params.put("Seconds", mSeconds);
        params.put("Answers", answer);
        App.apiService(ApiService.class)
                .completeTask(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<TaskPaperInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<TaskPaperInfo> paperInfoBaseModel) {
                        // The server message is shown whatever the code. The paper data follows
                        // only for code 1.
                        view.showError(paperInfoBaseModel.message);
                        if (paperInfoBaseModel.code == 1) {
                            view.onResult(requestCode, paperInfoBaseModel.data);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        view.hideLoading();

                    }

                    @Override
                    public void onMessage(String msg) {
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}

/*
 * Asks the server for a newer app build and, when one exists, offers it, downloads the APK and
 * hands it to the system installer. checkUpdate stores the response in updateInfo and posts
 * message 1001 to handler. handleMessage turns that response into a status: 2 or 3 opens the
 * update dialog, while anything else shows an up-to-date notice unless silent and deletes a
 * leftover app_update.apk. Confirming the dialog downloads to the SD path behind a progress
 * dialog. Success returns through handler to installApk, which refuses any APK whose package name
 * or signatures differ from the running app.
 */
package com.caldalia.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.UpdateInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.FileDownloader;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.customview.UpdateDialog;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUpdater {

    /**
     * Created anew for each download and used by the FileDownloader callbacks. onProgress reads it
     * without a null check, relying on downloadApk having called showProgressDialog first.
     */
    private ProgressDialog progressDialog;
    /**
     * Supplies the package manager and package name, and hosts the dialogs, toasts and installer
     * intent.
     */
    private Activity activity;
    //为true时不提示已是最新版本
    private boolean silent = false;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    //更新的信息
    private UpdateInfo updateInfo;
    /**
     * Must also be a LifecycleOwner: checkUpdate casts it for AutoDispose, and the cast throws
     * ClassCastException otherwise.
     */
    private BaseView callback;

    public AppUpdater(BaseView callback, Activity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
        this.callback = callback;
    }

    /**
     * The subscription is disposed with the callback's lifecycle, so a response arriving after
     * that is dropped. onError and onMessage are empty, so a failed check shows nothing even when
     * silent is false.
     */
    public void checkUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("APPid", 17);

        App.apiService(ApiService.class)
                .checkAppUpdate(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)
                ))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<UpdateInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UpdateInfo> updateInfoBaseModel) {
                        // A null data still posts 1001; getUpdateStatus then returns 0.
                        updateInfo = updateInfoBaseModel.getData();
                        handler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }

                    @Override
                    public void onMessage(String msg) {
                    }
                }));
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AppUpdater.
     * handleMessage and postInstall's runnable run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (m.what == 1001) {
                int updateStatus = getUpdateStatus();
                // Only 2 (optional) and 3 (forced) open the dialog; getUpdateStatus never returns
                // 1.
                if (updateStatus > 1) {
                    showUpdateDialog(updateStatus);
                } else {
                    if (!silent) {
                        callback.showError("已经是最新版本");
                    }

                    //清理安装包
                    if (NetworkUtils.getSdCardPath() != null) {
                        // Whenever no newer build is reported, this removes an APK left by an
                        // earlier download.
                        File cacheFile = new File(NetworkUtils.getSdCardPath() + File.separator + "app_update.apk");
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                    }
                }
            }
        }
    };


    /**
     * Compares only the first entry of getVersionUpdated with the installed versionCode. For
     * example, server 25 and installed 24 give 3 when isForceUpdate is 1 and 2 when it is 0, while
     * server 24 gives 0. A zero on either side, such as after a failed package lookup, also gives
     * 0.
     */
    private int getUpdateStatus() {
        if (updateInfo == null) {
            return 0;
        }
        if (NetworkUtils.isNotEmpty(updateInfo.getVersionUpdated())) {
            int networkId = updateInfo.getVersionUpdated().get(0).getVersionCode();
            int currentVersionCode = getCurrentVersionCode();
            if (networkId != 0 && currentVersionCode != 0 && networkId > getCurrentVersionCode()) {
                int isMust = updateInfo.getVersionUpdated().get(0).getIsForceUpdate();
                if (isMust == 1) {
                    return 3;
                } else {
                    return 2;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    //获取当前app版本号
    private int getCurrentVersionCode() {
        // Stays 0 if the package lookup fails, which getUpdateStatus treats as no update.
        int currentVersionCode = 0;
        PackageManager manager = activity.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    private void showUpdateDialog(int updateStatus) {
        // The regex matches a literal backslash followed by n. A description sent as escaped text,
        // such as a, backslash, n, b, is therefore shown on two lines.
        final UpdateDialog updateDialog = new UpdateDialog(activity,
                "更新版本：" + updateInfo.getVersionUpdated().get(0).getVersion(),
                updateInfo.getVersionUpdated().get(0).getDescription().replaceAll("\\\\n", "\n"), updateStatus,
                new UpdateDialog.UpdateListener() {
                    @Override
                    public void onConfirm() {
                        //判断是否挂载了SD卡
                        if (NetworkUtils.getSdCardPath() != null) {
                            downloadApk(updateInfo.getVersionUpdated().get(0).getUrl());
                        } else {
                            Toast.makeText(activity, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        // Nothing is shown if the activity is finishing. The dialog is made non-cancelable for
        // both statuses, and only status 3 also hides the cancel control.
        if (!activity.isFinishing()) {
            updateDialog.setCancelable(false);
            updateDialog.show();
            if (updateStatus == 3) {
                updateDialog.hideCancel();
            }
        }
    }

    //显示下载dialog
    private void showProgressDialog(Activity activity) {
        // setMax(100) makes the values passed to onProgress act as percentages from 0 to 100.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在下载...");
        //设置样式水平
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }


    //下载
    private void downloadApk(String url) {
        showProgressDialog(activity);

        // The file name is fixed, so each download overwrites the previous app_update.apk, the
        // same file that handleMessage cleans up and installApk checks.
        String savePath = NetworkUtils.getSdCardPath() + File.separator;

        FileDownloader.getInstance().download(url, savePath, "app_update.apk", new FileDownloader.DownloadListener() {

            @Override
            public void onSuccess() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // If the activity is gone, the install is skipped and the APK stays on disk until
                // a later up-to-date check deletes it.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                postInstall();
            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onFailure() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The failure toast goes through runOnUiThread, so it is shown on the UI thread
                // whichever thread reports the failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "更新失败，请到手机应用市场下载更新", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void postInstall() {
        // Routes installApk through handler, so the signature check, toast and installer launch
        // run on handler's thread instead of directly inside the download callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                installApk();
            }
        });
    }


    //安装
    private void installApk() {
        File apkFile = new File(NetworkUtils.getSdCardPath(), "app_update.apk");
        // A file that fails the package-name or signature match is deleted and never offered to
        // the installer.
        if (!isSignedLikeCurrentApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(activity, "更新失败，请到手机应用市场下载更新", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used instead. Its authority must match a provider declared
        // in the manifest, and the read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(activity, "com.caldalia.fileprovider",
                    new File(NetworkUtils.getSdCardPath() + File.separator, "app_update.apk"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(NetworkUtils.getSdCardPath(), "app_update.apk")),
                    "application/vnd.android.package-archive");
        }

        activity.startActivity(intent);
        // Reached only after startActivity returns without throwing.
        AppPrefs.setUpdateAppValue(true);
    }

    //安装包须与当前应用包名及签名一致
    private boolean isSignedLikeCurrentApp(File apkFile) {
        PackageManager manager = activity.getPackageManager();
        // getPackageArchiveInfo returns null for a missing or unparseable file. That case is
        // rejected, as are an empty signature list and a different package name.
        PackageInfo archiveInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo currentInfo = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Comparing sets ignores order, so the match needs exactly the same signatures on both
            // sides, neither a subset nor a superset.
            return currentInfo.signatures != null
                    && new HashSet<>(Arrays.asList(currentInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}

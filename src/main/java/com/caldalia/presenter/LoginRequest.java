/*
 * Logs a user in by posting a mobile number, a code and a block of app and device details to
 * ApiService.login. The resulting LoginInfo goes to the BaseView given at construction. The
 * details are gathered first from PackageManager and from Build, flattened into one string and
 * sent under the key Modal. The Context is used only for the package lookup, and the view must
 * also be a LifecycleOwner for the AutoDispose binding.
 */
package com.caldalia.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.LoginInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LoginRequest {
    BaseView<LoginInfo> callback;
    private Context context;


    public LoginRequest(Context context, BaseView<LoginInfo> callback) {
        this.callback=callback;
        this.context=context;
    }



    public void login(int requestCode, String mobile, String code) {
        callback.showLoading();
        // App version and device details, sent along as the "Modal" field
        Map<String, String> params = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        // If the package lookup throws, packInfo stays null. versionName, versionCode, MODEL,
        // SDK_INT and PRODUCT are then left out, while the Build fields below are still tried.
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packInfo != null) {
            params.put("versionName", packInfo.versionName);
            // Appending "" turns the int version code and SDK level into Strings for the String
            // map.
            params.put("versionCode", packInfo.versionCode + "");
            params.put("MODEL", Build.MODEL + "");
            params.put("SDK_INT", Build.VERSION.SDK_INT + "");
            params.put("PRODUCT", Build.PRODUCT + "");
        }
        // Reflection picks MANUFACTURER and FINGERPRINT by name. Any exception for a field,
        // including a null value reaching toString(), is caught, and that key is simply not added.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.getName().equals("MANUFACTURER") ||
                        field.getName().equals("FINGERPRINT"))
                    params.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }

        Map<String,String> body=new HashMap<>();
        // HashMap.toString() produces text such as {SDK_INT=30, MODEL=X}, with entry order set by
        // hashing rather than by insertion. The server therefore receives one string, not separate
        // fields.
        body.put("Modal", params.toString().trim());
        body.put("UserName", mobile);
        body.put("Password", code);

        App.apiService(ApiService.class).login(new RequestParams().buildParts(body))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<LoginInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<LoginInfo> data) {
                        // Loading is hidden first. Then code 1 delivers the LoginInfo, and any
                        // other code shows the server message.
                        callback.hideLoading();
                        if(data.getCode()==1){
                            callback.onResult(requestCode,data.getData());
                        }else {
                            callback.showError(data.getMessage());
                        }

                    }

                    @Override
                    public void onMessage(String msg) {
                       // The view gets null before the error text, so its login handler must
                       // accept a null LoginInfo.
                       callback.onResult(requestCode,null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}

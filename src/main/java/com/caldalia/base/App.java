package com.caldalia.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.content.Intent;

import com.caldalia.config.AppPrefs;
import com.caldalia.config.LoggingInterceptor;
import com.caldalia.config.NullBodySafeConverterFactory;
import com.caldalia.config.StringConverterFactory;
import com.caldalia.utils.AppInitializer;
import com.caldalia.utils.DebugLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application delegate that TinkerApp loads by name. It sets up the preference store and
 * logging, and owns the one Retrofit client of the product/* and APIService.aspx calls.
 */
public class App extends DefaultApplicationLike {
    private static App instance;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private boolean isFloatAdClose = false;
    private boolean isBannerAdClose = false;
    private boolean isContinueDownload = false;

    // Every SmartRefreshLayout without its own gets the classic header and footer: the layout
    // ends a load-more only through a footer.
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Runs from the application's attachBaseContext, before content providers start, so the
     * preference store is ready for them.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        instance = this;
        AppInitializer.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.init(getApplication());
        com.liulishuo.filedownloader.FileDownloader.setup(getApplication());
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The client is rebuilt when the stored base URL has changed (BaseUrlManager stores the host
     * the server names), because a Retrofit keeps the base it was built with.
     */
    public static synchronized <T> T apiService(Class<T> service) {
        String baseUrl = AppPrefs.getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor())
                    // The server knows the signed-in session by its key; code 100 answers one
                    // that another login has ended.
                    .addInterceptor(chain -> TextUtils.isEmpty(AppPrefs.getUserAuthkey())
                            ? chain.proceed(chain.request())
                            : chain.proceed(chain.request().newBuilder()
                                    .header("authKey", AppPrefs.getUserAuthkey()).build()))
                    .build();
            // NullBodySafeConverterFactory asks the next factory for its converter, so it must
            // come before Gson; String replies are read as plain text.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new NullBodySafeConverterFactory())
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }

    /**
     * Starts the analytics SDK. Its app key and channel come from the manifest meta-data
     * (UMENG_APPKEY, UMENG_CHANNEL).
     */
    public void initSDK() {
        UMConfigure.init(getApplication(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public boolean getIsFloatAdClose() {
        return isFloatAdClose;
    }

    public void setIsFloatAdClose(boolean isFloatAdClose) {
        this.isFloatAdClose = isFloatAdClose;
    }

    public boolean getIsBannerAdClose() {
        return isBannerAdClose;
    }

    public void setIsBannerAdClose(boolean isBannerAdClose) {
        this.isBannerAdClose = isBannerAdClose;
    }

    public boolean getIsContinueDownload() {
        return isContinueDownload;
    }

    public void setIsContinueDownload(boolean isContinueDownload) {
        this.isContinueDownload = isContinueDownload;
    }
}

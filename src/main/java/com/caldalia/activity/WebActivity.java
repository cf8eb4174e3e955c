/*
 * Shows a sequence of web pages, passed in as the "urlList" intent extra, inside a WebView built
 * in code. Page script moves to the next entry by calling the injected javaInterface bridge, and
 * once the list runs out the activity opens MainActivity and finishes. WebView and chrome client
 * callbacks post numbered messages to messageHandler, which runs on the main thread and loads
 * pages, the asset error page, new WebActivity instances, or a cache wipe. currentUrl, urlIndex
 * and networkAvailable are shared by initView, the bridge, both clients and the handler. The first
 * load is sent from the end of initView, so the views it uses already exist when the handler runs.
 */
package com.caldalia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    //===============================================================
    /*控件属性*/
    private LinearLayout webContainer;
    private WebView webView;
    private TextView titleView;
    private RelativeLayout headerFrame;
    private CustomProgressDialog loadingDialog;
    /**
     * Read from the "goToPageType" extra, default 0, and forwarded unchanged to MainActivity as
     * "fragmentType".
     */
    private int pageType;
    /**
     * Starts true and is refreshed in initView before the first load and again on every progress
     * callback; it decides whether onPageStarted shows the loading dialog and whether case 208
     * loads currentUrl or the error page.
     */
    boolean networkAvailable = true;
    //--------------------------------------------------------------
    /*实例化变量*/
    private ProgressBar progressBar;
    /**
     * Written by initView, the JS bridge and shouldOverrideUrlLoading; case 208 and the bridge's
     * UI runnable load whatever value it holds when they run.
     */
    private String currentUrl = "";
    /**
     * Stays null when the "urlList" extra is absent, and initView then goes straight to
     * MainActivity.
     */
    private List<String> urlList;
    /**
     * Index of the page on screen within urlList; only the JS bridge advances it, one step per
     * call, and it is never reset.
     */
    private int urlIndex = 0;
    //===============================================================
    /*日志和网页缓存*/
    private static final String LOG_TAG = "WebViewDemo";
    /**
     * Appended to getFilesDir() both when setting the database and app cache paths and in
     * clearWebCache, so the wipe removes the same directory the WebView writes to.
     */
    private static final String CACHE_DIR_NAME = "/webcache";
    /**
     * Loaded by cases 208 and 404; both first check the current URL so the error page is not
     * loaded again on top of itself.
     */
    private static final String ERROR_PAGE_URL = "file:///android_asset/404.html";
    //===============================================================
    /*常量*/
    private static final int ARG_SUCCESS = 100;
    private static final int ARG_SUCCESS_ALT = 100;
    private static final int ARG_NETWORK_TIMEOUT = 101;
    private static final int ARG_JSON_RESULT = 102;
    private static final int ARG_JSON_RESULT_ALT = 103;
    //===============================================================
    /*获取布局文件*/
    @Override
    public int getLayoutId() {
        // Orientation is fixed to portrait here, as part of supplying the layout id.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return R.layout.activity_zyagreement;
    }

    //===============================================================
    /*初始化视图*/
    @Override
    public void initView() {
        //---------------------------------------------------------------
        /*初始化网页*/
        webContainer = findViewById(R.id.lin_webview_root);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created in code and added to webContainer rather than inflated, which is
        // why onDestroy can detach it from its parent before destroying it.
        webView = new WebView(this);
        webView.setLayoutParams(params);
        webView.setFitsSystemWindows(true);
        webContainer.addView(webView);
        //--------------------------------------------------------------
        /*获取控件*/
        titleView = findViewById(R.id.heardTitle);
        progressBar = findViewById(R.id.myProgressBar);
        headerFrame = findViewById(R.id.heardFrame);
        headerFrame.setVisibility(View.GONE);
        //--------------------------------------------------------------
        /*透明背景*/
        webView.setBackgroundColor(Color.TRANSPARENT);
        //--------------------------------------------------------------
        /*初始化对话框*/
        loadingDialog = new CustomProgressDialog(this);
        //--------------------------------------------------------------
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //--------------------------------------------------------------
        /*更多网页设置*/
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 设置缓存路径，没有调用使用系统默认缓存地址
        String cachePath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        Log.i("cachePath", cachePath);
        settings.setDatabasePath(cachePath);
        settings.setAppCachePath(cachePath);
        settings.setAppCacheEnabled(true);
        // 开始禁止加载图片
        settings.setBlockNetworkImage(true);
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        settings.setAppCacheMaxSize(10 * 1024 * 1024); // 设置缓冲大小，10M
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Hardware layer rendering combined with the transparent background set above.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //--------------------------------------------------------------
        webView.setWebChromeClient(new ChromeClient());
        //--------------------------------------------------------------
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Every load error reported through this callback goes to handler case 404, which
                // swaps in the asset error page.
                messageHandler.sendEmptyMessage(404);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Only a match after the first character counts; a URL whose query contains
                // blank=1 gives an index above zero and is opened in a new WebActivity through
                // case 200, while this view stays on its page.
                int blankIndex = url.indexOf("blank=1");
                if (blankIndex > 0) {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = url;
                    messageHandler.sendMessage(msg);
                } else {
                    // The URL is handed to another app as an intent with the URL as data and the
                    // browsable category; clearing component and selector leaves resolution to
                    // intent filters. Returning true stops the WebView from also loading it, and
                    // if startActivity throws, false lets the WebView load it itself.
                    currentUrl = url;
                    if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("")) {
                        try {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(currentUrl));//Url 就是你要打开的网址
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    } else if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("alipays://platformapi/startapp")) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(currentUrl));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    } else {
                        view.loadUrl(currentUrl);
                    }
                }
                // Both the new-window message and view.loadUrl already deal with the URL, so true
                // stops the WebView from running its own load as well.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(loadingDialog != null){
                    loadingDialog.hide();
                }
                // Lifts the image block set in initView now that the page is done; the setting
                // stays off for later pages.
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog appears only when the network flag is set and no dialog is already
                // showing, so several page starts in a row do not stack dialogs.
                if(networkAvailable){
                    if(loadingDialog!=null&&!loadingDialog.isDialogShowing()){
                        loadingDialog.createAndShow(WebActivity.this,"",true,null);
                    }
                }
                super.onPageStarted(view, url, favicon);
            }
        });

        //--------------------------------------------------------------
        // 取得data传递过来的页面类型的信息
        Intent intent = getIntent();
        pageType = intent.getIntExtra("goToPageType", 0);
        // Registered before case 208 triggers the first load, so script on the first page can
        // already reach javaInterface.ShowXieYiAndroid.
        webView.addJavascriptInterface(new AgreeMent(), "javaInterface");
        urlList = new ArrayList<>();
        // Replaces the list created on the line above; the result is null when the extra is
        // missing.
        urlList = getIntent().getStringArrayListExtra("urlList");
        if(urlList!= null && urlList.size()>0){
            currentUrl = urlList.get(urlIndex);
            if (!currentUrl.startsWith("http") && !currentUrl.startsWith("https")) {
                currentUrl = "https://" + currentUrl; //使用https
            }
            networkAvailable = NetworkUtils.isNetworkAvailable(this);
            // The first load goes through case 208, which uses the network flag set just above to
            // choose between currentUrl and the error page.
            messageHandler.sendEmptyMessage(208);
        }else {
            startMainActivity();
        }
    }

    //======================================
    /*JS配合*/
    private class AgreeMent {
        @JavascriptInterface
        public void ShowXieYiAndroid(String url) {
            // The next page comes from urlList, not from the url argument. With two entries, the
            // first call moves urlIndex to 1 and loads the second page; the next call makes
            // urlIndex 2, equal to the size, and opens MainActivity.
            urlIndex++;
            if(urlList!= null && urlList.size()>urlIndex){
                currentUrl = urlList.get(urlIndex);
                // loadUrl must run on the main thread, so the load is posted there; the runnable
                // reads currentUrl when it runs.
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(currentUrl);
                    }
                });
            }else {
                startMainActivity();
            }
        }
    }
    //======================================
    /*WebView chrome*/
    class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert is confirmed at once so the page's script carries on, then its text is
            // shown as a toast; returning true tells the WebView no dialog is needed.
            Log.d(LOG_TAG, message);
            result.confirm();
            Toast.makeText(WebActivity.this,message,Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            Log.e(LOG_TAG, "onJsConfirm " + message);
            // Confirm and prompt are only logged and then get the WebView's default handling.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.e(LOG_TAG, "onJsPrompt " + url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and comes back on the next value below 100, for example when
            // the next page starts loading.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
            // Refreshing the flag here means the next onPageStarted and case 208 see the current
            // connection state.
            if(!NetworkUtils.isNetworkAvailable(WebActivity.this)){
                networkAvailable = false;
            }else {
                networkAvailable = true;
            }


        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Passes the page title to case 2 on the handler's thread.
            messageHandler.obtainMessage(2, title).sendToTarget();
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize, long totalQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Each request gets twice its estimated size, for example 5 MB estimated gives a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

    }

    /**
     * Created without a Looper argument while the activity is being built, so it is bound to the
     * main thread and its cases can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                // The page title is shown first, but a non-empty "title" extra from the starting
                // intent always replaces it.
                case 2:
                    titleView.setText(message.obj.toString());
                    String title = getIntent().getStringExtra("title");
                    if (!TextUtils.isEmpty(title))
                        titleView.setText(title);
                    break;
                case 100:
                    loadingDialog.hide();
                    // 判断网络访问是否成功
                    if (message.arg1 != ARG_SUCCESS) {
                        if (message.arg1 == ARG_NETWORK_TIMEOUT) {
                            // 网络访问失败
                            Toast.makeText(WebActivity.this,
                                    R.string.network_timeout,
                                    Toast.LENGTH_SHORT).show();
                        } else if (message.arg1 == ARG_JSON_RESULT) {
                            // JSON数据返回成功
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        message.obj.toString());
                                boolean isSuccess = jsonObject.getBoolean("Result");
                                if (!isSuccess) {
                                    int errCode = jsonObject.getInt("errCode");
                                    if (errCode == 1) {
                                        Toast.makeText(WebActivity.this, jsonObject.getString("errMsg"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (message.arg1 == ARG_JSON_RESULT_ALT) {
                            // JSON数据返回成功
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        message.obj.toString());
                                boolean isSuccess = jsonObject.getBoolean("Result");
                                if (!isSuccess) {
                                    int errCode = jsonObject.getInt("errCode");
                                    if (errCode == 1) {
                                        Toast.makeText(WebActivity.this, jsonObject.getString("errMsg"),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;

                // Opens a new WebActivity whose urlList holds only this URL; the current activity
                // stays underneath.
                case 200:
                    Intent intent = new Intent(WebActivity.this, WebActivity.class);
                    // The new window reads its page from the url list, as initData does.
                    intent.putStringArrayListExtra("urlList", new ArrayList<>(Collections.singletonList(message.obj.toString())));
                    startActivity(intent);
                    break;
                // Starts another WebActivity with the URL in the "url" extra and finishes this
                // one.
                case 201:
                    Intent intent1 = new Intent(WebActivity.this, WebActivity.class);
                    intent1.putExtra("url", message.obj.toString());
                    startActivity(intent1);
                    finish();
                    break;
                case 202:
                    finish();
                    break;
                case 203:
                    // Caches and history are wiped before reload, so the page is fetched again
                    // from the network.
                    clearWebCache();
                    webView.reload();
                    break;
                case 205:
                    loadingDialog.hide();
                    break;
                case 206:
                    webView.reload();
                    break;
                case 208:
                    // Offline, the error page is shown unless already on screen; online, whatever
                    // currentUrl holds at handling time is loaded.
                    if(!networkAvailable){
                        // 首次加载前 getUrl() 为 null
                        String pageUrl = webView.getUrl();
                        if(pageUrl == null || !pageUrl.startsWith(ERROR_PAGE_URL)){
                            webView.loadUrl(ERROR_PAGE_URL);
                        }
                    }else {
                        webView.loadUrl(currentUrl);
                    }
                    break;
                case 404:
                    String failedPageUrl = webView.getUrl();
                    // Skipping the load when already on the error page keeps a failure of the
                    // error page itself from triggering itself again and again.
                    if(failedPageUrl == null || !failedPageUrl.startsWith(ERROR_PAGE_URL)){
                        webView.loadUrl(ERROR_PAGE_URL);
                    }
                    break;
            }
        }
        ;
    };

    //========================================================================
    /*清除网页缓存*/
    public void clearWebCache() {
        // WebView cache, history and form data are cleared first, with exceptions only printed, so
        // the directory deletions below still run.
        try {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            deleteDatabase("");
            deleteDatabase("");

        } catch (Exception e) {
            e.printStackTrace();
        }

        File appCacheDir = new File(getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "");

        //删除webview缓存目录
        if (webviewCacheDir.exists()) {
            // The cache directory is deleted whole, along with everything in it.
            deleteRecursively(webviewCacheDir);
        }
        //删除应用缓存目录
        if (appCacheDir.exists()) {
            deleteRecursively(appCacheDir);
        }
    }

    //========================================================================
    /*递归删除 文件/文件夹*/
    public void deleteRecursively(File file) {
        // Depth first: each directory's children are deleted before the directory itself, because
        // File.delete does not remove a directory that still has entries. For a folder holding
        // file a and subfolder b with file c, the order is a, c, b, then the folder.
        Log.i(LOG_TAG, "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e(LOG_TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }
    //========================================================================
    /*转到主页面*/
    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // The page type read in initView picks the fragment MainActivity opens; finish() keeps
        // back from returning here.
        intent.putExtra("fragmentType", pageType);
        startActivity(intent);
        finish();
    }

    //========================================================================
    /*按键监听*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and shows the agreement dialog instead, so this key never leaves
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAgreementDialog(
                    "",
                    getResources().getString(R.string.string_dialog_agreement_m));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //========================================================================
    /*协议提示对话框*/
    private void showAgreementDialog(String title, String mag) {
        new DialogBuilder(this).
                createAlertDialog().
                setCancelable(false).
                setMessageLeftAligned(mag).
                setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveBackground(R.drawable.ripple_button_shape_red_b)
                .show(true);
    }

    //====================================
    /*初始化数据*/
    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(webView!=null){
            // Blank content is loaded and history cleared before the view is removed from
            // webContainer and destroyed; nulling the field makes any second pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows an Alipay wap payment page for one order inside a WebView. onCreate builds the payment URL
 * from the base URL and the "orderId" extra, then posts message 208 so the handler loads either
 * that URL or the bundled 404 page, depending on networkAvailable. Each navigation goes through
 * shouldOverrideUrlLoading, which gives http(s) URLs to the Alipay SDK interceptor and loads a URL
 * in the WebView only when the SDK does not take it. Page scripts call the JsBridge object, whose
 * methods run off the UI thread, so most of them post numbered messages to the shared handler,
 * which does the UI work. networkAvailable and currentUrl are written by the web clients and
 * onCreate, and read by the handler.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝网页支付页面
 */

public class ZYZhiFuBaoPayActivity extends Activity {
    private static final String TAG = "ZYZhiFuBaoPayActivity";
    /**
     * Appended to getFilesDir() to form the WebView database and app cache directory;
     * clearWebViewCache deletes the same path.
     */
    private static final String CACHE_DIR_NAME = "/webcache";

    private WebView webView;
    private TextView titleView;
    private CustomProgressDialog progressDialog;
    private ProgressBar progressBar;

    /**
     * true代表用户设备网络正常 否则为false
     */
    boolean networkAvailable = true;
    /**
     * Codes compared against msg.arg1 in the handler's case 100 to choose which toast, if any, is
     * shown.
     */
    private static final int MSG_ARG_OK = 100;
    private static final int MSG_ARG_SUCCESS = 100;
    private static final int MSG_ARG_TIMEOUT = 101;
    private static final int MSG_ARG_JSON_RESULT = 102;
    private static final int MSG_ARG_JSON_ERROR = 103;

    /**
     * Message what for a completed payment, posted from the pay callback so that the toast and
     * activity switches run through the handler.
     */
    public static final int PAY_SUCCESS_WHAT = 99;


    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and every case runs there. The what codes come from JsBridge, the web clients and
     * onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 206:/*WebView重新加载*/
                    webView.reload();
                    break;
                case 2: /*设置title*/
                    titleView.setText((String) msg.obj);
                    break;
                case 207: /*Web 其他地方登录*/
                    Toast.makeText(ZYZhiFuBaoPayActivity.this, "您在别的地方登录了", Toast.LENGTH_SHORT).show();
                    /*退出登录*/
                    AppPrefs.logout(ZYZhiFuBaoPayActivity.this);
                    AppManager.getInstance().finishAllActivities();
                    break;
                case 208: /*重新进入页面*/
                    // Reads networkAvailable as last set by onCreate or onProgressChanged. The
                    // GONE set here is undone by onPageStarted, which makes the WebView visible
                    // again once the offline page starts loading.
                    if (!networkAvailable) {
                        webView.setVisibility(View.GONE);
                        webView.loadUrl("file:///android_asset/404.html");
                    } else {
                        /*重新加载当前页面*/
                        webView.loadUrl(currentUrl);
                    }
                    break;
                case 200:/* webView 弹出*/
                    // Opens another instance of this activity with the URL as its "url" extra and
                    // leaves this one on the back stack; case 201 does the same but finishes this
                    // page afterwards.
                    final Intent intent = new Intent(ZYZhiFuBaoPayActivity.this, ZYZhiFuBaoPayActivity.class);
                    intent.putExtra("url", msg.obj.toString());
                    startActivity(intent);
                    break;
                case 201:/* webView覆盖当前 */
                    final Intent intent1 = new Intent(ZYZhiFuBaoPayActivity.this, ZYZhiFuBaoPayActivity.class);
                    intent1.putExtra("url", msg.obj.toString());
                    startActivity(intent1);
                    finish();
                    break;
                case 202:/*关闭当前页面*/
                    finish();
                    break;

                case PAY_SUCCESS_WHAT: /*支付成功在这里处理*/
                    Toast.makeText(ZYZhiFuBaoPayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    // Closes the order list this payment started from; a fresh one is opened below.
                    AppManager.getInstance().finishActivityOfClass(ZYOrderManagerActivity.class);
                    // Finishing after the start removes the payment page, so Back from the order
                    // list does not return to it.
                    Intent intent2=new Intent(ZYZhiFuBaoPayActivity.this,OrderManagerActivity.class);
                    startActivity(intent2);
                    finish();
                    break;


                case 203: /*清理缓存*/
                    // The reload after clearing makes the page fetch its resources again instead
                    // of reading the deleted cache.
                    clearWebViewCache();
                    webView.reload();
                    break;
                case 404:/* 网络异常 UI*/
                    webView.loadUrl("file:///android_asset/404.html");
                    break;
                case 11:/*加载动画*/
                    // Shown through the static helper; the dialog it returns is not stored in
                    // progressDialog.
                    CustomProgressDialog.createAndShow(ZYZhiFuBaoPayActivity.this, "", true, null);
                    break;
                case 205:/*关闭加载对话框*/
                    progressDialog.hide();
                    break;

                // arg1 chooses the handling. A timeout shows a toast. For both JSON codes the obj
                // text is parsed, and errMsg is shown only when Result is false and errCode is 1.
                // For example, {"Result":false,"errCode":1,"errMsg":"x"} shows x, while errCode 2
                // shows nothing. Missing keys or malformed text throw JSONException, which is only
                // logged.
                case 100: /*相应处理 回调*/
                    progressDialog.hide();
                    if (msg.arg1 == MSG_ARG_SUCCESS) {
                        // 成功时无需提示
                    } else if (msg.arg1 == MSG_ARG_TIMEOUT) {
                        Toast.makeText(ZYZhiFuBaoPayActivity.this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == MSG_ARG_JSON_RESULT) {
                        try {
                            final JSONObject jo;
                            jo = new JSONObject(msg.obj.toString());
                            if (!jo.getBoolean("Result")) {
                                if (1 == jo.getInt("errCode")) {
                                    Toast.makeText(ZYZhiFuBaoPayActivity.this, jo.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (msg.arg1 == MSG_ARG_JSON_ERROR) {
                        try {
                            final JSONObject jo;
                            jo = new JSONObject(msg.obj.toString());
                            if (!jo.getBoolean("Result")) {
                                if (1 == jo.getInt("errCode")) {
                                    Toast.makeText(ZYZhiFuBaoPayActivity.this, jo.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /*当前网页加载在webView 地址*/
    private String currentUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager lets case 207 close this page through finishAllActivities;
        // onDestroy removes the entry again.
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        /*设置绘画范围方向*/
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home_guangao_view);
        PushAgent.getInstance(this).onAppStart();
        webView = (WebView) findViewById(R.id.wv_guangaoweb);
        titleView = (TextView) findViewById(R.id.heardTitle);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView.setBackgroundColor(0);
        /*返回键*/
        findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog  = new CustomProgressDialog(this);
        findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Several settings below are set twice, and the later call wins: zoom ends up supported
        // with built-in controls.
        final WebSettings settings = webView.getSettings();

        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        /*设置可以运行ＪＳ代码*/
        settings.setJavaScriptEnabled(true);
        /*是否放大缩小*/
        settings.setSupportZoom(false);
        /*设置字符集*/
        settings.setDefaultTextEncodingName("utf-8");
        /*是否有缩放工具*/
        settings.setBuiltInZoomControls(true);
        /*网页是否自适应屏幕大小 True 自适应*/
        settings.setUseWideViewPort(true);
        /*设置加载速度*/
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        /*设置缓存模式*/
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Same directory that clearWebViewCache later deletes as webViewCacheDir.
        String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        /*开始加载的时候 设置图片不加载*/
        settings.setBlockNetworkImage(true);
        //缓存大小
        final long cacheSize = 1024 * 1024 * 10;
         /*设置缓存大小*/
        settings.setAppCacheMaxSize(cacheSize);
        //Enable zooming
        settings.setAllowFileAccess(true);
        // Overrides the earlier setSupportZoom(false).
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setMixedContentMode exists only from Lollipop on; older versions keep their own
        // mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Subclasses CustomWebChromeClient, so the super call keeps the progress bar updating
        // while this override refreshes networkAvailable on each progress tick, for onPageStarted
        // and case 208 to read.
        webView.setWebChromeClient(new CustomWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (!NetworkUtils.isNetworkAvailable(ZYZhiFuBaoPayActivity.this)) {
                    networkAvailable = false;
                } else {
                    networkAvailable = true;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Handle the error
                handler.sendEmptyMessage(404);
                progressDialog.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                currentUrl = url;
                if (url.startsWith("http") || url.startsWith("https")) {
                    // 使用H5PAY提供的api接口 拦截url
                    PayTask alipay=new PayTask(ZYZhiFuBaoPayActivity.this);

                    // When the SDK takes the URL, the payment outcome arrives later through
                    // onPayResult.
                    boolean isIntercepted=alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                           // A success code goes to the handler as PAY_SUCCESS_WHAT. Code 6001
                           // finishes this page, and any other code leaves it open.
                           if (result.getResultCode().equals("9000")){ /*代表支付成功*/
                                Message message=new Message();
                                message.what=PAY_SUCCESS_WHAT;
                                handler.sendMessage(message);
                            }
                            else if (result.getResultCode().equals("6001")){

                                finish();
                            }
                        }

                    });


                    if( !isIntercepted){
                        // 拦截失败 按照之前的方法 加载URL即可
                        view.loadUrl(url);
                    }

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog opened in onPageStarted, then lifts the image block that
                // onCreate set.
                progressDialog.hide();
                view.getSettings().setBlockNetworkImage(false);//设置为所有图片的网络请求在加载都完后进行
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (networkAvailable) {
                    if (progressDialog != null && !progressDialog.isDialogShowing()) {
                        CustomProgressDialog.createAndShow(ZYZhiFuBaoPayActivity.this, "正在加载...", true, null);
                    }
                }
                /* 网络异常加载网络异常页面*/
                if (url.startsWith("file:///android_asset") && !url.equals("file:///android_asset/404.html")) {
                    view.loadUrl("file:///android_asset/404.html");
                }
                // Runs on every page start, including the offline page, which undoes the GONE set
                // by case 208.
                webView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
        /*绑定JS对象*/
        webView.addJavascriptInterface(new JsBridge(), "ZhongYe");
        // With base B and orderId 42 this becomes
        // B/Payment/AliPayWap/Send.aspx?orderid=42&typeid=1. A missing extra puts the text "null"
        // into the query.
        currentUrl=AppPrefs.getBaseUrl()+"/Payment/AliPayWap/Send.aspx?orderid="+ getIntent().getStringExtra("orderId")+"&typeid=1";

        if (!NetworkUtils.isNetworkAvailable(this)) {
            networkAvailable = false;

        } else {
            networkAvailable = true;
        }

        // The first load goes through case 208, so the connectivity check above decides between
        // this URL and the 404 page.
        handler.sendEmptyMessage(208);
    }

    /**
     * Clears the WebView memory and disk cache, history and form data, and drops the two database
     * files. It then deletes the two cache directories if they exist. Exceptions from the first
     * group are logged and do not stop the directory cleanup.
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File webViewCacheDir = new File(getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);
        File appCacheDir =
                new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        if (appCacheDir.exists()) {
            deleteFileRecursively(appCacheDir);
        }
        //webview的cache目录
        if (webViewCacheDir.exists()) {
            deleteFileRecursively(webViewCacheDir);
        }
    }

    /**
     * Works depth first. A file is deleted directly. A directory has its children deleted first,
     * so the final delete on the emptied directory can succeed. For a file the trailing delete
     * repeats the first one. Delete results are ignored, and a path that does not exist is only
     * logged.
     */
    public void deleteFileRecursively(File path) {
        Log.i(TAG, "delete file path=" + path.getAbsolutePath());
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFileRecursively(files[i]);
                }
            }
            path.delete();
        }
    }

    /**
     * Hosts are compared ignoring case, so a host that differs from the base host only in letter
     * case still matches; scheme, port and path are ignored. A null URL, or one without a host,
     * returns false. A null base URL becomes "null" through String.valueOf.
     */
    private boolean isBaseHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(String.valueOf(AppPrefs.getBaseUrl())).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page rather than stepping back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*负责设置H5网页标题*/
    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(TAG, message);
            result.confirm();
            Toast.makeText(ZYZhiFuBaoPayActivity.this, message, Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title goes to the handler as message 2, which sets the header text.
            super.onReceivedTitle(view, title);
            Log.d("ANDROID_LAB", "TITLE=" + title);
            handler.obtainMessage(2,title).sendToTarget();
        }


        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedDatabaseSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB, for example, raises the quota
            // to 10 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }
    }

    /**
     * Page script calls these methods off the UI thread. Every method except funLoadUrl hands its
     * work to the handler by what code; funLoadUrl posts straight to the WebView.
     */
    final class JsBridge {

        /**
         * 新开一个界面
         */
        @JavascriptInterface
        public void funOpenUrl(String url) {
            final Message message = new Message();
            message.what = 200;
            message.obj = url;
            handler.sendMessage(message);
        }

        /**
         * Web加载处理完成后加载连接
         *
         * @param url
         */
        @JavascriptInterface
        public void funLoadUrl(String url) {
            /*加载页面*/
            // 如果链接地址已经包含有参数时直接附加
            String urlResult = url;
            // Only URLs on the base host get the user id and auth key appended. A "?" after the
            // first character selects "&"; otherwise "?" starts the query. For example, base-host
            // /a?x=1 becomes /a?x=1&uid=U&uak=K, and /a becomes /a?uid=U&uak=K.
            if (isBaseHost(url)) {
                if (url.indexOf("?") > 0) {
                    urlResult = MessageFormat.format(url + "&uid={0}&uak={1}", AppPrefs.getUserTableId(), AppPrefs.getUserAuthkey());
                } else {
                    urlResult = MessageFormat.format(url + "?uid={0}&uak={1}", AppPrefs.getUserTableId(), AppPrefs.getUserAuthkey());
                }
            }
            // WebView calls must run on the UI thread, not on the bridge's thread.
            final String loadUrl = urlResult;
            webView.post(() -> webView.loadUrl(loadUrl));
        }

      /**
       * 覆盖当前页面
       *
        * @param url
       */

        @JavascriptInterface
        public void funOpenUrlAndClose(String url) {
            /*新开界面*/
            final Message message = new Message();
            // Case 201 starts the new page before finishing this one, so the new page replaces it
            // on the back stack.
            message.what = 201;
            message.obj = url;
            handler.sendMessage(message);
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void funClose() {
            handler.sendEmptyMessage(202);
        }

        /**
         * 清理ＷｅｂＶｉｅｗ页面缓存
         */
        @JavascriptInterface
        public void funClearWebViewCache() {
            // Clearing goes through case 203 because it calls WebView methods, which must run on
            // the UI thread.
            handler.sendEmptyMessage(203);
        }

        /**
         * 展示加载对话框
         */
        @JavascriptInterface
        public void funShowProgressDialog() {
            handler.sendEmptyMessage(11);
        }

        /**
         * 取消加载对话框
         */
        @JavascriptInterface
        public void funDismissProgressDialog() {
            handler.sendEmptyMessage(205);
        }
        /**
         * WebView重新加载
         */
        @JavascriptInterface
        public void funWebViewReload() {
            handler.sendEmptyMessage(206);
        }

        /**
         * WebView标识其他帐号登录
         */
        @JavascriptInterface
        public void funOtherLogin() {
            // Case 207 logs the user out and finishes every activity registered with AppManager.
            handler.sendEmptyMessage(207);
        }

        /**
         * 网络方式重新加载当前页面
         */
        @JavascriptInterface
        public void funReloadPageLoadUrl() {
            // Case 208 chooses between currentUrl and the offline page, using networkAvailable.
            handler.sendEmptyMessage(208);
        }

        /**
         * 放大图片
         *
         * @param img
         */
        @JavascriptInterface
        public void openImage(String img) {
            final Message message = new Message();
            message.what = 209;
            message.obj = img;
            handler.sendMessage(message);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session timing needs this call paired with the one in onPause.
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that AppManager no longer holds this activity once it
        // is destroyed.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

/*
 * Shows a web page whose address comes from the launching Intent, with an optional title bar, a
 * progress bar and a loading dialog. Page callbacks and calls from the page's JavaScript are
 * turned into message codes for one Handler on the main thread. That Handler opens new copies of
 * this activity, closes it, reloads, clears the cache, or swaps in the bundled 404 page. The
 * fields url and networkAvailable are shared state: code 208 reads them to pick between the real
 * page and the error page. onCreate has to set up settings, clients and the bridge before it sends
 * 208, because 208 starts the first load.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ShareInfo;
import com.caldalia.customview.ShareSheetDialog;
import com.caldalia.presenter.TableInfoRequest;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarHelper;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WebADActivity extends BaseActivity {

    private static final String TAG = "WebViewDemo";
    /**
     * Appended to the app's files directory to form the folder that onCreate gives the WebView for
     * its database and app cache, and that clearWebCache deletes.
     */
    private static final String WEBCACHE_DIR = "/webcache";
    private WebView webView;
    private TextView titleView;
    private CustomProgressDialog loadingDialog;
    private ProgressBar progressBar;//加载进度条
    /**
     * Set in onCreate and again on every page progress change. Message 208 and onPageStarted read
     * it to decide between the real page and the error page.
     */
    boolean networkAvailable = true;

    private static final int MSG_LOAD_DONE = 100;

    /**
     * Values of arg1 on a MSG_LOAD_DONE message, telling it which outcome to report.
     */
    private static final int MSG_RESULT_OK = 100;
    private static final int MSG_RESULT_TIMEOUT = 101;
    private static final int MSG_RESULT_SERVER = 102;
    private static final int MSG_RESULT_LOGIN = 103;


    /**
     * Created as a field while the activity is being built, so it belongs to the main thread.
     * Everything dispatched here may touch views, which is why the bridge and web clients route
     * their work through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Code 2 carries the page title from onReceivedTitle. A non-empty "title" extra in
                // the Intent overwrites it, so the page's own title only stays when the launcher
                // gave none.
                case 2:
                    titleView.setText(msg.obj.toString());
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
                        titleView.setText(getIntent().getStringExtra("title"));
                    break;
                // Sent by onReceivedError, so any load failure ends on the bundled asset page.
                case 404:
                    webView.loadUrl("file:///android_asset/404.html");
                    break;

                // Hides the dialog, then reports the outcome. A timeout gives a toast. For server
                // and login results, obj is parsed as JSON and errMsg is shown only when Result is
                // false and errCode is 1. For example {"Result":false,"errCode":1,"errMsg":"x"}
                // shows x, while errCode 2 shows nothing. Malformed JSON is printed and otherwise
                // ignored.
                case MSG_LOAD_DONE:
                    loadingDialog.hide();
                    if (msg.arg1 == MSG_RESULT_OK) {
                    } else if (msg.arg1 == MSG_RESULT_TIMEOUT) {
                        Toast.makeText(WebADActivity.this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == MSG_RESULT_SERVER) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            boolean result = jsonObject.getBoolean("Result");
                            if (!result) {//调用接口失败
                                int errcode = jsonObject.getInt("errCode");
                                if (errcode == 1) {
                                    Toast.makeText(WebADActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (msg.arg1 == MSG_RESULT_LOGIN) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            boolean result = jsonObject.getBoolean("Result");
                            if (!result) {//调用接口失败
                                int errcode = jsonObject.getInt("errCode");
                                if (errcode == 1) {
                                    Toast.makeText(WebADActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                //打开新窗口
                case 200:
                    // Code 200 opens the URL in a new instance of this activity stacked on top of
                    // the current one.
                    Intent intent = new Intent(WebADActivity.this, WebADActivity.class);
                    intent.putExtra("url", msg.obj.toString());
                    startActivity(intent);
                    break;
                // Code 201 does the same as 200 but finishes this instance, so Back skips over it.
                case 201:
                    Intent intent1 = new Intent(WebADActivity.this, WebADActivity.class);
                    intent1.putExtra("url", msg.obj.toString());
                    startActivity(intent1);
                    finish();
                    break;
                case 204:
                    // Shows a dialog through the static createAndShow rather than through the
                    // loadingDialog field that code 205 and onPageFinished hide.
                    CustomProgressDialog.createAndShow(WebADActivity.this, "", true, null);
                    break;
                case 205:
                    loadingDialog.hide();
                    break;
                case 202:
                    finish();
                    break;
                case 203:
                    // Clearing must come before the reload so the page is fetched again rather
                    // than served from the cache.
                    clearWebCache();
                    webView.reload();
                    break;
                case 206:
                    webView.reload();
                    break;
                case 208:
                    // The WebView is hidden while the error page loads. onPageStarted makes it
                    // visible again as soon as any page starts. Otherwise the last URL recorded in
                    // url is loaded.
                    if (!networkAvailable) {
                        webView.setVisibility(View.GONE);
                        webView.loadUrl("file:///android_asset/404.html");
                    } else {
                        webView.loadUrl(url);
                    }
                    break;
            }
        }

        ;
    };
    ShareSheetDialog shareDialog;
    private FrameLayout titleFrame;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_guangao_view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Starts empty. onCreate sets it from the Intent, and shouldOverrideUrlLoading replaces it on
     * every in-page navigation, so code 208 reloads the last page navigated to.
     */
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper statusBarHelper = new StatusBarHelper(WebADActivity.this);
        statusBarHelper.setTranslucentStatus(R.color.text_blue);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView = findViewById(R.id.wv_guangaoweb);
        titleView = findViewById(R.id.heardTitle);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        titleFrame = (FrameLayout) findViewById(R.id.heardFrame);
        // A colour int of 0 is fully transparent, so the layout behind the WebView shows through
        // until content draws.
        webView.setBackgroundColor(0);
        loadingDialog = new CustomProgressDialog(this);
        findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets RESULT_OK and finishes on every branch, whatever the page history holds.
                // Backing through history is left to onKeyDown.
                setResult(RESULT_OK);
                if (webView.canGoBack())
                    if (webView.getUrl().indexOf("nogoback") < 0) {
                        finish();
                    } else {
                        finish();
                    }
                else {
                    finish();
                }
            }
        });
        // A type of "1" hides the title bar. An isStatistics of "1" reports adTableId through
        // TableInfoRequest before the page loads.
        String isStatistics = getIntent().getStringExtra("isStatistics");
        String tableId = getIntent().getStringExtra("adTableId");
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "1")) {
            titleFrame.setVisibility(View.GONE);
        } else
            titleFrame.setVisibility(View.VISIBLE);
        if (TextUtils.equals(isStatistics, "1")) {
            TableInfoRequest tableInfoRequest = new TableInfoRequest(this);
            tableInfoRequest.loadTable(3, tableId);
        }
        //网页相关配置
        WebSettings ws = webView.getSettings();
        //禁止保存密码
        ws.setSavePassword(false);
        ws.setSaveFormData(false);
        //支持JS，Javascript
        ws.setJavaScriptEnabled(true);
        //启动或禁止浏览器中的缩放
        ws.setSupportZoom(false);
        ws.setDefaultTextEncodingName("utf-8");
        //设置支持缩放
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级   
        ws.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式   
        // 开启 DOM storage API 功能   
        ws.setDomStorageEnabled(true);
        // 开启 database storage API 功能   
        ws.setDatabaseEnabled(true);
        // The files directory plus /webcache, shared by the database path and the app cache path
        // below.
        String cacheDirPath = getFilesDir().getAbsolutePath() + WEBCACHE_DIR;
        Log.i("cachePath", cacheDirPath);
        // 设置数据库缓存路径   
        ws.setDatabasePath(cacheDirPath);
        // 设置  Application Caches 缓存目录   
        ws.setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能   
        ws.setAppCacheEnabled(true);
        // 图片不从网络获取，后期页面结束才打开网络获取
        ws.setBlockNetworkImage(true);
        // Images stay blocked until onPageFinished unblocks them. The app cache is capped at 10 *
        // 1024 * 1024 = 10485760 bytes.
        ws.setAppCacheMaxSize(10 * 1024 * 1024);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Extends ChromeClient, so super still drives the progress bar and title. The override
        // then refreshes networkAvailable on each progress step.
        webView.setWebChromeClient(new ChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                boolean isnetwork = NetworkUtils.isNetworkAvailable(WebADActivity.this);
                if (!isnetwork) {
                    networkAvailable = false;
                } else {
                    networkAvailable = true;
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Routed through the Handler so the error page loads on the main thread.
                handler.sendEmptyMessage(404);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //自定义打开
                if (url.indexOf("blank=1") > 0) {
                    // A URL containing "blank=1" anywhere after its first character opens in a new
                    // activity through code 200. Any other URL loads here and becomes the stored
                    // url. Returning true in both cases stops the WebView from also navigating on
                    // its own.
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = url;
                    handler.sendMessage(msg);
                } else {
                    WebADActivity.this.url = url;
                    view.loadUrl(WebADActivity.this.url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                // Once a page finishes, the dialog is hidden and the images blocked in onCreate
                // are let through.
                if (loadingDialog != null) {
                    loadingDialog.hide();
                }
                arg0.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(arg0, arg1);
            }

            @Override
            public void onPageStarted(WebView view, String arg1, Bitmap arg2) {
                // A dialog is shown only when the network was last seen as available and the field
                // dialog is not already showing.
                if (networkAvailable && loadingDialog != null && !loadingDialog.isDialogShowing()) {
                    CustomProgressDialog.createAndShow(WebADActivity.this, "正在加载...", true, null);
                }
                // Any asset page other than 404.html is redirected to it, so 404.html is the only
                // asset page that is left to load.
                if (arg1.startsWith("file:///android_asset") && !arg1.equals("file:///android_asset/404.html")) {
                    view.loadUrl("file:///android_asset/404.html");
                }
                webView.setVisibility(View.VISIBLE);
                super.onPageStarted(view, arg1, arg2);
            }

        });
        // Exposed to page scripts as window.ZhongYe. The script in injectImageClickHandler calls
        // openImage through this same name.
        webView.addJavascriptInterface(new JsBridge(), "ZhongYe");
        // getExtras() is expected to be present. This becomes the first page that code 208 loads.
        url = getIntent().getExtras().getString("url");

        boolean isnetwork = NetworkUtils.isNetworkAvailable(WebADActivity.this);
        if (!isnetwork) {
            networkAvailable = false;
        } else {
            networkAvailable = true;
        }

        // The first load runs through code 208 on a later pass of the main loop, after onCreate
        // has returned.
        handler.sendEmptyMessage(208);

    }


    /**
     * The page calls these methods on the WebView's bridge thread. Apart from showFinsh, each one
     * hands its work to the main thread through the Handler, runOnUiThread or webView.post.
     */
    final class JsBridge {
        @JavascriptInterface
        public void showFinsh() {
            finish();
        }

        /**
         * Any share dialog that is still showing is cancelled before it is replaced. The item
         * listener does nothing when an item is clicked.
         */
        @JavascriptInterface
        public void showShare(String title, String subtitle, String shareurl) {
            // The page calls in on the bridge's own thread; the dialog is built on the UI thread.
            runOnUiThread(() -> {
                if (shareDialog != null) {
                    if (shareDialog.isShowing()) {
                        shareDialog.cancel();
                    }
                }
                shareDialog = new ShareSheetDialog(WebADActivity.this);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setshareTitle(title);
                shareInfo.setshareDes(subtitle);
                shareInfo.setshareUrl(shareurl);
                shareDialog.showShare(shareInfo, new ShareSheetDialog.ShareItemListener() {
                    @Override
                    public void onShareItemClicked(int i) {
                    }
                });
            });
        }

        @JavascriptInterface
        public void funOpenUrl(String url) {
            Message msg = new Message();
            msg.what = 200;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void funLoadUrl(String url) {

            String newUrl = "";

            // WebView calls must run on the UI thread, not on the bridge's thread.
            if (!isSameOriginAsStartUrl(url)) {
                webView.post(() -> webView.loadUrl(url));
                return;
            }

            if (url.indexOf("?") > 0) {
                newUrl = MessageFormat.format(url + "&uid={0}&uak={1}", AppPrefs.getUserGroupId(), AppPrefs.getUserAuthkey());
            } else {
                newUrl = MessageFormat.format(url + "?uid={0}&uak={1}", AppPrefs.getUserGroupId(), AppPrefs.getUserAuthkey());
            }

            final String loadUrl = newUrl;
            webView.post(() -> webView.loadUrl(loadUrl));
        }

        @JavascriptInterface
        public void funOpenUrlAndClose(String url) {
            Message msg = new Message();
            msg.what = 201;
            msg.obj = url;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void funClose() {
            handler.sendEmptyMessage(202);
        }

        @JavascriptInterface
        public void funClearWebViewCache() {
            handler.sendEmptyMessage(203);
        }

        @JavascriptInterface
        public void funShowProgressDialog() {
            handler.sendEmptyMessage(204);
        }

        @JavascriptInterface
        public void funDismissProgressDialog() {
            handler.sendEmptyMessage(205);
        }

        @JavascriptInterface
        public void funWebViewReload() {
            handler.sendEmptyMessage(206);
        }

        @JavascriptInterface
        public void funOtherLogin() {
            handler.sendEmptyMessage(207);
        }

        @JavascriptInterface
        public void funReloadPageLoadUrl() {
            handler.sendEmptyMessage(208);
        }


        @JavascriptInterface
        public void openImage(String url) {
            Message msg = new Message();
            msg.what = 209;
            msg.obj = url;
            handler.sendMessage(msg);

        }

    }

    private boolean isSameOriginAsStartUrl(String target) {
        String start = getIntent().getStringExtra("url");
        if (start == null || target == null) {
            return false;
        }
        Uri startUri = Uri.parse(start);
        Uri targetUri = Uri.parse(target);
        return startUri.getHost() != null
                && startUri.getHost().equalsIgnoreCase(targetUri.getHost())
                && startUri.getScheme() != null
                && startUri.getScheme().equalsIgnoreCase(targetUri.getScheme())
                && startUri.getPort() == targetUri.getPort();
    }

    /**
     * Runs a script that sets an onclick on each img element present at that moment. A click calls
     * openImage with the image's src, so images added to the page later get no handler.
     */
    private void injectImageClickHandler() {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{    objs[i].onclick=function()      "
                + "{  " + "        window.ZhongYe.openImage(this.src);  " + "    }  " + "}"
                + "})()");

    }

    class ChromeClient extends WebChromeClient {
        /**
         * 处理alet 消息框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is confirmed at once and its message shown as a toast. Returning true
            // tells the WebView the alert was handled, so no native dialog appears.
            Log.d(TAG, message);
            result.confirm();
            Toast.makeText(WebADActivity.this, message, Toast.LENGTH_SHORT).show();
            return true;

        }

        /**
         * 处理confirm 消息框事件
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirm and prompt are only logged; the default WebChromeClient handling decides the
            // result.
            Log.e(TAG, "onJsConfirm " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * 处理提示框事件
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e(TAG, "onJsPrompt " + url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * 主要处理解析,渲染网页等浏览器做的事情
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar is hidden at 100 and otherwise shown again and set to the current progress.
            if (progress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }

            super.onProgressChanged(view, progress);
        }

        /**
         * 获取网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title goes to Handler code 2, which may replace it with the Intent's title.
            handler.obtainMessage(2, title).sendToTarget();
        }


        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

            // Grants twice the estimated size. For example, an estimate of 5 MB is allowed 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and only leaves the activity when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Clears the WebView's cache, history and form data, and its two database files, then deletes
     * the cache folders on disk. An exception in the first group is printed, and the folder
     * deletion still runs.
     */
    public void clearWebCache() {
        try {
            // 清除缓存
            webView.clearCache(true);
            // 清除历史记录
            webView.clearHistory();
            webView.clearFormData();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same /webcache folder used in onCreate, plus a webviewCache folder under the app
        // cache directory.
        File fileDb = new File(getFilesDir().getAbsolutePath() + WEBCACHE_DIR);
        File fileCache = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        if (fileCache.exists()) {
            deleteRecursively(fileCache);
        }

        if (fileDb.exists()) {
            deleteRecursively(fileDb);
        }
    }

    // 递归删除
    public void deleteRecursively(File root) {
        // Works depth first: a directory's children are deleted before the directory itself,
        // because File.delete only removes empty directories. A missing path is only logged.
        Log.i(TAG, "delete file path=" + root.getAbsolutePath());

        if (root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else if (root.isDirectory()) {
                File files[] = root.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            root.delete();
        } else {
            Log.e(TAG, "delete file no exists " + root.getAbsolutePath());
        }
    }

}

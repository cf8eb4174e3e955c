/*
 * Shows a web page from the launching intent in a WebView and lets the page's script drive the
 * screen through a bridge registered under the name ZhongYe. Bridge calls, title updates and load
 * errors all post message codes to messageHandler, so that screen changes, navigation and WebView
 * calls run on the main thread. currentUrl and networkAvailable are shared between the clients and
 * the handler: code 208 loads currentUrl, or the bundled error page when offline. Share actions
 * reuse the title and share URL taken from the intent extras.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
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

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.activity.tiku.answer.ShareActionListener;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.customview.ShareDialog;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.ShareHelper;
import com.caldalia.utils.StatusBarUtils;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYDailyNewsActivity extends FragmentActivity implements ShareActionListener {
	private static final String LOG_TAG = "WebViewDemo";
	/**
	 * Appended to getFilesDir(); the resulting directory is both the WebView database/app-cache
	 * path and one of the folders clearWebCache deletes.
	 */
	private static final String WEB_CACHE_DIR = "/webcache";
	/**
	 * Used as msg.what; the value of arg1 then picks the sub-case, so CODE_PROGRESS_FULL sharing
	 * the value 100 with it causes no clash.
	 */
	private static final int CODE_OK = 100;
	private static final int CODE_PROGRESS_FULL = 100;
	private static final int CODE_NETWORK_TIMEOUT = 101;

	private WebView webView;
	private TextView titleView;
	private CustomProgressDialog loadingDialog;
	private ProgressBar progressBar;

	private static final int CODE_JSON_RESULT = 102; // 返回json数据 报错提示
	private static final int CODE_JSON_RESULT_RETRY = 103; // 返回json数据 报错提示

	private String pageTitle, shareUrl;
	private ShareDialog shareDialog;

	/**
	 * Refreshed in onCreate and on every progress change; read in onPageStarted to decide whether
	 * to show the loading dialog, and in case 208 to choose between the real URL and the error
	 * page.
	 */
	boolean networkAvailable = true;

	/**
	 * Created as an activity field, so it is bound to the main thread's looper; bridge methods
	 * running on another thread reach UI code only through it.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 204 and 207 are accepted but do nothing; any code not listed, such as 209 from
			// openImage, lands in default and is ignored as well.
			switch (msg.what) {
			case CODE_OK:
				loadingDialog.hide();
				if (msg.arg1 == CODE_PROGRESS_FULL) {

				} else if (msg.arg1 == CODE_NETWORK_TIMEOUT) {
					Toast.makeText(ZYDailyNewsActivity.this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == CODE_JSON_RESULT) {
					try {
						JSONObject object1 = new JSONObject(msg.obj.toString());
						if (!object1.getBoolean("Result")) {
							if (object1.getInt("errCode") == 1) {
								Toast.makeText(ZYDailyNewsActivity.this, object1.getString("errMsg"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (msg.arg1 == CODE_JSON_RESULT_RETRY) {
					try {
						JSONObject object1 = new JSONObject(msg.obj.toString());
						if (!object1.getBoolean("Result")) {
							if (object1.getInt("errCode") == 1) {
								Toast.makeText(ZYDailyNewsActivity.this, object1.getString("errMsg"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			// Sent by ChromeClient.onReceivedTitle, so the header shows the page's own title
			// rather than the title extra.
			case 2:
				titleView.setText((String) msg.obj);
				break;

			// Opens the URL in a new instance of this same activity while keeping this one; 201
			// does the same and then finishes this one.
			case 200:
				Intent intent = new Intent(ZYDailyNewsActivity.this, ZYDailyNewsActivity.class);
				intent.putExtra("url", msg.obj.toString());
				startActivity(intent);
				break;

			case 201:
				Intent intent2 = new Intent(ZYDailyNewsActivity.this, ZYDailyNewsActivity.class);
				intent2.putExtra("url", msg.obj.toString());
				startActivity(intent2);
				finish();
				break;

			case 202:
				ZYDailyNewsActivity.this.finish();
				break;

			// Cache is cleared before the reload so the reload cannot be served from stale cached
			// data.
			case 203:
				clearWebCache();
				webView.reload();
				break;

			case 204:
				break;

			case 205:
				loadingDialog.hide();
				break;

			case 206:
				webView.reload();
				break;

			case 207:
				break;

			// Hiding the WebView here is undone in onPageStarted, which makes it visible again for
			// every page that starts loading.
			case 208:
				if (!networkAvailable) {
					webView.setVisibility(View.GONE);
					webView.loadUrl("file:///android_asset/404.html");
				} else {
					webView.loadUrl(currentUrl);
				}
				break;
			// Sent by onReceivedError for any load error.
			case 404:
				webView.loadUrl("file:///android_asset/404.html");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Last URL this screen chose to load; set from the url extra and from in-page navigation, and
	 * reloaded by code 208.
	 */
	private String currentUrl = "";
	/**
	 * Host of the launch URL; only URLs on this host get the user id and key appended in
	 * funLoadUrl.
	 */
	private String launchHost;

	private boolean isLaunchHost(String url) {
		if (launchHost == null || url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(launchHost);
	}

	/**
	 * Attaches a click handler to every img element in the current document that passes the
	 * image's src to the bridge's openImage method.
	 */
	private void injectImageClickScript() {
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.ZhongYe.openImage(this.src);      }  }})()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		StatusBarUtils.setStatusBarColor(this, R.color.main_bg);

		// Portrait is forced, so a rotation never recreates the activity and never reloads the
		// page.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_home_daily_news);
		PushAgent.getInstance(this).onAppStart();
		webView = (WebView) this.findViewById(R.id.wv_guangaoweb);
		titleView = (TextView) this.findViewById(R.id.heardTitle);
		progressBar = (ProgressBar) this.findViewById(R.id.myProgressBar);

		// 设置webview的背景
		webView.setBackgroundColor(0);
		loadingDialog = new CustomProgressDialog(this);

		// 返回按钮
		findViewById(R.id.regist_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack() && webView.getUrl().indexOf("nogoback") < 0) {
					finish();
				} else {
					finish();
				}
			}
		});
		// 分享按钮
		findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareDialog != null && shareDialog.isShowing()) {
					shareDialog.cancel();
				}
				shareDialog = new ShareDialog(ZYDailyNewsActivity.this, ZYDailyNewsActivity.this);
				shareDialog.show();
			}
		});

		// JavaScript must be enabled for the bridge and the injected script to work.
		WebSettings settings = webView.getSettings();

		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false); // 不支持缩放功能
		settings.setDefaultTextEncodingName("utf-8");
		settings.setBuiltInZoomControls(true);// 获取缩放组件
		settings.setUseWideViewPort(true); // 大视图模式
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);

		String cachePath = this.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR;
		Log.i("cachePath", cachePath);
		settings.setDatabasePath(cachePath);
		settings.setAppCachePath(cachePath);
		settings.setAppCacheEnabled(true);
		// Network images are blocked until onPageFinished lifts the block, so the text appears
		// before images download.
		settings.setBlockNetworkImage(true);
		// App cache limit: 10 * 1024 * 1024 = 10,485,760 bytes.
		settings.setAppCacheMaxSize(10 * 1024 * 1024);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// This anonymous subclass keeps ChromeClient's progress bar and title handling through
		// super and adds a network check on each progress tick.
		webView.setWebChromeClient(new ChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (!NetworkUtils.isNetworkAvailable(ZYDailyNewsActivity.this)) {
					networkAvailable = false;
				} else {
					networkAvailable = true;
				}
			}
		});
		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				messageHandler.sendEmptyMessage(404);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("blank=1") > 0) {
					Message msg = new Message();
					msg.what = 200;
					msg.obj = url;
					messageHandler.sendMessage(msg);
				} else {
					currentUrl = url;
					view.loadUrl(currentUrl);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (loadingDialog != null)
					loadingDialog.hide();

				// 加载完图片在下载
				view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Offline loads (such as the error page) get no loading dialog.
				if (networkAvailable) {
					if (loadingDialog != null && !loadingDialog.isDialogShowing())
						CustomProgressDialog.createAndShow(ZYDailyNewsActivity.this, "正在加载...", true, null);
				}

				if (url.startsWith("file:///android_asset") && !url.equals("file:///android_asset/404.html")) {
					view.loadUrl("file:///android_asset/404.html");
				}
				webView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

		});
		// Page scripts reach JsBridge as window.ZhongYe, the name the injected image script also
		// uses.
		webView.addJavascriptInterface(new JsBridge(), "ZhongYe");
		// getExtras() must not be null here, so the launching intent has to carry extras; url,
		// title and share_url are all read from them.
		currentUrl = getIntent().getExtras().getString("url");
		if (currentUrl != null) {
			launchHost = Uri.parse(currentUrl).getHost();
		}

		pageTitle = getIntent().getExtras().getString("title");
		shareUrl = getIntent().getExtras().getString("share_url");

		if (!NetworkUtils.isNetworkAvailable(this)) {
			networkAvailable = false;
		} else {
			networkAvailable = true;
		}
		// The first load goes through the handler so that the network check just made decides
		// between currentUrl and the error page.
		messageHandler.sendEmptyMessage(208);

	}

	/**
	 * 清空缓存
	 */
	public void clearWebCache() {
		// WebView and database clearing are wrapped so that a failure there still lets the folder
		// deletion below run.
		try {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + WEB_CACHE_DIR);
		File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");

		if (webviewCacheDir.exists()) {
			deleteFileRecursively(webviewCacheDir);
		}

		if (appCacheDir.exists()) {
			deleteFileRecursively(appCacheDir);
		}

	}

	/**
	 * Depth-first: a directory's children are removed before the directory itself, because
	 * File.delete only removes empty directories.
	 */
	public void deleteFileRecursively(File deleteFile) {
		Log.i(LOG_TAG, "delete file path=" + deleteFile.getAbsolutePath());
		if (deleteFile.exists()) {
			if (deleteFile.isFile()) {
				deleteFile.delete();
			} else if (deleteFile.isDirectory()) {
				File files[] = deleteFile.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFileRecursively(files[i]);
				}
			}
			deleteFile.delete();
		} else {
			Log.e(LOG_TAG, "delete file no exists " + deleteFile.getAbsolutePath());
		}
	}

	/**
	 * Every method here is called from page JavaScript, off the main thread; each one either posts
	 * to messageHandler or to the WebView's own queue.
	 */
	final class JsBridge {
		/**
		 * 在新页面中打开url
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funOpenUrl(String url) {

			Message msg = new Message();
			msg.what = 200;
			msg.obj = url;
			messageHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void funLoadUrl(String url) {
			if (isLaunchHost(url)) {
				if (url.indexOf("?") > 0) {
					url = url + "&uid={0}&uak={1}";
					url = MessageFormat.format(url, AppPrefs.getUserTableId(), AppPrefs.getUserAuthkey());
				} else {
					url = url + "?uid={0}&uak={1}";
					url = MessageFormat.format(url, AppPrefs.getUserTableId(), AppPrefs.getUserAuthkey());
				}
			}
			// WebView calls must run on the UI thread, not on the bridge's thread.
			final String loadUrl = url;
			webView.post(() -> webView.loadUrl(loadUrl));
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funOpenUrlAndClose(String url) {
			Message msg = new Message();
			msg.what = 201;
			msg.obj = url;
			messageHandler.sendMessage(msg);
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funClose() {
			messageHandler.sendEmptyMessage(202);
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funClearWebViewCache() {
			messageHandler.sendEmptyMessage(203);
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funShowProgressDialog() {
			messageHandler.sendEmptyMessage(204);
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void funDismissProgressDialog() {
			messageHandler.sendEmptyMessage(205);
		}

		@JavascriptInterface
		public void funWebViewReload() {
			messageHandler.sendEmptyMessage(206);
		}

		@JavascriptInterface
		public void funOtherLogin() {
			messageHandler.sendEmptyMessage(207);
		}

		@JavascriptInterface
		public void funReloadPageLoadUrl() {
			messageHandler.sendEmptyMessage(208);
		}

		@JavascriptInterface
		public void openImage(String img) {
			// Posts code 209 with the image URL as msg.obj.
			Message msg = new Message();
			msg.what = 209;
			msg.obj = img;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Alerts become toasts, the progress bar follows load progress, and titles go to the header
	 * through the handler.
	 */
	class ChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The alert is confirmed at once, so the page script continues without waiting for the
			// user.
			Log.d(LOG_TAG, message);
			result.confirm();
			Toast.makeText(ZYDailyNewsActivity.this, message, Toast.LENGTH_SHORT).show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			Log.e(LOG_TAG, "onJsConfirm " + message);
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
			// The bar hides at 100 percent and reappears with the first progress below 100 on the
			// next load.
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
			super.onReceivedTitle(view, title);
			messageHandler.obtainMessage(2, title).sendToTarget();
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The quota granted is twice the estimate; for example an estimate of 5 MB gives a
			// quota of 10 MB.
			estimatedSize *= 2;
			quotaUpdater.updateQuota(estimatedSize);
		}

	}

	@Override
	public void shareToWeixinCircle() {
		// Each share action builds a new helper from the title and share_url extras; either may be
		// null if the intent lacked them.
		new ShareHelper(ZYDailyNewsActivity.this, pageTitle, "", "", shareUrl).shareToWeixinCircle();
	}

	@Override
	public void shareToWeixin() {
		new ShareHelper(ZYDailyNewsActivity.this, pageTitle, "", "", shareUrl).shareToWeixin();
	}

	@Override
	public void shareToQq() {
		new ShareHelper(ZYDailyNewsActivity.this, pageTitle, "", "", shareUrl).shareToQq();
	}

	@Override
	public void shareToQzone() {
		new ShareHelper(ZYDailyNewsActivity.this, pageTitle, "", "", shareUrl).shareToQzone();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back walks the WebView history first; only when no history is left does the default
		// handling close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			result = true;
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the activity leaves AppManager and before
		// super.onDestroy runs.
		if (webView != null)
			webView.destroy();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

}

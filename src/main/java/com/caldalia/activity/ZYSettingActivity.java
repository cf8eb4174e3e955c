/*
 * Settings screen that reads and writes user preferences through AppPrefs, lets the user pick
 * phone or card storage for downloads, clears web caches, logs out, and checks for an app update.
 * The update check runs on a background thread, stores its result in updateInfo and sends message
 * 1001 to handler. On the main thread the handler compares version codes and either offers the
 * update or deletes a leftover downloaded APK. Accepting the update starts downloadApk, whose
 * worker thread streams the file into the download directory and, unless cancelled, hands off to
 * installApk through the handler; installApk launches the installer only if the archive carries
 * this app's package name and signatures. The view fields are null until initView has run
 * ButterKnife.bind from onCreate.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zcw.togglebutton.ToggleButton;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.config.AppPrefs;
import com.caldalia.update.UpdateChecker;
import com.caldalia.update.UpdateInfo;
import com.caldalia.utils.ActionSheetDialog;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.ZYNumberProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;


public class ZYSettingActivity extends Activity implements OnClickListener{

	/**
	 * Filled by ButterKnife.bind in initView from the matching ids in activity_setting; each is a
	 * required view, so binding fails if the layout lacks one.
	 */
	@BindView(R.id.download_togglebutton) ToggleButton dowmloadToggleBut;
	@BindView(R.id.play_togglebutton) ToggleButton playToggleBut;
	@BindView(R.id.top_togglebutton) ToggleButton topToggleBut;
	@BindView(R.id.download_path_layout) RelativeLayout dowmLoadPathLayout;
	@BindView(R.id.clear_cache_layout) RelativeLayout clearCacheLayout;
	@BindView(R.id.exitLogin_layout) RelativeLayout exitLoginLayout;
	@BindView(R.id.setting_update_app_layout) RelativeLayout updateAppLayout;
	@BindView(R.id.setting_update_app_text) TextView appVersionText;
	@BindView(R.id.download_path_tex) TextView downloadPathText;
	@BindView(R.id.setting_back) LinearLayout backImage;
	private Context context;
	private ZYNumberProgressBar progressBar;
	/**
	 * Written by the update-check thread just before it sends message 1001, and read by
	 * hasNewVersion and showUpdateDialog only after that message is handled.
	 */
	private UpdateInfo updateInfo;
	/**
	 * Created in onCreate before initView; handler message 1 hides it.
	 */
	private CustomProgressDialog loadingDialog;
	/**
	 * Built on the main thread while the activity is constructed, so handleMessage and every
	 * runnable posted here run on the main thread; what 1 hides the loading dialog, and what 1001
	 * follows a finished update check.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadingDialog.hide();
				break;
			case 1001:
			    // hasNewVersion is true only when both version codes are non-zero and the remote
			    // one is greater; otherwise the user is told the app is current.
			    if(hasNewVersion()){
			    	showUpdateDialog();
			    }else{
			    	Toast.makeText(ZYSettingActivity.this, R.string.setting_update_zuixin, Toast.LENGTH_SHORT).show();
			    	// With no new version, an APK left in the download directory by an earlier
			    	// download is removed; a null download directory skips the cleanup.
			    	if (NetworkUtils.getDownloadDir() != null) {
			    		File file = new File(NetworkUtils.getDownloadDir() + File.separator + "zhongye.apk");
						if (file.exists()) file.delete();
					}
			    }
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		setContentView(R.layout.activity_setting);
		PushAgent.getInstance(this).onAppStart();
		context = this;
		loadingDialog = new CustomProgressDialog(context);
		initView();
	}

	private void initView() {
		// Must come first: every later line in this method uses the bound view fields.
		ButterKnife.bind(this);
		exitLoginLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		dowmLoadPathLayout.setOnClickListener(this);
		updateAppLayout.setOnClickListener(this);
		// TextUtils.isEmpty treats null and an empty id alike, so the logout row is hidden in both
		// cases.
		if(TextUtils.isEmpty(AppPrefs.getUserTableId())){
			exitLoginLayout.setVisibility(View.GONE);
		}
		// Shown as, for example, （ v2.3.1）; if the package lookup fails getVersionName returns an
		// empty string and the text reads （ v）.
		appVersionText.setText("（ v" + getVersionName() + "）");
		String downloadPathString = "当前位置：手机存储";
		// The label follows the stored storage choice: the card label when isExternalStorage is
		// true, the phone label otherwise.
		if (AppPrefs.isExternalStorage()) {
			downloadPathString = "当前位置：存储卡";
		}else{
			downloadPathString = "当前位置：手机存储";
		}
		downloadPathText.setText(downloadPathString);
		if(AppPrefs.getDownloadWifiValue()){
			dowmloadToggleBut.setToggleOn();
		}else{
			dowmloadToggleBut.setToggleOff();
		}

		// Each toggle listener writes the new state straight to AppPrefs; there is no separate
		// save step.
		dowmloadToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				AppPrefs.setDownloadWifiValue(Boolean.valueOf(on));
			}
		});
		if(AppPrefs.getPlayWifiValue()){
			playToggleBut.setToggleOn();
		}else{
			playToggleBut.setToggleOff();
		}
		playToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				AppPrefs.setPlayWifiValue(Boolean.valueOf(on));
			}
		});
		// the stored flag (play-top-download) is on when the toggle is on
		if(!AppPrefs.getPlayTopDownloadValue()){
			topToggleBut.setToggleOff();
		}else{
			topToggleBut.setToggleOn();
		}
		topToggleBut.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				AppPrefs.setPlayTopDownloadValue(Boolean.valueOf(on));
			}
		});
		progressBar = new ZYNumberProgressBar(this);
		progressBar.setMax(100);
		backImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches row clicks by view id; the back row has its own listener and never reaches
		// this switch.
		switch (v.getId()) {
		case R.id.download_path_layout:
			showStorageDialog();
			break;
		case R.id.clear_cache_layout:
			// Both cache clears run only after the user confirms; cancelling does nothing.
			new DialogBuilder(this)
			.createAlertDialog()
			.setTitle("清除 缓存")
			.setMessage("确定清除缓存?")
			.setPositiveButton("确认", new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearCache();
					clearWebViewCache();
					Toast.makeText(ZYSettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
				}
			})
			.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			})
			.show(true);
			break;
		case R.id.setting_update_app_layout:
			// UpdateChecker.checkUpdate runs on a new thread, and only message 1001 comes back to
			// the UI. If the checker throws, the exception is printed and no message is sent, so
			// the user sees only this starting toast.
			Toast.makeText(this, R.string.setting_update, Toast.LENGTH_SHORT).show();
			new Thread(){
				@Override
				public void run() {
					try {
						UpdateChecker checker = new UpdateChecker(ZYSettingActivity.this);
						updateInfo = checker.checkUpdate();
						handler.sendEmptyMessage(1001);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
			break;
		case R.id.exitLogin_layout:
			// The sheet is cancelable by back or an outside tap, which leaves the user logged in;
			// only the red item calls logoutAndOpenLogin.
			ActionSheetDialog sheetDialog = new ActionSheetDialog(this)
			.builder()
			.setTitle("退出后不会删除任何历史数据，下次登录依然可以使用本账号。")
			.setCancelable(true).setCanceledOnTouchOutside(true)
			.addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red,
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					AppPrefs.logoutAndOpenLogin(ZYSettingActivity.this,"已退出登陆",0);
				}
			});
			sheetDialog.show();
			break;
		default:
			break;
		}
	}


	private void showStorageDialog() {
		// The phone item is always added; the card item is added only when NetworkUtils reports a
		// non-empty SD card path. Each item stores the choice in AppPrefs and updates the label.
		ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder();
		sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true)
		.addSheetItem("手机存储：" + this.getPhoneStorageText(),
				ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				AppPrefs.setExternalStorage(false);
				downloadPathText.setText("当前位置：手机存储");
			}
		});
		if (TextUtils.isEmpty(NetworkUtils.getSdCardPath()))
			sheetDialog.show();
		else {
			sheetDialog.addSheetItem("存储卡：" + this.getSdCardStorageText(),ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					AppPrefs.setExternalStorage(true);
					downloadPathText.setText("当前位置：存储卡");
				}
			});
			sheetDialog.show();
		}
		// After the sheet is shown, the label is set again from the stored choice; tapping an item
		// then overwrites it.
		String downloadPathString = "当前位置：手机存储";
		if (AppPrefs.isExternalStorage()) {
			downloadPathString = "当前位置：存储卡";
		}else{
			downloadPathString = "当前位置：手机存储";
		}
		downloadPathText.setText(downloadPathString);
	}

	private String getPhoneStorageText() {
		// Sizes are treated as megabytes. Values of 1024 or more are shown in GB with one decimal
		// and smaller ones in MB; for example, total 30720 gives 30.0GB and free 800 gives 800MB.
		// String.format uses the default locale, so the decimal separator follows it.
		long total = NetworkUtils.getPhoneTotalSize();
		long free = NetworkUtils.getPhoneAvailableSize();
		return String.format("总空间%s / 剩余%s",
				(total / 1024) > 0 ? String.format("%.1fGB", total / 1024f)
						: total + "MB",
						(free / 1024) > 0 ? String.format("%.1fGB", free / 1024f)
								: free + "MB");
	}

	private String getSdCardStorageText() {
		long total = NetworkUtils.getSdCardTotalSize();
		long free = NetworkUtils.getSdCardAvailableSize();
		String storageString = "" + total;
		// Returns "0" when the total is zero or the SD path is empty; otherwise it returns the
		// same GB/MB text as the phone item, for example 1536 becomes 1.5GB.
		if (total == 0) {
			storageString = "" + total;
		}else if (TextUtils.isEmpty(NetworkUtils.getSdCardPath())) {
			storageString = "0";
		}else {
			storageString = String.format("总空间%s / 剩余%s",
					(total / 1024) > 0 ? String.format("%.1fGB", total / 1024f)
							: total + "MB",
							(free / 1024) > 0 ? String.format("%.1fGB", free / 1024f)
									: free + "MB");
		}
		return storageString;
	}

	private String getVersionName() {
		String versionName = "";
		try {
			// Returns an empty string if the lookup throws NameNotFoundException.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private int getVersionCode() {
		int versionCode = 0;
		try {
			// Returns 0 if the lookup fails; hasNewVersion treats 0 as unknown and answers false.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	// 是否有最新版
	private boolean hasNewVersion() {
		// A zero on either side counts as unknown and gives false; remote 25 against installed 24
		// gives true, and 24 against 24 gives false.
		int remoteVercode = updateInfo.getVersionCode();
		int currVercode = this.getVersionCode();
		return remoteVercode != 0 && (currVercode != 0)
				&& remoteVercode > getVersionCode();
	}
	// 显示更新对话框
	private void showUpdateDialog() {
		// The title appends the remote version name. In the description, each backslash followed
		// by the letter n is replaced by a real line break, because the pattern in the source
		// matches that two-character sequence.
		new DialogBuilder(this).createAlertDialog().setTitle("请升级APP至版本" + updateInfo.getVersionName())
		.setMessage(updateInfo.getDescription().replaceAll("\\\\n", "\n"))
		.setPositiveButton("立即更新", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download starts only when NetworkUtils supplies a download directory;
				// otherwise a toast asks for an SD card.
				if (NetworkUtils.getDownloadDir() != null) {
					downloadApk(updateInfo.getDownloadUrl());
				} else {
					Toast.makeText(ZYSettingActivity.this,
							"SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
				}
			}
		}).setNegativeButton("暂不更新", new OnClickListener() {
			@Override
			public void onClick(View v) {}
		}).show(true);
	}

	void downloadApk(final String url) {
		// Shows a progress dialog whose cancel button sets a flag shared with the download thread.
		// That thread writes into the fixed APK file in the download directory and checks the flag
		// before each read.
		final DialogBuilder dialog = new DialogBuilder(this).createAlertDialog();
		// An AtomicBoolean makes the cancel set on the UI thread visible to the download thread.
		final AtomicBoolean cancelled = new AtomicBoolean(false);
		dialog.setTitle("更新中")
		.setProgress(0L, 0L)
		.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled.set(true);
			}
		}).show(true);

		new Thread() {
			public void run() {
				RandomAccessFile file = null;
				InputStream input = null;
				try {
					URL u = new URL(url);
					final HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					// With 20-second connect and read timeouts, a stalled server ends the download
					// with an IOException, which dismisses the dialog.
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Accept-Language", "zh-CN");
					// Opened in rw mode and truncated to zero before connecting, so earlier
					// content is discarded even if the connection then fails.
					file = new RandomAccessFile(NetworkUtils.getDownloadDir() + File.separator + "zhongye.apk","rw");
					file.setLength(0);

					conn.connect();
					input = conn.getInputStream();

					int sumReaded = 0;// 下载过的大小
					byte[] buffer = new byte[256];
					int readed = 0;
					// Stops at end of stream or once cancelled. Chunks of up to 256 bytes are
					// appended in order, and each one posts a progress update to the UI thread.
					while (!cancelled.get() && (readed = input.read(buffer)) != -1) {
						file.write(buffer, 0, readed);
						sumReaded += readed;
						// Copies the running total into a final local, so the posted runnable sees
						// the value at post time rather than a later one.
						final int cover = sumReaded;

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// getContentLength returns -1 when the server sends no length, and
								// that value is passed on as the total.
								dialog.setProgress(cover, conn.getContentLength());
							}
						});
					}
					// Reached only when the stream ends without an exception. Installation then
					// runs on the main thread unless the user cancelled.
					if (!cancelled.get()) onDownloadComplete();
				} catch (IOException e) {
					// Any IOException, including a malformed URL, a timeout or a failed write,
					// dismisses the dialog on the main thread through handler.post.
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				} finally {
					// Closes the file first, then the stream; a failure while closing also
					// dismisses the dialog on the main thread.
					try {
						if (file != null)
							file.close();
						if (input != null)
							input.close();
					} catch (Exception e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
							}
						});
					}
				}
			}
		}.start();
	}

	void onDownloadComplete() {
		// Posted to the handler so installation runs on the main thread, because it shows toasts
		// and starts an activity.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 下载完成, 安装
				installApk();
			}
		});
	}
	void installApk() {
		String path = NetworkUtils.getDownloadDir();
		File apkFile = new File(path, "zhongye.apk");
		// A file that fails the check is deleted and the user is asked to download again.
		// Otherwise the file goes to the system installer through ACTION_VIEW with the APK MIME
		// type.
		if (!isSignedBySameKey(apkFile)) {
			apkFile.delete();
			Toast.makeText(ZYSettingActivity.this,
					"安装包校验失败，请重新下载", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	private boolean isSignedBySameKey(File apkFile) {
		PackageManager pm = getPackageManager();
		// Accepts the archive only if it parses, has at least one signature and has this app's
		// package name, and if its signature array equals the installed one element by element in
		// the same order. Any failure, including a missing installed package, returns false.
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 清除应用缓存
	 */
	public void clearCache() {
		// Only the direct children of these two folders are deleted here. File.delete removes a
		// directory only when it is empty, so nested content keeps its folder in place.
		File webcache = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
		File webviewCache = new File(this.getCacheDir().getAbsolutePath()+"/webviewCache");

		//删除webcache
		if(webcache != null && webcache.exists() && webcache.isDirectory()){
			for(File file : webcache.listFiles()) {
				file.delete();
			}
			webcache.delete();
		}
		//删除webviewCache
		if(webviewCache != null && webviewCache.exists() && webviewCache.isDirectory()){
			for(File file : webviewCache.listFiles()){
				file.delete();
			}
			webviewCache.delete();
		}

		// Deletes the WebView database files by name, including their -shm and -wal companions;
		// deleteDatabase returns false for a missing name, and that result is ignored.
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webview.db-shm");
		this.deleteDatabase("webview.db-wal");
		this.deleteDatabase("webviewCache.db");
		this.deleteDatabase("webviewCache.db-shm");
		this.deleteDatabase("webviewCache.db-wal");
	}
	/**
	 * 清除WebView缓存
	 */
	public void clearWebViewCache(){
		//清理Webview缓存数据
		try {
			// The WebView is created here on the dialog's click thread, the main thread. If this
			// block throws, the exception is printed and the folder cleanup below still runs.
			WebView webView = new WebView(this);
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		//WebView 缓存文件
		File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
		File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath()+"/webviewCache");

		//删除webview 缓存目录
		if(webviewCacheDir.exists()){
			// deleteRecursively removes these folders completely, including nested content that
			// clearCache leaves behind.
			deleteRecursively(webviewCacheDir);
		}
		//删除webview 缓存 缓存目录
		if(appCacheDir.exists()){
			deleteRecursively(appCacheDir);
		}
	}
	/**
	 * 递归删除 文件/文件夹
	 *
	 * @param file
	 */
	public void deleteRecursively(File file) {
		// Depth-first: children are removed before their directory, since File.delete fails on a
		// non-empty directory.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteRecursively(files[i]);
				}
			}
			// Also reached for plain files; deleting a file that is already gone just returns
			// false.
			file.delete();
		}
	}
	/*
   * 友盟统计相关
   */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

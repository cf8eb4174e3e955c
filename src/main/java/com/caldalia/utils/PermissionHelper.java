/*
 * Checks and requests runtime permissions for an activity and routes the answer to a callback.
 * checkPermission stores the callback and either reports onGranted at once or asks the system
 * through requestPermissions with code 8888. The host activity must pass its
 * onRequestPermissionsResult here, where the first permission's result alone chooses onGranted or
 * onDenied, after a settings dialog on a permanent denial.
 */
package com.caldalia.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
	/**
	 * Requested when requestPermissions gets null, as requestDefaultPermissions does.
	 */
	private static final String[] PERMISSIONS = new String[]{
			permission.WRITE_EXTERNAL_STORAGE,
			permission.CAMERA,
			permission.RECORD_AUDIO,
			permission.READ_EXTERNAL_STORAGE,
			permission.READ_CALENDAR,
			permission.WRITE_CALENDAR,
			permission.REQUEST_INSTALL_PACKAGES
	};

	private Activity activity;
	/**
	 * Results with any other code are ignored in onRequestPermissionsResult.
	 */
	private int REQUEST_CODE = 8888;
	private PermissionCallback callback;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 判断权限
	 */
	public boolean hasPermission(String permissionString) {
		if (permissionString == null){
			return false;
		}
		return ContextCompat.checkSelfPermission(activity, permissionString) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 请求权限
	 */
	public void requestPermissions(String[] permissionStrings) {
		if(permissionStrings == null){
			permissionStrings = PERMISSIONS;
		}

		List<String> list = new ArrayList<>();
		// Only permissions not yet granted are asked for; if all are granted no system request is
		// made, so no result callback follows.
		for (String p : permissionStrings) {
			if (!hasPermission(p)) {
				list.add(p);// 筛选需要申请的权限
			}
		}
		if (list.size() == 0){
			return;
		}

		String[] needPermissions = new String[list.size()];
		list.toArray(needPermissions);// 将其装入数组
		ActivityCompat.requestPermissions(activity, needPermissions, REQUEST_CODE);// 发起请求
	}

	/**
	 * 请求默认的权限
	 */
	public void requestDefaultPermissions(){
		requestPermissions(null);
	}

	/**
	 * 弹出提示框或申请权限
	 */
	public void requestWithRationale(String permissionString) {
		// Rationale is true only after an earlier denial without "don't ask again", and false both
		// before a first request and after a permanent denial, so the system is always asked; a
		// permanent denial leads to the settings dialog from the result callback.
		requestPermissions(new String[]{permissionString});
	}

	/**
	 * 权限请求结果回调
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results are dropped until checkPermission has stored a callback.
		if (callback == null) {
			return;
		}
		if (requestCode == REQUEST_CODE) {
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				callback.onGranted();
			} else {
				// An empty result array, as when the request is interrupted, skips the settings
				// dialog and only reports onDenied.
				if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
					// 已永久拒绝，提示去设置界面开启
					showSettingsDialog();
				}
				callback.onDenied();
			}
		}
	}

	/**
	 * 检查权限 @param permissionString 指定的权限字符串 @param callback 授权回调
	 */
	public void checkPermission(String permissionString, PermissionCallback callback) {
		if (permissionString == null || callback == null){
			return;
		}
		this.callback = callback;
		// A permission already held reports onGranted synchronously, before this method returns.
		if (hasPermission(permissionString)) {
			callback.onGranted();
		} else {
			requestWithRationale(permissionString);// 判断权限，并进行申请
		}
	}

	/**
	 * 弹出提示框，引导用户到应用设置界面开启权限
	 */
	public void showSettingsDialog() {
		// Either button dismisses the dialog; the positive one opens this package's app details
		// screen in system settings, and no callback is told the outcome.
		new AlertDialog.Builder(activity).setMessage("该操作需要被赋予相应的权限，不开启将无法正常工作！")
				.setPositiveButton("开启", new DialogInterface.OnClickListener() { // 开启
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() { // 取消
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.create()
				.show();
	}

	interface PermissionCallback {
		void onGranted(); // 权限获取成功的回调

		void onDenied();  // 权限授权失败的回调
	}
}

/*
 * Gets a picture from the camera or the gallery, optionally passes it through the system crop
 * activity, and hands it to a callback as a file path, a downsampled Bitmap or Base64 text.
 * requestImage checks permissions and starts the chosen activity. The host activity must forward
 * its results to handleActivityResult, which resolves a file path into currentPath and starts
 * ConvertTask. ConvertTask decodes on a background thread and calls the callback on the main
 * thread with one result per requested output type. The fields callback, requestCode, currentPath,
 * imageUri and outputTypes carry state between these steps, so a new request overwrites the state
 * of one still in progress.
 */
package com.caldalia.utils;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 照片选择器
 */
public class ImagePicker {

	private static final String[] CAMERA_PERMISSIONS = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA, permission.READ_EXTERNAL_STORAGE};
	private static final String[] STORAGE_PERMISSIONS = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE};

	/**
	 * 输出方式:
	 * <ol>
	 * <li>文件路径</li>
	 * <li>图片二进制</li>
	 * <li>图片的Base64</li>
	 * </ol>
	 */
	public enum OutputType {
		FilePath, Bitmap, Base64
	}

	/**
	 * These codes are passed to startActivityForResult and matched in handleActivityResult; any
	 * other code reaching it is ignored.
	 */
	private final int REQUEST_PICK = 2201;
	private final int REQUEST_CAPTURE = 2192;
	private final int REQUEST_CROP = 293;

	private int aspectX = 1;
	private int aspectY = 1;

	private boolean needCrop = false;

	private ResultCallback callback;
	private Activity activity;
	private int requestCode;
	private String currentPath;

	private OutputType[] outputTypes;

	/**
	 * Output file of the last crop request. cropImage sets it and the crop result reads it, since
	 * that result is handled through this field rather than through the returned intent's data.
	 */
	Uri imageUri;
	PermissionHelper permissionHelper;
	ImagePicker.ConvertTask convertTask;

	public ImagePicker(final Activity activity) {
		this.activity = activity;
		this.outputTypes = new OutputType[]{OutputType.Bitmap};
		permissionHelper = new PermissionHelper(activity);
		// Asks for the default permissions up front; the answer arrives asynchronously, so a
		// requestImage right after construction may still find them missing.
		permissionHelper.requestDefaultPermissions();
	}

	public ImagePicker(final Activity activity, int aspectX, int aspectY) {
		this.activity = activity;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputTypes = new OutputType[]{OutputType.Bitmap};
		permissionHelper = new PermissionHelper(activity);
		permissionHelper.requestDefaultPermissions();
	}

	/**
	 * 设置裁剪的宽高比
	 */
	public void setAspectRatio(int aspectX, int aspectY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	public interface ResultCallback {
		/**
		 * 返回拍照或是相册图片的结果流
		 */
		void onResult(int requestCode, Object... results);
	}

	/**
	 * 设置是否需要裁剪
	 */
	public void setNeedCrop(boolean isNeed) {
		this.needCrop = isNeed;
	}

	/**
	 * 请求获取图片
	 *
	 * @param useCamera
	 *            指定是否使用相机,false即为从相册中获取
	 * @param callback
	 *            图片获取后的返回
	 * @param ops
	 *            多个输出处理类型
	 */
	public void requestImage(Boolean useCamera, int requestCode, ResultCallback callback, OutputType... ops) {
		this.callback = callback;
		this.requestCode = requestCode;
		// Null keeps the previous output types; an empty array makes the callback receive no
		// results.
		if (ops != null){
			this.outputTypes = ops;
		}

		// A missing permission opens the settings dialog and ends the request without asking the
		// system; the camera needs all three permissions, the gallery only read access.
		if (useCamera) {
			if (!permissionHelper.hasPermission(permission.CAMERA)) {
				permissionHelper.showSettingsDialog();
				return;
			}
			if (!permissionHelper.hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
				permissionHelper.showSettingsDialog();
				return;
			}
			if (!permissionHelper.hasPermission(permission.READ_EXTERNAL_STORAGE)) {
				permissionHelper.showSettingsDialog();
				return;
			}
			launchCamera();
		} else {
			if (!permissionHelper.hasPermission(permission.READ_EXTERNAL_STORAGE)) {
				permissionHelper.showSettingsDialog();
				return;
			}
			launchGallery();
		}
	}

	/**
	 * 启动相机
	 */
	private void launchCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The file name comes from the current time to the second and sits under getPicDir;
		// currentPath keeps it for handleCaptured.
		String name_prefix = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		currentPath = getPicDir() + "/" + name_prefix;
		// Below API 24 the camera gets a file URI directly. From 24 on, a MediaStore row whose
		// DATA column is currentPath is inserted and its content URI is passed instead, while
		// currentPath still names the file read later.
		if (Build.VERSION.SDK_INT < 24) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentPath)));
			activity.startActivityForResult(intent, REQUEST_CAPTURE);
		} else {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, currentPath);
			Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, REQUEST_CAPTURE);
		}
	}

	/**
	 * 启动相册
	 */
	private void launchGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * 创建图片文件夹
	 */
	private String getPicDir() {
		String path = Environment.getExternalStorageDirectory() + "/" + activity.getPackageName() + "/pic";
		File file = new File(path);
		if (!file.mkdirs()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 集成到Activity的onActivityResult中使用
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CAPTURE:
					handleCaptured();
					break;
				case REQUEST_CROP:
					// Cleared so that the path lookup for the crop output starts fresh and a stale
					// capture or gallery path is never reused; the result intent must be non-null
					// even though imageUri, not its data, is read.
					currentPath = null;
					if (intent != null) {
						onUriPicked(imageUri);
					}
					break;
				case REQUEST_PICK:
					// A gallery pick is cropped from its content URI when needCrop is set;
					// otherwise its file path is resolved straight away.
					if(needCrop){
						cropImage(intent.getData());
					}else{
						resolveIntentPath(intent);
					}
					break;
			}
		}
	}

	/**
	 * 处理相机返回的Intent
	 */
	private void handleCaptured() {
		Uri uri;
		File outFile = new File(currentPath);
		// On API 24 and above the crop activity gets a FileProvider URI whose authority is this
		// process name plus ".fileprovider", so a provider has to be declared under that
		// authority.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上,使用FileProvider获取Uri
			String authority = getProcessName(activity) + ".fileprovider";
			uri = FileProvider.getUriForFile(activity, authority, outFile);
		} else {
			uri = Uri.fromFile(new File(currentPath));
		}

		if(needCrop){
			cropImage(uri);
		}else{
			// Without cropping, the captured file at currentPath is decoded directly.
			startConvert(currentPath);
		}
	}

	private void onUriPicked(Uri uri) {
		if (uri != null) {
			try {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Looks up the DATA column and falls back to the URI's own path; a picture with no
				// file there is copied to one. Exceptions are logged, and the callback then never
				// fires.
				Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
				if (cursor != null) {
					try {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						currentPath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				}
				if (TextUtils.isEmpty(currentPath)) {
					currentPath = uri.getPath();
				}
				currentPath = UriUtils2.readablePath(activity, uri, currentPath);
				startConvert(currentPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startConvert(String path){
		if (this.callback != null){
			convertTask = new ConvertTask();
			convertTask.execute(path);
		}
	}

	/**
	 * 分析从相册返回的Intent
	 */
	private void resolveIntentPath(Intent intent) {
		if (intent != null && intent.getData() != null) {
			try {
				Uri uri = intent.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
				// Reset so that a path from an earlier request is not kept when the cursor yields
				// nothing; an empty DATA value then falls back to the URI's own path.
				currentPath = "";
				if (cursor != null) {
					try {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						currentPath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				}
				if (TextUtils.isEmpty(currentPath)) {
					currentPath = uri.getPath();
				}
				currentPath = UriUtils2.readablePath(activity, uri, currentPath);
				startConvert(currentPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片
	 */
	public void cropImage(Uri uri) {
		// 自己申请裁切的文件路径
		File outputImage = null;
		// 如果手机版本是Android Q以上的手机
		if (Build.VERSION.SDK_INT >= 29) {
			// From API 29 the crop output goes to the public Pictures directory, below that to the
			// app's external cache; the name is the current time in milliseconds.
			outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		} else {
			outputImage = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
		}
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 必须设置imageUri接收返回值
		imageUri = Uri.fromFile(outputImage);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		//设置宽高比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		// Equal aspect values always crop to 500x500; otherwise the size is 100 pixels per unit,
		// e.g. 4:3 gives 400x300 and 16:9 gives 1600x900.
		if (aspectX == aspectY){
			intent.putExtra("outputX", 500);
			intent.putExtra("outputY", 500);
		}else{
			intent.putExtra("outputX", 100 * aspectX);
			intent.putExtra("outputY", 100 * aspectY);
		}

		// The cropped image is expected at imageUri through EXTRA_OUTPUT, not inside the result
		// intent.
		intent.putExtra("return-data", false);
		//增加读写权限
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}


	public static Bitmap decodeSampledBitmap(String path) {

		// Downsamples so that the longest side ends near 600 pixels, using a power-of-two
		// inSampleSize, and returns null if the file can't be opened or read.
		int maxSide = 600;

		File f = null;
		int inSampleSize = 1;
		try {
			f = new File(path);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();
			// 超过600时按2的幂缩放
			if (o.outHeight > maxSide || o.outWidth > maxSide) {
				// The exponent is the base-0.5 log of 600 over the longest side, rounded. A
				// 2400-pixel side gives 0.25, exponent 2, sample 4, so 600 pixels; 1000 gives 0.6,
				// exponent 0.74 rounded to 1, sample 2, so 500; 700 gives 0.857, exponent 0.22
				// rounded to 0, sample 1.
				double sampleSize = (double) maxSide / (double) Math.max(o.outHeight, o.outWidth);
				inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(sampleSize) / Math.log(0.5)));
			}
		} catch (Exception e) {
			return null;
		}

		Bitmap result = null;
		FileInputStream stream2 = null;
		try {
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = inSampleSize;
			stream2 = new FileInputStream(f);
			result = BitmapFactory.decodeStream(stream2, null, o2);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				stream2.close();
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	/**
	 * Reads the file in one read sized by available(), and returns null after printing the error
	 * when opening or reading fails.
	 */
	public static String fileToBase64(String path) {
		String base64 = null;
		InputStream in = null;
		try {
			in = new FileInputStream(new File(path));
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			base64 = Base64.encodeToString(bytes,Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return base64;
	}

	/**
	 * 转换输出异步处理类
	 */
	@SuppressLint("StaticFieldLeak")
	class ConvertTask extends AsyncTask<String, Void, Object[]> {


		@Override
		protected Object[] doInBackground(String... path) {
			return decodeOutputs(path);
		}

		@Override
		protected void onPostExecute(Object[] results) {
			deliverResult(results);
		}

		protected Object[] decodeOutputs(String... path) {
			// One slot per requested output type, in the same order: FilePath slots get
			// currentPath, the others are decoded from path[0], and a Base64 conversion that
			// throws leaves its slot null.
			Object[] result = new Object[outputTypes.length];
			for (int i = 0; i < outputTypes.length; i++) {
				if (outputTypes[i] == OutputType.FilePath) {
					result[i] = currentPath;
				} else if (outputTypes[i] == OutputType.Bitmap) {
					result[i] = decodeSampledBitmap(path[0]);
				} else if (outputTypes[i] == OutputType.Base64) {
					Log.e("picker","图片转换成base64------");
					try {
						Object o = FileUtils2.toBase64(new File(path[0]));
						result[i] = o;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}

		protected void deliverResult(Object[] result) {
			super.onPostExecute(result);
			// Runs on the main thread through onPostExecute and passes the stored requestCode with
			// the results as varargs.
			ImagePicker.this.callback.onResult(requestCode, result);
		}

	}

	/**
	 * Scans running app processes for this pid and returns its name, or an empty string if none
	 * matches.
	 */
	public String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}
}

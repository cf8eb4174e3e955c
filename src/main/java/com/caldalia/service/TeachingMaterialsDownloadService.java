/*
 * Runs a bound Android service that downloads course materials one at a time, keyed by each
 * course's tstopUrl. Binder calls and connectivity broadcasts drive the start, pause, cancel and
 * resume helpers. These create TsDownloader objects, keep them and their CourseEntity in two
 * static maps, and write status codes through LocalDao. Downloader callbacks turn state codes into
 * stored statuses, save progress and send broadcasts so screens can refresh. When a download
 * finishes, is paused, or is cancelled while downloading, the first paused row from the database
 * is started next, so the maps and the stored statuses together form the queue.
 */
package com.caldalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.caldalia.config.AppPrefs;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TeachingMaterialsDownloadService extends Service {
	private boolean started = false;
	private TeachingMaterialsBinder binder = new TeachingMaterialsBinder();
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	/**
	 * Set only by networkReceiver and false at first; while it is false, neither startTask nor
	 * resumeDownloads starts a transfer.
	 */
	private boolean wifiConnected = false;
	/*
	 * 保存下载实体
	 */
	public static HashMap<String, TsDownloader> downloaders = new HashMap<String, TsDownloader>();
	/*
	 * 保存任务实体
	 */
	public static HashMap<String, CourseEntity> tasks = new HashMap<String, CourseEntity>();

	private final String logTag = "DownloadService";

	/**
	 * Byte count at the last saved progress report; a single value shared by every task.
	 */
	private long lastDownloadedSize;// 上次下载大小
	/*
	 * 回调实现类
	 */
	private DownloadCallback downloadListener = new DownloadCallback() {
		@Override
		public void onFinished(String tsTopUrl) {
		}

		// 下载过程
		@Override
		public void onProgress(long downloadSize, long totalSize,
				String tsTopUrl) {
			// The percent only filters out reports where downloadSize exceeds totalSize; the real
			// write threshold is one hundredth of totalSize. Example: totalSize 2,000,000 gives
			// per 20,000, so the sizes are saved and the downloading broadcast is sent after each
			// further 20,000 bytes, about once per percent.
			int percent = (int) (((double) downloadSize / totalSize) * 100);
			if (percent <= 100) {
				CourseEntity course = tasks.get(tsTopUrl);
				if (course == null) {
					return;
				}
				float per = (float) totalSize / 100;
				// A smaller size means a restart or a different task reporting, so the baseline
				// drops to it rather than waiting to pass the old high mark.
				if (downloadSize < lastDownloadedSize) {
					lastDownloadedSize = downloadSize;
				}
				if ((downloadSize - lastDownloadedSize) >= per) {
					LocalDao.updateDownloadSize(context, course.serverId,
							downloadSize);
					LocalDao.updateTotalSize(context, course.serverId, totalSize);
					Intent intent = new Intent("com.caldalia.service.downloading");
					intent.putExtra("downsize", downloadSize);
					intent.putExtra("totalsize", totalSize);
					intent.putExtra("tstopurl", tsTopUrl);
					Log.i(logTag, "进度广播发送 。。。" + course.serverId + "。。 " + " ; TsTopUrl = " + tsTopUrl);
					sendBroadcast(intent);
					lastDownloadedSize = downloadSize;
				}
			}
		}

		// 下载状态的改变
		@Override
		public void onStateChanged(String tsTopUrl, int state) {
			// The status broadcast is sent before the task lookup, so a URL with no task entry
			// still triggers it.
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
			CourseEntity course = tasks.get(tsTopUrl);
			if (course == null) {
				return;
			}
			switch (state) {
			// Downloader states map to stored statuses: 200 to 1, 300 to 2, 400 to 4 and 500 to 3;
			// any other code only sends the broadcast.
			case 200:
				LocalDao.updateDownloadStatus(context, course.serverId, 1);
				Log.i(logTag, "download");
				break;
			case 300:
				LocalDao.updateDownloadStatus(context, course.serverId, 2);
				Log.i(logTag, "pause");
				break;
			case 400:
				LocalDao.updateDownloadStatus(context, course.serverId, 4);
				// The finished entries leave both maps first, so only live tasks remain;
				// resumeCurrentTask then starts the first paused row if on Wi-Fi.
				downloaders.remove(tsTopUrl);
				tasks.remove(tsTopUrl);// 从集合移除
				resumeCurrentTask();
				Intent i = new Intent("com.caldalia.service.downloading");
				sendBroadcast(i);
				Log.i(logTag, "ZYTsDownload finished.");
				break;
			case 500:
				LocalDao.updateDownloadStatus(context, course.serverId, 3);
				Log.i(logTag, "padding");
				break;

			default:
				break;
			}
		}
	};
	/*
	 * 获得网络连接服务
	 */
	private ConnectivityManager getConnectivityManager() {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}

	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The DAO calls and callbacks all use this field, so it is set before anything below runs.
		context = this;
		context.getExternalFilesDir(null);
		IntentFilter filter = new IntentFilter();
		// Time ticks are registered too, but onReceive acts only on CONNECTIVITY_ACTION, so a tick
		// changes nothing.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);	
		// Resumes the first row of the downloading list, or else the first paused row.
		// wifiConnected starts false, so unless a connectivity broadcast has already set it,
		// startTask here only builds the downloader and at most marks it waiting.
		if (NetworkUtils.getStoragePath() != null) {
			Cursor cursor = LocalDao.queryDownloadingList(context);
			if (!cursor.moveToFirst()) {
				cursor.close();
				cursor = LocalDao.queryPausedList(context);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int serverId = cursor.getInt(cursor
							.getColumnIndex("server_id"));
					if (binder != null) {
						binder.startTask(serverId);
					}
				}
				cursor.close();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}	
	
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With no active network nothing changes. If the AppPrefs download preference is false
            // and NetworkUtils reports Wi-Fi, downloads resume at once. Otherwise the active
            // network type decides: Wi-Fi resumes, and any other type clears wifiConnected and
            // pauses every download.
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
        		if (!AppPrefs.getDownloadWifiValue() && NetworkUtils.isWifiConnected(TeachingMaterialsDownloadService.this.context)) {// wifi
        			wifiConnected = true;
        			resumeDownloads();
        		}else {
        			connectivityManager = getConnectivityManager();
        			networkInfo = connectivityManager.getActiveNetworkInfo();
        			if (networkInfo!=null) {
    					switch (networkInfo.getType()) {
    					case ConnectivityManager.TYPE_WIFI:
    						wifiConnected = true;
    						resumeDownloads();
    						break;
    					case ConnectivityManager.TYPE_MOBILE:
    						wifiConnected = false;
    						pauseAllDownloads();
    						break;
    					default:
    						wifiConnected = false;
    						pauseAllDownloads();
    						break;
    					}
        			}
				}
            }	
        }
    };	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts the sticky service, and started then
		// stays unchanged. A real start marks the service started and calls
		// pausePendingDownloadsForUser before returning the superclass result.
		if (intent == null) {
			Log.i(logTag, "intent is null.");
			return START_STICKY;
		}
		started = true;
		LocalDao.pausePendingDownloadsForUser(context);
		Log.i(logTag, "Start download service");
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 开启第一个等待的任务
	 */
	private synchronized void resumeCurrentTask(){
		// Starts the first paused download from the database. Off Wi-Fi it calls resumeDownloads
		// instead, which then starts nothing and only broadcasts once per kept downloader.
		CourseEntity task = LocalDao.getFirstPausedDownload(context);
		if (task!=null) {
			if (wifiConnected) {
				binder.startTask(task.serverId);
			}else {
				resumeDownloads();
			}
		}
	}
	
	/**
	 * 统计正在下载的任务数
	 */
	private synchronized int countRunningDownloads(){
		int count = 0;
		Set<String> set = downloaders.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			TsDownloader downloader = downloaders.get(key);
            // Only state 200 counts as running; callers compare the count with 1 so that just one
            // transfer runs.
            if (downloader != null && downloader.getState() == 200) {
                count++;
            }
		}
		return count;
	}
	
	/**
	 * 开始下载当前任务或恢复队列中所有任务
	 */
	private synchronized void resumeDownloads(){
		Set<String> set = downloaders.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			TsDownloader downloader = downloaders.get(key);
			// countRunningDownloads is checked again for every entry, so once one downloader
			// starts, the rest are skipped. The cursor only confirms that some downloading or
			// paused row exists; it does not choose which downloader starts.
			if (downloader != null && wifiConnected) {			
				if (countRunningDownloads() < 1) {// 限制多个文件同时下载数量
					Cursor cursor = LocalDao.queryDownloadingList(context);
					if (!cursor.moveToFirst()) {
						cursor.close();
						cursor = LocalDao.queryPausedList(context);
					}
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							downloader.startSegments();
						}
						cursor.close();
					}
				}
			}
			// Sends one status broadcast per map entry, even when nothing started; an empty map
			// sends none.
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 暂停所有下载中的任务
	 */
	private synchronized void pauseAllDownloads(){
		Set<String> set = downloaders.keySet();
		Iterator<String> iterator = set.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// Each kept task is stored as status 3 and dropped from both maps, so the next
			// startTask builds a new downloader. Removing through the iterator keeps the HashMap
			// iteration valid.
			CourseEntity task = tasks.get(key);
			if (task!=null) {
				LocalDao.updateDownloadStatus(context, task.serverId, 3);
				tasks.remove(key);
			}
			TsDownloader downloader = downloaders.get(key);
			if (downloader!=null) {
				iterator.remove();
				downloader.cancel();
			}
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
		}
	}
	
	public class TeachingMaterialsBinder extends Binder {
		public boolean isStarted() {
			// True only after onStartCommand has received a non-null intent.
			return started;
		}

		/*
		 * 暂停所有
		 */
		public void pauseAll() {
			pauseAllDownloads();
		}

		public void pauseTask(int serverId){
			// Status 2 is written before the lookup, so the row changes even when no downloader
			// exists. After the cancel, resumeCurrentTask starts the first paused row if on Wi-Fi.
			LocalDao.updateDownloadStatus(context, serverId, 2);
			CourseEntity course = LocalDao.getDownload(context, serverId);
			if (course == null) {
				return;
			}
			LocalDao.extractToken(course.playUrl);
			String tsTopUrl = course.tstopUrl;
			if (tsTopUrl.length() > 0) {
				TsDownloader downloader = downloaders.get(tsTopUrl);
				if (downloader == null) {
					return;
				}else {
					// cancel stops the transfer without a report, so status 2 stays. As in
					// pauseAllDownloads the entries go, and startTask builds a new downloader.
					downloader.cancel();
					downloaders.remove(tsTopUrl);
					tasks.remove(tsTopUrl);
					resumeCurrentTask();
				}
			}
		}
		
		/*
		 * 恢复开始下载任务
		 */
		public void startTask(int serverId) {
			CourseEntity course = LocalDao.getDownload(context, serverId);
			if (course == null) {
				return;
			}
			LocalDao.extractToken(course.playUrl);
			// Tasks are keyed by tstopUrl, and callbacks look them up by the URL they report; a
			// callback that reports any other string returns right after its status broadcast.
			String id = "" + course.serverId;
			String tsTopUrl = course.tstopUrl;// 根据TsTopUrl来区分各个下载任务
			if (TextUtils.isEmpty(tsTopUrl)) {
				return;
			} else if (tsTopUrl.length() <= 0) {
				return;
			}
			TsDownloader downloader = downloaders.get(tsTopUrl);
			if (downloader == null) {
				File destdir = NetworkUtils.getMaterialDir(context,
						course.localPath, String.valueOf(course.serverId));
				if (destdir == null) {
					Log.i(logTag, "destdir is null");
					return;
				}
				// The stored path is destdir plus the serverId and the URL's extension; for
				// serverId 42 and extension ext, it ends in /42.ext.
				LocalDao.updateLocalPath(context, serverId,
						destdir.getAbsolutePath() + "/" + course.serverId + "."
								+ NetworkUtils.getFileExtension(course.tstopUrl));
				downloader = new TsDownloader(context, destdir, tsTopUrl,id);
				downloaders.put(tsTopUrl, downloader);
				tasks.put(tsTopUrl, course);
				downloader.setCallback(downloadListener);
			}

			// Only one transfer runs at a time: with none running, the task is stored as 1 and
			// started; otherwise it is stored as 3 and paused. Off Wi-Fi, only a downloader in
			// state 100 is marked 3 and paused, and other states are left alone.
			if (wifiConnected) {
				if (countRunningDownloads() < 1) {
					LocalDao.updateDownloadStatus(context, serverId, 1);
					downloader.startSegments();
				}else {// 若已超过1个任务就等待,一次只下载一个
					LocalDao.updateDownloadStatus(context, serverId, 3);
					downloader.pause();
				}
			}else if (downloader.getState() == 100) {//若当前不是wifi不能下载程序强制停止
				LocalDao.updateDownloadStatus(context, serverId, 3);
				downloader.pause();
			}
		}

		/*
		 * 取消任务
		 */
		public void cancelTask(int serverId) {
			CourseEntity course = LocalDao.getDownload(context, serverId);
			if (course == null) {
				return;
			}
			LocalDao.extractToken(course.playUrl);
			String tsTopUrl = course.tstopUrl;
			if (tsTopUrl.length() > 0) {
				TsDownloader downloader = downloaders.get(tsTopUrl);
				if (downloader == null) {
					return;
				}
				downloader.cancel();
				downloaders.remove(tsTopUrl);
				tasks.remove(tsTopUrl);//移除
				// The next paused row is started only if this row was stored as downloading (1)
				// when it was read; the row then ends at status 0.
				if (course.downloadStatus == 1) {
					resumeCurrentTask();
				}
				LocalDao.updateDownloadStatus(context, serverId, 0);
			}
		}
		/*
		 * 获得下载状态
		 */
		public int getProgress(int serverId) {
			// Returns the downloader's state code rather than a percentage: 100 when no downloader
			// is kept, and 0 when the course is missing or its URL is empty.
			CourseEntity course = LocalDao.getDownload(context, serverId);
			if (course == null) {
				return 0;
			}
			LocalDao.extractToken(course.playUrl);
			String tsTopUrl = course.tstopUrl;
			if (tsTopUrl.length() > 0) {
				TsDownloader downloader = downloaders.get(tsTopUrl);
				if (downloader == null) {
					return 100;
				}
				return downloader.getState();
			}
			return 0;
		}
	}

}

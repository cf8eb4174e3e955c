/*
 * Runs a bound Android service that downloads question-bank papers one at a time, keyed by integer
 * paper id. Three static concurrent maps hold each paper's PaperDownloader, its PaperRecord and
 * its PaperInfo download parameters. Because PaperInfo is stored, a later restart can proceed
 * without the caller passing it again. Binder calls and the connectivity receiver start, pause,
 * stop or cancel papers and write status codes through PaperDao, while downloader callbacks turn
 * state changes into stored statuses and broadcasts. A finished paper leaves all three maps, and
 * resumeCurrentTask looks for the next paper to start.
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
import android.util.Log;

import com.caldalia.config.AppPrefs;
import com.caldalia.been.PaperInfo;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.utils.NetworkUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 题库下载服务,一次只下载一个文件。
 */
public class ZYTiKuDownloadService extends Service {
	private boolean started = false;
	private ZYTiKuBinder binder = new ZYTiKuBinder();

	private ConnectivityManager connectivityManager;
	/**
	 * Set only by NetChangeReceiver and false at first; startTask and resumeDownloads start
	 * transfers only while it is true.
	 */
	private boolean wifiConnected = false;
	public static ConcurrentHashMap<Integer, PaperDownloader> downloaders = new ConcurrentHashMap<Integer, PaperDownloader>();// 保存下载实体
	public static ConcurrentHashMap<Integer, PaperRecord> tasks = new ConcurrentHashMap<Integer, PaperRecord>();// 保存任务实体
	/**
	 * Entries survive pauseAllDownloads, pauseTask and stopTask, so startTask and
	 * resumeCurrentTask can reuse the parameters; they are removed only on finish or cancel.
	 */
	public static ConcurrentHashMap<Integer, PaperInfo> paperInfos = new ConcurrentHashMap<Integer, PaperInfo>();// 保存试卷的下载参数
	private final String logTag = "ZYTiKuDownloadService";
	private Context context;
	private NetChangeReceiver netChangeReceiver;
	private DownloadCallback downloadListener = new DownloadCallback() {

		@Override
		public void onFinished(String paperId) {
		}

		@Override
		public void onStateChanged(String paperId, int state) {
			// The callback id is the paper id as text; parseInt throws NumberFormatException if it
			// is not numeric.
			int realPaperId = Integer.parseInt(paperId);// id转换成int型
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
			PaperRecord record = tasks.get(realPaperId);
			if (record == null) {
				return;
			}
			// States map to stored DownType values: downloading to 1, paused to 2, finished to 4
			// and 500 to 3. After pauseAllDownloads removes a task entry, these callbacks only
			// broadcast until startTask puts the entry back.
			switch (state) {
			case PaperDownloader.STATE_DOWNLOADING:
				PaperDao.updateDownType(context, record.paperId, 1);
				break;
			case PaperDownloader.STATE_PAUSED:
				PaperDao.updateDownType(context, record.paperId, 2);
				break;
			case PaperDownloader.STATE_FINISHED:
				PaperDao.updateDownType(context, record.paperId, 4);
				PaperDao.getLocalPath(context, "" + record.paperId);
				// The paper leaves all three maps before resumeCurrentTask, so it cannot be picked
				// again; the tikudownloaded broadcast then reports the completed file.
				downloaders.remove(realPaperId);// 从下载集合中移除下载实体
				paperInfos.remove(realPaperId);// 从paperInfo集合中移除paperInfo
				tasks.remove(realPaperId);// 从集合移除
				resumeCurrentTask();
				Intent i = new Intent("com.caldalia.service.tikudownloaded");
				sendBroadcast(i);// 发广播通知已下载完一个文件
				break;
			case 500:
				PaperDao.updateDownType(context, record.paperId, 3);
				break;

			default:
				break;
			}
		}

		@Override
		public void onProgress(long downloadSize, long totalSize, String paperId) {
			int percent = (int) (((double) downloadSize / totalSize) * 100);
			if (percent <= 100) {
				int realPaperId = Integer.parseInt(paperId);// id转换成int型
				PaperRecord record = tasks.get(realPaperId);
				if (record == null) {
					return;
				}
			}
		}
	};

	private ConnectivityManager getConnectivityManager() {// 获得网络连接服务
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		context.getExternalFilesDir(null);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerNetReceiver();
		// Takes the first downloading row, or else the first row from queryDownloaded, and starts
		// it with no PaperInfo. startTask returns at once unless paperInfos already holds
		// parameters for that id; the map is static, so an entry can remain from an earlier
		// service instance in the same process.
		if (NetworkUtils.getStoragePath() != null) {
			Cursor cursor = PaperDao.queryDownloading(context);
			if (cursor != null && !cursor.moveToFirst()) {
				cursor.close();
				cursor = PaperDao.queryDownloaded(context);
			}
			if (cursor != null && cursor.moveToFirst()) {
				int paperId = cursor.getInt(cursor
						.getColumnIndex("paper_id"));
				if (binder != null) {
					binder.startTask(paperId, null);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// 注册连接变换广播
	protected void registerNetReceiver() {
		// The null check prevents a second registration, and unregisterNetReceiver clears the
		// field so a later call can register again.
		if (netChangeReceiver == null) {
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			netChangeReceiver = new NetChangeReceiver();
			registerReceiver(netChangeReceiver, filter);
		}
	}

	// 注销连接变换广播
	protected void unregisterNetReceiver() {
		if (netChangeReceiver != null) {
			unregisterReceiver(netChangeReceiver);
			netChangeReceiver = null;
		}
	}

	public class NetChangeReceiver extends BroadcastReceiver {
		private int failureCount = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// With no active network nothing changes. If the preference is true and NetworkUtils
			// reports Wi-Fi, downloads resume at once. Otherwise a Wi-Fi active type resumes, and
			// any other type clears wifiConnected and pauses all downloads.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (AppPrefs.getDownloadWifiValue()
						&& NetworkUtils.isWifiConnected(ZYTiKuDownloadService.this.context)) {// wifi
					wifiConnected = true;
					resumeDownloads();
				} else {
					connectivityManager = getConnectivityManager();
					NetworkInfo networkInfo = connectivityManager
							.getActiveNetworkInfo();
					if (networkInfo != null) {
						switch (networkInfo.getType()) {
						case ConnectivityManager.TYPE_WIFI:
							wifiConnected = true;
							resumeDownloads();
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterNetReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent comes from a sticky restart and leaves started unchanged; a real start
		// marks the service started.
		if (intent == null) {
			Log.i(logTag, "intent is null.");
			return START_STICKY;
		}
		started = true;
		Log.i(logTag, "Start download service");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 开启第一个等待的任务
	 */
	private synchronized void resumeCurrentTask() {
		// Restarts the found paper only on Wi-Fi and only if its PaperInfo is stored. Otherwise
		// resumeDownloads runs, which starts nothing off Wi-Fi but on Wi-Fi may start a different
		// kept downloader.
		PaperRecord record = PaperDao.findDownloadedPaper(context);
		if (record != null) {
			if (wifiConnected && paperInfos.get(record.paperId) != null) {
				binder.startTask(record.paperId, paperInfos.get(record.paperId));
			} else {
				resumeDownloads();
			}
		}
	}

	/**
	 * 统计正在下载的任务数
	 */
	private synchronized int countRunningDownloads() {
		int count = 0;
		Iterator<Entry<Integer, PaperDownloader>> iterator = downloaders
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, PaperDownloader> entry = iterator.next();
			PaperDownloader downloader = entry.getValue();
			// Only STATE_DOWNLOADING counts; callers compare the count with 1 so that just one
			// transfer runs.
			if (downloader != null && downloader.getState() == PaperDownloader.STATE_DOWNLOADING) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 开始下载当前任务或恢复队列中所有任务
	 */
	private synchronized void resumeDownloads() {
		Iterator<Entry<Integer, PaperDownloader>> iterator = downloaders
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, PaperDownloader> entry = iterator.next();
			PaperDownloader downloader = entry.getValue();
			if (downloader != null && wifiConnected) {
				// countRunningDownloads is re-evaluated for every entry. The cursor only checks that a
				// downloading or downloaded row exists.
				if (countRunningDownloads() < 1) {// 限制多个文件同时下载数量
					Cursor cursor = PaperDao.queryDownloading(context);
					if (cursor != null && !cursor.moveToFirst()) {
						cursor.close();
						cursor = PaperDao.queryDownloaded(context);
					}
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							downloader.startDownload();
						}
						cursor.close();
					}
				}
			}
			// Sends one status broadcast per entry, even when nothing started; an empty map sends
			// none.
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
		}
	}

	/**
	 * 暂停所有下载中的任务
	 */
	private synchronized void pauseAllDownloads() {
		// Walks tasks, not downloaders, so a downloader with no task entry is not reset. Each task
		// is stored as 3 and dropped from tasks, but its downloader and PaperInfo stay, so a later
		// startTask reuses that downloader and restores the entry. ConcurrentHashMap allows
		// removal during this iteration.
		Iterator<Entry<Integer, PaperRecord>> iterator = tasks.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, PaperRecord> entry = iterator.next();
			PaperRecord record = entry.getValue();
			if (record != null) {
				PaperDao.updateDownType(context, record.paperId, 3);
				tasks.remove(entry.getKey());
			}
			PaperDownloader downloader = downloaders.get(entry.getKey());
			if (downloader != null) {
				downloader.reset();
			}
			Intent intent = new Intent("com.caldalia.service.downloadstatus");
			sendBroadcast(intent);
		}
	}

	public class ZYTiKuBinder extends Binder {
		public boolean isStarted() {
			return started;
		}

		/*
		 * 暂停所有
		 */
		public void pauseAll() {
			pauseAllDownloads();
		}

		public void pauseTask(int paperId) {
			// Status 2 is written before the record check. The downloader stays in the maps after
			// the pause, and resumeCurrentTask may start another paper.
			PaperDao.updateDownType(context, paperId, 2);
			PaperRecord record = PaperDao.findPaper(context, paperId);
			if (record == null) {
				return;
			}
			if (paperId > 0) {
				PaperDownloader downloader = downloaders.get(paperId);
				if (downloader == null) {
					return;
				} else {
					downloader.pause();
					resumeCurrentTask();
				}
			}
		}

		/*
		 * 取消任务
		 */
		public void cancelTask(int paperId) {
			// Resets the downloader, drops the paper from all three maps and stores 0; unlike
			// pauseTask, it starts no other paper.
			PaperRecord record = PaperDao.findPaper(context, paperId);
			if (record == null) {
				return;
			}
			if (paperId > 0) {
				PaperDownloader downloader = downloaders.get(paperId);
				if (downloader == null) {
					return;
				}
				downloader.reset();
				downloaders.remove(paperId);
				tasks.remove(paperId);
				paperInfos.remove(paperId);
				PaperDao.updateDownType(context, paperId, 0);
			}
		}

		/*
		 * 暂停下载
		 */
		public void stopTask(int paperId) {
			// Stores 3 and pauses without calling resumeCurrentTask, so no other paper starts.
			PaperDao.updateDownType(context, paperId, 3);
			PaperRecord record = PaperDao.findPaper(context, paperId);
			if (record == null) {
				return;
			}
			if (paperId > 0) {
				PaperDownloader downloader = downloaders.get(paperId);
				if (downloader == null) {
					return;
				}
				downloader.pause();// 不做下载状态重新设置
			}
		}

		public Integer getCurrentPaperId() {// 获得当前下载ID
			// Returns the paper_id of the first downloading row, or 0 when storage is unavailable
			// or no row is downloading.
			if (NetworkUtils.getStoragePath() != null) {
				Cursor cursor = PaperDao.queryDownloading(context);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int paperId = cursor.getInt(cursor
								.getColumnIndex("paper_id"));
						cursor.close();
						return paperId;
					}
					cursor.close();
				}
			}
			return 0;
		}

		/*
		 * 获得下载状态
		 */
		public int getProgress(final int paperId) {
			PaperDao.findPaper(context, paperId);
			// Returns a state code, not a percentage: 0 for a non-positive id and 100 when no
			// downloader is kept.
			if (paperId > 0) {
				PaperDownloader downloader = downloaders.get(paperId);
				if (downloader == null) {
					return 100;
				}
				return downloader.getState();
			}
			return 0;
		}

		/*
		 * 开始下载任务
		 */
		public void startTask(int paperId, PaperInfo paperInfo) {
			// A paper needs download parameters, either passed in or stored earlier; with neither,
			// it is skipped.
			if (paperInfos.get(paperId) == null && paperInfo == null) {
				return;// 下载信息两者均无,则直接返回
			}
			PaperRecord record = PaperDao.findPaper(context, paperId);
			if (record == null) {
				return;
			}
			if (paperId > 0) {
				PaperDownloader downloader = downloaders.get(paperId);
				if (downloader == null) {
					File destdir = NetworkUtils.getPaperDir(context,
							record.localPath, paperId);
					if (destdir == null) {
						Log.i(logTag, "destdir is null");
						return;
					}
					// For papers the stored path is the directory itself, not a file inside it.
					PaperDao.updateLocalPath(context, paperId,
							destdir.getAbsolutePath());// 更新的是目录
					downloader = new PaperDownloader(context, destdir, paperId, paperInfo);
					downloaders.put(paperId, downloader);
					tasks.put(paperId, record);
					paperInfos.put(paperId, paperInfo);
					downloader.setListener(downloadListener);
				} else {
					if (downloaders.containsKey(paperId)) {
					} else {// 不包含此任务,添加
						downloaders.put(paperId, downloader);
					}
					// Refills tasks after pauseAllDownloads removed the entry, so callbacks for
					// this paper are handled again.
					if (tasks.containsKey(paperId)) {
					} else {
						tasks.put(paperId, record);
					}
					// Reattaches the service callback when the kept downloader has none.
					if (downloadListener != null && downloader.getListener() == null) {// 若已经有下载实体,但是回调接口为空,重新设置一下
						downloader.setListener(downloadListener);
					}
				}
				// Status 3 (waiting) is written first and replaced by 1 below when the download
				// starts. Off Wi-Fi, with a state other than 100, it stays 3.
				PaperDao.updateDownType(context, paperId, 3);
				// Only one transfer runs at a time: with none running, the paper is stored as 1
				// and started; otherwise it waits, paused.
				if (wifiConnected) {
					if (countRunningDownloads() < 1) {
						PaperDao.updateDownType(context, paperId, 1);
						downloader.startDownload();
					} else {// 若已超过1个任务就等待,一次只下载一个
						PaperDao.updateDownType(context, paperId, 3);
						downloader.pause();
					}
				} else if (downloader.getState() == PaperDownloader.STATE_IDLE) {// 若当前不是wifi不能下载程序强制停止
					PaperDao.updateDownType(context, paperId, 3);
					downloader.pause();
				}
			}
		}
	}
}

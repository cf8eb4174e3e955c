/*
 * Shows the course categories and lessons of one exam package. The user can switch exam type and
 * category through two dropdown popups, and can start playback or toggle a download for a lesson.
 * Intent extras supply the exam id, the package and the starting exam-type index, and a
 * CoursePresenter loads the categories for the chosen class type. showCourses fills the list and
 * queues database writes on one background thread. Download state moves between LocalDao rows, the
 * bound DownloadService binder and broadcasts that ask the handler to redraw the list. The
 * receiver follows onResume/onStop, and the service binding and executor follow
 * onCreate/onDestroy.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.CourseLessonAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYClass;
import com.caldalia.been.ZYMyCourse;
import com.caldalia.customview.ListDropdownPopup;
import com.caldalia.presenter.CoursePresenter;
import com.caldalia.contract.CourseContract;
import com.caldalia.provider.ClassEntity;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.service.DownloadService;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 课程选择界面
 */
public class ZYCourseAvtivity extends Activity implements  View.OnClickListener,CourseContract.CourseView {

	// 消息标识
	public static final int MSG_SHOW_DOWNLOAD = 1;

	public static final int MSG_REFRESH_LIST = 2;

	@BindView(R.id.avtivity_course_list) ListView mCourseList; //视频课程列表

	@BindView(R.id.store_house_ptr_frame_course) PtrFrameLayout storeHousePtrFrame; //下拉刷新

	@BindView(R.id.no_course_data_layout) RelativeLayout noDataLayout;

	@BindView(R.id.course_list_back)LinearLayout backImage;

	@BindView(R.id.show_PopupWindow_layout)RelativeLayout popupWindow_bg;

	@BindView(R.id.course_title_layout)RelativeLayout courseTitle_layout;

	@BindView(R.id.course_exam_title_img)ImageView title_img;

	@BindView(R.id.course_exam_siji_img)ImageView siJiMuLu_img;

	@BindView(R.id.course_title) TextView courseTitle_Text;//考试类型title

	@BindView(R.id.course_classtype_text) TextView courseType_Text;//课程分类

	@BindView(R.id.course_classtype_layout) RelativeLayout classtype_layout;

	@BindView(R.id.course_exam_line_view)View lineView;

	private Context context;

	private TextView tempTextView;

	/**
	 * Exam id from the ExamId extra, 0 if absent; written into every saved course and lesson row
	 * and passed to the presenter.
	 */
	private int examId;

	/**
	 * Class id of the category whose lessons are shown; only updated when that category has at
	 * least one lesson.
	 */
	private int classId;

	/**
	 * Class type of the selected exam-type entry, or 0 when the package has no class list;
	 * pull-to-refresh reloads with it.
	 */
	private int classType;

	private int childPosition;//考试类型分类

	/**
	 * Categories from the last non-empty showCourses result; typeNames is built from the same list
	 * in the same order, so popup positions index it directly.
	 */
	private List<ZYMyCourse.CourseBean> courseList;//课程分类


	private DownloadService.DownloadBinder downloadBinder; //下载服务绑定后返回的IBinder

	private DownloadProgressReceiver progressReceiver; //下载进度接收器

	private CustomProgressDialog loadingDialog;

	private CourseLessonAdapter lessonAdapter;//课时列表适配器

	private ZYClass.PackageBean packageBean;

	private ListDropdownPopup titlePopup;//考试类型弹窗

	private ListDropdownPopup typePopup;//课程分类弹窗

	private ArrayList<String> titleNames;

	private ArrayList<String> typeNames;//课程分类

	private int selectedCourseIndex; //选中的品类索引

	/**
	 * Static so the popup builders can read them; measureScreen sets them during initViews, before
	 * any popup can be opened.
	 */
	public static int screenWidth=0;//屏幕 宽度像素

	public static int screenHeight=0;//屏幕 高度像素

	/**
	 * One worker thread, so the database writes queued by showCourses run one at a time in
	 * submission order.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	private CoursePresenter presenter;

	//处理下载开关和列表刷新的消息
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// MSG_SHOW_DOWNLOAD needs a server_id int in the message data and toggles that
			// lesson's download; MSG_REFRESH_LIST only redraws the rows, as after a progress
			// broadcast.
			switch (msg.what) {
				case MSG_SHOW_DOWNLOAD:
					Bundle bundle = msg.getData();
					if (bundle != null) {
						toggleDownload(bundle.getInt("server_id"));
					}
					break;
				case MSG_REFRESH_LIST:
					if (lessonAdapter != null) {
						lessonAdapter.notifyDataSetChanged();
					}
					break;
			}
		}

	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		// Must come before initViews, because ButterKnife.bind looks up the annotated views in
		// this content view.
		setContentView(R.layout.fragment_tingke_course_activity);
		PushAgent.getInstance(this).onAppStart();
		initViews();
		AppPrefs.putString("flag", "0");

	    // Runs after initViews because bindDownloadService builds its Intent from the context
	    // field that initViews sets.
	    bindDownloadService();
	}


	private void initViews(){
		context = this;
		ButterKnife.bind(this);
		initPullRefresh();
		measureScreen();
		popupWindow_bg.setOnClickListener(this);
		courseTitle_layout.setOnClickListener(this);
		classtype_layout.setOnClickListener(this);
		// Missing int extras give examId 0 and childPosition 0; the ClassTypeList extra is
		// dereferenced below, so it must be present.
		examId = getIntent().getIntExtra("ExamId",0);
		packageBean = (ZYClass.PackageBean) getIntent().getSerializableExtra("ClassTypeList");
		childPosition = getIntent().getIntExtra("childPosition",0);
		fillTitleNames();
		// childPosition must be a valid index into the class list whenever that list is non-empty.
		if (titleNames.size()>0){
			courseTitle_Text.setText(titleNames.get(childPosition));
		}

		loadingDialog = new CustomProgressDialog(this);
		courseList = new ArrayList<ZYMyCourse.CourseBean>();
		// The adapter starts without lessons and gets messageHandler so it can post messages back
		// to this activity.
		lessonAdapter = new CourseLessonAdapter(context, null);
		lessonAdapter.setHandler(messageHandler);
		mCourseList.setAdapter(lessonAdapter);
		mCourseList.setOnItemClickListener(lessonClickListener);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		presenter = new CoursePresenter(ZYCourseAvtivity.this,examId,packageBean.getCurrentLevel(),packageBean.getCurrentId());
		// Example: with three class entries and childPosition 1, classType is the second entry's
		// type; an empty list gives 0.
		classType = (packageBean.getClassList().size()==0) ? 0 : packageBean.getClassList().get(childPosition).getClassType();
		presenter.loadCourses(classType);
		// The load is requested before this check, so having no network only adds a warning toast.
		if(!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onStatusChanged(int status) {

	}

	@Override
	public Context getContext() {
		return context;
	}

	private void initPullRefresh(){
		storeHousePtrFrame.setResistance(1.7f);
		storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		storeHousePtrFrame.setDurationToClose(200);
		storeHousePtrFrame.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the refresh starts on release once the header is pulled past
		// 1.2 times its height.
		storeHousePtrFrame.setPullToRefresh(false);
		storeHousePtrFrame.setKeepHeaderWhenRefresh(true);
		final StoreHouseHeader header = new StoreHouseHeader(this);
		// Converts 15 dp to pixels with rounding: at density 2.0, 15 * 2.0 + 0.5 = 30.5, truncated
		// to 30 px.
		int paddingTop = (int)(15 * getResources().getDisplayMetrics().density+0.5f);
		int paddind_Bottom = (int)(15 * getResources().getDisplayMetrics().density+0.5f);
		header.setPadding(0, paddingTop, 0, paddind_Bottom);
		header.initWithString("ZYGK");
		header.setTextColor(Color.RED);
		header.setBackgroundColor(Color.parseColor("#11000000"));
		storeHousePtrFrame.setHeaderView(header);
		// The header is both the header view and a UI handler, so it animates with the pull.
		storeHousePtrFrame.addPtrUIHandler(header);
		storeHousePtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				presenter.refreshCourses(classType);
				// The header closes 150 ms after the reload is requested, whenever the presenter's
				// data arrives.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						storeHousePtrFrame.refreshComplete();
					}
				}, 150);
			}
		});
	}


	@Override
	public void showLoading() {
		CustomProgressDialog.createAndShow(this,"正在加载...", true, null);
	}

	@Override
	public void hideLoading() {
		loadingDialog.hide();
	}

	@Override
	public void showCourses(final List<ZYMyCourse.CourseBean> course_List) {
		// After onDestroy the executor is shut down and execute would throw
		// RejectedExecutionException, so late results are dropped here.
		if (executor.isShutdown()) {
			return;
		}
		// A null or empty result leaves the current list, category names and selection unchanged.
		if (course_List!=null&&course_List.size()>0) {
			courseList.clear();
			courseList.addAll(course_List);
			fillTypeNames(course_List);
			courseType_Text.setText(course_List.get(0).getClassName());
			// Each new result resets the selection to the first category, matching the text set
			// just above.
			selectedCourseIndex = 0;
			// An empty first category shows the no-data view and keeps the adapter's old lessons
			// and the old classId.
			if (course_List.get(0).getLessonList().size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				lessonAdapter.setLessons(courseList.get(0).getLessonList());
				lessonAdapter.notifyDataSetChanged();
				classId = course_List.get(0).getClassId();
			}
			// The first category is saved at once on the UI thread; the loop below queues it again
			// with the rest.
			saveCourse(course_List.get(0).getClassId(), course_List.get(0).getClassName());
			// For each category the executor receives one course save followed by one save per
			// lesson. Example: two categories with 3 and 2 lessons queue 2 + 5 = 7 tasks.
			for (int i=0;i<course_List.size();i++){
				final ZYMyCourse.CourseBean courseBean = course_List.get(i);
				executor.execute(new Runnable() {
					@Override
					public void run() {
						saveCourse(courseBean.getClassId(),courseBean.getClassName());
					}
				});
				for (int j=0;j<courseBean.getLessonList().size();j++){
					// Copies j because the anonymous Runnable can only capture effectively final
					// locals.
					final int num = j;
					executor.execute(new Runnable() {
						@Override
						public void run() {
							// The lesson record takes classId from courseBean.
							saveLesson(courseBean.getLessonList().get(num), courseBean.getClassId());
						}
					});
				}
			}
		}
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(String message) {
		AppPrefs.redirectToLoginIfSignedIn(context, message, 2);
	}

	/**
	 * 处理并保存课程信息
	 * 检查课程是否存在，存在则更新，否则插入数据库
	 * @param lesson 课程数据
	 */
	public void saveLesson(ZYMyCourse.LessonBean lesson, int classId) {
			// 准备入库信息
			CourseEntity info = new CourseEntity();
			info.serverId = lesson.getLessonID();
			info.examId=examId;
			// classId is the category the lesson belongs to.
			info.classId = classId;
			info.name = lesson.getLessonName();
			info.tstopUrl = lesson.getTsTopUrl();
			info.extraData = lesson.getLessonType();
			// A null play position is stored as 0; otherwise its int value is boxed as a Long.
			info.playTime = Long.valueOf((lesson.getPlayPosition() == null) ? 0 : lesson.getPlayPosition().intValue());
			// Upsert keyed on the lesson id (server_id): a matching row is updated, otherwise a
			// new one is inserted.
			if (!LocalDao.hasDownload(context, info.serverId, examId, info.classId)) {
				// 课程信息入库
				info.insert(context);
			} else {
				// 更新课程信息
				info.update(context);
			}

	}

	private void saveCourse(int classId,String className) {
		ClassEntity course = new ClassEntity();
		course.serverId = classId;
		course.examId=examId;
		// The stored name joins the category name and the current exam-type title, e.g. "A--B" for
		// category A under title B, so it depends on courseTitle_Text already being set.
		course.name = className + "--" + courseTitle_Text.getText().toString();
		// Rows are kept per user group by the table itself.
		if(!LocalDao.hasExam(context,classId,examId,0)) {
			course.insert(context);
		} else {
			course.update(context);
		}
	}


	@Override public void onClick(View v) {
		switch (v.getId()){
			// The category popup can only open after showCourses has filled typeNames; the arrow
			// icon flips to show open or closed.
			case R.id.course_classtype_layout:
				if (typeNames!=null){
					if (typePopup!=null&&typePopup.isShowing()){
						typePopup.dismiss();
						siJiMuLu_img.setImageResource(R.drawable.siji_wrap_content_down);
					}else {
						createTypePopup();
						typePopup.showAt(lineView, 0);
						siJiMuLu_img.setImageResource(R.drawable.siji_wrap_content_up);
					}
				}
				break;
			case R.id.course_title_layout:
					if (titleNames!=null){
						if (titlePopup!=null&&titlePopup.isShowing()){
							titlePopup.dismiss();
							popupWindow_bg.setVisibility(View.GONE);
							title_img.setImageResource(R.drawable.wrap_content_down);
						}
						else {
							createTitlePopup();
							titlePopup.showAt(courseTitle_Text, 28);
							popupWindow_bg.setVisibility(View.VISIBLE);
							title_img.setImageResource(R.drawable.wrap_content_up);
							if (typePopup!=null&&typePopup.isShowing()){
								typePopup.dismiss();
								siJiMuLu_img.setImageResource(R.drawable.siji_wrap_content_down);
							}
						}
					}
				break;
			// Tapping the backdrop closes the title popup and hides the backdrop.
			case R.id.show_PopupWindow_layout:
				if (titlePopup!=null&&titlePopup.isShowing()){
					titlePopup.dismiss();
					title_img.setImageResource(R.drawable.wrap_content_down);
				}
				popupWindow_bg.setVisibility(View.GONE);
				break;
		}
	}


	/**
	 * A new popup is built on each open, so it reflects the current titleNames; it gets the full
	 * screen height, while the category popup gets half.
	 */
	private void createTitlePopup() {
		titlePopup = new ListDropdownPopup(this, ZYCourseAvtivity.screenWidth,
				ZYCourseAvtivity.screenHeight, titleClickListener, titleNames,0);
	}

	private void fillTitleNames(){
		// Reuses and clears the existing list, so entries from an earlier package or result don't
		// accumulate.
		if (titleNames==null){
			titleNames = new ArrayList<String>();
		}else{
			titleNames.clear();
		}
		for (int i=0;i<packageBean.getClassList().size();i++){
			titleNames.add(packageBean.getClassList().get(i).getClassName());
		}
	}

	private void createTypePopup() {
		typePopup = new ListDropdownPopup(this, ZYCourseAvtivity.screenWidth,
				ZYCourseAvtivity.screenHeight/2, typeClickListener, typeNames,3);
	}

	private void fillTypeNames(List<ZYMyCourse.CourseBean> course_List){
		if (typeNames==null){
			typeNames = new ArrayList<String>();
		}else{
			typeNames.clear();
		}
		for (int i = 0; i<course_List.size(); i++){
			typeNames.add(course_List.get(i).getClassName());
		}
	}


	//课程列表item点击监听器
	private AdapterView.OnItemClickListener lessonClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

			// Looks up the tapped lesson by list position within the category at
			// selectedCourseIndex.
			ZYMyCourse.LessonBean lesson = courseList.get(selectedCourseIndex).getLessonList().get(position);
			// A lesson with an empty ts-top URL does nothing when tapped.
			if(lesson.getTsTopUrl().length() > 0) {

				Intent intent = new Intent(ZYCourseAvtivity.this, ZYm3u8PlayerDetailsActivity.class);
				String strVideoPath;
				CourseEntity finfo = LocalDao.getDownload(context,lesson.getLessonID());
				// 本地文件存在且状态为4时播放本地文件
				if (finfo!=null&& !TextUtils.isEmpty(finfo.localPath) && finfo.downloadStatus == 4) {
					strVideoPath = finfo.localPath;
					intent.putExtra("isLocal", 1);
				}
				else{
					strVideoPath = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + lesson.getTsTopUrl() + "/low.m3u8";
					String highPath = TextUtils.isEmpty(lesson.getHighPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lesson.getHighPath();
					String midPath = TextUtils.isEmpty(lesson.getMidPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lesson.getMidPath();
					String onePointHalfPath = TextUtils.isEmpty(lesson.getOnePointHalfPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lesson.getOnePointHalfPath();
					String twoPath = TextUtils.isEmpty(lesson.getTwoPath())?"":AppPrefs.getSiteBofangProtocolValue()+"://"+AppPrefs.getSiteTypeValue()+"/"+lesson.getTwoPath();
					intent.putExtra("highPath",highPath);
					intent.putExtra("midPath",midPath);
					intent.putExtra("onePointHalfPath",onePointHalfPath);
					intent.putExtra("twoPath",twoPath);
				}
				// Playback resumes at the saved position, or at 0 when none is saved.
				intent.putExtra("currPosition", (lesson.getPlayPosition() == null) ? 0 : lesson.getPlayPosition().intValue());
				intent.putExtra("isLive", false);
				intent.putExtra("strVideoPath", strVideoPath);
				intent.putExtra("lessonName", lesson.getLessonName());
				intent.putExtra("lessonId", lesson.getLessonID());
				startActivity(intent);

			}
		}
	};


	private AdapterView.OnItemClickListener titleClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			courseTitle_Text.setText(titleNames.get(position));
			// Changes the class type and reloads; showCourses then resets the category selection
			// to the first entry.
			classType = packageBean.getClassList().get(position).getClassType();
			presenter.loadCourses(classType);
			popupWindow_bg.setVisibility(View.GONE);
			titlePopup.dismiss();
			title_img.setImageResource(R.drawable.wrap_content_down);
		}
	};

	private AdapterView.OnItemClickListener typeClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position matches courseList because typeNames was filled from that list in the same
			// order.
			selectedCourseIndex = position;
			courseType_Text.setText(typeNames.get(position));
			if (courseList.get(position).getLessonList().size()==0){
				noDataLayout.setVisibility(View.VISIBLE);
			}else {
				noDataLayout.setVisibility(View.GONE);
				lessonAdapter.setLessons(courseList.get(position).getLessonList());
				lessonAdapter.notifyDataSetChanged();
				classId =courseList.get(position).getClassId();
			}
			typePopup.dismiss();
			siJiMuLu_img.setImageResource(R.drawable.siji_wrap_content_down);
		}
	};



	/**
	 * 开启或停止下载
	 *
	 * @param lessonId 下载内容标识
	 */
	private void toggleDownload(int lessonId) {
		// Without an SD card directory nothing changes and only a toast is shown.
		if(NetworkUtils.getSdCardDir() == null) {
			Toast.makeText(context, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
		} else {
			// Looks up the row by lesson id; with no row there is nothing to toggle.
			CourseEntity info = LocalDao.getDownload(context, lessonId);
			if (info == null) {
				return;
			}
			// 如果vid有效
			String serverId = info.tstopUrl;
			if (serverId.length() > 0) {
				// 如果该任务正在下载则跳过
				if (DownloadService.downloadTasks.containsKey(serverId)) {
					return;
				}
				// 更新数据库中的下载状态
				if (info.downloadStatus == 3){
					LocalDao.setDownloadStatus(context, lessonId, 2);
				}else {
					LocalDao.setDownloadStatus(context, lessonId, 3);
				}
			}
			if(downloadBinder != null) {
				// 根据原下载状态通知下载服务
				if(info.downloadStatus == 1) {
					downloadBinder.pauseTask(lessonId);
				} else {
					LocalDao.setDownloadStatus(context, lessonId, 1);
					downloadBinder.startTask(lessonId);
				}
			}
		}
	}



	/**
	 * 注册DownloadProgressReceiver接收下载进度和状态的广播
	 */
	private void registerDownloadReceiver() {
		progressReceiver = new DownloadProgressReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.caldalia.service.downloading");
		filter.addAction("com.caldalia.service.downloadstatus");
		// Registered on the activity context; unregisterDownloadReceiver removes it from the same
		// context in onStop.
		context.registerReceiver(progressReceiver, filter);
	}

	/**
	 * 接收下载进度广播，刷新课程列表项界面
	 */
	private class DownloadProgressReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			// Only the downloading action posts a list refresh; other actions in the filter have
			// no effect here.
			if(intent != null && "com.caldalia.service.downloading".equals(intent.getAction())) {
				Message message = new Message();
				message.what = MSG_REFRESH_LIST;
				Bundle bundle = new Bundle();
				bundle.putString("videoId", intent.getStringExtra("videoId"));
				bundle.putLong("downsize", intent.getLongExtra("downsize", -1));
				bundle.putLong("totalsize", intent.getLongExtra("totalsize", -1));
				// Routed through messageHandler, which was created on the main thread, so the
				// adapter is notified there.
				messageHandler.sendMessage(message);
			}
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override public void onServiceDisconnected(ComponentName name) {
			Log.i("service disconnected", "" + name);
		}

		@Override public void onServiceConnected(ComponentName name, IBinder service) {
			// Until this runs, downloadBinder is null and toggleDownload only updates the
			// database.
			downloadBinder = (DownloadService.DownloadBinder) service;
		}
	};

	/**
	 * 绑定下载服务
	 */
	private void bindDownloadService() {
		Intent intent = new Intent(context, DownloadService.class);
		// Bound through the application context; onDestroy unbinds through the same context, as
		// Android requires.
		getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void measureScreen(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth =dm.widthPixels;
		screenHeight =dm.heightPixels;
	}


	@Override public void onResume() {
		// Registered on resume unless already registered, and removed in onStop.
		if (progressReceiver == null) {
			registerDownloadReceiver();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override public void onStop() {
		// Nulls progressReceiver, so the next onResume registers a fresh receiver.
		unregisterDownloadReceiver();
		super.onStop();
	}

	@Override public void onDestroy() {
		context.getApplicationContext().unbindService(serviceConnection);
		// shutdown lets queued saves finish but rejects new ones, which is the state showCourses
		// checks for.
		executor.shutdown();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 注销广播接收
	 */
	private void unregisterDownloadReceiver() {
		// The guard avoids the IllegalArgumentException unregisterReceiver throws for a receiver
		// that isn't registered.
		if(progressReceiver != null) {
			context.unregisterReceiver(progressReceiver);
			progressReceiver = null;
		}
	}
}

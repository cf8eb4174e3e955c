/*
 * Shows a refreshable list of exam papers for one paper type, column and province, lets the user
 * open a paper, and offers a batch-download mode. initView reads the filters from the intent,
 * starts the first load and binds a download service. onRequestSuccess handles two kinds of reply:
 * code 0 carries the paper list, and any other code carries one paper's JSON, which goes to the
 * service binder. Each listed paper is also stored as a local record on a one-thread executor, and
 * the IDs that can be selected are rebuilt from those records, again by a handler that polls at
 * one-second steps after a download starts.
 */
package com.caldalia.activity.wor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.tiku.TiKuDownActivity;
import com.caldalia.adapter.CourseBarAdapter;
import com.caldalia.adapter.ExamHistorySecondAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ExamProvinceInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.ExamProvinceRequest;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.service.ZYTiKuDownloadService;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.ExecutorUtils;
import com.caldalia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExamHistorySecondActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    ExamProvinceRequest paperLoader;
    QuestionPresenter downloader;

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.public_right_text)
    TextView tvDown;
    @BindView(R.id.foot_list)
    LinearLayout foot_list;
    @BindView(R.id.check_all)
    CheckBox check_all;
    @BindView(R.id.tv_ti_ku_bar_download)
    TextView tv_ti_ku_bar_download;

    @BindView(R.id.llTiKuRemind)
    LinearLayout llTiKuRemind;
    @BindView(R.id.tvTraffic)
    TextView tvTraffic;
    ExamHistorySecondAdapter historyAdapter;
    String title;

    /**
     * True while the footer with select-all and the download button is shown; the title button
     * flips it, and a download or a declined traffic prompt resets it.
     */
    private boolean editMode = false;
    /**
     * Mirrors the select-all box; it is set only from that box's listener and cleared when edit
     * mode is left.
     */
    private boolean allChecked = false;
    /**
     * One worker thread, so the saveDownloadTask jobs run one at a time in the order they were
     * queued; it is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Set when the service connects and null until then; a disconnect only logs and leaves it set.
     */
    private ZYTiKuDownloadService.ZYTiKuBinder downloadBinder;

    /**
     * Holds the IDs of listed papers that have no local record or whose record's downType is not
     * 4; select-all and the selection count in updateDownloadButton are measured against this
     * list.
     */
    private ArrayList<Integer> downloadedPaperIds = new ArrayList<>();

    /**
     * The latest list reply; the row click and the poll handler both read papers from it by index.
     */
    List<ExamProvinceInfo> examProvinceInfos;
    int paperType = 0;
    int fourColumnId = 0;
    int provinceId = 0;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", "" + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (ZYTiKuDownloadService.ZYTiKuBinder) service;
        }
    };

    @Override
    public int getLayoutId() {

        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        // Each int extra falls back to the field's current value, 0, when the intent lacks it.
        title = getIntent().getStringExtra("title");
        paperType = getIntent().getIntExtra("paperType", paperType);
        fourColumnId = getIntent().getIntExtra("fourColumnId", fourColumnId);
        provinceId = getIntent().getIntExtra("provinceId", provinceId);
        paperLoader = new ExamProvinceRequest(this);
        downloader = new QuestionPresenter(this);
        // For column IDs 1421, 1423 and 1890 the title gets the essay suffix unless paperType is
        // 1; saveDownloadTask names records by the same rule.
        if (fourColumnId == 1421 || fourColumnId == 1423 || fourColumnId == 1890) {
            if (paperType == 1) {
                initTitleBar(title);
            } else {
                initTitleBar(title + "申论真题");
            }
        } else {
            initTitleBar(title);
        }

        // The adapter starts empty; the first list reply fills it.
        historyAdapter = new ExamHistorySecondAdapter(null);
        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setAdapter(historyAdapter);
        // Starts the first load directly, without the pull-to-refresh animation.
        onRefresh(smartRefreshLayout);
        setClickListeners();
        bindDownloadService();


    }

    private void bindDownloadService() {
        final Intent intent = new Intent(activity, ZYTiKuDownloadService.class);
        // Bound on the application context, so onDestroy unbinds through that same context.
        activity.getApplicationContext().bindService(intent, serviceConnection, activity.BIND_AUTO_CREATE);
    }

    @Override
    public void initData() {
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Paging by pull-up is off, and onLoadMore does nothing; each load replaces the list.
        smartRefreshLayout.setEnableLoadMore(false);
        historyAdapter.addChildClickViewIds(new int[]{R.id.btn_item_history_second});
        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Looks the clicked row up in the latest reply by its adapter position.
                ExamProvinceInfo examProvinceInfo = examProvinceInfos.get(i);
                Intent intent = new Intent(activity, PaperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("whereCode", 102);
                // paperType 1 opens the paper in mode "5", every other type in mode "4".
                if (paperType == 1) {
                    bundle.putString("ZuoTiMoShi", "5");
                } else {
                    bundle.putString("ZuoTiMoShi", "4");
                }


                bundle.putString("paperId", "" + examProvinceInfo.getPaperID());
                bundle.putString("paperName", examProvinceInfo.getPaperName());
                bundle.putString("eDirID", "" + examProvinceInfo.geteDirID());
                bundle.putInt("fourColumnId", fourColumnId);
                bundle.putInt("ZhangJieOneId", 0);
                bundle.putInt("ZhangJieTwoId", 0);
                bundle.putBoolean("isZuJuan", false);
                // A paper with status 1 is opened with IsReDo 2; any other status gives 0.
                bundle.putInt("IsReDo", (examProvinceInfo.getStatus() == 1) ? 2 : 0);
                bundle.putString("rId", "" + examProvinceInfo.getRid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        historyAdapter.setSelectionListener(new CourseBarAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                updateDownloadButton();
            }
        });
    }

    private void updateDownloadButton() {
        // Example: with three IDs in downloadedPaperIds, selecting all three shows "下载(3)" and
        // checks the box, while two of three unchecks it; setChecked then fires the box's
        // listener.
        if (NetworkUtils.isNotEmpty(historyAdapter.getSelectedIds())) {
            tv_ti_ku_bar_download.setText("下载(" + historyAdapter.getSelectedIds().size() + ")");
            if (historyAdapter.getSelectedIds().size() == downloadedPaperIds.size()) {
                check_all.setChecked(true);
            } else {
                check_all.setChecked(false);
            }
        } else {
            tv_ti_ku_bar_download.setText("下载");
        }
    }

    private void setClickListeners() {
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allChecked = true;
                } else {
                    allChecked = false;
                }

                // When updateDownloadButton unchecks the box because only part of the list is
                // selected, this return keeps that partial selection; without it restoreSelection
                // would clear it. Example: 2 selected of 3 gives 0 < 2 < 3, so it returns.
                if (!allChecked && historyAdapter.getSelectedIds().size() > 0 && historyAdapter.getSelectedIds().size() < downloadedPaperIds.size())
                    return;
                //将当前页面的所有试卷全部选中或取消
                historyAdapter.restoreSelection(downloadedPaperIds, allChecked);
                updateDownloadButton();
            }
        });

        // In edit mode the title button leaves it, hiding the footer and resetting both texts;
        // otherwise it shows the footer.
        if (tvDown != null) {
            tvDown.setVisibility(View.VISIBLE);
            tvDown.setTextColor(0xff3b7cfb);
            tvDown.setText("下载试卷");
            tvDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        foot_list.setVisibility(View.GONE);
                        tvDown.setText("下载试卷");
                        tv_ti_ku_bar_download.setText("下载");
                        allChecked = false;
                    } else {
                        foot_list.setVisibility(View.VISIBLE);
                        tvDown.setText("取消下载");
                    }
                    editMode = !editMode;
                    // Unchecking fires the listener above, which clears the selection unless a
                    // partial selection hits its early return.
                    check_all.setChecked(false);
                    historyAdapter.setEditMode(editMode);
                }
            });
        }

        tv_ti_ku_bar_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without any connection nothing is downloaded and edit mode stays on.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    showToastRes(R.string.play_no_connect);
                    return;
                }

                // On mobile data, unless the stored preference already allows it, the user is
                // asked first, and only the dialog's allow button downloads.
                if (NetworkUtils.isMobileNetwork(activity)) {
                    if (!AppPrefs.getDownloadWifiValue()) {
                        final DialogBuilder dialog = new DialogBuilder(activity).createAlertDialog();
                        dialog.setTitle("消耗流量提示")
                                .setMessage("当前为非WIFI环境，继续下载将消耗流量")
                                .setNegativeButton("暂不下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Declining leaves edit mode without downloading anything.
                                        dialog.dismiss();
                                        editMode = false;
                                        foot_list.setVisibility(View.GONE);
                                        tvDown.setText("下载试卷");
                                        historyAdapter.setEditMode(false);
                                    }
                                })
                                .setNegativeTextColor("#333333").setPositiveButton("允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Storing true means later downloads on mobile data skip this
                                // prompt.
                                AppPrefs.setDownloadWifiValue(true);
                                downloadSelected();
                                tv_ti_ku_bar_download.setText("下载");
                            }
                        }).show(true);
                        return;
                    }
                }
                downloadSelected();
                tv_ti_ku_bar_download.setText("下载");
            }
        });

        llTiKuRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TiKuDownActivity.class);
                try {
                    // Any exception while reading the stored exam ID falls back to 1414.
                    intent.putExtra("examID", AppPrefs.getWorClassTypeInfo().getExamId());
                } catch (Exception e) {
                    intent.putExtra("examID", 1414);
                }
                startActivity(intent);
            }
        });
    }

    private void downloadSelected() {
        // Each selected value is downloaded in turn, then the same values are taken out of
        // downloadedPaperIds and edit mode ends.
        ArrayList<Integer> selectedPositions = historyAdapter.getSelectedIds();
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.get(i);
            downloadPaper(position);
        }

        //恢复界面
        foot_list.setVisibility(View.GONE);
        tvDown.setText("下载试卷");
        removeDownloaded(historyAdapter.getSelectedIds());
        editMode = false;
        historyAdapter.setEditMode(false);
    }

    private void downloadPaper(int position) {
        String authKey = AppPrefs.getAuthKeyOrEmpty();
        // An empty auth key shows a toast and sends no request.
        if (TextUtils.isEmpty(authKey)) {
            showToast("需要购买后即可下载");
            return;
        }
        long segment = NetworkUtils.getAvailableMemory();
        // A reading of 5 or less from getAvailableMemory stops this paper with a toast; the other
        // selected papers are still tried.
        if (segment <= 5) {
            showToast("内存不足");
        } else {
            Log.e("运行到这里了", "调用下载接口了");
            // The selected value is passed as the int argument and also as its string form; the
            // type "4", the zeros and the empty string are fixed. onRequestSuccess treats any
            // nonzero reply code as a single-paper reply.
            downloader.loadPaper(position, fourColumnId, "4", "" + position, 0, 0, "", 0);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Always asks for index 0; onRequestSuccess uses the inherited pageNum to choose between
        // replacing and appending rows.
        paperLoader.loadExamProvinces(0, paperType, fourColumnId, provinceId);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestSuccess(int httpCode, Object result) {
        super.onRequestSuccess(httpCode, result);
        if (httpCode == 0) {
            if (smartRefreshLayout != null) {
                // Both animations are ended whatever the reply holds.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            examProvinceInfos = (List<ExamProvinceInfo>) result;
            if (examProvinceInfos != null && examProvinceInfos.size() != 0) {
                // On the first page the rows are replaced and the ID list, adapter selection,
                // select-all box and button text are all reset before the list is rebuilt below.
                if (pageNum == 1) {
                    historyAdapter.setList(examProvinceInfos);
                    downloadedPaperIds.clear();
                    historyAdapter.restoreSelection(downloadedPaperIds, false);
                    check_all.setChecked(false);
                    tv_ti_ku_bar_download.setText("下载");
                } else {
                    historyAdapter.addData((Collection) examProvinceInfos);
                }
            } else {
                // A null or empty reply leaves the adapter data unchanged and only sets the empty
                // view.
                historyAdapter.setEmptyView(new EmptyView(this));

            }
            // A reply with fewer than 10 papers, for example 7, marks the list as having no more
            // data.
            if (examProvinceInfos != null && examProvinceInfos.size() < 10) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (examProvinceInfos != null) {
                // A paper's ID is kept when it has no stored record or its record's downType is
                // not 4. Its check runs before its own save job is queued.
                for (int i = 0; i < examProvinceInfos.size(); i++) {
                    int paperID = examProvinceInfos.get(i).getPaperID();
                    PaperRecord paperRecord = PaperDao.findPaper(activity, paperID);
                    if (paperRecord == null) {
                        downloadedPaperIds.add(paperID);
                    } else if (paperRecord.downType != 4) {
                        downloadedPaperIds.add(paperID);
                    }
                    // The Runnable needs a final reference, so each job holds the paper it was
                    // queued for.
                    final ExamProvinceInfo finalInfo = examProvinceInfos.get(i);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the item taken from the list when the task was submitted.
                            saveDownloadTask(finalInfo);
                        }
                    });
                }
            }
        } else {
            // The reply's string form is parsed as one PaperInfo and passed with the reply code to
            // the service to start a task.
            PaperInfo paperInfo = new Gson().fromJson(String.valueOf(result), PaperInfo.class);
            downloadBinder.startTask(httpCode, paperInfo);
            if (llTiKuRemind != null) {
                // The reminder bar is shown once; the traffic note appears only on mobile data.
                if (llTiKuRemind.getVisibility() != View.VISIBLE) {
                    llTiKuRemind.setVisibility(View.VISIBLE);
                    if (NetworkUtils.isMobileNetwork(activity)) {
                        tvTraffic.setVisibility(View.VISIBLE);
                    }
                }

                if (!isFinishing() && handler != null) {
                    // Each paper reply posts an immediate message, which starts the poll or
                    // advances the one already running.
                    handler.sendEmptyMessage(0);
                }

            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Returns true only when the top activity of the most recent task has exactly this class name;
     * a null context or an empty name gives false.
     */
    public static boolean isActivityOnTop(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (className.equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the executor thread, and reads title, paperType and fourColumnId from the activity.
     */
    public void saveDownloadTask(ExamProvinceInfo examProvinceInfo) {

        PaperRecord paperRecord = new PaperRecord();
        paperRecord.paperId = examProvinceInfo.getPaperID();
        paperRecord.subjectId = examProvinceInfo.getSubjectID();
        paperRecord.edirId = examProvinceInfo.geteDirID();
        paperRecord.paperType = examProvinceInfo.getStatus();
        paperRecord.paperName = examProvinceInfo.getPaperName();
        paperRecord.paperTime = examProvinceInfo.getTimeLimit();
        // Columns 1421, 1423 and 1890 get firstType 2 and testType 2; column 2265 gets 5 and 4;
        // every other column gets 1 and 4.
        if (fourColumnId == 1421 || fourColumnId == 1423 || fourColumnId == 1890) {


            paperRecord.firstType = 2;
            paperRecord.testType = 2;
            if (paperType == 1) {
                paperRecord.testName = title;
            } else {
                paperRecord.testName = title + "申论真题";
            }
        } else if (fourColumnId == 2265) {
            paperRecord.testName = title;
            paperRecord.firstType = 5;
            paperRecord.testType = 4;
        } else {
            paperRecord.testName = title;
            paperRecord.firstType = 1;
            paperRecord.testType = 4;

        }

        // A record with the same paper ID and eDirID is updated; otherwise a new one is inserted.
        if (!PaperDao.existsPaper(activity, paperRecord.paperId, paperRecord.edirId)) {
            paperRecord.insertRecord(activity);
        } else {
            paperRecord.updateRecord(activity);
        }
    }

    private void removeDownloaded(ArrayList<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
            // list.get returns an Integer, so remove(Object) drops by value: removing [7, 9] from
            // [3, 7, 9] leaves [3], whereas an int would be taken as an index.
            downloadedPaperIds.remove(list.get(i));
        }
    }

    /**
     * One shared counter for every message chain, so extra immediate messages from further replies
     * shorten the wait.
     */
    int pollCount = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace: the first message sets the count to 1 and reposts after 1000 ms, and counts 2
            // to 4 do the same. At 5, about four seconds on, the count resets, the bar hides,
            // pending messages are dropped and the ID list is rebuilt with the same rule as
            // onRequestSuccess.
            if (msg.what == 0) {

                pollCount++;
                if (pollCount >= 5) {
                    pollCount = 0;
                    if (llTiKuRemind != null) {
                        llTiKuRemind.setVisibility(View.GONE);
                    }
                    removeMessages(0);
                    downloadedPaperIds.clear();
                    for (int i = 0; i < examProvinceInfos.size(); i++) {
                        int paperID = examProvinceInfos.get(i).getPaperID();
                        PaperRecord paperRecord = PaperDao.findPaper(activity, paperID);
                        if (paperRecord == null) {
                            downloadedPaperIds.add(paperID);
                        } else if (paperRecord.downType != 4) {
                            downloadedPaperIds.add(paperID);
                        }
                    }
                    historyAdapter.notifyDataSetChanged();
                } else {
                    sendMessageDelayed(obtainMessage(0), 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {

        // Unbinding first and clearing the handler stops polling callbacks after destruction; the
        // executor is shut down only after super.onDestroy.
        activity.getApplicationContext().unbindService(serviceConnection);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ExecutorUtils.shutdownGracefully(executor);
    }
}

/*
 * Shows the mock contests of one column and routes each row's buttons to the live, playback, exam,
 * report, retake and download flows. Every presenter reply arrives in onRequestSuccess tagged by a
 * request type: 0 fills the list and caches each entry on a background thread, 1 is server time
 * used to gate the exam, 2 triggers a refresh, and 3 is paper data handed to the bound download
 * service. Child clicks set selectedMatch first, and the later replies read that shared field.
 * Downloads depend on the binder that serviceConnection stores after bindDownloadService, and they
 * show a reminder bar that a handler hides after five ticks.
 */
package com.caldalia.activity.wor;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.live.LiveSeedingActivity;
import com.caldalia.activity.mine.match.MineMatchActivity;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.tiku.TiKuDownActivity;
import com.caldalia.adapter.WorMatchAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.LiveInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.ServerTimeInfo;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.MatchPresenter;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.presenter.ServerTimePresenter;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.PaperRecord;
import com.caldalia.service.ZYTiKuDownloadService;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Both refresh callbacks go to this class, but load-more is switched off in initListener, so only
 * onRefresh does any work.
 */
public class WorMatchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final int MATCH_TYPE_ONE = 1;
    public static final int MATCH_TYPE_TWO = 2;

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_public)
    RecyclerView recyclerViewMatch;
    @BindView(R.id.llTiKuRemind)
    LinearLayout llTiKuRemind;
    @BindView(R.id.tvTraffic)
    TextView tvTraffic;

    /**
     * Stays 0 unless the launching intent supplies it; it is sent with list and paper requests and
     * to MineMatchActivity, and it decides firstType in cacheDownload.
     */
    int fourColumnId = 0;
    /**
     * Each type 0 reply replaces this list, and child-click positions index into it, so it must
     * match the rows the adapter shows.
     */
    List<WorMatchInfo> matchList = new ArrayList<>();

    MatchPresenter matchPresenter;
    ServerTimePresenter paperPresenter;
    WorMatchAdapter adapter;
    QuestionPresenter downloadPresenter;
    /**
     * Written by every child click before the click acts; the type 1 reply and checkExamTime read
     * it later.
     */
    WorMatchInfo selectedMatch;
    /**
     * Set only by a type 1 reply; checkExamTime compares the contest start against its UTC
     * timestamp.
     */
    ServerTimeInfo serverTime;
    /**
     * Stored by downloadPaper so the later type 3 reply knows which paper id to start the download
     * task for.
     */
    int downloadPaperId;

    /**
     * A single worker runs the cacheDownload jobs one at a time, off the UI thread; onDestroy
     * shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        setupTitleBar("", "模考大赛", "我的模考");
        setRightTextColorRes(R.color.text_black_23);
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View view) {
                startActivity(new Intent(WorMatchActivity.this,
                        MineMatchActivity.class)
                        .putExtra("fourColumnId", fourColumnId));
            }
        });
        // The right-click listener above reads fourColumnId only when it is clicked, so it still
        // gets the value taken from the intent here.
        fourColumnId = getIntent().getIntExtra("fourColumnId", fourColumnId);
        matchPresenter = new MatchPresenter(this);
        paperPresenter = new ServerTimePresenter(this);
        downloadPresenter = new QuestionPresenter(this);

        recyclerViewMatch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMatch.setNestedScrollingEnabled(false);
        // The adapter starts with no data; rows appear only when a type 0 reply calls setList.
        adapter = new WorMatchAdapter(null);
        adapter.setEmptyView(new EmptyView(this));
        recyclerViewMatch.setAdapter(adapter);
        // Only these ids reach onItemChildClick, so a new row button needs its id here and a case
        // in the switch below.
        adapter.addChildClickViewIds(new int[]{R.id.tv_item_wor_match_resit,
                R.id.tv_item_wor_match_live, R.id.tv_item_wor_match_playback,
                R.id.btn_item_wor_match_exam, R.id.btn_item_wor_match_report, R.id.ivDown});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                          int position) {
                switch (view.getId()) {
                    case R.id.tv_item_wor_match_live:
                        selectedMatch = matchList.get(position);
                        LiveInfo liveClassList = selectedMatch.getLiveClassList();
                        Intent intent = new Intent(activity,
                                LiveSeedingActivity.class);
                        intent.putExtra("Code", liveClassList.getCode());
                        intent.putExtra("Domain", liveClassList.getDomain());
                        intent.putExtra("Num", liveClassList.getNum());
                        intent.putExtra("ServiceType",
                                liveClassList.getServiceType());
                        intent.putExtra("UserName", liveClassList.getUserName());
                        intent.putExtra("title", liveClassList.getLiveClassName());
                        intent.putExtra("TableId", liveClassList.getTableId());
                        startActivity(intent);
                        break;
                    case R.id.tv_item_wor_match_playback:
                        selectedMatch = matchList.get(position);
                        List<LessonInfo> huiFangClassList = selectedMatch.getHuiFangClassList();
                        intent = new Intent(activity,
                                CourseBarActivity.class);
                        intent.putExtra("ClassName", "回放列表");
                        intent.putExtra("whereCode", 103);
                        intent.putExtra("classShowType", 2);
                        // The playback list is passed as parcelables, and the result comes back
                        // under request code 103.
                        intent.putExtra("classId", selectedMatch.getClass());
                        intent.putExtra("isDown", 1);
                        intent.putParcelableArrayListExtra("LessonList",
                                (ArrayList<? extends Parcelable>) huiFangClassList);
                        startActivityForResult(intent, 103);
                        break;
                    case R.id.btn_item_wor_match_exam:
                        selectedMatch = matchList.get(position);
                        // Request type 1 fetches server time, and the reply decides whether the
                        // selected paper opens.
                        paperPresenter.loadServerTime(1);
                        break;
                    case R.id.btn_item_wor_match_report:
                        selectedMatch = matchList.get(position);
                        intent = new Intent(activity,
                                PaperReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("paperName",
                                selectedMatch.getPaperName());
                        // Ids go out as strings built with + "", in the same form openPaper uses.
                        bundle.putString("paperId", selectedMatch.getPaperId()
                                + "");
                        bundle.putString("rId", selectedMatch.getRid() + "");
                        bundle.putString("ZuoTiMoShi", "5");
                        bundle.putBoolean("isRecords", true);
                        bundle.putInt("IsBaoCun", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.tv_item_wor_match_resit:
                        selectedMatch = matchList.get(position);
                        openPaper(selectedMatch);
                        break;
                    // The download starts only after the type 3 reply brings the paper data.
                    case R.id.ivDown:
                        selectedMatch = matchList.get(position);
                        downloadPaper(selectedMatch.getPaperId());
                        break;
                }
            }
        });
        autoRefresh(smartRefreshLayout);
        // downloadBinder stays null until onServiceConnected runs, and type 3 replies call it.
        bindDownloadService();
        llTiKuRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TiKuDownActivity.class);
                // If reading the stored exam id throws, the fixed id 1414 is sent instead.
                try {
                    intent.putExtra("examID", AppPrefs.getWorClassTypeInfo().getExamId());
                } catch (Exception e) {
                    intent.putExtra("examID", 1414);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With load-more disabled, a pull only refreshes, and onLoadMore is left empty.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout f_) {
        // Type 0 tags this request, so its reply rebuilds the list in onRequestSuccess.
        matchPresenter.loadMatchesByColumn(0, fourColumnId);
    }

    @Override
    public void onRequestSuccess(int type, Object result) {
        super.onRequestSuccess(type, result);
        // The spinners are stopped for every reply type; the null check covers views whose
        // bindings are already cleared.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        switch (type) {
            case 0:
                // Unchecked cast: a type 0 reply must carry a list of WorMatchInfo, and it
                // replaces matchList outright.
                matchList = (List<WorMatchInfo>) result;
                if (NetworkUtils.isNotEmpty(matchList)) {
                    for (int i = 0; i < matchList.size(); i++) {
                        final int index = i;
                        final WorMatchInfo match = matchList.get(index);
                        // Each entry is captured in its own final local and queued to the single
                        // worker, so database writes run in list order off the UI thread.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                cacheDownload(match);
                            }
                        });
                    }
                }
                if (null == matchList
                        || (null != matchList && matchList.size() == 0))
                    adapter.setEmptyView(new EmptyView(this));
                else {
                    // pageNum comes from the base class: at 1 the rows are replaced, and at any
                    // other value the reply is appended.
                    if (pageNum == 1)
                        adapter.setList(matchList);
                    else
                        adapter.addData(matchList);
                }
                break;
            case 1:
                //检测考试时间
                serverTime = (ServerTimeInfo) result;
                // Status 0 is a live exam and 1 a retake, both time-checked; 3 opens the paper
                // directly, and other statuses do nothing.
                switch (selectedMatch.getStatus()) {
                    case 0:
                        //考试
                        try {
                            // When the device clock is past the start, the server-time window is
                            // checked; otherwise type 2 loads the paper info, and that reply only
                            // refreshes the list.
                            if ((TimeUtils.getNowTime() - TimeUtils.parseTime(selectedMatch.getStartTime()) > 0))
                                checkExamTime();
                            else
                                matchPresenter.loadPaperInfo(2, selectedMatch.getPaperId());
                        } catch (ParseException e) {
                            // If the start time cannot be parsed, the error is only logged and
                            // nothing opens.
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        //补考
                        checkExamTime();
                        break;
                    case 3:
                        openPaper(selectedMatch);
                        break;
                }
                break;
            case 2:
                // A type 2 reply just reloads the list through the refresh layout.
                autoRefresh(smartRefreshLayout);
                break;
            case 3:
                //下载
                if (!NetworkUtils.isNetworkConnected(activity))
                    showToastRes(R.string.play_no_connect);
                else {
                    // On mobile data, with the download preference still false, the user is asked
                    // first; accepting stores true, so later downloads skip this dialog.
                    if (NetworkUtils.isMobileNetwork(activity) && !AppPrefs.getDownloadWifiValue()) {
                        final DialogBuilder dialog = new DialogBuilder(activity).createAlertDialog();
                        dialog.setTitle("消耗流量提示")
                                .setMessage("当前为非WIFI环境，继续下载将消耗流量")
                                .setNegativeButton("暂不下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeTextColor("#333333").setPositiveButton("允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppPrefs.setDownloadWifiValue(true);
                                // The result is turned to text with String.valueOf and parsed as
                                // PaperInfo JSON, the same as in the non-dialog branch below.
                                PaperInfo info = new Gson().fromJson(String.valueOf(result), PaperInfo.class);
                                downloadBinder.startTask(downloadPaperId, info);
                                // Redraws every row so the download state of the row shows.
                                adapter.notifyDataSetChanged();
                                if (llTiKuRemind != null) {
                                    // The traffic note appears only when the bar was hidden and
                                    // the device is on mobile data.
                                    if (llTiKuRemind.getVisibility() != View.VISIBLE) {
                                        llTiKuRemind.setVisibility(View.VISIBLE);
                                        if (NetworkUtils.isMobileNetwork(activity))
                                            tvTraffic.setVisibility(View.VISIBLE);
                                    }
                                    // Each start adds a message 0 that begins the handler's
                                    // countdown toward hiding the bar.
                                    remindHandler.sendEmptyMessage(0);
                                }
                            }
                        }).show(true);
                    } else {
                        PaperInfo info = new Gson().fromJson(String.valueOf(result), PaperInfo.class);
                        downloadBinder.startTask(downloadPaperId, info);
                        adapter.notifyDataSetChanged();
                        if (llTiKuRemind != null) {
                            if (llTiKuRemind.getVisibility() != View.VISIBLE) {
                                llTiKuRemind.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isMobileNetwork(activity))
                                    tvTraffic.setVisibility(View.VISIBLE);
                            }
                            remindHandler.sendEmptyMessage(0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Works in seconds against server time, so the exam may open from 300 s before the start to
     * 1800 s after it. With a 10:00 start, 9:54 gives 360 > 300 (too early), 9:56 gives 240 and a
     * 31-second elapsed check passes, and 10:31 gives 1860 > 1800 (too late).
     */
    public void checkExamTime() {
        try {
            if (TimeUtils.parseTime(selectedMatch.getStartTime()) - serverTime.getUtcTimeStamp() > 300) {
                new DialogBuilder(activity).createAlertDialog()
                        .setMessage("考试时间未到，暂不能参加考试")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show(true);
            } else {
                if (serverTime.getUtcTimeStamp() - TimeUtils.parseTime(selectedMatch.getStartTime()) > 1800) {
                    new DialogBuilder(activity).createAlertDialog()
                            .setMessage("考试已开始30分钟，不能参加考试，可在考试结束后参加补考")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show(true);
                } else {
                    openPaper(selectedMatch);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PaperActivity in mode "5" with the match's limit, record id and start time, under
     * request code 103 so its result refreshes the list.
     */
    public void openPaper(WorMatchInfo mockInfo) {
        Intent intent = new Intent(activity, PaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("whereCode", 103);
        bundle.putString("ZuoTiMoShi", "5");
        bundle.putString("paperName", mockInfo.getPaperName());
        bundle.putString("paperId", mockInfo.getPaperId() + "");
        bundle.putInt("timeLimit", mockInfo.getTimeLimit());
        bundle.putBoolean("isZuJuan", false);
        bundle.putString("rId", mockInfo.getRid() + "");
        bundle.putString("matchTime", mockInfo.getStartTime());
        intent.putExtras(bundle);
        startActivityForResult(intent, 103);
    }

    /**
     * Any RESULT_OK, whatever the request code, reloads the list; onRefresh ignores its layout
     * argument, so passing null is harmless.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh((RefreshLayout) null);
        }
    }

    /**
     * The download needs a non-empty auth key and free space above 5, the units being those of
     * getFreeSpace; then it sends request type 3 with the column and paper id.
     */
    private void downloadPaper(int paperId) {
        downloadPaperId = paperId;
        if (!TextUtils.isEmpty(AppPrefs.getAuthKeyOrEmpty())) {
            if (NetworkUtils.getFreeSpace() <= 5)
                showToast("内存不足");
            else
                downloadPresenter.loadPaper(3, fourColumnId, "5", paperId + "", 0, 0, "", 0);
        } else {
            showToast("需要购买后即可下载");
        }
    }

    /**
     * Bound on the application context, so the unbind in onDestroy must use that same context, as
     * it does.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(activity, ZYTiKuDownloadService.class);
        activity.getApplicationContext().bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    //当数据库中没有数据记录的时候插入，有的时候更新上次的记录
    public void cacheDownload(WorMatchInfo info) {
        // Runs on the executor thread. The record is keyed by paperId and edirId, the time window
        // is stored as "start~end", and firstType is 5 only when fourColumnId is 2265.
        PaperRecord paperRecord = new PaperRecord();
        paperRecord.paperId = info.getPaperId();
        paperRecord.subjectId = info.getSubjectID();
        paperRecord.edirId = info.geteDirID();
        paperRecord.paperType = info.getStatus();
        paperRecord.paperName = info.getPaperName();
        paperRecord.paperTime = info.getTimeLimit();
        paperRecord.modeTime = info.getStartTime() + "~" + info.getEndTime();
        if (fourColumnId == 2265)
            paperRecord.firstType = 5;
        else
            paperRecord.firstType = 1;
        paperRecord.testType = 3;
        if (!PaperDao.existsPaper(activity, paperRecord.paperId, paperRecord.edirId))
            paperRecord.insertRecord(activity);
        else
            paperRecord.updateRecord(activity);
    }

    /**
     * Null until the service connects; it is assigned in onServiceConnected.
     */
    private ZYTiKuDownloadService.ZYTiKuBinder downloadBinder;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", name + "");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the service returns its own ZYTiKuBinder in the same
            // process.
            downloadBinder = (ZYTiKuDownloadService.ZYTiKuBinder) service;
        }
    };

    //提醒栏显示计数，满5次后隐藏
    int tiKuRemindCount = 0;

    /**
     * Message 0 adds a tick and, while the count is below 5, posts itself again after 1000 ms. At
     * 5 it resets the count, hides the bar and removes pending 0 messages, so chains started by
     * several downloads all stop together.
     */
    @SuppressLint("HandlerLeak")
    private Handler remindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                tiKuRemindCount++;
                if (tiKuRemindCount >= 5) {
                    tiKuRemindCount = 0;
                    if (llTiKuRemind != null)
                        llTiKuRemind.setVisibility(View.GONE);
                    removeMessages(0);
                } else
                    sendMessageDelayed(obtainMessage(0), 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // shutdown does not interrupt queued cacheDownload jobs, so they may still finish after
        // the screen is gone.
        activity.getApplicationContext().unbindService(serviceConnection);
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Never triggered while load-more stays disabled.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout f_) {
    }
}

/*
 * Shows the user's mock exam matches in a pull-to-refresh list and sends taps on each row to a
 * live stream, a playback lesson list, the exam paper or the paper report. A refresh asks the
 * match presenter for the list of the column id passed in by intent, and onRequestSuccess handles
 * that list under request type 0, filling the adapter and keeping it in matchList. A row tap looks
 * up its match in matchList and keeps it as selectedMatch. The exam button then asks for the
 * server time, and request type 1 checks that time against selectedMatch before opening the paper.
 * Coming back from any launched screen with RESULT_OK loads the list again.
 */
package com.caldalia.activity.mine.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.activity.live.LiveSeedingActivity;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.adapter.MiniMatchAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LessonInfo;
import com.caldalia.been.LiveInfo;
import com.caldalia.been.ServerTimeInfo;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.ServerTimePresenter;
import com.caldalia.presenter.MatchPresenter;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MineMatchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Created with no data and filled only by the list responses in onRequestSuccess.
     */
    MiniMatchAdapter adapter;

    /**
     * Used only to fetch the server time for the exam start check; its result arrives as request
     * type 1.
     */
    ServerTimePresenter examPresenter;

    ServerTimeInfo serverTime;

    MatchPresenter matchPresenter;

    /**
     * Set on every row tap and read later by the asynchronous server time response, so it must
     * stay the match whose exam button was tapped.
     */
    WorMatchInfo selectedMatch;

    /**
     * Holds the list from the most recent response, and row positions from child clicks index into
     * it; it stays null until the first non-null response.
     */
    List<WorMatchInfo> matchList;

    @BindView(R.id.srl_mine_match)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rlv_mine_match)
    RecyclerView rlvMineMatch;

    /**
     * Defaults to 0 when the intent carries no "fourColumnId" extra.
     */
    int columnId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_match;
    }

    @Override
    public void initView() {
        setTitleText("我的模考");
        columnId = getIntent().getIntExtra("fourColumnId", columnId);
        matchPresenter = new MatchPresenter(this);
        examPresenter = new ServerTimePresenter(this);
        initRefreshLayout(smartRefreshLayout);
        rlvMineMatch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MiniMatchAdapter(null);
        rlvMineMatch.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.rl_item_match_title_father, R.id.tv_item_match_live, R.id.tv_item_match_playback, R.id.btn_item_match_exam, R.id.btn_item_match_report);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // This runs before the switch, so even a title tap, which does nothing else,
                // updates selectedMatch.
                selectedMatch = matchList.get(position);
                switch (view.getId()) {
                    case R.id.rl_item_match_title_father:
                        break;
                    case R.id.tv_item_match_live:
                        LiveInfo liveClassList = selectedMatch.getLiveClassList();
                        Intent liveIntent = new Intent(context, LiveSeedingActivity.class);
                        liveIntent.putExtra("Code", liveClassList.getCode());
                        liveIntent.putExtra("Domain", liveClassList.getDomain());
                        liveIntent.putExtra("Num", liveClassList.getNum());
                        liveIntent.putExtra("ServiceType", liveClassList.getServiceType());
                        liveIntent.putExtra("UserName", liveClassList.getUserName());
                        liveIntent.putExtra("title", liveClassList.getLiveClassName());
                        liveIntent.putExtra("TableId", liveClassList.getTableId());
                        startActivity(liveIntent);
                        break;
                    case R.id.tv_item_match_playback:
                        List<LessonInfo> huiFangClassList = selectedMatch.getHuiFangClassList();
                        Intent recordIntent = new Intent(context, CourseBarActivity.class);
                        recordIntent.putExtra("whereCode", 103);
                        recordIntent.putExtra("isDown", 1);
                        recordIntent.putExtra("ClassName", "直播回放");
                        // The lesson list is cast to ArrayList because the parcelable extra
                        // accepts only that type.
                        recordIntent.putParcelableArrayListExtra("LessonList", (ArrayList) huiFangClassList);
                        // Launched for a result so that a RESULT_OK return reloads the match list.
                        startActivityForResult(recordIntent, 1031);
                        break;
                    case R.id.btn_item_match_exam:
                        // the server time decides whether the exam may be entered
                        examPresenter.loadServerTime(1);
                        break;
                    case R.id.btn_item_match_report:
                        // The record and paper ids go in as strings built by concatenation with an
                        // empty string.
                        Intent paperReportIntent = new Intent(context, PaperReportActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("paperName", selectedMatch.getPaperName());
                        bundle1.putString("paperId", selectedMatch.getPaperId() + "");
                        bundle1.putString("rId", selectedMatch.getRid() + "");
                        bundle1.putString("ZuoTiMoShi", "5");
                        bundle1.putBoolean("isRecords", true);
                        bundle1.putInt("IsBaoCun", 0);
                        bundle1.putInt("IsBaoCun", 0);
                        bundle1.putInt("whereCode", 1);
                        paperReportIntent.putExtras(bundle1);
                        startActivity(paperReportIntent);
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Refresh stays on, while load more is turned off below, so onLoadMore is never reached
        // from the list.
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // The same object is passed to both listener setters.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh layout argument is not used, which lets onActivityResult call this with
        // null.
        matchPresenter.loadMatches(0, columnId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onRequestSuccess(int requestType, Object requestInfo) {
        super.onRequestSuccess(requestType, requestInfo);
        switch (requestType) {
            case 0:
                // The layout can be null if the views have been unbound by the time the response
                // arrives, so it is checked before finishing the refresh animation.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                matchList = (List<WorMatchInfo>) requestInfo;
                // A null or empty response clears the rows, shows the empty view and returns
                // before any new rows are set or appended.
                if (matchList == null || (matchList != null && matchList.size() == 0)) {
                    adapter.setList(new ArrayList<WorMatchInfo>());
                    adapter.setEmptyView(new EmptyView(this));
                    return;
                }
                // the first page replaces the list, later pages are appended
                if (pageNum == 1) {
                    adapter.setList(matchList);
                } else {
                    adapter.addData(matchList);
                }
                // Fewer than 10 rows ends paging; for example a response of 7 matches marks no
                // more data, while 10 does not.
                if (matchList.size() < 10 && smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                serverTime = (ServerTimeInfo) requestInfo;
                // Only status 1 is checked against the clock; status 3 opens the paper at once,
                // and any other status does nothing.
                switch (selectedMatch.getStatus()) {
                    case 1:
                        try {
                            // The exam can be entered from 5 * 60 before the start time to 30 * 60
                            // after it, in the timestamps' unit; with a start of 10000, a server
                            // time of 9600 gives 400 and the too-early dialog, while 10900 falls
                            // in the window and the paper opens.
                            if (TimeUtils.toTimestamp(selectedMatch.getStartTime()) - serverTime.getUtcTimeStamp() > 5 * 60) {
                                new DialogBuilder(context).createAlertDialog()
                                        .setMessage("考试时间未到，暂不能参加考试")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).show(true);
                            } else if (serverTime.getUtcTimeStamp() - TimeUtils.toTimestamp(selectedMatch.getStartTime()) > 30 * 60) {
                                new DialogBuilder(context).createAlertDialog()
                                        .setMessage("考试已开始30分钟，不能参加考试，可在考试结束后参加补考")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).show(true);
                            } else {
                                startPaper(selectedMatch);
                            }
                        } catch (ParseException e) {
                            // A start time that cannot be parsed only logs the stack trace, so
                            // neither a dialog nor the paper appears.
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        startPaper(selectedMatch);
                        break;
                }
                break;
        }
    }

    /**
     * Opens the exam paper for the given match with request code 103, passing the start time and
     * time limit along so the paper screen can use them.
     */
    public void startPaper(WorMatchInfo matchInfo) {
        Intent intent = new Intent(context, PaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("whereCode", 103);
        bundle.putString("ZuoTiMoShi", "5");
        bundle.putString("paperName", matchInfo.getPaperName());
        bundle.putString("paperId", matchInfo.getPaperId() + "");
        bundle.putInt("timeLimit", matchInfo.getTimeLimit());
        bundle.putBoolean("isZuJuan", false);
        bundle.putString("rId", matchInfo.getRid() + "");
        bundle.putString("matchTime", matchInfo.getStartTime());
        intent.putExtras(bundle);
        startActivityForResult(intent, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so a RESULT_OK from the playback list, the paper or any other
        // screen started for a result reloads the matches.
        if (resultCode == RESULT_OK)
            onRefresh(null);
    }
}

/*
 * Shows the user's watch history as an expandable list whose groups are history entries and whose
 * children are their lessons, and opens the player for a tapped lesson. onCreate binds the views
 * and reads the exam extras, then initView attaches an empty adapter and, only when the network is
 * up, creates a HistoryPresenter and calls load; the presenter answers through the HistoryContract
 * view methods. showHistory stores the result in the history field and copies its groups and
 * lesson lists into historyList and lessonLists, which the adapter reads. The child click handler
 * looks up lessons in that same history field, so taps before the first load do nothing.
 */
package com.caldalia.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.HistoryListAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYHistory;
import com.caldalia.presenter.HistoryPresenter;
import com.caldalia.contract.HistoryContract;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史
 */
public class ZYHistoryActivity extends ExpandableListActivity implements HistoryContract.HistoryView {
    private Context context;
    private HistoryPresenter presenter;
    private HistoryListAdapter adapter;
    private CustomProgressDialog loadingDialog;
    /**
     * Last loaded result; it stays null until showHistory runs, and the child click handler
     * indexes into it by group and child position.
     */
    private ZYHistory history;
    /**
     * Parallel lists refilled by showHistory: index i of lessonLists holds the lessons of group i
     * in historyList.
     */
    private ArrayList<ZYHistory.HistoryBean> historyList;
    private ArrayList<List<ZYHistory.HistoryLessonBean>> lessonLists;
    @BindView(R.id.history_list_back)
    LinearLayout backImage;
    @BindView(R.id.no_history_data_layout)
    RelativeLayout noDataLayout;
    /**
     * Uses the platform list id, which ExpandableListActivity requires for its list; initView
     * reassigns it from getExpandableListView().
     */
    @BindView(android.R.id.list)
    ExpandableListView mListView;
    private int examId;

    private String examName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_history_list);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        context = this;

        Intent mIntent = this.getIntent();
        // examId is 0 when the caller sends no such extra.
        examId = mIntent.getIntExtra("examId",0);
        examName = mIntent.getStringExtra("examName");

        initView();
    }

    private void initView() {
        loadingDialog = new CustomProgressDialog(context);
        historyList = new ArrayList<>();
        lessonLists = new ArrayList<>();

        mListView = getExpandableListView();
        // Starts with no data; showHistory later supplies the group and child lists.
        adapter = new HistoryListAdapter(this, null, null);
        mListView.setAdapter(adapter);
        //设置点击事件
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ZYHistory.HistoryLessonBean item;

                // Nothing has loaded yet, so there is nothing to open; returning true still marks
                // the click as handled.
                if (history == null) {
                    return true;
                }
                item = history.getLessonData().get(groupPosition).getLessonList().get(childPosition);
                // Only lessons with a non-empty TS top path are playable; taps on other lessons do
                // nothing.
                if (item.getTSTopUrl().length() > 0) {
                    Intent intent = new Intent(ZYHistoryActivity.this, ZYm3u8PlayerDetailsActivity.class);
                    String low;
                    // The lesson id arrives as a string and is parsed to int; a non-numeric id
                    // would throw NumberFormatException.
                    int id_ = Integer.valueOf(item.getLessonId());
                    CourseEntity downloadInfo = LocalDao.getDownload(context, id_);
                    // A download record whose status is 4 and that has a non-empty local path
                    // plays from that path with isLocal set to 1; otherwise the lesson streams
                    // from the site.
                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.localPath) && downloadInfo.downloadStatus == 4) {
                        low = downloadInfo.localPath;
                        intent.putExtra("isLocal", 1);
                    } else {
                        low = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + item.getTSTopUrl() + "/low.m3u8";
                        // Each other quality stays an empty string unless the lesson has a path
                        // for it, so the player always receives all four quality extras when
                        // streaming.
                        String high = "";
                        String mid = "";
                        String oneAndHalf = "";
                        String twofold = "";
                        if (!TextUtils.isEmpty(item.getHighPath())) {
                            high = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + item.getHighPath();
                        }
                        if (!TextUtils.isEmpty(item.getMidPath())) {
                            mid = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + item.getMidPath();
                        }
                        if (!TextUtils.isEmpty(item.getOnePointHalfPath())) {
                            oneAndHalf = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + item.getOnePointHalfPath();
                        }
                        if (!TextUtils.isEmpty(item.getTwoPath())) {
                            twofold = AppPrefs.getSiteBofangProtocolValue() + "://" + AppPrefs.getSiteTypeValue() + "/" + item.getTwoPath();
                        }
                        intent.putExtra("highPath", high);
                        intent.putExtra("midPath", mid);
                        intent.putExtra("onePointHalfPath", oneAndHalf);
                        intent.putExtra("twoPath", twofold);
                    }

                    // Resume position defaults to 0 when the lesson has none; a non-numeric value
                    // would throw.
                    intent.putExtra("currPosition", item.getPlayPosition() == null ? 0 : Integer.valueOf(item.getPlayPosition()));
                    intent.putExtra("isLive", false);
                    // Either the local file path or the low-quality stream URL chosen above.
                    intent.putExtra("strVideoPath", low);
                    intent.putExtra("lessonName", item.getLessonName());
                    intent.putExtra("lessonId", id_);
                    startActivity(intent);
                }

                // The click is consumed whether or not a player was started.
                return true;
            }
        });

        // Without network no presenter is created, so the list stays empty for the life of this
        // screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            presenter = new HistoryPresenter(this);
            presenter.load();
        }
    }

    @OnClick({R.id.history_list_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "加载中...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showHistory(ZYHistory history) {
        // Only the group count is checked; groups that hold no lessons still count as data.
        if (history.getLessonData().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        this.history = history;

        // Each load replaces the groups of the previous one.
        historyList.clear();
        lessonLists.clear();
        historyList.addAll(history.getLessonData());
        for (int i = 0; i < historyList.size(); i++) {
            List<ZYHistory.HistoryLessonBean> lessonBeen = historyList.get(i).getLessonList();
            lessonLists.add(lessonBeen);
        }

        // The adapter gets the same list objects this activity refills, then is told to redraw.
        adapter.setGroupData(historyList);
        adapter.setChildData(lessonLists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        // Errors are not shown here directly; they are handed to
        // AppPrefs.redirectToLoginIfSignedIn with this screen's code 2.
        AppPrefs.redirectToLoginIfSignedIn(context, error, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

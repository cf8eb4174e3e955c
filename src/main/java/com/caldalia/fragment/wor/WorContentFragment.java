/*
 * Builds one exam column's practice home page: a banner carousel, a grid of module shortcuts, a
 * practice list, an optional match card, an exam countdown and two closable ads. The column id
 * read from the arguments picks one of two layouts. For 1421, 1423 and 1890 the page shows a
 * four-item grid and a list of paper types; any other id gets a six-item grid, a list of exam
 * points and the ad requests. Each load call carries a request code, and onResult handles each
 * reply under the code that was passed. initView must run before initData, because the refresh
 * that initData starts uses the presenters created there. A Handler counts seconds before sliding
 * the floating ad aside, and touches on the scroll view pause and restart that count.
 */
package com.caldalia.fragment.wor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.paper.PaperActivity;
import com.caldalia.activity.wor.ErrorAndCollectRecordActivity;
import com.caldalia.activity.wor.ExamHistoryActivity;
import com.caldalia.activity.wor.ExamHistorySecondActivity;
import com.caldalia.activity.wor.ExamRecordActivity;
import com.caldalia.activity.wor.WorMatchActivity;
import com.caldalia.activity.wor.task.TaskListActivity;
import com.caldalia.adapter.WorModelAdapter;
import com.caldalia.adapter.WorPointExamAdapter;
import com.caldalia.adapter.WorSLAdapter;
import com.caldalia.base.App;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.BannerAdBean;
import com.caldalia.been.BannerInfo;
import com.caldalia.been.ExamHistoryInfo;
import com.caldalia.been.ReadyMatchInfo;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.been.WorExamPointGxcInfo;
import com.caldalia.been.WorModelInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.ExamHistoryRequest;
import com.caldalia.presenter.ExamPointPresenter;
import com.caldalia.presenter.HomeDataPresenter;
import com.caldalia.presenter.MatchPresenter;
import com.caldalia.presenter.OrderPresenter;
import com.caldalia.presenter.ReadyMatchRequest;
import com.caldalia.presenter.TableInfoRequest;
import com.caldalia.recycler.Pair;
import com.caldalia.utils.AnimationUtil;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.IntentUtil;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.NoDoubleClickListener;
import com.caldalia.utils.TimeUtils;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import analytics.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reacts to pull-to-refresh through OnRefreshLoadMoreListener, but only the refresh half is used,
 * since load-more is switched off in initData.
 */
public class WorContentFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.smart_wor_content)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.xb_wor_banner)
    XBanner xbBanner;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.rlv_wor_model)
    RecyclerView rlvWorModel;
    @BindView(R.id.slide)
    NestedScrollView slide;
    @BindView(R.id.ivFloatingAd)
    ImageView ivFloatingAd;
    @BindView(R.id.ivFloatingAdClose)
    ImageView ivFloatingAdClose;
    @BindView(R.id.ivBannerAd)
    ImageView ivBannerAd;
    @BindView(R.id.rlBannerAd)
    RelativeLayout rlBannerAd;
    @BindView(R.id.ivBannerClose)
    ImageView ivBannerClose;
    @BindView(R.id.rlv_wor_point_exercise)
    RecyclerView rlvWorPointExercise;
    @BindView(R.id.rl_wor_match_gsl)
    RelativeLayout rlMatchGsl;
    @BindView(R.id.tv_wor_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.tv_wor_match_date)
    TextView tvMatchTime;
    @BindView(R.id.tv_wor_match_person)
    TextView tvMatchNumber;
    @BindView(R.id.tv_public_exam_time)
    TextView tvWorExamTime;
    @BindView(R.id.rlDowntime)
    RelativeLayout rlDowntime;

    @BindView(R.id.iv_wor_point_exercise)
    ImageView ivWorPointExercise;

    @BindView(R.id.llFloatingAdClose)
    LinearLayout llFloatingAdClose;

    /**
     * 模块项
     */
    private WorModelAdapter modelAdapter;
    /**
     * Rebuilt on every refresh by updateVisibility; the module click listener reads it by adapter
     * position, so it must stay the list the adapter was given.
     */
    private List<WorModelInfo> modelList;

    /**
     * 轮播图数据项
     */
    private List<BannerInfo> bannerList;
    /**
     * The presenters below are created with this fragment as the listener, and their replies are
     * handled in onResult under the request code given to each load call.
     */
    private HomeDataPresenter homePresenter;
    private OrderPresenter classTypePresenter;
    private TableInfoRequest bannerPresenter;
    private MatchPresenter paperCountPresenter;
    private ReadyMatchRequest readyMatchPresenter;
    private ExamHistoryRequest paperListPresenter;
    private ExamPointPresenter pointPresenter;
    private WorSLAdapter slAdapter;
    private WorPointExamAdapter pointAdapter;
    /**
     * Built in case 4 of onResult and extended in case 5; the paper-type item click reads it by
     * position, so it must match what slAdapter shows.
     */
    private List<ExamHistoryInfo> examHistoryList;
    private Dialog dialog;
    /**
     * Read from the arguments with 1415 as the default; used for the ad request and to pick the
     * matching entry in case 6.
     */
    private int examId;

    /**
     * Filled from the first banner-ad entry in case 3 and read by the banner-ad click; until an ad
     * arrives they stay at their initial values.
     */
    private String bannerTitle = "";
    private String bannerUrl = "";

    /**
     * Filled from the first floating-ad entry in case 3 and read when the floating ad is clicked
     * while fully shown.
     */
    private String floatingAdTitle = "";
    private String floatingAdUrl = "";

    private List<WorExamPointGxcInfo> pointList;

    /**
     * Stays 0 until initView reads the arguments; every later branch on 1421, 1423 and 1890
     * depends on this value.
     */
    private int fourColumnId = 0;

    /**
     * 模块项的icon和标题
     */
    private int[] mModeIconArray = {R.drawable.wor_icon_intellect, R.drawable.wor_icon_history, R.drawable.wor_icon_match,
            R.drawable.wor_icon_record, R.drawable.wor_icon_errors, R.drawable.wor_icon_collect};
    /**
     * Parallel to mModeIconArray: index i gives the icon and title of the module whose id is i,
     * and the click switch uses that same id.
     */
    private int[] mModeTitleArray = {R.string.wor_model_intellect, R.string.wor_model_history, R.string.wor_model_match,
            R.string.wor_model_record, R.string.wor_model_errors, R.string.wor_model_collect};

    /**
     * 申论专项习题模块项的icon和标题
     */
    private int[] mSlModeIconArray = {R.drawable.wor_icon_task, R.drawable.wor_icon_record, R.drawable.wor_icon_errors,
            R.drawable.wor_icon_collect};
    /**
     * Parallel to mSlModeIconArray, with the same index-equals-id rule as the six-item arrays, for
     * the four-item set.
     */
    private int[] mSlModeTitleArray = {R.string.wor_model_homework, R.string.wor_model_record, R.string.wor_model_errors,
            R.string.wor_model_collect};
    /**
     * The only message code adHandler reacts to; other codes are ignored.
     */
    private static final int AD_HIDE_MESSAGE = 3;
    /**
     * Counts the one-second ticks of the current countdown; it is reset to 0 whenever a countdown
     * restarts or finishes.
     */
    private int adHideTicks = 0;
    /**
     * True while a scroll has brought a slid-aside floating ad back; it stops further move events
     * from re-running that slide until the finger lifts.
     */
    private boolean adHidePaused = false;

    @SuppressLint("HandlerLeak")
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AD_HIDE_MESSAGE) {
                // Worked trace: the first message sets ticks to 1 and schedules another 1000 ms
                // later, which sets 2, and the next one, about two seconds after the start,
                // reaches 3 and slides the ad.
                adHideTicks++;
                if (adHideTicks >= 3) {
                    adHideTicks = 0;
                    adHidePaused = false;
                    // Clears any tick still queued, so a countdown started twice does not slide
                    // the ad a second time.
                    this.removeMessages(AD_HIDE_MESSAGE);
                    AnimationUtil.slideViewPair(ivFloatingAd, ivFloatingAdClose, 2);
                } else {
                    // Each tick schedules the next one, so the countdown runs only while this
                    // chain of delayed messages continues.
                    this.sendMessageDelayed(this.obtainMessage(AD_HIDE_MESSAGE), 1000);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.wor_fragment_main_content;
    }

    @Override
    public void initView() {
        // Class types are requested first, with code 6; the reply is compared with examId in
        // onResult, which is set just below.
        classTypePresenter = new OrderPresenter(this);
        classTypePresenter.loadClassTypes(6);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle; 1420 and 1415 are used when the keys are missing.
        fourColumnId = getArguments().getInt("fourColumnId", 1420);
        examId = getArguments().getInt("examId", 1415);

        homePresenter = new HomeDataPresenter(this);

        readyMatchPresenter = new ReadyMatchRequest(this);

        bannerPresenter = new TableInfoRequest(this);

        RecyclerView.LayoutManager layoutManager;
        // The three ids that get the four-item module set also get four columns, so those modules
        // fit on one row; the six-item set in three columns fills two rows.
        if (fourColumnId == 1421 || fourColumnId == 1423 || fourColumnId == 1890) {
            layoutManager = new GridLayoutManager(getContext(), 4);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 3);
        }

        rlvWorModel.setLayoutManager(layoutManager);
        rlvWorPointExercise.setLayoutManager(new LinearLayoutManager(mContext));
        setupRefreshLayout(smartRefreshLayout);
        // The list sits inside the NestedScrollView, so turning off its own nested scrolling
        // leaves scrolling to the outer view.
        rlvWorPointExercise.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // Content stays touchable during refresh and loading, and over-scroll drag is turned off.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off, which is why onLoadMore is empty.
        smartRefreshLayout.setEnableLoadMore(false);
        // The fragment is the click listener for the match card; onClick handles it by view id.
        rlMatchGsl.setOnClickListener(this);
        // The first load runs through the same path as a manual pull-to-refresh.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Banner data comes back in case 1 of onResult.
        homePresenter.loadBanners(1, "1"); // 获取轮播图
        // Rebuilds the module grid and practice list and starts the requests for the current
        // column's layout.
        updateVisibility();
    }

    /**
     * 根据考试类型控制相应试图的显示与隐藏
     */
    public void updateVisibility() {
        // A fresh list on every refresh, so items are never added twice when the page is refreshed
        // again.
        modelList = new ArrayList<>();
        if (fourColumnId != 1421 && fourColumnId != 1423 && fourColumnId != 1890) {
            // Exam-point results come back in case 0; onResume also reloads them and creates this
            // presenter if it is still null.
            pointPresenter = new ExamPointPresenter(this);
            rlMatchGsl.setVisibility(View.GONE);
            ivWorPointExercise.setVisibility(View.VISIBLE);
            // Six modules: ids 0 to 5 index both mModeIconArray and mModeTitleArray.
            for (int i = 0; i < 6; i++) {
                WorModelInfo info = new WorModelInfo();
                info.id = i;
                info.icon = mModeIconArray[i];
                info.name = mContext.getResources().getString(mModeTitleArray[i]);
                modelList.add(info);
            }

            pointAdapter = new WorPointExamAdapter(mContext, new WorPointExamAdapter.ExamPointClickListener() {
                @Override
                public void onGroupClick(WorExamPointGxcInfo worExamPointGxcInfo) {
                    // A group click sends the group id as ZhangJieOneId and 0 as ZhangJieTwoId; a
                    // child click below sends the group id and the child id.
                    startPaper(3, worExamPointGxcInfo.getName(), worExamPointGxcInfo.getId(), 0, true, 107);
                }

                @Override
                public void onChildClick(WorExamPointGxcInfo worExamPointGxcInfo, WorExamPointGxcInfo.ChildBean childBean) {
                    startPaper(3, childBean.getName(), worExamPointGxcInfo.getId(), childBean.getId(), true, 107);
                }
            });

            rlvWorPointExercise.setAdapter(pointAdapter);

            pointPresenter.loadExamPoints(0, fourColumnId);

            // Ads are requested only while at least one of the two ad kinds has not been closed
            // through the App flags; if both are closed, no ad request is made.
            if (!App.getInstance().getIsBannerAdClose() || !App.getInstance().getIsFloatAdClose()) { // 广告数据
                homePresenter.loadAd(3, examId);
            }

            // Request code 9 has no case in this onResult switch, so the reply is not used on this
            // page.
            homePresenter.commitAsk(9, mContext);
        } else {
            ivWorPointExercise.setVisibility(View.GONE);
            // Presenters for the paper-type list; they exist only in this branch, so cases 4 and 5
            // run only for the three ids that select it.
            paperListPresenter = new ExamHistoryRequest(this);
            paperCountPresenter = new MatchPresenter(this);
            //设置申论模块项数据
            for (int i = 0; i < 4; i++) {
                WorModelInfo info = new WorModelInfo();
                info.id = i;
                info.icon = mSlModeIconArray[i];
                info.name = mContext.getResources().getString(mSlModeTitleArray[i]);
                modelList.add(info);
            }

            // Starts with no data; case 5 of onResult fills it.
            slAdapter = new WorSLAdapter(null);
            rlvWorPointExercise.setAdapter(slAdapter);
            // 申论专项练习点击事件
            slAdapter.addChildClickViewIds(new int[]{R.id.ll_item_sl});
            slAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Reads examHistoryList by position, so this relies on the adapter showing
                    // that same list.
                    ExamHistoryInfo item = examHistoryList.get(position);
                    Intent intent = new Intent(mContext, ExamHistorySecondActivity.class);
                    intent.putExtra("title", item.getTypes());
                    intent.putExtra("provinceId", item.getProvinceId());
                    intent.putExtra("fourColumnId", fourColumnId);

                    // Worked example: with a paper count of 12, case 4 puts one leading item in
                    // the list and case 5 turns on the header. Position 0 then sends paperType 1
                    // and every other row sends 0; with a count of 0 there is no header, and all
                    // rows send 0.
                    if (slAdapter.isShowHeader() && position == 0) {
                        intent.putExtra("paperType", 1);
                    } else {
                        intent.putExtra("paperType", 0);
                    }
                    startActivity(intent);
                }
            });
            // The count comes back in case 4, which then requests the type list with code 5. The
            // list is filled in that order, so the leading item exists before the types are
            // appended.
            paperCountPresenter.countPapers(4, fourColumnId, 1); // 获取申论模拟套题个数
            // The reply comes back in case 2 and decides whether the match card is shown.
            readyMatchPresenter.loadReadyMatch(2, fourColumnId);
        }

        // A new adapter is built on each refresh, using the module list just built.
        modelAdapter = new WorModelAdapter(modelList);
        rlvWorModel.setAdapter(modelAdapter);
        modelAdapter.addChildClickViewIds(new int[]{R.id.rl_wor_model});
        modelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Every module requires login; checkLogin(1) returning false stops the navigation.
                if (!checkLogin(1)) {
                    return;
                }
                WorModelInfo item = modelList.get(position);
                // 判断当前是否是申论模块项，然后跳转到相应项
                if (fourColumnId == 1421 || fourColumnId == 1423 || fourColumnId == 1890) {
                    // The four-item ids: 0 opens the task list, 1 the record screen, and 2 and 3
                    // share ErrorAndCollectRecordActivity, told apart by whereCode.
                    switch (item.id) {
                        case 0:
                            TaskListActivity.start(getActivity(), fourColumnId);
                            break;
                        case 1:
                            Intent recordIntent = new Intent(mContext, ExamRecordActivity.class);
                            recordIntent.putExtra("fourColumnId", fourColumnId);
                            mContext.startActivity(recordIntent);
                            break;
                        case 2:
                            Intent errorIntent = new Intent(mContext, ErrorAndCollectRecordActivity.class);
                            errorIntent.putExtra("fourColumnId", fourColumnId);
                            // In both module sets, 105 goes with the errors item and 106 with the
                            // collect item.
                            errorIntent.putExtra("whereCode", 105);
                            mContext.startActivity(errorIntent);
                            break;
                        case 3:
                            Intent collectIntent = new Intent(mContext, ErrorAndCollectRecordActivity.class);
                            collectIntent.putExtra("fourColumnId", fourColumnId);
                            collectIntent.putExtra("whereCode", 106);
                            mContext.startActivity(collectIntent);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (item.id) {
                        case 0:
                            // Module 0 opens PaperActivity with mode 1, no paper name, both
                            // chapter ids 0 and whereCode 101.
                            startPaper(1, "", 0, 0, true, 101);
                            break;
                        case 1:
                            Intent historyIntent = new Intent(mContext, ExamHistoryActivity.class);
                            historyIntent.putExtra("fourColumnId", fourColumnId);
                            mContext.startActivity(historyIntent);
                            break;
                        case 2:
                            Intent matchIntent = new Intent(mContext, WorMatchActivity.class);
                            matchIntent.putExtra("fourColumnId", fourColumnId);
                            mContext.startActivity(matchIntent);
                            break;
                        case 3:
                            Intent examIntent = new Intent(mContext, ExamRecordActivity.class);
                            examIntent.putExtra("fourColumnId", fourColumnId);
                            mContext.startActivity(examIntent);
                            break;
                        case 4:
                            Intent recordIntent = new Intent(mContext, ErrorAndCollectRecordActivity.class);
                            recordIntent.putExtra("fourColumnId", fourColumnId);
                            recordIntent.putExtra("whereCode", 105);
                            mContext.startActivity(recordIntent);
                            break;
                        case 5:
                            Intent collectIntent = new Intent(mContext, ErrorAndCollectRecordActivity.class);
                            collectIntent.putExtra("fourColumnId", fourColumnId);
                            collectIntent.putExtra("whereCode", 106);
                            mContext.startActivity(collectIntent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Listeners are set again on every refresh, and each call replaces the previous listener
        // on the same view.
        setAdClickListeners();
        setSlideTouchListener();
    }

    /**
     * 设置广告点击事件
     */
    private void setAdClickListeners() {
        // 横幅广告点击事件
        rlBannerAd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opens bannerUrl and bannerTitle as they were last filled in case 3 of onResult.
                Analytics.logEvent(new AnalyticsEvent("F1001_home_waist_line_click", "F1001_home_waist_line_click", DeviceUtils.getDeviceId()));
                IntentUtil.openWebAdWithGroupId(mContext, bannerUrl, bannerTitle);
            }
        });

        ivFloatingAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The App-level flag keeps the floating ad from being loaded or shown again by
                // later refreshes that check it.
                App.getInstance().setIsFloatAdClose(true);
                llFloatingAdClose.setVisibility(View.GONE);
            }
        });

        ivBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting this flag makes later refreshes skip the banner ad in case 3, and stop
                // requesting ads once the floating ad is closed too.
                App.getInstance().setIsBannerAdClose(true);
                rlBannerAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * nestedscarollview上的触摸监听
     */
    private void setSlideTouchListener() {
        slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches only pause or restart the floating-ad countdown; the page itself still
                // scrolls normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Move events matter only while the floating-ad container is visible and
                        // no pause is already active.
                        if (!adHidePaused && llFloatingAdClose.getVisibility() == View.VISIBLE) {
                            adHideTicks = 0;
                            // Stops the pending tick so the ad does not slide aside while the user
                            // is scrolling.
                            adHandler.removeMessages(AD_HIDE_MESSAGE);
                            // A hidden close button marks the ad as slid aside; slideViewPair with
                            // mode 1 is run and the pause is recorded, so later move events skip
                            // this step.
                            if (ivFloatingAdClose.getVisibility() == View.GONE) {
                                AnimationUtil.slideViewPair(ivFloatingAd, ivFloatingAdClose, 1);
                                adHidePaused = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (llFloatingAdClose.getVisibility() == View.VISIBLE) {
                            // Starts a new three-tick countdown from zero.
                            adHideTicks = 0;
                            adHandler.removeMessages(AD_HIDE_MESSAGE);
                            // The first tick fires at once, so the ad slides aside about two
                            // seconds after the finger lifts, as traced in adHandler.
                            adHandler.sendEmptyMessage(AD_HIDE_MESSAGE);
                            adHidePaused = false;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls.
                return false;
            }
        });
    }

    @Override
    public void onResult(int what, Object object) {
        super.onResult(what, object);
        if (smartRefreshLayout != null) {
            // Any reply ends a load-more state on the refresh layout.
            smartRefreshLayout.finishLoadMore();
        }
        // Codes: 0 exam points, 1 banners, 2 match state, 3 ad images, 4 paper count, 5 paper
        // types, 6 class types.
        switch (what) {
            case 0: // 刷新数据，专项练习
                pointList = (List<WorExamPointGxcInfo>) object;
                // A null or empty result swaps the list for the empty view.
                if (pointList == null || pointList.size() == 0) {
                    rlvWorPointExercise.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    rlvWorPointExercise.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                    // Each point becomes a pair of itself and its child list, which is the shape
                    // pointAdapter.setData takes.
                    List<Pair<WorExamPointGxcInfo, List<WorExamPointGxcInfo.ChildBean>>> ptList = new ArrayList<>();
                    for (int i = 0; i < pointList.size(); i++) {
                        WorExamPointGxcInfo ptItem = pointList.get(i);
                        List<WorExamPointGxcInfo.ChildBean> ctList = ptItem.getChild();
                        ptList.add(new Pair(ptItem, ctList));
                    }
                    pointAdapter.setData(ptList);
                }

                break;
            case 1: // 轮播图数据
                // Replaced on each refresh; the image loader and the click listener below both
                // read this field when they run, so they always use the latest list.
                bannerList = (List<BannerInfo>) object;
                xbBanner.setBannerData(bannerList);
                xbBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) { // 给每个轮播设置样式，数据
                        ImageView imageView = (ImageView) view;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The image is loaded with rounded corners of 10 dp, converted to pixels
                        // for the current screen.
                        if (bannerList != null) {
                            Glide.with(getActivity())
                                    .load(ImageLoaderUtil.resolveImageUrl(bannerList.get(position).getNewImage()))
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(TimeUtils.dp2px(mContext, 10)))) // 圆角
                                    .into(imageView);
                        }
                    }
                });
                xbBanner.setOnItemClickListener(new XBanner.OnItemClickListener() { // 轮播图点击跳转
                    private String targetUrl;

                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // The target is kept in a field of the listener and overwritten on each
                        // click.
                        targetUrl = bannerList.get(position).getNewSrc();

                        // 上传轮播图点击事件
                        Analytics.logEvent(new AnalyticsEvent("F1001_home_banner_click", "F1001_home_banner_click", DeviceUtils.getDeviceId()));
                        // The table request is sent only for banners with a target URL, whatever
                        // their ad type. Code 7 has no case in onResult, so the reply (a click
                        // count) is left alone; code 3 is the ad-image branch.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            bannerPresenter.loadTable(7, String.valueOf(bannerList.get(position).getTableId()));
                        }

                        // Only ad type "0" opens a page; for other types the click is logged and
                        // the table request may still be sent.
                        if (TextUtils.equals(bannerList.get(position).getAdType(), "0")) {
                            String title = bannerList.get(position).getNewTitle();
                            if (!TextUtils.isEmpty(targetUrl)) {
                                // The user group id is appended as a GroupId query parameter; when
                                // the stored id is empty, "0" is sent in its place.
                                IntentUtil.openWebAd(mContext, targetUrl + "?GroupId=" + (TextUtils.isEmpty(AppPrefs.getUserGroupId()) ? "0" : AppPrefs.getUserGroupId()), title, "0");
                            }
                        }

                    }
                });

                break;
            case 2: // 申论专项练习  判断是否有模拟比赛
                ReadyMatchInfo matchResult = (ReadyMatchInfo) object;
                // The card is shown only when hasExam is exactly 1; a null reply or any other
                // value hides it.
                if (matchResult != null && matchResult.getHasExam() == 1) {
                    // The card shows the start and end times, each passed through
                    // NetworkUtils.formatTime and joined by "~".
                    tvMatchTime.setText("时间：" + NetworkUtils.formatTime(matchResult.getStartTime()) + "~" + NetworkUtils.formatTime(matchResult.getEndTime()));
                    rlMatchGsl.setVisibility(View.VISIBLE);
                } else {
                    rlMatchGsl.setVisibility(View.GONE);
                }
                break;
            case 3:  // 广告图片网络请求
                BannerAdBean bannerAd = (BannerAdBean) object; // 网络请求图片在线地址
                //横幅广告
                if (!App.getInstance().getIsBannerAdClose()) {
                    // Only the first banner-ad entry is used; title and link are stored before the
                    // image loads, so a click works as soon as the image appears.
                    if (NetworkUtils.isNotEmpty(bannerAd.getHengfu())) {
                        bannerTitle = bannerAd.getHengfu().get(0).getTitle();
                        bannerUrl = bannerAd.getHengfu().get(0).getNewSrc();
                        Glide.with(mContext).asBitmap()
                                .load(ImageLoaderUtil.resolveImageUrl(bannerAd.getHengfu().get(0).getImageUrl())).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The bound view can be null once the view has been torn down, so
                                // a late image is dropped.
                                if (rlBannerAd != null) {
                                    rlBannerAd.setVisibility(View.VISIBLE);
                                    ivBannerAd.setImageBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (rlBannerAd != null) {
                                    // A failed image keeps the banner-ad area hidden.
                                    rlBannerAd.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });

                    }
                }
                // 飘浮广告
                if (!App.getInstance().getIsFloatAdClose()) {
                    // Only the first floating-ad entry is used, the same as for the banner ad.
                    if (NetworkUtils.isNotEmpty(bannerAd.getPiaofu())) {
                        floatingAdTitle = bannerAd.getPiaofu().get(0).getTitle();
                        floatingAdUrl = bannerAd.getPiaofu().get(0).getNewSrc();
                        Glide.with(mContext).asBitmap()
                                .load(ImageLoaderUtil.resolveImageUrl(bannerAd.getPiaofu().get(0).getImageUrl())).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // As for the banner, the bound views are checked: the image may
                                // arrive after the page's view is gone.
                                if (llFloatingAdClose != null) {
                                    llFloatingAdClose.setVisibility(View.VISIBLE);
                                    ivFloatingAd.setImageBitmap(resource);
                                    ivFloatingAdClose.setVisibility(View.VISIBLE);
                                    // Starts the three-tick countdown, so the newly shown ad
                                    // slides aside about two seconds later.
                                    adHandler.sendEmptyMessage(AD_HIDE_MESSAGE);
                                }
                            }


                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (ivFloatingAdClose != null) {
                                    // On failure only the close button is hidden; the container
                                    // keeps whatever visibility it had.
                                    ivFloatingAdClose.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                        ivFloatingAd.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            //判断点击的飘浮图是否已关闭但实际已显半张图片
                            protected void onSingleClick(View v) {
                                // A hidden close button marks the ad as slid aside, so the first
                                // click brings it back and restarts the countdown, and only a
                                // click on the fully shown ad opens its link.
                                if (ivFloatingAdClose.getVisibility() == View.GONE) {
                                    adHandler.sendEmptyMessage(AD_HIDE_MESSAGE);
                                    AnimationUtil.slideViewPair(ivFloatingAd, ivFloatingAdClose, 1);
                                } else {
                                    Analytics.logEvent(new AnalyticsEvent("F1001_home_floating_ad_click", "F1001_home_floating_ad_click", DeviceUtils.getDeviceId()));
                                    IntentUtil.openWebAdWithGroupId(mContext, floatingAdUrl, floatingAdTitle);
                                }
                            }
                        });
                    }
                }
                break;
            case 4: // 获取申论模拟套题个数并赋值
                // The object must be a non-null Integer, since the cast unboxes it.
                int paperCount = (int) object;
                examHistoryList = new ArrayList<>();
                // A count of 0 adds no leading item; otherwise one item with provinceId 0 carries
                // the count.
                if (paperCount != 0) {
                    ExamHistoryInfo moniItem = new ExamHistoryInfo();
                    moniItem.setTypes("申论模拟试题");
                    moniItem.setPaperCount(paperCount);
                    moniItem.setProvinceId(0);
                    examHistoryList.add(moniItem);
                }

                // The type list is requested only after the count is handled, so case 5 always
                // finds examHistoryList built.
                paperListPresenter.loadExamHistory(5, fourColumnId);
                break;
            case 5: // 获取套题类型数据
                List<ExamHistoryInfo> typeResult = (List<ExamHistoryInfo>) object;
                if (typeResult != null) {
                    // A list of exactly one item at this point means case 4 added the leading
                    // item, so the header is shown.
                    if (examHistoryList != null && examHistoryList.size() == 1) {
                        slAdapter.setShowHeader(true);
                    } else {
                        slAdapter.setShowHeader(false);
                    }
                    // The types are appended after the leading item, which keeps it at position 0
                    // for the click handler.
                    examHistoryList.addAll(typeResult);
                    slAdapter.setList(examHistoryList);
                    rlvWorPointExercise.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                } else {
                    // A null result shows the empty view; the list built in case 4 stays as it is.
                    rlvWorPointExercise.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 6: // 接口返回考试类型
                List<WorClassTypeInfo> classTypes = (List<WorClassTypeInfo>) object;
                // A null reply is treated as an empty list, so nothing changes on screen.
                if (classTypes == null) {
                    classTypes = new ArrayList<>();
                }
                for (int i = 0; i < classTypes.size(); i++) {
                    // Every entry whose exam id matches examId updates the countdown, so with
                    // several matches the last one is shown.
                    if (classTypes.get(i).getExamId() == examId) {
                        showExamCountdown(classTypes.get(i).getDays());
                    }
                }
                break;
        }
    }

    @Override
    public void onNoData() {

    }


    private void startPaper(int type, String paperName, int chapterOneId, int chapterTwoId, boolean isZuJuan, int whereCode) {
        // Every paper launch requires login first.
        if (!checkLogin(1)) {
            return;
        }
        Intent intent = new Intent(mContext, PaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("whereCode", whereCode);
        // The mode is sent as a String, not an int, under ZuoTiMoShi.
        bundle.putString("ZuoTiMoShi", "" + type);
        bundle.putString("paperName", paperName);
        bundle.putInt("fourColumnId", fourColumnId);
        bundle.putInt("ZhangJieOneId", chapterOneId);
        bundle.putInt("ZhangJieTwoId", chapterTwoId);
        bundle.putBoolean("isZuJuan", isZuJuan);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the match card is set up with this listener in the code shown; other ids fall to
        // the default and do nothing.
        switch (v.getId()) {
            case R.id.rl_wor_match_gsl: // 申论模拟比赛
                Intent intent = new Intent(mContext, WorMatchActivity.class);
                intent.putExtra("fourColumnId", fourColumnId);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("ZYTiKuFragment");
        // For the six-item set, exam points are requested again each time the page resumes; the
        // reply comes back in case 0.
        if (fourColumnId != 1421 && fourColumnId != 1423 && fourColumnId != 1890) {
            if (pointPresenter == null) {
                pointPresenter = new ExamPointPresenter(this);
            }
            pointPresenter.loadExamPoints(0, fourColumnId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYTiKuFragment");
    }

    // 设置考试时间
    private void showExamCountdown(int days) {
        // Zero days hides the countdown bar; any other value, including a negative one, is
        // formatted and shown.
        if (days == 0) {
            rlDowntime.setVisibility(View.GONE);
        } else {
            // The resource must contain a format slot for the day count.
            String str = String.format(mContext.getString(R.string.wor_exam_time), days);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFC08818);
            // Colors the text from index 5 up to two characters before the end. The formatted text
            // must be at least seven characters long, or setSpan throws; for a 12-character
            // string, characters 5 to 9 are colored.
            builder.setSpan(redSpan, 5, str.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The text view may be null if the reply arrives after the view is gone; the bar's
            // visibility is still set below.
            if (tvWorExamTime != null && !TextUtils.isEmpty(builder)) {
                tvWorExamTime.setText(builder);
            }
            rlDowntime.setVisibility(View.VISIBLE);
        }
    }


}

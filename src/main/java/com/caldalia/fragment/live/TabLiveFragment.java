/*
 * Lists live classes with pull-to-refresh and paging, and opens the matching live room when a row
 * is tapped. initView builds the adapter, wires two tap handlers and loads page one. onRefresh and
 * onLoadMore ask LiveRequest for ten rows at a time. onResult either shows those pages or, after a
 * status change, reloads from page one. liveList mirrors the adapter's rows so tap positions can
 * be looked up in it, and isTimeReached compares a row's time strings with the current time.
 */
package com.caldalia.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.live.LiveSeedingActivity;
import com.caldalia.adapter.TabLiveListAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.LiveInfo;
import com.caldalia.presenter.LiveRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TabLiveFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.srl_live)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.rlv_tab_live)
    RecyclerView rlv_tab_live;
    private TabLiveListAdapter adapter;
    private LiveRequest presenter;
    /**
     * Tap handlers index this list by adapter position, so it has to hold the same rows in the
     * same order as the adapter.
     */
    private List<LiveInfo> liveList = new ArrayList<>();
    /**
     * Read once from AppPrefs in initView and sent as text with every page request.
     */
    private int examId;

    public static TabLiveFragment newInstance(){
        TabLiveFragment fragment = new TabLiveFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        // 刷新控件配置及监听
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        // Registers the fragment for both refresh and load-more. Pulling down calls onRefresh, and
        // reaching the end of the list calls onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initView() {
        examId = AppPrefs.getWorClassTypeInfo().getExamId();//考试id
        presenter = new LiveRequest(this);
        adapter = new TabLiveListAdapter(null);
        rlv_tab_live.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_tab_live.setAdapter(adapter);
        // Only taps on the iv_item_live_type child reach onItemChildClick. A tap anywhere else on
        // the row goes to onItemClick and then enterLive.
        adapter.addChildClickViewIds(new int[]{R.id.iv_item_live_type});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The status change is sent only while isTimeReached is false, that is before the
                // start time or when the start time cannot be parsed. After the start, the tap is
                // ignored.
                if(!isTimeReached(liveList.get(position).getStartTime())){//判断直播是否已开始
                    //直播未开始，按当前状态提交修改
                    if(TextUtils.equals(liveList.get(position).getStatus(),"0")){
                        // Status "0" sends "0", and any other status, null included, sends "1".
                        // The first argument is 1, the value onResult answers by reloading the
                        // list.
                        presenter.updateLiveType(1,liveList.get(position).getTableId()+"","0");
                    }else{
                        presenter.updateLiveType(1,liveList.get(position).getTableId()+"","1");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                enterLive(liveList.get(position));//进入直播
            }
        });
        // Loads page one directly, with no pull gesture, as soon as the list is set up.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page one makes onResult replace the list instead of appending to it.
        pageIndex = 1;
        // A reload that no pull started (a booking's) is not reset by finishRefresh.
        smartRefreshLayout.setNoMoreData(false);
        // The request carries the group id, the exam id as text, pageIndex and a page size of 10.
        // onResult uses the same size of 10 to detect the last page.
        presenter.loadLives(0, AppPrefs.getUserGroupId(), examId+"", "0", pageIndex, 10);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so that onResult sees the page it is answering. For example,
        // after pages 1 and 2, the next load asks for page 3 and appends it.
        pageIndex++;
        presenter.loadLives(0, AppPrefs.getUserGroupId(), examId+"", "0", pageIndex, 10);
    }

    /**
     * 进入直播间
     */
    private void enterLive(LiveInfo liveInfo){
        // An unparseable start time also lands here, since isTimeReached then returns false.
        if (!isTimeReached(liveInfo.getStartTime())){
            showToastMessage("直播尚未开始");
        } else if (isTimeReached(liveInfo.getEndTime())){
            showToastMessage("直播已结束");
        } else {
            // Type "4" opens the login screen with a Bundle. Any other type, null included, opens
            // LiveSeedingActivity with separate extras.
            if (TextUtils.equals("4",liveInfo.getTypeLiveId())){
                Intent intent = new Intent(mContext, ZYCCLiveLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ZhiBoUrl", liveInfo.getZhiBoUrl());
                String userName = liveInfo.getUserName();
                // An empty or null row user name falls back to the stored account name. The other
                // branch passes UserName as it is, without this fallback.
                bundle.putString("UserName", TextUtils.isEmpty(userName) ? AppPrefs.getUserName() : userName);
                bundle.putString("psw", liveInfo.getCode());
                bundle.putString("isHuiFang", "0");
                bundle.putString("TableId", liveInfo.getTableId()+"");
                bundle.putString("title", liveInfo.getLiveClassName());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, LiveSeedingActivity.class);
                intent.putExtra("Code",liveInfo.getCode());
                intent.putExtra("Domain",liveInfo.getDomain());
                intent.putExtra("Num",liveInfo.getNum());
                intent.putExtra("ServiceType",liveInfo.getServiceType());
                intent.putExtra("UserName",liveInfo.getUserName());
                intent.putExtra("title", liveInfo.getLiveClassName());
                intent.putExtra("TableId", liveInfo.getTableId() + "");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(int queryType, Object obj) {
        super.onResult(queryType, obj);
        // Both spinners stop on every result, whatever its queryType, so an empty page does not
        // leave the header or footer spinning.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // Cases other than 0 and 1 change nothing beyond stopping the spinners above.
        switch (queryType){
            case 0:
                // Unchecked cast: the result of queryType 0 is taken to be a page of LiveInfo.
                List<LiveInfo> pageList = (List<LiveInfo>) obj;
                // A null or empty first page shows the empty view and hides the list; an empty later
                // page only ends paging and keeps the rows already shown.
                if (pageList == null || pageList.size() == 0) {
                    // Example: with 20 rows loaded as two full pages, page 3 comes back empty and
                    // only the no-more-data footer is shown.
                    if (pageIndex > 1) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    // liveList may become null here. The append branch below replaces a null list
                    // with an empty one before adding to it.
                    liveList = pageList;
                    ll_empty_view.setVisibility(View.VISIBLE);
                    rlv_tab_live.setVisibility(View.GONE);
                    return;
                }
                ll_empty_view.setVisibility(View.GONE);
                rlv_tab_live.setVisibility(View.VISIBLE);

                // Page one replaces both liveList and the adapter's rows. Later pages append to
                // both, which keeps positions aligned.
                if (pageIndex == 1) {
                    liveList = pageList;
                    adapter.setList(liveList);
                } else {
                    // 点击取数据的列表与适配器中的数据保持一致
                    liveList = liveList == null ? new ArrayList<LiveInfo>() : new ArrayList<>(liveList);
                    // Copying first means the list handed to adapter.setList on page one is not
                    // appended to here. The adapter receives the same page separately through
                    // addData.
                    liveList.addAll(pageList);
                    adapter.addData(pageList);
                }
                // A short page ends paging. For example, 23 rows arrive as 10, 10 and 3, and the
                // third page turns on the no-more-data footer without another request.
                if (pageList.size() < 10){
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                onRefresh(smartRefreshLayout);//状态修改成功，刷新页面
                break;
        }
    }

    /**
     * 当前时间是否已到达给定时间
     */
    private boolean isTimeReached(String startTime){
        // The pattern is parsed with the device's default time zone and locale, so each row's time
        // string is read as local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date(System.currentTimeMillis());
        Date curDate = null;
        try {
            // An unparseable string is logged and leaves curDate null, which makes the method
            // return false.
            curDate = sdf.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal times count as reached: a time equal to now returns true, and a time one second
        // later returns false.
        return ((null != curDate) && (nowTime.getTime() >= curDate.getTime()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_live;
    }
}

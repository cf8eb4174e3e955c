/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens a
 * message's detail page on tap. List pages use request id 0 with pageNum. A tap stores the item's
 * detail link and sends request id 1 with the item's relation id. When that succeeds,
 * onRequestSuccess opens WebADActivity with the stored link, and returning from it reloads from
 * page 1.
 */
package com.caldalia.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.WebADActivity;
import com.caldalia.adapter.MineMessageAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MineMessageBean;
import com.caldalia.been.MineMessageInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.MineMessageRequest;

import java.util.List;

/**
 * <p>
 * 消息列表
 *
 */
public class MessageActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout srlPublic;
    private MineMessageAdapter adapter;
    private MineMessageRequest presenter;
    /**
     * Detail link of the last tapped item, read when the id-1 request succeeds; another tap before
     * then replaces it.
     */
    String detailUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message;
    }

    @Override
    public void initView() {
        initTitleBar("消息列表");
        presenter = new MineMessageRequest(this);

        // Starts with no data, so the empty view shows until a page arrives.
        adapter = new MineMessageAdapter(null);
        adapter.setEmptyView(new EmptyView(activity, "这里还没有新消息~", R.drawable.empty_icon_box));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                detailUrl = ((MineMessageInfo) MessageActivity.this.adapter.getItem(position)).getXiangQingLianJie();
                presenter.loadMessagesByTable(1, ((MineMessageInfo) MessageActivity.this.adapter.getItem(position)).getRelationId());
            }
        });

        rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
        rlvPublic.setAdapter(adapter);
        // The first load goes through onRefresh, so page 1 and the no-more-data reset are set in
        // one place.
        onRefresh(srlPublic);
    }

    @Override
    public void initData() {
        srlPublic.setEnableOverScrollBounce(true);
        srlPublic.setEnableScrollContentWhenRefreshed(true);
        srlPublic.setEnableOverScrollDrag(false);
        srlPublic.setDisableContentWhenRefresh(true);
        srlPublic.setDisableContentWhenLoading(true);
        srlPublic.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRequestSuccess(int what, Object result) {
        super.onRequestSuccess(what, result);
        // Both finish calls run for every result, including the detail request, so whichever
        // indicator is active stops.
        srlPublic.finishRefresh();
        srlPublic.finishLoadMore();
        switch (what) {
            case 0:
                MineMessageBean messageBean = (MineMessageBean) result;
                List<MineMessageInfo> messageList = messageBean.getZiXunList();
                // Page 1 replaces the list; later pages are appended.
                if (pageNum == 1) {
                    adapter.setList(messageList);
                } else adapter.addData(messageList);
                // A page with fewer than 10 items is taken as the last. For example, 10 items
                // leave load-more on, while 7 turn it off.
                if (messageList.size() < 10) srlPublic.finishLoadMoreWithNoMoreData();
                break;
            case 1:
                Intent intent = new Intent(activity, WebADActivity.class);
                intent.putExtra("url",detailUrl);
                // The request code is not checked on return; any result starts the reload in
                // onActivityResult.
                startActivityForResult(intent,1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes null, which onRefresh does not read, to reload from page 1.
        onRefresh(null);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        // A reload that no pull started (a return's) is not reset by finishRefresh.
        srlPublic.setNoMoreData(false);
        presenter.loadMessages(0, pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number goes up before the request, so after page 1 the next pull-up asks for
        // page 2.
        pageNum++;
        presenter.loadMessages(0, pageNum);
    }
}

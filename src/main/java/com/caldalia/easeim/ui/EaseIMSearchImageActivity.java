/*
 * Shows a conversation's image messages as a four-column thumbnail grid, with paging,
 * multi-select, deletion and sharing. Each onStart empties the inherited message list, asks the
 * presenter for the newest 40 image messages, and rebuilds the adapter, grid layout and spacing.
 * Results come back through onMessagesLoaded. Pulling up asks for 40 more before the last listed
 * message, and that page lands in onMoreMessagesLoaded. Both callbacks keep only messages whose
 * full-size image file exists locally, and the adapter wraps the same list they fill, so they only
 * notify it; select, select-all, delete and share act on the adapter's selection.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.UriUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.caldalia.R;
import com.caldalia.customview.recyclerview.adapter.OnItemClickListener2;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class EaseIMSearchImageActivity extends EaseIMSearchBaseActivity {

    /**
     * Passes the peer's username as the toUsername extra, which readIntentExtras reads back.
     */
    public static void start(Context context, String username) {
        Intent intent = new Intent(context, EaseIMSearchImageActivity.class);
        intent.putExtra("toUsername", username);
        context.startActivity(intent);
    }
    private EaseIMSearchImageAdapter imageAdapter;
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // Runs after the base class has handled the intent and reads the extra from getIntent();
        // the presenter searches use this peer's conversation.
        toUsername = this.getIntent().getStringExtra("toUsername");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Empties the list and requests the newest 40 image messages; the adapter built below
        // wraps that same list object.
        loadImages();
        imageAdapter = new EaseIMSearchImageAdapter(context, messages, R.layout.ease_im_search_image_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // onStart runs each time the screen becomes visible, and RecyclerView adds up the offsets
        // of every decoration it holds, so the previous one is removed first or the 1dp gaps would
        // grow on each return.
        if (itemDecoration != null) recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) EaseCommonUtils.dip2px(context, 1);
                outRect.bottom = (int) EaseCommonUtils.dip2px(context, 1);
                // Positions 0, 4, 8 and so on start a row in the 4-span grid and get no left gap;
                // position 5, for example, keeps 1dp left and 1dp bottom.
                if ((parent.getChildLayoutPosition(view) % 4) == 0) {
                    outRect.left = 0;
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);


        imageAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(Object t, int position) {
                if (t instanceof EMMessage) {
                    EMMessage message = (EMMessage) t;
                    Intent intent = new Intent(EaseIMSearchImageActivity.this, EaseShowBigImageActivity.class);
                    Uri localUri = ((EMImageMessageBody) message.getBody()).getLocalUri();
                    // When the full image is on disk the viewer gets its Uri; otherwise it gets
                    // the message id and file name instead.
                    if (UriUtils.isFileExistByUri(EaseIMSearchImageActivity.this, localUri)) {
                        intent.putExtra("uri", localUri);
                    } else {
                        intent.putExtra("messageId", message.getMsgId());
                        intent.putExtra("filename", ((EMImageMessageBody) message.getBody()).getFileName());
                    }
                    startActivity(intent);
                }
            }
        });
        setupTitleBar();


    }

    private void setupTitleBar() {
        // 设置标题栏标题
        titleBar.setTitle(getResources().getString(R.string.em_chat_search_image));
        // 设置右上角的文本按钮
        titleBar.setRightTitle("选择");
        // 返回按钮的点击事件
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // More images load only on an explicit pull-up, not automatically when the end of the list
        // is reached.
        refreshLayout.setEnableAutoLoadMore(false);

        // 上拉时从最后一条消息继续加载图片消息
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // An empty list has no anchor message, so nothing is requested; otherwise the next
                // 40 image messages are searched from the id of the last listed entry.
                if (messages != null && messages.size() > 0) {
                    presenter.searchFromMessage(EMMessage.Type.IMAGE, messages.get(messages.size() - 1).getMsgId(), 40, EMConversation.EMSearchDirection.UP);
                }
            }
        });
    }

    private void loadImages() {
        if (messages != null) {
            messages.clear();
        }
        presenter.searchFromLatest(EMMessage.Type.IMAGE, 40, EMConversation.EMSearchDirection.UP);
    }

    @Override
    public void onMessagesLoaded(List<EMMessage> msgs) {
        finishLoading();
        if (messages != null) {
            messages.clear();
        }
        // Messages whose local image file is gone are dropped, so the grid only holds images that
        // exist on disk; the kept ones are then reversed, so the list runs opposite to the search
        // result order.
        for (int i = 0; i < msgs.size(); i++) {
            if (UriUtils.isFileExistByUri(context, ((EMImageMessageBody) msgs.get(i).getBody()).getLocalUri())) {
                messages.add(msgs.get(i));
            }
        }
        Collections.reverse(messages);
        //处理查询后的图片消息
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreMessagesLoaded(List<EMMessage> msgs, EMConversation.EMSearchDirection direction) {
        super.onMoreMessagesLoaded(msgs, direction);
        // The page is reversed before filtering and appending, so later pages join the end of the
        // list in the same reversed order as the first page.
        Collections.reverse(msgs);
        //处理获取的更多的图片的消息
        for (int i = 0; i < msgs.size(); i++) {
            if (UriUtils.isFileExistByUri(context, ((EMImageMessageBody) msgs.get(i).getBody()).getLocalUri())) {
                messages.add(msgs.get(i));
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshData() {
        // Nothing to refresh until onStart has built the adapter; after that the list is reloaded
        // from the newest image.
        if (imageAdapter == null) return;
        loadImages();
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void toggleSelectMode() {
        // Passes the opposite of the current isSelectMode flag, so the adapter switches to the
        // mode being toggled to.
        if (imageAdapter != null) imageAdapter.setSelectMode(!isSelectMode);
    }

    @Override
    protected void selectAll(boolean isSelected) {
        if (imageAdapter != null) imageAdapter.selectAll(isSelected);
    }

    @Override
    protected void deleteSelected() {
        if (imageAdapter == null) return;
        List<EMMessage> selected = imageAdapter.getSelectedMessages();
        if (selected == null || selected.size() <= 0) {
            ToastUtils.show(context, "请选择要删除的图片");
            return;
        }
        ToastUtils.show(context, "开始删除图片");
        // Counters are reset before scheduling; each finished task increments deletedCount and
        // sends message 1 to the handler, where it can be compared with deleteTotal.
        deletedCount = 0;
        deleteTotal = (selected.size());
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == null) continue;
            try {
                // The runnable uses the selected entry taken here, per iteration.
                EMMessage selectedMessage = selected.get(i);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Uri localUri = ((EMImageMessageBody) selectedMessage.getBody()).getLocalUri();
                        // Removes only the local file resolved from the message's Uri; the message
                        // itself is left as it is here.
                        FileUtils2.deleteFile(new File(UriUtils.getFilePath(context, localUri)));
                        deletedCount++;
                        handler.sendEmptyMessage(1);
                    }
                });
            } catch (RejectedExecutionException e) {
                // A task the executor refuses is logged and never increments deletedCount.
                e.printStackTrace();
            } finally {
                // Runs after every iteration and sets the right title button text back to 选择.
                titleBar.setRightTitle("选择");
            }
        }
    }

    @Override
    protected void shareSelectedImages() {
        if (imageAdapter == null) return;
        // More than nine selected images are refused with a toast; nine or fewer go on to the base
        // share logic.
        if (imageAdapter.getSelectedMessages().size() > 9) {
            ToastUtils.show(context, "一次最多可以分享9张图片");
            return;
        }
        super.shareSelectedImages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ease_im_chat_search_image_activity;
    }
}

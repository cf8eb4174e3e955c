/*
 * Lists one conversation's file messages whose local files still exist, with paging, opening and
 * batch deletion. onStart sends a search for the latest 10 file messages through the inherited
 * presenter. onMessagesLoaded and onMoreMessagesLoaded filter the results by local file existence
 * and fill the inherited messages list that the adapter displays. Select mode, select-all and
 * delete are driven by the base activity and reach the adapter's selection lists. Deletion runs
 * each file on the inherited executor and reports each finished file to the inherited handler.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.easeui.ui.EaseShowNormalFileActivity;
import com.hyphenate.easeui.utils.EaseCompat;
import com.hyphenate.util.UriUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.caldalia.R;
import com.caldalia.customview.recyclerview.adapter.OnItemClickListener2;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.ToastUtils;
import com.caldalia.utils.FileTypeUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class EaseIMSearchFileActivity extends EaseIMSearchBaseActivity {
    private EaseIMSearchFileAdapter fileAdapter;

    /**
     * The peer's name travels under the "toUsername" extra, which readIntentExtras reads back.
     */
    public static void startFileSearch(Context context, String toUserName) {
        Intent intent = new Intent(context, EaseIMSearchFileActivity.class);
        intent.putExtra("toUsername", toUserName);
        context.startActivity(intent);
    }


    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        toUsername = getIntent().getStringExtra("toUsername");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The search is sent before the adapter exists, and the result callbacks notify
        // fileAdapter, so they rely on the adapter being created by then. onStart runs each time
        // the activity becomes visible, so the list is reloaded and a new adapter is set each
        // time.
        loadFiles();
        // Handed the same messages list that the callbacks fill, so notifyDataSetChanged is enough
        // to show new results.
        fileAdapter = new EaseIMSearchFileAdapter(context, messages, R.layout.ease_im_search_file_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only files that still exist locally respond. Extensions that are not previewable
                // go to EaseCompat.openFile, and the rest open in EaseShowNormalFileActivity with
                // the message under "msg". A tap on a missing file is ignored.
                if (o instanceof EMMessage) {
                    EMMessage msg = (EMMessage) o;
                    EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) msg.getBody();
                    Uri fileUri = fileMessageBody.getLocalUri();
                    if (UriUtils.isFileExistByUri(context, fileUri)) {
                        String ext = FileTypeUtils.getFileExtension(fileMessageBody.getFileName());
                        if (!FileTypeUtils.isPreviewable(ext)) {
                            EaseCompat.openFile(context, fileUri);
                        } else {
                            startActivity(new Intent(EaseIMSearchFileActivity.this, EaseShowNormalFileActivity.class).putExtra("msg", msg));
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        initTitleBar();

    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.em_chat_search_file));
        titleBar.setRightTitle("选择");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initRightTitleClick();

        // Auto load-more is off, so the next page is requested only by an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Pages from the last message now in the list, 10 at a time, direction UP; with an
                // empty list nothing is requested.
                if (messages != null && messages.size() > 0) {
                    presenter.searchFromMessage(EMMessage.Type.FILE, messages.get(messages.size() - 1).getMsgId(), 10, EMConversation.EMSearchDirection.UP);
                }
            }
        });
    }

    /**
     * Clears before searching so a refresh does not stack new results on old ones.
     */
    private void loadFiles() {
        if (messages != null) {
            messages.clear();
        }
        presenter.searchFromLatest(EMMessage.Type.FILE, 10, EMConversation.EMSearchDirection.UP);

    }


    @Override
    public void onMessagesLoaded(List<EMMessage> list) {
        finishLoading();
        // A first-page reply replaces the list rather than appending to it.
        if (messages != null) {
            messages.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            EMNormalFileMessageBody body = ((EMNormalFileMessageBody) list.get(i).getBody());
            Uri fileUri = body.getLocalUri();
            // Messages whose local file is gone are dropped, so a page can show fewer than 10
            // entries.
            if (UriUtils.isFileExistByUri(context, fileUri)) {
                messages.add(list.get(i));
            } else {
                continue;
            }
        }
        // Reversed after filtering: results A, B, C with B's file missing end up as C, A.
        Collections.reverse(messages);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreMessagesLoaded(List<EMMessage> list, EMConversation.EMSearchDirection direction) {
        super.onMoreMessagesLoaded(list, direction);
        // Reverses the incoming list in place, then appends it after the same file-existence
        // filter, keeping the order onMessagesLoaded uses.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            EMNormalFileMessageBody body = ((EMNormalFileMessageBody) list.get(i).getBody());
            Uri fileUri = body.getLocalUri();
            if (UriUtils.isFileExistByUri(context, fileUri)) {
                messages.add(list.get(i));
            } else {
                continue;
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefreshData() {
        // Null until the first onStart, so a refresh before then does nothing.
        if (fileAdapter == null) {
            return;
        }
        loadFiles();
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void toggleSelectMode() {
        if (fileAdapter != null) {
            // Shows or hides the checkboxes by passing the opposite of isSelectMode.
            fileAdapter.setSelectMode(!isSelectMode);
        }
    }

    @Override
    protected void selectAll(boolean isSelectMode) {
        if (fileAdapter != null) {
            // The adapter clears both of its selection lists and, when the flag is true, refills
            // them with every row.
            fileAdapter.selectAll(isSelectMode);
        }
    }

    @Override
    protected void deleteSelected() {
        if (fileAdapter == null) {
            return;
        }
        // This is the adapter's own list, not a copy; each task below reads the message captured
        // in its own final local.
        List<EMMessage> selected = fileAdapter.getSelectedMessages();
        if (selected != null && selected.size() > 0) {
            ToastUtils.show(context, "开始删除文件");
            // Counters start fresh for this batch; deleteTotal counts every selected entry,
            // including null ones that get skipped.
            deletedCount = 0;
            deleteTotal = selected.size();
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i) != null) {

                    // Taken here, so the Runnable does not read the live list later.
                    final EMMessage selectedMessage = selected.get(i);
                    try {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                EMNormalFileMessageBody body = ((EMNormalFileMessageBody) selectedMessage.getBody());
                                Uri fileUri = body.getLocalUri();
                                // Deletes the local file behind the message's URI; the message
                                // itself is not removed here.
                                FileUtils2.deleteFile(new File(UriUtils.getFilePath(context, fileUri)));
                                deletedCount++;
                                // Each finished file increments deletedCount and sends what-code 2
                                // to the inherited handler.
                                handler.sendEmptyMessage(2);
                            }
                        });
                    } catch (RejectedExecutionException e2) {
                        // A rejected task is logged and never increments deletedCount.
                        e2.printStackTrace();
                    }
                }
            }
        }else {
            ToastUtils.show(context,"请选择要删除的文件");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ease_im_chat_search_image_activity;
    }
}

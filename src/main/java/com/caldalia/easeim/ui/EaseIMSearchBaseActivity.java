/*
 * Base of the image and file search screens of one chat. initView builds a search presenter for
 * the one-to-one conversation with toUsername and attaches it both as the view's presenter and as
 * a lifecycle observer. Its ChatSearchView callbacks are routed into two hooks: onMessagesLoaded
 * for a fresh list and onMoreMessagesLoaded for a further page. Select mode is driven by the right
 * title through setSelectModeShown, and selection, deletion and refresh are hooks that do nothing
 * here. Deletion progress is reported to handler on the main thread.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.easeim.presenter.ChatSearchView;
import com.caldalia.easeim.presenter.EaseIMChatSearchMessagePresenter;
import com.caldalia.easeim.presenter.EaseIMChatSearchMessagePresenterImpl;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the image and file search screens of one chat (toUsername). The presenter searches the
 * local message store page by page; results arrive in onMessagesLoaded (first page) and
 * onMoreMessagesLoaded (later pages). The right title toggles select mode, with select all,
 * delete and share actions; deletions run on executor and report each finished file to handler
 * (what 1 = image, 2 = file).
 */
public abstract class EaseIMSearchBaseActivity extends BaseEaseImInitActivity implements ChatSearchView {
    protected String toUsername;
    protected ArrayList<EMMessage> messages = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected boolean isSelectMode;
    /**
     * handler compares these two counters on each message it handles. Nothing in this class
     * changes them, so a deleteSelected override has to keep both up to date.
     */
    protected int deletedCount;
    protected int deleteTotal;
    /**
     * A single worker thread runs queued tasks one at a time, in the order they were submitted.
     */
    protected ExecutorService executor = Executors.newSingleThreadExecutor();
    protected EaseIMChatSearchMessagePresenter presenter;
    private View selectBar;

    /**
     * The handler is bound to the main looper, so a background task can post here and the toast
     * and list refresh run on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != 1 && msg.what != 2) {
                return;
            }
            // A message handled before the count reaches the total does nothing. For example, with
            // deleteTotal 3, the first message handled once deletedCount is 3 ends select mode and
            // reloads, and earlier ones are ignored.
            if (deletedCount >= deleteTotal) {
                showToast(msg.what == 1 ? "图片删除完成" : "文件删除完成");
                setSelectModeShown(false);
                onRefreshData();
            }
        }
    };

    public abstract int getLayoutId();

    @Override
    protected void initView() {
        setContentView(getLayoutId());
        titleBar = findViewById(R.id.title_bar_search);
        recyclerView = findViewById(R.id.rv_search_list);
        refreshLayout = findViewById(R.id.srl_search);
        selectBar = findViewById(R.id.ll_search_select_bar);
        // toUsername must already be set by a readIntentExtras override, which the base onCreate
        // runs before initView.
        presenter = new EaseIMChatSearchMessagePresenterImpl();
        presenter.attachView(this);
        getLifecycle().addObserver(presenter);
        // The final true asks the SDK to create the conversation if none exists yet for this user.
        presenter.setConversation(EMClient.getInstance().chatManager()
                .getConversation(toUsername, EMConversation.EMConversationType.Chat, true));
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(false);
        initRightTitleClick();
        // A layout without a select bar still gets the right-title toggle; only the bar's buttons
        // are not wired.
        if (selectBar == null) {
            return;
        }
        selectBar.findViewById(R.id.tv_search_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(true);
            }
        });
        selectBar.findViewById(R.id.tv_search_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        selectBar.findViewById(R.id.tv_search_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelectedImages();
            }
        });
    }

    /**
     * The right title ("选择"/"取消") switches select mode on and off.
     */
    protected void initRightTitleClick() {
        titleBar.setOnRightClickListener(new EaseTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                setSelectModeShown(!isSelectMode);
            }
        });
    }

    private void setSelectModeShown(boolean selectMode) {
        // toggleSelectMode runs only when the mode really changes, so calling this with the
        // current state does not toggle the subclass's view a second time.
        if (selectMode != isSelectMode) {
            toggleSelectMode();
        }
        if (!selectMode) {
            selectAll(false);
        }
        isSelectMode = selectMode;
        // "取消" (cancel) is shown while selecting and "选择" (select) otherwise, matching what the
        // next tap will do.
        titleBar.setRightTitle(selectMode ? "取消" : "选择");
        if (selectBar != null) {
            selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
    }

    protected void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Shares the local files of the selected images through the system share sheet.
     */
    protected void shareSelectedImages() {
        // Only the image adapter gives selected messages to share; with any other adapter the
        // action does nothing.
        if (!(recyclerView.getAdapter() instanceof EaseIMSearchImageAdapter)) {
            return;
        }
        List<EMMessage> selected = ((EaseIMSearchImageAdapter) recyclerView.getAdapter()).getSelectedMessages();
        ArrayList<Uri> uris = new ArrayList<>();
        // Messages whose body is not an image are skipped, so the share list can be shorter than
        // the selection.
        for (EMMessage message : selected) {
            if (message != null && message.getBody() instanceof EMImageMessageBody) {
                Uri uri = ((EMImageMessageBody) message.getBody()).getLocalUri();
                // Other apps may not open a file: uri, so a local file goes through the app's FileProvider.
                uris.add("file".equals(uri.getScheme()) ? FileProvider.getUriForFile(this, "com.caldalia.fileprovider", new File(uri.getPath())) : uri);
            }
        }
        // When no usable image was selected, a toast asks the user to pick images and no chooser
        // opens.
        if (uris.isEmpty()) {
            showToast("请选择要分享的图片");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    protected void onMessagesLoaded(List<EMMessage> msgs) {
    }

    /**
     * Each further page ends the refresh and load-more spinners; an override that does not call
     * super leaves them running.
     */
    protected void onMoreMessagesLoaded(List<EMMessage> msgs, EMConversation.EMSearchDirection direction) {
        finishLoading();
    }

    protected void onRefreshData() {
    }

    protected void toggleSelectMode() {
    }

    protected void selectAll(boolean isSelected) {
    }

    protected void deleteSelected() {
    }

    @Override
    public void showLatestResults(List<EMMessage> msgs) {
        onMessagesLoaded(msgs);
    }

    @Override
    public void showSearchResults(List<EMMessage> msgs, EMConversation.EMSearchDirection searchDirection) {
        onMoreMessagesLoaded(msgs, searchDirection);
    }

    @Override
    public void showLoadedMessages(List<EMMessage> msgs) {
        onMoreMessagesLoaded(msgs, EMConversation.EMSearchDirection.UP);
    }

    /**
     * An empty search stops the spinners and passes an empty list to the fresh-list hook, so the
     * screen clears instead of keeping earlier results.
     */
    @Override
    public void showEmptySearch() {
        finishLoading();
        onMessagesLoaded(new ArrayList<EMMessage>());
    }

    @Override
    public void showNoMoreMessages() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showNoResults() {
        showNoMoreMessages();
    }

    @Override
    public void showMessagesPage(List<EMMessage> msgs, boolean recent) {
        onMessagesLoaded(msgs);
    }

    @Override
    public void showLocatedMessage(String msgId) {
    }

    @Override
    public void showDateIndex(Map<Time, Map<Long, String>> timeListMap) {
    }

    @Override
    public void showError(int code, String error) {
        finishLoading();
        showToast(error);
    }

    @Override
    public EMConversation getConversation() {
        return presenter.conversation;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but accepts no new ones. Removing all handler
        // messages keeps a late completion from showing a toast or refreshing a destroyed screen.
        executor.shutdown();
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Lists the papers downloaded for one exam directory and user group, queried from a content
 * provider through a CursorLoader. The "typeDown" argument picks one of two modes. In mode 3 each
 * paper is listed through PaperMatchAdapter with delete and open actions. Any other value lists
 * rows grouped by test name, with counts, through ExamHistoryAdapter2, and reloads on
 * TiKuDownEvent. The loader starts in onResume, and each result cursor goes to the adapter and
 * status view in updateCursor. Cursors are closed in onDestroyView, and opening a paper reads its
 * saved JSON from the paper's local folder before launching the report screen.
 */
package com.caldalia.fragment.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldalia.R;
import com.caldalia.activity.paper.PaperReportActivity;
import com.caldalia.activity.tiku.ExamHistoryAdapter2;
import com.caldalia.activity.tiku.PaperMatchAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.event.TiKuDownEvent;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.provider.ChooseTiKuContract;
import com.caldalia.provider.PaperDao;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.FileUtils2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it to Cursor.
 */
public class TiKuDownFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, PaperMatchAdapter.PaperMatchListener {


    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rvPaperTitleList)
    ListView rvPaperTitleList;


    /**
     * Only one of the two adapters is created per instance, depending on typeDown, and the other
     * stays null; every later use branches the same way.
     */
    ExamHistoryAdapter2 localAdapter;
    PaperMatchAdapter paperAdapter;


    /**
     * Holds the most recent loader result; it is null until the first load and again after
     * onDestroyView.
     */
    private Cursor cursor;

    /**
     * Used only to post the open-paper work in onEnterExam; the no-argument constructor ties it to
     * the Looper of the thread that creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Reset in onPause, so every resume calls initLoaderForType again.
     */
    private boolean loaded;


    /**
     * The key "prentTypeDown" is spelled the same way in getParentTypeDown; the two must stay in
     * step.
     */
    public static TiKuDownFragment newInstance(int parentTypeDown, int typeDown, int examId) {
        Bundle bundle = new Bundle();
        TiKuDownFragment fragment = new TiKuDownFragment();
        bundle.putInt("prentTypeDown", parentTypeDown);
        bundle.putInt("typeDown", typeDown);
        bundle.putInt("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Falls back to 1 only when reading the arguments throws; a missing key yields 0.
     */
    private int getParentTypeDown() {
        try {
            assert getArguments() != null;
            return getArguments().getInt("prentTypeDown");
        } catch (Exception e) {
            return 1;
        }
    }

    private int getTypeDown() {
        try {
            assert getArguments() != null;
            return getArguments().getInt("typeDown");
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The fallback here is 1414, unlike the other two getters.
     */
    private int getExamId() {
        try {
            assert getArguments() != null;
            return getArguments().getInt("examId");
        } catch (Exception e) {
            return 1414;
        }
    }

    @Override
    public void initView() {
        // The cursor is still null at this point, so each adapter starts empty and receives data
        // later in updateCursor.
        if (getTypeDown() == 3) {
            paperAdapter = new PaperMatchAdapter(getContext(), cursor);
            paperAdapter.setListener(this);
            rvPaperTitleList.setAdapter(paperAdapter);
        } else {

            //添加EventBus进行通信
            if (!EventBus.getDefault().isRegistered(this)) {
                // Only the grouped mode subscribes to TiKuDownEvent; the matching unregister is in
                // onDestroy.
                EventBus.getDefault().register(this);
            }
            localAdapter = new ExamHistoryAdapter2(getContext(), cursor);
            rvPaperTitleList.setAdapter(localAdapter);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            initLoaderForType();
            loaded = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loaded = false;
    }

    /**
     * Loader ids 3 and 0 are the ones checked in onCreateLoader and destroyed in onDestroyView. If
     * a loader with that id already exists, initLoader reuses it and its last result instead of
     * creating a new one.
     */
    private void initLoaderForType() {
        if (getTypeDown() == 3) {
            LoaderManager.getInstance(this).initLoader(3, null, this);
        } else {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    /**
     * Runs on the main thread, so it can touch the LoaderManager directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ref(TiKuDownEvent event) {
        initLoaderForType();
    }

    @Override
    public void onDestroy() {
        // The isRegistered check covers mode-3 instances, which never register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the adapter's current cursor and removes the matching loader, so the next view
        // creation starts a fresh query.
        if (localAdapter != null) {
            if (localAdapter.getCursor() != null) {
                localAdapter.getCursor().close();
                LoaderManager.getInstance(this).destroyLoader(0);
            }

        }
        if (paperAdapter != null) {
            if (paperAdapter.getCursor() != null) {
                paperAdapter.getCursor().close();
                LoaderManager.getInstance(this).destroyLoader(3);
            }

        }
        // Also closes the cursor kept in the field and clears it, so updateCursor and
        // onDestroyView never share a stale reference.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        // Filters are concatenated into the selection without bind arguments. For example, parent
        // 4, exam 12 and type 3 give "down_type=4 and ti_ku_first_type=4 and eDirID='12' and
        // user='<group id>' and ti_ku_test_type='3'".
        if (id == 3) {
            String selection = "down_type=4 and ti_ku_first_type=" + getParentTypeDown() + " and eDirID='" + getExamId() + "' and user='" + AppPrefs.getUserGroupId() + "' and ti_ku_test_type='" + getTypeDown() + "'";
            return new CursorLoader(
                    getContext(),
                    ChooseTiKuContract.CONTENT_URI,
                    new String[]{
                            "_id",
                            "paper_id",
                            "paper_name",
                            "modeTime",
                            "local_path"
                    }
                    ,
                    selection,
                    null
                    ,
                    null);
        } else {

            // 在 selection 末尾拼接 group by,按试卷名分组计数
            String selection = "down_type=4 and ti_ku_first_type=" + getParentTypeDown() + " and eDirID='" + getExamId() + "' and user='" + AppPrefs.getUserGroupId() + "' and ti_ku_test_type='" + getTypeDown() + "'" + ")group by (" + "test_name";

            // The selection is valid SQL only if the provider wraps it as "(selection)", giving
            // "(... )group by (test_name)". Each row is then one test name, with COUNT(*) exposed
            // as TitleCount.
            return new CursorLoader(
                    getContext(),
                    ChooseTiKuContract.CONTENT_URI,
                    new String[]{
                            "_id",
                            "test_name",
                            "ti_ku_first_type",
                            "eDirID",
                            "COUNT(*) AS TitleCount"
                    }
                    ,
                    selection
                    , null
                    ,
                    null);
        }


    }


    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        // The raw callback type requires this cast; the data comes from the CursorLoader built in
        // onCreateLoader.
        updateCursor(loader, (Cursor) data);
    }


    /**
     * The cursor is also kept in a field so onDestroyView can close it. A null or empty result
     * takes the showEmpty() branch instead of showContent().
     */
    public void updateCursor(@NonNull Loader<Cursor> loader, Cursor data) {
        cursor = data;
        if (getTypeDown() == 3) {

            if (cursor != null && cursor.getCount() > 0) {
                multipleStatusView.showContent();
            } else {
                multipleStatusView.showEmpty();
            }

            paperAdapter.swapCursor(data);
        } else {

            if (cursor != null && cursor.getCount() > 0) {
                multipleStatusView.showContent();
            } else {
                multipleStatusView.showEmpty();
            }
            localAdapter.swapCursor(data);
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
        // Detaches the cursor before the loader releases it, so the list no longer reads from it.
        if (getTypeDown() == 3) {
            paperAdapter.swapCursor(null);
        } else {
            localAdapter.swapCursor(null);
        }

    }

    @Override
    public void onDeleteClick(int paperId, String localPath) {
        // On confirm, the paper's down_type is set to 0, which drops it from the down_type=4
        // selection. Its local files are then deleted and the loader is asked again. Cancel does
        // nothing.
        new DialogBuilder(mContext).createAlertDialog().setTitle("提示").setMessage("确定删除已选择的试卷吗?")
                .setPositiveButton("删除", "#FF3B7CFB", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新数据库
                        PaperDao.updateDownType(mContext, paperId, 0);
                        //删除本地文件
                        FileUtils2.deleteFile(new File(localPath));
                        showToastMessage("删除成功");
                        //重新加载列表
                        initLoaderForType();

                    }
                }).setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeTextColor("#FF666464").show(true);
    }

    @Override
    public void onEnterExam(int paperId, String paperName) {
        // The loading indicator appears now, and the posted runnable later hides it on both
        // success and failure.
        showLoading();
        // The work runs after the current message, on the handler's thread. Any exception inside
        // it hides the loading indicator and shows a message.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {

                    //获取本地路径
                    String localUrl = PaperDao.getLocalPath(mContext, paperId + "");
                    //阅读文件
                    String json = FileUtils2.readFile(localUrl + "/paper.txt");
                    // If readFile returns null, String.valueOf turns it into the text "null",
                    // which Gson parses as a JSON null, so info would be null.
                    PaperInfo info = new Gson().fromJson(String.valueOf(json), PaperInfo.class);

                    Intent intent = new Intent(mContext, PaperReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paperName", paperName);
                    // The paper id is passed as a String even though it arrives as an int.
                    bundle.putString("paperId", paperId + "");
                    bundle.putString("ZuoTiMoShi", "5");
                    bundle.putSerializable("kaoshi_data", info);
                    bundle.putBoolean("isRecords", true);
                    bundle.putBoolean("isPaperLocal", true);
                    bundle.putInt("IsBaoCun", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    hideLoading();
                } catch (Exception er) {
                    // Any failure while reading, parsing or starting the activity ends here, so
                    // the indicator is never left showing.
                    hideLoading();
                    showToastMessage("试卷打开失败");
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain multipleStatusView and rvPaperTitleList, because the binding
        // requires both.
        return R.layout.fragment_ti_ku_down;
    }

    /**
     * The list data arrives through the loader started in onResume, not here.
     */
    @Override
    public void initData() {


    }
}

/*
 * Shows a local file, whose path comes in as an intent extra, inside a TbsReaderView that fills
 * the layout's container. If the reader's pre-open check fails and the file exists, the file goes
 * to whatever app handles its MIME type through ACTION_VIEW, and this screen closes. The reader is
 * stopped in onDestroy.
 */
package com.caldalia.activity.wor.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hyphenate.util.FileUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.utils.DebugLog;

import java.io.File;

public class AdjunctLockActivity extends BaseActivity {

    @BindView(R.id.ll_adjunct_content)
    LinearLayout llAdjunctContent;
    @BindView(R.id.msv_adjunct)
    MultipleStatusView msvAdjunct;

    private String adjunctPath = "";
    TbsReaderView readerView;

    /**
     * The extra key "adjunctPath" must match the one read in initView.
     */
    public static void start(Activity activity, String adjunctPath) {
        Intent intent = new Intent(activity, AdjunctLockActivity.class);
        intent.putExtra("adjunctPath", adjunctPath);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_adjunct_lock;
    }

    @Override
    public void initView() {
        initTitleBar("文件查看");
        // The reader callback only logs each action; it does not affect what is shown.
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                DebugLog.logDebug("打开讲义日志", integer + "------" + o + "------" + o1);

            }
        });

        // The reader is added to the container before any file is opened, so the document shows in
        // the area the layout reserves.
        llAdjunctContent.addView(readerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Expects the extra set by start(); the path is then used both as the file to open and to
        // derive its parent folder.
        adjunctPath = getIntent().getStringExtra("adjunctPath");
        DebugLog.logDebug("附件查看", "加载本地路径" + adjunctPath);

        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", adjunctPath);
        // The reader's temporary folder is the file's own directory, e.g. "/sdcard/doc/a.pdf"
        // gives "/sdcard/doc".
        localBundle.putString("tempPath", new File(adjunctPath).getParent());

        // The result of preOpen decides between showing the file in-app and handing it to an
        // external viewer.
        boolean mIsOpenSuccess = readerView.preOpen(adjunctPath, false);

        if (mIsOpenSuccess) {
            // 若预打开文档成功，则直接展示文档
            readerView.openFile(localBundle);
        } else {
            // If the file does not exist, nothing is opened and this screen stays on an empty
            // reader.
            File file = new File(adjunctPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //获取文件file的MIME类型
                String type = FileUtils.getMIMEType(file);
                //设置intent的data和Type属性。
                intent.setDataAndType(Uri.fromFile(file), type);
                //跳转
                startActivity(intent);
                // Finishing here means that coming back from the external viewer skips this
                // now-empty screen.
                finish();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // readerView is null only if initView never ran, so the reader is stopped only when it was
        // created.
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }

}

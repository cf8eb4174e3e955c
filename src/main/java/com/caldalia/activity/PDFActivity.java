/*
 * Shows a remote PDF whose url and title come from the starting intent. initView reads the extras
 * and wires the back button, then initData creates a RemotePDFViewPager with this activity as its
 * download listener. On success the downloaded file is opened in a PDFPagerAdapter and the pager
 * replaces the root layout's contents. If opening throws, a dialog explains the handout is
 * encrypted and closing it finishes the activity. A failed download only hides the progress bar
 * and shows a toast, and onDestroy closes the adapter if one was made.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.utils.DialogBuilder;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFActivity extends BaseActivity implements DownloadFile.Listener {
    /**
     * PDF 翻页控件
     */
    private RemotePDFViewPager pdfViewPager;
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    private PDFPagerAdapter pdfAdapter;
    private LinearLayout backLayout;
    private TextView titleView;
    private String pdfUrl;
    private String pdfTitle;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.public_bar_status).transparentStatusBar().statusBarColor(R.color.text_blue).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        // Portrait is locked as a side effect of supplying the layout id.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return R.layout.activity_pdf;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.remote_pdf_root);
        progressBar = findViewById(R.id.pb_bar);
        backLayout = findViewById(R.id.regist_back);
        titleView = findViewById(R.id.heardTitle);

        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra("url");
        pdfTitle = intent.getStringExtra("title");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setText(pdfTitle);
    }

    @Override
    public void initData() {
        createPdfViewPager();
    }

    /**
     * Relies on pdfUrl having been read by initView first, and the pager is not attached to any
     * layout until onSuccess.
     */
    protected void createPdfViewPager() {
        // This activity is passed as the listener, so the on...() methods below receive the pager's
        // callbacks.
        pdfViewPager = new RemotePDFViewPager(PDFActivity.this, pdfUrl, this);
        pdfViewPager.setId(R.id.pdfViewPager);
    }


    @Override
    public void onSuccess(final String pdfPath, final String fileName) {
        progressBar.setVisibility(View.GONE);
        try {
            // Only the file-name part of the downloaded path is passed to the adapter. Any
            // exception here, including one from the adapter, leads to the dialog below.
            pdfAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(pdfPath));
            pdfViewPager.setAdapter(pdfAdapter);
            addPdfViewToLayout();
        }catch (Exception e){
            new DialogBuilder(PDFActivity.this)
                    .createAlertDialog()
                    .setMessage("该讲义为加密讲义，请下载后再打开或者到PC端会员中心下载查看")
                    .setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show(true);
        }
    }

    private void addPdfViewToLayout() {
        // Clears whatever the root held, so the pager becomes its only child.
        rootLayout.removeAllViewsInLayout();
        rootLayout.addView(pdfViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onProgressUpdate(int newPage, int totalPages) {

    }

    @Override
    public void onFailure(Exception e) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "数据加载错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pdfAdapter stays null when the download failed or opening the file threw.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }
}

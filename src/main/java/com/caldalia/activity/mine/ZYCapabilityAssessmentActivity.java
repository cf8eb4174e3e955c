/*
 * Shows a capability assessment report. initView binds the summary text views and an empty chapter
 * list, then asks a TiKuPresenter to load data. Results come back through the ReportView methods
 * implemented here. showAnswerReport fills the summary texts from the first prediction of the
 * first report and gives that report's chapter list to the adapter. When no prediction exists, it
 * switches the status view to its empty state instead.
 */
package com.caldalia.activity.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.R;
import com.caldalia.adapter.AssessmentAdapter;
import com.caldalia.activity.ZYBaseTiKuActivity;
import com.caldalia.activity.tiku.mvp.TiKuContract;
import com.caldalia.activity.tiku.mvp.TiKuPresenter;
import com.caldalia.customview.ToastHelper;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ZYCapabilityAssessmentActivity extends ZYBaseTiKuActivity implements TiKuContract.ReportView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zycapability_assessment;
    }


    private TextView rankingText;//排名
    private TextView dayText;//相差天数
    private TextView exerciseText;//做题时间
    private TextView answerText;//作答题数
    private TextView answerTextAll;//总数
    private TextView accuracyText;//做题正确率
    private TextView accuracyTextAll;//总数
    private TextView scoreText;//分数
    private RecyclerView capabilityRecycler;
    private MultipleStatusView statusView;
    private CustomProgressDialog loadingDialog;
    private AssessmentAdapter adapter;
    private TiKuPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingDialog = new CustomProgressDialog(this);
        rankingText = findViewById(R.id.ranking_text);
        dayText = findViewById(R.id.day_text);
        exerciseText = findViewById(R.id.exercise_text);
        answerText = findViewById(R.id.answer_text);
        answerTextAll = findViewById(R.id.answer_text_all);
        accuracyText = findViewById(R.id.accuracy_text);
        accuracyTextAll = findViewById(R.id.accuracy_text_all);
        // The score text is looked up under the capability_image id; showAnswerReport writes the
        // predicted score into it.
        scoreText = findViewById(R.id.capability_image);
        capabilityRecycler = findViewById(R.id.capability_recycler);
        statusView = findViewById(R.id.capability_multiple_status_view);
        // The status view is null-checked here and in showAnswerReport, so a layout without that
        // view does not stop these calls.
        if (statusView != null)
            statusView.showContent();

        capabilityRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and gets chapters only through setData in
        // showAnswerReport.
        adapter = new AssessmentAdapter(this, new ArrayList<>());
        capabilityRecycler.setAdapter(adapter);
        capabilityRecycler.setNestedScrollingEnabled(false);
        presenter = new TiKuPresenter(this);
        // Loading starts last, once every view and the adapter are assigned, because the report
        // callback writes into them.
        presenter.loadData();
    }

    public void getFinish(View view) {
        finish();
    }

    @Override
    public void showLoading() {
        // A dialog is shown only while the activity is not finishing, the loadingDialog field
        // exists and it is not already showing; the dialog shown is the one createAndShow builds
        // with the loading string.
        if (!isFinishing() && loadingDialog != null) {//加载框显示
            if (loadingDialog == null || !loadingDialog.isDialogShowing()) {
                CustomProgressDialog.createAndShow(this, getResources().getString(R.string.string_toast_loading), true, null);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Hides the field dialog whenever the activity is not finishing and the dialog exists,
        // whether or not it reports itself as showing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        } else if (!isFinishing() && loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showAnswerReport(ZYUploadAnswerBean result) {
        // Only the first report is used; a null or empty data list yields null and falls into the
        // empty state below.
        ZYUploadAnswerBean.ReportBean reportBean = result.getData() == null || result.getData().isEmpty() ? null : result.getData().get(0);
        // With no report or no prediction, the status view shows empty and the method returns
        // early, so the texts and chapter list keep whatever they showed before.
        if (reportBean == null || reportBean.getYuCe() == null || reportBean.getYuCe().size() <= 0) {
            if (statusView != null) {
                statusView.showEmpty("");
            }
            return;
        }
        if (statusView != null)
            statusView.showContent();
        // Only the first prediction is read. Each text below is set only when its source string is
        // non-empty; otherwise it keeps its layout or previous value.
        ZYUploadAnswerBean.ZYYuCe yuCe = reportBean.getYuCe().get(0);
        //相差天数
        if (!TextUtils.isEmpty(yuCe.getDifferenceInDays())) {
            dayText.setText(yuCe.getDifferenceInDays());
        }
        //做题时间
        if (!TextUtils.isEmpty(yuCe.getYonTime())) {
            try {
                // The time is parsed as a number, divided by 60 and shown with two decimals, so
                // "150" gives 2.50; text that does not parse is shown unchanged.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                float M = Float.valueOf(yuCe.getYonTime());
                exerciseText.setText(decimalFormat.format(M / 60));
            } catch (NumberFormatException e) {
                exerciseText.setText(yuCe.getYonTime());
            }
        }
        //作答题数
        if (!TextUtils.isEmpty(yuCe.getQuantity())) {
            answerText.setText(yuCe.getQuantity());
        }
        if (!TextUtils.isEmpty(yuCe.getAllPing())) {
            // Prefixed with a slash to read as a total, so "20" shows as /20.
            answerTextAll.setText("/" + yuCe.getAllPing());
        }
        //做题正确率
        if (!TextUtils.isEmpty(yuCe.getPaPerPing())) {
            accuracyText.setText(yuCe.getPaPerPing());
        }
        if (!TextUtils.isEmpty(yuCe.getSureZongPing())) {
            accuracyTextAll.setText(yuCe.getSureZongPing());
        }
        //预测分数
        if (!TextUtils.isEmpty(yuCe.getFen())) {
            scoreText.setText(yuCe.getFen());
        }
        // Chapters reach the adapter only on this non-empty path.
        adapter.setData(reportBean.getZhangJieList());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }
}

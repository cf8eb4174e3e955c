/*
 * Shows an answer card, a grid of question numbers grouped under header rows, for either a paper
 * passed in the launch extras or locally stored question records, and lets the user jump back to a
 * question or hand in the paper. initView reads the extras first, then builds the grid and fills
 * the adapter; paperInfo decides which of the two sources is used. Tapping a question returns
 * result code 2 with its position. Submitting goes through AnswerCommitter; on success, or when
 * offline with a local paper, the card opens PaperReportActivity and returns result code 3.
 */
package com.caldalia.activity.paper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.PaperAnswerCardAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.UploadAnswerInfo;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.AnswerCommitter;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 试卷、错题 答题卡
 */

public class PaperCardActivity extends BaseActivity implements PaperAnswerCardAdapter.OnAnswerClickListener {
    @BindView(R.id.iv_kaoshi_answer_card_back)
    ImageView ivKaoshiAnswerCardBack;
    @BindView(R.id.btn_answer_card_commit)
    Button btnAnswerCardCommit;
    @BindView(R.id.recy_kaoshi_answer_card)
    RecyclerView recyKaoshiAnswerCard;
    @BindView(R.id.answer_card_multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * When non-null, the card is built from this paper's questions; when null, it is built from
     * local records looked up by paperId.
     */
    private PaperInfo paperInfo; //试卷数据
    ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions;
    private String paperId, rId, paperType, score, paperName, answerMode, time;
    /**
     * fourColumnId starts at 0, and readArguments passes it as its own default, so that value is
     * kept when the extras lack the key.
     */
    private int allNum, kaoshiTime, pass, fourColumnId = 0;
    /**
     * isJieXi hides the submit button. isPaperLocal lets submitPaper open the report while
     * offline.
     */
    private boolean isWrong, isJieXi, isRecords, isPaperLocal;
    /**
     * isHasXiaoTi makes plain questions (those without sub-questions) get a running number too.
     * isError is only handed to the adapter.
     */
    private boolean isHasXiaoTi = false, isError = false; //是否有小题
    private PaperAnswerCardAdapter adapter;
    /**
     * Sends the answer sheet; its success arrives in onRequestSuccess.
     */
    private AnswerCommitter reportSubmitter;


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.paper_activity_card;
    }

    @Override
    public void initView() {
        // readArguments must run before anything below, because the submit button's visibility,
        // the adapter flags and the data source all come from the extras. A missing extras bundle
        // fails here.
        Bundle bundle = getIntent().getExtras();
        readArguments(bundle);
        reportSubmitter = new AnswerCommitter(this);
        if (isJieXi) {
            btnAnswerCardCommit.setVisibility(View.GONE);
        }
        if (null != multipleStatusView) {
            multipleStatusView.showContent();
        }

        //网格布局，类型 0 和 1 的条目占满一行
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        // Items whose view type is 0 or 1 take all 5 spans, so each sits on its own row. Every
        // other item takes one span, which gives five question cells per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = recyKaoshiAnswerCard.getAdapter().getItemViewType(position);
                int res = 1;
                switch (type) {
                    case 0:
                    case 1:
                        res = layoutManager.getSpanCount();
                        break;
                }
                return res;
            }
        });
        recyKaoshiAnswerCard.setLayoutManager(layoutManager);
        adapter = new PaperAnswerCardAdapter(activity, isJieXi, isRecords, isError);
        adapter.setOnAnswerClickListener(this);
        recyKaoshiAnswerCard.setAdapter(adapter);
        if (paperInfo != null) {// 试卷
            showLoading();
            fillAnswerCard();
        } else {// 错题列表
            // paperId is parsed as an integer here, so a non-numeric id throws
            // NumberFormatException. An empty map leaves the adapter without items.
            Map<Integer, ArrayList<SubjectRecord>> data = LocalDao.getQuestionsByType(activity, Integer.valueOf(paperId), isWrong);
            if (data.size() > 0) {
                setCardGroups(data);
            }
        }
    }

    @Override
    public void onRequestSuccess(int id, Object obj) {
        super.onRequestSuccess(id, obj);
        //清除答题记录
        AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
        if (TextUtils.isEmpty(obj.toString())) {
            showToast("报告生成错误，请到做题记录查询");
            return;
        }
        Gson gson = new Gson();
        UploadAnswerInfo reportInfo = null;
        try {
            // A malformed body shows the toast and keeps the user on the card without opening the
            // report.
            reportInfo = gson.fromJson(String.valueOf(obj), UploadAnswerInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast("报告生成错误，请到做题记录查询");
            return;
        }
        // The server's rid replaces the one from the extras and is passed on to the report.
        rId = reportInfo.getRid();
        Intent intent = new Intent(PaperCardActivity.this, PaperReportActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("kaoshi_data", paperInfo);
        bundle2.putString("paperName", paperName);
        bundle2.putString("paperId", paperId);
        bundle2.putString("rId", rId);
        bundle2.putInt("allNum", allNum);
        bundle2.putString("time", time);
        bundle2.putString("paperType", paperType);
        bundle2.putInt("pass", pass);
        bundle2.putString("ZuoTiMoShi", answerMode);
        bundle2.putInt("IsBaoCun", 0);
        bundle2.putInt("fourColumnId", fourColumnId);
        bundle2.putBoolean("isPaperLocal", isPaperLocal);
        bundle2.putInt("kaoshiTime", kaoshiTime);
        if (isPaperLocal) {
            bundle2.putSerializable("kaoshi_data", paperInfo);
        }
        intent.putExtras(bundle2);
        startActivity(intent);
        // Result code 3 tells the caller that the paper was handed in; the card then closes.
        setResult(3);
        finish();
    }

    /**
     * Flattens the grouped questions into one list and puts a fresh bean marked as title before
     * each group. For example, groups A=[1,3] and B=[2] give [title, 1, 3, title, 2]. Group order
     * follows the LinkedHashMap from groupQuestionsByType, and an empty paper yields an empty
     * list.
     */
    private void fillAnswerCard() {
        Map<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groups = groupQuestionsByType(paperInfo);
        Iterator<Map.Entry<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> iterator = groups.entrySet().iterator();
        ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> entry = iterator.next();
            if (entry == null) {
                return;
            }
            PaperInfo.ZYTiKuKaoShiBean title = new PaperInfo.ZYTiKuKaoShiBean();
            title.setTitle(true);
            questions.add(title);
            ArrayList<PaperInfo.ZYTiKuKaoShiBean> value = entry.getValue();
            questions.addAll(value);
        }
        adapter.setQuestions(questions);
        // Pairs with the showLoading call in initView.
        hideLoading();
    }

    /**
     * Applies the same flattening to local records: a new SubjectRecord with selected set to true
     * stands before each type group, in the order of the map from LocalDao.
     */
    private void setCardGroups(Map<Integer, ArrayList<SubjectRecord>> data) {
        Iterator<Map.Entry<Integer, ArrayList<SubjectRecord>>> iterator = data.entrySet().iterator();
        ArrayList<SubjectRecord> collects = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<SubjectRecord>> entry = iterator.next();
            if (entry == null) {
                return;
            }
            SubjectRecord title = new SubjectRecord();
            title.selected = true;
            collects.add(title);
            ArrayList<SubjectRecord> value = entry.getValue();
            collects.addAll(value);
        }
        adapter.setQuestionItems(collects);
    }


    /**
     * Hands in the answers. Offline, a local paper goes straight to the report with the rId from
     * the extras and result code 3; any other paper shows a no-connection toast and stays. Online,
     * the locally stored answers are sent with the start time, the end time and the elapsed
     * seconds.
     */
    private void submitPaper() {
        if (!NetworkUtils.isConnected(PaperCardActivity.this)) {//当前网络不可用（离线情况）
            if (isPaperLocal) { //试卷
                Intent intent = new Intent(PaperCardActivity.this, PaperReportActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("kaoshi_data", paperInfo);
                bundle2.putString("paperName", paperName);
                bundle2.putString("paperId", paperId);
                bundle2.putString("rId", rId);
                bundle2.putInt("allNum", allNum);
                bundle2.putString("time", time);
                bundle2.putString("paperType", paperType);
                bundle2.putInt("pass", pass);
                bundle2.putString("ZuoTiMoShi", answerMode);
                bundle2.putInt("IsBaoCun", 0);
                bundle2.putInt("fourColumnId", fourColumnId);
                bundle2.putBoolean("isPaperLocal", isPaperLocal);
                bundle2.putInt("kaoshiTime", kaoshiTime);
                bundle2.putSerializable("kaoshi_data", paperInfo);
                intent.putExtras(bundle2);
                startActivity(intent);
                setResult(3);
                finish();
                return;
            }
            Toast.makeText(PaperCardActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // The end time is formatted and then parsed back with the same pattern, so both ends are
        // compared at whole-second precision and in the same format as the stored start time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        String endtime = sdf.format(new Date(System.currentTimeMillis()));
        JSONArray array;
        try {

            // A non-numeric paperId sends an empty array, so the count passed below is 0.
            array = LocalDao.buildAnswerJson(activity, Integer.valueOf(paperId));
        } catch (NumberFormatException e) {
            array = new JSONArray();
        }
        try {
            // Gives the elapsed seconds; for example, a start time 95 seconds before the end gives
            // "95". If the stored start time does not match the pattern, the answers are still
            // sent, but with an empty duration string.
            long time = (sdf.parse(endtime).getTime() - sdf.parse(AppPrefs.getStartTime()).getTime()) / 1000;
            reportSubmitter.commitPaperAnswers(0, AppPrefs.getStartTime(), endtime, paperId, array, 0, array.length(), answerMode, time + "", rId);
        } catch (ParseException e) {
            reportSubmitter.commitPaperAnswers(0, AppPrefs.getStartTime(), endtime, paperId, array, 0, array.length(), answerMode, "", rId);
        }
    }

    @OnClick({R.id.iv_kaoshi_answer_card_back, R.id.btn_answer_card_commit})
    public void onViewClicked(View view) {
        // Back closes the card with no result set. Submit calls submitPaper only after the user
        // confirms in the dialog, and the cancel button does nothing more.
        switch (view.getId()) {
            case R.id.iv_kaoshi_answer_card_back:
                finish();
                break;
            case R.id.btn_answer_card_commit:
                new DialogBuilder(activity).createAlertDialog().setMessage("确认交卷吗？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPaper();
                    }
                }).show(true);
                break;
        }
    }

    /**
     * Copies the launch extras into fields. paperId and rId default to "0", answerMode to "3" and
     * paperName to "", while counts and flags default to 0 or false. b must not be null.
     */
    public void readArguments(Bundle b) {
        paperInfo = (PaperInfo) b.getSerializable("kaoshi_data");
        paperId = b.getString("paperId", "0");
        rId = b.getString("rId", "0");
        allNum = b.getInt("allNum", 0);
        time = b.getString("time");
        kaoshiTime = b.getInt("kaoshiTime", 0);
        paperType = b.getString("paperType");
        score = b.getString("score");
        pass = b.getInt("pass", 0);
        isWrong = b.getBoolean("isWrong", false);
        isJieXi = b.getBoolean("isJieXi", false);
        paperName = b.getString("paperName", "");
        answerMode = b.getString("ZuoTiMoShi", "3");
        isRecords = b.getBoolean("isRecords", false);
        isHasXiaoTi = b.getBoolean("isHasXiaoTi", false);
        isError = b.getBoolean("isError", false);
        fourColumnId = b.getInt("fourColumnId", fourColumnId);
        isPaperLocal = b.getBoolean("isPaperLocal", false);
    }

    /**
     * Groups questions by getTypeLeiId in first-seen order; for type ids A, B, A the result is
     * A=[q1, q3], B=[q2]. Each original question first gets its 1-based position via
     * setcurrentTiMu. Null or empty input returns an empty HashMap.
     */
    private Map<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestionsByType(PaperInfo data) {
        if (data == null || data.getQuestions() == null || data.getQuestions().size() <= 0) {
            return new HashMap<>();
        }
        Map<String, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> result = new LinkedHashMap<>();
        Map<String, String> type = new LinkedHashMap<>();
        int count = 0;
        for (int x = 0; x < data.getQuestions().size(); x++) {
            PaperInfo.ZYTiKuKaoShiBean title = data.getQuestions().get(x);
            count++;
            title.setcurrentTiMu(count);

            // Key and value are both the type id, so this LinkedHashMap serves only as an ordered
            // set of distinct types.
            type.put(data.getQuestions().get(x).getTypeLeiId(), data.getQuestions().get(x).getTypeLeiId());
        }
        // q is one running number shared by all groups, so numbering continues across type
        // boundaries and does not restart for each group.
        int q = 1;
        for (Map.Entry entry : type.entrySet()) {

            ArrayList<PaperInfo.ZYTiKuKaoShiBean> list = new ArrayList<>();
            for (int i = 0; i < data.getQuestions().size(); i++) {
                PaperInfo.ZYTiKuKaoShiBean question = data.getQuestions().get(i);
                if (TextUtils.equals(question.getTypeLeiId(), (String) entry.getValue())) {
                    // A question with sub-questions is replaced by one new bean per sub-question,
                    // numbered from q. Each bean copies the parent's type name and the
                    // sub-question's answer, id and type. For example, with q at 3 and two
                    // sub-questions, they get numbers 3 and 4 and q becomes 5.
                    if (question.getSbjSubContentList() != null) {
                        List<String> lastAnswer = new ArrayList<>();
                        if (!TextUtils.isEmpty(question.getLastAnswer())) {
                            // The saved answer is a ";"-separated string with one part per
                            // sub-question, in order.
                            lastAnswer = StringUtils.split(question.getLastAnswer(), ";");
                        }
                        for (int j = 0; j < question.getSbjSubContentList().size(); j++) {
                            PaperInfo.ZYTiKuKaoShiBean item = new PaperInfo.ZYTiKuKaoShiBean();
                            PaperInfo.ZYSubContentBean subquestion = question.getSbjSubContentList().get(j);
                            item.setTitle(false);
                            item.setSbjTypeName(question.getSbjTypeName());
                            item.setTiHao("" + q);
                            q++;
                            item.setXiaoTi(true);
                            item.setAnswer(subquestion.getAnswer());
                            item.setSbjId(subquestion.getSbjId());
                            item.setSbjType(subquestion.getSbjType());
                            if (lastAnswer.size() > j) {
                                // Only the last character of the part at index j is turned into an
                                // index. Sub-questions beyond the number of parts get no answer
                                // here.
                                item.setLastAnswer(AppConstants.optionToIndex(lastAnswer.get(j).substring(lastAnswer.get(j).length() - 1, lastAnswer.get(j).length())) + "");
                            }
                            // Falls back to the sub-question's own user answer only when the saved
                            // string gave none.
                            if (TextUtils.isEmpty(item.getLastAnswer())) {
                                if (!TextUtils.isEmpty(subquestion.getUserAnswer())) {
                                    item.setLastAnswer(subquestion.getUserAnswer());
                                }
                            }
                            list.add(item);
                        }
                    } else if (isHasXiaoTi) {
                        question.setTiHao("" + q);
                        q++;
                        list.add(question);
                    } else {
                        list.add(question);
                    }
                }
            }
            result.put((String) entry.getValue(), list);
        }
        return result;
    }


    @Override
    public void onOptionClick(SubjectRecord item, String answer) {
        Intent intent = new Intent();
        intent.putExtra("currentIndex", Integer.valueOf(answer));
        intent.putExtra("paperId", Integer.valueOf(item.titleId));
        intent.putExtra("paperType", paperType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("allNum", allNum);
        intent.putExtra("time", kaoshiTime);
        setResult(2, intent);
        finish();
    }

    @Override
    public void onQuestionClick(PaperInfo.ZYTiKuKaoShiBean item, int currentIndex) {
        Intent intent = new Intent();
        int id = item.getSbjId();
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("datika_sbjId", id);
        intent.putExtra("paperId", Integer.valueOf(paperId));
        intent.putExtra("paperType", paperType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("allNum", allNum);
        intent.putExtra("time", kaoshiTime);
        setResult(2, intent);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause are called in step with the activity's own
        // lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}

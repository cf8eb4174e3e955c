/*
 * Shows the answer card for an exam paper as a five-column grid, lets the user jump back to a
 * chosen question, and submits the answers. Questions come from the PaperInfo passed in the
 * extras, or from the local store if none was passed. Before the grid is filled, each type group
 * gets a header item. Jumps return result code 2 with the question's position. A confirmed submit
 * uploads the stored answers with the elapsed time, opens the report screen and finishes with
 * result code 3.
 */
package com.caldalia.activity.paper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.adapter.PaperAnswerCardAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.PaperInfo.ZYSubContentBean;
import com.caldalia.been.PaperInfo.ZYTiKuKaoShiBean;
import com.caldalia.been.ZYUploadAnswerBean;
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

public class PaperAnswerCardActivity extends BaseActivity implements PaperAnswerCardAdapter.OnAnswerClickListener {
    @BindView(R.id.btn_answer_card_commit)
    Button btnAnswerCardCommit;
    @BindView(R.id.iv_kaoshi_answer_card_back)
    ImageView ivKaoshiAnswerCardBack;
    @BindView(R.id.recy_kaoshi_answer_card)
    RecyclerView recyKaoshiAnswerCard;
    @BindView(R.id.answer_card_multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * Holds this activity; it is used as the context for the local store and the adapter.
     */
    private Context context;
    private PaperInfo paperInfo;
    private PaperAnswerCardAdapter adapter;
    /**
     * time is handed on to the report screen as a string, while kaoshiTime is the int sent back as
     * "time" when jumping to a question.
     */
    private String paperId, time, paperType, score, paperName;
    private int allNum, pass, kaoshiTime;
    private boolean isWrong;
    private boolean isAnalysis;
    private String answerMode;
    private boolean isRecords;
    private String recordId;
    //提交答案
    AnswerCommitter submitter;
    /**
     * Only read from the extras and forwarded unchanged to the report screen.
     */
    private int fourColumnId = 0;
    //是否包含小题
    private boolean hasSubQuestions = false;
    /**
     * Only passed to the adapter constructor.
     */
    private boolean isError = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.paper_activity_answer_card);
        AppManager.getInstance().addActivity(this);
        context = this;
        // initData reads paperId, isAnalysis and paperInfo, so the extras must be read here,
        // before initData runs.
        readIntentExtras(getIntent().getExtras());
    }

    @Override
    public void initData() {
        // onRequestSuccess below treats any success it receives as the upload reply, so this
        // submitter is the only request source on this screen.
        submitter = new AnswerCommitter(this);
        // In analysis mode the card is read-only and cannot be submitted.
        if (isAnalysis) {
            btnAnswerCardCommit.setVisibility(View.GONE);
        }
        if (null != multipleStatusView) {
            multipleStatusView.showContent();
        }
        // Five cells per row, so ten plain items fill two rows, and each full-width item takes a
        // row of its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = recyKaoshiAnswerCard.getAdapter().getItemViewType(position);
                // 类型0和1占满整行
                switch (itemViewType) {
                    case 0:
                    case 1:
                        return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyKaoshiAnswerCard.setLayoutManager(layoutManager);
        // Integer.valueOf throws NumberFormatException if paperId is not numeric; readIntentExtras
        // defaults it to "0". The query runs even when paperInfo is present, but its result is
        // only used in the else branch.
        Map<Integer, ArrayList<SubjectRecord>> stringStringMap = LocalDao.getQuestionsByType(context, Integer.valueOf(paperId), isWrong);
        adapter = new PaperAnswerCardAdapter(context, isAnalysis, isRecords, isError);
        adapter.setOnAnswerClickListener(this);
        recyKaoshiAnswerCard.setAdapter(adapter);
        // A passed PaperInfo takes precedence over the locally stored records.
        if (paperInfo != null) {
            showQuestionsByType();
        } else {
            // With no stored records the adapter gets no items, so the grid stays empty.
            if (stringStringMap.size() > 0) {
                fillAnswerCard(stringStringMap);
            }

        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRequestSuccess(int typeId, Object data) {
        super.onRequestSuccess(typeId, data);
        // Resets the saved question index for this paper to 0, so that after submitting, the paper
        // reopens at its first question.
        AppPrefs.setIndexValue(Integer.valueOf(paperId), 0);
        // The reply is parsed as JSON, and its rid replaces the recordId that was sent with the
        // upload, so the report opens on the new record.
        recordId = new Gson().fromJson(String.valueOf(data), ZYUploadAnswerBean.class).getRid();
        Intent intent = new Intent(this, PaperReportActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("kaoshi_data", paperInfo);
        b.putString("paperName", paperName);
        b.putString("paperId", paperId);
        b.putString("rId", recordId);
        b.putInt("allNum", allNum);
        b.putString("time", time);
        b.putString("paperType", paperType);
        b.putInt("pass", pass);
        b.putString("ZuoTiMoShi", answerMode);
        b.putInt("IsBaoCun", 0);
        b.putInt("fourColumnId", fourColumnId);
        intent.putExtras(b);
        startActivity(intent);
        // Result code 3 tells the caller the paper was submitted. It is set before finish so that
        // it is delivered.
        setResult(3);
        finish();
    }

    /**
     * Flattens the stored records into one list, with a header before each type group. For
     * example, {1:[a,b], 2:[c]} becomes [H, a, b, H, c], where H is a blank record with selected
     * set to true. A null entry ends the method before the adapter is updated.
     */
    private void fillAnswerCard(Map<Integer, ArrayList<SubjectRecord>> stringStringMap) {
        Iterator<Map.Entry<Integer, ArrayList<SubjectRecord>>> entries = stringStringMap.entrySet().iterator();
        ArrayList<SubjectRecord> leiConfigs = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<Integer, ArrayList<SubjectRecord>> entry = entries.next();
            if (entry == null) {
                return;
            }
            SubjectRecord configsTitle = new SubjectRecord();
            configsTitle.selected = true;
                /* 添加标题*/
            leiConfigs.add(configsTitle);
            leiConfigs.addAll(entry.getValue());
        }
        adapter.setQuestionItems(leiConfigs);
    }

    /**
     * Does the same as fillAnswerCard for PaperInfo questions, marking each header with
     * setTitle(true). An empty grouping gives the adapter an empty list.
     */
    private void showQuestionsByType() {
        Map<String, ArrayList<ZYTiKuKaoShiBean>> stringArrayListMap = groupQuestionsByType(paperInfo);
        Iterator<Map.Entry<String, ArrayList<ZYTiKuKaoShiBean>>> entries = stringArrayListMap.entrySet().iterator();
        ArrayList<ZYTiKuKaoShiBean> leiConfigs = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<String, ArrayList<ZYTiKuKaoShiBean>> entry = entries.next();
            if (entry == null) {
                return;
            }
            ZYTiKuKaoShiBean configsTitle = new ZYTiKuKaoShiBean();
            configsTitle.setTitle(true);
            /* 添加标题*/
            leiConfigs.add(configsTitle);
            leiConfigs.addAll(entry.getValue());
        }
        adapter.setQuestions(leiConfigs);
    }

    private void submitAnswers() {
        // Without a connection, the user is told and nothing is sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // The pattern has whole-second precision and must match the format in which AppPrefs
        // stores the start time; otherwise the parse below fails.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        String commitTime = format1.format(new Date(System.currentTimeMillis()));
        JSONArray questions_answers;
        try {
            // A non-numeric paperId makes the upload send an empty answer array with a count of 0.
            questions_answers = LocalDao.buildAnswerJson(context, Integer.valueOf(paperId));
        } catch (NumberFormatException e) {
            questions_answers = new JSONArray();
        }

        // Both times are parsed with the same pattern, so the difference is in whole seconds. For
        // example, a start of 10:00:00 and a commit of 10:05:30 on the same day give (330000 ms) /
        // 1000 = 330.
        try {
            Date tempDate = format1.parse(commitTime);
            Date today = format1.parse(AppPrefs.getStartTime());
            long now = tempDate.getTime();
            long last = today.getTime();
            long timer = (now - last) / 1000;

            submitter.commitPaperAnswers(0, AppPrefs.getStartTime(), commitTime, paperId, questions_answers,
                    0, questions_answers.length(), answerMode, timer + "", recordId);
        } catch (ParseException e) {
            // If the stored start time cannot be parsed, the upload is still sent, with an empty
            // duration.
            submitter.commitPaperAnswers(0, AppPrefs.getStartTime(), commitTime, paperId, questions_answers,
                    0, questions_answers.length(), answerMode, "", recordId);
        }
    }

    @OnClick({R.id.iv_kaoshi_answer_card_back, R.id.btn_answer_card_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_kaoshi_answer_card_back:
                finish();
                break;
            case R.id.btn_answer_card_commit:
                // Submitting needs an explicit confirmation. The negative button does nothing in
                // its handler, and only the positive button calls submitAnswers.
                new DialogBuilder(context).createAlertDialog().setMessage("确认交卷吗？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setPositiveButton("交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitAnswers();
                    }
                }).show(true);
                break;
        }
    }

    /**
     * 处理传过来的参数
     */
    public void readIntentExtras(Bundle b) {
        // Needs a non-null extras bundle. String and int defaults cover missing keys, but
        // paperInfo, time, paperType and score may stay null.
        paperInfo = (PaperInfo) b.getSerializable("kaoshi_data");
        paperId = b.getString("paperId", "0");
        recordId = b.getString("rId", "0");
        allNum = b.getInt("allNum", 0);
        time = b.getString("time");
        kaoshiTime = b.getInt("kaoshiTime", 0);
        paperType = b.getString("paperType");
        score = b.getString("score");
        pass = b.getInt("pass", 0);
        isWrong = b.getBoolean("isWrong", false);
        isAnalysis = b.getBoolean("isJieXi", false);
        paperName = b.getString("paperName", "");
        // Answer mode defaults to "3" when the caller does not give one.
        answerMode = b.getString("ZuoTiMoShi", "3");
        isRecords = b.getBoolean("isRecords", false);
        hasSubQuestions = b.getBoolean("isHasXiaoTi", false);
        isError = b.getBoolean("isError", false);
        // Passing the field itself as the default keeps 0 when the key is absent.
        fourColumnId = b.getInt("fourColumnId", fourColumnId);
    }

    /**
     * Groups the paper's questions by type id, keeping type ids in first-seen order, and renumbers
     * them in group order. For example, with types [X, Y, X] and hasSubQuestions set, the numbers
     * are X(q1)=1, X(q3)=2, Y(q2)=3. A null or empty question list returns an empty map.
     */
    private Map<String, ArrayList<ZYTiKuKaoShiBean>> groupQuestionsByType(PaperInfo kaoshi) {
        Map<String, String> typeMap;
        Map<String, ArrayList<ZYTiKuKaoShiBean>> stringArraylistMap;
        if (kaoshi != null && kaoshi.getQuestions() != null && kaoshi.getQuestions().size() > 0) {
            stringArraylistMap = new LinkedHashMap<>();
            typeMap = new LinkedHashMap<>();
            // The first pass stores each question's 1-based position in the paper and collects the
            // distinct type ids. The LinkedHashMap keeps them unique and in insertion order.
            for (int i = 0; i < kaoshi.getQuestions().size(); i++) {
                ZYTiKuKaoShiBean tiMu = kaoshi.getQuestions().get(i);
                tiMu.setcurrentTiMu(i + 1);
                typeMap.put(tiMu.getTypeLeiId(), tiMu.getTypeLeiId());
            }
            // One counter runs across all groups, so numbering continues from one type to the next
            // instead of restarting.
            int num = 1;
            for (Map.Entry entry : typeMap.entrySet()) {
                ArrayList<ZYTiKuKaoShiBean> list = new ArrayList<>();
                for (int i = 0; i < kaoshi.getQuestions().size(); i++) {
                    ZYTiKuKaoShiBean tiMu = kaoshi.getQuestions().get(i);
                    if (TextUtils.equals(tiMu.getTypeLeiId(), (String) entry.getValue())) {
                        // A question with sub-content is replaced by one new bean per
                        // sub-question, and each bean takes the next number. The parent bean
                        // itself is not added to the list.
                        if (tiMu.getSbjSubContentList() != null) {
                            // 按小题拆分，上次答案以分号分隔，依次对应各小题
                            List<String> lastAnswers = new ArrayList<String>();
                            if (!TextUtils.isEmpty(tiMu.getLastAnswer())) {
                                lastAnswers = StringUtils.split(tiMu.getLastAnswer(), ";");
                            }

                            for (int j = 0; j < tiMu.getSbjSubContentList().size(); j++) {
                                ZYTiKuKaoShiBean bean = new ZYTiKuKaoShiBean();
                                ZYSubContentBean kaoShiTiMuContent = tiMu.getSbjSubContentList().get(j);
                                bean.setTitle(false);
                                bean.setSbjTypeName(tiMu.getSbjTypeName());
                                bean.setTiHao(num + "");
                                num++;
                                bean.setXiaoTi(true);
                                bean.setAnswer(kaoShiTiMuContent.getAnswer());
                                bean.setSbjId(kaoShiTiMuContent.getSbjId());
                                bean.setSbjType(kaoShiTiMuContent.getSbjType());
                                // Only the last character of the i-th stored answer is converted
                                // through optionToIndex. For example, "1A;2C" gives sub-question 0
                                // the index of "A" and sub-question 1 the index of "C".
                                // Sub-questions beyond the split length get no stored answer.
                                if (lastAnswers.size() > j) {
                                    // 取该小题答案的最后一个字符
                                    String letter = AppConstants.optionToIndex(lastAnswers.get(j).substring(lastAnswers.get(j).length() - 1, lastAnswers.get(j).length())) + "";
                                    bean.setLastAnswer(letter);
                                }
                                // If no stored answer was set, the sub-question's own user answer
                                // is used instead.
                                if (TextUtils.isEmpty(bean.getLastAnswer()) && !TextUtils.isEmpty(kaoShiTiMuContent.getUserAnswer())) {
                                    bean.setLastAnswer(kaoShiTiMuContent.getUserAnswer());
                                }
                                list.add(bean);
                            }
                        } else {
                            // Plain questions are renumbered only when the paper has
                            // sub-questions; otherwise they keep their existing number and do not
                            // advance the counter.
                            if (hasSubQuestions) {
                                tiMu.setTiHao(num + "");
                                num++;
                                list.add(tiMu);
                            } else {
                                list.add(tiMu);
                            }
                        }

                    }
                }
                stringArraylistMap.put((String) entry.getValue(), list);
            }
        } else {
            // An empty map makes showQuestionsByType set an empty list.
            stringArraylistMap = new HashMap<>();
            return stringArraylistMap;
        }
        return stringArraylistMap;
    }

    @Override
    public void onOptionClick(SubjectRecord answerRecord, String currentIndex) {
        Intent intent = new Intent();
        // currentIndex comes in as a string and must be numeric, or Integer.valueOf throws.
        intent.putExtra("currentIndex", Integer.valueOf(currentIndex));
        // On this path, paperId is taken from the clicked record's titleId, not from this screen's
        // paperId.
        intent.putExtra("paperId", answerRecord.titleId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("allNum", allNum);
        intent.putExtra("time", kaoshiTime);
        // Result code 2 asks the caller to jump to the chosen question; code 3 is used for a
        // submit.
        setResult(2, intent);
        finish();
    }

    @Override
    public void onQuestionClick(ZYTiKuKaoShiBean tiMu, int index) {
        Intent intent = new Intent();
        int tiMuId = tiMu.getSbjId();
        intent.putExtra("currentIndex", index);
        intent.putExtra("datika_sbjId", tiMuId);
        // Unlike onOptionClick, this path also sends the question's sbjId and uses this screen's
        // paperId, parsed to an int.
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
        // Pairs with onPause to give the analytics library this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

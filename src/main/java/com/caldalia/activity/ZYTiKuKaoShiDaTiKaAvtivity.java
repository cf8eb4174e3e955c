/*
 * Shows the exam's questions as rows of numbered grid cells, one row per question type, with each
 * cell highlighted when its question has an answer. initData reads the Intent extras into fields
 * and picks a source. A passed PaperInfo is grouped by sbjType and shown through
 * QuestionGridAdapter; otherwise stored records from LocalDao are shown through AnswerCardAdapter.
 * Tapping a cell sends result code 2 with that question's number and sbjId to the caller and
 * finishes. The commit button confirms in a dialog and then opens the report activity with the
 * same extras.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.customview.MyGridView;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZYTiKuKaoShiDaTiKaAvtivity extends Activity {
    /**
     * Set to this activity in onCreate; the inner adapters use it for inflaters, resources and
     * LocalDao lookups, so they only work after onCreate.
     */
    private Context context;
    @BindView(R.id.kaoshi_datika_list_back)
    LinearLayout backImage;
    @BindView(R.id.datike_title)
    TextView titleText;
    @BindView(R.id.kaoshi_datika_commit)
    Button commitBut;
    @BindView(R.id.kaoshi_datika_title)
    TextView paperNameText;
    @BindView(R.id.kaoshi_datika_list)
    RecyclerView datikaListView;
    /**
     * Filled once in initData from the Intent; missing int extras become 0, and the click handlers
     * later send these values on unchanged.
     */
    private int paperId, rId, pass, allNum, kaoshiTime;
    private PaperInfo paperInfo;
    private String paperName, time, paperType, score;
    private boolean isWrong, isJieXi;
    private String pendingText;
    private int pendingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        context = this;
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_kaoshi_datika_layout);
        PushAgent.getInstance(this).onAppStart();
        // initData must follow setContentView, because ButterKnife.bind there looks up the
        // @BindView ids in the inflated layout and throws for any missing required view.
        initData();
    }

    private void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Absent when the caller passes no paper; a null here selects the stored-records path
        // below.
        paperInfo = (PaperInfo) intent.getSerializableExtra("kaoshi_data");
        paperId = intent.getIntExtra("paperId", 0);
        rId = intent.getIntExtra("rId", 0);
        paperName = intent.getStringExtra("paperName");
        allNum = intent.getIntExtra("allNum", 0);
        time = intent.getStringExtra("time");
        kaoshiTime = intent.getIntExtra("kaoshiTime", 0);
        paperType = intent.getStringExtra("paperType");
        score = intent.getStringExtra("score");
        pass = intent.getIntExtra("pass", 0);
        // isWrong only changes which stored records LocalDao returns; isJieXi changes the title,
        // the commit button and how cells decide they are answered.
        isWrong = intent.getBooleanExtra("isWrong", false);
        isJieXi = intent.getBooleanExtra("isJieXi", false);
        // With the commit button gone in isJieXi mode, the submit dialog in onClick cannot be
        // opened.
        if (isJieXi) {
            titleText.setText("解析卡");
            commitBut.setVisibility(View.GONE);
        }
        paperNameText.setText(paperName);

        datikaListView.setLayoutManager(new LinearLayoutManager(context));
        datikaListView.setItemAnimator(new DefaultItemAnimator());
        // Records come back grouped under Integer keys, and each list becomes one row in
        // showAnswerCards.
        Map<Integer, ArrayList<SubjectRecord>> answerRecordMap = LocalDao.getQuestionsByType(context, paperId, isWrong);

        // PaperInfo takes priority over stored records; if neither is present, no adapter is set
        // and the list stays empty.
        if (paperInfo != null) {
            showPaperQuestions(paperInfo);
        } else if (answerRecordMap.size() > 0) {
            showAnswerCards(answerRecordMap);
        }

        // Finishing without setResult gives the caller RESULT_CANCELED, so no question is
        // selected.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.kaoshi_datika_commit)
    public void onClick(View view) {
        // Nothing is sent until the positive button is pressed; the cancel handler is empty.
        new DialogBuilder(context).createAlertDialog()
                .setMessage("确认交卷吗？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton("交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The report screen gets the String time extra under "time", while cell
                        // taps send the int kaoshiTime under the same key.
                        Intent intent = new Intent(ZYTiKuKaoShiDaTiKaAvtivity.this, ZYTiKuKaoShiReportAvtivity.class);
                        intent.putExtra("kaoshi_data", paperInfo);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("rId", rId);
                        intent.putExtra("paperType", paperType);
                        intent.putExtra("paperName", paperName);
                        intent.putExtra("allNum", allNum);
                        intent.putExtra("time", time);
                        intent.putExtra("score", score);
                        intent.putExtra("pass", pass);
                        startActivity(intent);
                        // Finishing here keeps this screen from reappearing when the user goes
                        // back from the report.
                        finish();
                    }
                }).setCancelable(true).show(true);
    }

    /**
     * Rows follow the LinkedHashMap order from groupQuestionsByType, so types appear in the order
     * they first occur in the paper. If any question in a group has a sub-content list, the grid
     * shows all sub-contents of that group flattened, and questions without one get no cell. For
     * example, a group with question A (no sub-contents) and question B (three sub-contents) shows
     * three cells.
     */
    public void showPaperQuestions(PaperInfo pager) {
        Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestions = groupQuestionsByType(pager);
        Set<Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> sets = groupQuestions.entrySet();
        Iterator<Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> iterator;
        iterator = sets.iterator();
        List<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> datas = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> next = iterator.next();
            if (next == null) {
                return;
            }
            datas.add(next.getValue());
        }
        CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> adapter =
                new CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>>(context, R.layout.activity_kaoshi_datika_item, datas) {
                    @Override
                    protected void convert(ViewHolder holder, final ArrayList<PaperInfo.ZYTiKuKaoShiBean> zyTiKuKaoShiBeen, int position) {
                        TextView tView = ((TextView) holder.getView(R.id.datika_type_text));
                        // get(0) has an element because groupQuestionsByType only creates a type
                        // key from a question of that type, so no group list is empty.
                        tView.setText(zyTiKuKaoShiBeen.get(0).getSbjTypeName());
                        ArrayList<PaperInfo.ZYSubContentBean> subContentBeen = new ArrayList<>();
                        boolean hasSubContent = false;
                        for (int i = 0; i < zyTiKuKaoShiBeen.size(); i++) {
                            PaperInfo.ZYTiKuKaoShiBean bean = zyTiKuKaoShiBeen.get(i);
                            if (bean.getSbjSubContentList() != null) {
                                for (int j = 0; j < bean.getSbjSubContentList().size(); j++) {
                                    subContentBeen.add(bean.getSbjSubContentList().get(j));
                                }
                                hasSubContent = true;

                            }
                        }
                        QuestionGridAdapter gridAdapter;
                        // The choice of list here must match the list read in onItemClick below,
                        // since the grid position indexes whichever list the adapter was built
                        // from.
                        if (!hasSubContent) {
                            gridAdapter = new QuestionGridAdapter(zyTiKuKaoShiBeen);
                        } else {
                            gridAdapter = new QuestionGridAdapter(true, subContentBeen);
                        }
                        MyGridView questionGridView = ((MyGridView) holder.getView(R.id.datika_gridview));
                        questionGridView.setAdapter(gridAdapter);
                        // hasSubContent is reassigned in the loop, so the anonymous listener
                        // captures this final copy.
                        final boolean finalHasSubContent = hasSubContent;
                        final ArrayList<PaperInfo.ZYSubContentBean> finalSubContentBeen = subContentBeen;
                        questionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                                Intent intent = new Intent(ZYTiKuKaoShiDaTiKaAvtivity.this, ZYTiKuKaoShiAvtivity.class);
                                TextView indexNumText = (TextView) view.findViewById(R.id.datika_gridview_answer);
                                int sbjId = 0;
                                if (!finalHasSubContent) {
                                    sbjId = zyTiKuKaoShiBeen.get(index).getSbjId();
                                } else {
                                    sbjId = finalSubContentBeen.get(index).getSbjId();
                                }
                                // The cell's text is parsed back into currentIndex; this needs the
                                // text to be a plain integer, as QuestionGridAdapter sets from
                                // data2.
                                Integer currentIndex = Integer.valueOf(indexNumText.getText().toString());
                                intent.putExtra("currentIndex", currentIndex);
                                intent.putExtra("datika_sbjId", sbjId);
                                intent.putExtra("paperId", paperId);
                                intent.putExtra("paperType", paperType);
                                intent.putExtra("paperName", paperName);
                                intent.putExtra("allNum", allNum);
                                intent.putExtra("time", kaoshiTime);
                                // Result code 2 hands the chosen question back to the activity
                                // that started this one for a result; here "time" carries the int
                                // kaoshiTime.
                                setResult(2, intent);
                                finish();
                            }
                        });
                    }
                };
        datikaListView.setAdapter(adapter);
    }

    /**
     * Works in two passes. The first numbers each question 1 to n in paper order and records each
     * distinct sbjType in first-seen order; re-putting an existing LinkedHashMap key keeps its
     * position. The second pass scans all questions once per type, collecting matches in paper
     * order. For example, types [1, 2, 1, 3] give keys 1, 2, 3, with group 1 holding questions 1
     * and 3, group 2 holding question 2 and group 3 holding question 4. A null or empty question
     * list returns an empty HashMap, so no rows are shown.
     */
    private Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestionsByType(PaperInfo pager) {
        Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestions = null;
        if (pager != null && pager.getQuestions() != null
                && pager.getQuestions().size() > 0) {
            groupQuestions = new LinkedHashMap<>();
            PaperInfo.ZYTiKuKaoShiBean question = null;
            Map<Integer, Integer> type = new LinkedHashMap<>();
            for (int i = 0; i < pager.getQuestions().size(); i++) {
                question = (PaperInfo.ZYTiKuKaoShiBean) pager.getQuestions().get(i);
                // This writes the 1-based number into the beans inside the passed PaperInfo
                // itself.
                question.setcurrentTiMu(i + 1);
                type.put(question.getSbjType(), question.getSbjType());
            }
            for (Map.Entry<Integer, Integer> map : type.entrySet()) {
                ArrayList<PaperInfo.ZYTiKuKaoShiBean> dtList = new ArrayList<>();
                for (int i = 0; i < pager.getQuestions().size(); i++) {
                    question = (PaperInfo.ZYTiKuKaoShiBean) pager.getQuestions().get(i);
                    // intValue() makes this a numeric comparison rather than one between Integer
                    // references.
                    if (question.getSbjType() == map.getValue().intValue()) {
                        dtList.add(question);
                    }
                }
                groupQuestions.put(map.getValue(), dtList);
            }
        } else {
            groupQuestions = new HashMap<>();
        }

        return groupQuestions;
    }

    /**
     * Keys and lists are taken in the map's iteration order, and each list becomes one row titled
     * by its first record's titleTypeName.
     */
    public void showAnswerCards(Map<Integer, ArrayList<SubjectRecord>> groupSubjectRecords) {
        Set<Map.Entry<Integer, ArrayList<SubjectRecord>>> answerRecordSet = groupSubjectRecords.entrySet();
        Iterator<Map.Entry<Integer, ArrayList<SubjectRecord>>> iterator;
        iterator = answerRecordSet.iterator();
        List<Integer> datas = new ArrayList<>();
        List<ArrayList<SubjectRecord>> answerCards = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<SubjectRecord>> next = iterator.next();
            if (next == null) {
                return;
            }
            datas.add(next.getKey());
            answerCards.add(next.getValue());
        }

        CommonAdapter<ArrayList<SubjectRecord>> adapter = new CommonAdapter<ArrayList<SubjectRecord>>(context, R.layout.activity_kaoshi_datika_item, answerCards) {
            @Override
            protected void convert(ViewHolder holder, final ArrayList<SubjectRecord> answerRecords, int position) {
                TextView tView = ((TextView) holder.getView(R.id.datika_type_text));
                // An empty group returns before a title or grid is set, so that row shows only the
                // layout's defaults.
                if (answerRecords.size() == 0) return;
                tView.setText(answerRecords.get(0).titleTypeName);
                AnswerCardAdapter cardAdapter = new AnswerCardAdapter(answerRecords);
                MyGridView answerGridView = ((MyGridView) holder.getView(R.id.datika_gridview));
                answerGridView.setAdapter(cardAdapter);
                answerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        Intent intent = new Intent(ZYTiKuKaoShiDaTiKaAvtivity.this, ZYTiKuKaoShiAvtivity.class);
                        TextView indexNumText = (TextView) view.findViewById(R.id.datika_gridview_answer);
                        // Parsed from the cell text, which AnswerCardAdapter sets from the
                        // record's data2.
                        Integer currentIndex = Integer.valueOf(indexNumText.getText().toString());
                        intent.putExtra("currentIndex", currentIndex);
                        // The chosen question goes back under "datika_sbjId", as from the question grid.
                        intent.putExtra("datika_sbjId", answerRecords.get(index).serverId);
                        intent.putExtra("paperType", paperType);
                        intent.putExtra("paperName", paperName);
                        intent.putExtra("allNum", allNum);
                        intent.putExtra("time", kaoshiTime);
                        // Same result code as the question grid, so the caller treats both paths
                        // alike.
                        setResult( 2,intent);
                        finish();
                    }
                });
            }
        };
        datikaListView.setAdapter(adapter);
    }


    /**
     * Grid cells for stored answer records. Each cell shows the record's question number (data2) and is
     * highlighted when answered.
     */
    private class AnswerCardAdapter extends BaseAdapter {

        /**
         * Held by reference; getCount and getView read the same list the row was bound with.
         */
        private ArrayList<SubjectRecord> answerRecords;
        private LayoutInflater inflater;

        private AnswerCardAdapter(ArrayList<SubjectRecord> answerRecords) {

            this.answerRecords = answerRecords;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return answerRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return answerRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // GridView passes back recycled cells; text, background and color are all reset
                // below on every bind, so a reused cell keeps no state from its last position.
                convertView = inflater.inflate(R.layout.activity_kaoshi_datika_gridview_item, null);
            }
            TextView answer_btn = (TextView) convertView.findViewById(R.id.datika_gridview_answer);
            answer_btn.setText(String.valueOf(answerRecords.get(position).data2));
            // titleType 4 or below counts as answered unless answer is "-1"; above 4, answered
            // means a non-empty answer. For example, titleType 2 with "-1" keeps the plain shape,
            // and titleType 5 with "B" is highlighted.
            if ((answerRecords.get(position).titleType <= 4 && !answerRecords.get(position).answer.equals("-1")) ||
                    (answerRecords.get(position).titleType > 4 && !answerRecords.get(position).answer.equals(""))) {
                answer_btn.setBackgroundResource(R.drawable.kaoshi_select_answer_shape);
                answer_btn.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                answer_btn.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                answer_btn.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
            }
            return convertView;
        }
    }

    private class QuestionGridAdapter extends BaseAdapter {

        private ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions;
        private ArrayList<PaperInfo.ZYSubContentBean> subContents;
        private LayoutInflater inflater;
        /**
         * Only one of questions or subContents is filled, and this flag tells getCount, getItem
         * and getView which one to read.
         */
        private boolean useSubContents = false;

        private QuestionGridAdapter(ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions) {
            // A null list becomes an empty one, so getCount returns 0 and the grid shows no cells.
            if (questions != null) {
                this.questions = questions;
            } else {
                this.questions = new ArrayList<>();
            }
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private QuestionGridAdapter(boolean useSubContents, ArrayList<PaperInfo.ZYSubContentBean> subContents) {
            if (subContents != null) {
                this.subContents = subContents;
            } else {
                this.subContents = new ArrayList<>();
            }
            // The flag, not which constructor ran, decides the list the other methods read.
            this.useSubContents = useSubContents;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return useSubContents ? subContents.size() : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return useSubContents ? subContents.get(position) : questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_kaoshi_datika_gridview_item, null);
            }
            TextView answer_btn = (TextView) convertView.findViewById(R.id.datika_gridview_answer);

            if (!useSubContents) {
                // The number comes from the saved row per sbjId rather than from the grid position,
                // so it matches the numbering used elsewhere in the exam.
                answer_btn.setText(String.valueOf(LocalDao.getQuestion(context, questions.get(position).getSbjId()).data2));
                boolean finished = false;
                // In isJieXi mode a cell counts as answered when the bean's userAnswer is non-null
                // and non-empty; otherwise the stored record decides.
                if (isJieXi) {
                    finished = questions.get(position).getUserAnswer() != null && questions.get(position).getUserAnswer().length() > 0;
                } else {
                    // One database lookup per cell each time it is bound.
                    SubjectRecord record = LocalDao.getQuestion(context, questions.get(position).getSbjId());
                    // && binds tighter than ||, so this is (titleType at most 4 and answer not
                    // "-1") or (titleType above 4 and answer non-empty); TextUtils.isEmpty also
                    // counts a null answer as empty.
                    finished = record.titleType <= 4 && !record.answer.equals("-1") ||
                            record.titleType > 4 && !TextUtils.isEmpty(record.answer);
                }
                if (finished) {
                    answer_btn.setBackgroundResource(R.drawable.kaoshi_select_answer_shape);
                    answer_btn.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    answer_btn.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    answer_btn.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
                }
            } else {
                // Mirrors the question branch but keys the number and answered state on the
                // sub-content's sbjId.
                PaperInfo.ZYSubContentBean bean = subContents.get(position);
                answer_btn.setText(String.valueOf(LocalDao.getQuestion(context, bean.getSbjId()).data2));
                boolean finished = false;
                if (isJieXi) {
                    finished = bean.getUserAnswer() != null && bean.getUserAnswer().length() > 0;
                } else {
                    SubjectRecord record = LocalDao.getQuestion(context, bean.getSbjId());
                    finished = record.titleType <= 4 && !record.answer.equals("-1") ||
                            record.titleType > 4 && !TextUtils.isEmpty(record.answer);
                }
                if (finished) {
                    answer_btn.setBackgroundResource(R.drawable.kaoshi_select_answer_shape);
                    answer_btn.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    answer_btn.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    answer_btn.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
                }

            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are kept paired, so the analytics session for this
        // screen opens and closes with its visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

/*
 * Shows the report for one finished exam record: the score passed in by the caller, an objective
 * total and accuracy worked out from the loaded paper, and one answer-sheet grid per question
 * type. onCreate reads the intent extras and asks ExamRecordPresenter to load the paper.
 * onPaperLoaded then stores the paper and its id, queues a local save of every question on a
 * one-thread executor, fills the score views and builds the grouped list. The grid cells take
 * their labels from the data2 numbers those saves write through LocalDao. Tapping a cell or either
 * review button opens ZYTiKuKaoShiRecordAvtivity with the whole paper or only its wrong answers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.customview.MyGridView;
import com.caldalia.presenter.ExamRecordPresenter;
import com.caldalia.contract.ExamContract;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.JsonUtil;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZYTiKuKaoShiHistoryReportAvtivity extends Activity implements View.OnClickListener , ExamContract.ExamView {

    @BindView(R.id.kaoshi_report_time_text)
    TextView reportTimeText;

    @BindView(R.id.kaoshi_report_defen)
    TextView reportDeFenText;

    @BindView(R.id.kaoshi_paper_time_text)
    TextView paperTimeText;

    @BindView(R.id.kaoshi_report_zongfen)
    TextView reportZongFenText;

    @BindView(R.id.kaoshi_wrong_jiexi)
    Button wrongJixiBut ;

    @BindView(R.id.kaoshi_all_jiexi)
    TextView wrongAllBut ;
    @BindView(R.id.kaosh_accuracy_text)
    TextView accuracyText;
    @BindView(R.id.kaoshi_report_img)
    ImageView reportImg;

    @BindView(R.id.kaoshi_report_list)
    RecyclerView reportListView ;

    @BindView(R.id.kaoshi_report_list_back)
    LinearLayout backImage ;

    /**
     * score is read once from the "defen" extra and never recomputed; totalScore is set in
     * onPaperLoaded from objective questions only.
     */
    private double score , totalScore ;
    /**
     * paperId starts as the "PaperId" extra and is replaced by the loaded paper's id in
     * onPaperLoaded; later screens and the local records use whichever value is current.
     */
    private String paperId , reportTime , useTime , paperTypeName , paperName ;
    private int examRecordId ;
    private ExamRecordPresenter paperPresenter ;
    private CustomProgressDialog loadingDialog ;
    private Context context ;
    private PaperInfo paperInfo ;
    private String userNo , remark  ;
    /**
     * One worker thread, so the save tasks run one after another in the order they were queued.
     * This makes the running number in completedCount predictable.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * completedCount is only changed inside the save tasks and supplies the data2 number of each
     * local record.
     */
    private int questionCounter , classId , completedCount , pendingCount ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        // Registers this screen with AppManager, the same registry the next three calls use to
        // close other screens by class.
        AppManager.getInstance().addActivity(this);
        // Exam screens left open are closed.
        AppManager.getInstance().finishActivityOfClass(ZYTiKuKaoShiAvtivity.class);
        AppManager.getInstance().finishActivityOfClass(ZYTiKuKaoShiDaTiKaAvtivity.class);
        AppManager.getInstance().finishActivityOfClass(ZYTiKuKaoShiRecordAvtivity.class);
        context = this ;

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // the window content.
        setContentView(R.layout.activity_kaoshi_report_layout) ;

        PushAgent.getInstance(this).onAppStart();
        initViews() ;
    }

    private void initViews() {
        ButterKnife.bind(this) ;
        loadingDialog = new CustomProgressDialog(context);
        reportListView.setLayoutManager(new LinearLayoutManager(context));
        reportListView.setItemAnimator(new DefaultItemAnimator());

        wrongJixiBut.setOnClickListener(this);
        wrongAllBut.setOnClickListener(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing extra gives 0.
        examRecordId = getIntent().getIntExtra("ExamRecordId" , 0) ;
        paperId = getIntent().getStringExtra("PaperId" ) ;
        reportTime = getIntent().getStringExtra("reportTime") ;
        paperTypeName = getIntent().getStringExtra("paperTypeName") ;
        paperName = getIntent().getStringExtra("paperName") ;
        // The "defen" extra must be a numeric string; a missing or non-numeric value makes
        // Double.valueOf throw and onCreate fail.
        score = Double.valueOf(getIntent().getStringExtra("defen")) ;

        reportTimeText.setText(reportTime);
        useTime = getIntent().getStringExtra("useTime") ;
        paperTimeText.setText(useTime);

        paperPresenter = new ExamRecordPresenter(Integer.valueOf(paperId) , this) ;
        // The PaperId extra must be an integer string. onPaperLoaded later overwrites paperId with
        // the id from the loaded paper.
        paperPresenter.loadPaper(examRecordId);

        // The network check only shows a toast; the paper load was already requested above and is
        // not cancelled.
        if (!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this , R.string.play_no_connect , Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {

        // Only the two review buttons use this listener. The switch below decides what goes into
        // "kaoshi_data", and the default branch leaves it out.
        Intent intent = new Intent(this , ZYTiKuKaoShiRecordAvtivity.class) ;
        // Until onPaperLoaded has delivered data, an empty PaperInfo is passed, so the next screen
        // still gets a non-null extra.
        if(paperInfo == null){
            paperInfo = new PaperInfo() ;
        }

        switch (view.getId()){
            case R.id.kaoshi_all_jiexi:
                intent.putExtra("kaoshi_data" , paperInfo);
                break;
            case R.id.kaoshi_wrong_jiexi:
                // Keep only wrongly answered questions (and wrongly answered sub-questions)
                PaperInfo kaoShiBean = new PaperInfo() ;
                List<PaperInfo.ZYTiKuKaoShiBean> questionList = new ArrayList<>() ;
                for (int i = 0 ; i < paperInfo.getQuestions().size() ; i++){
                    PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i) ;
                    // A question with sub-questions is always kept, as a copy whose sub-question
                    // list is cut down to the wrong ones, so the loaded paper keeps them all. That
                    // list can end up empty.
                    if(question.getSbjSubContentList() != null){
                        question = (PaperInfo.ZYTiKuKaoShiBean) JsonUtil.fromJson(JsonUtil.toJson(question), PaperInfo.ZYTiKuKaoShiBean.class);
                        List<PaperInfo.ZYSubContentBean> subQuestionList  = new ArrayList<>() ;
                        for (int j = 0 ; j < question.getSbjSubContentList().size() ; j++){
                            PaperInfo.ZYSubContentBean subQ = question.getSbjSubContentList().get(j) ;
                            // TextUtils.equals treats two nulls as equal, so an unanswered item
                            // counts as wrong unless its answer is also null.
                            if(!TextUtils.equals(subQ.getUserAnswer(), subQ.getAnswer())){
                                subQuestionList.add(subQ) ;
                            }
                        }
                        question.setSbjSubContentList(subQuestionList);
                        questionList.add(question) ;
                    }else{
                        // Plain questions follow the same rule but are added as they are, without
                        // a copy.
                        if(!TextUtils.equals(question.getUserAnswer(), question.getAnswer())){

                            questionList.add(question) ;
                        }
                    }
                }
                // Only the paper id, the record id and the filtered questions are set on the new
                // PaperInfo here.
                kaoShiBean.setPaperId(paperId);
                kaoShiBean.setExamRecordId(examRecordId);
                kaoShiBean.setQuestions(questionList);
                intent.putExtra("kaoshi_data" , kaoShiBean);
                break;
            default:
                break;
        }
        intent.putExtra("paperName" , paperName);
        intent.putExtra("paperTypeName" , paperTypeName);
        // Integer.valueOf throws if paperId is null or is not an integer string, and that includes
        // the id taken from the loaded paper.
        intent.putExtra("paperId" , Integer.valueOf(paperId)) ;
        intent.putExtra("examRecordId" , examRecordId);
        startActivity(intent);

    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context , "正在加载" , true , null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onPaperLoaded(PaperInfo paperInfo) {
        // After onDestroy shuts the executor, execute would throw RejectedExecutionException, so a
        // result that arrives that late is ignored.
        if (executor.isShutdown()) {
            return;
        }
        this.paperInfo = paperInfo;
        // paperId has to be updated before saveAnswers, because the queued tasks read it for each
        // record's titleId.
        this.paperId = paperInfo.getPaperId();
        saveAnswers();

        // Subjective questions add nothing to the total. For example, objective scores 2, 2 and 6
        // plus a subjective 10 give 10.0.
        totalScore = computeScore(paperInfo);
        reportZongFenText.setText("总分 "+totalScore);
        reportDeFenText.setText(String.valueOf(score));
        DecimalFormat df = new DecimalFormat("0.00") ;
        // A total of zero, for example on a paper with only subjective questions, shows 0% and the
        // failed image and skips the division.
        if(totalScore <= 0){
            accuracyText.setText("0%");
            reportImg.setImageResource(R.drawable.new_report_failed_night);
        }else{
            // Example: 45 out of 60 gives 75, shown as "75.00%" with the normal image; 48 out of
            // 60 gives 80.00 and the smiling image; a score of 0 always gets the failed image.
            double precent = score / totalScore * 100;
            accuracyText.setText(df.format(precent) + "%");
            if ((precent < 60 || score == 0)) {
                reportImg.setImageResource(R.drawable.new_report_failed_night);
            } else if (precent < 80) {
                reportImg.setImageResource(R.drawable.new_report_normal_night);
            } else {
                reportImg.setImageResource(R.drawable.new_report_smail_night);
            }
        }

        showReportList(paperInfo);

    }

    // Stores every question and sub-question locally, one at a time on a background thread
    private void saveAnswers() {
        for (int i = 0 ; i < paperInfo.getQuestions().size() ; i++){
            final PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i) ;
            final int index = i ;
            // Each top-level question is queued before its own sub-questions, so the single worker
            // saves a parent first and then its children.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    completedCount ++ ;
                    // index is the question's 1-based position in the paper, passed as text for
                    // currentIndex; completedCount becomes its data2 number.
                    saveQuestionAnswer(question , index +1+"" ,completedCount) ;
                }
            });

            if(question.getSbjSubContentList() != null){
                final List<PaperInfo.ZYSubContentBean> sbjSubContentList = question.getSbjSubContentList() ;
                for (int j = 0 ; j < sbjSubContentList.size() ; j++){
                    final int subIndex = j ;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {

                            final PaperInfo.ZYSubContentBean subContentBean= sbjSubContentList.get(subIndex);
                            // The first sub-question reuses the number just given to its parent.
                            // Example: question 1 with two sub-questions saves the parent as 1,
                            // sub 1 as 1 and sub 2 as 2, and question 2 then gets 3.
                            if(subIndex != 0){
                                completedCount ++ ;
                            }
                            // sortNo restarts at "1" within each parent. The parent's sbjId goes
                            // in as parentSbjId.
                            saveSubAnswer(subContentBean , (subIndex+1)+"" , completedCount ,question.getSbjId()) ;
                        }
                    });
                }
            }
        }
    }
    /**
     * Builds one uncommitted record for a top-level question and inserts it only if LocalDao has
     * no record with its sbjId. When the report is opened again, the first saved record and its
     * data2 number stay.
     */
    private void saveQuestionAnswer(PaperInfo.ZYTiKuKaoShiBean question , String index , int questionIndex){

        SubjectRecord answerRecord = new SubjectRecord() ;
        answerRecord.serverId = question.getSbjId() ;
        answerRecord.titleId = Integer.valueOf(paperId) ;

        // Objective types, 4 and below, start with the answer "-1"; all other types start with an
        // empty answer.
        if(question.getSbjType() <= 4){
            answerRecord.answer = "-1" ;
        }else{
            answerRecord.answer = "" ;
        }

        answerRecord.isCommit = "0" ;

        answerRecord.titleType = question.getSbjType()  ;
        answerRecord.titleTypeName =  question.getSbjTypeName() ;
        answerRecord.currentIndex = index ;
        answerRecord.rightAnswer = question.getAnswer() ;
        answerRecord.explain = question.getExplain() ;
        answerRecord.score = question.getScore() ;
        answerRecord.data2 = questionIndex ;
        // data0 0 marks a top-level record; saveSubAnswer writes 1 there.
        answerRecord.data0 = 0 ;
        // A new SimpleDateFormat is built for each call, using the device's local time zone.
        answerRecord.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) ;
        boolean exist = LocalDao.hasQuestion(context , question.getSbjId()) ;
        if(!exist){
            answerRecord.insert(context);
        }
    }

    /**
     * Same as saveQuestionAnswer, but for one sub-question. It is marked with isSub 1 and subFlag
     * "1", and parentSbjId holds the parent's sbjId. It is skipped when its sbjId is already
     * recorded.
     */
    private void saveSubAnswer(PaperInfo.ZYSubContentBean subBean , String index ,int questionIndex , int parentSbjId){
        SubjectRecord answerRecord = new SubjectRecord() ;
        answerRecord.serverId = subBean.getSbjId() ;
        answerRecord.titleId = Integer.valueOf(paperId) ;

        if(subBean.getSbjType() <= 4){
            answerRecord.answer = "-1" ;
        }else{
            answerRecord.answer = "" ;
        }
        answerRecord.isCommit = "0" ;
        answerRecord.titleType = subBean.getSbjType()  ;
        answerRecord.currentIndex = index ;
        answerRecord.rightAnswer = subBean.getAnswer() ;
        answerRecord.data0 = 1 ;
        answerRecord.data2 = questionIndex ;
        answerRecord.data1 = parentSbjId ;
        answerRecord.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) ;
        boolean exist = LocalDao.hasQuestion(context , subBean.getSbjId()) ;
        if(!exist){
            answerRecord.insert(context) ;
        }
    }

    /**
     * Turns the grouped map into one list row per question type, in the order the types first
     * appear in the paper. Each row holds a grid of answer cells.
     */
    public void showReportList(final PaperInfo kaoshi) {
        final Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> listMap = groupQuestionsByType(kaoshi) ;
        Set<Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> entrySet = listMap.entrySet();
        Iterator<Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>>> it = entrySet.iterator();
        List<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> listData = new ArrayList<>() ;
        while (it.hasNext()) {
            Map.Entry<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> entry = it.next();
            if (entry == null) {
                return;
            }
            ArrayList<PaperInfo.ZYTiKuKaoShiBean> questions = entry.getValue();

            listData.add(questions) ;
        }

        CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> adapter = new CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>>(context, R.layout.activity_kaoshi_datika_item, listData) {

            @Override
            protected void convert(ViewHolder holder, final ArrayList<PaperInfo.ZYTiKuKaoShiBean> bean, int position) {

                TextView textView = (TextView) holder.getView(R.id.datika_type_text);
                // Each group holds at least one question, so bean.get(0) exists and gives the type
                // shared by the whole group.
                String type = bean.get(0).getSbjTypeName();
                final int typeIndex = bean.get(0).getSbjType();
                // && binds tighter than ||, so the note is added for types 5 to 15, 18 and 19.
                if (typeIndex > 4 && typeIndex < 16 || typeIndex == 18 || typeIndex == 19) {
                    type += "（此题中主观题不判分，交卷看解析）";
                }
                textView.setText(type);

                // Questions with sub-questions show their sub-questions in the grid instead
                boolean isSubContent = false;
                final ArrayList<PaperInfo.ZYSubContentBean> subContentList = new ArrayList<>();
                // If any question in the group has sub-questions, the grid shows the sub-questions
                // of all such questions in paper order. Questions in that group without
                // sub-questions then get no cell.
                for (int i = 0; i < bean.size(); i++) {
                    final PaperInfo.ZYTiKuKaoShiBean questionBean = bean.get(i);
                    if (questionBean.getSbjSubContentList() != null) {
                        isSubContent = true;
                        for (int j = 0; j < questionBean.getSbjSubContentList().size(); j++) {
                            subContentList.add(questionBean.getSbjSubContentList().get(j));
                        }

                    }
                }

                final AnswerGridAdapter answerGridAdapter;
                if (!isSubContent) {
                    answerGridAdapter = new AnswerGridAdapter(bean);
                } else {
                    answerGridAdapter = new AnswerGridAdapter(true, subContentList);
                }
                final boolean hasSub = isSubContent ;
                final MyGridView gridView = (MyGridView) holder.getView(R.id.datika_gridview);

                gridView.setAdapter(answerGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Grid position i indexes the same list the adapter shows. The whole paper
                        // is passed, with report_sbjId pointing at the tapped item and isReport
                        // set to 1.
                        Intent intent = new Intent(ZYTiKuKaoShiHistoryReportAvtivity.this, ZYTiKuKaoShiRecordAvtivity.class);
                        TextView answerText = (TextView) view.findViewById(R.id.datika_gridview_answer);
                        int sbjId;
                        if (!hasSub) {
                            sbjId = bean.get(i).getSbjId();
                        } else {

                            sbjId = subContentList.get(i).getSbjId();
                        }

                        intent.putExtra("report_sbjId", sbjId);
                        intent.putExtra("kaoshi_data", kaoshi);
                        intent.putExtra("paperTypeName", paperTypeName);
                        intent.putExtra("paperName", paperName);
                        intent.putExtra("paperId" , Integer.valueOf(paperId)) ;
                        intent.putExtra("examRecordId" , examRecordId);
                        intent.putExtra("isReport" , 1);
                        startActivity(intent);
                    }
                });


            }
        };

        reportListView.setAdapter(adapter);

    }


    // Groups the questions by subject type, keeping the order in which the types first appear
    private Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestionsByType(PaperInfo paperInfo) {
        // A null paper or an empty question list gives an empty map, and showReportList then shows
        // no rows.
        Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> resultMap = new HashMap<>();
        if (paperInfo == null || paperInfo.getQuestions() == null || paperInfo.getQuestions().size() <= 0) {
            return resultMap;
        }
        resultMap = new LinkedHashMap<>();
        Map<Integer, Integer> temp = new LinkedHashMap<>();
        for (int i = 0; i < paperInfo.getQuestions().size(); i++) {
            final PaperInfo.ZYTiKuKaoShiBean bean = paperInfo.getQuestions().get(i);
            // Also stamps each question with its 1-based position in the paper.
            bean.setcurrentTiMu(i + 1);
            // A LinkedHashMap keeps a key's first insertion position on later puts, so the types
            // come out in first-appearance order.
            temp.put(bean.getSbjType(), bean.getSbjType());
        }

        Set<Map.Entry<Integer, Integer>> entrySet = temp.entrySet();
        Iterator<Map.Entry<Integer, Integer>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            ArrayList<PaperInfo.ZYTiKuKaoShiBean> questionList = new ArrayList<>();
            // Each type scans the full list again, so questions keep their paper order within a
            // group. Example: types 1, 2, 1, 5 give type 1 [q1, q3], type 2 [q2] and type 5 [q4].
            for (int i = 0; i < paperInfo.getQuestions().size(); i++) {
                final PaperInfo.ZYTiKuKaoShiBean bean = paperInfo.getQuestions().get(i);
                if (bean.getSbjType() == entry.getValue()) {
                    questionList.add(bean);
                }
            }
            resultMap.put(entry.getValue(), questionList);
        }
        return resultMap;
    }




    /**
     * Grid adapter with two modes: top-level questions, or sub-questions when built with
     * useSubContent true. Only the list for the chosen mode is set.
     */
    private class AnswerGridAdapter extends BaseAdapter {
        private ArrayList<PaperInfo.ZYTiKuKaoShiBean> questionList;
        private ArrayList<PaperInfo.ZYSubContentBean> subContentList;
        private LayoutInflater inflater;
        private boolean useSubContent = false;


        private AnswerGridAdapter(ArrayList<PaperInfo.ZYTiKuKaoShiBean> questionList) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
            if (questionList != null) {
                this.questionList = questionList;
            } else {
                this.questionList = new ArrayList<>();
            }
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private AnswerGridAdapter(boolean useSubContent, ArrayList<PaperInfo.ZYSubContentBean> subContentList) {
            if (subContentList != null) {
                this.subContentList = subContentList;
            } else {
                this.subContentList = new ArrayList<>();
            }
            this.useSubContent = useSubContent;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return useSubContent ? subContentList.size() : questionList.size();
        }

        @Override
        public Object getItem(int i) {
            return useSubContent ? subContentList.get(i) : questionList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Reuses the recycled cell when the grid passes one and inflates only when it does
            // not.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_kaoshi_datika_gridview_item, null);
            }

            TextView titleText = (TextView) view.findViewById(R.id.datika_gridview_answer);

            if (!useSubContent) {
                // The label is the data2 number from the locally saved record, not the grid
                // position, so a record for this sbjId must already be in LocalDao.
                int questionNo = LocalDao.getQuestion(context, questionList.get(i).getSbjId()).data2 ;
                titleText.setText(String.valueOf(questionNo));
                // equals is only reached for a non-empty user answer. Right answers get the
                // right-answer shape and wrong ones the wrong-answer shape, both with white text;
                // unanswered cells keep the neutral shape.
                boolean isAnswered = !TextUtils.isEmpty(questionList.get(i).getUserAnswer());
                if (isAnswered) {
                    if (questionList.get(i).getUserAnswer().equals(questionList.get(i).getAnswer())) {
                        titleText.setBackgroundResource(R.drawable.kaoshi_right_answer_shape);
                        titleText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        titleText.setBackgroundResource(R.drawable.kaoshi_wrong_answer_shape);
                        titleText.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    titleText.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    titleText.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
                }
            } else {
                // Same labelling and colouring as above, applied to a sub-question.
                PaperInfo.ZYSubContentBean subContentBean = subContentList.get(i);
                int subNo = LocalDao.getQuestion(context , subContentBean.getSbjId()).data2;
                titleText.setText(String.valueOf(subNo));

                boolean isAnswered = !TextUtils.isEmpty(subContentBean.getUserAnswer());
                if (isAnswered) {
                    if (subContentBean.getUserAnswer().equals(subContentBean.getAnswer())) {
                        titleText.setBackgroundResource(R.drawable.kaoshi_right_answer_shape);
                        titleText.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        titleText.setBackgroundResource(R.drawable.kaoshi_wrong_answer_shape);
                        titleText.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    titleText.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    titleText.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
                }
            }


            return view;
        }

    }

    // Sum of the scores of the objective questions (type 4 and below)
    private double computeScore(PaperInfo paperInfo){
        double score = 0 ;
        for (int i =0  ; i< paperInfo.getQuestions().size() ; i++){
            PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i) ;
            if(question.getSbjType() <= 4){
                score += Double.valueOf(question.getScore()) ;
            }
        }
        return  score ;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(context , msg , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(context , msg , Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the Umeng analytics session follows this
        // screen's visibility.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets the save tasks already queued finish but rejects new ones; onPaperLoaded
        // checks isShutdown for that reason.
        executor.shutdown();
    }
}

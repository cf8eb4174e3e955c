/*
 * Shows the result report for a finished exam paper. It reads the paper details from the launching
 * Intent, sums the total and correct objective scores from LocalDao, and shows the score, the
 * accuracy and a result image. It also lists the questions grouped by type, with a grid per type
 * that colours each cell as right, wrong or unanswered. After the views are set up, loadReport
 * builds the answer JSON and hands it to ExamRecordPresenter, with this activity as its ExamView.
 * The explanation buttons and grid cells reopen ZYTiKuKaoShiAvtivity with paperId, rId and related
 * extras. When the activity is destroyed, the paper's local questions are deleted and its record
 * prefs are reset.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ToastHelper;
import com.caldalia.base.AppManager;
import com.caldalia.been.PaperInfo;
import com.caldalia.customview.MyGridView;
import com.caldalia.presenter.ExamRecordPresenter;
import com.caldalia.contract.ExamContract;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.TikuRecord;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ZYTiKuKaoShiReportAvtivity extends Activity implements View.OnClickListener, ExamContract.ExamView {

    private int recordId;
    /**
     * Key for every LocalDao query in this class and the suffix of the AppPrefs keys "recordTime",
     * "recordStatus" and "recordFlag".
     */
    private int paperId;
    private String paperName;
    /**
     * Read from the "allNum" extra and passed on unchanged as "allNum" whenever the exam screen is
     * opened from here.
     */
    private int totalQuestionCount;
    private String paperTime;
    private String label;
    /**
     * Sum of the correct objective scores stored for paperId; it drives the score text, the
     * accuracy and the result image.
     */
    private double userScore;
    /**
     * Total objective score stored for paperId; accuracy is userScore / totalScore * 100, and it
     * is forwarded as the "score" string.
     */
    private double totalScore;
    /**
     * Paper deserialized from the "kaoshi_data" extra; when it is null, no question list is built.
     */
    private PaperInfo paperInfo;
    private int passScore;
    private String paperType;
    private String paperExtra;
    private int elapsedTime;
    private Context context;
    @BindView(R.id.kaoshi_report_time_text)
    TextView reportTimeText;
    @BindView(R.id.kaoshi_report_defen)
    TextView reportDeFenText;
    @BindView(R.id.kaoshi_paper_time_text)
    TextView paperTimeText;
    @BindView(R.id.kaoshi_report_zongfen)
    TextView reportZongFenText;
    @BindView(R.id.kaoshi_wrong_jiexi)
    Button wrongJixiBut;
    @BindView(R.id.kaoshi_all_jiexi)
    TextView wrongAllBut;
    @BindView(R.id.kaosh_accuracy_text)
    TextView accuracyText;
    @BindView(R.id.kaoshi_report_img)
    ImageView reportImg;
    @BindView(R.id.kaoshi_report_list)
    RecyclerView reportListView;
    @BindView(R.id.kaoshi_report_list_back)
    LinearLayout backImage;

    @BindView(R.id.kaoshi_report_top_layout)
    FrameLayout frameLayout;


    /**
     * Built in initViews and hidden by hideLoading.
     */
    private CustomProgressDialog loadingDialog;


    /**
     * Created in loadReport with the user table id, the submit time, paperId and the answer JSON.
     */
    private ExamRecordPresenter reportLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with AppManager, the same registry used on the next lines to close
        // the exam screens by class.
        AppManager.getInstance().addActivity(this);
        // The exam screens of this attempt are closed.
        AppManager.getInstance().finishActivityOfClass(ZYTiKuKaoShiAvtivity.class);
        AppManager.getInstance().finishActivityOfClass(ZYTiKuKaoShiDaTiKaAvtivity.class);
        context = ZYTiKuKaoShiReportAvtivity.this;
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        // The layout must be set before initViews, because ButterKnife.bind there looks the report
        // views up in it.
        setContentView(R.layout.activity_kaoshi_report_layout);
        PushAgent.getInstance(context).onAppStart();
        // initViews must run before loadReport, because it reads paperId from the Intent and
        // loadReport builds the answer JSON and the presenter from it.
        initViews();
        loadReport();

    }


    /**
     * Int extras that are absent default to 0, so a missing "paperId" makes every LocalDao
     * lookup below use paper 0.
     */
    private void initViews() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        loadingDialog = new CustomProgressDialog(context);
        paperInfo = (PaperInfo) intent.getSerializableExtra("kaoshi_data");
        paperId = intent.getIntExtra("paperId", 0);
        recordId = intent.getIntExtra("rId", 0);
        paperName = intent.getStringExtra("paperName");
        paperType = intent.getStringExtra("paperType");

        totalQuestionCount = intent.getIntExtra("allNum", 0);
        paperTime = intent.getStringExtra("time");
        passScore = intent.getIntExtra("pass", 0);
        // The total comes from the local store rather than from an extra, so it reflects the
        // questions saved for paperId.
        totalScore = LocalDao.sumObjectiveScore(context, paperId);
        reportZongFenText.setText("总分 " + totalScore);
        paperTimeText.setText(paperTime);
        Long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new Date(time));
        // The report time is written only while the key is empty. A later visit to the same paper
        // keeps the first stamp: for example, a first report at 10:00 and a second at 10:05 both
        // show 10:00. onDestroy does not clear this key.
        if(TextUtils.isEmpty(AppPrefs.getString("recordTime" + paperId))){
            AppPrefs.putString("recordTime" + paperId,currentTime);
        }


        reportTimeText.setText(AppPrefs.getString("recordTime" + paperId));
        userScore = LocalDao.sumCorrectScore(context, paperId);

        reportDeFenText.setText(String.valueOf(userScore));
        DecimalFormat df = new DecimalFormat("0.00");
        // With double arithmetic a zero totalScore gives NaN or Infinity instead of an exception,
        // so the text falls back to "0%" below. Example: 45 of 60 gives 75, shown as "75.00".
        double accuracy = userScore / totalScore * 100;

        if ( totalScore <= 0) {
            accuracyText.setText("0%");
        } else {
            accuracyText.setText(df.format(accuracy) + "%");
        }
        // Below 60, or a zero score, shows the failed image; from 60 up to under 80 shows the
        // normal image; 80 and up shows the smile image. For example, 75 picks the normal image. A
        // zero score over a zero total gives NaN, which fails both comparisons but is caught by
        // userScore == 0.
        if (accuracy < 60 || userScore == 0) {
            reportImg.setImageResource(R.drawable.new_report_failed_night);

        } else if (accuracy < 80) {
            reportImg.setImageResource(R.drawable.new_report_normal_night);

        } else {
            reportImg.setImageResource(R.drawable.new_report_smail_night);
        }
        reportListView.setLayoutManager(new LinearLayoutManager(context));
        reportListView.setItemAnimator(new DefaultItemAnimator());

        wrongJixiBut.setOnClickListener(this);
        wrongAllBut.setOnClickListener(this);
        if (paperInfo != null) {
            showQuestionList(paperInfo);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stamps the submission with the current time, then starts the presenter with the answers
     * saved for paperId. load is called whether or not a network is available; the toast only
     * informs the user.
     */
    private void loadReport() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String nowTime = sdf.format(date);
        JSONArray jsonArray = LocalDao.buildAnswerJson(context, paperId);
        reportLoader = new ExamRecordPresenter(AppPrefs.getUserTableId(), nowTime, paperId, jsonArray, this);
        reportLoader.load();
        if (!NetworkUtils.isNetworkAvailable(ZYTiKuKaoShiReportAvtivity.this)) {
            Toast.makeText(ZYTiKuKaoShiReportAvtivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both registered views open the exam screen: the all-explanations view sends isWrong 2, the
     * wrong-only button sends 1. "score" carries totalScore as text, as the exam screen reads it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ZYTiKuKaoShiAvtivity.class);
        switch (v.getId()) {
            case R.id.kaoshi_all_jiexi:
                intent.putExtra("isWrong",2);
                break;
            case R.id.kaoshi_wrong_jiexi:
                intent.putExtra("isWrong",1);
                break;

        }
        // The remaining extras are the same for both buttons and repeat the values this screen
        // received.
        intent.putExtra("paperName",paperName);
        intent.putExtra("paperId",paperId);
        intent.putExtra("rId",recordId);
        intent.putExtra("allNum",totalQuestionCount);
        intent.putExtra("paperType",paperType);
        intent.putExtra("score",String.valueOf(totalScore));
        intent.putExtra("pass",passScore);

        startActivity(intent);


    }

    /**
     * Builds one list entry per question type, in the order of the grouped map. Each entry is
     * bound to a card with a title and a MyGridView of question cells; tapping a cell opens that
     * question's explanation.
     */
    public void showQuestionList(PaperInfo paperInfo) {
        ArrayList<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> list = new ArrayList<>();
        Iterator iterator = groupQuestionsByType(paperInfo).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry == null) {
                return;
            }
            ArrayList<PaperInfo.ZYTiKuKaoShiBean> partBeans = (ArrayList<PaperInfo.ZYTiKuKaoShiBean>) entry.getValue();
            list.add(partBeans);
        }
        CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>> adapter = new CommonAdapter<ArrayList<PaperInfo.ZYTiKuKaoShiBean>>(context, R.layout.activity_kaoshi_datika_item, list) {
            @Override
            protected void convert(ViewHolder holder, final ArrayList<PaperInfo.ZYTiKuKaoShiBean> item, int position) {
                TextView title = (TextView) holder.getView(R.id.datika_type_text);
                // Groups are only created for types that occur in the paper, so each group has at
                // least one question and item.get(0) exists.
                String sbjTypeName = item.get(0).getSbjTypeName();
                int sbjType = item.get(0).getSbjType();
                // Types 5 to 15, 18 and 19 get a note that the subjective questions in them are
                // not scored. For example, type 4 shows only the name, while type 6 gets the note.
                if ((sbjType > 4 && sbjType < 16) || sbjType == 18 || sbjType == 19) {
                    title.setText(sbjTypeName + "（此题中主观题不判分，交卷看解析）");
                } else {
                    title.setText(sbjTypeName);
                }
                ReportGridAdapter adpter;
                // If any question in the group has a sub-content list, the grid shows the
                // flattened sub-items of all questions instead of the questions themselves.
                // Questions whose list is null then contribute no cells.
                boolean hasSubContent = false;
                final ArrayList<PaperInfo.ZYSubContentBean> subContents = new ArrayList<>();
                for (int i = 0; i < item.size(); i++) {
                    PaperInfo.ZYTiKuKaoShiBean bean = item.get(i);
                    List<PaperInfo.ZYSubContentBean> contents = bean.getSbjSubContentList();
                    if (contents != null) {
                        for (int j = 0; j < contents.size(); j++) {
                            subContents.add(contents.get(j));
                        }
                        hasSubContent = true;
                    }
                }
                if (!hasSubContent) {
                    adpter = new ReportGridAdapter(item);
                } else {
                    adpter = new ReportGridAdapter(true, subContents);
                }
                MyGridView gridView = (MyGridView) holder.getView(R.id.datika_gridview);
                gridView.setAdapter(adpter);
                // The anonymous listener can only capture an effectively final variable, so the
                // flag is copied here.
                final boolean finalHasSubContent = hasSubContent;
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ZYTiKuKaoShiReportAvtivity.this, ZYTiKuKaoShiAvtivity.class);
                        TextView textView = (TextView) view.findViewById(R.id.datika_gridview_answer);
                        int sbjId;
                        // position indexes the same list the grid adapter was built from, so the
                        // sbjId belongs to the tapped cell.
                        if (!finalHasSubContent) {
                            sbjId = item.get(position).getSbjId();
                        } else {
                            sbjId = subContents.get(position).getSbjId();
                        }
                        // The index is parsed from the cell text, which getView fills with the
                        // stored data2 value; text that is not a number would throw
                        // NumberFormatException.
                        intent.putExtra("currentIndex", Integer.valueOf(textView.getText().toString()));
                        intent.putExtra("report_sbjId", sbjId);
                        intent.putExtra("paperId", paperId);
                        intent.putExtra("rId", recordId);
                        intent.putExtra("paperType", paperType);
                        intent.putExtra("paperName", paperName);
                        intent.putExtra("allNum", totalQuestionCount);
                        intent.putExtra("time", elapsedTime);
                        intent.putExtra("isWrong", 2);
                        intent.putExtra("isRecords", 1);
                        ZYTiKuKaoShiReportAvtivity.this.startActivity(intent);
                    }
                });


            }
        };
        reportListView.setAdapter(adapter);
    }

    /**
     * Returns an empty HashMap when the paper has no questions. Otherwise it returns a
     * LinkedHashMap keyed by type, each value holding that type's questions in paper order.
     * Example: types [1,1,3,1,2] give {1:[q1,q2,q4], 3:[q3], 2:[q5]}. Each type costs a full pass
     * over the questions.
     */
    private Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> groupQuestionsByType(PaperInfo info) {
        Map<Integer, ArrayList<PaperInfo.ZYTiKuKaoShiBean>> map;
        if (info == null || info.getQuestions() == null || info.getQuestions().size() <= 0) {
            map = new HashMap<>();
            return map;
        }
        map = new LinkedHashMap<>();
        // distinct question types, in the order they first appear in the paper
        Map<Integer, Integer> gmap = new LinkedHashMap<>();
        for (int i = 0; i < info.getQuestions().size(); i++) {
            PaperInfo.ZYTiKuKaoShiBean bean = info.getQuestions().get(i);
            // Side effect: every question gets its 1-based position in the whole paper, not its
            // position within its type.
            bean.setcurrentTiMu(i + 1);
            gmap.put(bean.getSbjType(), bean.getSbjType());
        }
        for (Map.Entry<Integer, Integer> entry : gmap.entrySet()) {
            ArrayList<PaperInfo.ZYTiKuKaoShiBean> beans = new ArrayList<>();
            for (int i = 0; i < info.getQuestions().size(); i++) {
                PaperInfo.ZYTiKuKaoShiBean bean = info.getQuestions().get(i);
                if (bean.getSbjType() == entry.getValue()) {
                    beans.add(bean);
                }
            }
            map.put(entry.getValue(), beans);
        }
        return map;
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(context, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onPaperLoaded(PaperInfo info) {

    }

    @Override
    public void showToast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Deletes the local questions for paperId and resets its status and flag prefs to "0".
     * hasPaper is checked only after that deletion, and the record time is updated only when it
     * still reports the paper.
     */
    @Override
    protected void onDestroy() {
        LocalDao.deleteQuestions(context, paperId);
        AppPrefs.putString("recordStatus" + paperId, "0");
        AppPrefs.putString("recordFlag" + paperId, "0");
        TikuRecord record = new TikuRecord();
        record.serverId = paperId;
        record.time = "";
        record.madeNum = 0;
        // Any exception from the check or the update is caught and dropped, so super.onDestroy
        // still runs.
        try {
            if (LocalDao.hasPaper(context, paperId)) {
                record.updateTime(context);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Grid adapter for one type card. Its mode is fixed at construction: either the questions or
     * the flattened sub-contents. A null list is replaced by an empty one, so getCount returns 0
     * instead of failing.
     */
    private class ReportGridAdapter extends BaseAdapter {
        private boolean useSubContent = false;
        private ArrayList<PaperInfo.ZYTiKuKaoShiBean> beans;
        private ArrayList<PaperInfo.ZYSubContentBean> subContentBeans;
        private LayoutInflater inflater;

        private ReportGridAdapter(ArrayList<PaperInfo.ZYTiKuKaoShiBean> beans) {
            if (beans != null) this.beans = beans;
            else
                this.beans = new ArrayList<>();
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        private ReportGridAdapter(boolean useSubContent, ArrayList<PaperInfo.ZYSubContentBean> subContentBeans) {
            if (subContentBeans != null) this.subContentBeans = subContentBeans;
            else
                this.subContentBeans = new ArrayList<>();
            this.useSubContent = useSubContent;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return useSubContent ? subContentBeans.size() : beans.size();
        }

        @Override
        public Object getItem(int position) {
            return useSubContent ? subContentBeans.get(position) : beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled cell keeps its old styling, but every branch below sets both the
                // background and the text colour, so no stale state shows through.
                convertView = inflater.inflate(R.layout.activity_kaoshi_datika_gridview_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.datika_gridview_answer);

            if (!useSubContent) {
                SubjectRecord record = LocalDao.getQuestion(context, beans.get(position).getSbjId());
                // For titleType 4 or below, an answer of "-1" means unanswered; above 4, an empty
                // answer does. Correctness is checked only for titleType 4 or below, by comparing
                // convertAnswer(answer, false) with the bean's answer. Example: titleType 2 with
                // "-1" gets the plain style, while titleType 7 with any non-empty answer gets the
                // wrong style.
                boolean isAnswered = (!(record.titleType > 4) && !record.answer.equals("-1")) || (record.titleType > 4
                        && !TextUtils.isEmpty(record.answer));
                textView.setText(String.valueOf(LocalDao.getQuestion(context, beans.get(position).getSbjId()).data2));
                if (isAnswered) {
                    boolean isCorrect = (!(record.titleType > 4) && LocalDao.convertAnswer(record.answer,false).equals(beans.get(position).getAnswer()));
                    if (isCorrect) {
                        textView.setBackgroundResource(R.drawable.kaoshi_right_answer_shape);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.kaoshi_wrong_answer_shape);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    textView.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));

                }
            } else {
                // Same rules as the question branch, but the record and the expected answer come
                // from the sub-content item.
                PaperInfo.ZYSubContentBean bean = subContentBeans.get(position);
                textView.setText(String.valueOf(LocalDao.getQuestion(context, bean.getSbjId()).data2));
                SubjectRecord record = LocalDao.getQuestion(context, bean.getSbjId());
                boolean isAnswered = (!(record.titleType > 4) && !record.answer.equals("-1")) || (record.titleType > 4
                        && !TextUtils.isEmpty(record.answer));
                if (isAnswered) {
                    boolean isCorrect = (!(record.titleType > 4) && LocalDao.convertAnswer(record.answer,false).equals(bean.getAnswer()));
                    if (isCorrect) {
                        textView.setBackgroundResource(R.drawable.kaoshi_right_answer_shape);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        textView.setBackgroundResource(R.drawable.kaoshi_wrong_answer_shape);
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.kaoshi_answer_shape);
                    textView.setTextColor(context.getResources().getColor(R.color.kaoshi_text_color));
                }
            }

            return convertView;
        }
    }

}

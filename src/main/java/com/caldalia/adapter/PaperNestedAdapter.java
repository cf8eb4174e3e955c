/*
 * Shows a quiz's sub-questions as pages of a ViewPager, each page a vertical RecyclerView of
 * answer options with stem rows as headers and analysis rows as footers. setSubjects inflates one
 * page view per sub-question into itemViews. instantiateItem binds the cached view for a position
 * through bindSubjectView, which restores the earlier answer, and then bindItemContent, which
 * builds the list and installs the option click listener. Each tap edits a per-page list of option
 * indexes, stores it in selectedAnswers and reports it to the Handler from setHandler, so the
 * handler must be set before the first tap. showAnalysis, stemCount and optionOffset are fields
 * shared by all pages, and binding and tapping overwrite them as they run.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Transformation;
import com.caldalia.R;
import com.caldalia.activity.mine.paperonline.PaperOnlineSupportActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ChildViewPager;
import com.caldalia.customview.MyLinearLayoutManager;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.PaperDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.recycler.BaseAdapter;
import com.caldalia.recycler.HeaderAndFooterWrapper;
import com.caldalia.utils.StatusBarHelper;
import com.caldalia.utils.StringUtils;
import com.caldalia.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Page views exist only after setSubjects has inflated them into itemViews; the constructors leave
 * itemViews empty, so setSubjects must run before the pager instantiates any page.
 */
public class PaperNestedAdapter extends PagerAdapter {

    /**
     * Read only by bitmapTransform to get the screen width; every other call in the class goes
     * through context.
     */
    private Activity activity;
    /**
     * Used for inflating, reading colors, looking up local records, loading images with Glide and
     * starting the support screen.
     */
    private Context context;

    //保存选中的小题答案
    private Map<String, List<Integer>> selectedAnswers = new HashMap<>();
    //用于切换到下一小题的ViewPager
    private ChildViewPager viewPager;

    //刷新时需要重建的页面数
    private int refreshCount = 0;

    //小题集合
    private List<PaperInfo.ZYSubContentBean> subjects;
    /**
     * 是否显示答案
     */
    private boolean showAnswer = false;
    /**
     * 解析面板
     */
    private boolean showAnalysis = false;
    /**
     * 答疑
     */
    private boolean hideAsk = false;
    //答疑是否开启
    private boolean askEnabled = false;

    //stem count
    private int stemCount = 0;
    //option widget offset
    private int optionOffset = 0;
    //position, stem number
    private Map<Integer, Integer> stemCounts = new HashMap<>();

    /**
     * Taken from context in each constructor and used for the page views in setSubjects and for
     * every header and footer row.
     */
    private LayoutInflater inflater;

    /**
     * Exam-level data: its sbjType 18 switches the note rows, and it supplies the time used, the
     * overall rate string and the LanMuId passed to the support screen.
     */
    private PaperInfo.ZYTiKuKaoShiBean paperBean;
    //做题后即显示解析的模式
    private boolean analysisMode = false;
    /**
     * Not read by any branch here; it is only passed on as arg2 of the what=2 handler message.
     */
    private int paperType;

    //View页面缓存
    private List<View> itemViews = new ArrayList<>();


    /**
     * Handed to PaperDao.getLocalPath to find the folder of saved images when useLocalFiles is
     * true.
     */
    private String cacheKey;
    //本地文件
    private boolean useLocalFiles;
    /**
     * Optional and package-private; it is called only in analysisMode after a pick, and a null
     * listener is skipped.
     */
    AnswerListener answerListener;

    /**
     * This variant reads its int hideAsk argument into askEnabled, so 1 enables the ask row while
     * the hideAsk field stays false. A null subject list becomes an empty list, so getCount
     * returns 0.
     */
    public PaperNestedAdapter(Activity activity, Context context, ChildViewPager viewPager, List<PaperInfo.ZYSubContentBean> subjects, boolean showAnalysis, boolean showAnswer, boolean analysisMode, int paper, PaperInfo.ZYTiKuKaoShiBean paperBean, int hideAsk, boolean useLocalFiles, String cacheKey) {
        if (subjects != null) {
            this.subjects = subjects;
        } else {
            this.subjects = new ArrayList<>();
        }
        this.showAnalysis = showAnalysis;
        this.context = context;
        this.activity = activity;
        this.showAnswer = showAnswer;
        this.analysisMode = analysisMode;
        this.paperType = paper;
        this.viewPager = viewPager;
        this.paperBean = paperBean;
        this.askEnabled = hideAsk == 1;
        this.useLocalFiles = useLocalFiles;
        this.cacheKey = cacheKey;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This variant copies the boolean into the hideAsk field and leaves askEnabled false; since
     * the ask row needs askEnabled, adapters built this way never show it.
     */
    public PaperNestedAdapter(Activity activity, Context context, ChildViewPager viewPager, List<PaperInfo.ZYSubContentBean> subjects, boolean showAnalysis, boolean showAnswer, boolean analysisMode, int paper, PaperInfo.ZYTiKuKaoShiBean paperBean, boolean hideAsk, boolean useLocalFiles, String cacheKey) {
        if (subjects != null) {
            this.subjects = subjects;
        } else {
            this.subjects = new ArrayList<>();
        }
        this.showAnalysis = showAnalysis;
        this.context = context;
        this.activity = activity;
        this.showAnswer = showAnswer;
        this.analysisMode = analysisMode;
        this.paperType = paper;
        this.viewPager = viewPager;
        this.paperBean = paperBean;
        this.hideAsk = hideAsk;
        this.useLocalFiles = useLocalFiles;
        this.cacheKey = cacheKey;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live map, not a copy, so callers see the same lists that later taps keep
     * editing.
     */
    public Map<String, List<Integer>> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * Empties the map only; each page's index list stays captured by its click listener, so the
     * next tap on that page stores it again with its earlier entries.
     */
    public void clearSelectedAnswers() {
        selectedAnswers.clear();
    }

    /**
     * Created anew for each bind; it only carries the page's RecyclerView into bindItemContent and
     * its click listener.
     */
    private class OptionHolder {
        RecyclerView recyclerView;
    }

    /**
     * Must be called before any option tap, because the click listener calls obtainMessage on this
     * handler without a null check.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler handler;

    @Override
    public int getCount() {
        // subjects can only be null after setSubjects(null); both constructors replace a null list
        // with an empty one.
        return subjects == null ? 0 : subjects.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the view inflated by setSubjects and rebinds it on every instantiation, so the
        // page's adapters, headers and footers are rebuilt each time the pager creates it.
        View itemView = itemViews.get(position);
        bindSubjectView(itemView, position);
        container.addView(itemView, null);
        // The view itself is the page key, matching the identity check in isViewFromObject.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but kept in itemViews for reuse; the size check
        // skips removal when no page views were inflated.
        if (itemViews.size() > 0) {
            container.removeView(itemViews.get(position));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets the countdown to the current page count so getItemPosition answers POSITION_NONE
        // for that many calls, which makes ViewPager destroy and rebuild the pages with the
        // current flags.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object x) {
        // With 4 pages after notifyDataSetChanged, the first 4 calls return POSITION_NONE and the
        // fifth falls back to the default answer; the countdown is not tied to any particular page
        // object.
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(x);
    }

    /**
     * bind sub question
     *
     * @param subjectView
     * @param position
     */
    private void bindSubjectView(View subjectView, int position) {
        // Restores the page's earlier answer before the list is built: answers holds the strings
        // given to the option adapter to pre-mark rows, and selects holds the option indexes that
        // the click listener later edits.
        OptionHolder holder = new OptionHolder();
        PaperInfo.ZYSubContentBean subject = subjects.get(position);

        //竖向列表，禁止自身滚动
        holder.recyclerView = subjectView.findViewById(R.id.recy_kaoshi_test_item);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled(false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setNestedScrollingEnabled(false);

        SubjectRecord entity = null;
        // Looked up on every bind, but read in this method only when showAnswer is false.
        entity = LocalDao.getQuestion(context, subject.getSbjId());

        List<String> answers = new ArrayList<>();
        List<Integer> selects = new ArrayList<>();
        // In show-answer mode the answer comes from the subject as letters; otherwise it comes
        // from the local record as comma-separated indexes.
        if (showAnswer) {
            //用户答案
            if (TextUtils.isEmpty(subject.getUserAnswer())) {
                answers = new ArrayList<>();
            } else {
                // For types 2 and 4 each part that splitAnswer returns goes through letterToIndex,
                // so parts "A" and "C" become selects [0, 2].
                answers = StringUtils.splitAnswer(subject.getUserAnswer());
            }
            // Only sbjType 2 and 4 prefill selects; for other types it starts empty, and for types
            // 1 and 3 the click listener clears it before each pick.
            if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                for (int i = 0; i < answers.size(); i++) {
                    selects.add(letterToIndex(answers.get(i)));
                }
            }
        } else {

            // Without a local record outside show-answer mode the page gets no adapter and no
            // click listener, so its options cannot be picked.
            if (entity == null) {
                return;
            }

            // The values null, "-1" and the literal text "null" all leave answers empty; otherwise
            // "0,2" splits into ["0", "2"].
            if (entity.answer == null || entity.answer.equals("-1") || TextUtils.equals(entity.answer, "null")) {
                answers = new ArrayList<>();
            } else {
                // Arrays.asList gives a fixed-size list; it only goes to the option adapter, while
                // selects is a separate ArrayList.
                answers = Arrays.asList(entity.answer.split(","));
            }
            if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                for (int i = 0; i < answers.size(); i++) {
                    // Integer.valueOf throws NumberFormatException on a part that is not a plain
                    // integer, for example " 2" from a stored "0, 2".
                    selects.add(Integer.valueOf(answers.get(i)));
                }
            }
        }

        List<PaperInfo.ZYTiKuKaoShiChoiceBean> hasSelects = new ArrayList<>();
        if (subject.getSbjList() != null) {
            hasSelects = subject.getSbjList();
        }

        bindItemContent(subject, holder, answers, selects, entity, position);
    }

    /**
     * Maps capital A to J onto 0 to 9; any other string, including lowercase letters or letters
     * past J, falls back to 0, the same as A.
     */
    private int letterToIndex(String item) {
        switch (item) {

            case "A":
                return 0;
            case "B":
                return 1;
            case "C":
                return 2;
            case "D":
                return 3;
            case "E":
                return 4;
            case "F":
                return 5;
            case "G":
                return 6;
            case "H":
                return 7;
            case "I":
                return 8;
            case "J":
                return 9;
            default:
                return 0;
        }
    }


    /**
     * bind content
     *
     * @param subject
     * @param holder
     * @param selectedOptions
     * @param selects
     */
    private void bindItemContent(final PaperInfo.ZYSubContentBean subject, OptionHolder holder, List<String> selectedOptions, List<Integer> selects, SubjectRecord entity, final int position) {

        //题干内容小题与选项是一个list
        final List<PaperInfo.ZYTiKuKaoShiChoiceBean> options = subject.getSbjList();

        //解析模式下按小题决定是否显示解析
        if (analysisMode) {
            // Overwrites the shared field from this subject, so in analysis mode showAnalysis
            // reflects whichever page was bound or tapped last rather than one page.
            showAnalysis = subject.isAnalysis();
        }

        // Option rows form the body of the list; selectedOptions pre-marks earlier answers, and
        // setShowAnswer receives showAnalysis while the constructor receives showAnswer.
        PaperNestedOptionAdapter optionAdapter = new PaperNestedOptionAdapter(context, options, showAnswer, analysisMode);
        optionAdapter.setSubContent(subject);
        optionAdapter.setSelectedOptions(selectedOptions);
        optionAdapter.setShowAnswer(showAnalysis);

        // The shared counter restarts for each page and is stored in stemCounts under this
        // position before any footer is added, because the click listener needs its own page's
        // header count to turn list positions into option indexes.
        stemCount = 0;

        HeaderAndFooterWrapper wrapperAdapter = new HeaderAndFooterWrapper(optionAdapter);

        if (subject.getSbjContentList() != null) {
            for (int i = 0; i < subject.getSbjContentList().size(); i++) {
                PaperInfo.ZYTiKuKaoShiImageBean subContent = subject.getSbjContentList().get(i);
                // Each stem part becomes one header, in order: qType "1" a text row, "2" an image
                // row; other types and empty contents add no row and are not counted.
                if (TextUtils.equals(subContent.getQType(), "1") && !TextUtils.isEmpty(subContent.getQContent())) {
                    // Passing the RecyclerView's parent with attachToRoot false lets the layout's
                    // own parameters apply without attaching the row there.
                    View stem = inflater.inflate(R.layout.paper_item_stem_text, (ViewGroup) holder.recyclerView.getParent(), false);
                    TextView contentTxt = stem.findViewById(R.id.content_text);
                    contentTxt.setText(subContent.getQContent());
                    wrapperAdapter.addHeaderView(stem);
                    stemCount++;

                } else if (TextUtils.equals(subContent.getQType(), "2") && !TextUtils.isEmpty(subContent.getQContent())) {
                    View stem = inflater.inflate(R.layout.paper_item_stem_img, (ViewGroup) holder.recyclerView.getParent(), false);
                    // The layout's root view is cast to ImageView, so paper_item_stem_img must
                    // have an ImageView at its root.
                    loadImage(subContent.getQContent(), (ImageView) stem);
                    wrapperAdapter.addHeaderView(stem);
                    stemCount++;
                }
            }
        }

        //题型18显示备注
        if (!showAnalysis && paperBean.getSbjType() == 18) {
            // For exam type 18 before analysis, a note row with its text hidden and the note view
            // shown is added as an extra header, and it counts toward stemCount like a stem.
            final View stem = inflater.inflate(R.layout.paper_item_stem_text, (ViewGroup) holder.recyclerView.getParent(), false);
            TextView contentTxt = stem.findViewById(R.id.content_text);
            TextView huaxueTxt = stem.findViewById(R.id.tv_item_analysis_sl_notes);
            huaxueTxt.setVisibility(View.VISIBLE);
            contentTxt.setVisibility(View.GONE);
            wrapperAdapter.addHeaderView(stem);
            stemCount++;
        }


        //统计题干的数量
        stemCounts.put(position, stemCount);


        // Footers follow a fixed order: the type-18 note or the answer and statistics row first,
        // then the explanation rows, then the ask row.
        if (showAnalysis) {
            if (paperBean.getSbjType() == 18) {
                final View stem = inflater.inflate(R.layout.paper_item_stem_text, (ViewGroup) holder.recyclerView.getParent(), false);
                TextView contentTxt = stem.findViewById(R.id.content_text);
                TextView huaxueTxt = stem.findViewById(R.id.tv_item_analysis_sl_notes);
                contentTxt.setVisibility(View.GONE);
                huaxueTxt.setVisibility(View.VISIBLE);
                wrapperAdapter.addFooterView(stem);
            } else {
                final View analysisAnswer = inflater.inflate(R.layout.paper_item_analysis_answer, (ViewGroup) holder.recyclerView.getParent(), false);
                TextView answerText = analysisAnswer.findViewById(R.id.tv_paper_analysis_right_answer);
                TextView rightTime = analysisAnswer.findViewById(R.id.tv_paper_analysis_time_use);
                TextView rightRate = analysisAnswer.findViewById(R.id.tv_paper_analysis_all_accuracy);

                answerText.setText(subject.getAnswer());
                rightTime.setText(paperBean.getYongShiTime() + "秒");

                //总的做题数量
                int doCount = 0;
                int rightCount = 0;

                if (!TextUtils.isEmpty(paperBean.getDoCount())) {
                    try {
                        doCount = Integer.valueOf(paperBean.getDoCount());
                    } catch (NumberFormatException e) {
                    }
                }

                if (!TextUtils.isEmpty(paperBean.getRightCount())) {
                    try {
                        rightCount = Integer.valueOf(paperBean.getRightCount());
                    } catch (NumberFormatException e) {
                    }
                }

                if (doCount > 0) {
                    double rate = (double) rightCount / (double) doCount * 100;
                    TimeUtils.format(rate);
                }
                rightRate.setText(paperBean.getQuanZhanRightRate() + "%");
                wrapperAdapter.addFooterView(analysisAnswer);
            }
        }

        // Each explanation part becomes one footer whose background depends on its index so the
        // rows read as one card: two parts give top then bottom, four give top, middle, middle,
        // bottom. Only index 0 shows the title, and a single part keeps the layout's own look.
        if (subject.getExplain() != null && showAnalysis) {
            if (subject.getExplain().size() > 0) {
                for (int i = 0; i < subject.getExplain().size(); i++) {

                    View analysisExplain = inflater.inflate(R.layout.paper_item_analysis_explain, (ViewGroup) holder.recyclerView.getParent(), false);

                    LinearLayout itemParent = analysisExplain.findViewById(R.id.ll_item_analysis_explain);

                    TextView itemTitle = analysisExplain.findViewById(R.id.tv_item_analysis_explain_title);
                    TextView itemText = analysisExplain.findViewById(R.id.tv_item_analysis_explain_text);
                    ImageView itemImg = analysisExplain.findViewById(R.id.tv_item_analysis_explain_img);
                    if (subject.getExplain().size() == 2) {
                        if (i == 0) {
                            itemParent.setBackgroundResource(R.drawable.main_bg_item_top);
                            itemTitle.setVisibility(View.VISIBLE);
                        } else {
                            itemParent.setBackgroundResource(R.drawable.main_bg_item_bottom);
                            itemTitle.setVisibility(View.GONE);
                        }
                    } else if (subject.getExplain().size() >= 3) {
                        if (i == 0) {
                            itemParent.setBackgroundResource(R.drawable.main_bg_item_top);
                            itemTitle.setVisibility(View.VISIBLE);
                        } else if (i == subject.getExplain().size() - 1) {
                            itemParent.setBackgroundResource(R.drawable.main_bg_item_bottom);
                            itemTitle.setVisibility(View.GONE);
                        } else {
                            itemParent.setBackgroundResource(R.drawable.main_bg_item_middle);
                            itemTitle.setVisibility(View.GONE);
                        }
                    }
                    PaperInfo.ZYExplainBean explain = subject.getExplain().get(i);
                    // Text rows are added even when their content is empty, unlike image rows,
                    // which need non-empty content; a part of another type adds no row but still
                    // took its index when the backgrounds were chosen.
                    if (TextUtils.equals(explain.getQType(), "1")) {
                        itemText.setVisibility(View.VISIBLE);
                        itemImg.setVisibility(View.GONE);
                        itemText.setText(explain.getQContent());
                        wrapperAdapter.addFooterView(analysisExplain);
                    } else if (TextUtils.equals(explain.getQType(), "2") && !TextUtils.isEmpty(explain.getQContent())) {
                        itemText.setVisibility(View.GONE);
                        itemImg.setVisibility(View.VISIBLE);
                        loadImage(explain.getQContent(), itemImg);
                        wrapperAdapter.addFooterView(analysisExplain);
                    }
                }
            } else {
                //没有解析
                View analysisExplain = inflater.inflate(R.layout.paper_item_analysis_explain, (ViewGroup) holder.recyclerView.getParent(), false);
                TextView itemText = analysisExplain.findViewById(R.id.tv_item_analysis_explain_text);
                ImageView itemImg = analysisExplain.findViewById(R.id.tv_item_analysis_explain_img);

                // This placeholder appears only for an empty explanation list; when getExplain()
                // returns null no explanation row is added at all.
                itemText.setText("暂无解析");
                itemText.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.GONE);
                wrapperAdapter.addFooterView(analysisExplain);
            }
        }


        // The ask row needs analysis shown, hideAsk false and askEnabled true, and only the int
        // constructor can set askEnabled.
        if (showAnalysis && !hideAsk && askEnabled) {
            final View askView = inflater.inflate(R.layout.paper_item_analysis_explain_ask, (ViewGroup) holder.recyclerView.getParent(), false);
            askView.findViewById(R.id.tv_ask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The support screen gets the subject id under "SbjId" and the exam's LanMuId
                    // under "subjectId".
                    Intent intent = new Intent(context, PaperOnlineSupportActivity.class);
                    intent.putExtra("SbjId", subject.getSbjId());
                    intent.putExtra("subjectId", paperBean.getLanMuId());
                    context.startActivity(intent);
                }
            });
            wrapperAdapter.addFooterView(askView);
        }

        // The wrapper is installed only after every header and footer is in place, so it holds
        // exactly stemCount rows ahead of the options when taps arrive.
        holder.recyclerView.setAdapter(wrapperAdapter);

        //监听
        optionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            // Runs on each option tap with the row's position in the wrapper. It toggles the row's
            // look based on its current text color, edits this page's selects list, saves and
            // reports it, may advance the pager, and in analysis mode reports the first pick.
            @Override
            public void onItemClick(View view, int clickedPosition) {

                // Re-reads the subject flag on each tap, since binding other pages may have
                // changed the shared field since this page was built.
                if (analysisMode) {
                    showAnalysis = subject.isAnalysis();
                }

                //已经展开了解析，不能再做题
                if (showAnalysis) return;

                //根据题干进行内容的偏移量计算
                if (stemCounts.containsKey(position)) {

                    // The listener's position is treated as a position in the wrapper, header rows
                    // included. With 2 stem headers, clickedPosition = 3 is stored as option index 1
                    // (B).
                    optionOffset = stemCounts.get(position);
                }


                TextView optionText = (TextView) view.findViewById(R.id.tv_kaoshi_test_ti_option);
                LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.ll_item_paper_option);

                // A row whose text color equals text_black_4a counts as unselected and the tap
                // selects it; any other color counts as selected and the tap deselects it, so the
                // view's color is the only selection state the listener consults.
                if (optionText.getCurrentTextColor() == context.getResources().getColor(R.color.text_black_4a)) {

                    if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                        optionText.setBackgroundResource(R.drawable.shape_round_blue_10);
                    } else {
                        optionText.setBackgroundResource(R.drawable.shape_round_blue_25);
                    }
                    optionLayout.setBackgroundResource(R.drawable.shape_round_blue80_10);
                    optionText.setTextColor(context.getResources().getColor(R.color.white));
                    // Single-choice types 1 and 3 reset every other attached row to the unselected
                    // look, scanning child indexes from optionOffset for as many rows as there are
                    // options, then clear selects so only this pick remains. getChildAt counts
                    // attached children, which line up with wrapper positions while the first row
                    // is child 0; missing children are skipped.
                    if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                        for (int i = optionOffset; i < subject.getSbjList().size()+optionOffset; i++) {

                            if (holder.recyclerView.getChildAt(i) == null) continue;
                            TextView text = holder.recyclerView.getChildAt(i).findViewById(R.id.tv_kaoshi_test_ti_option);
                            LinearLayout optionBg = holder.recyclerView.getChildAt(i).findViewById(R.id.ll_item_paper_option);
                            if (i == clickedPosition || text == null) continue;
                            text.setBackgroundResource(R.drawable.shape_line_gray_25);
                            text.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                            optionBg.setBackgroundResource(R.drawable.shape_line_gray_10);
                        }
                        selects.clear();
                    }
                    // For types 2 and 4 picks accumulate in tap order, so tapping C and then A
                    // gives [2, 0].
                    selects.add(clickedPosition - optionOffset);
                } else {
                    if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                        optionText.setBackgroundResource(R.drawable.shape_line_gray_10);
                        optionText.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                    } else {
                        optionText.setBackgroundResource(R.drawable.shape_line_gray_25);
                        optionText.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                    }
                    optionLayout.setBackgroundResource(R.drawable.shape_line_gray_10);
                    // The Integer from the list is unboxed, so the comparison is by value;
                    // remove(i) takes the int index and removes by position, not by value.
                    for (int i = 0; i < selects.size(); i++) {
                        if (selects.get(i) == clickedPosition - optionOffset) {
                            selects.remove(i);
                        }
                    }
                }

                //保存选中的选项
                selectedAnswers.put(String.valueOf(subject.getSbjId()), selects);

                // what=2 carries the whole live selectedAnswers map, with arg1 set to 1 and arg2
                // set to paperType; the handler receives the map itself, not a snapshot.
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = selectedAnswers;
                message.arg1 = 1;
                message.arg2 = paperType;
                handler.sendMessage(message);

                //单选题选中后自动跳转到下一题
                if ((subject.getSbjType() == 1 || subject.getSbjType() == 3) && selects.size() > 0 && !analysisMode) {
                    // what=3 passes the ViewPager and the page count so the handler can move on;
                    // it is sent only for types 1 and 3 outside analysis mode and only when
                    // something is selected, so a deselecting tap does not advance.
                    Message mMessage = handler.obtainMessage();
                    mMessage.what = 3;
                    mMessage.obj = viewPager;
                    mMessage.arg1 = subjects.size();
                    handler.sendMessage(mMessage);
                }

                //通知答案变化
                if (!showAnalysis && analysisMode) {
                    // Only the first index is reported, so selects [1] gives "B". Marking the
                    // subject analysed means the next bind or tap of this page in analysis mode
                    // turns showAnalysis on and blocks further picks.
                    if (answerListener != null && selects != null && selects.size() > 0) {
                        subject.setAnalysis(true);
                        subject.setUserAnswer(indexesToLetters(selects.get(0).toString()));
                        answerListener.onAnswerChanged(indexesToLetters(selects.get(0).toString()), subject);

                    }
                }
            }
        });
    }

    /**
     * Inflates one page view per subject with no parent, so instantiateItem finds a view for each
     * position; a null or empty list returns before the pager is notified.
     */
    public void setSubjects(List<PaperInfo.ZYSubContentBean> subjects) {
        this.subjects = subjects;
        if (this.subjects == null || this.subjects.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.subjects.size(); i++) {
            View itemView = inflater.inflate(R.layout.viewpaper_kaoshi_test_xiaoti_item, null);
            itemViews.add(itemView);
        }
        notifyDataSetChanged();
    }


    /**
     * show big image
     *
     * @param url
     */
    private void showPhoto(final String url, final File file) {

        // Shows the image in a dialog holding a PhotoView; with useLocalFiles it loads the saved
        // file, otherwise the full URL, shows bit_map if loading fails, and a tap on the photo
        // closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.dialog);

        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        photoView.setBackgroundColor(Color.BLACK);
        if (useLocalFiles) {
            Glide.with(context)
                    .load(file)
                    .error(R.drawable.bit_map)
                    .into(photoView);
        } else {
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.bit_map)
                    .into(photoView);
        }

        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Turns comma-separated digits into joined letters, so "0,2" gives "AC". The caller passes a
     * single index, so "3" gives "D"; a lone index above 9 maps to null, which joinItems writes as
     * "null", and the equals check turns that into an empty string.
     */
    private String indexesToLetters(String indexes) {

        if (TextUtils.isEmpty(indexes)) return "";

        String option = "";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("0", "A");
        map.put("1", "B");
        map.put("2", "C");
        map.put("3", "D");
        map.put("4", "E");
        map.put("5", "F");
        map.put("6", "G");
        map.put("7", "H");
        map.put("8", "I");
        map.put("9", "J");
        List<String> optionList = new ArrayList<String>();
        List<String> answerList = Arrays.asList(indexes.split(","));
        for (int i = 0; i < answerList.size(); i++) {
            optionList.add(map.get(answerList.get(i)));
        }
        option = joinItems(optionList, "");
        if (option.equals("null")) return "";
        return option;

    }

    /**
     * Appends conn after every item and then cuts the last one off; ["A", "C"] with "," gives
     * "A,C,", trimmed to "A,C". With conn "" nothing is cut, and null items are written as "null"
     * by String.valueOf.
     */
    private static String joinItems(List<String> list, String conn) {
        if (list.isEmpty()) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(String.valueOf(list.get(i)));
            sb.append(conn);
        }

        return sb.substring(0, sb.length() - conn.length());
    }

    public void setAnswerListener(AnswerListener listener) {
        answerListener = listener;
    }

    public interface AnswerListener {
        void onAnswerChanged(String answer, PaperInfo.ZYSubContentBean bean);
    }

    /**
     * With local files only the last URL segment is kept and looked up in the folder PaperDao
     * gives for cacheKey, so "img/q1.png" becomes that folder plus "/q1.png"; otherwise a path not
     * starting with "http" gets AppPrefs.getBaseUrl() in front. The tap handler keeps both the
     * file and the full URL, and showPhoto picks one by the same flag.
     */
    private void loadImage(String url, ImageView imageView) {
        File file = null;
        if (useLocalFiles) {
            String[] paths = url.split("/");


            // String.split drops trailing empty strings, so a URL made only of slashes yields an
            // empty array and the whole url is appended instead.
            String localPath = PaperDao.getLocalPath(context, cacheKey) + "/" + (paths.length > 0 ? paths[paths.length -1] : url);
            file = new File(localPath);
            Glide.with(context)
                    .load(file)
                    .placeholder(R.drawable.bit_map)
                    .error(R.drawable.bit_map)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url.startsWith("http") ? url : AppPrefs.getBaseUrl() + url)
                    .placeholder(R.drawable.bit_map)
                    .error(R.drawable.bit_map)
                    .into(imageView);
        }

        final File tmpFile = file;
        final String tmpUrl = url.startsWith("http") ? url : AppPrefs.getBaseUrl() + url;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(tmpUrl, tmpFile);
            }
        });

    }

    private Transformation bitmapTransform = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {

            // Widths are in pixels: on a 1080-pixel-wide screen desiredWidth is 720 and
            // halfScreenWidth is 540.
            int screenWidth = new StatusBarHelper(activity).getScreenWidth();
            int desiredWidth = screenWidth / 3 * 2;
            int halfScreenWidth = screenWidth / 2;
            // Checked before the aspect ratio, which divides by the width.
            if (source.getWidth() == 0) {
                return source;
            }
            // Bitmaps no wider than the screen come back unchanged; wider ones are scaled with
            // their aspect ratio kept, so 2160 by 1080 on a 1080-pixel screen becomes 1080 by 540.
            if (source.getWidth() <= screenWidth) {
                return source;
            } else {
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetWidth = screenWidth;
                if (source.getWidth() < desiredWidth) {
                    if (source.getWidth() >= halfScreenWidth){
                        targetWidth = desiredWidth;
                    }else {
                        targetWidth = halfScreenWidth;
                    }
                }
                int desiredHeight = (int) ((double) targetWidth * aspectRatio);
                // A very flat image can round desiredHeight down to 0, which createScaledBitmap
                // rejects, so the source is returned in that case.
                if (desiredHeight != 0 && targetWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, desiredHeight, false);
                    if (result != source) {
                        // Same bitmap is returned if source and target dimensions are identical
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }
        }

        @Override
        public String key() {
            // Picasso uses key() to tell cached transformed results apart; this one is a fixed
            // string, so it stays the same whatever the screen width.
            return "transformation " + "desiredWidth";
        }
    };
}

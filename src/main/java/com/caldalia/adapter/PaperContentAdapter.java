/*
 * Shows an exam or practice paper as one ViewPager page per question, built from views that
 * setQuestions inflates ahead of time and that instantiateItem rebinds each time a page is
 * created. bindItem restores the saved answer, taken from the question's lastAnswer in review mode
 * or from the local SubjectRecord otherwise. bindOptions then fills a RecyclerView with stem
 * headers, option rows and analysis footers. Questions with sub-content also get an inner
 * ChildViewPager driven by a PaperNestedAdapter, plus a drag handle that resizes the stem area.
 * Option taps edit a per-question index list shared with selectedAnswers and post messages to
 * messageHandler. Answers pushed in through setPendingAnswers are written to the local store by
 * saveAnswers.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaperContentAdapter extends PagerAdapter {
    private Context context;
    private List<PaperInfo.ZYTiKuKaoShiBean> questions;
    private LayoutInflater inflater;
    /**
     * When true, taps on options are ignored and answer and explanation footers are added. In
     * practice mode bindOptions and the tap handler overwrite it from subject.isAnalysis(), so it
     * holds the flag of the last question bound or tapped.
     */
    private boolean isAnalysis = false;
    //是否显示回顾
    private boolean isReviewMode = false;
    private boolean isPractice = false; //是否练习
    /**
     * Parallel to questions and filled only by setQuestions; instantiateItem fetches the view by
     * position instead of inflating, so setQuestions must run before any page is instantiated.
     */
    private List<View> itemViews = new ArrayList<>();

    private int pendingRefreshCount = 0; //计数内返回POSITION_NONE，使notifyDataSetChanged()重建所有页
    /**
     * Keyed by question id as a string; the value is the same list object the tap handler keeps
     * editing, so later taps show up here without another put.
     */
    private Map<String, List<Integer>> selectedAnswers = new HashMap<>();
    /**
     * Set by reference through setPendingAnswers, so saveAnswers clearing it also clears the
     * caller's map.
     */
    private Map<String, List<Integer>> pendingAnswers = new HashMap<>();
    /**
     * Counts views added to the current page's wrapper: headers first, then the analysis footer.
     * Only the header count is stored in positionOffsets, because the put happens before the
     * footer increments it.
     */
    private int itemCount = 0;
    private int optionOffset = 0;
    /**
     * Page position to number of stem headers ahead of the first option row. The tap handler
     * subtracts it from the wrapper position to get the option index; e.g. one text and one image
     * header give 2, so a tap at row 3 is option index 1 (B).
     */
    private Map<Integer, Integer> positionOffsets = new HashMap<>();

    /**
     * One slot per question, in the same order as itemViews; the slot is null when that question's
     * sub-content list is null, and bindSubContent then skips it.
     */
    private List<ChildViewPager> subPagers;
    private int paddingPx;
    /**
     * Replaced on every bindSubContent call, so applyPendingAnswers clears the adapter of the most
     * recently bound page.
     */
    private PaperNestedAdapter nestedAdapter;
    private boolean isSingleSubject = false; //是否单题目打开方式
    private boolean submitted;
    private boolean isSingleMode = false;
    /**
     * Index of the current sub-question in the inner pager. bindItem resets it to 0 unless in
     * practice mode; onPageSelected and advanceOrFinish move it.
     */
    private int subPosition;
    private Handler messageHandler;
    private String examType;
    private String examStartTime;
    /**
     * Returns bitmaps no wider than the screen unchanged and scales wider ones to screen width
     * while keeping the aspect ratio. Example: screen 1080, bitmap 2160x1000, ratio 0.463, result
     * 1080x500.
     */
    private Transformation imageTransform = new Transformation() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            int width = new StatusBarHelper(activity).getScreenWidth();
            int twoThirdsWidth = width / 3 * 2;
            int halfWidth = width / 2;
            // Guards the aspect-ratio division below against a zero width.
            if (bitmap.getWidth() == 0) {
                return bitmap;

            }

            if (bitmap.getWidth() <= width) {
                return bitmap;
            }
            double aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
            int targetWidth = width;
            if (bitmap.getWidth() < twoThirdsWidth) {
                targetWidth = bitmap.getWidth() >= halfWidth ? twoThirdsWidth : halfWidth;
            }
            int targetHeight = (int) (targetWidth * aspectRatio);
            // A very wide, thin bitmap can round to zero height, and createScaledBitmap needs
            // positive sizes, so the original is returned instead.
            if (targetHeight != 0 && targetWidth != 0) {
                Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth,
                        targetHeight, false);
                if (result != bitmap) {
                    // Same bitmap is returned if sizes are the same
                    bitmap.recycle();
                }
                return result;
            } else {
                return bitmap;
            }
        }

        @Override
        public String key() {
            // The cache key is constant, so every result of this transformation shares one key.
            return "transformation" + " desiredWidth";
        }
    };

    public Map<String, List<Integer>> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setPendingAnswers(Map<String, List<Integer>> pendingAnswers) {
        this.pendingAnswers = pendingAnswers;
    }

    /**
     * Goes through the overridden notifyDataSetChanged, so every live page is rebuilt with the new
     * flag.
     */
    public void setAnalysis(boolean analysis) {
        isAnalysis = analysis;
        notifyDataSetChanged();
    }

    public void setReviewMode(boolean reviewMode) { isReviewMode = reviewMode; }

    public void setSubmitted(boolean submit) {
        submitted = submit;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * index is stored as data2 of the record. When pendingAnswers is non-empty, nestedAdapter must
     * already exist, which means at least one sub-content page has been bound.
     */
    public void applyPendingAnswers(int index) {
        if (pendingAnswers.size() > 0) {
            saveAnswers(pendingAnswers, index);
            nestedAdapter.clearSelectedAnswers();
        }
    }

    public void clearSelectedAnswers() {
        selectedAnswers.clear();
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setExamInfo(String examStartTime, String examType) {
        this.examType = examType;
        this.examStartTime = examStartTime;
    }

    public interface AnswerListener {
        void onAnswer(String string, PaperInfo.ZYTiKuKaoShiBean subject);
    }

    public interface MessageListener {
        void onMessage(String message);
    }

    AnswerListener answerListener;
    MessageListener messageListener;

    /**
     * A null slot (question without sub-content) is skipped; a page outside the list throws
     * IndexOutOfBoundsException.
     */
    public void setSubPage(int page, int index) {

        if (subPagers.get(page) == null) {
            return;
        }
        subPagers.get(page).setCurrentItem(index);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same pre-inflated view is bound again on every instantiation, so state restored in
        // bindItem overrides anything left from an earlier visit.
        View view = itemViews.get(position);
        bindItem(view, position);
        container.addView(view, null);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in itemViews for reuse.
        if (itemViews.size() > 0) {
            container.removeView((View) object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition to answer POSITION_NONE for the next getCount calls, so ViewPager
        // destroys and re-instantiates its pages and they are rebound with the current flags.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Per-bind holder for the four views bindItem looks up, handed on to bindOptions,
     * bindSubContent and the drag handler.
     */
    private class ItemViews {
        RecyclerView recyclerView;
        ChildViewPager pager;
        LinearLayout moveLayout;
        View topView;
    }

    /**
     * singleMode equal to 1 turns on single mode; any other value leaves it off, and
     * isSingleSubject stays false. Neither constructor fills itemViews, which only setQuestions
     * does.
     */
    public PaperContentAdapter(Activity activity, Context context, List<PaperInfo.ZYTiKuKaoShiBean> questions, boolean isAnalysis, boolean isReviewMode, boolean isPractice, int singleMode, String cacheKey) {
        if (questions != null) {
            this.questions = questions;
        } else {
            this.questions = new ArrayList<>();
        }

        subPagers = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.isAnalysis = isAnalysis;
        this.isReviewMode = isReviewMode;
        this.isPractice = isPractice;
        this.isSingleMode = singleMode == 1;
        this.cacheKey = cacheKey;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets isSingleSubject instead of single mode, which then stays false. In bindSubContent this
     * picks the boolean form of the nested adapter.
     */
    public PaperContentAdapter(Activity activity, Context context, List<PaperInfo.ZYTiKuKaoShiBean> questions, boolean isAnalysis, boolean isReviewMode, boolean isPractice, boolean isSingleSubject, String cacheKey) {
        if (questions != null) {
            this.questions = questions;
        } else {
            this.questions = new ArrayList<>();
        }

        subPagers = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.isAnalysis = isAnalysis;
        this.isReviewMode = isReviewMode;
        this.isPractice = isPractice;
        this.isSingleSubject = isSingleSubject;
        this.cacheKey = cacheKey;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void resetSubPosition() {
        subPosition = 0;
    }

    private void bindItem(View view, int position) {

        // Converts 30dp to pixels for the current display; setupDragResize reads it.
        paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
                .getDisplayMetrics());
        if (!isPractice) {
            subPosition = 0;
        }

        final ItemViews views = new ItemViews();
        final PaperInfo.ZYTiKuKaoShiBean subject = questions.get(position);

        views.recyclerView = view.findViewById(R.id.recy_kaoshi_test_item);
        views.pager = view.findViewById(R.id.kaoshi_viewpage_test_item);
        views.moveLayout = view.findViewById(R.id.recy_kaoshi_test_move_layout);
        views.topView = view.findViewById(R.id.recy_kaoshi_test_top);
        views.moveLayout.setVisibility(View.INVISIBLE);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        views.recyclerView.setLayoutManager(linearLayoutManager);
        views.recyclerView.setNestedScrollingEnabled(false);
        // With no local record and no review mode the bind stops here, so the page gets no option
        // adapter.
        SubjectRecord subjectRecord = LocalDao.getQuestion(context, subject.getSbjId());
        List<String> selectAnswers = new ArrayList<>();
        List<Integer> recordAnswers = new ArrayList<>();

        //判断是否是历史考试还原数据
        if (isReviewMode) {

            // lastAnswer is split with StringUtils.splitChars. For types 2 and 4 each piece
            // becomes an index through letterToIndex, e.g. "A","C" become 0,2. Other types keep
            // the strings only, so their tap list starts empty.
            List<String> answerList;
            if (TextUtils.isEmpty(subject.getLastAnswer())) {
                answerList = new ArrayList<>();
            } else {
                answerList = StringUtils.splitChars(subject.getLastAnswer());
            }
            if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                for (int i = 0; i < answerList.size(); i++) {
                    recordAnswers.add(letterToIndex(answerList.get(i)));
                }
            }
            selectAnswers = answerList;
        } else {
            //判断是否是现场考试还原数据
            if (subjectRecord == null) {
                return;
            } else {
                List<String> answerList;
                // A null answer, "-1" or the text "null" all mean unanswered; "-1" is what
                // saveAnswers writes for an empty selection. Any other value is comma-separated
                // indexes, e.g. "0,2" gives [0,2] for types 2 and 4; a non-numeric piece makes
                // Integer.valueOf throw.
                if (subjectRecord.answer == null || subjectRecord.answer.equals("-1") || TextUtils.equals(subjectRecord.answer, "null")) {
                    answerList = new ArrayList<>();
                } else {
                    answerList = Arrays.asList(subjectRecord.answer.split(","));
                }
                if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                    for (int i = 0; i < answerList.size(); i++) {
                        recordAnswers.add(Integer.valueOf(answerList.get(i)));
                    }
                }
                selectAnswers = answerList;
            }
        }
        List<PaperInfo.ZYTiKuKaoShiChoiceBean> choiceList = new ArrayList<>();
        if (subject.getSbjList() != null) {
            choiceList = subject.getSbjList();
        }

        // Both paths build the option list; only questions that have stem content go on to the
        // sub-content pager.
        if (subject.getSbjContentList() == null || subject.getSbjContentList().size() <= 0) {
            bindOptions(choiceList, subject, views, selectAnswers, recordAnswers, subjectRecord, position);
            return;
        }
        bindOptions(choiceList, subject, views, selectAnswers, recordAnswers, subjectRecord, position);
        if (subject.getSbjSubContentList() != null && subject.getSbjSubContentList().size() > 0) {
            List<PaperInfo.ZYSubContentBean> content = new ArrayList<>();
            List<String> answerList = new ArrayList<>();
            if (!TextUtils.isEmpty(subject.getLastAnswer())) {
                // lastAnswer holds one part per sub-question, joined by ";". The text after each
                // part's last ":" becomes that sub-question's user answer, e.g. "12:A;13:BC" gives
                // "A" and "BC". Extra parts are ignored, and sub-questions without a part keep
                // what they had.
                answerList = StringUtils.split(subject.getLastAnswer(), ";");
            }
            for (int i = 0; i < subject.getSbjSubContentList().size(); i++) {
                PaperInfo.ZYSubContentBean bean = subject.getSbjSubContentList().get(i);

                if (answerList.size() > i) {
                    int index = answerList.get(i).lastIndexOf(":");
                    bean.setUserAnswer(answerList.get(i).substring(index + 1, answerList.get(i).length()));
                }
                content.add(bean);
            }
            bindSubContent(views, subject, content, position);
        } else {
            // Reached with a null or empty sub list; bindSubContent returns early if this page's
            // slot is null.
            bindSubContent(views, subject, subject.getSbjSubContentList(), position);
        }

    }

    private void bindSubContent(final ItemViews views, final PaperInfo.ZYTiKuKaoShiBean subject, List<PaperInfo.ZYSubContentBean> childQuestion, int parentIndex) {

        // The slot is null when the sub list was null at setQuestions time, so no inner pager or
        // drag handle is set up.
        if (subPagers.get(parentIndex) == null) {
            return;
        }

        if (this.isSingleSubject) {
            nestedAdapter = new PaperNestedAdapter(
                    activity,
                    context,
                    subPagers.get(parentIndex),
                    null,
                    this.isAnalysis,
                    this.isReviewMode,
                    this.isPractice,
                    subject.getSbjId(),
                    subject,
                    true, this.useLocalCache, this.cacheKey);
        } else {
            nestedAdapter = new PaperNestedAdapter(
                    activity,
                    context,
                    subPagers.get(parentIndex),
                    null,
                    this.isAnalysis,
                    this.isReviewMode,
                    this.isPractice,
                    subject.getSbjId(),
                    subject,
                    this.isSingleMode ? 1 : 0, this.useLocalCache, this.cacheKey);
        }

        nestedAdapter.setHandler(messageHandler);
        views.pager.setOffscreenPageLimit(1);
        views.pager.setVisibility(View.VISIBLE);
        views.pager.setAdapter(nestedAdapter);
        nestedAdapter.setSubjects(childQuestion);
        // A sub-question answer marks the parent as analysed, stores the answer string on it and
        // reports it. answerListener is not null-checked here, so it must be set before pages with
        // sub-content are used.
        nestedAdapter.setAnswerListener(new PaperNestedAdapter.AnswerListener() {

            @Override
            public void onAnswerChanged(String string, PaperInfo.ZYSubContentBean subContent) {
                subject.setAnalysis(true);
                subject.setLastAnswer(string);
                answerListener.onAnswer(string, subject);
            }
        });

        setPageListener(views.pager, subject);
        // In practice mode the inner pager reopens at the last sub-question; otherwise bindItem
        // has reset subPosition to 0.
        if (isPractice) {
            views.pager.setCurrentItem(subPosition);
        }

        // The resize handle is shown only on pages that reach this point, i.e. those with an inner
        // pager.
        views.moveLayout.setVisibility(View.VISIBLE);
        setupDragResize(views, views.moveLayout, views.topView);
    }

    /**
     * Builds the page's list in wrapper order: stem headers, then the option rows from
     * PaperOptionAdapter, then footers for answer stats, explanations and the ask button. It also
     * installs the tap handler that records choices. recordAnswers is the list the handler edits
     * and the one stored in selectedAnswers.
     */
    private void bindOptions(List<PaperInfo.ZYTiKuKaoShiChoiceBean> choiceList,
                             final PaperInfo.ZYTiKuKaoShiBean subject, final ItemViews views,
                             List<String> selectAnswers,
                             final List<Integer> recordAnswers,
                             SubjectRecord database, final int position) {

        if (isPractice) {
            isAnalysis = subject.isAnalysis();
        }

        PaperOptionAdapter optionAdapter = new PaperOptionAdapter(context, choiceList, this.isReviewMode, isPractice);
        optionAdapter.setSubject(subject);
        optionAdapter.setSelectedOptions(selectAnswers);
        optionAdapter.setShowAnswer(isAnalysis);
        itemCount = 0;
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(optionAdapter);

        if (subject.getSbjContentList() != null) {
            for (int i = 0; i < subject.getSbjContentList().size(); i++) {
                PaperInfo.ZYTiKuKaoShiImageBean bean = subject.getSbjContentList().get(i);
                // qType "1" is text and "2" is an image; entries with empty content are skipped.
                // Only the entry at index 0 gets the type label and highlight, so a stem that
                // starts with an image shows no label.
                if (TextUtils.equals(bean.getQType(), "1") && !TextUtils.isEmpty(bean.getQContent())) {
                    View textHeader = inflater.inflate(R.layout.paper_item_stem_text, (ViewGroup) views.recyclerView.getParent(), false);
                    TextView textView = textHeader.findViewById(R.id.content_text);
                    if (i == 0) {
                        textView.setText(getTypeLabel(subject.getSbjType()) + bean.getQContent());
                        highlightPrefix(subject.getSbjType(), textView);
                    } else {
                        textView.setText(bean.getQContent());
                    }
                    wrapper.addHeaderView(textHeader);
                    itemCount++;
                }

                if (TextUtils.equals(bean.getQType(), "2") && !TextUtils.isEmpty(bean.getQContent())) {
                    View header = inflater.inflate(R.layout.paper_item_stem_img, (ViewGroup) views.recyclerView.getParent(), false);
                    ImageView imageView = (ImageView) header;
                    loadImage(bean.getQContent(), imageView);
                    wrapper.addHeaderView(header);
                    itemCount++;
                }
            }

        }

        // Stored before any footer is added, so the offset counts stem headers only.
        positionOffsets.put(position, itemCount);

        // Only for questions without sub-questions. It shows the correct answer, the time used
        // with a 秒 suffix, and the overall rate with a % suffix.
        if (isAnalysis && (subject.getSbjSubContentList() == null || subject.getSbjSubContentList().size() <= 0)) {
            View view_analysis = inflater.inflate(R.layout.paper_item_analysis_answer, (ViewGroup) views.recyclerView.getParent(), false);
            TextView right_answer = view_analysis.findViewById(R.id.tv_paper_analysis_right_answer);
            TextView tv_paper_analysis_time_use = view_analysis.findViewById(R.id.tv_paper_analysis_time_use);
            TextView tv_paper_analysis_all_accuracy = view_analysis.findViewById(R.id.tv_paper_analysis_all_accuracy);

            int doCount = 0;
            // Counts that are empty or not numeric fall back to 0 rather than throwing.
            if (!TextUtils.isEmpty(subject.getDoCount())) {
                try {
                    doCount = Integer.valueOf(subject.getDoCount());
                } catch (NumberFormatException e) {
                    doCount = 0;
                }
            }
            int rightCount = 0;

            if (!TextUtils.isEmpty(subject.getRightCount())) {
                try {
                    rightCount = Integer.valueOf(subject.getRightCount());
                } catch (NumberFormatException e) {
                    rightCount = 0;
                }
            }
            if (doCount > 0) {
                TimeUtils.formatDouble((double) rightCount / (double) doCount * 100.0);
            }
            if (subject.getSbjSubContentList() != null && subject.getSbjSubContentList().size() > subPosition) {

                PaperInfo.ZYSubContentBean bean = subject.getSbjSubContentList().get(subPosition);
                right_answer.setText(bean.getAnswer());
                tv_paper_analysis_time_use.setText(subject.getYongShiTime() + "秒");
                tv_paper_analysis_all_accuracy.setText(subject.getQuanZhanRightRate() + "%");
            } else {
                right_answer.setText(subject.getAnswer());
                tv_paper_analysis_time_use.setText(subject.getYongShiTime() + "秒");
                tv_paper_analysis_all_accuracy.setText(subject.getQuanZhanRightRate() + "%");
            }
            wrapper.addFooterView(view_analysis);
            itemCount++;
        }

        // Each explanation becomes one footer. With two items they get top and bottom backgrounds,
        // with three or more top, middle and bottom, and a single item keeps the layout's own
        // background. Only the first item shows the title. Text items are added even when empty,
        // image items only when their content is non-empty.
        if (subject.getExplainList() != null && isAnalysis) {

            if (subject.getExplainList().size() > 0) {

                for (int i = 0; i < subject.getExplainList().size(); i++) {
                    View view_explain = inflater.inflate(R.layout.paper_item_analysis_explain, (ViewGroup) views.recyclerView.getParent(), false);
                    LinearLayout ll_item_analysis_explain = view_explain.findViewById(R.id.ll_item_analysis_explain);
                    TextView tv_item_analysis_explain_title = view_explain.findViewById(R.id.tv_item_analysis_explain_title);
                    TextView tv_item_analysis_explain_text = view_explain.findViewById(R.id.tv_item_analysis_explain_text);
                    ImageView tv_item_analysis_explain_img = view_explain.findViewById(R.id.tv_item_analysis_explain_img);

                    if (subject.getExplainList().size() == 2) {
                        if (i == 0) {
                            ll_item_analysis_explain.setBackgroundResource(R.drawable.main_bg_item_top);
                            tv_item_analysis_explain_title.setVisibility(View.VISIBLE);
                        } else {
                            ll_item_analysis_explain.setBackgroundResource(R.drawable.main_bg_item_bottom);
                            tv_item_analysis_explain_title.setVisibility(View.GONE);
                        }
                    } else if (subject.getExplainList().size() >= 3) {
                        if (i == 0) {
                            ll_item_analysis_explain.setBackgroundResource(R.drawable.main_bg_item_top);
                            tv_item_analysis_explain_title.setVisibility(View.VISIBLE);
                        } else if (i == subject.getExplainList().size() - 1) {
                            ll_item_analysis_explain.setBackgroundResource(R.drawable.main_bg_item_bottom);
                            tv_item_analysis_explain_title.setVisibility(View.GONE);
                        } else {
                            ll_item_analysis_explain.setBackgroundResource(R.drawable.main_bg_item_middle);
                            tv_item_analysis_explain_title.setVisibility(View.GONE);
                        }
                    }

                    PaperInfo.ZYTiKuKaoShiImageBean bean = subject.getExplainList().get(i);
                    if (TextUtils.equals(bean.getQType(), "1")) {
                        tv_item_analysis_explain_text.setVisibility(View.VISIBLE);
                        tv_item_analysis_explain_img.setVisibility(View.GONE);
                        tv_item_analysis_explain_text.setText(bean.getQContent());
                        wrapper.addFooterView(view_explain);
                    } else if (TextUtils.equals(bean.getQType(), "2") && !TextUtils.isEmpty(bean.getQContent())) {
                        tv_item_analysis_explain_text.setVisibility(View.GONE);
                        tv_item_analysis_explain_img.setVisibility(View.VISIBLE);
                        loadImage(bean.getQContent(), tv_item_analysis_explain_img);
                        wrapper.addFooterView(view_explain);
                    }
                }
            } else {
                // An empty explanation list still gives one footer, carrying the "暂无解析"
                // placeholder.
                View view_explain = inflater.inflate(R.layout.paper_item_analysis_explain, (ViewGroup) views.recyclerView.getParent(), false);
                TextView tv_item_analysis_explain_text = view_explain.findViewById(R.id.tv_item_analysis_explain_text);
                ImageView tv_item_analysis_explain_img = view_explain.findViewById(R.id.tv_item_analysis_explain_img);
                tv_item_analysis_explain_text.setText("暂无解析");
                tv_item_analysis_explain_text.setVisibility(View.VISIBLE);
                tv_item_analysis_explain_img.setVisibility(View.GONE);
                wrapper.addFooterView(view_explain);
            }
        }

        // The ask footer needs analysis on, single mode on, single-subject off, and a sub list
        // that is null; an empty list does not qualify. Tapping it opens
        // PaperOnlineSupportActivity with the question and column ids.
        if (isAnalysis && !isSingleSubject && isSingleMode && subject.getSbjSubContentList() == null) {
            View view_remark = inflater.inflate(R.layout.paper_item_analysis_explain_ask, (ViewGroup) views.recyclerView.getParent(), false);
            view_remark.findViewById(R.id.tv_ask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 答疑
                    Intent intent = new Intent(context, PaperOnlineSupportActivity.class);
                    intent.putExtra("SbjId", subject.getSbjId());
                    intent.putExtra("subjectId", subject.getLanMuId());
                    context.startActivity(intent);

                }
            });
            wrapper.addFooterView(view_remark);
        }

        views.recyclerView.setAdapter(wrapper);
        optionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int clickPosition) {
                if (isPractice) {
                    isAnalysis = subject.isAnalysis();
                } else {
                    if (isAnalysis) {
                        return;
                    }
                    // 开考提醒
                    try {
                        // For exam type "5", taps before examStartTime only show a message. If the
                        // start time cannot be parsed, the error is logged and the tap goes ahead.
                        if (TextUtils.equals(examType, "5") && messageListener != null
                                && TimeUtils.getNowTime() - TimeUtils.parseTime(examStartTime) < 0L) {
                            messageListener.onMessage("考试还未开始，现在只能浏览试卷");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // In practice mode this uses the per-question flag just read, so analysed
                // questions ignore taps too.
                if (isAnalysis) {
                    return;
                }
                // optionOffset is a shared field, refreshed on every tap from this page's entry so
                // that pages with different header counts map correctly.
                if (positionOffsets.containsKey(position)) {
                    optionOffset = positionOffsets.get(position);
                }

                TextView tv_choice = itemView.findViewById(R.id.tv_kaoshi_test_ti_option);
                LinearLayout ll_item_paper_option = itemView.findViewById(R.id.ll_item_paper_option);

                // The current selection is read from the text colour: the dark unselected colour
                // means this tap selects, anything else means it deselects.
                if (tv_choice.getCurrentTextColor() == context.getResources().getColor(R.color.text_black_4a)) {
                    if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                        tv_choice.setBackgroundResource(R.drawable.shape_round_blue_10);
                    } else {
                        tv_choice.setBackgroundResource(R.drawable.shape_round_blue_25);
                        ll_item_paper_option.setBackgroundResource(R.drawable.shape_round_blue80_10);
                    }
                    tv_choice.setTextColor(context.getResources().getColor(R.color.white));

                    // Types 1 and 3 take a single answer. Every other row in the option range is
                    // reset, then the list is cleared so it ends up with one entry. Example:
                    // offset 2, 4 options, tap at 4 resets rows 2, 3 and 5 and the list becomes
                    // [2].
                    if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                        for (int i = optionOffset; i < subject.getSbjList().size() + optionOffset; i++) {
                            if (views.recyclerView.getChildAt(i) != null) {
                                TextView tv_choice1 = views.recyclerView.getChildAt(i).findViewById(R.id.tv_kaoshi_test_ti_option);
                                LinearLayout ll_item_paper_option1 = views.recyclerView.getChildAt(i).findViewById(R.id.ll_item_paper_option);
                                if (i != clickPosition) {
                                    if (tv_choice1 != null) {
                                        tv_choice1.setBackgroundResource(R.drawable.shape_line_gray_25);
                                        tv_choice1.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                                        ll_item_paper_option1.setBackgroundResource(R.drawable.shape_line_gray_10);
                                    }
                                }
                            }
                        }
                        recordAnswers.clear();
                    }
                    // Stores the option index, e.g. tap position 4 minus offset 2 gives 2 (C).
                    recordAnswers.add(clickPosition - optionOffset);
                } else {
                    if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                        tv_choice.setBackgroundResource(R.drawable.bg_d8d8d8_circle_6_shape);
                        tv_choice.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                        ll_item_paper_option.setBackgroundResource(R.drawable.shape_line_gray_10);
                    } else {
                        tv_choice.setBackgroundResource(R.drawable.shape_line_gray_25);
                        tv_choice.setTextColor(context.getResources().getColor(R.color.text_black_4a));
                        ll_item_paper_option.setBackgroundResource(R.drawable.shape_line_gray_10);
                    }
                    // Removes the deselected option's index, comparing the boxed value with the
                    // int difference by value.
                    for (int i = 0; i < recordAnswers.size(); i++) {
                        if (recordAnswers.get(i) == clickPosition - optionOffset) {
                            recordAnswers.remove(i);
                        }
                    }
                }

                // For single-answer types a selection posts what=1, the same message
                // advanceOrFinish sends after the last sub-question. messageHandler must be set.
                if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                    if (recordAnswers.size() > 0) {
                        Message message = messageHandler.obtainMessage();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                }

                // Puts the live list, so the map sees later edits from this page's taps.
                selectedAnswers.put(String.valueOf(subject.getSbjId()), recordAnswers);
                if (!isAnalysis) {
                    if (isPractice) {
                        if (answerListener != null) {
                            if (recordAnswers != null && recordAnswers.size() > 0) {
                                subject.setAnalysis(true);
                                // Only the first recorded index is converted and reported, e.g.
                                // [2] becomes "C"; it is also stored as lastAnswer so a rebind
                                // restores it.
                                subject.setLastAnswer(convertAnswerLetters(recordAnswers.get(0).toString()));
                                answerListener.onAnswer(convertAnswerLetters(recordAnswers.get(0).toString()), subject);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Names the local folder that PaperDao.getLocalPath resolves when images are loaded from the
     * local cache.
     */
    private String cacheKey;
    private Activity activity;
    /**
     * Read each time a page is bound and each time an image is opened, so it must be set before
     * pages bind for them to use local files.
     */
    private boolean useLocalCache;

    /**
     * In local mode only the last path segment of the URL is kept and appended to the local
     * folder, e.g. "img/q/12.png" becomes "<local folder>/12.png". Otherwise relative paths get
     * the AppPrefs base URL prefix. A tap opens the full-screen viewer; in local mode the viewer
     * loads imageFile, so url_new is used only for remote images.
     */
    private void loadImage(String url, ImageView imageView) {
        File file;

        if (useLocalCache) {
            String[] urls = url.split("/");
            url = PaperDao.getLocalPath(context, cacheKey) + "/" + (urls.length > 0 ? urls[urls.length - 1] : url);
            file = new File(url);
            Glide.with(context).load(file).placeholder(R.drawable.bit_map).error(R.drawable.bit_map).into(imageView);
        } else {
            Glide.with(context).load(url.startsWith("http") ? url : AppPrefs.getBaseUrl() + url)
                    .placeholder(R.drawable.bit_map).error(R.drawable.bit_map).into(imageView);
            file = null;
        }
        final String url_new = !url.startsWith("http") ? AppPrefs.getBaseUrl() + url : url;
        final File imageFile = file;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageDialog(url_new, imageFile);
            }
        });
    }

    private void highlightPrefix(int subjectType, TextView textView) {
        // Colours the type label's characters: each length matches its label from getTypeLabel,
        // e.g. "【单选题】" is 5 characters, "【不定项选择题】" 8 and the default "【综合分析题】" 7. It must run
        // after the label has been prefixed, which also keeps the span inside the text.
        int highlightLength = 7;
        switch (subjectType) {
            case 1:
                highlightLength = 5;
                break;
            case 2:
                highlightLength = 5;
                break;
            case 3:
                highlightLength = 5;
                break;
            case 4:
                highlightLength = 8;
                break;
            case 17:
                highlightLength = 5;
                break;
            case 18:
                highlightLength = 5;
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow_c0));
        builder.setSpan(blueSpan, 0, highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(R.color.text_black_4a));
        textView.setText(builder);
    }

    /**
     * Types 1 and 17 share the single-choice label; any type not listed gets the
     * comprehensive-analysis label.
     */
    public String getTypeLabel(int subjectType) {
        String label = "【综合分析题】";
        switch (subjectType) {
            case 1:
                label = "【单选题】";
                break;
            case 2:
                label = "【多选题】";
                break;
            case 3:
                label = "【判断题】";
                break;
            case 4:
                label = "【不定项选择题】";
                break;
            case 17:
                label = "【单选题】";
                break;
            case 18:
                label = "【主观题】";
                break;
        }
        return label;
    }

    /**
     * Maps "A" to "J" onto 0 to 9. Any other string, lowercase included, gives 0.
     */
    private int letterToIndex(String letter) {
        int index = 0;
        switch (letter) {
            case "A":
                index = 0;
                break;
            case "B":
                index = 1;
                break;
            case "C":
                index = 2;
                break;
            case "D":
                index = 3;
                break;
            case "E":
                index = 4;
                break;
            case "F":
                index = 5;
                break;
            case "G":
                index = 6;
                break;
            case "H":
                index = 7;
                break;
            case "I":
                index = 8;
                break;
            case "J":
                index = 9;
                break;
        }
        return index;
    }


    /**
     * One view and one subPagers slot are built per question, with a null slot when the sub list
     * is null. Both lists are cleared and rebuilt for the new questions.
     */
    public void setQuestions(List<PaperInfo.ZYTiKuKaoShiBean> content) {
        // The held list is cleared before it is replaced, so callers must pass a different list
        // object from the one passed earlier, and must not keep using the old one.
        questions.clear();
        questions = content;
        itemViews.clear();
        subPagers.clear();

        for (int i = 0; i < questions.size(); i++) {
            View linear = inflater.inflate(R.layout.paper_item_nested, null);
            if (questions.get(i).getSbjSubContentList() == null) {
                subPagers.add(null);
            } else {
                ChildViewPager viewPager = (ChildViewPager) linear.findViewById(R.id.kaoshi_viewpage_test_item);
                subPagers.add(viewPager);
            }
            itemViews.add(linear);
        }
        // Arms the POSITION_NONE counter so pages already on screen are rebuilt from the new
        // views.
        notifyDataSetChanged();
    }

    /**
     * Opens a dialog holding a black-backed PhotoView; a tap on the photo closes it. It loads the
     * local file in cache mode, otherwise the full URL.
     */
    private void showImageDialog(String url, File file) {
        final Dialog imageDialog = new Dialog(context, R.style.dialog);
        PhotoView photoView = new PhotoView(context);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        photoView.setLayoutParams(layoutParams);
        photoView.setBackgroundColor(Color.BLACK);
        if (useLocalCache) {
            Glide.with(context).load(file).error(R.drawable.bit_map).into(photoView);
        } else {
            Glide.with(context).load(url).error(R.drawable.bit_map).into(photoView);
        }
        imageDialog.setContentView(photoView);
        imageDialog.show();
        photoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                imageDialog.dismiss();
            }
        });

    }

    /**
     * Turns comma-separated indexes into joined letters, e.g. "0,2" gives "AC". An index outside 0
     * to 9 maps to null and is appended as "null"; a result that is exactly "null", e.g. from
     * "12", becomes "". Empty input returns "".
     */
    private String convertAnswerLetters(String answerIndex) {
        if (TextUtils.isEmpty(answerIndex)) {
            return "";
        }
        Map<String, String> indexMap = new LinkedHashMap<>();
        indexMap.put("0", "A");
        indexMap.put("1", "B");
        indexMap.put("2", "C");
        indexMap.put("3", "D");
        indexMap.put("4", "E");
        indexMap.put("5", "F");
        indexMap.put("6", "G");
        indexMap.put("7", "H");
        indexMap.put("8", "I");
        indexMap.put("9", "J");

        List<String> letterList = new ArrayList<>();
        List<String> indexList = Arrays.asList(answerIndex.split(","));
        for (int i = 0; i < indexList.size(); i++) {
            letterList.add(indexMap.get(indexList.get(i)));
        }
        String string = joinStrings(letterList, "");

        if (string.equals("null")) {
            string = "";
        }
        return string;
    }

    /**
     * The separator is appended after every item and the last one trimmed off; with "" as
     * separator this is plain concatenation.
     */
    private static String joinStrings(List<String> list, String separator) {
        if (list.isEmpty()) return "";

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(String.valueOf(list.get(i)));
            sb.append(separator);
        }
        return sb.substring(0, sb.length() - separator.length());
    }

    /**
     * On each inner-page change it sends what=4 with the selected sub-question's id, records
     * subPosition, then writes any pending answers under the parent question id. The subject's sub
     * list must hold an entry at the selected position.
     */
    private void setPageListener(final ChildViewPager musicViewPager, final PaperInfo.ZYTiKuKaoShiBean subject) {
        musicViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("position--=-=", position + "");
                if (messageHandler != null) {
                    Message message = messageHandler.obtainMessage();
                    message.what = 4;
                    message.arg1 = subject.getSbjSubContentList().get(position).getSbjId();
                    messageHandler.sendMessage(message);
                }
                subPosition = position;

                if (subject == null) {
                    return;
                }
                if (pendingAnswers.size() > 0) {
                    saveAnswers(pendingAnswers, subject.getSbjId());
                    ((PaperNestedAdapter) musicViewPager.getAdapter()).clearSelectedAnswers();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Persists one pending answer. The entry reached last in iteration order is used, and its key
     * must be a numeric question id. The list is sorted ascending in place, so a list also held in
     * selectedAnswers is reordered too; e.g. [3,0,2] is stored as "0,2,3". An empty list is stored
     * as "-1", which bindItem reads as unanswered. The record is updated only if the question
     * already exists locally, and the map is cleared either way.
     */
    private void saveAnswers(Map<String, List<Integer>> pendingAnswers, int subId) {
        // 只取最后一条记录
        Map.Entry<String, List<Integer>> keyValue = null;
        for (Iterator<Map.Entry<String, List<Integer>>> it = pendingAnswers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, List<Integer>> entry = it.next();
            keyValue = entry;
        }
        if (keyValue == null) return;
        int sbjId = Integer.valueOf(keyValue.getKey());
        List<Integer> answers = pendingAnswers.get(keyValue.getKey());
        Collections.sort(answers, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs.compareTo(rhs);
            }
        });

        String answerString = PaperContentAdapter.joinIntegers(answers, ",");

        SubjectRecord subjectRecord = new SubjectRecord();
        subjectRecord.serverId = sbjId;
        subjectRecord.data2 = subId;
        subjectRecord.answer = answerString;

        if (TextUtils.isEmpty(answerString)) {
            subjectRecord.answer = "-1";
        }

        if (LocalDao.hasQuestion(context, subjectRecord.serverId)) {
            subjectRecord.updateAnswer(context);
        }

        pendingAnswers.clear();
    }

    /**
     * Example: [0,2,3] with "," gives "0,2,3"; an empty list gives "".
     */
    public static String joinIntegers(List<Integer> list, String separator) {
        if (list.isEmpty()) return "";

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(String.valueOf(list.get(i)));
            sb.append(separator);
        }
        return sb.substring(0, sb.length() - separator.length());
    }

    /**
     * Called with the handle layout as anchor and the top stem view as move. The move view starts
     * at its measured height, capped at a quarter of the screen. Dragging the anchor adds the
     * finger's vertical travel to that height. The height is held at least the anchor's height and
     * at most min(list height, max(anchor height, first page height - anchor height)). Example:
     * anchor 60, first page 1600, list 1200 give a limit of 1200, so 400 dragged by +900 stops at
     * 1200.
     */
    private void setupDragResize(final ItemViews views, final View anchor, final View move) {
        ViewGroup.LayoutParams params = move.getLayoutParams();
        move.measure(0, 0);
        if (move.getMeasuredHeight() > getScreenHeight() / 4) {
            params.height = getScreenHeight() / 4;
        } else {
            params.height = move.getMeasuredHeight();
        }
        move.setLayoutParams(params);
        anchor.setOnTouchListener(new View.OnTouchListener() {
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Falls through to the move case with dy of 0, so the height is clamped as
                        // soon as a touch begins.
                        lastY = (int) event.getRawY();
                        // 继续按移动处理
                    case MotionEvent.ACTION_MOVE:
                        int dy = (int) event.getRawY() - lastY;

                        int min = anchor.getHeight();
                        int max = move.getHeight();

                        ViewGroup.LayoutParams params = move.getLayoutParams();
                        params.height = max + dy;

                        int maximum = views.pager.getHeight();
                        int gap = paddingPx;
                        maximum = Math.max(min, itemViews.get(0).getHeight() - min);
                        maximum = Math.min(views.recyclerView.getHeight(), maximum);

                        if (maximum < min) {
                            maximum = min;
                        }

                        if (params.height < min) {
                            params.height = min;
                        } else if (params.height > maximum) {
                            params.height = maximum;
                        }
                        move.setLayoutParams(params);
                        v.postInvalidate();
                        lastY = (int) event.getRawY();
                        // Stops the parent pager from taking the vertical drag as a swipe until
                        // the finger is lifted.
                        anchor.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        anchor.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Every event is consumed, so the handle never passes touches on to the views
                // beneath it.
                return true;
            }
        });
    }

    public int getScreenHeight() {

        if (activity == null) {
            // Without an activity the height is 0, so the starting height in setupDragResize is
            // capped at 0.
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setUseLocalCache(boolean useLocalCache) {
        this.useLocalCache = useLocalCache;
    }

    /**
     * pageSize is the inner pager's page count. Before the last sub-question it moves to the next
     * one; on the last it posts what=1. Example with 3 pages: 0 to 1, 1 to 2, then the message.
     */
    public void advanceOrFinish(ViewPager pager, int pageSize, int index) {
        if (subPosition < pageSize - 1) {
            subPosition++;
            pager.setCurrentItem(subPosition);
        } else {
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    }
}

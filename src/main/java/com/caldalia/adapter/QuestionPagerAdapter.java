package com.caldalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old exam screens' question pager (ZYTiKuKaoShiAvtivity, ZYTiKuKaoShiRecordAvtivity): the
 * current PaperContentAdapter under the names those screens call. Chosen options collect in the
 * multiple-choice map (sbjId → option indexes) for the screen to save; typed answers collect in the
 * blank map (sbjId → text). setCountText draws the screen's question counter (its number and
 * "/total").
 */
public class QuestionPagerAdapter extends PaperContentAdapter {
    private final Context context;
    private final Map<Integer, String> blankAnswers = new HashMap<>();
    private boolean blankChanged;

    public QuestionPagerAdapter(Context context, List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        super((Activity) context, context, questions, false, false, false, 0, "kaoshi");
        this.context = context;
        // Sub-question answers are kept by the nested pages; the parent page only needs a
        // listener to be present.
        setAnswerListener(new AnswerListener() {
            @Override
            public void onAnswer(String string, PaperInfo.ZYTiKuKaoShiBean subject) {
            }
        });
    }

    public void setHandler(Handler handler) {
        setMessageHandler(handler);
    }

    /**
     * true shows the right answers and explanations.
     */
    public void setShowAnswer(boolean showAnswer) {
        setAnalysis(showAnswer);
    }

    /**
     * true reviews a finished attempt: the user's choices come from the reply (LastAnswer), and the
     * right answers and explanations show with them.
     */
    @Override
    public void setReviewMode(boolean reviewMode) {
        super.setReviewMode(reviewMode);
        setAnalysis(reviewMode);
    }

    public void setData(List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        setQuestions(questions);
    }

    public void showSubPage(ViewPager pager, int index) {
        pager.setCurrentItem(index);
    }

    public void setSubIndex(int page, int index) {
        setSubPage(page, index);
    }

    public void onPageSwitched() {
        resetSubPosition();
    }

    public Map<String, List<Integer>> getMultiAnswers() {
        return getSelectedAnswers();
    }

    public void setMultiAnswers(Map<String, List<Integer>> answers) {
        getSelectedAnswers().putAll(answers);
    }

    public void clearMultiAnswers() {
        clearSelectedAnswers();
    }

    public Map<Integer, String> getBlankAnswers() {
        return blankAnswers;
    }

    public void setBlankAnswers(Map<Integer, String> answers) {
        blankAnswers.putAll(answers);
    }

    public boolean isBlankChanged() {
        return blankChanged;
    }

    public void setBlankChanged(boolean changed) {
        blankChanged = changed;
    }

    /**
     * Writes the typed answer of sbjId to its saved row, so a later read of the row sees it.
     */
    public void refreshBlank(int sbjId) {
        if (!blankAnswers.containsKey(sbjId) || !LocalDao.hasQuestion(context, sbjId)) {
            return;
        }
        SubjectRecord record = new SubjectRecord();
        record.serverId = sbjId;
        record.answer = blankAnswers.get(sbjId) == null ? "" : blankAnswers.get(sbjId);
        record.updateAnswer(context);
    }

    public void setCountText(int page, String number, String total) {
        ((TextView) ((Activity) context).findViewById(R.id.kaoshi_count)).setText(number);
        ((TextView) ((Activity) context).findViewById(R.id.kaoshi_num)).setText(total);
    }
}

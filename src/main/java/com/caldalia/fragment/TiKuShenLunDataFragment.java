/*
 * Shows one paper's questions as pages in a ViewPager with a page indicator, and lets the user
 * collect or uncollect the question on the current page. setArguments captures the paper settings,
 * initView asks QuestionPresenter to load the paper, and onResult routes the replies: key 0
 * carries the paper, and keys 1 and 2 carry the outcome of a collect or uncollect request started
 * by onCollectClick. After a load, every question is written to the local store on a single
 * background thread, and then the collect state is re-read on the UI thread. The state is reported
 * to an OnCollectStateListener, and nothing is reported while no listener is set.
 */
package com.caldalia.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldalia.R;
import com.caldalia.adapter.ShenLunPagerAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.PaperCollectInfo;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.customview.ZYViewPagerIndicator;
import com.caldalia.presenter.CollectPresenter;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TiKuShenLunDataFragment extends BaseFragment {
    /**
     * Receives the collect state of the current question after a page change, a load, or a
     * successful collect or uncollect request.
     */
    public interface OnCollectStateListener {
        void setCollected(boolean isCollected);
    }

    @BindView(R.id.viewpaper_shenlun)
    ViewPager vPShenlun;
    @BindView(R.id.lin_spit)
    ZYViewPagerIndicator linSpit;
    @BindView(R.id.tiku_shenlun_data_multiple_status_view)
    MultipleStatusView multipleStatusView;

    private CustomProgressDialog loadingDialog;
    private ShenLunPagerAdapter adapter;
    private List<PaperInfo.ZYTiKuKaoShiBean> questions;
    private CollectPresenter collectPresenter;
    private QuestionPresenter presenter;

    /**
     * Set from the arguments bundle. When sbjIdFilter is non-empty, the pager keeps only questions
     * whose ID, as text, equals it.
     */
    private String mode,paperId,subjectId,eDirId,sbjIdArg,sbjIdFilter;

    /**
     * Counts the saves made on the background thread; each saved record stores the running count
     * in data0.
     */
    private int loadedCount;
    private int currentPosition = 0;
    /**
     * Holds one question ID, which each onCollectClick request overwrites.
     */
    private int pendingSbjId;
    private OnCollectStateListener listener;

    public void setListener(OnCollectStateListener listener) {
        this.listener = listener;
    }

    /**
     * A pool of one thread runs the submitted tasks one at a time, in the order they were
     * submitted, and onPaperLoaded relies on that order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    public void onDestroy() {
        // Tasks already queued still run after shutdown, but any later execute call is rejected
        // with RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiku_shenlun_data_layout;
    }

    @Override
    public void initView() {

        loadingDialog = new CustomProgressDialog(mContext);
        if (multipleStatusView != null)
            multipleStatusView.showContent();
        adapter = new ShenLunPagerAdapter(getActivity(), mContext, null);
        vPShenlun.setOffscreenPageLimit(1);
        vPShenlun.setAdapter(adapter);
        vPShenlun.setOnPageChangeListener(pageChangeListener);

        // Links the indicator to the pager; its count is set later in onPaperLoaded, once the
        // questions are known.
        linSpit.setViewPager(vPShenlun);

        presenter = new QuestionPresenter(this);
        // The adapter starts with null data and is filled when the paper arrives in onResult. The
        // expression "" + mode turns a null mode (no arguments set) into the text "null".
        presenter.loadPaper(0, 0, "" + mode, paperId, 0, 0, sbjIdArg, 0);
    }

    @Override
    public void initData() {
    }

    /**
     * 0: the paper as PaperInfo JSON text ("" when the request failed); 1: collected
     * (PaperCollectInfo, null on failure); 2: collection cancelled (null on failure).
     */
    @Override
    public void onResult(int key, Object obj) {
        super.onResult(key, obj);
        if (key == 0 && obj != null && !"".equals(obj)) {
            onPaperLoaded(new Gson().fromJson(String.valueOf(obj), PaperInfo.class));
        } else if (key == 1 && obj != null) {
            onCollectSuccess((PaperCollectInfo) obj);
        } else if (key == 2 && obj != null) {
            onCancelCollectSuccess();
        }
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        // Bundle.getString with a default returns the default when the key is missing or maps to
        // null, so mode falls back to "4" and paperId to "0". These values must be in place before
        // initView starts the load.
        if (null != bundle) {
            mode = bundle.getString("ZuoTiMoShi", "4");
            paperId = bundle.getString("paperId", "0");
            subjectId = bundle.getString("subjectID", "0");
            eDirId = bundle.getString("eDirID", "0");
            sbjIdFilter = bundle.getString("sbjId", "");
        }
    }

    //永远只更新当前题目的收藏状态
    private void updateCollectState() {
        // The size check keeps currentPosition within the list, including the empty list left when
        // a filter matched nothing.
        if (questions != null && questions.size() > currentPosition && listener != null) {
            SubjectRecord record = LocalDao.getQuestion(mContext, currentSbjId());
            // A positive shoucangId in the local record counts as collected; a missing record or
            // an ID of 0 counts as not collected.
            if (record != null && record.shoucangId > 0) {
                listener.setCollected(true);
            } else {
                listener.setCollected(false);
            }
        }
    }

    //收藏或取消收藏当前题目
    public void onCollectClick() {
        // Created on the first click and reused afterwards.
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter(this);
        }
        if (questions != null && questions.size() > currentPosition) {
            SubjectRecord record = LocalDao.getQuestion(mContext, currentSbjId());
            int collectId = record == null ? 0 : record.shoucangId;
            pendingSbjId = currentSbjId();
            // The request keys 2 and 1 match the branches in onResult that call
            // onCancelCollectSuccess and onCollectSuccess.
            if (collectId > 0) {
                collectPresenter.removeCollection(2, collectId);
            } else
                collectPresenter.addCollection(1, questions.get(currentPosition).getSbjId(), paperId, mode, questions.get(currentPosition).getLanMuId());
        } else {
            // Before any question is loaded there is nothing to collect. showError also switches
            // the status view to its empty state.
            showError(getResources().getString(R.string.string_shoucang_fault));
        }
    }

    //获取当前题目ID
    private int currentSbjId() {
        // Returns 0 when no question is loaded or the position is out of range.
        return questions != null && questions.size() > currentPosition ? questions.get(currentPosition).getSbjId() : 0;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition in step with the visible page, so collect clicks and state
            // checks act on that question.
            currentPosition = position;
            updateCollectState();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void showLoading() {
        // Hides any earlier dialog before replacing the field with a new, shown one. hideLoading
        // needs loadingDialog to exist, and initView creates it.
        hideLoading();
        loadingDialog = CustomProgressDialog.createAndShow(mContext, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    public void onCollectSuccess(PaperCollectInfo collectInfo) {
        // The question ID is the one recorded when the request was made, even if the user has
        // paged on since.
        LocalDao.setFavoriteId(mContext, pendingSbjId, collectInfo.getShouCangId());
        ToastUtils.show(mContext, "收藏成功");
        if (listener != null) {
            listener.setCollected(true);
        }
    }

    public void onCancelCollectSuccess() {
        // Resets the stored collect ID to 0, which updateCollectState reads as not collected.
        LocalDao.setFavoriteId(mContext, pendingSbjId, 0);
        ToastUtils.show(mContext, "取消收藏成功");
        if (listener != null) {
            listener.setCollected(false);
        }
    }

    public void onUploadResult(ZYUploadAnswerBean zyUploadAnswerBean) {

    }

    public void onPaperLoaded(PaperInfo paperInfo) {
        // A fresh list is made on each load. With no filter, it is replaced by the paper's own
        // list rather than a copy.
        questions = new ArrayList<>();
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
            // Example: with sbjIdFilter "57" and questions whose IDs are 12, 57 and 90, only the
            // 57 question is kept, giving one page that is saved with number "1". If no ID
            // matches, the list is empty, yet the content view stays shown with zero pages.
            if (!TextUtils.isEmpty(sbjIdFilter)) {
                for (int i=0; i<paperInfo.getQuestions().size(); i++) {
                    PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i);
                    if (TextUtils.equals(sbjIdFilter, "" + question.getSbjId())) {
                        questions.add(question);
                    }
                }
            } else {
                questions = paperInfo.getQuestions();
            }
            for (int i = 0; i < questions.size(); i++) {
                final PaperInfo.ZYTiKuKaoShiBean question = questions.get(i);
                final int index = i;
                // Each save runs off the UI thread. index + 1 gives the one-based question number,
                // and loadedCount is changed only on this one thread, so its increments do not
                // race.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadedCount++;
                        saveQuestionRecord(question, String.valueOf(index + 1), loadedCount);
                    }
                });
            }
            final ViewPager pager = vPShenlun;
            // Queued after all the saves, so on this single-thread executor it runs once they
            // finish. It then posts back to the UI thread to re-read the collect state from the
            // records just stored.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCollectState();
                        }
                    });
                }
            });
            adapter.setData(questions);
            linSpit.setCount(questions.size());
            // This immediate check can run before the saves finish; the queued refresh above
            // re-reads the state once they have.
            updateCollectState();
        } else {
            // A null paper, a null question list or an empty list shows the empty state.
            if (multipleStatusView != null) multipleStatusView.showEmpty("");
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
        if (multipleStatusView != null) multipleStatusView.showEmpty("");
    }

    public void showMessage(String msg) {
        AppPrefs.redirectToLoginIfSignedIn(mContext, msg, 1);
    }

    //存储试题,若已经存在则更新题目
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean content, String questionNumber, int loadedCount) {
        // Records are tied to the paper, so an empty paperId skips the save. Integer.valueOf
        // throws NumberFormatException if paperId is not a whole number.
        if (!TextUtils.isEmpty(paperId)) {
            SubjectRecord ar = new SubjectRecord();
            ar.serverId = content.getSbjId();
            ar.titleId = Integer.valueOf(paperId);
            ar.shoucangId = content.getShouCangId();
            ar.shichang = content.getShiChang();
            // The stored answer is reset to "" and isCommit to "0" on every save, including
            // updates of an existing record.
            ar.answer = "";
            ar.titleType = content.getSbjType();
            ar.titleTypeName = content.getSbjTypeName();
            ar.currentIndex = questionNumber;
            ar.rightAnswer = content.getAnswer();
            ar.explain = content.getExplain();
            ar.score = content.getScore();
            ar.data0 = loadedCount;
            ar.isCommit = "0";
            ar.iconPath = AppPrefs.getUserGroupId();
            ar.typeLeiId = content.getTypeLeiId();
            // Inserts a new record when none exists for this question ID; otherwise calls
            // updateAll with the freshly built record.
            if (!LocalDao.hasQuestion(mContext, content.getSbjId())) {
                ar.insert(mContext);
            } else {
                ar.updateAll(mContext);
            }
        }
    }
}

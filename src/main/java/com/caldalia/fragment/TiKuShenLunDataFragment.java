package com.caldalia.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.adapter.ShenLunPagerAdapter;
import com.caldalia.activity.tiku.TiKuPaperContract;
import com.caldalia.activity.tiku.TiKuPaperPresenter;
import com.caldalia.activity.tiku.collect.CollectDialog;
import com.caldalia.activity.tiku.collect.CollectContract;
import com.caldalia.common.ToastHelper;
import com.caldalia.base.BaseFragment2;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.ZYShouCan;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.customview.ZYViewPagerIndicator;
import com.caldalia.provider.AnswerRecord;
import com.caldalia.provider.DownloadDao;
import com.caldalia.utils.LoadingDialog;
import com.caldalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows one question per ViewPager page and reports the current page's collect state through
 * OnCollectStateListener.
 */
public class TiKuShenLunDataFragment extends BaseFragment2 implements TiKuPaperContract.PaperView, CollectContract.TiKuShareContractView {
    public interface OnCollectStateListener {
        void setCollected(boolean isCollected);
    }

    @BindView(R.id.viewpaper_shenlun)
    ViewPager vPShenlun;
    @BindView(R.id.lin_spit)
    ZYViewPagerIndicator linSpit;
    @BindView(R.id.tiku_shenlun_data_multiple_status_view)
    MultipleStatusView multipleStatusView;

    private LoadingDialog loadingDialog;
    private ShenLunPagerAdapter adapter;
    private List<PaperInfo.ZYTiKuKaoShiBean> questions;
    private CollectDialog collectPresenter;
    private TiKuPaperPresenter presenter;

    private String mode,paperId,subjectId,eDirId,sbjIdArg,sbjIdFilter;

    private int loadedCount;
    private int currentPosition = 0;
    private OnCollectStateListener listener;

    public void setListener(OnCollectStateListener listener) {
        this.listener = listener;
    }

    /**
     * A single thread, so question records are saved one at a time in queue order, and loadedCount
     * is only changed on that thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiku_shenlun_data_layout;
    }

    @Override
    protected void initView(Bundle view) {
        super.initView(view);

        // setArguments must have run before this, because the presenter below is built with
        // paperId.
        loadingDialog = new LoadingDialog(context);
        if (multipleStatusView != null)
            multipleStatusView.showContent();
        adapter = new ShenLunPagerAdapter(getActivity(), context, null);
        vPShenlun.setOffscreenPageLimit(1);
        vPShenlun.setAdapter(adapter);
        vPShenlun.setOnPageChangeListener(pageChangeListener);

        linSpit.setViewPager(vPShenlun);

        presenter = new TiKuPaperPresenter(paperId, this);
        // "" + mode passes the text "null" when no arguments were given. The question fragment
        // passes null itself.
        presenter.loadPaper(sbjIdArg,"" + mode, eDirId, subjectId);
    }

    /**
     * Defaults apply only to missing keys. With a null bundle every field stays null.
     */
    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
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
        // Records are saved on the executor, so this may run before the current question's record
        // is written.
        if (questions != null && questions.size() > currentPosition && listener != null) {
            if (DownloadDao.queryRecord(context, currentSbjId()).shouCangId > 0) {
                listener.setCollected(true);
            } else {
                listener.setCollected(false);
            }
        }
    }

    //收藏或取消收藏当前题目
    public void onCollectClick() {
        if (collectPresenter == null) {
            collectPresenter = new CollectDialog(this);
        }
        // Which action is taken depends on the locally stored shouCangId: over 0 cancels by that
        // ID, otherwise the question is collected.
        if (questions != null && questions.size() > currentPosition) {
            int collectId = DownloadDao.queryRecord(context, currentSbjId()).shouCangId;
            if (collectId > 0) {
                collectPresenter.cancelCollect(collectId);
            } else
                collectPresenter.collect(questions.get(currentPosition).getSbjId(), paperId, mode, questions.get(currentPosition).getLanMuId());
        } else {
            showError(getResources().getString(R.string.string_shoucang_fault));
        }
    }

    //获取当前题目ID
    private int currentSbjId() {
        // Returns 0 when nothing is loaded or the page is out of range.
        return questions != null && questions.size() > currentPosition ? questions.get(currentPosition).getSbjId() : 0;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateCollectState();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Hides first so repeated calls do not stack dialogs.
     */
    @Override
    public void showLoading() {
        hideLoading();
        loadingDialog.showLoading(context, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onCollectSuccess(ZYShouCan zyShouCan) {
        // The question ID is read when the response arrives. If the user has paged on, the new
        // page's record is the one updated.
        DownloadDao.updateShouCangId(context, currentSbjId(), zyShouCan.getShouCangId());
        ToastUtils.show(context, zyShouCan.getMessage());
        if (listener != null) {
            listener.setCollected(true);
        }
    }

    @Override
    public void onCancelCollectSuccess(ZYShouCan zyShouCan) {
        DownloadDao.updateShouCangId(context, currentSbjId(), 0);
        ToastUtils.show(context, zyShouCan.getMessage());
        if (listener != null) {
            listener.setCollected(false);
        }
    }

    @Override
    public void onUploadResult(ZYUploadAnswerBean zyUploadAnswerBean) {

    }

    @Override
    public void onPaperLoaded(PaperInfo paperInfo) {
        // Unfiltered, this becomes the presenter's own list rather than a copy.
        questions = new ArrayList<>();
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {
            if (multipleStatusView != null)
                multipleStatusView.showContent();
            if (!TextUtils.isEmpty(sbjIdFilter)) {
                for (int i=0; i<paperInfo.getQuestions().size(); i++) {
                    PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i);
                    // Compares as text. For example, a filter of "12" matches a question whose
                    // sbjId is 12.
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
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        loadedCount++;
                        // loadedCount is never reset, so a second load continues from the previous
                        // count. For three questions, questionNumber is "1", "2", "3" and
                        // sortOrder is 1, 2, 3 on the first load, and 4, 5, 6 on the next. With a
                        // filter, numbering follows the filtered list.
                        saveQuestionRecord(question, String.valueOf(index + 1), loadedCount);
                    }
                });
            }
            adapter.setData(questions);
            linSpit.setCount(questions.size());
            updateCollectState();
        } else {
            if (multipleStatusView != null) multipleStatusView.showEmpty("");
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
        if (multipleStatusView != null) multipleStatusView.showEmpty("");
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showToast(context, msg, 1);
    }

    //存储试题,若已经存在则更新题目
    public void saveQuestionRecord(PaperInfo.ZYTiKuKaoShiBean content, String questionNumber, int loadedCount) {
        // paperId must hold a number, or Integer.valueOf throws. The default "0" passes this
        // check.
        if (!TextUtils.isEmpty(paperId)) {
            AnswerRecord ar = new AnswerRecord();
            ar.sbjId = content.getSbjId();
            ar.paperId = Integer.valueOf(paperId);
            ar.shouCangId = content.getShouCangId();
            ar.shiChang = content.getShiChang();
            // Both insert and update write an empty answer with state 0.
            ar.userAnswer = "";
            ar.sbjType = content.getSbjType();
            ar.sbjTypeName = content.getSbjTypeName();
            ar.questionNumber = questionNumber;
            ar.answer = content.getAnswer();
            ar.explain = content.getExplain();
            ar.score = content.getScore();
            ar.sortOrder = loadedCount;
            ar.answerState = 0;
            ar.courseId = "0";
            ar.userId = ToastHelper.getUserId();
            ar.typeLeiId = content.getTypeLeiId();
            // Existence is checked by sbjId alone, without paperId.
            if (!DownloadDao.hasRecord(context, content.getSbjId())) {
                ar.insert(context);
            } else {
                ar.update(context);
            }
        }
    }
}

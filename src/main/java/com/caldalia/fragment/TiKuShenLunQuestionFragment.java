/*
 * Loads the same kind of paper as the pager fragment but shows it as one vertical list. The
 * sub-content entries of every kept question are flattened, in order, into a single list for
 * ShenLunQuestionAdapter. setArguments captures the settings, initView starts the load through
 * QuestionPresenter, and onResult parses the reply. Unlike the pager fragment, it stores nothing
 * locally and offers no collect actions.
 */
package com.caldalia.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldalia.R;
import com.caldalia.adapter.ShenLunQuestionAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.customview.MultipleStatusView;
import com.caldalia.presenter.QuestionPresenter;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TiKuShenLunQuestionFragment extends BaseFragment {
    @BindView(R.id.recy_shenlun_question)
    RecyclerView recyQuestion;
    @BindView(R.id.tiku_shenlun_question_multiple_status_view)
    MultipleStatusView multipleStatusView;
    private CustomProgressDialog loadingDialog;
    private ShenLunQuestionAdapter adapter;
    private QuestionPresenter presenter;

    private String mode,paperId,subjectId,eDirId,sbjIdArg,sbjIdFilter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiku_shenlun_question_layout;
    }

    @Override
    public void initView() {
        loadingDialog = new CustomProgressDialog(mContext);
        if (multipleStatusView != null) {
            multipleStatusView.showContent();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyQuestion.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, so the view has something to show before the
        // paper arrives.
        adapter = new ShenLunQuestionAdapter(getActivity(), mContext, new ArrayList<PaperInfo.ZYSubContentBean>());
        recyQuestion.setAdapter(adapter);
        presenter = new QuestionPresenter(this);
        // Unlike in the pager fragment, mode is passed as it is, so a missing bundle sends null
        // instead of the text "null".
        presenter.loadPaper(0, 0, mode, paperId, 0, 0, sbjIdArg, 0);
    }

    @Override
    public void initData() {
    }

    /**
     * The paper arrives as PaperInfo JSON text; an empty text means the request failed.
     */
    @Override
    public void onResult(int key, Object obj) {
        super.onResult(key, obj);
        // The key is not checked here, so any non-empty reply is parsed as a paper.
        if (obj != null && !"".equals(obj)) {
            onPaperLoaded(new Gson().fromJson(String.valueOf(obj), PaperInfo.class));
        }
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        if (null != bundle) {
            // Same keys and defaults as the pager fragment; the values must be set before initView
            // starts the load.
            mode = bundle.getString("ZuoTiMoShi", "4");
            paperId = bundle.getString("paperId", "0");
            subjectId = bundle.getString("subjectID", "0");
            eDirId = bundle.getString("eDirID", "0");
            sbjIdFilter = bundle.getString("sbjId", "");
        }
    }

    @Override
    public void showLoading() {
        // Hides any earlier dialog before showing a new one. loadingDialog must already exist,
        // which initView ensures.
        hideLoading();
        loadingDialog = CustomProgressDialog.createAndShow(mContext, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    public void onUploadResult(ZYUploadAnswerBean zyUploadAnswerBean) {

    }

    public void onPaperLoaded(PaperInfo paperInfo) {
        List<PaperInfo.ZYTiKuKaoShiBean> questions = new ArrayList<>();
        if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {

            if (multipleStatusView != null)
                multipleStatusView.showContent();

            if (paperInfo != null && paperInfo.getQuestions() != null && paperInfo.getQuestions().size() > 0) {
                // With a non-empty sbjIdFilter, only questions whose ID, as text, equals it are
                // kept; otherwise the paper's own list is used.
                if (!TextUtils.isEmpty(sbjIdFilter)) {
                    for (int i = 0; i < paperInfo.getQuestions().size(); i++) {
                        PaperInfo.ZYTiKuKaoShiBean question = paperInfo.getQuestions().get(i);
                        if (TextUtils.equals(sbjIdFilter, "" + question.getSbjId())) {
                            questions.add(question);
                        }
                    }
                } else {
                    questions = paperInfo.getQuestions();
                }
                // If the filter matched nothing, the adapter gets an empty list while the content
                // view stays shown.
                adapter.setData(collectSubContents(questions));
            }
        } else {
            // A missing or empty question list shows the empty state.
            if (multipleStatusView != null) multipleStatusView.showEmpty("");
        }
    }

    /**
     * Example: questions A with two sub-contents, B with a null list and C with one give the list
     * A1, A2, C1. Null questions and null lists are skipped rather than causing an exception.
     */
    private List<PaperInfo.ZYSubContentBean> collectSubContents(List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        List<PaperInfo.ZYSubContentBean> subs = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i) == null || questions.get(i).getSbjSubContentList() == null) continue;
            subs.addAll(questions.get(i).getSbjSubContentList());
        }
        return subs;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
        // Besides the toast, the status view switches to its empty state.
        if (multipleStatusView != null) multipleStatusView.showEmpty("");
    }

    public void showMessage(String msg) {
        AppPrefs.redirectToLoginIfSignedIn(mContext, msg, 1);
    }
}

/*
 * Shows the replay list for the current exam, loaded in one request, with pull-to-refresh but no
 * paging. initView reads the exam id and loads the list. onResult switches between the empty view
 * and the list, and gives each non-empty result a fresh StudyMainAdapter built from
 * mergeStudyBeans. mergeStudyBeans folds later rows that share an id, and whose first children
 * match, into the earliest such row, so those rows are shown together.
 */
package com.caldalia.fragment.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.adapter.StudyMainAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.StudyBean;
import com.caldalia.presenter.StudyListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放
 */
public class TabPlayBackFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.srl_live)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.rlv_live)
    RecyclerView rlv_live;
    private StudyMainAdapter adapter;
    private StudyListPresenter presenter;
    /**
     * Replaced by every result and read by mergeStudyBeans. Its beans are the objects the merge
     * changes.
     */
    private List<StudyBean> studyList;
    /**
     * initView overwrites this initial value before it makes its first request.
     */
    int examId = 1414;

    public static TabPlayBackFragment newInstance() {
        TabPlayBackFragment fragment = new TabPlayBackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_playback;
    }

    @Override
    public void initView() {
        examId = AppPrefs.getWorClassTypeInfo().getExamId();//考试id
        presenter =new StudyListPresenter(this);
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void initData() {
        // 刷新控件配置及监听
        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is off because the whole list comes in one request, and onLoadMore is left
        // empty to match.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each refresh fetches the full list again, and onResult rebuilds the adapter from the
        // result.
        presenter.loadStudyList(0, examId+"", 2);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResult(int queryType, Object obj) {
        super.onResult(queryType, obj);
        // Spinners stop on every result, empty ones included.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        // There is no queryType check: any result is cast to a StudyBean list, and a null result
        // shows the empty view.
        studyList = (List<StudyBean>) obj;
        // If the bound views are already gone, the result is stored but not shown.
        if (ll_empty_view == null || rlv_live == null) {
            return;
        }
        if (studyList == null || studyList.size() == 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
            rlv_live.setVisibility(View.GONE);
        }else {
            ll_empty_view.setVisibility(View.GONE);
            rlv_live.setVisibility(View.VISIBLE);
            // A new adapter and a new layout manager are set on every non-empty result, so the
            // list is rebuilt from scratch on each refresh.
            adapter = new StudyMainAdapter(getActivity(), mergeStudyBeans());
            // The show type "2" is passed as text and matches the 2 sent with the request in
            // onRefresh.
            adapter.setShowType("2");
            rlv_live.setLayoutManager(new LinearLayoutManager(mContext));
            rlv_live.setAdapter(adapter);
        }
    }
    /**
     * 合并列表
     */
    private List<StudyBean> mergeStudyBeans() {
        // onResult calls this only with a non-empty list. The null-or-empty guard returns
        // studyList unchanged.
        if (studyList != null && studyList.size() > 0) {
            List<StudyBean> studyBeans = new ArrayList<>();
            // The copy holds the same bean objects as studyList. The merges below therefore also
            // change the beans inside studyList, while removals affect only the copy.
            studyBeans.addAll(studyList);
            // Each pair (i, j) with i before j is compared once. A row that shares its id with
            // several later rows can absorb all of them.
            for (int i = 0; i < studyList.size(); i++) {
                StudyBean studyBeanI = studyList.get(i);
                for (int j = i + 1; j < studyList.size(); j++) {
                    // Both rows need at least one second-level child. Otherwise the final else
                    // branch handles the pair.
                    if (studyBeanI.getTwochildren() != null && studyBeanI.getTwochildren().size() > 0
                            && studyList.get(j).getTwochildren() != null
                            && studyList.get(j).getTwochildren().size() > 0) {
                        StudyBean.TwochildrenBean twochildrenBeani = studyList.get(i).getTwochildren().get(0);
                        StudyBean.TwochildrenBean twochildrenBeanj = studyList.get(j).getTwochildren().get(0);
                        // Rows with different ids are never merged in this branch.
                        if (TextUtils.equals(studyBeanI.getId(), studyList.get(j).getId())) {
                            // If at least one first child has third-level children, a merge needs
                            // third-level children on both sides and matching first-child ids.
                            // When only one side has third-level children, the pair is left alone.
                            if ((twochildrenBeani.getThreechildren() != null && twochildrenBeani.getThreechildren().size() > 0)
                                    || (twochildrenBeanj.getThreechildren() != null && twochildrenBeanj.getThreechildren().size() > 0)) {

                                // The containment check skips entries already removed from
                                // the copy.
                                if (twochildrenBeani.getThreechildren() != null && twochildrenBeani.getThreechildren().size() > 0
                                        && twochildrenBeanj.getThreechildren() != null && twochildrenBeanj.getThreechildren().size() > 0
                                        && studyBeans.contains(studyBeanI)
                                        && studyBeanI.getTwochildren() != null
                                        && studyBeanI.getTwochildren().size() > 0
                                        && studyBeanI.getTwochildren().get(0).getThreechildren() != null) {

                                    // Example: row A (id "7") has first child "a" holding [x], and
                                    // row B (id "7") has first child "a" holding [y]. The merge
                                    // leaves A with "a" holding [x, y] and drops B.
                                    if (TextUtils.equals(twochildrenBeani.getId(),twochildrenBeanj.getId())) {
                                        // Only B's first third-level child is moved. Any further
                                        // ones in it are not carried over.
                                        studyBeanI.getTwochildren().get(0).getThreechildren().add(twochildrenBeanj.getThreechildren().get(0));
                                        studyBeans.remove(studyList.get(j));
                                    }

                                }
                            } else {
                                // Neither first child has third-level children, so the later row's
                                // first child is appended to the earlier row's second-level list.
                                // For example, A with ["a"] and B with ["b"] become A with ["a",
                                // "b"].
                                if (studyBeans.contains(studyBeanI)) {
                                    if (TextUtils.equals(studyBeanI.getId(), studyList.get(j).getId())) {
                                        if (studyBeanI.getTwochildren() != null) {
                                            studyBeanI.getTwochildren().add(twochildrenBeanj);
                                            studyBeans.remove(studyList.get(j));
                                        }
                                    }

                                }
                            }

                        }
                    } else {
                        // At least one row of the pair has no second-level children. The row that
                        // has children is kept. If the earlier row has none, it is the one
                        // dropped, even when the later row has none either.
                        if (TextUtils.equals(studyBeanI.getId(), studyList.get(j).getId())) {
                            if (studyBeanI.getTwochildren() != null && studyBeanI.getTwochildren().size() > 0) {
                                studyBeans.remove(studyList.get(j));
                            } else {
                                studyBeans.remove(studyBeanI);
                            }
                        }
                    }
                }
            }

            // Surviving rows keep their original relative order, since the copy only ever has rows
            // removed.
            return studyBeans;
        }
        return studyList;
    }
}

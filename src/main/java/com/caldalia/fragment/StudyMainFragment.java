/*
 * Shows the study tab: a list of study labels for the selected exam, a class-type picker, and
 * entries for listening records, downloads and trial lessons. initView registers on the EventBus,
 * creates the presenters and requests class types with request code 0. onResult then builds the
 * ClassTypePopup, whose selection calls onRefresh, and onRefresh loads the study list, whose
 * result comes back with code 1. A study-list result rebuilds the adapter from buildStudyList and
 * requests VIP info with code 3, which decides whether the trial-lesson icon shows. examId is the
 * shared state: onRefresh overwrites it from AppPrefs, and the click handlers and list items pass
 * it on.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.DownloadManagerActivity;
import com.caldalia.activity.study.StudyCatalogActivity;
import com.caldalia.activity.study.StudyListenClassRecordActivity;
import com.caldalia.activity.study.TrialLessonActivity;
import com.caldalia.adapter.StudyMainAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.StudyBean;
import com.caldalia.been.VipBean;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.ClassTypePopup;
import com.caldalia.customview.tabview.SlidingTabLayout;
import com.caldalia.event.ClassTypeHolder;
import com.caldalia.presenter.OrderPresenter;
import com.caldalia.presenter.StudyListPresenter;
import com.caldalia.presenter.VipPresenter;
import com.caldalia.utils.LayoutUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshLoadMoreListener so that pulling down the SmartRefreshLayout calls
 * onRefresh; load more is switched off in initData, so onLoadMore is never reached through the
 * layout.
 */
public class StudyMainFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Bound from the layout but hidden in initData, so this screen shows no type tabs.
     */
    @BindView(R.id.stl_public_type)
    SlidingTabLayout stlPublicType;
    @BindView(R.id.tv_public_class_type)
    TextView tvClassType;

    @BindView(R.id.ig_clss_type)
    ImageView ig_clss_type;
    @BindView(R.id.ig_shiting)
    ImageView ig_shiting;

    @BindView(R.id.hearRecordRela)
    RelativeLayout hearRecordRela;//收听记录


    @BindView(R.id.cacheDownloadRela)
    RelativeLayout cacheDownloadRela;//缓存下载

    @BindView(R.id.srl_study_main)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rlv_study)
    RecyclerView rlvStudy;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * Raw list from the last code-1 result; buildStudyList reads it and may append children into
     * its beans while merging.
     */
    private List<StudyBean> studyBeans;
    /**
     * Replaced by a new instance on every non-empty study-list result.
     */
    private StudyMainAdapter adapter;

    /**
     * Built in onResult case 0 and null until class types arrive, which is why showClassTypePopup
     * checks it.
     */
    private ClassTypePopup classTypePopup;
    private StudyListPresenter studyListPresenter;

    /**
     * This OrderPresenter is used here only to load class types.
     */
    private OrderPresenter classTypePresenter;
    /**
     * Null until the code-0 result arrives; onClick treats null as a load that is still pending.
     */
    private List<WorClassTypeInfo> classTypes;

    /**
     * Exam id kept as a String, starting at "1414" and replaced in onRefresh whenever AppPrefs
     * holds a class type. It is sent with the study-list request and to the listen-record screen.
     */
    private String examId = "1414";
    private VipPresenter vipPresenter;

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // White status bar with dark font, applied to the view with id public_bar_status.
        immersionBar.statusBarView(R.id.public_bar_status).transparentStatusBar().statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        // The guard avoids a second registration when the view is recreated; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        studyListPresenter = new StudyListPresenter(this);
        vipPresenter=new VipPresenter(this);
        classTypePresenter = new OrderPresenter(this);
        // Request code 0 routes the class-type result to case 0 of onResult.
        classTypePresenter.loadClassTypes(0);

    }

    @Override
    public void initData() {
        stlPublicType.setVisibility(View.GONE);

        tvClassType.setOnClickListener(this);
        ig_clss_type.setOnClickListener(this);
        hearRecordRela.setOnClickListener(this);
        cacheDownloadRela.setOnClickListener(this);
        ig_shiting.setOnClickListener(this);
        // Content stays touchable while refreshing or loading, and over-scroll drag is turned off.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With load more off, only pull-to-refresh reaches this listener.
        smartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.study_fragment_main;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is inherited state, reset to 0 on each refresh.
        pageIndex = 0;

        // Without a stored class type the current examId is kept. Appending "" turns the exam id
        // into the String the presenters take.
        WorClassTypeInfo storedType = AppPrefs.getWorClassTypeInfo();
        if (storedType != null) {
            examId = storedType.getExamId() + "";
            tvClassType.setText(storedType.getExamName());
        }
        // The result comes back to onResult under request code 1.
        studyListPresenter.loadStudyList(1,examId,1);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_public_class_type:   //切换职业 班型
            case R.id.ig_clss_type:
                // classTypes stays null until the class-type request returns, so the tap only
                // shows a wait toast.
                if (classTypes == null) {
                    showToastMessage("数据处理中");
                    return;
                }

                // With zero or one class type there is nothing to switch to, so the tap does
                // nothing.
                if (classTypes != null && classTypes.size() > 1) {
                    showClassTypePopup(tvClassType);
                }
                break;
            case R.id.hearRecordRela://收听记录
                Intent intent = new Intent(getActivity(), StudyListenClassRecordActivity.class);
                // The listen-record screen receives the current examId as a String extra.
                intent.putExtra("examId", examId);
                startActivity(intent);
                break;

            case R.id.cacheDownloadRela:
                startActivity(new Intent(mContext, DownloadManagerActivity.class));
                break;
            case R.id.ig_shiting:
                startActivity(new Intent(mContext, TrialLessonActivity.class));
                break;
        }
    }

    @Override
    public void onResult(int requestType, Object result) {
        super.onResult(requestType, result);
        // Refresh and load-more are both finished for a result of any code, so the header stops
        // after any response.
        if (smartRefreshLayout != null) {

            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        // A result that arrives after unbind has cleared the views is dropped; a recreated view
        // loads again from initView.
        if (tvClassType == null) {
            return;
        }

        switch (requestType) {

            // Class types (code 0): the switch arrow shows only with two or more types, then the
            // popup is rebuilt from the new list.
            case 0:
                classTypes = (List<WorClassTypeInfo>) result;

                if (classTypes != null && classTypes.size() > 1) {
                    ig_clss_type.setVisibility(View.VISIBLE);
                } else {
                    ig_clss_type.setVisibility(View.GONE);
                }

                // A new popup is built on every class-type result and replaces any earlier one.
                classTypePopup = new ClassTypePopup(getActivity(), 0, classTypes);
                classTypePopup.setListener(new ClassTypePopup.OnClassTypeSelectedListener() {
                    @Override
                    public void onClassTypeSelected(WorClassTypeInfo workClassTypeInfo) {
                        // onRefresh ignores workClassTypeInfo and reads the class type from
                        // AppPrefs instead.
                        onRefresh(smartRefreshLayout);
                    }
                });

                // Selects the stored class type by matching examId, or the first item when none is
                // stored or none matches. The loop does not break, so with duplicate ids the last
                // match wins.
                if(classTypes!=null&&classTypes.size()>0){
                    if (AppPrefs.getWorClassTypeInfo() == null) {
                        classTypePopup.selectItem(0);
                    }else {
                        int selected = 0;
                        for (int i=0;i<classTypes.size();i++){
                            if(AppPrefs.getWorClassTypeInfo().getExamId()==classTypes.get(i).getExamId()){
                                selected = i;
                            }
                        }
                        classTypePopup.selectItem(selected);
                    }
                }


                break;
            case 1:
                // Study list (code 1): a null or empty list shows the empty view and hides the
                // RecyclerView; otherwise the merged list goes into a new adapter.
                studyBeans = (List<StudyBean>) result;
                if (studyBeans == null || (studyBeans != null && studyBeans.size() == 0)) {
                    llEmptyView.setVisibility(View.VISIBLE);
                    rlvStudy.setVisibility(View.GONE);
                }else {
                    llEmptyView.setVisibility(View.GONE);
                    rlvStudy.setVisibility(View.VISIBLE);
                    // mergedBeans is final so the item click listener indexes the same merged list
                    // the adapter shows, not the unmerged studyBeans.
                    final List<StudyBean> mergedBeans = buildStudyList();
                    adapter = new StudyMainAdapter(getActivity(), mergedBeans);
                    adapter.setShowType("1");
                    // A new LinearLayoutManager is set together with each new adapter.
                    rlvStudy.setLayoutManager(new LinearLayoutManager(mContext));
                    rlvStudy.setAdapter(adapter);
                    adapter.setOnItemClickListener(new StudyMainAdapter.MainClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), StudyCatalogActivity.class);
                            // These extras use the keys ExamId, LableId and LableName, capitalised
                            // unlike the examId extra sent to the listen-record screen.
                            intent.putExtra("ExamId", examId);
                            intent.putExtra("LableId", mergedBeans.get(position).getId());
                            intent.putExtra("LableName", mergedBeans.get(position).getName());
                            startActivity(intent);
                        }
                    });
                }
                // VIP info is requested after every study-list result, empty or not, and its
                // code-3 result drives the trial-lesson icon.
                vipPresenter.loadVipInfo(3);
                break;
            case 3:
                // The trial-lesson icon shows only when VIP info is present and reports at least
                // one trial lesson; a null result hides it.
                VipBean vipBean=(VipBean)result;
                if(vipBean!=null&&vipBean.getTrialLessonCount()>0){
                    ig_shiting.setVisibility(View.VISIBLE);
                }else {
                    ig_shiting.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 显示切换班型弹窗
    private void showClassTypePopup(View source) {
        // Covers a tap that arrives before the class-type result has built the popup.
        if (classTypePopup == null) {
            showToastMessage("数据获取中，请稍后再试");
            return;
        }
        classTypePopup.setFocusable(true);
        classTypePopup.setTouchable(true);
        // A transparent background (color 0) together with outside touch lets a tap outside the
        // popup close it.
        classTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        classTypePopup.setOutsideTouchable(true);
        classTypePopup.update();

        List<Integer> measure = LayoutUtil.measureView(tvClassType);
        // Anchored below source and shifted sideways by the second value LayoutUtil.measureView
        // returns for tvClassType.
        classTypePopup.showAsDropDown(source, measure.get(1), 0);
    }


    /**
     * Merges beans that share an id into fewer entries and returns the merged list; a null or
     * empty studyBeans is returned as it is. Only the returned list gets shorter, but merged
     * children are appended into the beans of studyBeans themselves, so those objects change as
     * well.
     */
    private List<StudyBean> buildStudyList() {
        if (studyBeans != null && studyBeans.size() > 0) {
            List<StudyBean> list = new ArrayList<>();
            // list starts as a copy of studyBeans. Removals happen only in list, while i and k
            // index studyBeans, so the indices stay stable.
            list.addAll(studyBeans);
            int indexT = 0;
            for (int i = 0; i < studyBeans.size(); i++) {
                indexT = i + 1;
                for (int k = i + 1; k < studyBeans.size(); k++) {
                    StudyBean studyBean = studyBeans.get(i);

                    // When either bean has no second-level children and the ids match, one of the
                    // pair is dropped: bean k if bean i has children, otherwise bean i. Example:
                    // A(id 3, no children) and B(id 3, children [x]) leave list [B].
                    // list.remove(Object) removes the first equal element.
                    if (studyBean.getTwochildren() == null || studyBean.getTwochildren().size() <= 0 || studyBeans.get(k).getTwochildren() == null || studyBeans.get(k).getTwochildren().size() <= 0) {  //处理一级无二级数据
                        if (TextUtils.equals(studyBean.getId(), studyBeans.get(k).getId())) {   //相同元素
                            if ((studyBean.getTwochildren() != null && studyBean.getTwochildren().size() > 0)) {
                                list.remove(studyBeans.get(k));
                            } else {
                                list.remove(studyBean);
                            }
                        }
                    } else {
                        // Only the first second-level child of each bean is compared.
                        StudyBean.TwochildrenBean beanQ = studyBeans.get(i).getTwochildren().get(0);
                        StudyBean.TwochildrenBean beanK = studyBeans.get(k).getTwochildren().get(0);


                        if ((beanQ.getThreechildren() == null || beanQ.getThreechildren().size() <= 0) && (beanK.getThreechildren() == null || beanK.getThreechildren().size() <= 0)) {
                            // list shrinks as duplicates are removed, so the merge targets
                            // studyBean itself and only while it is still in list.
                            if (list.contains(studyBean)) {
                                if (TextUtils.equals(studyBean.getId(), studyBeans.get(k).getId()) && studyBean.getTwochildren() != null) {
                                    // Example: A(id 7, children [x]) and B(id 7, children [y]),
                                    // neither with a third level, leave list [A] with A's children
                                    // [x, y].
                                    studyBean.getTwochildren().add(beanK);
                                    list.remove(studyBeans.get(k));
                                }
                            }
                        }

                        if (beanQ.getThreechildren() != null && beanQ.getThreechildren().size() > 0 && beanK.getThreechildren() != null && beanK.getThreechildren().size() > 0) {    //两级都有第三级
                            if (list.contains(studyBean)) {
                                // Needs matching bean ids and matching first second-level child
                                // ids. Only bean k's first third-level child moves into beanQ, so
                                // if beanK's third level is [p, q], beanQ gains p and q leaves the
                                // list with bean k.
                                if (TextUtils.equals(studyBean.getId(), studyBeans.get(k).getId()) && TextUtils.equals(beanQ.getId(), beanK.getId())) {
                                    beanQ.getThreechildren().add(beanK.getThreechildren().get(0));
                                    list.remove(studyBeans.get(k));
                                }
                            }
                        }
                    }
                }
                i = indexT - 1;
            }

            return list;
        } else {
            return studyBeans;
        }
    }


    /**
     * Load more is disabled in initData, so this stays empty.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Reloads with the current examId without rereading AppPrefs or resetting pageIndex, unlike
     * onRefresh.
     */
    public void reloadStudyList() {
        studyListPresenter.loadStudyList(1,examId,1);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for Umeng page tracking under the name ZYLiveFragment.
        MobclickAgent.onPageStart("ZYLiveFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYLiveFragment");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, matching the registration in initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void classTypeEvent(ClassTypeHolder holder) {
        if (holder != null && holder.classTypeInfo != null) {
            // Acts only while this fragment is not visible to the user; a visible fragment returns
            // without any change.
            if (isVisibleToUser)
                return;
            // Selects the popup item at holder.index and then reloads; onRefresh takes the exam
            // from AppPrefs, not from holder.
            if (classTypePopup != null)
                classTypePopup.selectItem(holder.index);
            onRefresh(smartRefreshLayout);

        }
    }
}

/*
 * Shows the class catalog for one label and opens a tapped class in CourseBarActivity. initView
 * takes the label id, show type and label name from the intent and the exam id from AppPrefs, then
 * creates the presenter and an adapter with no data; initData sends the first request and
 * configures the refresh layout. Results arrive in onRequestSuccess, which fills the list and sets
 * the click handler, and failures arrive in onError2. Pull-down refresh repeats the same request,
 * while pull-up loading stays off.
 */
package com.caldalia.activity.study;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.activity.CourseBarActivity;
import com.caldalia.adapter.StudyCatalogAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.StudyCatalogBean;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.StudyCatalogPresenter;

import java.util.List;

public class StudyCatalogActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.public_bar_text)
    TextView publicBarText;
    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;
    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;
    private StudyCatalogPresenter presenter;
    /**
     * Last list delivered by the presenter; the click handler reads it at tap time, so it must
     * match what the adapter shows.
     */
    private List<StudyCatalogBean> catalogList;
    private String examId;
    private String lableId;
    private String classShowType;
    private String lableName;
    private StudyCatalogAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Appending an empty string turns the stored exam id into the String the presenter call
        // takes.
        this.examId = AppPrefs.getWorClassTypeInfo().getExamId() + "";
        this.lableId = intent.getStringExtra("LableId");
        this.classShowType = intent.getStringExtra("ClassShowType");
        this.lableName = intent.getStringExtra("LableName");
        if (!TextUtils.isEmpty(lableName)) {
            publicBarText.setText(lableName);
        }
        presenter = new StudyCatalogPresenter(this);
        adapter = new StudyCatalogAdapter(null);
    }

    @Override
    public void initData() {
        // Every catalog request passes 0 first and the same three ids, so a refresh reloads the
        // whole catalog.
        presenter.loadStudyCatalog(0, examId, lableId, classShowType);
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        //设置下拉刷新监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @OnClick(R.id.public_left_text)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadStudyCatalog(0, examId, lableId, classShowType);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        super.onRequestSuccess(requestCode, result);
        // unbind in the binder sets the view fields to null, so a result arriving after that is
        // dropped here.
        if (rlvPublic == null) return;
        if (smartRefreshLayout != null) {
            // Both are finished because this handler does not know which gesture started the
            // request.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        catalogList = (List<StudyCatalogBean>) result;
        // An empty result still attaches the adapter with an empty view, but returns before the
        // click handler is set.
        if (catalogList.size() == 0 && rlvPublic != null) {
            EmptyView emptyView = new EmptyView(this);
            adapter.setEmptyView(emptyView);
            adapter.setList(catalogList);
            rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
            rlvPublic.setAdapter(adapter);
            return;
        }
        // The layout manager is set on both the empty and the non-empty path.
        rlvPublic.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setList((List<StudyCatalogBean>) result);
        rlvPublic.setAdapter(adapter);
        //item点击事件
        adapter.setOnItemClickListener(new StudyCatalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Skips positions outside the current list, for example index 5 after a refresh
                // shrank catalogList to 3 items.
                if (catalogList != null && catalogList.size() > position && position >= 0) {
                    Intent intent = new Intent(StudyCatalogActivity.this, CourseBarActivity.class);
                    // The next screen gets the fixed whereCode 2000, the tapped class's id and
                    // name, and this screen's show type and label name unchanged.
                    intent.putExtra("whereCode", 2000);
                    intent.putExtra("ClassId", catalogList.get(position).getClassId());
                    intent.putExtra("ClassName", catalogList.get(position).getClassName());
                    intent.putExtra("ClassShowType", classShowType);
                    intent.putExtra("lableName", lableName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError2(int requestCode, String message) {
        super.onError2(requestCode, message);
        // Stops the pull-down animation so a failed refresh does not leave it running.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        AppPrefs.redirectToLoginIfSignedIn(this, message, 1);
    }
}

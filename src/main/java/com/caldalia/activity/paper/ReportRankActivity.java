/*
 * Shows a paper's ranking: the first page's top three entries on fixed podium views, the rest in a
 * paged RecyclerView, and a separate row for the user's own rank. The paper id from the launching
 * intent keys two presenter requests. Both reply through onRequestSuccess, which tells them apart
 * by request code: 0 for the own rank and 1 for a list page. Pull-to-refresh sets pageNum to 1 and
 * pull-up raises it, so pageNum decides whether a list reply rebuilds the podium or is appended.
 * The list reply is kept in rankList, which bindRankData reads and shortens in place.
 */
package com.caldalia.activity.paper;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.caldalia.R;
import com.caldalia.adapter.ReportRankAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ReportRankInfo;
import com.caldalia.customview.EmptyView;
import com.caldalia.presenter.ReportRankRequest;
import com.caldalia.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collection;
import java.util.List;

public class ReportRankActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.srl_report_all)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ll_rank_mine_father)
    LinearLayout llMineFather;

    @BindView(R.id.civ_rank_one_photo)
    CircleImageView civOnePhoto;

    @BindView(R.id.tv_rank_one_name)
    TextView tvOneName;

    @BindView(R.id.tv_rank_one_number)
    TextView tvOneNumber;

    @BindView(R.id.civ_rank_two_photo)
    CircleImageView civTwoPhoto;

    @BindView(R.id.tv_rank_two_name)
    TextView tvTwoName;

    @BindView(R.id.tv_rank_two_number)
    TextView tvTwoNumber;

    @BindView(R.id.civ_rank_three_photo)
    CircleImageView civThreePhoto;

    @BindView(R.id.tv_rank_three_name)
    TextView tvThreeName;

    @BindView(R.id.tv_rank_three_number)
    TextView tvThreeNumber;

    @BindView(R.id.civ_rank_mine_photo)
    CircleImageView civMinePhoto;

    @BindView(R.id.tv_rank_mine_name)
    TextView civMineName;

    @BindView(R.id.tv_rank_mine_number)
    TextView tvMineNumber;

    @BindView(R.id.tv_rank_mine_rank)
    TextView tvMineRank;

    @BindView(R.id.rlv_report_all)
    RecyclerView rlvReportAll;

    /**
     * Rows below the podium; it starts with no data, is replaced by setList on page 1 and grows by
     * addData on later pages.
     */
    ReportRankAdapter adapter;

    ReportRankRequest presenter;

    /**
     * Read once from the "paperId" intent extra and sent unchanged with every request; a missing
     * extra leaves it null.
     */
    String paperId;
    /**
     * Latest list page. On page 1 bindRankData removes up to three leading entries, so after
     * binding it no longer holds the whole page.
     */
    List<ReportRankInfo> rankList;

    /**
     * Puts a transparent status bar with light text over the layout, to match the transparent
     * title bar and white title items set in initView.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_activity_rank;
    }

    @Override
    public void initView() {

        // paperId is read below, before the first request that needs it.
        initTitleBar("排行榜");

        // Eight zero hex digits are a fully transparent ARGB colour, so the layout behind the
        // title bar shows through.
        setTitleBarBackground("#00000000");
        setLeftIcon(R.drawable.arrow_icon_back_white);
        setAllTextColorRes(R.color.white);

        paperId = getIntent().getStringExtra("paperId");

        presenter = new ReportRankRequest(this);
        // Only the user's own rank (code 0) is requested here. List pages (code 1) come from
        // onRefresh (started by setupRefreshLayout) and onLoadMore.
        presenter.loadReportRank(0, paperId);

        setupRefreshLayout(smartRefreshLayout);

        adapter = new ReportRankAdapter(null);
        rlvReportAll.setLayoutManager(new LinearLayoutManager(this));
        rlvReportAll.setAdapter(adapter);
    }

    /**
     * While a refresh or load-more runs, the content ignores touches. This activity serves as both
     * the refresh and the load-more listener.
     */
    @Override
    public void initData() {

        smartRefreshLayout.setEnableOverScrollBounce(true);
        smartRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // With auto load-more off, the next page is asked for only when the user pulls up past the
        // end, not as soon as the list reaches its bottom.
        smartRefreshLayout.setEnableAutoLoadMore(false);

    }

    /**
     * pageNum is raised before the request, so the reply, seen with pageNum above 1, is appended
     * rather than put on the podium. bindRankData's end-of-data checks rely on the page size of
     * 50.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        presenter.loadReportRankList(1, paperId, pageNum, 50);
    }

    /**
     * Back to page 1, so the reply rebuilds the podium and replaces all rows. The own rank is not
     * requested again here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        presenter.loadReportRankList(1, paperId, pageNum, 50);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);

        // Fields are nulled by unbind, so a response arriving after that skips the rest of this
        // method. Only the list's reply ends a pull: the own rank's would cancel the refresh
        // started on opening.
        if (smartRefreshLayout == null) {
            return;
        }
        if (requestCode == 1) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        switch (requestCode) {
            case 0:
                ReportRankInfo info = (ReportRankInfo) data;
                // A null own-rank reply hides the whole own-rank row rather than showing blank
                // fields.
                if (info == null) {
                    llMineFather.setVisibility(View.GONE);
                }else {
                    llMineFather.setVisibility(View.VISIBLE);

                    ImageLoaderUtil.loadImage(ReportRankActivity.this,ImageLoaderUtil.resolveImageUrl(info.getImageUrl()),civMinePhoto);
                    civMineName.setText(info.getNickName());
                    // Joining with "" gives setText a CharSequence rather than a bare number,
                    // which it would treat as a string resource id.
                    tvMineNumber.setText("" + info.getExamScore());
                    tvMineRank.setText("第" + info.getRank() + "名");
                }
                break;
            case 1:
                // Only the List type is checked at runtime. A wrong element type fails later, when
                // bindRankData reads the entries.
                rankList = (List<ReportRankInfo>) data;
                // An empty list returns before bindRankData after marking the end of data; on
                // page 1 it also clears the podium views and the rows. A null list still goes to
                // bindRankData, which shows the empty view.
                if (rankList != null && rankList.size() == 0) {
                    adapter.setEmptyView(new EmptyView(this));
                    if (pageNum == 1) {
                        civOnePhoto.setImageResource(R.drawable.mine_icon_default_avatar);
                        civTwoPhoto.setImageResource(R.drawable.mine_icon_default_avatar);
                        civThreePhoto.setImageResource(R.drawable.mine_icon_default_avatar);
                        tvOneName.setText("");
                        tvOneNumber.setText("");
                        tvTwoName.setText("");
                        tvTwoNumber.setText("");
                        tvThreeName.setText("");
                        tvThreeNumber.setText("");
                        adapter.setList(rankList);
                    }
                    // On a later page an empty reply only closes load-more; the rows already shown
                    // stay.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                bindRankData();
                break;
        }

    }

    /**
     * Expects onRequestSuccess to have just stored the reply in rankList, and uses pageNum to
     * choose between rebuilding and appending.
     */
    public void bindRankData() {

        if (rankList == null) {

            // A null reply only sets the empty view. Rows and podium keep their content, and
            // load-more is not closed.
            adapter.setEmptyView(new EmptyView(this));
        }else {

            if (pageNum == 1) {
                // Each of the three blocks reads index 0 and then removes it, so the next block
                // sees the following entry. With only two entries, the third block is skipped and
                // its views are left untouched.
                if (rankList.size() >= 1) {

                    // An empty image URL skips loading and leaves the current image. Otherwise a
                    // path not starting with "http" gets the API host put in front, and the
                    // default avatar is passed along with it.
                    if (!TextUtils.isEmpty(rankList.get(0).getImageUrl())) {
                        ImageLoaderUtil.loadImage(ReportRankActivity.this, rankList.get(0).getImageUrl().startsWith("http") ? rankList.get(0).getImageUrl() : "https://api.example" + rankList.get(0).getImageUrl(), civOnePhoto, R.drawable.mine_icon_default_avatar);

                    }
                    tvOneName.setText(rankList.get(0).getNickName());
                    tvOneNumber.setText("" + rankList.get(0).getExamScore());
                    rankList.remove(0);
                }

                if (rankList.size() >= 1) {
                    if (!TextUtils.isEmpty(rankList.get(0).getImageUrl())) {
                        ImageLoaderUtil.loadImage(ReportRankActivity.this, rankList.get(0).getImageUrl().startsWith("http") ? rankList.get(0).getImageUrl() : "https://api.example" + rankList.get(0).getImageUrl(), civTwoPhoto, R.drawable.mine_icon_default_avatar
                        );
                    }
                    tvTwoName.setText(rankList.get(0).getNickName());
                    tvTwoNumber.setText("" + rankList.get(0).getExamScore());
                    rankList.remove(0);
                }

                if (rankList.size() >= 1) {
                    if (!TextUtils.isEmpty(rankList.get(0).getImageUrl())) {

                        ImageLoaderUtil.loadImage(ReportRankActivity.this, rankList.get(0).getImageUrl().startsWith("http") ? rankList.get(0).getImageUrl() : "https://api.example" + rankList.get(0).getImageUrl(), civThreePhoto, R.drawable.mine_icon_default_avatar
                        );
                    }
                    tvThreeName.setText(rankList.get(0).getNickName());
                    tvThreeNumber.setText("" + rankList.get(0).getExamScore());
                    rankList.remove(0);
                }
                // Replaces every row with what is left of the page, so rows from earlier pages are
                // dropped.
                adapter.setList(rankList);
                // the top three were taken out of the page of 50 above
                if (rankList.size() < 47) {
                    // A full first page of 50 leaves 47, so more pages may follow. A page of 30
                    // leaves 27, under 47, so load-more is closed. A page of three or fewer leaves
                    // 0.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // Later pages are appended whole; none of their entries go to the podium. A page
                // shorter than 50, such as 12 entries, is taken as the last.
                adapter.addData((Collection) rankList);
                if (rankList.size() < 50) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }
}

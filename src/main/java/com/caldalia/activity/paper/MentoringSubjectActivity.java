/*
 * Shows one subject's question in a pager inside a window whose upper area can be resized by
 * dragging a handle. initView reads the subject ID and position from the intent, sets up the pager
 * and the drag listener, and asks ExamPaperRequest for the question. onRequestSuccess wraps the
 * returned bean in a one-item list for the adapter. Tapping the upper area or pressing back posts
 * a PositionEvent carrying the position before finishing, while the cancel text just finishes.
 */
package com.caldalia.activity.paper;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.event.PositionEvent;
import com.caldalia.adapter.PaperContentAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.customview.MyViewPager;
import com.caldalia.presenter.ExamPaperRequest;
import com.caldalia.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MentoringSubjectActivity extends BaseActivity {

    @BindView(R.id.rlParentTop)
    RelativeLayout rlParentTop;
    @BindView(R.id.rlTop)
    FrameLayout rlTop;
    @BindView(R.id.view_page_paper)
    MyViewPager view_page_paper;
    @BindView(R.id.llMove)
    RelativeLayout llMove;
    @BindView(R.id.tvPaperTypeName)
    TextView tvPaperTypeName;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private PaperContentAdapter contentAdapter;
    private ExamPaperRequest paperPresenter;
    /**
     * From the "sbjId" extra, or 0 if absent; passed to loadExamPaper.
     */
    private int subjectId;
    /**
     * From the "pos" extra and sent back unchanged in every PositionEvent.
     */
    private int position;

    /**
     * 30dp converted to pixels, e.g. 90 at a density of 3.0.
     */
    private int dimensionPx;

    @Override
    public int getLayoutId() {
        return R.layout.mentoring_activity_subject;
    }

    @Override
    public void initView() {

        subjectId = getIntent().getIntExtra("sbjId", 0);
        position = getIntent().getIntExtra("pos", 0);
        dimensionPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics());
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        // A zero dim amount keeps content behind this window from being darkened.
        lParams.dimAmount = 0f;
        getWindow().setAttributes(lParams);
        setupDragResize(llMove, rlTop);
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PositionEvent(position));
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentAdapter = new PaperContentAdapter(this, activity, null, true, true, false, true, "");
        view_page_paper.setOffscreenPageLimit(1);
        view_page_paper.setAdapter(contentAdapter);
        paperPresenter = new ExamPaperRequest(this);
        // Request code 0; the result arrives in onRequestSuccess.
        paperPresenter.loadExamPaper(0, subjectId);
    }

    // Dragging the handle vertically resizes the given view
    private void setupDragResize(final View dragHandle, final View localView) {
        dragHandle.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen Y of the last accepted touch, kept between calls by the listener
            // instance.
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                int dy;
                LogUtil.logE("MentoringSubjectActivity", "getAction()" + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // No break follows, so DOWN falls into the MOVE branch, where dy comes out
                        // 0 and the height is reapplied unchanged.
                        lastY = (int) event.getRawY();
                    case MotionEvent.ACTION_MOVE:

                        // Points above raw Y 200 px are skipped without moving lastY. For example,
                        // last accepted 250, then 150 (skipped), then 220 gives dy = -30.
                        if ((int) event.getRawY() < 200) {
                            break;
                        }
                        dy = (int) event.getRawY() - lastY;
                        LogUtil.logE("MentoringSubjectActivity", " dy.height" + dy);

                        int height = dragHandle.getHeight();
                        int height1 = localView.getHeight();
                        ViewGroup.LayoutParams layoutParams = localView.getLayoutParams();
                        // The height follows the finger: a view 400 px tall, with the finger
                        // moving from 500 to 540, gets dy 40 and a new height of 440.
                        layoutParams.height = height1 + dy;

                        int height2 = rlBottom.getHeight();
                        int pxTop = dimensionPx;
                        LogUtil.logE("MentoringSubjectActivity", " layoutParams.height" + layoutParams.height);
                        localView.setLayoutParams(layoutParams);
                        // Resetting the reference point makes each move add only its own
                        // increment.
                        lastY = (int) event.getRawY();
                        break;
                }
                // Consuming every action keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        // A null result passes the cast and leaves the screen as it is.
        PaperInfo.ZYTiKuKaoShiBean zyTiKuKaoShiBean = (PaperInfo.ZYTiKuKaoShiBean) data;
        if (zyTiKuKaoShiBean != null) {
            tvPaperTypeName.setText(TextUtils.isEmpty(zyTiKuKaoShiBean.getSbjTypeName()) ? "" : zyTiKuKaoShiBean.getSbjTypeName());
            List<PaperInfo.ZYTiKuKaoShiBean> questions = new ArrayList<>();
            questions.add(zyTiKuKaoShiBean);
            contentAdapter.setQuestions(questions);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(new PositionEvent(position));
                finish();
                // Uses R.anim.push_bottom_out as the exit animation and no enter animation.
                overridePendingTransition(0, R.anim.push_bottom_out);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}

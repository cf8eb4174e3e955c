/*
 * Shows a single question, loaded by its sbjId, in a window with an undimmed background whose top
 * area can be resized by dragging a bar. Tapping the top area or pressing Back posts a
 * PositionEvent carrying the "pos" extra and closes. Cancel closes without posting. When the load
 * succeeds, the question's type name is shown and the question is placed as the only page of the
 * pager.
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
import com.caldalia.adapter.PaperContentAdapter;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.event.PositionEvent;
import com.caldalia.customview.MyViewPager;
import com.caldalia.presenter.ExamPaperRequest;
import com.caldalia.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionLookActivity extends BaseActivity {

    private ExamPaperRequest presenter;
    private PaperContentAdapter pagerAdapter;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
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
    private int sbjId;
    private int position;
    /**
     * A 30 dp margin converted to pixels, for example 90 px at a density of 3.0. It keeps the
     * dragged area short of the parent's full height.
     */
    private int dragMarginPx;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_question_look);
    }

    @Override
    public void initData() {
        sbjId = getIntent().getIntExtra("sbjId", 0);
        position = getIntent().getIntExtra("pos", 0);
        dragMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics());
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A dim amount of zero leaves the content behind this window undarkened.
        attributes.dimAmount = 0.0f;
        getWindow().setAttributes(attributes);
        // llMove is the handle and rlTop is the area that grows or shrinks.
        setupDragResize(llMove, rlTop);
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top area reports the position back through PositionEvent. The
                // cancel text below closes without posting it.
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
        pagerAdapter = new PaperContentAdapter(this, activity, null, true, true, false, true, "");
        view_page_paper.setOffscreenPageLimit(1);
        view_page_paper.setAdapter(pagerAdapter);
        // The result of loadExamPaper arrives in onRequestSuccess.
        presenter = new ExamPaperRequest(this);
        presenter.loadExamPaper(0, sbjId);
    }

    private void setupDragResize(View dragBarView, View targetView) {
        dragBarView.setOnTouchListener(new View.OnTouchListener() {
            // Kept on the listener so that it persists between touch events; each move measures
            // from the previous point.
            int lastRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                LogUtil.logE("QuestionLookActivity", "getAction()" + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Through the fall-through, a press also runs the move branch with dy = 0,
                        // so the current height is re-applied (capped at the maximum) without
                        // changing size.
                        lastRawY = (int) event.getRawY();
                        // 按下后继续按移动处理
                    case MotionEvent.ACTION_MOVE:
                        // 触点纵坐标不小于200时才调整高度
                        if ((int) event.getRawY() >= 200) {
                            // dy值为正，说明手指下移，目标View要增加高度；dy值为负，说明手指上移，目标View要减小高度
                            int dy = (int) event.getRawY() - lastRawY;
                            LogUtil.logE("QuestionLookActivity", " dy.height" + (dy));
                            int orgHeight = dragBarView.getHeight();
                            int targetHeight = targetView.getHeight();
                            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                            layoutParams.height = targetHeight + dy;
                            int bottomLimit = rlBottom.getHeight() + dragMarginPx;
                            // For example, with a parent of 1800 px, a bar of 60 px and a margin
                            // of 90 px, the area can grow to at most 1650 px. Only this upper
                            // bound is applied.
                            int maxHeight = rlParentTop.getHeight() - orgHeight - dragMarginPx;
                            if (layoutParams.height > maxHeight) {
                                layoutParams.height = maxHeight;
                            }
                            LogUtil.logE("QuestionLookActivity", " layoutParams.height" + (layoutParams.height));
                            targetView.setLayoutParams(layoutParams);
                            // The anchor is reset after each applied move so that dy is a
                            // per-event step rather than a total since the press.
                            lastRawY = (int) event.getRawY();
                        }
                        break;
                }

                // Consuming every event, including the press, keeps the later move events coming
                // to this listener.
                return true;
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onRequestSuccess(int what, Object data) {
        super.onRequestSuccess(what, data);
        // The data is cast straight to a question bean. Null data leaves the screen unchanged, and
        // the request code is not checked.
        PaperInfo.ZYTiKuKaoShiBean kaoshiTiku = (PaperInfo.ZYTiKuKaoShiBean) data;
        if (kaoshiTiku != null) {
            // A missing type name shows as empty text.
            String sbjTypeName = TextUtils.isEmpty(kaoshiTiku.getSbjTypeName()) ? "" :
                    kaoshiTiku.getSbjTypeName();
            tvPaperTypeName.setText(sbjTypeName);
            List<PaperInfo.ZYTiKuKaoShiBean> list = new ArrayList<>();
            list.add(kaoshiTiku);
            pagerAdapter.setQuestions(list);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like tapping the top area and posts the position. It also plays a
            // slide-out animation, and other keys keep their default handling.
            EventBus.getDefault().post(new PositionEvent(position));
            finish();
            overridePendingTransition(0, R.anim.push_bottom_out);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}

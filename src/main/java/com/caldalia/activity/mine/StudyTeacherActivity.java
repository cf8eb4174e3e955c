/*
 * Shows the profile of the teacher whose id is stored in AppPrefs. initView asks
 * EvaluationPresenter for that teacher's info as request 0, and onRequestSuccess fills the name,
 * contact fields and avatar from the ZYMyBanZhuRenIfo it gets back. A header action opens
 * StudyTeacherEvaluationActivity, and the back button finishes the screen.
 */
package com.caldalia.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.EvaluationPresenter;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 学习班主任
 */

public class StudyTeacherActivity extends BaseActivity {

    @BindView(R.id.tv_study_teacher_name)
    TextView banzhurenNameText;

    @BindView(R.id.tv_study_teacher_phone)
    TextView banzhurenMobileText;

    @BindView(R.id.tv_study_teacher_qq)
    TextView banzhurenQQText;

    @BindView(R.id.tv_study_teacher_wx)
    TextView banzhurenWeiXinText;

    @BindView(R.id.civ_study_teacher_photo)
    CircleImageView civPhoto;

    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.ig_evaluate)
    TextView igEvaluate;
    private EvaluationPresenter teacherPresenter;
    private CustomProgressDialog progressDialog;

    /**
     * On API 21 and later the layout extends under a transparent status bar. The back and evaluate
     * listeners are attached here rather than in initData.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        igBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        igEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity , StudyTeacherEvaluationActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {

        return R.layout.mine_activity_study_teacher;

    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        teacherPresenter = new EvaluationPresenter(this);
        // The teacher id comes from AppPrefs; the reply arrives in onRequestSuccess with id 0.
        teacherPresenter.loadGroupInfo(0, AppPrefs.getTeacherId());
    }

    @Override
    public void initData() {

    }

    /**
     * The response is cast without checking requestId, so it must be a ZYMyBanZhuRenIfo; a null
     * response leaves every view unchanged.
     */
    @Override
    public void onRequestSuccess(int requestId, Object response) {
        ZYMyBanZhuRenIfo info = (ZYMyBanZhuRenIfo) response;
        if (info != null) {
            String headUrl = "";
            // An avatar beginning with "http" is used as it is; any other value is treated as a
            // path and appended to a fixed host prefix. If the avatar is empty, no image load is
            // started and civPhoto keeps its layout image.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                if (info.getAvatar().startsWith("http")) {
                    headUrl = info.getAvatar();
                } else {
                    headUrl = "https://media.example" + info.getAvatar();
                }

                ImageLoaderUtil.loadImage(StudyTeacherActivity.this, headUrl, civPhoto, R.drawable.ig_study_teacher);
            }
            // The text fields are set even when the avatar is empty.
            banzhurenNameText.setText(info.getNickname());
            banzhurenMobileText.setText(info.getMobile());
            banzhurenQQText.setText(info.getYouXiang());
            banzhurenWeiXinText.setText(info.getWeiXin());
        }


    }
}

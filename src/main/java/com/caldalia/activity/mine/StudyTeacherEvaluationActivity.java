/*
 * Collects a rating of the stored teacher and sends it. The name and photo come from AppPrefs;
 * four StarBars each keep a score field up to date, and a text watcher caps the comment at 200
 * characters. Tapping submit sends all four scores and the comment as request 0, and the screen
 * closes once that request succeeds.
 */
package com.caldalia.activity.mine;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.EvaluationPresenter;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.StarBar;
import com.caldalia.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 老师评价
 */

public class StudyTeacherEvaluationActivity extends BaseActivity {
    private CustomProgressDialog progressDialog;
    private EvaluationPresenter submitPresenter;

    @BindView(R.id.public_left_text)
    TextView back;

    @BindView(R.id.civ_study_teacher_photo)
    CircleImageView civPhoto;


    /**
     * Each score holds the star rating doubled and truncated to an int, for example 3.5 stars
     * gives 7 and 4.3 gives 8. A bar the user never touches stays 0.
     */
    private String teacherName;
    private int scoreAttitude;
    private int scoreOverall;
    private int scoreTimely;
    private int scoreAbility;

    @BindView(R.id.tv_study_teacher_name)
    TextView tvStudyTeacherName;

    @BindView(R.id.rate1)
    StarBar rate1;

    @BindView(R.id.tv_rate1)
    TextView tvRate1;

    @BindView(R.id.rate_attitude)
    StarBar rateAttitude;

    @BindView(R.id.tv_attitude)
    TextView tvAttitude;

    @BindView(R.id.rate_timely)
    StarBar rateTimely;

    @BindView(R.id.tv_timely)
    TextView tvTimely;

    @BindView(R.id.rate_ability)
    StarBar rateAbility;

    @BindView(R.id.tv_ability)
    TextView tvAbility;

    @BindView(R.id.ed_content)
    EditText edContent;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_study_teacher_evaluation;
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        submitPresenter = new EvaluationPresenter(this);

        teacherName = AppPrefs.getTeacherName();

        // A stored image starting with "http" is used as it is; otherwise it is appended to the
        // same fixed host prefix as on the teacher profile screen.
        ImageLoaderUtil.loadImage(StudyTeacherEvaluationActivity.this, (AppPrefs.getTeacherImage().startsWith("http") ? AppPrefs.getTeacherImage() : "https://media.example" + AppPrefs.getTeacherImage()), civPhoto, R.drawable.ig_study_teacher);
        tvStudyTeacherName.setText(teacherName);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Lengths are counted after trimming. Past 200, the field is replaced by the first 200
            // characters of the trimmed text, with the caret at the end. That setText fires this
            // callback again, and because the length is now 200 the else branch updates the
            // counter. Trimming also drops leading and trailing spaces from the kept text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 200) {
                    edContent.setText(s.toString().trim().substring(0,200));
                    edContent.setSelection(200);
                    ToastUtils.showToast(StudyTeacherEvaluationActivity.this, "最多输入200字");
                } else {
                    tvNum.setText(s.toString().trim().length() + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Colours every character except the last four. For a length of 4 or less, the span runs from
     * 0 to 0; for example, "abcdefgh" colours only "abcd".
     */
    private void setEditContent(String data) {
        SpannableString msp = new SpannableString(String.format("%1$s", data));
        //设置文字颜色
        msp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_gray_2)), 0,
                msp.length() > 4 ? msp.length() - 4 : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        edContent.setText(msp);
    }

    @Override
    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label shows the raw rating, while the score field keeps the doubled value that gets
        // submitted.
        rate1.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float rating) {
                Log.i("xxxxx", "onStarChange: " + rating);
                tvRate1.setText("" + rating);
                scoreOverall = (int) (rating * 2);
            }
        });

        rateAttitude.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float rating) {
                tvAttitude.setText("" + rating);
                scoreAttitude = (int) (rating * 2);
            }
        });
        rateTimely.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float rating) {
                tvTimely.setText("" + rating);
                scoreTimely = (int) (rating * 2);
            }
        });
        rateAbility.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float rating) {
                tvAbility.setText("" + rating);
                scoreAbility = (int) (rating * 2);
            }
        });

        // Sends whatever scores are current, so unrated categories go as 0. The comment is sent
        // untrimmed.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPresenter.submitEvaluation(0, AppPrefs.getTeacherId(), scoreOverall, scoreAttitude, scoreTimely, scoreAbility, edContent.getText().toString());
            }
        });
    }

    /**
     * Only request id 0 closes the screen.
     */
    @Override
    public void onRequestSuccess(int requestId, Object response) {
        if (requestId == 0) {
            finish();
        }
    }
}

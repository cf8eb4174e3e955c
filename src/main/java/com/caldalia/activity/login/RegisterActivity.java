/*
 * Drives the phone-number registration screen. Watchers on the phone and code fields enable the
 * send-code and confirm buttons by text length. A send-code click checks the number against a
 * pattern and asks MessageCodeRequest for a code, and onRequestSuccess stores the code the server
 * returns in verificationCode and starts a countdown on the send button. Confirm checks the
 * agreement box, the number, and that the typed code equals verificationCode, then opens
 * SettingPsWdActivity with the number, that stored code and whereType 0. The agreement text gets
 * two clickable ranges that open WebADActivity with a URL built from AppPrefs.getBaseOtherUrl()
 * plus an AppConstants path.
 */
package com.caldalia.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.ui.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.activity.WebADActivity;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.presenter.MessageCodeRequest;
import com.caldalia.utils.SmsCountDownTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：用户注册界面
 *
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_register_back)
    ImageView backImage;
    @BindView(R.id.tv_register_title)
    TextView tvRegisterTitle;
    @BindView(R.id.et_register_phone)
    EditText userPhone;
    @BindView(R.id.btn_register_code)
    Button btnRegisterCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.btn_register_confirm)
    Button btnRegisterConfirm;
    @BindView(R.id.tv_register_login)
    TextView gotoLoginBut;
    @BindView(R.id.tv_register_to_forget)
    TextView tvRegisterToForget;
    @BindView(R.id.rl_register_forget)
    RelativeLayout rlRegisterForget;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;

    private String dirId;
    /**
     * Taken from the launching intent's "phone" extra in initView; initData copies it into the
     * phone field only after the field's watcher is attached.
     */
    private String phone;
    @BindView(R.id.img_register_clear_userName)
    ImageView imgRegisterClearUserName;
    @BindView(R.id.cb_login_agreement)
    CheckBox cbLoginAgreement;

    /**
     * Created in initView with this activity, so its results reach onRequestSuccess; the send-code
     * click tags its request with page 1.
     */
    MessageCodeRequest codePresenter;//获取验证码接口

    /**
     * Stays empty until a code request succeeds, so validateInput rejects every typed code before
     * then; it is also what gets forwarded as "messageCode".
     */
    private String verificationCode = "";//服务器给的验证码
    /**
     * Holds the countdown from the most recent successful code request, which onDestroy cancels.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar transparent with dark icons, using the layout's public_bar_status
        // view as its placeholder.
        ImmersionBar.with(this).statusBarView(R.id.public_bar_status).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        // getStringExtra gives null when the launcher omitted "phone"; the later setText shows
        // that as an empty field.
        phone = getIntent().getStringExtra("phone");
        codePresenter = new MessageCodeRequest(this);

        //设置协议链接
        setAgreementSpan(tvRegisterAgreement);

        backImage.setOnClickListener(new View.OnClickListener() {//返回键设置
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //接口调用回调
    @Override
    public void onRequestSuccess(int page, Object result) {
        super.onRequestSuccess(page, result);
        // The cast assumes the result comes from codePresenter, the only request this class
        // starts.
        verificationCode = ((MessageCodeInfo) result).getJiaoYanMa();//获取服务器给的验证码

        // A null or empty code starts no countdown, and verificationCode stays empty, so
        // confirmation cannot pass yet.
        if (TextUtils.isEmpty(verificationCode))
            return;
        // Runs 60000 ms in total with a tick every 1000 ms, and is given btnRegisterCode to drive.
        countDownTimer = new SmsCountDownTimer(btnRegisterCode, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void initData() {
        // These five clicks go to this activity's onClick; the back image got its own listener in
        // initView.
        btnRegisterCode.setOnClickListener(this);
        btnRegisterConfirm.setOnClickListener(this);
        tvRegisterToForget.setOnClickListener(this);
        imgRegisterClearUserName.setOnClickListener(this);
        gotoLoginBut.setOnClickListener(this);
        //电话号码输入监听
        userPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes three states from the whole text on every edit. The clear icon shows for
            // any non-empty raw text. Send-code is enabled once the trimmed number has 11 or more
            // characters. Confirm is enabled only at exactly 11 with a 6-character trimmed code.
            // Example: "1381234567" (10 characters) disables both buttons; typing an 8 enables
            // send-code, and also confirm if the code field already holds 6 characters.
            @Override
            public void afterTextChanged(Editable editable) {
                //清除按钮出现
                if (userPhone.getText().toString().equals("")) {
                    imgRegisterClearUserName.setVisibility(View.GONE);
                } else {
                    imgRegisterClearUserName.setVisibility(View.VISIBLE);
                }
                //手机号长度判断
                if (userPhone.getText().toString().trim().length() < 11) {
                    btnRegisterCode.setEnabled(false);
                } else {
                    btnRegisterCode.setEnabled(true);
                }
                //确认按钮状态
                if (userPhone.getText().toString().trim().length() == 11 && etRegisterCode.getText().toString().trim().length() == 6) {
                    btnRegisterConfirm.setEnabled(true);
                } else {
                    btnRegisterConfirm.setEnabled(false);
                }
            }
        });
        // Placed after the watcher is attached so that a prefilled number immediately sets the
        // clear icon and both button states.
        userPhone.setText(phone);
        //验证码输入监听
        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Repeats the phone watcher's confirm rule so the button follows edits to either
            // field.
            @Override
            public void afterTextChanged(Editable editable) {
                //根据手机号和验证码长度设置确认按钮状态
                if (userPhone.getText().toString().trim().length() == 11 && etRegisterCode.getText().toString().trim().length() == 6) {
                    btnRegisterConfirm.setEnabled(true);
                } else {
                    btnRegisterConfirm.setEnabled(false);
                }
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register_code:
                //发送验证码接口调用
                String mPhoneNumber = userPhone.getText().toString();
                // 手机号码验证，如果不符合规范，弹Toast提示
                Pattern p = Pattern.compile("^0?1\\d{10}$");

                // Accepts an optional leading 0, then a 1 and ten more digits. "13812345678" and
                // "013812345678" match; "23812345678" or any text with spaces does not. Unlike the
                // watchers, it checks the untrimmed text.
                Matcher m = p.matcher(mPhoneNumber);
                //判断输入的字符串不为空且符合规范
                if (mPhoneNumber.equals("") || !m.matches()) {
                    showToast("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    return;
                }
                // The returned code arrives in onRequestSuccess, which is where the countdown
                // starts.
                codePresenter.sendMessageCode(1, mPhoneNumber, 6);
                break;
            case R.id.btn_register_confirm:
                // validateInput shows its own toast before returning false.
                if (!validateInput()) {
                    return;
                }
                String userPhoneReal = userPhone.getText().toString();
                String code = etRegisterCode.getText().toString();
                String certiNumber = dirId;
                ActivityUtils.prepareLeave(this);

                // Sends the server's code rather than the typed one; validateInput has already
                // required the two to be equal. whereType 0 selects the register path in
                // SettingPsWdActivity.
                Intent signSelect = new Intent(RegisterActivity.this, SettingPsWdActivity.class)
                        .putExtra("userPhone", userPhoneReal)
                        .putExtra("messageCode", verificationCode)
                        .putExtra("whereType", 0);
                startActivity(signSelect);
                break;
            //跳转到密码登录
            case R.id.tv_register_login:
                // Finishing here keeps this screen off the back stack, unlike the forget-password
                // branch below.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            //跳转到忘记密码
            case R.id.tv_register_to_forget:
                startActivity(new Intent(RegisterActivity.this, ForgetPsWdActivity.class));
                break;
            //点击清除按钮
            case R.id.img_register_clear_userName:
                // Emptying the field fires the phone watcher, which hides this icon and disables
                // both buttons.
                userPhone.setText("");
                break;

        }
    }

    //非空和合规判断
    private boolean validateInput() {
        // Checks run in a fixed order: agreement box, empty number, number pattern, empty code,
        // then code equality. The first failure shows its toast and returns false.
        if (!cbLoginAgreement.isChecked()) {
            showToast("\u8bf7\u52fe\u9009\u76f8\u5173\u534f\u8bae");
            return false;
        }
        String userPhoneReal = userPhone.getText().toString();//手机号码

        String code = etRegisterCode.getText().toString();//验证码

        if (userPhoneReal.equals("")) {
            showToast("\u624b\u673a\u53f7\u5fc5\u586b");
            return false;
        } else {
            // 手机号码验证，如果不符合规范，弹Toast提示
            Pattern p = Pattern.compile("^0?1\\d{10}$");
            Matcher m = p.matcher(userPhoneReal);
            if (!m.matches()) {
                showToast("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                return false;
            }
        }

        if (code.equals("")) {
            showToast("\u9a8c\u8bc1\u7801\u5fc5\u586b");
            return false;
        } else {
            // Exact, case-sensitive comparison with the server's code; while verificationCode is
            // still empty, every non-empty entry fails here.
            if (!code.equals(verificationCode)) {
                showToast("\u6821\u9a8c\u7801\u9519\u8bef");
                return false;
            }
        }


        return true;

    }

    //回调获取DirID
    @Override
    protected void onActivityResult(int resultCode, int returnCode, Intent data) {
        super.onActivityResult(resultCode, returnCode, data);
        // The extras are read only when the first argument is 1 and the second is 2; any other
        // pair leaves dirId unchanged.
        if (returnCode == 2 && resultCode == 1) {
            String dirName = data.getStringExtra("DirName");
            dirId = data.getStringExtra("DirID");
        }
    }

    /**
     * Turns characters 12–17 and 19–24 of the agreement text already in the layout into blue
     * clickable links. setSpan throws if that text is shorter than 25 characters, so these ranges
     * must move with any change to the string.
     */
    private void setAgreementSpan(TextView textView) {
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());

        // Both spans override updateDrawState with an empty body, so the default link color and
        // underline are not applied; the ForegroundColorSpan supplies the color instead.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl()+AppConstants.POLICY_PAGE_PATH);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl()+AppConstants.SERVICE_PAGE_PATH);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };

        style.setSpan(privacySpan, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        style.setSpan(foregroundColorSpan, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; the highlight color tints a link
        // while it is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.text_gray_a0));
        textView.setText(style);

        // The second pair of spans goes onto the same builder and the text is set again, so the
        // view ends up with both links.
        style.setSpan(serviceSpan, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        style.setSpan(foregroundColorSpan2, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.text_gray_a0));
        textView.setText(style);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife locates RegisterActivity_ViewBinding and fills the annotated view fields
        // from this window's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Null when no code request has succeeded yet.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

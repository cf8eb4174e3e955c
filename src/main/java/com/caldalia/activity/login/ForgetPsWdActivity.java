/*
 * Lets the user prove ownership of a phone number with an SMS code before going on to set a new
 * password. Two text watchers turn the send-code and next buttons on or off from input lengths. A
 * send-code click checks the number's format and asks MessageCodeRequest for a code.
 * onRequestSuccess stores the returned code in messageCode and starts a 60-second countdown on the
 * send-code button. A next click compares the typed code with messageCode and hands phone and code
 * to SettingPsWdActivity, and onDestroy cancels any running countdown.
 */
package com.caldalia.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.MessageCodeRequest;
import com.caldalia.utils.SmsCountDownTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码界面
 */

public class ForgetPsWdActivity extends BaseActivity {

    @BindView(R.id.et_forget_phone)
    EditText etPhoneNumber;
    @BindView(R.id.iv_forget_phone_clear)
    ImageView ivForgetPhoneClear;
    @BindView(R.id.btn_forget_code)
    Button btnForgetCode;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.btn_forget_confirm)
    Button btnForgetConfirm;
    @BindView(R.id.iv_forget_back)
    ImageView backImage;
    MessageCodeRequest presenter;
    /**
     * Holds the code returned by the last successful request; it stays empty until then, so
     * checkInput rejects any non-empty code typed before a code has arrived.
     */
    private String messageCode = "";
    /**
     * Only the most recently started countdown is kept, for onDestroy to cancel; it stays null
     * until a non-empty code arrives.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.forget_activity_pswd;
    }

    @Override
    public void initView() {
        ivForgetPhoneClear.setOnClickListener(this);
        btnForgetCode.setOnClickListener(this);
        btnForgetConfirm.setOnClickListener(this);
        presenter = new MessageCodeRequest(this);
    }

    @Override
    public void initData() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //手机号输入监听
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check does not trim, so the clear icon shows for any text, even spaces
                // alone.
                if (etPhoneNumber.getText().toString().equals("")) {
                    ivForgetPhoneClear.setVisibility(View.GONE);
                } else {
                    ivForgetPhoneClear.setVisibility(View.VISIBLE);
                }
                // Length is counted after trimming, so an 11-character entry such as 13800000000
                // enables sending; the stricter pattern check waits for the click.
                if (etPhoneNumber.getText().toString().trim().length() < 11) {
                    btnForgetCode.setEnabled(false);
                } else {
                    btnForgetCode.setEnabled(true);
                }
            }
        });

        //验证码输入监听
        etForgetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm needs at least 11 phone characters and 6 code characters. This is
                // re-evaluated only when the code field changes, not when the phone field is
                // edited.
                if (etPhoneNumber.getText().toString().trim().length() >= 11 && etForgetCode.getText().toString().trim().length() >= 6) {
                    btnForgetConfirm.setEnabled(true);
                } else {
                    btnForgetConfirm.setEnabled(false);
                }
            }
        });

        //自动填入手机号
        String userName = AppPrefs.getUserName();
        // The watchers are registered before this setText, so a prefilled number at once updates
        // the clear icon and the send-code button.
        if (!TextUtils.isEmpty(userName)) {
            etPhoneNumber.setText(userName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_confirm:
                //下一步按钮
                if (!checkInput()) return;
                // The stored server code travels with the phone number, and whereType is set to 1
                // for the next screen.
                startActivity(new Intent(this, SettingPsWdActivity.class)
                        .putExtra("userPhone", etPhoneNumber.getText().toString())
                        .putExtra("messageCode", messageCode)
                        .putExtra("whereType", 1));
                break;
            case R.id.iv_forget_phone_clear:
                //清除手机号
                etPhoneNumber.setText("");
                break;
            case R.id.btn_forget_code:
                String phoneNumber = etPhoneNumber.getText().toString();
                //正则判断
                Pattern p = Pattern.compile("^0?1\\d{10}$");
                Matcher m = p.matcher(phoneNumber);
                if (phoneNumber.equals("") || !m.matches()) {
                    showToast("手机号格式不正确");
                    return;
                }

                //验证手机号，成功回调验证码
                presenter.sendMessageCode(0, phoneNumber, 0);
                break;
        }
    }

    /**
     * Runs four checks in order, and the first failure shows its toast and returns false: empty
     * phone, phone pattern, empty code, and a code that differs from messageCode.
     */
    private boolean checkInput() {
        //手机号输入为空
        String phoneNumber = etPhoneNumber.getText().toString();
        String code = etForgetCode.getText().toString();
        if (phoneNumber.equals("")) {
            showToast("手机号必填");
            return false;
        }
        Pattern p = Pattern.compile("^0?1\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        if (!m.matches()) {
            showToast("手机号不符合规范");
            return false;
        }
        //验证码输入为空
        if (code.equals("")) {
            showToast("验证码必填");
            return false;
        }
        //验证码输入错误
        if (!code.equals(messageCode)) {
            showToast("校验码错误");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object t) {
        super.onRequestSuccess(requestCode, t);
        // The result is cast without looking at requestCode, so every success delivered here has
        // to carry a MessageCodeInfo.
        MessageCodeInfo codeInfo = (MessageCodeInfo) t;
        messageCode = codeInfo.getJiaoYanMa();
        if (!TextUtils.isEmpty(messageCode)) {
            // Counts down 60000 ms on btnForgetCode with a tick every 1000 ms, which gives 60
            // ticks; an empty code starts no timer.
            SmsCountDownTimer newTimer = new SmsCountDownTimer(btnForgetCode, 60000L, 1000L);
            countDownTimer = newTimer;
            newTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the countdown from running on after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

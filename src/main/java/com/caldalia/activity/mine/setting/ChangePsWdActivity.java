package com.caldalia.activity.mine.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.MessageCodeRequest;
import com.caldalia.presenter.UserAccountRequest;
import com.caldalia.utils.SmsCountDownTimer;

/**
 * 修改密码: an SMS code sent to the stored mobile and a new password (UpdateUserPwdGK). It needs
 * no session, so the login's weak-password dialog opens it as the profile's 修改密码 row does.
 */
public class ChangePsWdActivity extends BaseActivity {

    /**
     * Request ids: 0 the SMS code, 1 the change itself.
     */
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_CHANGE = 1;

    private EditText etCode;
    private EditText etPassword;
    private Button btnCode;
    private String mobile;
    private SmsCountDownTimer countDownTimer;
    private MessageCodeRequest codePresenter;
    private UserAccountRequest changePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_pswd;
    }

    @Override
    public void initView() {
        initTitleBar("修改密码");
        mobile = AppPrefs.getMobile();
        ((TextView) findViewById(R.id.tv_change_pswd_phone)).setText(mobile);
        etCode = findViewById(R.id.et_change_pswd_code);
        etPassword = findViewById(R.id.et_change_pswd_password);
        btnCode = findViewById(R.id.btn_change_pswd_code);
        btnCode.setOnClickListener(this);
        findViewById(R.id.btn_change_pswd_confirm).setOnClickListener(this);
        codePresenter = new MessageCodeRequest(this);
        changePresenter = new UserAccountRequest(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_change_pswd_code:
                // Type 0 as for the password reset: the code is for an existing account.
                codePresenter.sendMessageCode(REQUEST_CODE, mobile, 0);
                break;
            case R.id.btn_change_pswd_confirm:
                changePresenter.changePassword(REQUEST_CHANGE, etCode.getText().toString().trim(), mobile,
                        etPassword.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestId, Object result) {
        super.onRequestSuccess(requestId, result);
        // A refused change delivers null (or id -1); its message is shown already.
        if (requestId == REQUEST_CODE && result instanceof MessageCodeInfo
                && !TextUtils.isEmpty(((MessageCodeInfo) result).getJiaoYanMa())) {
            countDownTimer = new SmsCountDownTimer(btnCode, 60000L, 1000L);
            countDownTimer.start();
        } else if (requestId == REQUEST_CHANGE && result != null) {
            showToast("密码修改成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

package com.caldalia.activity.mine.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.base.AppManager;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.MessageCodeRequest;
import com.caldalia.presenter.MobileVerifyPresenter;
import com.caldalia.utils.SmsCountDownTimer;

/**
 * 我的/设置/注销账号: the account's mobile gets an SMS code; with that code the account is
 * deleted (DeleteUserId), then the user is logged out.
 */
public class WriteOffActivity extends BaseActivity {

    /**
     * Request ids: 0 the SMS code, 1 the write-off itself.
     */
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_WRITE_OFF = 1;

    @BindView(R.id.tv_write_off_phone)
    TextView tvPhone;
    @BindView(R.id.et_write_off_code)
    EditText etCode;
    @BindView(R.id.btn_write_off_code)
    Button btnCode;
    @BindView(R.id.btn_write_off_confirm)
    Button btnConfirm;

    private MessageCodeRequest codePresenter;
    private MobileVerifyPresenter verifyPresenter;
    private String mobile;
    private SmsCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_write_off;
    }

    @Override
    public void initView() {
        initTitleBar("注销账号");
        mobile = AppPrefs.getMobile();
        tvPhone.setText(mobile);
        codePresenter = new MessageCodeRequest(this);
        verifyPresenter = new MobileVerifyPresenter(this);
    }

    @Override
    public void initData() {
        btnCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_write_off_code:
                if (TextUtils.isEmpty(mobile)) {
                    showToast("未获取到手机号");
                    return;
                }
                // Type 0 as for the password reset: the code is for an existing account.
                codePresenter.sendMessageCode(REQUEST_CODE, mobile, 0);
                break;
            case R.id.btn_write_off_confirm:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                verifyPresenter.verifyMobile(REQUEST_WRITE_OFF, mobile, code);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestId, Object result) {
        super.onRequestSuccess(requestId, result);
        // The write-off reports a failure through onResult; its message is shown already.
        if (requestId == REQUEST_CODE && result instanceof MessageCodeInfo
                && !TextUtils.isEmpty(((MessageCodeInfo) result).getJiaoYanMa())) {
            countDownTimer = new SmsCountDownTimer(btnCode, 60000L, 1000L);
            countDownTimer.start();
        }
    }

    /**
     * MobileVerifyPresenter.verifyMobile delivers a successful write-off through onError2, so the
     * base's handling (log out and open the login screen) is replaced here.
     */
    @Override
    public void onError2(int requestId, String message) {
        if (requestId == REQUEST_WRITE_OFF) {
            AppPrefs.logout(this);
            AppManager.finishAllExcept(MainActivity.class);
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

/*
 * Collects a password and sends it with the phone number and code received through the intent.
 * whereType 0, which RegisterActivity sends, registers through LoginPresenter.login; whereType 1
 * resets through UserAccountRequest.resetPassword. A watcher enables confirm at six trimmed
 * characters, and an icon toggles the field between masked and visible. submitPassword rechecks
 * length and an allowed-character pattern before calling out, and onRequestSuccess treats any
 * non-null result on either page as success.
 */
package com.caldalia.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.UserAccountRequest;
import com.caldalia.presenter.LoginPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：注册设置密码页面
 *
 */
public class SettingPsWdActivity extends BaseActivity {

    @BindView(R.id.iv_change_back)
    ImageView ivChangeBack;
    @BindView(R.id.et_change_password)
    EditText etChangePassword;
    @BindView(R.id.iv_change_clear)
    ImageView ivChangeClear;
    @BindView(R.id.iv_change_look)
    ImageView ivChangeLook;
    @BindView(R.id.tv_change_title)
    TextView tvChangeTitle;
    @BindView(R.id.tv_change_title_notes)
    TextView tvChangeTitleNotes;
    @BindView(R.id.btn_change_confirm)
    Button btnChangeConfirm;
    private String messageCode;
    private String userPhone;

    /**
     * 0 registers and 1 resets; any other value shows the register titles, but submitPassword then
     * sends nothing.
     */
    private int whereType = 0;
    /**
     * Both request objects take this activity as their callback; registerPresenter uses page 0 and
     * resetPresenter uses page 1, which onRequestSuccess switches on.
     */
    private LoginPresenter registerPresenter;

    private UserAccountRequest resetPresenter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.public_bar_status).transparentStatusBar().statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        // Falls back to the field's initial 0 when the extra is absent.
        whereType = getIntent().getIntExtra("whereType", whereType);
        userPhone = getIntent().getStringExtra("userPhone");
        messageCode = getIntent().getStringExtra("messageCode");
        // Starts disabled until the watcher sees six trimmed characters.
        btnChangeConfirm.setEnabled(false);

        // Only 1 selects the reset wording; 0 and any other value get the set-password wording.
        if (whereType == 1) {
            tvChangeTitle.setText("\u8bbe\u7f6e\u65b0\u5bc6\u7801");
            tvChangeTitleNotes.setText("\u65b0\u5bc6\u7801");
        } else {
            tvChangeTitle.setText("\u8bbe\u7f6e\u5bc6\u7801");
            tvChangeTitleNotes.setText("\u5bc6\u7801");
        }

        registerPresenter = new LoginPresenter(SettingPsWdActivity.this);
        resetPresenter = new UserAccountRequest(SettingPsWdActivity.this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_setting_pswd;
    }


    @Override
    public void initData() {
        SpannableString ss = new SpannableString("\u5bc6\u7801\u4e3a\u82f1\u6587\u3001\u6570\u5b57\u3001\u7b26\u53f7\u4e24\u79cd\u4ee5\u4e0a\u7684\u7ec4\u5408");//定义hint的值
        // The span covers the whole hint, so only the hint draws at 13dp while typed text keeps
        // the field's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etChangePassword.setHint(new SpannedString(ss));

        etChangePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed length decides the button, but the raw text decides the clear icon, so
                // six spaces show the icon yet keep confirm disabled.
                if (etChangePassword.getText().toString().trim().length() < 6) {
                    btnChangeConfirm.setEnabled(false);
                } else {
                    btnChangeConfirm.setEnabled(true);
                }
                if (etChangePassword.getText().toString().equals("")) {
                    ivChangeClear.setVisibility(View.GONE);
                } else {
                    ivChangeClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivChangeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etChangePassword.setText("");
            }
        });
        // Compares for exact equality with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the value the
        // show branch sets. Any other current type, including the masked class-plus-variation
        // value, counts as hidden and is switched to visible.
        ivChangeLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏密码
                if (etChangePassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    etChangePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivChangeLook.setImageResource(R.drawable.login_icon_unlook);
                } else {
                    //显示密码
                    etChangePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivChangeLook.setImageResource(R.drawable.login_icon_look);
                }
            }
        });
        ivChangeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnChangeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 密码验证
                submitPassword();
            }
        });
    }

    //检查密码
    public void submitPassword() {
        // The trimmed value is both checked and sent, so leading or trailing spaces never reach
        // the request.
        String password = etChangePassword.getText().toString().trim();
        if (password.equals("")) {
            showToast("\u5bc6\u7801\u5fc5\u586b");
            return;
        }
        if (password.length() < 6) {
            showToast("\u5bc6\u7801\u81f3\u5c11\u9700\u89816\u4f4d");
            return;
        }

        // The whole string must be 6 to 20 characters from the bracketed set. For example,
        // "abc123" passes, while "abc 123" (it has a space) or a 21-character entry fails.
        String reg = "^[0-9a-zA-Z`~!@#$%^&*()_+=-\\[\\]\'\\/\\?><{},.:;]{6,20}$";

        // 密码格式，如果不符合规范，弹Toast提示
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(password);
        if (!m.matches()) {
            showToast("\u5bc6\u7801\u4e0d\u7b26\u5408\u89c4\u8303");
            return;
        }

        // The first argument comes back as the page in onRequestSuccess.
        if (whereType == 0) {
            //设置密码操作
            registerPresenter.login(0, messageCode, userPhone, password);
        } else if (whereType == 1) {
            resetPresenter.resetPassword(1, messageCode, userPhone, password);
        }
    }

    @Override
    public void onRequestSuccess(int page, Object result) {
        super.onRequestSuccess(page, result);
        // A failed register/reset reports a null result (its message is shown by showError).
        if (result == null) {
            return;
        }

        // Page 0 falls through into page 1, so register and reset finish alike: the phone is saved
        // as the user name, the login screen opens, and this one closes.
        switch (page) {
            case 0:
                //注册成功
            case 1:
                // Saves the phone number from the intent, not anything typed on this screen.
                AppPrefs.setUserName(userPhone);
                startActivity(new Intent(SettingPsWdActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }
}

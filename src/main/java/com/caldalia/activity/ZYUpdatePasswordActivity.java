/*
 * Changes the account password. A click on the submit button first runs validateInput on the three
 * fields. Only if that passes and the network is up is a PasswordPresenter built with the old, new
 * and confirmed password and asked to send the change. The presenter reports back through the
 * PasswordView methods: a success signs out through AppPrefs with a message, and an error message
 * goes to AppPrefs.redirectToLoginIfSignedIn.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.presenter.PasswordPresenter;
import com.caldalia.contract.PasswordContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import java.util.regex.Pattern;

public class ZYUpdatePasswordActivity extends Activity implements View.OnClickListener, PasswordContract.PasswordView {


    @BindView(R.id.update_oldpassword_text)
    EditText oldPsdText;
    @BindView(R.id.update_newpsd_text)
    EditText newPsdText;
    @BindView(R.id.update_confirmpsd_text)
    EditText ConfirmPsdText;
    @BindView(R.id.update_password_back)
    LinearLayout backImage;
    @BindView(R.id.update_password_button)
    Button commitBut;
    private PasswordPresenter passwordPresenter;
    private CustomProgressDialog loadingDialog;//进度对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        commitBut.setOnClickListener(this);
        loadingDialog = new CustomProgressDialog(ZYUpdatePasswordActivity.this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_password_button:
                // The fields are read again after validation; nothing is trimmed, so the old
                // password reaches the presenter exactly as typed.
                if (validateInput()) {
                    String psd = oldPsdText.getText().toString();
                    String newpsd = newPsdText.getText().toString();
                    String confipsd = ConfirmPsdText.getText().toString();
                    if (NetworkUtils.isNetworkAvailable(ZYUpdatePasswordActivity.this)) {
                        passwordPresenter = new PasswordPresenter(psd, newpsd, confipsd, ZYUpdatePasswordActivity.this);
                        passwordPresenter.updatePassword();
                    } else {
                        Toast.makeText(ZYUpdatePasswordActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the rules in order and stops at the first failure, showing one toast for it: old
     * password not empty, new password not empty, at least 6 characters, matching the pattern,
     * equal to the confirmation. The old password is checked only for being non-empty.
     */
    private boolean validateInput() {
        boolean input = true;
        String psd = oldPsdText.getText().toString();
        String newpsd = newPsdText.getText().toString();
        String confipsd = ConfirmPsdText.getText().toString();
        if (psd.equals("")) {
            input = false;
            Toast.makeText(ZYUpdatePasswordActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
        } else if (newpsd.equals("")) {
            input = false;
            Toast.makeText(ZYUpdatePasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (newpsd.length() < 6) {
            input = false;
            Toast.makeText(ZYUpdatePasswordActivity.this, "新密码至少需要6位", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.compile("^[0-9a-zA-Z`~!@#$%^&*()_+=-\\[\\]'\\/\\?><{},.:;]{6,20}$").matcher(newpsd).matches()) {
            input = false;
            Toast.makeText(ZYUpdatePasswordActivity.this, "新密码不符合规范", Toast.LENGTH_SHORT).show();
        } else if (!newpsd.equals(confipsd)) {
            input = false;
            Toast.makeText(ZYUpdatePasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        }
        return input;
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(ZYUpdatePasswordActivity.this, "正在加载", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onSuccess(ZYZhaoHuiPassword zhaoHuiPassword) {
        // Signs out and shows a message; the screen stays open.
        AppPrefs.logoutWithToast(ZYUpdatePasswordActivity.this, "密码修改成功,请重新登陆");
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(ZYUpdatePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        AppPrefs.redirectToLoginIfSignedIn(ZYUpdatePasswordActivity.this, message, 4);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so that the screen's
        // sessions are counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Runs the phone-and-password login screen and hands the credentials to a LoginRequest presenter
 * once the agreement box is ticked. The presenter answers through onRequestSuccess. Code -1 goes
 * straight to the weak-password dialog. Code 1 carries a LoginInfo that is either flagged as weak
 * or saved into AppPrefs, after which expired downloaded courses are deleted and the user moves on
 * to an ad page or to a screen chosen by pageType. initView reads pageType from the launching
 * Intent and creates the presenter, so it must run before any login click or navigation.
 */
package com.caldalia.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.activity.DownloadManagerActivity;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.activity.mine.setting.ChangePsWdActivity;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.LoginInfo;
import com.caldalia.been.UserInfo;
import com.caldalia.presenter.LoginRequest;
import com.caldalia.easeim.login.EaseImLoginModel;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.FileUtils2;

import java.io.File;
import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.edit_user)
    EditText etUserPhone;
    @BindView(R.id.img_login_clear_userName)
    ImageView clearUserName;
    @BindView(R.id.edit_password)
    EditText passWordText;
    @BindView(R.id.img_login_clear_password)
    ImageView clearPassword;
    @BindView(R.id.img_login_see_password)
    ImageView seePassword;
    @BindView(R.id.tv_login_to_register)
    TextView regist;
    @BindView(R.id.tv_login_to_forget)
    TextView zhao_password;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;//协议
    @BindView(R.id.cb_login_agreement)
    CheckBox cbLoginAgreement;//是否同意协议
    @BindView(R.id.iv_login_back)
    ImageView loginBack;
    @BindView(R.id.btn_login_confirm)
    Button loginImageButton;

    /**
     * Destination code read from the "goToPageType" extra: 0 to 3 open MainActivity, 5 the
     * download manager and 6 the order list.
     */
    private int pageType = 0;
    private String userPhone = "";
    private LoginRequest presenter;
    private EaseImLoginModel imLoginModel;


    /**
     * The extra keys written here must match the ones initView reads back, or the values fall back
     * to their defaults.
     */
    public static void start(Activity activity,
                             String userPhone,
                             int pageType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("goToPageType", pageType);
        activity.startActivity(intent);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The view with id public_bar_status stands in for the status bar, which is made
        // transparent with dark icons to suit a light background.
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)//可以修改状态栏颜色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }


    @Override
    public void initView() {
        PushAgent.getInstance(this).onAppStart();
        userPhone = getIntent().getStringExtra("userPhone");
        // When the extra is absent, the current field value (0) is the default, so navigation ends
        // at MainActivity.
        pageType = getIntent().getIntExtra("goToPageType", pageType);
        AppPrefs.setRunning(false);
        // Each watcher instance reads both fields, so an edit in either one re-checks both clear
        // icons and the button state.
        etUserPhone.addTextChangedListener(new LoginInputWatcher());
        passWordText.addTextChangedListener(new LoginInputWatcher());
        clearUserName.setOnClickListener(clickListener);
        clearPassword.setOnClickListener(clickListener);
        regist.setOnClickListener(clickListener);
        zhao_password.setOnClickListener(clickListener);
        seePassword.setOnClickListener(clickListener);
        loginBack.setOnClickListener(clickListener);
        // Pre-fills the name that onClick saved on the last login attempt, whether or not that
        // attempt succeeded.
        String user = AppPrefs.getUserName();
        if (!TextUtils.isEmpty(user)) {
            etUserPhone.setText(user);
        }
        setAgreementSpans(tvAgreement);
        // Runtime permission requests exist only from API 23, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        // onClick calls this presenter, so it must be set up before the login button can be used.
        presenter = new LoginRequest(this, this);
    }

    @Override
    public void initData() {
    }


    @Override
    @OnClick({R.id.btn_login_confirm})
    public void onClick(View view) {//登录逻辑
        // The name is saved before the request is sent, so it is kept even when login later fails.
        // The request code 1 is what routes the reply to case 1 below.
        if (cbLoginAgreement.isChecked()) {
            String username = etUserPhone.getText().toString();
            String password = passWordText.getText().toString();
            AppPrefs.setUserName(username);
            presenter.login(1, username, password);
        } else {
            showToast("请勾选相关协议");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        switch (requestCode) {
            // The session data is not stored on this path; only the mobile number is kept before
            // the dialog is shown.
            case -1:
                AppPrefs.setMobile(etUserPhone.getText().toString());
                showSimplePasswordDialog();
                break;
            case 1:
                LoginInfo info = (LoginInfo) data;
                if (info != null) {

                    AppPrefs.setMobile(etUserPhone.getText().toString());

                    // TextUtils.equals handles null, so a missing flag counts as a normal password
                    // and login goes ahead.
                    if (TextUtils.equals("1", info.getIsRuoPwd())) {//弱密码
                        showSimplePasswordDialog();
                    } else {
                        // The full session is stored only for passwords that are not weak, so a
                        // weak-password user stays logged out.
                        AppPrefs.setLoginInfo(info);
                        AppPrefs.setMobile(etUserPhone.getText().toString());
                        AppPrefs.setUserAuthkey(info.getAuthKey());
                        AppPrefs.setUserTableId(info.getUserTableId());
                        // Concatenating with "" turns the group id into the String form the setter
                        // takes.
                        AppPrefs.setUserGroupId(info.getUserGroupId() + "");
                        AppPrefs.setSiteTypeValue(info.getSiteBoFangValue());
                        AppPrefs.setSiteDownTypeValue(info.getSiteDownValue());
                        AppPrefs.setSiteBofangProtocolValue(info.getSiteBoFangProtocol());
                        AppPrefs.setSiteDownProtocolValue(info.getSiteDownProtocol());
                        AppPrefs.setCloseDownValue(info.getCloseDown());
                        // Runs before any navigation, so downloads the server reports as expired
                        // are removed before the user can reach them.
                        deleteExpiredDownloads(info.getExpireClass());
                        UserInfo userInfo = new UserInfo();
                        userInfo.setHeadImageUrl(info.getHeadImageUrl());
                        userInfo.setMobile(etUserPhone.getText().toString());
                        userInfo.setNickName(info.getNickName());
                        AppPrefs.setUserInfo(userInfo);

                        // This ad redirect is checked before pageType. The user table id appended
                        // to the URL is taken from the login response.
                        if (getIntent().getBooleanExtra("toGuangGao", false)) {
                            // The user table id is added as a query parameter, so a "url" extra of
                            // "/promo" with table id 42 becomes "/promo?usertableid=42".
                            String url = getIntent().getStringExtra("url") + "?usertableid=" + info.getUserTableId();
                            String title = getIntent().getStringExtra("title");
                            Intent intent = new Intent(this, WebADActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            startActivity(intent);
                            finish();
                        } else {
                            navigateByPageType(pageType);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    /**
     * Back closes this screen directly instead of going through the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 公用方法，用于根据指定的页面类型进行相应的页面跳转
    private void navigateByPageType(int pageType) {
        // Codes 0 to 3 all open MainActivity. The extra reads the field rather than the parameter,
        // and at the only caller both hold the same value.
        Intent intent = new Intent();
        switch (pageType) {
            case 0:
            case 1:
            case 2:
            case 3:
                intent.setClass(this, MainActivity.class);
                intent.putExtra("fragmentType", this.pageType);
                break;
            case 5:
                intent.setClass(this, DownloadManagerActivity.class);
                break;
            case 6:
                intent.setClass(this, OrderManagerActivity.class);
                break;

            default:
                break;
        }

        // 跳转到指定的页面
        startActivity(intent);

        // Finishing removes the login screen from the back stack, so Back from the destination
        // does not return here.
        finish();
    }

    /**
     * 根据课程id数组删除过期的下载课件
     */
    private void deleteExpiredDownloads(List<Integer> expiredClassArrs) {
        // Each course id is looked up in local storage. Ids that have no local download record are
        // skipped.
        for (int i = 0; i < expiredClassArrs.size(); i++) {
            CourseEntity course = LocalDao.getDownload(LoginActivity.this, expiredClassArrs.get(i));
            if (course != null) {
                deleteDownloadFile(course);
            }
        }
    }

    /**
     * For a path like "/dl/course/index.m3u8" the folder "/dl/course" is removed. An empty
     * localPath skips file deletion but still resets the database row.
     */
    private void deleteDownloadFile(CourseEntity item) {
        // m3u8 课件删除其所在目录，其余删除文件本身
        if (item.localPath.length() > 0) {
            if (item.localPath.endsWith(".m3u8")) {
                FileUtils2.deleteFile(new File(item.localPath).getParentFile());
            } else {
                FileUtils2.deleteFile(new File(item.localPath));
            }
        }

        // 更新数据库
        LocalDao.resetDownload(LoginActivity.this, item.serverId, item.localPath);
    }

    /**
     * Takes the text already set in the layout and makes characters 12 to 17 and 19 to 24 into
     * blue links. One opens the policy page and the other the service page, both in WebADActivity.
     * The text must be at least 25 characters long, or setSpan throws IndexOutOfBoundsException.
     * LinkMovementMethod is what lets the TextView pass taps to the ClickableSpans.
     */
    private void setAgreementSpans(TextView textView) {
        String originalText = textView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.POLICY_PAGE_PATH);
                startActivity(intent);

            }

            // Leaving this empty keeps the default underline and link color off; the blue comes
            // only from the ForegroundColorSpan.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 不使用默认的链接样式（下划线、链接色）
            }
        };

        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(LoginActivity.this, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.SERVICE_PAGE_PATH);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };
        // 设置为可点击的文字
        spannableStringBuilder.setSpan(privacySpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.transparent));//设置点击后整个textview的背景色，transparent为透明色
        textView.setText(spannableStringBuilder);

        // The final setText below shows the builder with both link ranges applied.
        spannableStringBuilder.setSpan(serviceSpan, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字颜色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(R.color.transparent));//设置点击后整个textview的背景色，transparent为透明色
        textView.setText(spannableStringBuilder);
    }

    /**
     * Cancel only closes the dialog and "change password" opens ChangePsWdActivity. Either way the
     * login screen stays open and no session is stored.
     */
    private void showSimplePasswordDialog() {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.createAlertDialog()
                .setTitle("温馨提示")
                .setMessage("您的密码过于简单，请修改密码再登录")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("修改密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ChangePsWdActivity.class));
                    }
                })
                .show(true);
    }


    /**
     * One shared listener handles every control except the login button, dispatching on the view
     * id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_login_clear_userName:
                    etUserPhone.setText("");
                    break;
                case R.id.img_login_clear_password:
                    passWordText.setText("");
                    break;
                case R.id.tv_login_to_forget:
                    Intent intent1 = new Intent(LoginActivity.this, ForgetPsWdActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_login_to_register:
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    // The trimmed phone text is passed to registration so the user does not have
                    // to type it again.
                    intent.putExtra("phone", etUserPhone.getText().toString().trim());
                    startActivity(intent);
                    break;

                case R.id.img_login_see_password:
                    // The visible state sets only the VISIBLE_PASSWORD variation, without
                    // TYPE_CLASS_TEXT, so this exact equality check matches on the next tap and
                    // the toggle flips back to hidden.
                    if (passWordText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        passWordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        seePassword.setImageResource(R.drawable.login_icon_unlook);
                    } else {
                        passWordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        seePassword.setImageResource(R.drawable.login_icon_look);
                    }
                    break;
                case R.id.iv_login_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Runs after every edit. It hides each clear icon while its field is empty and enables login
     * only when the trimmed name has at least 11 characters and the trimmed password at least 6.
     * For example, 11 and 5 characters keep the button disabled, while 11 and 6 enable it.
     */
    class LoginInputWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (etUserPhone.getText().toString().equals("")) {
                clearUserName.setVisibility(View.GONE);
            } else {
                clearUserName.setVisibility(View.VISIBLE);
            }
            if (passWordText.getText().toString().equals("")) {
                clearPassword.setVisibility(View.GONE);
            } else {
                clearPassword.setVisibility(View.VISIBLE);
            }
            if (etUserPhone.getText().toString().trim().length() < 11 || passWordText.getText().toString().trim().length() < 6) {
                loginImageButton.setEnabled(false);
            } else {
                loginImageButton.setEnabled(true);
            }
        }
    }


}

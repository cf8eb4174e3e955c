/*
 * Login screen that sends the typed user name and password to ZYLoginPresenter and reacts through
 * the LoginView callbacks. On success it copies the account and site settings from the reply into
 * AppPrefs, deletes local downloads whose ids the reply lists as expired, then opens the screen
 * picked by the "goToPageType" extra and finishes. That extra is read once into pageType and also
 * steers the back key and the back button: 4 just finishes, and any other value reopens
 * MainActivity first. The login button reaches onClick through the ButterKnife binding, while the
 * other controls share clickListener.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.been.ZYLogin;
import com.caldalia.base.AppManager;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.ZYLoginPresenter;
import com.caldalia.contract.LoginContract;
import com.caldalia.provider.CourseEntity;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.FileUtils2;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import java.io.File;
import java.util.List;

public class ZYLoginActivity extends Activity implements View.OnClickListener ,LoginContract.LoginView{

    @BindView(R.id.edit_user)
    EditText userNameText;
    @BindView(R.id.img_login_clear_userName)
    ImageView clearUserName;
    @BindView(R.id.edit_password)
    EditText passWordText;
    @BindView(R.id.img_login_clear_password)
    ImageView clearPassword;
    @BindView(R.id.login_button)
    ImageView loginImageButton;
    @BindView(R.id.img_login_see_password)
    ImageView seePassword;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.zhaohui_password)
    TextView zhao_password;
    @BindView(R.id.login_back)
    ImageView loginBack;

    private ZYLoginPresenter loginPresenter;
    private CustomProgressDialog loadingDialog;

    /**
     * Target code from the "goToPageType" extra; see navigateByType for the values that open a
     * screen.
     */
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.login_layout);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        PushAgent.getInstance(this).onAppStart();//友盟埋点
        initViews();
    }

    private void initViews() {
        // Must run after setContentView in onCreate, since every bound field is null until here
        // and all the lines below use them.
        ButterKnife.bind(this);
        userNameText.addTextChangedListener(new ClearIconWatcher());
        passWordText.addTextChangedListener(new ClearIconWatcher());

        clearUserName.setOnClickListener(clickListener);
        clearPassword.setOnClickListener(clickListener);
        regist.setOnClickListener(clickListener);
        zhao_password.setOnClickListener(clickListener);
        seePassword.setOnClickListener(clickListener);
        loginBack.setOnClickListener(clickListener);

        String usernName=AppPrefs.getUserName();
        if(!TextUtils.isEmpty(usernName)){
            // The watchers are attached above, so this setText already fires afterTextChanged and
            // shows the user-name clear icon for a restored name.
            userNameText.setText(usernName);
        }

        // An absent extra gives 1, which navigateByType sends to MainActivity with fragmentType 1.
        pageType=getIntent().getIntExtra("goToPageType",1);
    }

    @OnClick(R.id.login_button) @Override
    public void onClick(View v) {
        // Read as typed, with no trimming, so any spaces are part of the name saved below and sent
        // to the presenter.
        String userName = userNameText.getText().toString();
        String passWord = passWordText.getText().toString();
        // Saved before the network check and before any result, so the next launch prefills this
        // name even if login failed or never started.
        AppPrefs.setUserName(userName);
        // hideLoading uses this field, so it is set on every tap, before the presenter that may
        // call back is created.
        loadingDialog=new CustomProgressDialog(this);
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {

            // A new presenter is built per tap, carrying the credentials as read above; an empty
            // name or password is passed on unchanged.
            loginPresenter = new ZYLoginPresenter(this, this, userName, passWord);
            loginPresenter.login();
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this,"登陆中...",true,null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onLoginSuccess(ZYLogin login) {
        AppPrefs.setUserAuthkey(login.getAuthKey());
        AppPrefs.setUserTableId(login.getUserTableId());
        AppPrefs.setUserGroupId(login.getUserGroupId());
        AppPrefs.setSiteTypeValue(login.getSiteBoFangValue());
        AppPrefs.setSiteDownTypeValue(login.getSiteDownValue());
        AppPrefs.setSiteBofangProtocolValue(login.getSiteBoFangProtocol());
        AppPrefs.setSiteDownProtocolValue(login.getSiteDownProtocol());
        AppPrefs.setCloseDownValue(login.getCloseDown());

        removeExpiredDownloads(login.getExpireClass());

        navigateByType(pageType);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
           // pageType 4 only finishes, returning to whatever is below; every other value first
           // opens MainActivity.
           if(pageType!=4){
               startActivity(new Intent(this,MainActivity.class));
               finish();
           }else{
               finish();
           }


            return true;   // 返回true代表让系统不再处理该按键，后续的onBackPressed()也不会执行
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Only values 0 to 7 set a target class. Values 0 to 4 all go to MainActivity and pass
     * pageType on as "fragmentType" (4 as 3, the 我的 tab).
     */
    private void navigateByType(int goToPageType) {
        Intent intent = new Intent();
        switch (goToPageType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                intent.setClass(this, MainActivity.class);
                // 4 was the 我的 tab of the old five-tab home; MainActivity's 我的 tab is 3.
                intent.putExtra("fragmentType", pageType == 4 ? 3 : pageType);
                break;
            case 5:
                intent.setClass(this, ZYDownloadManagerActivity.class);
                break;
            case 6:
                intent.setClass(this, ZYOrderManagerActivity.class);
                break;
            case 7:
                intent.setClass(this, ZYQuestionManagerActivity.class);
                break;
        }
        // The login screen finishes after launching the target, so back from the target does not
        // return to it.
        startActivity(intent);
        finish();
    }


    /**
     * A reply without ExpireClass (null) removes nothing. Ids with no stored download are skipped.
     */
    private void removeExpiredDownloads(List<Integer> expireIds) {
        if (expireIds == null) {
            return;
        }
        for (int i = 0; i < expireIds.size(); i++) {
            CourseEntity info = LocalDao.getDownload(this, expireIds.get(i));
            if (info != null) {
                deleteDownloadFiles(info);
            }
        }
    }

    private void deleteDownloadFiles(CourseEntity downloadInfo) {
        // An empty localPath skips file deletion, but the database row is still removed at the
        // end.
        if (downloadInfo.localPath.length() > 0) {
            // For a playlist the enclosing folder is removed: a localPath of /d/c12/index.m3u8
            // deletes /d/c12. Any other path deletes just that file.
            if (downloadInfo.localPath.endsWith(".m3u8")) {
                FileUtils2.deleteFile(new File(downloadInfo.localPath).getParentFile());
            } else {
                FileUtils2.deleteFile(new File(downloadInfo.localPath));
            }
        }
        // Removes the stored download by its serverId whether or not any file existed.
        LocalDao.deleteDownload(this, downloadInfo.serverId);
    }


    //点击小叉叉清空输入框中的内容
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.img_login_clear_userName:
                    userNameText.setText("");
                    break;
                case R.id.img_login_clear_password:
                    passWordText.setText("");
                    break;
                //忘记密码
                case R.id.zhaohui_password:
                    intent = new Intent(ZYLoginActivity.this,
                            ZYZhaoHuiPasswordActivity.class);
                    startActivity(intent);
                    // Forgot-password keeps this screen open, so back returns here; register below
                    // finishes it.
                    break;
                //注册账号
                case R.id.regist:
                    intent = new Intent(ZYLoginActivity.this, ZYRegisterActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.img_login_see_password:
                    // Compares the whole input type with VISIBLE_PASSWORD alone. Showing sets
                    // exactly that value, so the next tap matches and hides; hiding sets
                    // CLASS_TEXT|PASSWORD, which does not match, so the next tap shows again.
                    if(passWordText.getInputType()==InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                        passWordText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        seePassword.setImageResource(R.drawable.no_see_password);
                    }else{
                        passWordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        seePassword.setImageResource(R.drawable.see_password);
                    }


                    break;
                case R.id.login_back:
                    // Same pageType rule as onKeyDown: 4 only finishes.
                    if(pageType!=4){
                        intent = new Intent(ZYLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }else{
                        finish();
                    }



                    break;
                default:
                    break;
            }
        }


    };

    // 输入框内容变化时显示或隐藏对应的清空按钮
    class ClearIconWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields share this watcher class and each change re-checks both, so each clear
            // icon tracks its own field no matter which one was edited.
            if (userNameText.getText().toString().equals("")) {
                clearUserName.setVisibility(View.GONE);
            } else {
                clearUserName.setVisibility(View.VISIBLE);
            }
            if (passWordText.getText().toString().equals("")) {
                clearPassword.setVisibility(View.GONE);
            } else {
                clearPassword.setVisibility(View.VISIBLE);
            }

        }
    }


    //友盟统计 重写两个方法
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

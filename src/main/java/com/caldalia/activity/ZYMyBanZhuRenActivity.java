/*
 * Builds the class teacher contact page: onCreate binds the views, creates BanZhuRenPresenter and
 * calls loadInfo, and the presenter answers through the BanZhuRenView methods. showInfo fills six
 * text views, showToast shows a short toast, and showErrorDialog hands its message with the value
 * 4 to AppPrefs.redirectToLoginIfSignedIn. Loading is shown with a dialog from
 * CustomProgressDialog.createAndShow and hidden through loadingDialog.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.been.ClassTeacherInfo;
import com.caldalia.base.AppManager;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.BanZhuRenPresenter;
import com.caldalia.contract.BanZhuRenContract;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.StatusBarUtils;

/**
 * Shows the ClassTeacherInfo contact fields that BanZhuRenPresenter loads. The back bar just
 * finishes.
 */
public class ZYMyBanZhuRenActivity extends Activity implements BanZhuRenContract.BanZhuRenView{



    @BindView(R.id.banzhuren_name_text)
    TextView banzhurenNameText;
    @BindView(R.id.banzhuren_bobile_text)
    TextView banzhurenMobileText;
    @BindView(R.id.banzhuren_qq_text)
    TextView banzhurenQQText;
    @BindView(R.id.banzhuren_weixin_text)
    TextView banzhurenWeiXinText;
    @BindView(R.id.banzhuren_jiyu_text)
    TextView banzhurenJiYuText;
    @BindView(R.id.banzhuren_jianjie_text)
    TextView banzhurenJianJieText;
    @BindView(R.id.mine_banzhuren_back)
    LinearLayout backImage;


    private CustomProgressDialog loadingDialog;
    private BanZhuRenPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_mybanzhuren_ifo);
        // Binding must precede the presenter below, because showInfo writes to these fields and
        // would hit null before binding.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();//友盟埋点
        // Created before loadInfo, so this field is already set if the presenter calls hideLoading
        // during the load.
        loadingDialog=new CustomProgressDialog(this);
        presenter=new BanZhuRenPresenter(this);
        presenter.loadInfo();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this,"正在加载...",true,null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showInfo(ClassTeacherInfo info) {

        // Each value goes to setText as returned; a null getter result leaves that view empty.
        banzhurenNameText.setText(info.getUserName());
        banzhurenMobileText.setText(info.getMobile());
        banzhurenQQText.setText(info.getQq());
        banzhurenWeiXinText.setText(info.getWeiXin());
        banzhurenJiYuText.setText(info.getJiYu());
        banzhurenJianJieText.setText(info.getJianJie());

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorDialog(String msg) {
        // Handled by AppPrefs with the message and the code 4; nothing on this screen changes
        // here.
        AppPrefs.redirectToLoginIfSignedIn(ZYMyBanZhuRenActivity.this,msg,4);
    }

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

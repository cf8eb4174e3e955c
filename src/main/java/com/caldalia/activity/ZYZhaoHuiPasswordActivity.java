/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, then types the code and a new password twice and submits. The send button validates the
 * number, starts a 60-second countdown and requests a code, which is kept in verifyCode.
 * Submitting re-checks every field against that stored code before a PasswordResetPresenter sends
 * the reset and reports back through onResetResult or showError. Two eye icons switch the password
 * fields between hidden and visible text, and onDestroy cancels the countdown held at that time.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.base.App;
import com.caldalia.base.AppManager;
import com.caldalia.config.ApiService;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.presenter.PasswordResetPresenter;
import com.caldalia.contract.PasswordResetContract;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.SmsCountDownTimer;
import com.caldalia.utils.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for its own buttons and as the view side of PasswordResetContract,
 * so the presenter calls back into this instance.
 */
public class ZYZhaoHuiPasswordActivity extends Activity implements View.OnClickListener , PasswordResetContract.PasswordResetView{


    @BindView(R.id.zhaohui_shoujihao)
    EditText phoneNumber;
    @BindView(R.id.send_yanzhenma_but)
    Button send_yanzhengma_but;
    @BindView(R.id.zhaohui_input_yanzhenma)
    EditText yanzhenmaEditText;
    @BindView(R.id.zhaohui_input_newMima)
    EditText newMiMaEditText;
    @BindView(R.id.zhaohui_confirm_newMima)
    EditText confirmNewMimaEditText;
    @BindView(R.id.zhaohui_button)
    Button commitBut;
    @BindView(R.id.see_password_img)
    ImageView seePasswordBut;
    @BindView(R.id.two_see_password_img)
    ImageView seeTwoPasswordBut;
    @BindView(R.id.zhaohui_password_back)
    LinearLayout backImage;

    /**
     * Stays empty until a send request returns, so until then every non-empty typed code fails the
     * match in validateInput.
     */
    private String verifyCode = "";

    /**
     * A new instance is built for each submit that passes validation and the network check.
     */
    private PasswordResetPresenter presenter;
    /**
     * Only the latest countdown is held; each valid send tap replaces it, and onDestroy cancels
     * whichever one is held then.
     */
    private SmsCountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        // setContentView must run before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout; the listener calls below need those fields to be
        // non-null.
        setContentView(R.layout.activity_zhaohuimima_layout);
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        send_yanzhengma_but.setOnClickListener(this);
        commitBut.setOnClickListener(this);
        seePasswordBut.setOnClickListener(this);
        seeTwoPasswordBut.setOnClickListener(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.send_yanzhenma_but:
                String phone = phoneNumber.getText().toString();
                // Accepts an optional leading 0, then 1, then exactly ten digits: "12345678901"
                // and "012345678901" pass, while "22345678901" or a ten-digit number fail.
                String reg = "^0?1\\d{10}$";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(phone);
                // The empty check comes first so a blank field gets its own message rather than
                // the format message.
                if (phone.equals("")) {
                    Toast.makeText(ZYZhaoHuiPasswordActivity.this, "手机号必填", Toast.LENGTH_SHORT).show();
                } else if (!matcher.matches()) {
                    Toast.makeText(ZYZhaoHuiPasswordActivity.this, "手机号不符合规范", Toast.LENGTH_SHORT).show();
                } else {


                    //发送验证码
                    countDownTimer = new SmsCountDownTimer(send_yanzhengma_but, 60000, 1000);
                    // The countdown starts before the request and onError never stops it, so it
                    // runs its full 60000 ms in 1000 ms steps (60 ticks) whether or not a code was
                    // sent.
                    countDownTimer.start();

                    sendVerifyCode(phone);

                }

                break;
            case R.id.zhaohui_button:
                // validateInput shows its own toast on failure, so nothing more is reported here.
                if (validateInput()){
                    String userName = phoneNumber.getText().toString();
                    String jiaoyanMa = yanzhenmaEditText.getText().toString();
                    String newMiMa = newMiMaEditText.getText().toString();
                    // Connectivity is checked only on submit; the send-code request has no such
                    // check and relies on onError.
                    if(!NetworkUtils.isNetworkConnected(ZYZhaoHuiPasswordActivity.this)){
                        Toast.makeText(ZYZhaoHuiPasswordActivity.this,R.string.play_no_connect,Toast.LENGTH_SHORT).show();
                    }else {
                        presenter = new PasswordResetPresenter(userName,jiaoyanMa,newMiMa,this);
                        presenter.submit();
                    }
                }
                break;
            case R.id.see_password_img:
                // The type is compared with the bare visible-password variation, which is exactly
                // what the else branch sets, so successive taps alternate between that value and
                // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
                int passwordInputType = newMiMaEditText.getInputType();
                if (passwordInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    newMiMaEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePasswordBut.setImageResource(R.drawable.regist_no_see_password);
                } else {
                    newMiMaEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seePasswordBut.setImageResource(R.drawable.regist_see_password);
                }

                break;
            case R.id.two_see_password_img:
                // Same toggle as above, for the confirmation field and its own icon.
                int confirmInputType = confirmNewMimaEditText.getInputType();
                if (confirmInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    confirmNewMimaEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seeTwoPasswordBut.setImageResource(R.drawable.regist_no_see_password);
                } else {
                    confirmNewMimaEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seeTwoPasswordBut.setImageResource(R.drawable.regist_see_password);
                }


                break;
        }
    }
    /**
     * Sends the phone number as a JSON string under the key "UserName" with the method name
     * "Android.Auth.GetAuthKey"; only onNext changes state, by storing the code that validateInput
     * compares against.
     */
    public void sendVerifyCode(String phone) {


        RequestParams params = new RequestParams();
        params.addString("UserName", phone);
        String strParam = RequestParams.toJsonString(params);


        App.apiService(ApiService.class)
                .queryAccount("Android.Auth.GetAuthKey", "1", strParam)
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new Observer<ZYZhaoHuiPassword>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        Toast.makeText(ZYZhaoHuiPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        if (e instanceof HttpException) {
                            ((HttpException) e).code();
                        } else if (e instanceof ConnectException) {
                            //网络连接错误
                        } else if (e instanceof SocketTimeoutException) {
                            //请求超时
                        }

                    }

                    @Override
                    public void onNext(ZYZhaoHuiPassword data) {

                        // A later response overwrites an earlier one, so only the most recent code
                        // is accepted on submit.
                        verifyCode = data.getJiaoYanMa();
                    }
                });
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with one toast: phone
     * present, phone format, code present, code equal to verifyCode, password present, length at
     * least 6, password pattern, confirmation equal. It returns true only when all of them pass.
     */
    private boolean validateInput(){
        boolean bResult = false;
        String phone = phoneNumber.getText().toString();
        String yanzhengma = yanzhenmaEditText.getText().toString();
        String newMima = newMiMaEditText.getText().toString();
        String confirmMima = confirmNewMimaEditText.getText().toString();
        String reg = "^0?1\\d{10}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(phone);
        // Allows 6 to 20 characters from digits, letters and the listed punctuation; a space, for
        // example, makes it fail.
        String passWordreg = "^[0-9a-zA-Z`~!@#$%^&*()_+=-\\[\\]'\\/\\?><{},.:;]{6,20}$";
        Pattern pattern1 = Pattern.compile(passWordreg);
        Matcher matcher1 = pattern1.matcher(newMima);
        if (phone.equals("")) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "手机号必填", Toast.LENGTH_SHORT).show();
            return bResult;
        } else if (!matcher.matches()) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "手机号不符合规范", Toast.LENGTH_SHORT).show();
            return bResult;
        } else if (yanzhengma.equals("")) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "验证码必填", Toast.LENGTH_SHORT).show();
            return bResult;
        }else if (!yanzhengma.equals(verifyCode)) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "校验码错误", Toast.LENGTH_SHORT).show();
            return bResult;
        } else if (newMima.equals("")) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "密码必填", Toast.LENGTH_SHORT).show();
            return bResult;
        } else if (newMima.length()<6){
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "密码至少需要6位", Toast.LENGTH_SHORT).show();
        } else if (!matcher1.matches()) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "密码不符合规范", Toast.LENGTH_SHORT).show();
            return bResult;
        } else if (!newMima.equals(confirmMima)) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return bResult;
        }else {
            bResult = true;
        }
        return bResult;

    }

    /**
     * The contract's load hooks do nothing on this screen.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onResetResult(ZYZhaoHuiPassword result) {
        if (result.getResult().equals("false")) {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(ZYZhaoHuiPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,ZYZhaoHuiMiMaSuccessActivity.class));
            finish();
        }
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking is paired: this onResume call with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because a timer exists only after a valid send tap; cancelling stops further
        // callbacks from a timer that holds this screen's button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

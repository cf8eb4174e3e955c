/*
 * Screen for changing the signed-in user's mobile number. It shows the current number from the
 * launching intent and checks the new number's format. It can send an SMS code to the new number
 * while a countdown runs on the send button. Submitting hands the number and code to
 * MobileUpdatePresenter, with the activity as its view. The loading, message and error callbacks
 * report back through toasts, the loading dialog or AppPrefs helpers, and a confirmed change logs
 * the user out so they sign in again with the new number.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.base.App;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.contract.UpdateMobileContract;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.presenter.MobileUpdatePresenter;
import com.caldalia.utils.SmsCountDownTimer;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

/**
 * One onClick serves both the send-code and submit buttons; the back row has its own listener that
 * just finishes the activity.
 */
public class ZYUpdateUserMobileActivity extends Activity implements View.OnClickListener, UpdateMobileContract.LoadingView{

    @BindView(R.id.user_mobile)
    TextView userMobileText;
    @BindView(R.id.user_new_mobile)
    EditText userNewMobileText;
    @BindView(R.id.update_user_mobile_yanzhenma)
    EditText yanzhenmaEditText;
    @BindView(R.id.mobile_send_yanzhenma_but)
    Button send_yanzhengma_but;
    @BindView(R.id.update_user_mobile_button)
    Button commitBut;
    @BindView(R.id.update_mobile_back)
    LinearLayout backImage;
    /**
     * Rebuilt on every valid submit, so it always holds the latest number and code.
     */
    private MobileUpdatePresenter presenter;
    private CustomProgressDialog loadingDialog;
    /**
     * Null until the first successful send request; onDestroy checks for that.
     */
    private SmsCountDownTimer countDownButtonTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_update_user_mobile);
        // Must follow setContentView, because binding searches the inflated layout; the view
        // fields used below are null until then.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // If the launching intent has no "mobile" extra, getStringExtra gives null and the label
        // reads "null" after the prefix.
        userMobileText.setText("当前手机："+getIntent().getStringExtra("mobile"));
        send_yanzhengma_but.setOnClickListener(this);
        commitBut.setOnClickListener(this);
        loadingDialog=new CustomProgressDialog(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mobile_send_yanzhenma_but://验证码发送按钮
                    // Passing false skips the code check, because the code has not been sent yet
                    // at this point.
                    boolean result = validateInput(false);
                    if (result) {
                        // 60000 ms total with a 1000 ms interval gives 60 one-second ticks; each
                        // press creates a new timer and overwrites the field.
                        countDownButtonTimer = new SmsCountDownTimer(send_yanzhengma_but, 60000, 1000);
                        countDownButtonTimer.start();
                    //获取验证码
                    sendSmsCode(userNewMobileText.getText().toString());
                    }
                break;
            case R.id.update_user_mobile_button:
                //提交数据
                result=validateInput(true);
                if (result) {
                    String mobile = userNewMobileText.getText().toString();
                    String yanzhenma = yanzhenmaEditText.getText().toString();
                    // Without a network the presenter is never created and only a toast is shown.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                    presenter=new MobileUpdatePresenter(mobile,yanzhenma,this);
                    presenter.submit();
                    }else {
                        Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    public void sendSmsCode(String mobile) {

        // The request carries the stored user credentials from AppPrefs plus the target number and
        // a Type of 1.
        RequestParams requestParams = new RequestParams();
        requestParams.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        requestParams.addString("UserTableId", AppPrefs.getUserTableId());
        requestParams.addString("UserGroupId", AppPrefs.getUserGroupId());
        requestParams.addString("Mobile", mobile);
        requestParams.addInt("Type", 1);
        // The parameters are serialized to one JSON string, which is sent as the third argument of
        // the call.
        String sign = RequestParams.toJsonString(requestParams);
        ApiService apiService = App.apiService(ApiService.class);
        // The SchedulerTransformer is applied before subscribing, and the toasts in onError run on
        // this activity.
        apiService.queryAccount("Android.Users.SendSMS","1",sign)
                  .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                  .subscribe(new Observer<ZYZhaoHuiPassword>() {
                      @Override
                      public void onSubscribe(Disposable disposable) {
                      }

                      @Override
                      public void onNext(ZYZhaoHuiPassword post) {
                          onPasswordReceived(post);
                      }

                      @Override
                      public void onError(Throwable e) {
                          e.printStackTrace();
                          // Errors map to toasts: an HTTP failure shows its status code, for
                          // example 500 gives "(500)"; connect and timeout failures both show the
                          // no-connection string; anything else gets a generic failure text.
                          if (e instanceof HttpException) {
                              Toast.makeText(ZYUpdateUserMobileActivity.this, "验证码发送失败(" + ((HttpException) e).code() + ")", Toast.LENGTH_SHORT).show();
                          } else if (e instanceof ConnectException) {
                              Toast.makeText(ZYUpdateUserMobileActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                          } else if (e instanceof SocketTimeoutException) {
                              Toast.makeText(ZYUpdateUserMobileActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                          } else {
                              Toast.makeText(ZYUpdateUserMobileActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                          }
                      }

                      @Override
                      public void onComplete() {

                      }

                      public void onPasswordReceived(ZYZhaoHuiPassword password) {

                      }
                  });
    }
    /**
     * The checks run in order and stop at the first failure, so a call shows at most one toast;
     * true only when every check passes.
     */
    private boolean validateInput(boolean result) {
        boolean b=false;
        String mobile = userNewMobileText.getText().toString();
        String yanzhenma = yanzhenmaEditText.getText().toString();
        if (mobile.equals("")) {
            Toast.makeText(this, "手机号必填", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.compile("^0?1\\d{10}$").matcher(mobile).matches()) {
            Toast.makeText(this, "手机号不符合规范", Toast.LENGTH_SHORT).show();
        } else if (yanzhenma.equals("")&&result) {
            Toast.makeText(this, "验证码必填", Toast.LENGTH_SHORT).show();
        } else {
            b=true;
        }
        return b;
    }
    @Override
    public void showLoading() {
        // Shows a dialog with a loading message through the static createAndShow helper, passing
        // this activity and true.
        CustomProgressDialog.createAndShow(this,"正在加载...",true,null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onMobileUpdated(ZYZhaoHuiPassword post) {
        // After a successful change AppPrefs shows the success text and logs out, since the old
        // number no longer matches the account.
        AppPrefs.logoutWithToast(this,"手机号修改成功，请用新手机号重新登陆");
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        // Errors go to AppPrefs with this activity, the message and the code 4 rather than being
        // toasted here.
        AppPrefs.redirectToLoginIfSignedIn(this,message, 4);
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

    @Override
    protected void onDestroy() {
        // The timer exists only if a send was started; cancelling it stops ticks from reaching the
        // button after the screen is gone.
        if (countDownButtonTimer != null) {
            countDownButtonTimer.cancel();
        }
        super.onDestroy();
    }
}

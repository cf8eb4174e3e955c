/*
 * Drives the account sign-up screen: it checks phone, code, password and chosen course, requests
 * an SMS code, and hands the sign-up to a RegisterPresenter. A tap on the send button checks the
 * phone, starts a SmsCountDownTimer on that button and sends the SMS request. A tap on the
 * register button reruns all checks and requires a network connection. It then builds a new
 * presenter, whose results come back through the RegisterContract.RegisterView callbacks. The
 * course is picked in ZYGanXinQuCourseActivity and comes back through onActivityResult, which
 * fills the course label and the courseDirId sent with the sign-up.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.App;
import com.caldalia.base.AppManager;
import com.caldalia.config.ApiService;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.contract.RegisterContract;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.presenter.RegisterPresenter;
import com.caldalia.utils.SmsCountDownTimer;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles its own button clicks through the shared onClick switch and receives the presenter's
 * callbacks as the RegisterView.
 */
public class ZYRegisterActivity extends Activity implements View.OnClickListener, RegisterContract.RegisterView {

    /**
     * Each bound field below is filled by ButterKnife.bind in onCreate, so none may be used before
     * that call.
     */
    @BindView(R.id.regist_shoujihao)
    EditText phoneNumber;
    @BindView(R.id.register_send_yanzhenma_but)
    Button send_yanzhengma_but;
    @BindView(R.id.register_input_yanzhenma)
    EditText yanzhenmaEditText;
    @BindView(R.id.register_input_password)
    EditText passWordEditText;
    @BindView(R.id.register_ganxinquCourse)
    TextView ganxinquCourse;
    @BindView(R.id.ganxinqu_layout)
    RelativeLayout ganxinquLayout;
    @BindView(R.id.register_button)
    Button commitBut;
    @BindView(R.id.register_see_password_img)
    ImageView seePasswordBut;
    @BindView(R.id.go_login)
    TextView gotoLoginBut;

    @BindView(R.id.regist_back)
    LinearLayout backImage;

    /**
     * Overwritten by each successful SMS response and stays empty until one arrives.
     */
    private String verifyCode = "";//验证码
    private RegisterPresenter registerPresenter;
    /**
     * Null until a course comes back through onActivityResult; it is passed as it stands to the
     * presenter.
     */
    private String courseDirId;
    /**
     * Null until the first valid send tap; each such tap replaces it with a new timer, and
     * onDestroy cancels only the latest one.
     */
    private SmsCountDownTimer smsCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_register_layout);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the listener calls below need the bound fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        send_yanzhengma_but.setOnClickListener(this);
        commitBut.setOnClickListener(this);
        seePasswordBut.setOnClickListener(this);
        ganxinquLayout.setOnClickListener(this);
        gotoLoginBut.setOnClickListener(this);
        // The back area closes this screen directly instead of going through the shared onClick
        // switch.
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
            case R.id.register_send_yanzhenma_but: {//获取验证码

                String phoneNumbers = phoneNumber.getText().toString();
                // Accepts an optional leading 0, then 1 and ten more digits. An 11-digit number
                // starting with 1 matches, and so does the same number with a 0 in front; 10
                // digits, or a first digit of 2, fail.
                Matcher m = Pattern.compile("^0?1\\d{10}$").matcher(phoneNumbers);

                // Empty input gets its own message before the pattern check, which would also
                // reject it.
                if (phoneNumbers.equals("")) {
                    Toast.makeText(ZYRegisterActivity.this, "手机号必填", Toast.LENGTH_SHORT).show();
                } else if (!m.matches()) {
                    Toast.makeText(ZYRegisterActivity.this, "手机号不符合规范", Toast.LENGTH_SHORT).show();
                } else {
                    // The timer is started before the request so the button changes at once;
                    // onError undoes this if sending fails.
                    smsCountDownTimer = new SmsCountDownTimer(send_yanzhengma_but, 60000, 1000);
                    smsCountDownTimer.start();
                    sendVerifyCode(phoneNumbers);//调接口
                }

                break;
            }
            case R.id.register_see_password_img://查看密码
                // Toggles by comparing the whole input type: when it equals the visible-password
                // variation, the field goes back to masked text, otherwise it becomes visible. The
                // icon follows the new state.
                if (passWordEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passWordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seePasswordBut.setImageResource(R.drawable.regist_no_see_password);
                } else {
                    passWordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seePasswordBut.setImageResource(R.drawable.regist_see_password);
                }
                break;
            case R.id.ganxinqu_layout://感兴趣课程
                Intent intent1 = new Intent(ZYRegisterActivity.this, ZYGanXinQuCourseActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent1, 1);
                break;
            case R.id.register_button://注册
                // validateInput shows its own toast on the first failing check, so nothing more is
                // reported here.
                if (validateInput()) {

                    String phoneNumbers = phoneNumber.getText().toString();
                    String yanzhengma = yanzhenmaEditText.getText().toString();
                    String password = passWordEditText.getText().toString();
                    String IDs = this.courseDirId;
                    // Connectivity is checked only after the input passes, so a form error is
                    // reported before a missing network.
                    boolean connected = NetworkUtils.isNetworkConnected(this);
                    if (!connected) {
                        Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A fresh presenter is built on each tap with the current inputs and this
                    // view. Its register() reports back through onRegisterResult or
                    // onRegisterError.
                    registerPresenter = new RegisterPresenter(phoneNumbers, yanzhengma, password, IDs, this);
                    registerPresenter.register();
                }
                break;
            case R.id.go_login://去登录
                Intent intent = new Intent(ZYRegisterActivity.this, ZYLoginActivity.class);
                startActivity(intent);
                // Finishing keeps this screen from staying under the login screen.
                finish();
                break;
        }
    }


    /***
     * 发送验证码
     */
    public void sendVerifyCode(String Phone) {
        // Builds a JSON body with Mobile and Type 6, then calls queryAccount with the method name
        // Android.Users.SendSMS; the observer below handles the reply.
        RequestParams params = new RequestParams();
        params.addString("Mobile", Phone);
        params.addInt("Type", 6);
        String paramsJson = RequestParams.toJsonString(params);
        App.apiService(ApiService.class).queryAccount("Android.Users.SendSMS", "1", paramsJson).compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers()).subscribe(new Observer<ZYZhaoHuiPassword>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(ZYRegisterActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                // Stops the countdown and calls onFinish directly, so the button's finish handling
                // runs at once and the user can ask again.
                smsCountDownTimer.cancel();
                smsCountDownTimer.onFinish();
                if (e instanceof HttpException) {
                    ((HttpException) e).code();
                } else if (e instanceof ConnectException) {
                } else if (e instanceof SocketTimeoutException) {
                }
            }

            @Override
            public void onNext(ZYZhaoHuiPassword registerBeen) {
                verifyCode = registerBeen.getJiaoYanMa();

            }


        });

    }

    //校验注册输入
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, each failure showing one
        // toast; true is returned only when every check passes. Example: with a valid phone and a
        // filled code, the password abc12 fails the length check. A 21-character password passes
        // that check but fails the pattern, whose {6,20} caps the length at 20.
        boolean isCommit = false;
        String phoneNumbers = phoneNumber.getText().toString();
        String yanzhengma = yanzhenmaEditText.getText().toString();
        String pass = passWordEditText.getText().toString();
        // The course is checked through the label text set by onActivityResult, not through
        // courseDirId.
        String Ids = ganxinquCourse.getText().toString();

        // Allows 6 to 20 characters, each a digit, an ASCII letter or a character from the class;
        // a space or any non-ASCII character fails.
        String passwordRegex = "^[0-9a-zA-Z`~!@#$%^&*()_+=-\\[\\]'\\/\\?><{},.:;]{6,20}$";//匹配密码
        String p = "^0?1\\d{10}$";//匹配手机号
        Matcher m = Pattern.compile(p).matcher(phoneNumbers);
        Matcher passwordMatcher = Pattern.compile(passwordRegex).matcher(pass);
        if (phoneNumbers.equals("")) {
            Toast.makeText(ZYRegisterActivity.this, "手机号必填", Toast.LENGTH_SHORT).show();
        } else if (!m.matches()) {
            Toast.makeText(ZYRegisterActivity.this, "手机号不符合规范", Toast.LENGTH_SHORT).show();
        } else if (yanzhengma.equals("")) {
            Toast.makeText(ZYRegisterActivity.this, "验证码必填", Toast.LENGTH_SHORT).show();
        } else if (pass.equals("")) {
            Toast.makeText(ZYRegisterActivity.this, "密码必填", Toast.LENGTH_SHORT).show();
        } else if (!(pass.length() >= 6)) {
            Toast.makeText(ZYRegisterActivity.this, "密码至少需要6位", Toast.LENGTH_SHORT).show();
        } else if (!passwordMatcher.matches()) {
            Toast.makeText(ZYRegisterActivity.this, "密码不符合规范", Toast.LENGTH_SHORT).show();
        } else if (Ids.equals("")) {
            Toast.makeText(ZYRegisterActivity.this, "请选择感兴趣课程", Toast.LENGTH_SHORT).show();
        } else {
            isCommit = true;
        }
        return isCommit;

    }

    /**
     * Empty, so no loading state is shown while the presenter's request runs.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }


    /***
     * 注册结果
     */
    @Override
    public void onRegisterResult(ZYZhaoHuiPassword registerBeen) {
        // Only the exact string false counts as failure and shows the server message. Any other
        // result is treated as success, which opens login and closes this screen.
        if (registerBeen.getResult().equals("false")) {
            Toast.makeText(this, registerBeen.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            Intent intent3 = new Intent(ZYRegisterActivity.this, ZYLoginActivity.class);
            startActivity(intent3);
            finish();
        }
    }

    /**
     * 注册返回失败状态
     */
    @Override
    public void onRegisterError(String msg) {
        // Shows the presenter's error text as it stands and leaves the form filled for another
        // try.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the reply to request code 1 with result code 2. Other replies, such as a
        // cancelled picker, keep the earlier choice.
        if (resultCode == 2 && requestCode == 1) {
            String title = data.getStringExtra("DirName");
            this.courseDirId = data.getStringExtra("DirID");
            ganxinquCourse.setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a valid send tap, hence the null check; cancelling it stops
        // ticks on a destroyed screen.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Asks the user to allow or refuse a login started elsewhere, identified by the RandomNumber
 * extra. Both buttons send request code 1 through PcLoginPresenter, with "1" for allow and "0" for
 * refuse. A non-null reply closes the screen.
 */
package com.caldalia.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.presenter.PcLoginPresenter;

public class QrCodeLoginActivity extends BaseActivity {

    TextView cancelView, ensureView;
    private String randomNumber;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_login_activity;
    }

    @Override
    public void initView() {
        initTitleBar("授权登录");

        // Reports the app start to the Umeng push agent.
        PushAgent.getInstance(this).onAppStart();
        context = this;
        cancelView = findViewById(R.id.tv_cancel);
        ensureView = findViewById(R.id.tv_ensure);
        // getStringExtra gives null if the launching intent lacks this extra, and that null is
        // then sent with either choice.
        randomNumber = getIntent().getStringExtra("RandomNumber");
        PcLoginPresenter presenter = new PcLoginPresenter(context, this);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing uses the same request code as allowing, so a non-null reply to either
                // one closes the screen.
                presenter.loadPcLogin(1, "0", randomNumber);
            }
        });

        ensureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPcLogin(1, "1", randomNumber);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestSuccess(int requestNumber, Object o) {
        super.onRequestSuccess(requestNumber, o);
        // Only request code 1 is sent from this screen; any other code is ignored.
        switch (requestNumber) {
            case 1:
                // A failed reply delivers null (its message is shown already): stay for a retry.
                if (o != null) {
                    finish();
                }
                break;
        }
    }
}

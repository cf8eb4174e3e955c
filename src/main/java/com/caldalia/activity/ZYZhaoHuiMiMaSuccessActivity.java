/*
 * Screen whose button opens ZYLoginActivity and then finishes this activity, while the back row
 * simply finishes it. It also registers with AppManager on creation and reports each resume and
 * pause to MobclickAgent.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.utils.StatusBarUtils;

public class ZYZhaoHuiMiMaSuccessActivity extends Activity {


  @BindView(R.id.zhaohui_button) Button zhaohuiBut;
  @BindView(R.id.zhaohuimima_back) LinearLayout backImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppManager.getInstance().addActivity(this);
    StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
    setContentView(R.layout.activity_zhaohuimima_success_layout);
    // Must follow setContentView, since views are looked up in the inflated layout, and precede
    // the back listener, which uses backImage.
    ButterKnife.bind(this);
    PushAgent.getInstance(this).onAppStart();
    backImage.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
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

  /**
   * Reached through the binding's debouncing listener on the button; finishing here means going
   * back from the login screen does not return to this one.
   */
  @OnClick(R.id.zhaohui_button) public void onClick(View view) {
    Intent intent = new Intent(this, ZYLoginActivity.class);
    startActivity(intent);
    finish();
  }
}

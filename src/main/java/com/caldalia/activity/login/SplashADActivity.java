/*
 * Shows a full-screen launch ad with a three-second skip countdown. On first launch it goes
 * through a consent dialog to the guide screen instead. Either way it ends by opening the login
 * hint or the main screen. initView picks the branch from AppPrefs and then, in both cases,
 * requests banners; onRequestSuccess saves the first banner's image, id, link and title into
 * AppPrefs. startCountdown reads those prefs before loadBanners is even called, so it uses what an
 * earlier result stored. The countdown Runnable, the skip button and the ad click share handler
 * and countdownTask, and each of them leaves through goToNextPage.
 */
package com.caldalia.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.caldalia.R;
import com.caldalia.activity.MainActivity;
import com.caldalia.activity.WebADActivity;
import com.caldalia.config.AppConstants;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.BannerInfo;
import com.caldalia.customview.nicedialog.BaseNiceDialog;
import com.caldalia.customview.nicedialog.NiceDialog;
import com.caldalia.customview.nicedialog.NiceViewHolder;
import com.caldalia.customview.nicedialog.ViewConvertListener;
import com.caldalia.loader.BaseUrlManager;
import com.caldalia.presenter.HomeDataPresenter;
import com.caldalia.utils.DebugLog;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.IntentUtil;

import tracking.Analytics;
import tracking.AnalyticsEvent;
import tracking.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashADActivity extends BaseActivity {


    /**
     * Countdown length in seconds; the page changes on the tick that brings countdownSeconds to 0,
     * about three seconds after the first post.
     */
    private final int COUNT = 3;
    ImageView adImage;

    TextView skipButton;

    /**
     * Posts the countdown ticks; it is built in initView with the looper of the thread that calls
     * it.
     */
    private Handler handler;
    private int countdownSeconds = COUNT;
    /**
     * Kept so the skip and ad-click paths can remove the pending tick; it stays null when no ad
     * image URL is stored, which is why both paths check it first.
     */
    private Runnable countdownTask;
    private NiceDialog agreementDialog;
    HomeDataPresenter presenter;

    public SplashADActivity() {
    }

    @Override
    public int getLayoutId() {
        // Sets the fullscreen window flag as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.splash_activity_ad;
    }

    @Override
    public void initView() {
        handler = new Handler();
        adImage = (ImageView) findViewById(R.id.iv_splash_ad);
        skipButton = (TextView) findViewById(R.id.tv_splash_skip);
        // The first-launch branch skips the skip-button and countdown setup; the dialog or the
        // guide screen decides where the user goes next.
        if (AppPrefs.getFirstAppStatus()) {
            showAgreementDialog();
        } else {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countdownTask != null) {
                        // Without removing the tick, a later tick would call goToNextPage a second
                        // time and start the next screen twice.
                        handler.removeCallbacks(countdownTask);
                    }
                    goToNextPage();
                }
            });
            startCountdown();
        }
        // Runs on both branches, so the banner prefs are refreshed even on first launch, for a
        // later start to read.
        presenter = new HomeDataPresenter(this);
        presenter.loadBanners(0, "1212");
        BaseUrlManager.getInstance().loadBaseUrls(this);
    }

    @Override
    public void initData() {
        UMConfigure.setLogEnabled(DebugLog.isDebugEnabled());
    }

    @Override
    public void onRequestSuccess(int what, Object result) {
        super.onRequestSuccess(what, result);
        // The request id is not checked; the result is taken to be the banner list.
        List<BannerInfo> banners = (List<BannerInfo>) result;
        // A null or empty list clears all four prefs, so the next startCountdown finds no image
        // URL and goes straight on; otherwise only the first banner is kept.
        if (null == banners || banners.size() == 0) {
            AppPrefs.setAdvertiseUrl("");
            AppPrefs.setTableId("");
            AppPrefs.setAdUrl("");
            AppPrefs.setAdTitle("");
        } else {
            AppPrefs.setAdvertiseUrl(ImageLoaderUtil.resolveImageUrl(banners.get(0).getNewImage()));
            AppPrefs.setTableId(String.valueOf(banners.get(0).getTableId()));
            AppPrefs.setAdUrl(banners.get(0).getNewSrc());
            AppPrefs.setAdTitle(banners.get(0).getNewTitle());
        }
    }

    public void showAgreementDialog() {
        // When the stored flag is false, no dialog is shown: the flag is written false again and
        // the guide screen replaces this one.
        if (!AppPrefs.getLocalAgreementStatus()) {
            AppPrefs.setLocalAgreementStatus(false);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // Built on each call; setOutCancel(false) below means the user has to choose a
            // button.
            agreementDialog = NiceDialog.init();
            agreementDialog.setLayoutId(R.layout.dialog_agreement).setConvertListener(new ViewConvertListener() {
                @Override
                protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                    TextView agreementConfirm = holder.getView(R.id.tvAgreement);
                    TextView btn_cancel = holder.getView(R.id.tvNo);

                    linkAgreementText(agreementConfirm);

                    // A one-element array lets the anonymous listener change the flag. The first
                    // refusal only swaps the label and the text; the second one exits.
                    final boolean[] first = {true};

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (first[0]) {
                                btn_cancel.setText("不同意并退出");
                                // The new text has its link titles at other positions, so
                                // linkPrivacyText, with its own offsets, re-applies the spans.
                                agreementConfirm.setText(R.string.Agreement_text2);
                                linkPrivacyText(agreementConfirm);
                                first[0] = false;
                            } else {
                                // Runs only on the second refusal. The flag is kept true and the
                                // process is ended without starting the SDK.
                                AppPrefs.setLocalAgreementStatus(true);
                                // Brings up the home screen before the process is ended below.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // The analytics agent is told before killProcess and System.exit
                                // end the process.
                                MobclickAgent.onKillProcess(activity);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.tvYes, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Agreeing writes the same false value as the no-dialog path, so a
                            // later showAgreementDialog goes straight to the guide.
                            AppPrefs.setLocalAgreementStatus(false);
                            startActivity(new Intent(SplashADActivity.this, GuideActivity.class));
                            finish();
                        }
                    });

                }
            }).setOutCancel(false).setDimAmount(0.5f).setGravity(0).show(getSupportFragmentManager());
        }
    }

    /**
     * Turns two fixed character ranges of the dialog text, 49 to 55 and 56 to 62, into blue links.
     * Each link opens WebADActivity with the base URL plus the policy or the service path. The
     * offsets must match where the titles sit in the current string; a text shorter than 62
     * characters makes setSpan throw.
     */
    public void linkAgreementText(TextView agreementConfirm) {
        final SpannableStringBuilder style = new SpannableStringBuilder(agreementConfirm.getText().toString());
        // 《隐私政策》
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.POLICY_PAGE_PATH);
                startActivity(intent);
            }

            // The empty override drops the default link colour and underline, so the only colour
            // comes from the ForegroundColorSpan.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };
        // 《服务条款》
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.SERVICE_PAGE_PATH);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };
        // Each range is six characters long with an exclusive end, e.g. 49 up to 54.
        style.setSpan(privacySpan, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementConfirm.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a pressed link from drawing a coloured background.
        agreementConfirm.setHighlightColor(Color.parseColor("#00ffffff"));
        //设置内容
        agreementConfirm.setText(style);
        // The second pair of spans goes onto the same builder, and the final setText shows both
        // links.
        style.setSpan(serviceSpan, 56, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 56, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementConfirm.setMovementMethod(LinkMovementMethod.getInstance());
        agreementConfirm.setHighlightColor(Color.parseColor("#00ffffff"));
        //设置内容
        agreementConfirm.setText(style);
    }

    /**
     * Same linking as linkAgreementText, but for the second-refusal text, whose titles sit at 22
     * to 28 and 29 to 35; that text needs at least 35 characters.
     */
    public void linkPrivacyText(TextView agreementConfirm) {
        final SpannableStringBuilder style = new SpannableStringBuilder(agreementConfirm.getText().toString());
        // 《隐私政策》
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.POLICY_PAGE_PATH);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };
        // 《服务条款》
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, WebADActivity.class);
                intent.putExtra("url", AppPrefs.getBaseOtherUrl() + AppConstants.SERVICE_PAGE_PATH);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        };
        style.setSpan(privacySpan, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementConfirm.setMovementMethod(LinkMovementMethod.getInstance());
        agreementConfirm.setHighlightColor(Color.parseColor("#00ffffff"));
        //设置内容
        agreementConfirm.setText(style);
        style.setSpan(serviceSpan, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementConfirm.setMovementMethod(LinkMovementMethod.getInstance());
        agreementConfirm.setHighlightColor(Color.parseColor("#00ffffff"));
        //设置内容
        agreementConfirm.setText(style);
    }

    /**
     * With a stored image URL, it shows the image, wires the optional ad click, shows the skip
     * button and posts the first tick one second out. With none, it leaves at once and no
     * countdown runs.
     */
    private void startCountdown() {
        String url = AppPrefs.getAdvertiseUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadImage(this, url, adImage, R.drawable.ic_full_live_bg);
            // The table id is captured now for the click, while the title and link are read from
            // prefs again when the click happens.
            String tableId = AppPrefs.getTableId();
            String adUrl = AppPrefs.getAdUrl();
            // With no link, the image still shows and the countdown still runs, but tapping the
            // image does nothing.
            if (!TextUtils.isEmpty(adUrl))
                //防抖动处理,2秒之内只保留了第一次点击
                RxView.clicks(adImage).throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(new Observer<Object>() {

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Object o) {
                                // Stops the countdown so it cannot open the next screen a second
                                // time.
                                if (countdownTask != null) {
                                    handler.removeCallbacks(countdownTask);
                                }
                                Analytics.track(new AnalyticsEvent("F1001_home_popup_click", "F1001_home_popup_click", DeviceUtils.getDeviceInfo()));
                                // The next page starts first and the web ad after it, so the ad
                                // opens on top, and going back from it reaches the main or login
                                // hint screen.
                                goToNextPage();
                                IntentUtil.openWebAdWithStatistics(SplashADActivity.this, AppPrefs.getAdTitle(), AppPrefs.getAdUrl(), "1", "1", tableId);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // The count drops before the label is drawn, so with COUNT 3 the ticks show 2,
                    // then 1, then 0.
                    --countdownSeconds;
                    skipButton.setText("跳过 " + countdownSeconds);
                    // At 0 no further tick is posted, so the chain ends with this goToNextPage.
                    if (countdownSeconds <= 0) {
                        goToNextPage();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            handler.postDelayed(countdownTask, 1000);
            skipButton.setVisibility(View.VISIBLE);
        } else {
            goToNextPage();
        }
    }

    public void goToNextPage() {
        // An empty stored auth key is treated as signed out and leads to the login hint.
        if (TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
            startActivity(new Intent(this, LoginHintActivity.class));
        } else {
            startActivity(new Intent(SplashADActivity.this, MainActivity.class));
        }
        // Finishing here keeps the splash out of the back stack on every exit path.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //4 为手机的返回键，拦截不处理
        if (keyCode == 4) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.caldalia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.modules.conversation.presenter.EaseConversationPresenterImpl;
import com.hyphenate.util.EMLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yzq.testzxing.zxing.android.CaptureActivity;
import com.caldalia.R;
import com.caldalia.activity.WebADActivity;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.activity.mine.ClassTeacherActivity;
import com.caldalia.activity.mine.MessageActivity;
import com.caldalia.activity.mine.OrderManagerActivity;
import com.caldalia.activity.mine.SettingActivity;
import com.caldalia.activity.mine.UserInfoActivity;
import com.caldalia.activity.mine.invoice.InvoiceHistoryActivity;
import com.caldalia.activity.mine.invoice.InvoiceManagerActivity;
import com.caldalia.activity.mine.match.MineMatchActivity;
import com.caldalia.activity.mine.online.OnlineSupportActivity;
import com.caldalia.activity.mine.protocal.ProtocolActivity;
import com.caldalia.base.BaseActivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.MessageNumInfo;
import com.caldalia.been.QrCodeLoginBeen;
import com.caldalia.been.IsTeacherManager;
import com.caldalia.been.UserInfo;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.easeim.model.Resource;
import com.caldalia.easeim.callback.ResultCallback;
import com.caldalia.easeim.db.ConversationDao;
import com.caldalia.easeim.EaseImHelper2;
import com.caldalia.easeim.login.EaseImLoginModel;
import com.caldalia.easeim.ui.EaseImChatActivity;
import com.caldalia.easeim.ui.EaseImConversationListViewModel;
import com.caldalia.easeim.ui.EaseImSplashViewModel;
import com.caldalia.event.LoginStatusEvent;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.presenter.EvaluationPresenter;
import com.caldalia.presenter.ExamWebUrlRequest;
import com.caldalia.presenter.MineMessageRequest;
import com.caldalia.presenter.UserPresenter;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.IntentUtil;
import com.caldalia.utils.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "My" tab screen: shows the cached profile and the unread-message dot, and routes taps to feature
 * screens. Presenter results come back through onResult, keyed by the number passed to each load
 * call.
 */
public class MineMainFragment extends BaseFragment {

    @BindView(R.id.iv_mine_setting)
    ImageView ivMineSetting;//设置
    /**
     * Rebuilt on every showContactDialog call; the field keeps the latest dialog so its cancel
     * button can dismiss it.
     */
    private Dialog contactDialog;

    //消息
    @BindView(R.id.civ_mine_message_pointer)
    CircleImageView civMineMessagePointer;//小红点
    /**
     * Created in initView whether or not the user is logged in, so the message dot is always
     * requested.
     */
    MineMessageRequest messagePresenter;

    @BindView(R.id.iv_mine_message)
    ImageView ivMineMessage;//消息

    @BindView(R.id.civ_mine_photo)
    CircleImageView civMinePhoto;//头像
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;//姓名

    @BindView(R.id.tv_mine_model_study_teacher)
    TextView tvMineStudyTeacher;//我的学习老师

    @BindView(R.id.tv_mine_model_online)
    TextView tvMineModelOnline;//在线答疑

    @BindView(R.id.tv_mine_model_report)
    TextView tvMineModelReport;//数据报告

    @BindView(R.id.tv_mine_position_search)
    TextView tvMinePositionSearch;//职位搜索

    @BindView(R.id.tv_mine_model_match)
    TextView tvMineModelMatch;//我的模考

    @BindView(R.id.tv_mine_model_order)
    TextView tvMineModelOrder;//订单管理

    @BindView(R.id.tv_mine_model_server)
    TextView tvServer;//联系客服

    @BindView(R.id.tv_mine_model_class)
    TextView tvClass;//班主任

    @BindView(R.id.tv_mine_model_invoice)
    TextView tvInvoice;//查看发票

    @BindView(R.id.tv_mine_model_history)
    TextView tvHistory;//申请开具发票

    @BindView(R.id.tv_mine_model_protocol)
    TextView tvMineModelProtocal;//考试服务协议

    @BindView(R.id.ig_mine_scan)
    ImageView igMineScan;//扫码

    private UserPresenter unreadPresenter;

    private UserInfo userInfo;

    /**
     * The study-teacher entry opens chat only when teacherEaseId is non-empty; otherwise the tap
     * does nothing.
     */
    private String teacherEaseId, pendingUserId;
    private String pendingUsername;

    private EaseImLoginModel loginModel;
    private EaseImConversationListViewModel conversationListViewModel;
    private EaseConversationPresenterImpl conversationPresenter;
    private EvaluationPresenter serviceHelper;

    private List<EaseUser> easeUserList;
    private EaseUser easeUser;


    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_main;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.public_bar_status)
                .transparentStatusBar()
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fills the name and avatar from cached prefs first, so the header isn't blank while the
        // user-info request runs.
        refreshUserHeader();
        ivMineSetting.setOnClickListener(this);
        ivMineMessage.setOnClickListener(this);
        civMinePhoto.setOnClickListener(this);
        tvMineName.setOnClickListener(this);
        tvMineStudyTeacher.setOnClickListener(this);
        tvMineModelOnline.setOnClickListener(this);
        tvMineModelReport.setOnClickListener(this);
        tvMinePositionSearch.setOnClickListener(this);
        tvMineModelMatch.setOnClickListener(this);
        tvMineModelOrder.setOnClickListener(this);
        tvMineModelProtocal.setOnClickListener(this);
        igMineScan.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        tvInvoice.setOnClickListener(this);
        // User info (0) and teacher (2) requests need an auth key; the message count request (4)
        // below is sent regardless. Each number matches a what branch in onResult.
        if (!TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
            unreadPresenter = new UserPresenter(this);
            unreadPresenter.loadUserInfo(0);
            unreadPresenter.loadTeacherManagers(2);
        }
        messagePresenter = new MineMessageRequest(this);
        messagePresenter.loadMessageNumbers(4);
    }

    @Override
    public void initData() {

    }

    /**
     * Without an auth key, every tap except settings and customer service opens the login hint
     * screen with goToPageType 3 instead of its target.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (TextUtils.isEmpty(AppPrefs.getUserAuthkey()) && (v.getId() != R.id.iv_mine_setting && v.getId() != R.id.tv_mine_model_server)) {
            Intent intent = new Intent(mContext, LoginHintActivity.class);
            intent.putExtra("goToPageType", 3);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.civ_mine_photo:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.iv_mine_message:
                MessageActivity.start(mContext);
                break;
            case R.id.tv_mine_name:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.tv_mine_model_study_teacher:
                if (!TextUtils.isEmpty(teacherEaseId)) {
                    EaseImChatActivity.start(mContext, teacherEaseId, 1);
                }
                break;
            case R.id.tv_mine_model_online:
                startActivity(new Intent(mContext, OnlineSupportActivity.class));
                break;
            case R.id.tv_mine_model_report:
                // The report URL is fetched asynchronously and opened in onResult when what is 1.
                new ExamWebUrlRequest(this).loadExamWebUrl(1, "1414");
                break;
            case R.id.tv_mine_position_search: {
                Intent intent = new Intent(mContext, WebADActivity.class);
                intent.putExtra("title", getResources().getString(R.string.mine_model_search));
                intent.putExtra("url", "https://portal.example/items/jobsearch/m/index.html");
                mContext.startActivity(intent);
                break;
            }
            case R.id.tv_mine_model_match:
                startActivity(new Intent(mContext, MineMatchActivity.class));
                break;
            case R.id.tv_mine_model_order:
                startActivity(new Intent(mContext, OrderManagerActivity.class));
                break;
            case R.id.tv_mine_model_protocol:
                startActivity(new Intent(mContext, ProtocolActivity.class));
                break;
            case R.id.ig_mine_scan:
                // Camera is a runtime permission from API 23 on; below that it is granted at
                // install, so the scanner starts directly. Request code 5 must match the case in
                // onActivityResult.
                if (Build.VERSION.SDK_INT >= 23) //判断是否为android6.0系统版本，如果是，需要动态添加权限
                {
                    permissionRequester = new RxPermissions(this);
                    permissionRequester.request("android.permission.CAMERA")
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        Intent intent = new Intent(mContext, CaptureActivity.class);
                                        startActivityForResult(intent, 5);
                                    } else {
                                        Toast.makeText(mContext, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.tv_mine_model_history:
                startActivity(new Intent(mContext, InvoiceHistoryActivity.class));
                break;
            case R.id.tv_mine_model_server:
                showContactDialog();
                break;
            case R.id.tv_mine_model_invoice:
                startActivity(new Intent(mContext, InvoiceManagerActivity.class));
                break;
            case R.id.tv_mine_model_class:
                startActivity(new Intent(mContext, ClassTeacherActivity.class));
                break;
        }
    }

    /**
     * Replaced by a new instance on each scan tap.
     */
    private RxPermissions permissionRequester;

    /*
     * 交给宿主 BaseActivity 处理
     * */
    public <T> void executeWithCallback(Resource<T> result, @NonNull ResultCallback<T> callback) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).handleResource(result, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        switch (requestCode) {
            // Scan result handling: a missing or empty text is ignored, http/https text opens as a
            // web page, and anything else must parse as JSON with key "QrCodeLogin" to start QR
            // login with its random number. Malformed JSON and other keys are ignored.
            case 5:
                if (null != data) {
                    String codeData = data.getStringExtra("codedContent");
                    if (TextUtils.isEmpty(codeData)) {
                        return;
                    }
                    if (codeData.startsWith("http://") || codeData.startsWith("https://")) {
                        IntentUtil.openWebAdWithGroupId(getActivity(), codeData, "");
                    } else {
                        try {
                            LogUtil.logE("扫码输出结果：", codeData);
                            Gson gson = new Gson();
                            QrCodeLoginBeen qrCodeLoginBeen = gson.fromJson(codeData, QrCodeLoginBeen.class);
                            if (qrCodeLoginBeen == null || TextUtils.isEmpty(qrCodeLoginBeen.getKey())) {
                                return;
                            }
                            if (TextUtils.equals(qrCodeLoginBeen.getKey(), "QrCodeLogin")) {
                                IntentUtil.openQrCodeLogin(getActivity(), qrCodeLoginBeen.getRandomNumber());
                            } else {
                                return;
                            }
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int what, Object data) {
        super.onResult(what, data);
        // Results can arrive after the fragment is detached; they are dropped then, because views
        // and context may no longer be usable.
        if (!isAdded()) return;
        if (what == 0) {
            UserInfo info = (UserInfo) data;
            // Saved before refreshUserHeader because that method reads the user back from AppPrefs
            // rather than using info.
            AppPrefs.setUserInfo(info);
            refreshUserHeader();
            if (info != null) {
                EaseImHelper2.getInstance().getUserProfileManager().setCurrentUserNickName(info.getNickName());
                EaseImHelper2.getInstance().getUserProfileManager().setCurrentUserAvatar(info.getHeadImageUrl());
            }
        } else if (what == 1) {
            String url = (String) data;
            if (!TextUtils.isEmpty(url)) {
                IntentUtil.openWebAd(mContext, url, "数据报告", "1");
            }
        } else if (what == 2) {
            List<IsTeacherManager> managers = (List<IsTeacherManager>) data;
            if (managers != null && managers.size() > 0) {
                teacherEaseId = managers.get(0).getXgsusername();
                AppPrefs.setTeacherId(managers.get(0).getXgsUserGroupId());
                AppPrefs.setTeacherName(managers.get(0).getXgsname());
                initSplashAndLogin(managers.get(0).getUsername(), managers.get(0).getPassword());
                serviceHelper = new EvaluationPresenter(this);
                serviceHelper.loadGroupInfo(3, managers.get(0).getXgsUserGroupId());
            }
        } else if (what == 3) {
            ZYMyBanZhuRenIfo myBanZhuRenIfo = (ZYMyBanZhuRenIfo) data;
            if (null != myBanZhuRenIfo) {
                // An empty avatar is written as "" rather than skipped, so an earlier teacher
                // image is overwritten.
                if (!TextUtils.isEmpty(myBanZhuRenIfo.getAvatar())) {
                    AppPrefs.setTeacherImage(myBanZhuRenIfo.getAvatar());
                } else {
                    AppPrefs.setTeacherImage("");
                }
            }
            easeUser = new EaseUser(teacherEaseId);
            easeUserList = new ArrayList<>();
            easeUser.setNickname(myBanZhuRenIfo.getNickname());
            easeUser.setAvatar(myBanZhuRenIfo.getAvatar());
            easeUserList.add(easeUser);
            EaseImHelper2.getInstance().getUserProfileManager().saveContactList(easeUserList);

        } else if (what == 4) {
            // Only entries with type id 1 drive the red dot: a count above 0 shows it, 0 or less
            // hides it. If no such entry exists, the dot keeps its current state; if several
            // exist, the last one wins.
            List<MessageNumInfo> mList_ = (List<MessageNumInfo>) data;
            for (int i = 0; i < mList_.size(); i++) {
                if (mList_.get(i).getXiaoXiTypeId() == 1) {
                    if (mList_.get(i).getMessageNum() > 0) {
                        civMineMessagePointer.setVisibility(View.VISIBLE);
                    } else {
                        civMineMessagePointer.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * 初始化账号登录数据
     */
    private void initSplashAndLogin(String name, String userID) {
        // Each login-data emission is handed to loginWithFallback with the same name and userID.
        splashViewModel = new ViewModelProvider(this).get(EaseImSplashViewModel.class);
        observeSplash(name, userID);
    }

    /**
     * Logs out first, then on the main thread sets up the login model and opens the conversation
     * database for name. If logout fails, the error is only logged and no login is attempted.
     */
    public void loginEaseIM(String name, String userID) {
        EaseImHelper2.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initLoginModel(name, userID);
                        ConversationDao.getInstance(mContext).initDb(name);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.logD("EaseIMSDKHelper", message);
            }
        });
    }

    private EaseImSplashViewModel splashViewModel;

    private void observeSplash(String name, String userID) {
        splashViewModel.getLoginData().observe(this, resource -> loginWithFallback(name, userID, resource));
    }

    private void loginWithFallback(String name, String userID, Resource<Boolean> resource) {
        executeWithCallback(
                resource,
                new ResultCallback<Boolean>(true) {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Re-login only when the signed-in IM user differs from name; if it
                        // already matches, nothing happens.
                        if (!TextUtils.equals(EMClient.getInstance().getCurrentUser(), name)) {
                            try {
                                loginEaseIM(name, userID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(int status, String message) {
                        super.onError(status, message);

                        EMLog.i("TAG", "error message = " + resource.getMessage());
                        // On error the logout step is skipped and login setup starts directly.
                        initLoginModel(name, userID);
                        ConversationDao.getInstance(mContext).initDb(name);
                    }
                });

    }

    private void initLoginModel(String name, String userID) {
        // ViewModelProvider scopes the model to this fragment, so repeated calls reuse one
        // instance.
        loginModel = new ViewModelProvider(this).get(EaseImLoginModel.class);
        loginModel.getLoginResult().observe(this, this::observeLoginResult);
        ConversationDao.getInstance(mContext)
                .getDatabaseCreatedObservable().observe(this, conversationIsEmpty -> loginIfAuthenticated(name, userID, conversationIsEmpty));
    }

    private void observeLoginResult(@NonNull Resource<EaseUser> result) {
        executeWithCallback(
                result,
                new ResultCallback<EaseUser>() {
                    @Override
                    public void onSuccess(@Nullable EaseUser data) {
                        // Auto-login is enabled only after a successful IM login.
                        EaseImHelper2.getInstance().setAutoLogin(true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    private void loginIfAuthenticated(String name, String userID, Boolean conversationIsEmpty) {
        // Any non-null signal from the database, true or false, allows login. A stored group id is
        // also required; otherwise no login is attempted.
        if (conversationIsEmpty != null) {
            if (!TextUtils.isEmpty(AppPrefs.getUserGroupId())) {
                loginModel.login(name, userID, false);
            }
        }
    }

    /**
     * Header refresh from AppPrefs. A relative avatar path is prefixed with the base URL, e.g.
     * "upload/a.jpg" becomes getBaseUrl() + "upload/a.jpg". The "http" prefix test also matches
     * https. If the user exists but has an empty avatar, the image is left unchanged.
     */
    public void refreshUserHeader() {
        userInfo = AppPrefs.getUserInfo();
        if (userInfo != null) {
            tvMineName.setText(userInfo.getNickName());
            if (!TextUtils.isEmpty(userInfo.getHeadImageUrl())) {
                if (userInfo.getHeadImageUrl().startsWith("http"))
                    ImageLoaderUtil.loadImage(mContext, userInfo.getHeadImageUrl(), civMinePhoto, R.drawable.mine_icon_default_avatar);
                else
                    ImageLoaderUtil.loadImage(mContext, AppPrefs.getBaseUrl() + userInfo.getHeadImageUrl(), civMinePhoto, R.drawable.mine_icon_default_avatar);
            }
        } else {
            // With no cached user, the login placeholder text and the default avatar are shown.
            tvMineName.setText("注册/登录");
            ImageLoaderUtil.loadImage(mContext, "", civMinePhoto, R.drawable.mine_icon_default_avatar);
        }
    }

    /**
     * Sticky: an event posted before registration is delivered on register, so a login that
     * happened while this view was gone still triggers the refresh. The event payload is unused;
     * only the auth key decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginStatusChange(LoginStatusEvent event) {
        if (!TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
            unreadPresenter = new UserPresenter(this);
            unreadPresenter.loadUserInfo(0);
            unreadPresenter.loadTeacherManagers(2);
        }
    }


    /*
     * 查看大图
     * */
    private void showFullScreenImage(Bitmap mBitmap) {
        // Full-screen viewer; a tap anywhere on the photo closes it.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final PhotoView imageView = new PhotoView(mContext);
        imageView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(mBitmap);
        dialog.setContentView(imageView);
        dialog.show();
        imageView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    //联系客服
    private void showContactDialog() {
        contactDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialg_contact_us_layout, null);
        RelativeLayout complaintRela = (RelativeLayout) inflate.findViewById(R.id.complaintRela);
        TextView complaintPhone = (TextView) inflate.findViewById(R.id.complaintPhone);
        // The number comes from the layout text, so changing it in the layout changes what is
        // dialed.
        final String phone = complaintPhone.getText().toString();
        TextView txtCancel = (TextView) inflate.findViewById(R.id.txt_cancel);
        contactDialog.setContentView(inflate);
        Window dialogWindow = contactDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        contactDialog.show();

        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = contactDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the bottom sheet to the full display width.
        p.width = d.getWidth(); // 宽度设置为屏幕
        contactDialog.getWindow().setAttributes(p); // 设置生效


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });
        complaintRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only pre-fills the dialer and places no call, so no call permission
                // is needed. An empty number makes the tap do nothing.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end must use the same name so the two calls pair up.
        MobclickAgent.onPageStart("MineMainFragment");
        // Refreshes on every return so profile changes saved to AppPrefs elsewhere show up.
        refreshUserHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineMainFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Lets the user edit their nickname. A text watcher keeps the nickName field equal to the trimmed
 * input and shows or hides the clear icon. The title bar's right action runs saveNickName, which
 * checks the text and hands it to NicknamePresenter. A non-null response writes the name into the
 * cached UserInfo and closes the screen with RESULT_OK.
 */
package com.caldalia.activity.mine.user;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.UserInfo;
import com.caldalia.presenter.NicknamePresenter;

public class UserInfoChangeActivity extends BaseActivity {
    @BindView(R.id.et_change_user_info)
    EditText etChangeUserInfo;
    @BindView(R.id.iv_change_user_info_clean)
    ImageView ivChangeUserInfoClean;
    private NicknamePresenter userInfoPresenter;
    /**
     * Trimmed input, written only by afterTextChanged. It stays null until the first edit, and
     * TextUtils.isEmpty in saveNickName treats null as empty.
     */
    String nickName;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_info_change;
    }

    @Override
    public void initView() {
        setupTitleBar("", "更改昵称", "保存");
        setRightTextColorRes(R.color.text_blue);
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View v) {
                saveNickName();

            }
        });


        userInfoPresenter = new NicknamePresenter(this);


    }

    @Override
    public void initData() {
        // The activity is the click listener, so taps on the clear icon reach onClick below after
        // the base class handling.
        ivChangeUserInfoClean.setOnClickListener(this);
        etChangeUserInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickName = etChangeUserInfo.getText().toString().trim();
                if (nickName.equals("")) {
                    ivChangeUserInfoClean.setVisibility(View.GONE);
                } else {
                    ivChangeUserInfoClean.setVisibility(View.VISIBLE);
                }
                // This only warns while typing: an 11-character name shows the toast on each edit,
                // and saveNickName is what refuses it.
                if (nickName.length() > 10) {
                    showToast("昵称字数不能操过10个字符");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_change_user_info_clean) {
            // Setting empty text fires afterTextChanged, which resets nickName to "" and hides
            // this icon.
            etChangeUserInfo.setText("");
        }

    }

    public void saveNickName() {

        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
        } else if (nickName.length() > 10) {
            showToast("昵称不能超过10个字符");
        } else {
            // Reached only for 1 to 10 characters after trimming; 0 is the request code.
            userInfoPresenter.updateNickName(0, nickName);
        }

    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        // A failed save delivers null (its message is shown already): stay on the screen.
        if (data == null) {
            return;
        }

        // Store the new nickname in the cached user info
        UserInfo userInfo = AppPrefs.getUserInfo();
        if (userInfo != null) {
            userInfo.setNickName(nickName);
            AppPrefs.setUserInfo(userInfo);
        }

        // RESULT_OK tells the caller that the name was saved.
        setResult(Activity.RESULT_OK);
        finish();
    }


}

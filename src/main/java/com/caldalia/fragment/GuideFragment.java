/*
 * Shows one guide page image taken from the fragment arguments. Only when the arguments set
 * canOpen does it also show a finish button, which marks first launch as done and opens
 * LoginHintActivity. initView reads the arguments and initData applies them, so initView has to
 * run first.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.caldalia.R;
import com.caldalia.activity.login.LoginHintActivity;
import com.caldalia.base.BaseFragment;
import com.caldalia.config.AppPrefs;

public class GuideFragment extends BaseFragment {

    public int imageRes;
    public Boolean canOpen = false;

    @BindView(R.id.iv_guide_content)
    ImageView ivGuideContent;
    @BindView(R.id.btn_guide_finish)
    Button btnGuideFinish;

    @Override
    public void lazyLoad() {
    }


    @Override
    public void initView() {
        // If no arguments were set, getArguments() returns null and this line throws. A missing
        // "imgRes" key yields 0.
        imageRes = getArguments().getInt("imgRes");
        canOpen = getArguments().getBoolean("canOpen", false);
    }

    @Override
    public void initData() {
        ivGuideContent.setImageResource(imageRes);
        if (canOpen) {
            btnGuideFinish.setVisibility(View.VISIBLE);
        }else {
            // GONE instead of INVISIBLE, so the hidden button takes no layout space.
            btnGuideFinish.setVisibility(View.GONE);
        }
        btnGuideFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-launch flag is cleared before leaving. Finishing the host activity
                // keeps the guide out of the back stack.
                AppPrefs.setFirstAppStatus(false);
                startActivity(new Intent(getActivity(), LoginHintActivity.class));
                getActivity().finish();

            }
        });
    }

    @Override
    public void onResult(int id, Object values) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.guide_fragment;
    }
}

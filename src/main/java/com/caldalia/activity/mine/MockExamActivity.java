/*
 * Shows the mock exam layout and nothing more: initData, initListener and onRequestSuccess are
 * empty, so the screen loads and reacts to nothing.
 */
package com.caldalia.activity.mine;

import com.caldalia.R;
import com.caldalia.base.BaseActivity;

public class MockExamActivity extends BaseActivity {


    @Override
    public void initLayout() {
        setContentView(R.layout.mine_activity_mock_exam);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRequestSuccess(int what, Object result) {

    }

}

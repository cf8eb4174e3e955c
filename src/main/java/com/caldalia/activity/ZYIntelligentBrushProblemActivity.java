/*
 * Screen that registers itself with AppManager, colors the status bar and shows its layout, with
 * no other behavior in the code.
 */
package com.caldalia.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.utils.StatusBarUtils;

public class ZYIntelligentBrushProblemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_zyintelligent_brush_problem);
    }
}

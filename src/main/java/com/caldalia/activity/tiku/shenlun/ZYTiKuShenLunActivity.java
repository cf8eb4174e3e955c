package com.caldalia.activity.tiku.shenlun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.fragment.TiKuShenLunDataFragment;
import com.caldalia.fragment.TiKuShenLunQuestionFragment;

/**
 * 申论 paper: its materials (TiKuShenLunDataFragment, one page each) above its questions
 * (TiKuShenLunQuestionFragment). Both fragments take the extras the callers give as their bundle
 * (ZuoTiMoShi, paperName, eDirID, subjectID, paperId, timeLimit, isZuJuan; a collected item also
 * sbjId and isRecords).
 */
public class ZYTiKuShenLunActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_tiku_shenlun);
        Bundle extras = getIntent().getExtras();
        // A collected item carries no paper name.
        ((TextView) findViewById(R.id.shenlun_title)).setText(extras == null ? "申论" : extras.getString("paperName", "申论"));
        findViewById(R.id.shenlun_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            TiKuShenLunDataFragment material = new TiKuShenLunDataFragment();
            material.setArguments(extras);
            TiKuShenLunQuestionFragment questions = new TiKuShenLunQuestionFragment();
            questions.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shenlun_material, material)
                    .add(R.id.shenlun_questions, questions)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

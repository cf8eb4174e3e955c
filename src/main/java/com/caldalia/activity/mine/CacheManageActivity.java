/*
 * Shows the cache management screen; on creation it only sets its content view from the layout.
 */
package com.caldalia.activity.mine;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.caldalia.R;

public class CacheManageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manage);
    }

}

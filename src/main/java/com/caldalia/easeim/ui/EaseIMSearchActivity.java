/*
 * Base of the text-search screens. initView inflates the layout and finds its views, and initData,
 * which the base onCreate runs after it, creates the subclass's adapter, attaches it and watches
 * the query field. Each edit either clears the list or passes the trimmed keyword to onSearch,
 * which must fill the adapter itself. Taps on rows are forwarded to the onItemClick hook, which
 * does nothing by default.
 */
package com.caldalia.easeim.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Keyword search screen: each change of the query runs onSearch, results go into the adapter
 * from createAdapter, and a tapped result goes to onItemClick.
 */
public abstract class EaseIMSearchActivity extends BaseEaseImInitActivity {
    protected EditText queryView;
    protected View cancelView;
    protected View searchDateView;
    protected View searchImageView;
    protected View searchFileView;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected EaseBaseRecyclerViewAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.ease_im_chat_search_activity);
        queryView = findViewById(R.id.et_search_query);
        cancelView = findViewById(R.id.tv_search_cancel);
        searchDateView = findViewById(R.id.tv_search_date);
        searchImageView = findViewById(R.id.tv_search_image);
        searchFileView = findViewById(R.id.tv_search_file);
        recyclerView = findViewById(R.id.rv_search_list);
        refreshLayout = findViewById(R.id.srl_search);
    }

    @Override
    protected void initData() {
        // createAdapter is called once per screen. adapter must be assigned here, before the text
        // watcher can fire, because the watcher uses it in the empty case.
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EaseIMSearchActivity.this.onItemClick(view, position);
            }
        });
        refreshLayout.setEnableRefresh(false);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are trimmed, so "  " counts as empty and clears the list
                // instead of searching, while " cat " searches for "cat".
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // The list is cleared directly, so onSearch is never called with an empty
                    // keyword.
                    adapter.setData(new ArrayList());
                } else {
                    onSearch(keyword);
                }
            }
        });
    }

    protected abstract EaseBaseRecyclerViewAdapter createAdapter();

    public abstract void onSearch(String keyword);

    protected void onItemClick(View view, int position) {
    }
}

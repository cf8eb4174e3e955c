/*
 * Shows the error-question summary inside a fragment by reusing the activity_zyerrors layout.
 * onCreateView finds the views and starts the load through ErrorDeleter. The result arrives in
 * showErrors, which fills the header texts and a list whose taps open ZYErrorsNumActivity. The
 * other view callbacks of the contract are left empty here.
 */
package com.caldalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.R;
import com.caldalia.activity.ZYErrorsNumActivity;
import com.caldalia.adapter.ErrorsAdapter;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.common.ItemClickListener;
import com.caldalia.contract.ErrorsContract;
import com.caldalia.presenter.ErrorDeleter;
import com.caldalia.utils.CustomProgressDialog;

import java.util.List;

/**
 * 错题记录页签（ZYTiKuRecordManagerActivity）：与 ZYErrorsActivity 同样的错题分类汇总，点一个分类打开
 * ZYErrorsNumActivity。
 */
public class WrongRecordFragment extends Fragment implements ErrorsContract.ErrorsView {
    private TextView errorsNumText;
    private TextView allText;
    private RecyclerView errorsRecycler;

    public static WrongRecordFragment newInstance(Bundle args) {
        WrongRecordFragment fragment = new WrongRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity's layout is reused, so the ids looked up below must stay in it.
        View view = inflater.inflate(R.layout.activity_zyerrors, container, false);
        errorsNumText = (TextView) view.findViewById(R.id.errors_num);
        allText = (TextView) view.findViewById(R.id.errors_all);
        errorsRecycler = (RecyclerView) view.findViewById(R.id.errors_recycler);
        errorsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is not kept. Loading runs each time the view is created, not on every
        // resume.
        new ErrorDeleter(this).loadErrors();
        return view;
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(getContext(), getString(R.string.string_toast_loading), true, null);
    }

    @Override
    public void hideLoading() {
        new CustomProgressDialog(requireContext()).hide();
    }

    @Override
    public void showErrors(ZYErrorsBean bean) {
        // Only the first entry is shown, as on ZYErrorsActivity.
        if (getView() == null || bean.getData() == null || bean.getData().isEmpty()
                || bean.getData().get(0).getNumss() == null) {
            // Any missing part leaves the current display as it is. The getView check also drops
            // results that arrive after the view is gone.
            return;
        }
        ZYErrorsBean.ZYErrorNumssBean data = bean.getData().get(0);
        final List<ZYErrorsBean.ZYErrorsItem> numss = data.getNumss();
        // When the name is empty, allText keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(data.getLName())) {
            allText.setText(data.getLName());
        }
        // The number is converted with String.valueOf so it is set as text.
        errorsNumText.setText(String.valueOf(data.getNumber()));
        ErrorsAdapter adapter = new ErrorsAdapter(getContext(), numss);
        errorsRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes numss, the same list the adapter was built on. The
                // category's name and SerobjectID go along as extras.
                Intent intent = new Intent(getContext(), ZYErrorsNumActivity.class);
                intent.putExtra("title", numss.get(position).getLName());
                intent.putExtra("SerobjectID", numss.get(position).getSerobjectID());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    @Override
    public void showErrorItems(ZYErrorsItemListBean bean) {
    }

    @Override
    public void showDoMsg(ZYDoMsgBean bean) {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        // Skipped when the fragment has no context, such as after it detaches.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows a full-screen popup on a transparent background that lists class types in a vertical
 * RecyclerView. Tapping an item's name marks that item as the only checked entry and tells the
 * registered listener. It then posts a ClassTypeHolder event on the default EventBus and closes
 * the popup. Tapping the surrounding container closes it with no selection. The checked flags are
 * set on the objects in the caller's own list.
 */
package com.caldalia.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caldalia.R;
import com.caldalia.adapter.WorClassTypeAdapter;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.event.ClassTypeHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ClassTypePopup extends PopupWindow {

    OnClassTypeSelectedListener listener;
    List<WorClassTypeInfo> items;

    RecyclerView recyclerView;
    WorClassTypeAdapter adapter;
    RelativeLayout itemContainer;

    public ClassTypePopup(Activity context, int selectPositon, List<WorClassTypeInfo> classTypelist) {
        super(context);
        this.items = classTypelist;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wor_popup_calss_type, null);

        itemContainer = (RelativeLayout) contentView.findViewById(R.id.rel_item_class_type_content);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rlv_item_class_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WorClassTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        // Only taps on the name view reach the child-click listener, and its position argument
        // indexes straight into items.
        adapter.addChildClickViewIds(new int[]{R.id.tv_item_class_tpe_name});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // selectItem runs before the event is built, so the posted item already has its
                // checked flag set.
                selectItem(i);
                EventBus.getDefault().post(new ClassTypeHolder(items.get(i), i));
                dismiss();
            }
        });
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both dimensions are MATCH_PARENT, so itemContainer covers the screen and its click
        // listener catches taps outside the list rows.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }



    /**
     * Clears every flag and then checks the one at position. With three items and position 1, only
     * item 1 ends up checked. The position must lie in 0..size-1, or get throws. The choice is
     * saved to AppPrefs only when a listener is registered.
     */
    public void selectItem(int position) {
        for (WorClassTypeInfo info : items) {
            info.setChecked(false);
        }
        if (listener != null) {
            AppPrefs.setWorClassTypeInfo(items.get(position));
            listener.onClassTypeSelected(items.get(position));
        }
        items.get(position).setChecked(true);
        // A full refresh is used because two rows may have changed: the old checked row and the
        // new one.
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnClassTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnClassTypeSelectedListener {
        void onClassTypeSelected(WorClassTypeInfo info);
    }

}

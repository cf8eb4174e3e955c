/*
 * Drop-down popup that shows a list of strings below an anchor view. The isMiddle mode sets the
 * panel's width and horizontal place: 1 puts a quarter-width panel at the left, 2 puts one at the
 * right, and 3 uses the full width with a large left margin. Any other value leaves the layout
 * params alone and gives the list a white background. The constructor inflates the layout, sizes
 * the panel and picks the animation, but the list adapter is only created on the first showAt
 * call. A touch released outside the panel's bottom, left or right edge closes the popup.
 */
package com.caldalia.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.caldalia.R;
import com.caldalia.adapter.TopPopupAdapter;

import java.util.ArrayList;

public class ListDropdownPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private ListView listView;
    private LinearLayout contentLayout;
    private LayoutInflater inflater = null;
    private ArrayList<String> items;//弹窗中条目要显示的内容
    //条目的点击事件
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * True until showAt first runs. showAt clears it, so the adapter is built only once for this
     * popup.
     */
    private boolean adapterHasSet = true;
    private TopPopupAdapter adapter;
    //1：左上角 2：右上角  3:全局
    private int isMiddle;
    private int screenWidth;
    private int popupHeight;


    public ListDropdownPopup(Context context) {
    }

    /**
     * @param onItemClickListener 条目的点击事件
     * @param items               弹窗中条目要显示的内容
     * @param isMiddle            1：左上角窗口 2：右上角窗口 3：全局弹窗
     */
    public ListDropdownPopup(Context context, int screenWidth, int popupHeight, AdapterView.OnItemClickListener onItemClickListener,
                             ArrayList<String> items, int isMiddle) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.top_popup, null);
        this.context = context;
        this.items = items;
        this.onItemClickListener = onItemClickListener;
        this.isMiddle = isMiddle;
        this.screenWidth = screenWidth;
        this.popupHeight = popupHeight;
        initViews();
        initPopup();
    }

    // 初始化控件
    private void initViews() {
        listView = (ListView) contentView.findViewById(R.id.popup_lv);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.popup_layout);
        listView.setOnItemClickListener(onItemClickListener);
        if (isMiddle == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            // With screenWidth 1080 the width is 270 and the right margin is 810, so the panel
            // sits in the left quarter. The int cast truncates any fraction.
            params.width = (int) (screenWidth * 1.0 / 4.0);
            params.setMargins(0, 0, (int) (screenWidth * 3.0 / 4.0), 0);//列表的间距
            contentLayout.setLayoutParams(params);
        } else if (isMiddle == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            params.width = (int) (screenWidth * 1.0 / 4.0);
            // This mirrors mode 1: with screenWidth 1080 the left margin is 810 and the width is
            // 270, so the panel sits in the right quarter.
            params.setMargins((int) (screenWidth * 3.0 / 4.0), 0,0, 0);//列表的间距
            contentLayout.setLayoutParams(params);
        } else if (isMiddle == 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            params.width = screenWidth;
            // With screenWidth 1080 the left margin is 525 and the right margin is 15, so the list
            // starts just left of centre.
            params.setMargins(screenWidth / 2 - 15, 0, 15, 0);//列表的间距
            contentLayout.setLayoutParams(params);
        } else {
            listView.setBackgroundResource(R.color.white);
        }
    }

    // 初始化弹窗
    private void initPopup() {

        setContentView(contentView);
        // The popup window takes its size from the caller's values. In the default mode the height
        // is later replaced by WRAP_CONTENT.
        setWidth(screenWidth);
        setHeight(popupHeight);
        setFocusable(false);
        if (isMiddle == 1) {
            setAnimationStyle(R.style.AnimTopMiddle);
        } else if (isMiddle == 2) {
            setAnimationStyle(R.style.AnimTopMiddle);
        } else if (isMiddle == 3) {
            setAnimationStyle(R.style.AnimTopRight);
        } else {
            setAnimationStyle(R.style.AnimTopMiddle);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Bounds come from contentLayout inside contentView, and the event coordinates are in
        // contentView's space, so the two compare directly.
        ColorDrawable dw = new ColorDrawable(0x33000000);

        // 点击列表区域以外时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = contentLayout.getBottom();
                int left = contentLayout.getLeft();
                int right = contentLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // There is no test against the panel's top, so a touch above the panel never
                    // closes the popup.
                    if (y > bottom || x < left || x > right)
                        dismiss();
                }
                // Returning true consumes every touch on contentView, including DOWN and MOVE
                // events that never lead to a dismiss.
                return true;
            }
        });
    }

    /**
     * 显示弹窗，首次显示时设置列表适配器
     *
     * @param anchor 弹窗显示位置的参照控件，弹窗显示在其下方
     * @param yoff   纵向偏移
     */
    public void showAt(View anchor, int yoff) {
        if (adapterHasSet) {
            adapterHasSet = false;
            adapter = new TopPopupAdapter(context, items, isMiddle);
            listView.setAdapter(adapter);
        }
        // No horizontal offset is used; yoff moves the popup down from the anchor's bottom edge.
        this.showAsDropDown(anchor, 0, yoff);

    }
}

/*
 * Builds a bottom sheet from plain TextViews in code, with no layout resource. builder() creates
 * the Dialog and its vertical container, while setTitle and addSheetItem only record state. show()
 * turns that state into rows each time it runs, so items added after show() appear only on the
 * next show(). Rows are white on a light grey container, so their one-pixel bottom margins show as
 * dividers.
 */
package com.caldalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of choices with a cancel row: builder(), then addSheetItem per choice, then
 * show(). Tapping a choice closes the sheet and reports its 1-based position.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Null until builder() runs, and setCancelable, setCanceledOnTouchOutside and show() all use
     * it, so builder() has to be called first.
     */
    private Dialog dialog;
    private LinearLayout content;
    private String title;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with a MATCH_PARENT width and zero offsets pins the sheet to the
            // bottom edge across the full screen width.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Clears the rows from an earlier show(), so a second call rebuilds the list instead of
        // duplicating it.
        content.removeAllViews();
        if (title != null && title.length() > 0) {
            TextView titleView = row(title, "#8F8F8F", 13);
            // The title is a grey 13sp row that takes no taps.
            titleView.setClickable(false);
            content.addView(titleView);
        }
        for (int i = 0; i < sheetItems.size(); i++) {
            // Positions are 1-based: with three items, tapping the first reports 1 and the third
            // reports 3, and the title and cancel rows take no number.
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            // An item added with a null colour is drawn in Blue.
            TextView itemView = row(item.name, (item.color == null ? SheetItemColor.Blue : item.color).getName(), 16);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, and an item with a null
                    // listener just closes the sheet.
                    dialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                }
            });
            content.addView(itemView);
        }
        TextView cancel = row("取消", "#000000", 16);
        // The cast holds because row() always sets LinearLayout.LayoutParams, and the 8dp top
        // margin sets the cancel row apart from the items.
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
        cancelParams.topMargin = dp(8);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog.show();
    }

    /**
     * Builds one centred row 48dp high, with the colour given as hex text and the size in sp.
     */
    private TextView row(String text, String color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds the hex text colour that row() parses.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

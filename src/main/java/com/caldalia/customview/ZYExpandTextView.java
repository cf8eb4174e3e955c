/*
 * Shows text either collapsed to the view's line limit with a trailing "..." or in full, and
 * records which through the expanded flag. Line counts come from a StaticLayout built at the
 * measured width minus horizontal padding, so the results depend on the view having been measured
 * first.
 */
package com.caldalia.customview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZYExpandTextView extends AppCompatTextView {

    private String closeText;
    private boolean expanded = false;
    private int fallbackMaxLines = 3;

    public ZYExpandTextView(Context context) {
        super(context);
    }

    public ZYExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void setCloseText(CharSequence text) {
        expanded = false;
        closeText = text.toString();


        // Below API 16 getMaxLines is unavailable, so a limit of 3 is used. A limit of -1 is
        // treated as no limit, and the text is set unchanged.
        int maxLine;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLine = getMaxLines();
        } else {
            maxLine = fallbackMaxLines;
        }

        String targetText = new StringBuilder(closeText).toString();
        if (maxLine != -1) {
            Layout layout = buildLayout(targetText);
            if (layout.getLineCount() > maxLine) {
                // Cuts at the end of the last allowed line; for example, with a limit of 3 the
                // prefix ends where the third line ends.
                int end = layout.getLineEnd(maxLine - 1);
                String rest = closeText.substring(0, end).trim();

                layout = buildLayout(rest + "...");

                // Appending "..." can push the prefix onto an extra line, so one character at a
                // time is dropped until it fits or the prefix is empty.
                while (layout.getLineCount() > maxLine) {
                    int lastSpace = rest.length() - 1;
                    if (lastSpace == -1) break;

                    rest = rest.substring(0, lastSpace);
                    layout = buildLayout(rest + "...");
                }

                targetText = rest + "...";
            }

        }

        setText(targetText);

    }

    /**
     * Marks the view expanded and sets the text without the ellipsis truncation that setCloseText
     * applies.
     */
    public void setExpandText(String text) {
        expanded = true;
        Layout layout = buildLayout(text);
        Layout fullLayout = buildLayout(text);

        if (fullLayout.getLineCount() > layout.getLineCount()) {
            setText(text + "\n");
        } else {
            setText(text);
        }
    }

    /**
     * On API 16 and up, where the getters exist, this passes the view's own line spacing; below
     * that it uses default spacing. includepad is false in both cases.
     */
    private Layout buildLayout(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(text, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
    }
}

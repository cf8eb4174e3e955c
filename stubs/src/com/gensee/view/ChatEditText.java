// Stand-in for the Gensee SDK's ChatEditText (not served): the chat input, which passes its text through a sensitive-word filter.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public interface OnSensitiveWordFilter {
        String onFilter(String text);
    }

    private OnSensitiveWordFilter filter;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSensitiveWordFilter(OnSensitiveWordFilter filter) {
        this.filter = filter;
    }

    /** The typed text, filtered. */
    public String getChatText() {
        String text = getText().toString();
        return filter != null ? filter.onFilter(text) : text;
    }

    /** The rich form of the text; this stand-in has no emoticons, so it is the same text. */
    public String getRichText() {
        return getChatText();
    }
}

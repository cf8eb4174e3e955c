/*
 * Shows a placeholder panel when there is nothing to display. It inflates a layout holding an
 * image and a message, fills them from the constructor arguments or fixed defaults, and passes
 * taps on the inner layout to a registered EmptyClickListener. Every constructor goes through
 * init, which must run before the setters because they use the views it looks up.
 */
package com.caldalia.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.caldalia.R;

public class EmptyView extends FrameLayout {

    /**
     * Read at click time, so it can be set any time after construction; when it is null, taps do
     * nothing.
     */
    EmptyClickListener listener;


    private ImageView emptyImage;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    public EmptyView(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public EmptyView(@NonNull Context context, String text) {
        super(context);
        init(context, text, -1);
    }

    public EmptyView(@NonNull Context context, @DrawableRes int drawable) {
        super(context);
        init(context, null, drawable);
    }

    public EmptyView(@NonNull Context context,String text, @DrawableRes int drawable) {
        super(context);
        init(context, text, drawable);
    }

    private void init(Context context, String text, int drawable) {
        inflate(context, R.layout.public_empty_view, this);
        emptyImage = findViewById(R.id.iv_empty_view);
        emptyLayout = findViewById(R.id.ll_empty_view);
        emptyText = findViewById(R.id.tv_empty_msg);
        // -1 means no drawable was given and selects the default icon; any other value is used as
        // a resource id.
        if (drawable != -1) {
            setEmptyPic(drawable);
        } else {
            setEmptyPic(R.drawable.public_icon_empty);
        }
        // Null and empty text both fall back to the default message.
        if (TextUtils.isEmpty(text)){
            setEmptyText("暂无内容");
        }else {
            setEmptyText(text);
        }

        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onEmptyClick();
                }
            }
        });
    }

    public void setEmptyPic(int res){
        emptyImage.setImageResource(res);
    }

    /**
     * Colors the inner layout, not this FrameLayout itself.
     */
    public void setBackColor(int color){
        emptyLayout.setBackgroundColor(color);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public interface EmptyClickListener{
        void onEmptyClick();
    }

    public void setListener(EmptyClickListener listener) {
        this.listener = listener;
    }
}

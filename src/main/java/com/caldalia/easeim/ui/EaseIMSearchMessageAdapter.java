/*
 * Renders keyword search hits as chat-history rows: sender, time, a failure mark for failed
 * outgoing messages, avatar, and a message digest trimmed around the keyword with the keyword
 * highlighted. The searching screen sets the keyword, and both the row holder and the empty-result
 * holder read it at bind time, not when it is set. It must therefore be set before new data is
 * handed over, or rows highlight the previous term.
 */
package com.caldalia.easeim.ui;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseEditTextUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.caldalia.R;

import java.util.Date;

public class EaseIMSearchMessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
    private String keyword;
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ease_im_item_row_chat_history, parent, false);
        return new MessageViewHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The kit (3.9.2) builds its empty-view holder itself and does not call this, so the empty
     * layout shows without the keyword.
     */
    public ViewHolder getEmptyViewHolder(View view, int viewType) {
        return new EmptyViewHolder(view);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.ease_im_chat_search_empty_layout;
    }

    /**
     * Row holder: initView looks up the six child views, and setData casts each item to EMMessage
     * before binding.
     */
    private class MessageViewHolder extends ViewHolder<Object> {
        private EaseImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private ImageView stateIcon;
        private TextView mentionedText;
        private TextView contentText;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = findViewById(R.id.avatar);
            nameText = findViewById(R.id.name);
            timeText = findViewById(R.id.time);
            stateIcon = findViewById(R.id.msg_state);
            mentionedText = findViewById(R.id.mentioned);
            contentText = findViewById(R.id.message);
        }

        @Override
        public void setData(Object item, int position) {
            bind((EMMessage) item, position);
        }

        public void bind(EMMessage message, int position) {
            EMMessage.ChatType chatType = message.getChatType();
            // 设置时间
            timeText.setText(EaseDateUtils.getTimestampString(mContext, new Date(message.getMsgTime())));
            // 设置消息名称
            if (chatType == EMMessage.ChatType.GroupChat || chatType == EMMessage.ChatType.ChatRoom) {
                nameText.setText(message.getFrom());
            } else {
                nameText.setText(message.getFrom());
            }
            // 设置消息状态
            if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.FAIL) {
                // The state icon shows only for messages this user sent that failed; every other
                // row hides it with GONE, so it takes no space.
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.GONE);
            }
            // 设置消息内容
            String content = EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(message, mContext)).toString();
            // Posted so it runs after layout, because contentText.getWidth() is 0 until the row is
            // measured and trimming needs the real width. The toString call keeps only the plain
            // characters of the emoji-converted digest.
            contentText.post(() -> highlightContent(content));
            // 设置用户头像
            if (message.direct() == EMMessage.Direct.SEND) {
                // Outgoing messages show the logged-in user's avatar; incoming ones show the
                // sender's.
                EaseUserUtils.setUserAvatar(mContext, EMClient.getInstance().getCurrentUser(), avatar);
            } else {
                EaseUserUtils.setUserAvatar(mContext, message.getFrom(), avatar);
            }
            //小的圆角
            avatar.setShapeType(EaseImageView.ShapeType.RECTANGLE);
            avatar.setRadius((int) EaseCommonUtils.dip2px(mContext, 13));
        }

        private void highlightContent(String content) {
            // 对消息内容进行截取和高亮显示
            String s = EaseEditTextUtils.ellipsizeString(contentText, content, keyword, contentText.getWidth());
            // Highlights the trimmed digest; if highlighting returns null, the full untrimmed
            // digest is shown instead.
            SpannableStringBuilder span = EaseEditTextUtils.highLightKeyword(mContext, s, keyword);
            if (span != null) {
                contentText.setText(span);
            } else {
                contentText.setText(content);
            }
        }
    }

    private class EmptyViewHolder<T> extends ViewHolder<T> {
        private TextView emptyText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            emptyText = findViewById(R.id.tv_ease_im_search_empty);
        }

        @Override
        public void setData(T item, int position) {
            // Fills the string resource's placeholder with the keyword, then highlights the
            // keyword inside that sentence; without a span the plain sentence is shown.
            String emptyStr = String.format(mContext.getResources().getString(R.string.em_chat_search_empty), keyword);
            SpannableStringBuilder span = EaseEditTextUtils.highLightKeyword(mContext, emptyStr, keyword);
            if (span != null) {
                emptyText.setText(span);
            } else {
                emptyText.setText(emptyStr);
            }
        }
    }
}

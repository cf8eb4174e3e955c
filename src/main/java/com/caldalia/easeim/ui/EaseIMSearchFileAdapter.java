/*
 * Binds each file message to a row showing name, time, size, avatar, nickname, a type icon and a
 * selection checkbox. Selection lives in two parallel lists, message ids and messages, which
 * checkbox taps and selectAll change together. The ids decide the checked state on rebinding, and
 * the messages list is what the activity reads for deletion. setSelectMode only toggles checkbox
 * visibility and redraws, leaving the current selection as it is.
 */
package com.caldalia.easeim.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.model.EaseChatItemStyleHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.util.TextFormater;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.recyclerview.ViewHolder;
import com.caldalia.customview.recyclerview.adapter.CommonAdapter;
import com.caldalia.utils.FileTypeUtils;

import java.util.ArrayList;
import java.util.Date;

public class EaseIMSearchFileAdapter extends CommonAdapter<EMMessage> {

    private boolean selectMode;
    /**
     * Kept in step with selectedMessages: an id is added or removed together with its message.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<EMMessage> selectedMessages = new ArrayList<>();

    public EaseIMSearchFileAdapter(Context context, ArrayList<EMMessage> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Returns the live list, so later taps change what a caller holds.
     */
    public ArrayList<EMMessage> getSelectedMessages() {
        return selectedMessages;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final EMMessage message, int position) {
        final ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select_file);
        holder.setText(R.id.tv_file_name, (CharSequence) ((EMNormalFileMessageBody) message.getBody()).getFileName());
        holder.setText(R.id.tv_file_time, (CharSequence) EaseDateUtils.getTimestampString(this.mContext, new Date(message.getMsgTime())));
        // TextFormater.getDataSize turns the byte count into readable size text.
        holder.setText(R.id.tv_file_size, (CharSequence) TextFormater.getDataSize(((EMNormalFileMessageBody) message.getBody()).getFileSize()));
        // Sent messages show the current user's avatar, with a nickname only when the item style
        // is not NORMAL; received messages show the sender's avatar and always a nickname, and
        // both paths use AppPrefs.getTeacherName().
        if (message.direct() == EMMessage.Direct.SEND){
            EaseUserUtils.setUserAvatar(this.mContext, EMClient.getInstance().getCurrentUser(),(ImageView) holder.getView(R.id.iv_userhead));
            //Show the nickname only when the item style is not NORMAL
            if(EaseChatItemStyleHelper.getInstance().getStyle().getItemShowType() != EaseChatMessageListLayout.ShowType.NORMAL.ordinal()){
                EaseUserUtils.setUserNick(AppPrefs.getTeacherName(),(TextView) holder.getView(R.id.tv_userid));
            }
        } else {
            EaseUserUtils.setUserAvatar(this.mContext, message.getFrom(),(ImageView) holder.getView(R.id.iv_userhead));
            EaseUserUtils.setUserNick(AppPrefs.getTeacherName(),(TextView) holder.getView(R.id.tv_userid));
        }
        ((EaseImageView) holder.getView(R.id.iv_userhead)).setShapeType(EaseImageView.ShapeType.RECTANGLE);
        ((EaseImageView) holder.getView(R.id.iv_userhead)).setRadius((int) EaseCommonUtils.dip2px(this.mContext, 3f));
        //通过文件后缀确认图标
        String fileType = FileTypeUtils.getFileExtension(((EMNormalFileMessageBody) message.getBody()).getFileName());
        // Exact extension match: pdf, then xls or xlsx, then doc or docx; anything else gets the
        // default icon.
        if (TextUtils.equals(fileType,"pdf")){
            ((ImageView) holder.getView(R.id.iv_file_type)).setImageResource(R.drawable.ease_im_chat_input_file_pdf_ic);
        }else if (TextUtils.equals(fileType,"xls")|| TextUtils.equals(fileType,"xlsx")){
            ((ImageView) holder.getView(R.id.iv_file_type)).setImageResource(R.drawable.ease_im_chat_input_file_excel_ic);
        }else if (TextUtils.equals(fileType,"doc")|| TextUtils.equals(fileType,"docx")){
            ((ImageView) holder.getView(R.id.iv_file_type)).setImageResource(R.drawable.ease_im_chat_input_file_word_ic);
        }else {
            ((ImageView) holder.getView(R.id.iv_file_type)).setImageResource(R.drawable.ease_chat_input_file_default_ic);
        }

        // INVISIBLE rather than GONE keeps the checkbox's space, so rows do not shift when select
        // mode toggles.
        ivSelect.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
        // The tag holds the message id so the click handler works on the message this recycled
        // view shows now.
        ivSelect.setTag(message.getMsgId());
        // Checked state is restored from the ids on every bind, because views are recycled between
        // messages.
        if (selectedIds.contains(message.getMsgId())) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ivSelect.isSelected()) {
                    ivSelect.setSelected(true);
                    // The guards keep both lists free of duplicates if view state and lists ever
                    // disagree.
                    if (selectedIds.contains(ivSelect.getTag())) return;
                    selectedIds.add((String) ivSelect.getTag());
                    selectedMessages.add(message);
                } else {
                    ivSelect.setSelected(false);
                    if (!selectedIds.contains(ivSelect.getTag())) return;
                    // getTag() returns Object, so ArrayList.remove(Object) is chosen: it removes
                    // by equality, not by index.
                    selectedIds.remove(ivSelect.getTag());
                    selectedMessages.remove(message);
                }
            }
        });
    }

    public void selectAll(boolean selectAll) {
        // Clearing first makes false a full deselect and keeps true from adding duplicates; true
        // then fills both lists from every row in mDatas.
        selectedIds.clear();
        selectedMessages.clear();
        if (selectAll) {
            for (int i = 0; i < mDatas.size(); i++) {
                selectedIds.add(mDatas.get(i).getMsgId());
                selectedMessages.add(mDatas.get(i));
            }
        }
        // Redraws so every visible checkbox matches the new selection.
        notifyDataSetChanged();
    }
}

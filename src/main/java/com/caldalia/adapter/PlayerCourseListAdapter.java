/*
 * Binds LessonInfo rows for a lesson list with one highlighted row, in one of two layouts picked
 * by layoutType at construction. Layout 0 uses an icon, a name and a tappable body, and any other
 * value uses only a tappable name. A tap on a row other than the selected one goes to
 * ItemClickListener, but the adapter does not move the selection itself. The caller must call
 * setSelectedPosition, which rebinds every row, and binding the selected row then calls
 * SelectListener with its position.
 */
package com.caldalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.LessonInfo;

import java.util.List;

/**
 * 播放界面 章节列表适配器
 */

public class PlayerCourseListAdapter extends BaseQuickAdapter<LessonInfo, BaseViewHolder> {


    private ItemClickListener itemClickListener;
    private SelectListener selectListener;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    private int layoutType;
    public PlayerCourseListAdapter(@LayoutRes int layoutResId, int layoutType,@Nullable List<LessonInfo> data) {
        super(layoutResId, data);
        this.layoutType = layoutType;
    }

    @Override
    protected void convert(final BaseViewHolder holder, LessonInfo item) {


        ImageView num = null;
        TextView name = null;
        RelativeLayout rlBody = null;

        // Only layout 0 looks up the icon and body, so num and rlBody stay null otherwise and are
        // null-checked below.
        if(layoutType == 0){
            num = holder.getView(R.id.course_detail_num);
            name = holder.getView(R.id.course_detail_name);
            rlBody = holder.getView(R.id.rl_body);
        }else{
            name = holder.getView(R.id.tv_player_course_name);
        }
        name.setText(item.getLessonName());

        // 当前选中项
        if (holder.getAdapterPosition() == selectedPosition) {
            name.setTextColor(getContext().getResources().getColor(R.color.text_blue));
            if (num != null) {
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.ic_courese)).into(num);
            }
            selectedPosition = holder.getAdapterPosition();
            // Fires on every bind of the selected row, including rebinds from scrolling or
            // notifyDataSetChanged, not only when the selection changes.
            if (selectListener != null) {
                selectListener.onSelect(selectedPosition);
            }
        } else {
            if (num != null) {
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.ic_course_bar)).into(num);
            }
            // Unselected text is gray in layout 0 and white in the other layout.
            if(layoutType == 0){
                name.setTextColor(getContext().getResources().getColor(R.color.text_gray_6));
            }else{
                name.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
        if(layoutType == 0){
            if(rlBody!=null){
                rlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The position is read at tap time, so it reflects moves since
                            // binding, and tapping the already selected row does nothing.
                            if (selectedPosition != holder.getAdapterPosition()) {
                                itemClickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        }else{
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (selectedPosition != holder.getAdapterPosition()) {
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                }
            });
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so the old row loses its highlight and the new one gains it, which also
        // triggers onSelect.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public interface SelectListener {
        void onSelect(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

}

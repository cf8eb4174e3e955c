/*
 * Fills the options panel below the video player, with the shown list chosen by mode: quality
 * labels, speeds, cast device names, close timers, play modes with icons, or settings with icons.
 * Every row is one TextView from the same layout; bind picks the entry at the row's position, and
 * applyStyle highlights the row at selectedIndex with the mode's color, background and a tinted
 * top icon. getItemCount switches on literal mode numbers, while bind switches on VideoPlayView
 * constants and 12. Callers set the mode and selection through setModeAndSelection, which
 * refreshes the list. Device list, speed index and settings flag are set apart, and taps report
 * the row position to the listener.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.caldalia.R;
import com.caldalia.zytv.danmaku.ijk.media.view.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频播放时底部item
 **/
public class PlayerCenterAdapter extends RecyclerView.Adapter {

    /**
     * Receives the layout position of the tapped row, read at the moment of the tap.
     */
    public interface OnItemSelectListener {

        void onItemSelected(int position);
    }

    /**
     * Label arrays are indexed by row position within their mode; the icon arrays run parallel to
     * their labels.
     */
    private String[] qualityLabels;
    private String[] speedLabels;
    private String[] closeLabels;
    private String[] playModeLabels;
    private Drawable[] playModeIcons;
    /**
     * Five icons, one per speed label; speedIndex selects which one the settings speed row shows.
     */
    private Drawable[] speedIcons;
    /**
     * Four settings rows; entry 1 of settingIcons is replaced with the current speed icon on each
     * settings bind.
     */
    private String[] settingLabels;
    private Drawable[] settingIcons;
    private Context context;
    private LayoutInflater inflater;
    private OnItemSelectListener listener;
    //当前是设置 模式 取决于外面mode给几 那就是几
    private int mode;
    //播放的速度下标
    private int speedIndex = 0;
    //当前选择的下标--取决于外面用的时候怎么给的--一般是当前选择的数组下标
    private int selectedIndex;
    //是否显示设置的item
    private boolean showSettings;
    //用于投屏
    private List<LelinkServiceInfo> devices;


    /**
     * Used only in settings mode, where true picks the small text size and false the middle one.
     */
    private boolean smallText = true;

    /**
     * All labels and drawables are loaded once from the context's resources.
     */
    public PlayerCenterAdapter(Context context) {
        this.context = context;
        qualityLabels = new String[]{getString(R.string.play_tyoe_high),
                getString(R.string.play_tyoe_mid),
                getString(R.string.play_tyoe_low)};
        speedLabels = new String[]{getString(R.string.play_tyoe_point), getString(R.string.play_tyoe_one), getString(R.string.play_tyoe_onepoin2), getString(R.string.play_tyoe_onepointhalfpath), getString(R.string.play_tyoe_twopath),};
        closeLabels = new String[]{getString(R.string.play_close), getString(R.string.play_close_danqian), getString(R.string.play_close_30), getString(R.string.play_close_60),};
        playModeLabels = new String[]{getString(R.string.play_model_list), getString(R.string.play_model_single), getString(R.string.play_model_once)};
        playModeIcons = new Drawable[]{
                getDrawable(R.drawable.ic_player_play_model0),
                getDrawable(R.drawable.ic_player_play_model1),
                getDrawable(R.drawable.ic_player_play_model2)
        };
        speedIcons = new Drawable[]{

                getDrawable(R.drawable.ic_player_more_operate2_08),
                getDrawable(R.drawable.ic_player_more_operate2_10),
                getDrawable(R.drawable.ic_player_more_operate2_125),
                getDrawable(R.drawable.ic_player_more_operate2_15),
                getDrawable(R.drawable.ic_player_more_operate2_20),
        };
        // showSettings still has its default false here, so the else branch is the one that builds
        // the settings arrays.
        if (showSettings) {
            settingLabels = new String[]{getString(R.string.play_setting_close), getString(R.string.play_setting_speed), getString(R.string.play_setting_yinpin),
                    getString(R.string.play_setting_model)};
            settingIcons = new Drawable[]{getDrawable(R.drawable.ic_player_more_operate1), //关闭窗口
                    getDrawable(R.drawable.ic_player_more_operate2_10),//播放速度
                    getDrawable(R.drawable.ic_player_more_operate3),//音频播放
                    getDrawable(R.drawable.ic_player_more_operate5)};//循环方式
        } else {
            settingLabels = new String[]{getString(R.string.play_setting_close), getString(R.string.play_setting_speed), getString(R.string.play_setting_yinpin), getString(R.string.play_setting_model)};
            settingIcons = new Drawable[]{getDrawable(R.drawable.ic_player_more_operate1), //关闭窗口
                    getDrawable(R.drawable.ic_player_more_operate2_10),//播放速度
                    getDrawable(R.drawable.ic_player_more_operate3),//音频播放

                    getDrawable(R.drawable.ic_player_more_operate5)//循环方式
            };
        }


        // Kept for onCreateViewHolder, which inflates every row with it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Rebuilds the settings arrays from resources only when turning the flag on, then refreshes
     * every row.
     */
    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
        if (this.showSettings) {
            settingLabels = new String[]{getString(R.string.play_setting_close), getString(R.string.play_setting_speed), getString(R.string.play_setting_yinpin),
                    getString(R.string.play_setting_model)};
            settingIcons = new Drawable[]{getDrawable(R.drawable.ic_player_more_operate1), //关闭窗口
                    getDrawable(R.drawable.ic_player_more_operate2_10),//播放速度
                    getDrawable(R.drawable.ic_player_more_operate3),//音频播放
                    getDrawable(R.drawable.ic_player_more_operate5)//循环方式
            };

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An unknown mode shows no rows.
        switch (mode) {
            case 6://视频清晰度
                return qualityLabels.length;
            case 7://速率
                return speedLabels.length;
            // With no device list yet, this case breaks out and returns 0.
            case 12://投屏
                if (devices != null) {
                    return devices.size();
                }
                break;
            case 9://定时关闭
                return closeLabels.length;
            case 14://循环方式
                return playModeLabels.length;
            case 8://设置
                return settingLabels.length;
            default:
                break;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every mode uses the same row layout, so viewType is not consulted.
        View view = inflater.inflate(R.layout.player_item_operate, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((RecyclerHolder) holder).bind(position, holder);
    }

    /**
     * Mode and selection must be set before rows bind, since both getItemCount and bind switch on
     * mode. With clearDrawable, the settings labels and icons are reloaded from resources before
     * the refresh.
     */
    public void setModeAndSelection(int mode, int selection, boolean clearDrawable) {
        this.mode = mode;
        this.selectedIndex = selection;
        if (clearDrawable) {
            settingLabels = new String[]{getString(R.string.play_setting_close), getString(R.string.play_setting_speed), getString(R.string.play_setting_yinpin), getString(R.string.play_setting_model)};
            settingIcons = new Drawable[]{getDrawable(R.drawable.ic_player_more_operate1), //关闭窗口
                    getDrawable(R.drawable.ic_player_more_operate2_10),//播放速度
                    getDrawable(R.drawable.ic_player_more_operate3),//音频播放
                    getDrawable(R.drawable.ic_player_more_operate5)//循环方式
            };
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the list as given without refreshing, so new devices appear only after the next
     * notify, such as from setModeAndSelection.
     */
    public void setDevices(List<LelinkServiceInfo> devices) {
        this.devices = devices;
    }

    /**
     * Creates and keeps an empty list on first use, so a caller can add to the returned list and
     * have the rows count it in mode 12.
     */
    public List<LelinkServiceInfo> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    /**
     * Non-static so that bind and the click handler can read the adapter's mode, arrays and
     * listener.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RecyclerView.ViewHolder holder;

        RecyclerHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.video_type_text);

            // Attached once per holder; the listener is read at tap time, so one set after the
            // rows are created still receives taps.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemSelected(getLayoutPosition());

                    }

                }
            });
        }

        /**
         * Position indexes the current mode's array, so it must stay below that array's length.
         */
        void bind(int position, RecyclerView.ViewHolder holder) {
            this.holder = holder;
            //控制ui
            switch (mode) {
                case VideoPlayView.MODE_DEFINITION://视频清晰度
                    // Quality is the only mode that gets a background shape on the highlighted row
                    // and a fixed width, with no margins.
                    applyStyle(textView, getDrawable(R.drawable.play_type_shape), getDimensionPixel(R.dimen.text_size_huge), getColor(R.color.label_select_end), null, qualityLabels[position], getDimensionPixel(R.dimen.dp_90), position == selectedIndex, false);
                    break;
                case VideoPlayView.MODE_SPEED://速率
                    applyStyle(textView, null, getDimensionPixel(R.dimen.text_size_huge), getColor(R.color.label_select_end), null, speedLabels[position], 0, position == selectedIndex, true);
                    break;
                case 12://投屏
                    // Without a device list the row is left as it was last styled.
                    if (devices != null)
                        applyStyle(textView, null, getDimensionPixel(R.dimen.text_size_middle), getColor(R.color.label_select_end), null, devices.get(position).getName(), 0, position == selectedIndex, false);
                    break;
                case VideoPlayView.MODE_CLOSE_TIME://定时关闭
                    applyStyle(textView, null, getDimensionPixel(R.dimen.text_size_huge), getColor(R.color.label_select_end), null, closeLabels[position], 0, position == selectedIndex, true);
                    break;
                case VideoPlayView.MODE_PLAY_MODEL://循环方式
                    applyStyle(textView, null, getDimensionPixel(R.dimen.text_size_middle), getColor(R.color.label_select_end), playModeIcons[position], playModeLabels[position], 0, position == selectedIndex, true);
                    break;
                case VideoPlayView.MODE_SETTING://设置
                    int textSize = !smallText ? getDimensionPixel(R.dimen.text_size_middle) : getDimensionPixel(R.dimen.text_size_small);
                    //设置项中的速度图标跟随当前播放速度
                    settingIcons[1] = speedIcons[speedIndex];
                    // Settings rows use white as the highlight color, unlike the other modes.
                    applyStyle(textView, null, textSize, getColor(R.color.white), settingIcons[position], settingLabels[position], 0, position == selectedIndex, true);
                    break;
            }

        }

        /**
         * A highlighted row gets the given background, the highlight text color and a top icon
         * tinted to match. Other rows get no background, white text, and a white icon, except in
         * share mode, where the icon keeps its own colors.
         */
        private void applyStyle(TextView textView, Drawable background, int textSize, int textColorHighlighted, Drawable indicator, String label, int exWidth, boolean hightlight, boolean setMargin) {

            if (hightlight) {
                textView.setBackground(background);
                textView.setTextColor(textColorHighlighted);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, tintDrawable(indicator, ColorStateList.valueOf(textColorHighlighted)), null, null);
            } else {
                textView.setBackground(null);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                if (mode == VideoPlayView.MODE_SHARE) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, indicator, null, null);

                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, tintDrawable(indicator, ColorStateList.valueOf(context.getResources().getColor(R.color.white))), null, null);
                }

            }
            // Fresh layout params on every bind, so width and margins from a previous mode do not
            // carry over to a recycled row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (exWidth > 0) {
                layoutParams.width = exWidth;
            }
            if (setMargin) {
                int p = getDimensionPixel(R.dimen.dp_5);
                layoutParams.setMargins(p, p, p, p);
            }
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            // getDimensionPixelSize already returns pixels, so the size is applied in PX to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setText(label);
        }

    }

    private String getString(int id) {
        return context.getString(id);
    }

    private Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    private int getColor(int id) {
        return context.getResources().getColor(id);
    }

    private int getDimensionPixel(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null drawable passes through as null, which leaves the row with no top icon.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {

        if (drawable != null) {
            final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(wrappedDrawable, colors);

            return wrappedDrawable;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself.
        return position;
    }

    /**
     * Refreshes all rows so the settings text picks up the new size.
     */
    public void setSmallText(boolean smallText) {
        this.smallText = smallText;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the new speed icon shows the next time the settings rows bind.
     */
    public void setSpeedIndex(int speedIndex) {
        this.speedIndex = speedIndex;
    }
}

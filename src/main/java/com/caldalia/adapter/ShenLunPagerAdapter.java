/*
 * Builds one page per essay question for a ViewPager. Each page is a new ScrollView holding a
 * vertical column of the question's non-empty content blocks, as images and texts in list order.
 * setData swaps the list, and because getItemPosition answers POSITION_NONE, the pager drops and
 * rebuilds every page. instantiateItem and destroyItem add and remove the page view itself, which
 * also serves as the page's key object.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.caldalia.R;
import com.caldalia.been.PaperInfo;
import com.caldalia.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Essay (申论) materials, one scrolling page per question: its stem text blocks and images in
 * order.
 */
public class ShenLunPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final Context context;
    private List<PaperInfo.ZYTiKuKaoShiBean> questions;

    public ShenLunPagerAdapter(Activity activity, Context context, List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        this.activity = activity;
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no page is built.
        this.questions = questions == null ? new ArrayList<PaperInfo.ZYTiKuKaoShiBean>() : questions;
    }

    public void setData(List<PaperInfo.ZYTiKuKaoShiBean> questions) {
        this.questions = questions == null ? new ArrayList<PaperInfo.ZYTiKuKaoShiBean>() : questions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // matches a page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are not reused: each call builds a fresh view tree, and destroyItem discards it.
        ScrollView page = new ScrollView(context);
        LinearLayout blocks = new LinearLayout(context);
        blocks.setOrientation(LinearLayout.VERTICAL);
        page.addView(blocks);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<PaperInfo.ZYTiKuKaoShiImageBean> contents = questions.get(position).getSbjContentList();
        if (contents != null) {
            for (PaperInfo.ZYTiKuKaoShiImageBean block : contents) {
                // Blocks with null or empty content are skipped, so they add neither an empty
                // image nor an empty text row.
                if (TextUtils.isEmpty(block.getQContent())) {
                    continue;
                }
                // Only type "2" becomes an image; any other type, including null, is shown as
                // text.
                if (TextUtils.equals(block.getQType(), "2")) {
                    ImageView image = (ImageView) inflater.inflate(R.layout.paper_item_stem_img, blocks, false);
                    // resolveImageUrl turns the block content into the address that is loaded into
                    // the inflated view.
                    ImageLoaderUtil.loadImage(activity, ImageLoaderUtil.resolveImageUrl(block.getQContent()), image);
                    blocks.addView(image);
                } else {
                    View text = inflater.inflate(R.layout.paper_item_stem_text, blocks, false);
                    ((TextView) text.findViewById(R.id.content_text)).setText(block.getQContent());
                    blocks.addView(text);
                }
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setData.
        return POSITION_NONE;
    }
}

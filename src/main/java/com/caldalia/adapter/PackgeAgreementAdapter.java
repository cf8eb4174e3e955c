/*
 * Binds a course agreement to a row. The first row also shows a header with a colored total count.
 * Every row lists its package names one per line, together with the tips, title, order id,
 * contract number and creation time.
 */
package com.caldalia.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.XieYiBean;

import java.util.List;

public class PackgeAgreementAdapter extends BaseQuickAdapter<XieYiBean, BaseViewHolder> {
    public int totalCount=0;
    public boolean isCourseAgreement=false;
    public PackgeAgreementAdapter(@Nullable List<XieYiBean> data) {
        super(R.layout.mine_item_course_agreement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XieYiBean item) {
        LinearLayout ll_item_personal_agreement_top = helper.getView(R.id.ll_item_personal_agreement_top);
        ConstraintLayout cl_item_agreement_father = helper.getView(R.id.cl_item_agreement_father);
        ImageView iv_item_agreement_new = helper.getView(R.id.iv_item_agreement_new);
        TextView tv_item_agreement_total = helper.getView(R.id.tv_item_agreement_total);
        // Only adapter position 0 shows the header, and the count comes from that first item's
        // getCount, not from the list size.
        if (helper.getAdapterPosition()==0){
            ll_item_personal_agreement_top.setVisibility(View.VISIBLE);
            String countStr =String.format(getContext().getString(R.string.str_personal_total),item.getCount());
            SpannableStringBuilder spannableStringBuilder_countStr = new SpannableStringBuilder(countStr);
            // The color span runs from index 1 up to but not including the last character. For a
            // formatted string of length 5, characters 1 to 3 are colored, and the first and last
            // keep the default color.
            spannableStringBuilder_countStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorLogin_start)), 1,spannableStringBuilder_countStr.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置指定位置文字颜色
            spannableStringBuilder_countStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorLogin_start)), 1,spannableStringBuilder_countStr.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置指定位置文字颜色
            tv_item_agreement_total.setText(spannableStringBuilder_countStr);
        }else{
            ll_item_personal_agreement_top.setVisibility(View.GONE);
        }
        String strCourse = "";
        // Several names are joined with newlines and no trailing newline, so [A, B, C] gives
        // "A\nB\nC". A single name is used as is. A null or empty list leaves the course text
        // empty.
        if (item.getPackageNameList() != null && item.getPackageNameList().size() > 1) {
            for (int i = 0; i <item.getPackageNameList().size(); i++) {
                if (i == item.getPackageNameList().size() - 1) {
                    strCourse += item.getPackageNameList().get(i);
                } else {
                    strCourse += item.getPackageNameList().get(i) + "\n";
                }
            }
        } else if (item.getPackageNameList() != null && item.getPackageNameList().size() == 1) {
            strCourse = item.getPackageNameList().get(0);
        }
        helper.setText(R.id.tv_item_agreement_notes,item.getXieYiTips());
        helper.setText(R.id.tv_item_agreement_title,item.getXieYiTitile());
        helper.setText(R.id.tv_item_agreement_course,strCourse);
        // The order id is shown as its intValue. Appending "" turns the numbers into strings for
        // setText.
        helper.setText(R.id.tv_item_agreement_order, item.getOrderId().intValue() + "");
        helper.setText(R.id.tv_item_agreement_contract, item.getXieYiNumber() + "");
        helper.setText(R.id.tv_item_agreement_time, item.getCreateTime());

    }
}

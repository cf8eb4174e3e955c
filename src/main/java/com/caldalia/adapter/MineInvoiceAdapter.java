/*
 * Binds MineInvoiceInfo records into list rows through BaseQuickAdapter, which calls convert for
 * each row it shows. Status 2 gives the state icon and the row button one style, and any other
 * status gives them another. Order ids are shown with one leading and one trailing comma stripped,
 * and the getNaiShuiRenShiBieHao line appears only when invoice object is 1. Button taps go to an
 * optional OnLockClickListener together with the row's position.
 */
package com.caldalia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caldalia.R;
import com.caldalia.been.MineInvoiceInfo;

import java.util.List;

public class MineInvoiceAdapter extends BaseQuickAdapter<MineInvoiceInfo, BaseViewHolder> {
    public MineInvoiceAdapter(@Nullable List<MineInvoiceInfo> data) {
        // The layout id goes to the base class, which inflates it for each new row.
        super(R.layout.mine_item_invoice_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineInvoiceInfo invoiceInfo) {
        ImageView iv = (ImageView) baseViewHolder.getView(R.id.iv_invoice_state);
        TextView tv_order = (TextView) baseViewHolder.getView(R.id.tv_item_invoice_order_no);
        Button btn_lock = (Button) baseViewHolder.getView(R.id.btn_item_invoice_lock);
        // Both branches set the icon, background and text color, since recycled rows keep whatever
        // the previous binding left.
        if (invoiceInfo.getStatus() == 2) {
            iv.setImageResource(R.drawable.invoice_icon_over);
            btn_lock.setBackgroundResource(R.drawable.shape_line_blue_25);
            btn_lock.setTextColor(getContext().getResources().getColor(R.color.text_blue));
        } else {
            iv.setImageResource(R.drawable.invoice_icon_awaiting);
            btn_lock.setBackgroundResource(R.drawable.shape_line_gray_25);
            btn_lock.setTextColor(getContext().getResources().getColor(R.color.text_gray_a0));
        }
        TextView tv_id = (TextView) baseViewHolder.getView(R.id.tv_title6);
        TextView tv_ird = (TextView) baseViewHolder.getView(R.id.tv_item_invoice_ird);
        baseViewHolder.setText(R.id.tv_item_invoice_time, invoiceInfo.getInvoiceDate());
        baseViewHolder.setText(R.id.tv_item_invoice_type,"电子发票（电子）");
        if(!TextUtils.isEmpty(invoiceInfo.getOrderId())){
            // At most one comma is stripped from each end: ",12,34," shows "12,34", ",12" shows
            // "12" and "12," shows "12". A lone "," fails the length check and is shown as is, and
            // null or empty shows "--".
            if(invoiceInfo.getOrderId().startsWith(",") && invoiceInfo.getOrderId().endsWith(",") && invoiceInfo.getOrderId().length() > 1){
                tv_order.setText(invoiceInfo.getOrderId().substring(1,invoiceInfo.getOrderId().length()-1));
            }else if(invoiceInfo.getOrderId().startsWith(",") && !invoiceInfo.getOrderId().endsWith(",") && invoiceInfo.getOrderId().length() > 1){
                tv_order.setText(invoiceInfo.getOrderId().substring(1,invoiceInfo.getOrderId().length()));
            }else if(!invoiceInfo.getOrderId().startsWith(",") && invoiceInfo.getOrderId().endsWith(",") && invoiceInfo.getOrderId().length() > 1){
                tv_order.setText(invoiceInfo.getOrderId().substring(0,invoiceInfo.getOrderId().length()-1));
            }else{
                tv_order.setText(invoiceInfo.getOrderId());
            }
        }else{
            tv_order.setText("--");
        }
        baseViewHolder.setText(R.id.tv_item_invoice_money, invoiceInfo.getInvoicePrice() + "元");
        baseViewHolder.setText(R.id.tv_item_invoice_title, invoiceInfo.getFaPiaoTaiTou());
        // Only invoice object 1 shows the label and the value; every other value hides both, which
        // also hides what a recycled row showed before.
        if (invoiceInfo.getInvoiceObject() == 1) {
            tv_ird.setText(invoiceInfo.getNaiShuiRenShiBieHao());
            tv_id.setVisibility(View.VISIBLE);
            tv_ird.setVisibility(View.VISIBLE);
        } else {
            tv_id.setVisibility(View.GONE);
            tv_ird.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_item_invoice_mailbox, invoiceInfo.getEmail());
        btn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is true only when status is 2 at tap time. The position is read when
                // the button is tapped, so it follows moved rows, and it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                if(lockClickListener!=null&&invoiceInfo.getStatus() == 2){
                    lockClickListener.onLockClick(true,baseViewHolder.getAdapterPosition());
                }else if(lockClickListener!=null){
                    lockClickListener.onLockClick(false,baseViewHolder.getAdapterPosition());

                }
            }
        });
    }

    /**
     * Optional; with none set, taps on the button do nothing.
     */
    private OnLockClickListener lockClickListener;

    public interface OnLockClickListener {
        void onLockClick(boolean isOverdue, int position);
    }

    public void setLockClickListener(OnLockClickListener listener) {
        this.lockClickListener = listener;
    }



}

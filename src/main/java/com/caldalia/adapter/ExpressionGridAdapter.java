/*
 * Grid adapter for chat expression images. The selection callback, column count and view height go
 * straight to the AbsGridViewAvatarAdapter base. This class supplies the per-cell layout and,
 * through ExpressionViewHolder, the id of the image view inside that layout.
 */
package com.caldalia.adapter;

import android.content.Context;
import android.view.View;

import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;
import com.caldalia.R;

public class ExpressionGridAdapter extends AbsGridViewAvatarAdapter{

	public ExpressionGridAdapter(Context context, SelectAvatarInterface sai, int cols, int viewHeight) {
		super(context, sai, cols, viewHeight);
	}

    @Override
    protected AbsGridViewAvatarAdapter.AbsGridViewHolder getGridViewHolder(View convertView) {
        
        return new ExpressionViewHolder(convertView);
    }
    
    private class ExpressionViewHolder extends AbsGridViewAvatarAdapter.AbsGridViewHolder {

        public ExpressionViewHolder(View convertView) {
            super(convertView);
        }
        
        @Override
        protected int getChatExpressionIvId() {
            // Must name a view inside single_expression_layout, the layout returned by
            // getChatGvItemLyId.
            return R.id.image;
        }
    }
    
    @Override
    protected int getChatGvItemLyId() {
        return R.layout.single_expression_layout;
    }
}

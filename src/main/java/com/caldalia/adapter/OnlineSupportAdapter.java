/*
 * Binds one support question to a list row by splitting its content parts into images and text,
 * then setting the row's reply controls, teacher tag, poster name and avatar, like state and image
 * grid from the item and the three constructor flags. The flags are fixed for each adapter
 * instance, so one adapter renders either review rows or normal rows. Image parts become
 * LocalMedia entries that are handed to a nested OnlineSupportImgAdapter in a five-column grid,
 * and that adapter also opens the full-screen preview.
 */
package com.caldalia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.nicedialog.DensityUtil;
import com.caldalia.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OnlineSupportAdapter extends BaseQuickAdapter<OnlineSupportQuestionInfo, BaseViewHolder> {
    /**
     * When true, the reply button, course name and divider are hidden, the paper-view text can
     * appear for unreplied items tied to a subject, and the row gets a 10dp bottom margin.
     */
    boolean inReviewMode=false;
    /**
     * Takes effect only together with inReviewMode, and only for replied items.
     */
    boolean showTeacherTag=true;
    boolean showBottomLine=false;
    public OnlineSupportAdapter(@Nullable List<OnlineSupportQuestionInfo> data,boolean inReviewMode,boolean showTeacherTag,boolean showBottomLine) {
        super(R.layout.online_item_support_customer, data);
        this.inReviewMode = inReviewMode;
        this.showTeacherTag = showTeacherTag;
        this.showBottomLine = showBottomLine;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OnlineSupportQuestionInfo item) {
        // The list is a local built on every bind, so a recycled row never keeps the images of an
        // earlier item.
        final List<LocalMedia> mLocalMediaList = new ArrayList<>();
        String qTextContent = "";
        // QType 为 "2" 的内容作为图片收集，其余拼接为文字
        for (int i=0;i<item.getContentList().size();i++){
            if (item.getContentList().get(i).getQType().equals("2")){
                LocalMedia localMedia = new LocalMedia();
                // Paths are stored after resolveImageUrl, so the image adapter and the preview
                // both receive the resolved form.
                localMedia.setPath(ImageLoaderUtil.resolveImageUrl(item.getContentList().get(i).getQContent()));
                localMedia.setMimeType("image/jpeg");
                mLocalMediaList.add(localMedia);
            }else{
                // Text parts are joined with no separator, so the parts "ab" and "cd" show as
                // "abcd".
                qTextContent +=item.getContentList().get(i).getQContent();
            }
        }

        LinearLayout llQuestion = helper.getView(R.id.ll_item_online_support_question);
        CircleImageView civ_online_support_avatar= helper.getView(R.id.civ_online_support_avatar);
        TextView btn_online_support_reply = helper.getView(R.id.btn_online_support_reply);
        View v_item_online_line = helper.getView(R.id.v_item_online_line);
        LinearLayout ll_item_online_asked_father = helper.getView(R.id.ll_item_online_asked_father);
        RelativeLayout rl_item_online_like = helper.getView(R.id.tv_item_online_like);
        TextView tv_online_support_course= helper.getView(R.id.tv_online_support_course);
        RecyclerView rlv= helper.getView(R.id.rlv_online_support_img);
        TextView tv_watch_paper = helper.getView(R.id.tv_watch_paper);
        helper.setText(R.id.tv_item_online_content,qTextContent);
        helper.setText(R.id.tv_online_support_time,item.getTime());
        helper.setText(R.id.tv_online_support_course,item.getExamName());
        ImageView iv_ask_like = (ImageView) helper.getView(R.id.question_zan);
        TextView tv_ask_like = (TextView) helper.getView(R.id.question_dianzan_text);


        if (inReviewMode){
            btn_online_support_reply.setVisibility(View.GONE);
            tv_online_support_course.setVisibility(View.GONE);
            v_item_online_line.setVisibility(View.INVISIBLE);
            // The paper-view text needs both a non-zero subject id and an item that is not a
            // reply. Its label follows isCancel, so changing that flag and rebinding switches
            // between "取消查看" and "查看试题".
            if (item.getSbjId()!=0&&item.getIsReplay()!=1){
                tv_watch_paper.setVisibility(View.VISIBLE);
                if (item.isCancel()){
                    tv_watch_paper.setText("取消查看");
                }else {
                    tv_watch_paper.setText("查看试题");
                }

            }else{
                tv_watch_paper.setVisibility(View.GONE);
            }
            // The row root's layout params are cast to RecyclerView.LayoutParams. The 10dp margin
            // is converted to pixels, giving 30px at density 3. The else branch does not reset the
            // margin, because inReviewMode does not change for an instance.
            RecyclerView.LayoutParams lp =  (RecyclerView.LayoutParams)llQuestion.getLayoutParams();
            lp.bottomMargin= DensityUtil.dp2px(getContext(),10.0F);
            llQuestion.setLayoutParams(lp);
        }else {
            btn_online_support_reply.setVisibility(View.VISIBLE);
            tv_online_support_course.setVisibility(View.VISIBLE);
            v_item_online_line.setVisibility(View.VISIBLE);

        }
        // The teacher tag appears only when all three hold: review mode, the tag flag, and a
        // replied item.
        if (inReviewMode&& showTeacherTag&& item.getIsReplay()==1){
            ll_item_online_asked_father.setVisibility(View.VISIBLE);
        }else{
            ll_item_online_asked_father.setVisibility(View.GONE);
        }


        // isReplay 1 marks a teacher reply. An empty nickname then falls back to "老师", and the
        // teacher default avatar is used. Other items use the student default avatar and the
        // nickname as given.
        if (item.getIsReplay()==1){
            helper.setText(R.id.tv_online_support_name,item.getUserNickName().equals("")?"老师":item.getUserNickName());
            // An empty head image skips the load, and the avatar view shows the default avatar.
            if (!TextUtils.isEmpty(item.getUserHeadImage())){
                // A head image starting with "http" (which includes https) is loaded as is; any
                // other value gets the base URL from AppPrefs prepended.
                ImageLoaderUtil.loadImage(getContext(),item.getUserHeadImage().startsWith("http")?item.getUserHeadImage(): AppPrefs.getBaseUrl()+item.getUserHeadImage(),civ_online_support_avatar,R.drawable.teacher_icon_default_avatar);
            }else{
                civ_online_support_avatar.setImageResource(R.drawable.teacher_icon_default_avatar);
            }
        }else{
            helper.setText(R.id.tv_online_support_name,item.getUserNickName());
            if (!TextUtils.isEmpty(item.getUserHeadImage())){
                ImageLoaderUtil.loadImage(getContext(),item.getUserHeadImage().startsWith("http")?item.getUserHeadImage(): AppPrefs.getBaseUrl()+item.getUserHeadImage(),civ_online_support_avatar,R.drawable.mine_icon_default_avatar);
            }else{
                civ_online_support_avatar.setImageResource(R.drawable.mine_icon_default_avatar);
            }
        }
        // isStar 0 means not liked, shown as the outlined blue style with "点赞". Any other value
        // shows the filled blue style with white "已赞".
        if (item.getIsStar()==0){
            tv_ask_like.setText("点赞");
            tv_ask_like.setTextColor(getContext().getResources().getColor(R.color.text_blue_enable));
            rl_item_online_like.setBackgroundResource(R.drawable.shape_line_blue_25);
            iv_ask_like.setBackgroundResource(R.mipmap.ask_like_icon);
        }else{
            tv_ask_like.setText("已赞");
            tv_ask_like.setTextColor(getContext().getResources().getColor(R.color.white));
            rl_item_online_like.setBackgroundResource(R.drawable.btn_bg_blue_25);
            iv_ask_like.setBackgroundResource(R.mipmap.ask_like_icon_white);
        }
        // With no image parts the grid is hidden. Otherwise a fresh image adapter, layout manager
        // and animator are attached on every bind.
        if (mLocalMediaList.size()==0){
            rlv.setVisibility(View.GONE);
        }else{
            rlv.setVisibility(View.VISIBLE);
            OnlineSupportImgAdapter onlineSupportImgAdapter = new OnlineSupportImgAdapter(mLocalMediaList);
            rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
            rlv.setItemAnimator(new DefaultItemAnimator());
            rlv.setAdapter(onlineSupportImgAdapter);
        }
    }
}

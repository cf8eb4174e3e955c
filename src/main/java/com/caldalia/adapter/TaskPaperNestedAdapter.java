/*
 * A ViewPager adapter that shows one nested sub-question per page, where each page is a
 * RecyclerView with the question as a header and, in mode 4, an analysis panel as a footer.
 * updateData fills subjectList and inflates one page view per item. instantiateItem later binds
 * the cached view for a position through bindPageView and bindQuestion. The header holds the
 * title, the answer box, the score and an attachment grid. User actions there are forwarded
 * through PaperActionListener, and the host calls refreshAdjunctList to redraw a page's grid after
 * its media change. paperMode decides what is editable: 3 and above is read-only, and 4 also shows
 * the score and the analysis.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.squareup.picasso.Transformation;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.been.TaskSubjectInfo;
import com.caldalia.customview.MyLinearLayoutManager;
import com.caldalia.recycler.HeaderAndFooterWrapper;
import com.caldalia.utils.LogUtil;
import com.caldalia.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPaperNestedAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Read in bindQuestion. At 4 the page shows the score, the analysis footer and an empty-answer
     * hint. At 3 or above the answer box, the save button and attachment deletion are turned off.
     * Below 3 they are editable.
     */
    private int paperMode = 0;
    //当前需要加载的数据
    private List<TaskSubjectInfo> subjectList;
    private List<View> pageViews = new ArrayList<>();
    private LayoutInflater inflater;

    private Context context;

    /**
     * Gains one teacher-analysis attachment adapter each time a mode-4 page with teacher analysis
     * is bound; nothing here removes entries.
     */
    List<TaskPaperAdjunctAdapter> adjunctAdapters;
    /**
     * The number of upcoming getItemPosition calls that must still answer POSITION_NONE after a
     * notifyDataSetChanged.
     */
    private int pendingNotifyCount = 0;
    private Handler handler;
    private Map<String, List<Integer>> answers=new HashMap<>();

    /**
     * Returns the map itself, not a copy, so changes made by callers show up here and clearAnswers
     * empties what callers hold.
     */
    public Map<String, List<Integer>> getAnswers() {
        return answers;
    }

    public void clearAnswers() {
        this.answers.clear();
    }

    private int answeredCount = 0;
    private int cachedCount = 0;
    //页面位置和计数的映射
    private Map<Integer, Integer> positionAnswerMap = new HashMap<>();
    private TaskSubjectInfo subjectInfo;

    private PaperActionListener listener;

    /**
     * A null childs list becomes an empty list. When a list is given, the adapter keeps that same
     * object, so updateData clears and refills the caller's list. pageViews stays empty until
     * updateData runs.
     */
    public TaskPaperNestedAdapter(Activity activity, Context context, int paperMode, List<TaskSubjectInfo> childs, TaskSubjectInfo subjectInfo) {
        if (childs != null) {
            this.subjectList = childs;
        } else {
            this.subjectList = new ArrayList<>();
        }
        this.context = context;
        this.activity = activity;
        this.paperMode = paperMode;
        this.subjectInfo = subjectInfo;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adjunctAdapters = new ArrayList<>();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 设置解析模块样式，true：智能解析；
     */
    public void setIntellectAnalysis(boolean intellectAnalysis) {
        isIntellectAnalysis = intellectAnalysis;
    }

    private boolean isIntellectAnalysis = true;

    @Override
    public int getCount() {
        return subjectList == null ? 0 : subjectList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // pageViews is filled only by updateData, so it must run before the pager asks for any
        // page. The view is rebound on every instantiation, not only the first.
        View view = pageViews.get(position);
        bindPageView(view, position);
        container.addView(view, null);
        return view;
    }

    /**
     * Built fresh on each bind; it only carries the page's RecyclerView into bindQuestion.
     */
    private class NestedPageHolder {
        RecyclerView recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in pageViews, so a later instantiateItem reuses it and
        // binds it again.
        if (pageViews.size() > 0)
            container.removeView(pageViews.get(position));
    }

    /**
     * 数据源发生变化，通知更新ViewPager ，重绘数据
     */
    @Override
    public void notifyDataSetChanged() {
        // Arms getItemPosition so that, for a list of 3 items, the next 3 calls return
        // POSITION_NONE. The pager then drops and rebuilds each live page instead of keeping stale
        // views.
        pendingNotifyCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call spends one pending notification. Once the count reaches 0, the default result
        // applies again.
        if (pendingNotifyCount > 0) {
            pendingNotifyCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the cached views themselves, so identity is enough to match a view to its key.
        return view == object;
    }

    /**
     * 刷新指定页面的附件列表
     *
     * @param mediaList 附件列表
     * @param position  页面位置
     * @param isImage   是否为图片
     */
    public void refreshAdjunctList(List<LocalMedia> mediaList, int position, final boolean isImage) {
        // Looks the attachment grid and add buttons up by id inside the cached page view at
        // position.
        RecyclerView rlvAdjunct = pageViews.get(position).findViewById(R.id.rlv_task_adjunct);
        ImageView addImg = pageViews.get(position).findViewById(R.id.iv_task_add_img);
        ImageView addDoc = pageViews.get(position).findViewById(R.id.iv_task_add_document);
        int spanCount;
        if (mediaList != null && mediaList.size() > 0) {
            updateAdjunctVisibility(mediaList, isImage, addImg, addDoc);
            // One grid column per attachment, so 2 files give 2 columns. An empty or null list
            // still gets 1 column, because a grid needs at least one.
            spanCount = mediaList.size();
        } else {
            addDoc.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.VISIBLE);
            spanCount = 1;
        }
        rlvAdjunct.setLayoutManager(new GridLayoutManager(context, spanCount));
        // A new adapter replaces the previous one. Delete taps report the tapped index together
        // with the isImage flag passed to this call.
        TaskPaperAdjunctAdapter adapter = new TaskPaperAdjunctAdapter(mediaList, isImage);
        adapter.addChildClickViewIds(new int[]{R.id.iv_item_img_delete});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter1, @NonNull View view, int itemPosition) {
                if (listener != null) {
                    listener.onAdjunctRemoved(itemPosition, isImage);
                }
            }
        });
        rlvAdjunct.setAdapter(adapter);
    }

    /**
     * 设置添加附件点击事件、添加删除事件等(创建viewpage)
     */
    private void bindPageView(View view, int position) {
        NestedPageHolder holder = new NestedPageHolder();
        TaskSubjectInfo info = subjectList.get(position);
        holder.recyclerView = view.findViewById(R.id.recy_kaoshi_test_item);
        // Scrolling is turned off through setScrollEnabled(false), and nested scrolling is
        // disabled below, so the list does not scroll on its own inside the page.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        linearLayoutManager.setScrollEnabled(false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setNestedScrollingEnabled(false);

        // Pages always start with no option pre-selected.
        bindQuestion(info, holder, new ArrayList<>(), position);
    }

    /**
     * 绑定题目
     *
     * @param info       小题对象
     * @param holder     页面ViewHolder
     * @param selected   已选的选项，没有传空集合
     * @param currentPos 页面位置
     */
    private void bindQuestion(final TaskSubjectInfo info, final NestedPageHolder holder, List<String> selected, int currentPos) {
        // The shared field now holds only this page's attachments. After binding, it reflects the
        // page bound most recently.
        selectedMedia = new ArrayList<>();
        // The option adapter starts with an empty list and answers hidden, so the page's rows come
        // from the header and footer the wrapper adds.
        final PaperNestedOptionAdapter optionAdapter = new PaperNestedOptionAdapter(context, new ArrayList<>(), false, false);
        optionAdapter.setSelectedOptions(selected);
        optionAdapter.setShowAnswer(false);
        // Reset here and incremented once further down, so every bound position ends up mapped to
        // 1 in positionAnswerMap.
        answeredCount = 0;
        final HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(optionAdapter);
        // The parent is passed only for layout params; with false the header is not attached here,
        // because the wrapper adds it.
        View header = inflater.inflate(R.layout.task_item_paper_nested, (ViewGroup) holder.recyclerView.getParent(), false);

        final TextView tvTitle = header.findViewById(R.id.tv_task_nested_title),
                tvScore = header.findViewById(R.id.tv_task_score),
                tvSave = header.findViewById(R.id.tv_task_save);
        final EditText respond = header.findViewById(R.id.et_task_respond);
        final RecyclerView rlvAdjunct = header.findViewById(R.id.rlv_task_adjunct);
        final ImageView addImg = header.findViewById(R.id.iv_task_add_img),
                addDoc = header.findViewById(R.id.iv_task_add_document);
        tvTitle.setText(Html.fromHtml(info.getSbjContent()));
        // In mode 4 an empty answer shows a hint. Otherwise any stored answer is rendered as HTML
        // into the box.
        if (TextUtils.isEmpty(info.getUserAnswer()) && paperMode == 4) {
            respond.setHint("您未填写答案");
        } else {
            respond.setText(Html.fromHtml(info.getUserAnswer()));
        }

        // Both add buttons update the shared isImageMode before telling the listener which kind of
        // attachment to add.
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isImageMode = true;
                if (listener != null) {
                    listener.onAddTypeSelected(true);
                }
            }
        });
        addDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isImageMode = false;
                if (listener != null) {
                    listener.onAddTypeSelected(false);
                }
            }
        });
        // An image URL takes precedence over a file URL, and the choice also sets isImageMode for
        // this page.
        String adjunctUrl = "";
//        已作答
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            isImageMode = true;
            adjunctUrl = info.getImageUrl();
        } else if (!TextUtils.isEmpty(info.getFileUrl())) {
            isImageMode = false;
            adjunctUrl = info.getFileUrl();
        }
        if (!TextUtils.isEmpty(adjunctUrl)) {
            // Without a comma, a 3-slot array holds the single URL and leaves the other slots
            // null. The loop skips those slots because TextUtils.isEmpty treats null as empty.
            String[] adapters = new String[3];
            if (adjunctUrl.contains(",")) {
                adapters = adjunctUrl.split(",");
            } else {
                adapters[0] = adjunctUrl;
            }
            for (String adapter : adapters) {
                if (!TextUtils.isEmpty(adapter)) {
                    LocalMedia media = new LocalMedia();
                    // Entries without "http" are treated as relative paths and get the CDN base
                    // prepended.
                    if (!adapter.contains("http")) {
                        media.setPath("https://cdn.example" + adapter);
                    } else {
                        media.setPath(adapter);
                    }
                    // Documents get the document icon through setNum; images keep their path only.
                    if (!isImageMode) {
                        media.setNum(R.drawable.img_icon_document);
                    }
//                    已提交，禁用删除功能；未提交，可删除图片
                    if (paperMode >= 3) {
                        media.setChecked(false);
                    } else {
                        media.setChecked(true);
                    }
                    selectedMedia.add(media);
                }
            }
        }
        // Applied before the mode-4 check, so in mode 4 the buttons hidden below stay hidden
        // whatever the attachment count.
        updateAdjunctVisibility(selectedMedia, isImageMode, addImg, addDoc);
        if (paperMode == 4) {
            addImg.setVisibility(View.GONE);
            addDoc.setVisibility(View.GONE);
            String s = "本题总分" + info.getScore() + "分，得分 " + info.getUserScore() + " 分";
            tvScore.setText(s);
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue));
            // For total 10 and score 8 the text is "本题总分10分，得分 8 分". The first space and the last
            // space bracket the earned score, so the blue span covers " 8".
            int startIndex = s.indexOf(" ");
            int endIndex = s.lastIndexOf(" ");
            builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour has alpha 00, so selection highlight is fully transparent.
            tvScore.setHighlightColor(Color.parseColor("#00ffffff"));
            tvScore.setText(builder);
        } else {
            tvScore.setText("本题" + info.getScore() + "分");
        }
        if (paperMode >= 3) {
            respond.setEnabled(false);
            tvSave.setVisibility(View.INVISIBLE);
            tvSave.setEnabled(false);
        } else {
            respond.setEnabled(true);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setEnabled(true);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Hands the trimmed text of the answer box to the host; this adapter does
                        // not store it.
                        listener.onAnswerSaved(respond.getText().toString().trim());
                    }
                }
            });
        }

        //添加附件列表适配器
        TaskPaperAdjunctAdapter adjunctAdapter = new TaskPaperAdjunctAdapter(selectedMedia, isImageMode);
        // One column per attachment, with at least 1 so that an empty grid still has a valid span
        // count.
        rlvAdjunct.setLayoutManager(new GridLayoutManager(TaskPaperNestedAdapter.this.context, selectedMedia.size() > 0 ? selectedMedia.size() : 1));
        rlvAdjunct.setAdapter(adjunctAdapter);
        adjunctAdapter.addChildClickViewIds(new int[]{R.id.iv_item_img_delete});
        adjunctAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // The second argument comes from the adapter's isDeletable(), not from
                    // isImageMode.
                    listener.onAdjunctRemoved(position, adjunctAdapter.isDeletable());
                }
            }
        });
        adjunctAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (listener != null) {
                    // Reports the stored path, which already has the CDN base added when the URL
                    // was relative.
                    listener.onAdjunctOpened(((LocalMedia) adjunctAdapter.getItem(position)).getPath());
                }

            }
        });
        wrapper.addHeaderView(header);
        answeredCount++;
        // Records, for this page position, the count set just above.
        positionAnswerMap.put(currentPos, answeredCount);

//        解析
        if (paperMode == 4) {
            final View analysisHolder;
            // A one-element array lets the anonymous click listeners flip a per-page flag. It is
            // created on each bind, so every page starts collapsed-state false.
            final boolean[] pageAnalysisExpanded = {false};
            // setIntellectAnalysis picks which analysis layout is used, and it applies to pages
            // bound after the call.
            if (isIntellectAnalysis) {
                analysisHolder = inflater.inflate(R.layout.task_item_analysis_intellect, (ViewGroup) holder.recyclerView.getParent(), false);
//            更新ui
                final ImageView openIcon = analysisHolder.findViewById(R.id.iv_task_analysis_open);
                final LinearLayout correctLayout = analysisHolder.findViewById(R.id.ll_task_correct);
                final RecyclerView pointList = analysisHolder.findViewById(R.id.rlv_task_point);
                final TextView correctAnswer = analysisHolder.findViewById(R.id.tv_task_analysis_answer);
                correctAnswer.setText(Html.fromHtml(info.getExplain()));
//                知识点列表
                TaskPaperPointAdapter pointAdapter = new TaskPaperPointAdapter(info.getPoints());
                pointList.setLayoutManager(new LinearLayoutManager(context));
                pointList.setAdapter(pointAdapter);
                openIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pageAnalysisExpanded starts false, so the first tap hides the details. The
                        // flag belongs to this page, so a tap on one page does not affect other
                        // pages.
                        if (pageAnalysisExpanded[0]) {
                            openIcon.setRotation(180);
                            pointList.setVisibility(View.VISIBLE);
                            correctLayout.setVisibility(View.VISIBLE);
                            pageAnalysisExpanded[0] = false;
                        } else {
                            openIcon.setRotation(0);
                            pointList.setVisibility(View.GONE);
                            correctLayout.setVisibility(View.GONE);
                            pageAnalysisExpanded[0] = true;
                        }
                    }
                });
            } else {
                analysisHolder = inflater.inflate(R.layout.task_item_analysis_teacher, (ViewGroup) holder.recyclerView.getParent(), false);
                final ImageView openIcon = analysisHolder.findViewById(R.id.iv_task_analysis_open);
                final LinearLayout correctLayout = analysisHolder.findViewById(R.id.ll_task_correct);
                final TextView analysis = analysisHolder.findViewById(R.id.tv_task_analysis);
                final RecyclerView analysisAdjunctList = analysisHolder.findViewById(R.id.rlv_task_analysis_adjunct);
                analysis.setText(Html.fromHtml(info.getTeacherMemo()));
                List<LocalMedia> list = new ArrayList<>();
                boolean isImage = false;
                String path = "";
                // Unlike the student's attachments, here a teacher file URL wins over a teacher
                // image URL.
                if (!TextUtils.isEmpty(info.getTeacherFileUrl())) {
                    isImage = false;
                    path = info.getTeacherFileUrl();
                } else if (!TextUtils.isEmpty(info.getTeacherImageUrl())) {
                    isImage = true;
                    path = info.getTeacherImageUrl();
                }
                analysisAdjunctList.setVisibility(View.VISIBLE);
                // Comma-separated paths are used as given, with no CDN prefix and no document
                // icon. Only the single-path branch below sets the icon for documents.
                if (path.contains(",")) {
                    String[] dirs = path.split(",");
                    for (int i = 0; i < dirs.length; i++) {
                        LocalMedia media = new LocalMedia();
                        media.setChecked(false);
                        media.setPath(dirs[i]);
                        list.add(media);
                    }
                } else if (!TextUtils.isEmpty(path)) {
                    LocalMedia media = new LocalMedia();
                    media.setChecked(false);
                    media.setPath(path);
                    if (!isImage) {
                        media.setNum(R.drawable.img_icon_document);
                    }
                    list.add(media);
                } else {
                    // With no path at all, the attachment grid is hidden.
                    analysisAdjunctList.setVisibility(View.GONE);
                }
                final TaskPaperAdjunctAdapter adapter = new TaskPaperAdjunctAdapter(list, isImage);
                // The span count equals the number of attachments, or 1 when there are none.
                analysisAdjunctList.setLayoutManager(new GridLayoutManager(context, list.size() == 0 ? 1 : list.size()));
                analysisAdjunctList.setAdapter(adapter);
                adjunctAdapters.add(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                        // The index is checked against the data size before the item is read; an
                        // out-of-range index only logs.
                        if (position < adapter.getData().size()) {
                            LogUtil.logV("点击附件", ((LocalMedia) adapter.getItem(position)).getPath());
                            if (listener != null) {
                                listener.onAdjunctOpened(((LocalMedia) adapter.getItem(position)).getPath());
                            }
                        } else {
                            LogUtil.logV("点击附件", "出错了");
                        }
                    }
                });
                //                更新ui
                openIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works like the intellect toggle, but only the correction block is shown
                        // or hidden.
                        if (pageAnalysisExpanded[0]) {
                            openIcon.setRotation(180);
                            correctLayout.setVisibility(View.VISIBLE);
                            pageAnalysisExpanded[0] = false;
                        } else {
                            openIcon.setRotation(0);
                            correctLayout.setVisibility(View.GONE);
                            pageAnalysisExpanded[0] = true;
                        }
                    }
                });
            }
            // The analysis becomes the footer, so it renders below the question header.
            wrapper.addFooterView(analysisHolder);
        }

        // Set last, after the header and any footer have been added to the wrapper.
        holder.recyclerView.setAdapter(wrapper);
    }

    /**
     * Shared by every page and overwritten by each bindQuestion call.
     */
    private List<LocalMedia> selectedMedia;

    /**
     * A Picasso transformation that shrinks bitmaps wider than the screen down to the screen
     * width, keeping the aspect ratio.
     */
    private Transformation scaleTransformation = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            // Example: screen width 1080 gives twoThirdsWidth 720 and halfWidth 540.
            int targetWidth = new StatusBarHelper(activity).getScreenWidth();
            int twoThirdsWidth = (targetWidth / 3) * 2;
            int halfWidth = targetWidth / 2;
            if (source.getWidth() == 0) {
                return source;
            }

            // Bitmaps no wider than the screen are returned unchanged.
            if (source.getWidth() <= targetWidth) {
                return source;
            }
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();

            int desiredWidth = 0;
            // Every width reaching this point is above targetWidth, and so at least
            // twoThirdsWidth, which makes desiredWidth targetWidth. For example, a 2160x1440
            // bitmap on a 1080 screen has ratio 0.667 and becomes 1080x720.
            if (source.getWidth() >= twoThirdsWidth) {
                desiredWidth = targetWidth;
            } else if (source.getWidth() < twoThirdsWidth && source.getWidth() >= halfWidth) {
                desiredWidth = twoThirdsWidth;
            } else {
                desiredWidth = halfWidth;
            }
            int desiredHeight = (int) (desiredWidth * aspectRatio);
            // Guards against a zero-size scale when a very flat bitmap rounds its height down to
            // 0.
            if (desiredHeight == 0 || desiredWidth == 0) {
                return source;
            }
            Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            // Picasso expects the input to be recycled when a new bitmap is returned. It must not
            // be recycled when createScaledBitmap hands back the same object.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this string to tell this transformation apart in its cache keys.
            return "transformation desiredWidth";
        }
    };


    /**
     * Set by the add buttons and by each bind, so it reflects the most recent of those events
     * across all pages.
     */
    private boolean isImageMode = true;

    /**
     * 更新数据
     */
    public void updateData(List<TaskSubjectInfo> newData) {
        // Refills the list object given to the constructor in place.
        subjectList.clear();
        subjectList.addAll(newData);
        // Empty new data notifies the pager of the new count and returns.
        if (subjectList == null || subjectList.size() <= 0) {
            notifyDataSetChanged();
            return;
        } else {
            // Appends one freshly inflated page per item to pageViews. Views already in the list
            // are kept.
            for (int i = 0; i < subjectList.size(); i++) {
                View view = inflater.inflate(R.layout.viewpaper_kaoshi_test_xiaoti_item, null);
                pageViews.add(view);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 更新附件列表的显示与隐藏
     */
    public void updateAdjunctVisibility(List<LocalMedia> selectedMedia, boolean isImageMode, ImageView addImg, ImageView addDoc) {
        // With no attachments, both add buttons are offered.
        if (selectedMedia.size() == 0) {
            addImg.setVisibility(View.VISIBLE);
            addDoc.setVisibility(View.VISIBLE);
            return;
        }

        if (isImageMode) {
            // In image mode the add-image button stays available up to 2 images and hides at 3;
            // documents cannot be mixed in.
            if (selectedMedia.size() <= 2) {
                addImg.setVisibility(View.VISIBLE);
            } else {
                addImg.setVisibility(View.GONE);
            }
            addDoc.setVisibility(View.GONE);
        } else {
            addImg.setVisibility(View.GONE);
            // In document mode images are hidden, and the add-document button hides only when
            // exactly one document is attached.
            if (selectedMedia.size() == 1) {
                addDoc.setVisibility(View.GONE);
            } else {
                addDoc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 适配器的事件监听
     */
    public void setPaperActionListener(PaperActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every call into this listener in the adapter is guarded by a null check, so leaving it unset
     * simply drops the events.
     */
    public interface PaperActionListener {
        //选择添加图片(true)或文档(false)
        void onAddTypeSelected(boolean isImage);

        //移除了一个附件
        void onAdjunctRemoved(int position, boolean isImage);

        //附件点击
        void onAdjunctOpened(String path);

        //保存当前作答内容
        void onAnswerSaved(String remove);
    }
}

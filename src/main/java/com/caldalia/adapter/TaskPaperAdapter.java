/*
 * Drives a pager of question pages, each showing a parent question's HTML stem as a list header
 * and, for questions with content and sub-questions, an inner pager backed by a
 * TaskPaperNestedAdapter. setSubjects must run first: it inflates one view per question into
 * pageViews and a parallel childPagers list, and instantiateItem only binds and attaches those
 * prebuilt views. Nested adapters report back through SubjectListener or by posting numbered
 * messages to the handler from setHandler. Answers in pendingAnswers are written to local storage
 * by saveAnswers when an inner pager changes page or commitAnswers is called.
 */
package com.caldalia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.luck.picture.lib.entity.LocalMedia;
import com.caldalia.R;
import com.caldalia.been.TaskSubjectInfo;
import com.caldalia.customview.ChildViewPager;
import com.caldalia.customview.MyLinearLayoutManager;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.provider.LocalDao;
import com.caldalia.provider.SubjectRecord;
import com.caldalia.recycler.HeaderAndFooterWrapper;
import com.caldalia.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPaperAdapter extends PagerAdapter {

    private Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private SubjectListener subjectListener;

    /**
     * Given to each nested adapter when its page is bound, and read at call time by the nested
     * callbacks, which post messages 7, 9 and 10 to it; it has to be set before pages are bound
     * and before those callbacks fire.
     */
    private Handler handler;
    /**
     * Passed unchanged to each TaskPaperNestedAdapter.
     */
    private int mode = 0;
    //所有子页面
    private List<View> pageViews = new ArrayList<>();
    /**
     * notifyDataSetChanged sets this to the page count; getItemPosition then answers POSITION_NONE
     * until it reaches zero, so the pages the ViewPager holds are rebuilt, and afterwards falls
     * back to the default answer.
     */
    private int pendingRefreshCount = 0;//局部刷新
    /**
     * The adapter's own list: setSubjects clears and refills it rather than replacing the
     * reference.
     */
    private List<TaskSubjectInfo> subjects;

    //数据记录，key为题目id，value为选中的答案
    private Map<String,List<Integer>> selectedAnswers = new HashMap<>();
    /**
     * setPendingAnswers stores the caller's map itself, so the clear at the end of saveAnswers
     * empties that same map for the caller.
     */
    private Map<String,List<Integer>> pendingAnswers = new HashMap<>();

    /**
     * Indexed like subjects and pageViews; holds null at positions whose subject has no stem
     * content, which is how setupNestedAdapter and setChildCurrentItem skip those pages.
     */
    private List<ChildViewPager> childPagers;
    /**
     * Nested adapters of bound pages; setupNestedAdapter removes a page's previous adapter before
     * adding the new one, so rebinding a page does not grow the list.
     */
    private List<TaskPaperNestedAdapter> nestedAdapters;
    /**
     * The adapter created by the latest setupNestedAdapter call. commitAnswers and onPageSelected
     * clear the adapter of their own page instead.
     */
    private TaskPaperNestedAdapter nestedAdapter;
    //当前显示页面的子适配器
    private TaskPaperNestedAdapter primaryNestedAdapter;
    //是否可编辑
    private boolean editable;//修改状态
    /**
     * Forwarded to each nested adapter through setIntellectAnalysis when a page is bound;
     * setSubjects sets it before pages are rebuilt.
     */
    private boolean showAnswers;

    /**
     * Reset and counted again by every bindStemHeader call, so it holds the header count of the
     * page bound last.
     */
    private int headerCount = 0;

    //图片宽度超过屏幕宽度时按比例缩小
    private Transformation resizeTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            int targetWidth = new StatusBarHelper(activity).getScreenWidth();
            int twoThirdsWidth = targetWidth / 3 * 2;
            int halfWidth = targetWidth / 2;
            // Leaves zero-width bitmaps as they are, so the height-to-width ratio below is never
            // computed with a zero divisor.
            if (bitmap.getWidth() == 0) {
                return bitmap;
            }
            // Example: on a 1080-pixel-wide screen a 2160×1000 bitmap is wider than the screen,
            // its ratio is 1000/2160 ≈ 0.463, and it is scaled to 1080×500; bitmaps at most 1080
            // wide come back unchanged.
            if (bitmap.getWidth() <= targetWidth) {
                return bitmap;
            }
            double ratio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
            if (bitmap.getWidth() < twoThirdsWidth) {
                if (bitmap.getWidth() >= halfWidth) {
                    targetWidth = twoThirdsWidth;
                } else {
                    targetWidth = halfWidth;
                }
            }
            int targetHeight = (int) (targetWidth * ratio);
            // Bitmap.createScaledBitmap rejects sizes of zero, so a ratio that rounds the height
            // down to 0 keeps the original bitmap.
            if (targetHeight != 0 && targetWidth != 0) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
                // The source is recycled only when a new bitmap was made; if createScaledBitmap
                // hands back the same instance it must stay usable because it is the return value.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                return scaled;
            }
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell transformations apart in its cache key, so it has to
            // stay the same for the same resizing.
            return "transformation desiredWidth";
        }
    };

    //获取数据的原始map
    public Map<String, List<Integer>> getSelectedAnswers() {
        // Returns the live map, not a copy; nothing in this class adds entries, and
        // clearSelectedAnswers empties it.
        return selectedAnswers;
    }


    //设置待保存的答案
    public void setPendingAnswers(Map<String, List<Integer>> pendingAnswers) {
        this.pendingAnswers = pendingAnswers;
    }

    //更新对应nested的附件
    public void updateNestedMedia(List<LocalMedia> adjunctInfos, int res,
                                  boolean showDeleteAdjunctBtn, TaskPaperNestedAdapter nestedAdapter) {
        // Delegates straight to the given nested adapter; this adapter's own state is untouched.
        nestedAdapter.refreshAdjunctList(adjunctInfos, res, showDeleteAdjunctBtn);
    }

    //编辑状态
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    //是否能够编辑
    public boolean isEditable() {
        return editable;
    }


    //保存待提交的答案
    public void commitAnswers(int serverId) {
        //当有选中答案时才保存
        if (pendingAnswers.size() > 0) {
            // The parent question id is stored as each record's data2, and saveAnswers clears
            // pendingAnswers; then the shown page's nested adapter drops its answers, skipped when
            // that page has none.
            saveAnswers(pendingAnswers, serverId);
            if (primaryNestedAdapter != null) {
                primaryNestedAdapter.clearAnswers();
            }
        }
    }
    public void clearSelectedAnswers() {
        //清空该变量
        selectedAnswers.clear();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    //切换到对应的子试题
    public void setChildCurrentItem(int position, int postionChild) {
        // Positions whose subject has no stem content hold null and are skipped; position must
        // still be inside the list.
        if (childPagers.get(position) != null) {
            childPagers.get(position).setCurrentItem(postionChild);
        }

    }

    public TaskPaperAdapter(Activity activity, Context context, List<TaskSubjectInfo> subjects, int mode) {
        if (subjects != null) {
            this.subjects = subjects;
        } else {
            this.subjects = new ArrayList<>();
        }
        childPagers = new ArrayList<>();
        nestedAdapters = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.mode = mode;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts subjects, which setSubjects keeps the same size as pageViews and childPagers.
        return subjects.size();
    }

    //实例化，加载对应布局，绑定数据
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Views come from pageViews, built by setSubjects; the view is rebound on every
        // instantiation, so a page shown again gets a fresh header and nested adapter.
        View view = pageViews.get(position);
        bindItemView(view, position);
        container.addView(view, null);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that was instantiated for this item.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are represented by their own View, so identity matches the object instantiateItem
        // returned.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Looks up the inner pager of the page now shown; primaryNestedAdapter becomes null when
        // that page has no nested adapter, which makes commitAnswers skip its clear step.
        ChildViewPager pager = ((View) object).findViewById(R.id.child_nested_task);
        primaryNestedAdapter = pager != null && pager.getAdapter() instanceof TaskPaperNestedAdapter
                ? (TaskPaperNestedAdapter) pager.getAdapter() : null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: with 5 subjects the counter starts at 5; during this call the ViewPager asks
        // getItemPosition about each page it holds, and each answer of POSITION_NONE makes it
        // destroy and instantiate that page again.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    /**
     * View lookups for one page; a new holder is made on every bindItemView call and only lives
     * for that binding.
     */
    private class NestedHolder {
        RecyclerView recyclerView;
        View stemContainer;
        ImageView dragHandle;
        ChildViewPager childPager;
    }

    //当前子试题位置
    private int currentPosition = 0;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    //初始化数据
    private void bindItemView(View view, int position) {
        NestedHolder holder = new NestedHolder();
        TaskSubjectInfo subject = subjects.get(position);
        holder.stemContainer = view.findViewById(R.id.rl_nested_stem_father);
        holder.recyclerView = view.findViewById(R.id.rlv_nested_stem);
        holder.dragHandle = view.findViewById(R.id.iv_nested_drag);
        holder.childPager = view.findViewById(R.id.child_nested_task);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        //设置竖向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置不滑动
        manager.setScrollEnabled(false);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setNestedScrollingEnabled(false);


        //设置题干header
        bindStemHeader(subject, holder, new ArrayList<>(), position);

        //接口数据中的子试题列表
        List<TaskSubjectInfo> subInfos;
        // Only subjects with a son list get an inner pager; setupNestedAdapter further requires a
        // non-null childPagers slot, that is, stem content.
        if (subject.getSon() != null) {
            subInfos = subject.getSon();
            setupNestedAdapter(holder, subject, subInfos, position);
        }


    }

    /**
     * Page position to number of stem headers, written by bindStemHeader; every bind stores 1.
     */
    private Map<Integer, Integer> headerCountByPosition = new HashMap<>();

    private void setupNestedAdapter(NestedHolder holder, TaskSubjectInfo subject,
                                    List<TaskSubjectInfo> sons, int position) {
        // A null slot means the subject had no stem content when setSubjects ran, and no inner
        // adapter is attached.
        if (childPagers.get(position) != null) {
            // Drops the adapter this view's pager held from an earlier bind before the new one
            // replaces it.
            nestedAdapters.remove(holder.childPager.getAdapter());
            nestedAdapter = new TaskPaperNestedAdapter(activity, context,
                    mode, null, subject);
            holder.childPager.setAdapter(nestedAdapter);
            //这个handler传到nestedAdapter中通知更新
            nestedAdapter.setHandler(this.handler);
            nestedAdapter.setIntellectAnalysis(showAnswers);
            nestedAdapter.updateData(sons);
            //答题结果回调,Paper<--adapter<--nested
            nestedAdapter.setPaperActionListener(new TaskPaperNestedAdapter.PaperActionListener() {
                @Override
                public void onAnswerSaved(String result) {
                    //子类答题结果显示
                    if (subjectListener != null) {
                        // The nested adapter's answer result is passed on through onImageClick,
                        // the same callback used for image URLs.
                        subjectListener.onImageClick(result);
                    }
                }

                @Override
                public void onAddTypeSelected(boolean isCompleteSentence) {
                    // Message 7 carries 1 or 0 in arg1 for the sentence flag and this page's
                    // nested adapter in obj, so the handler can act on that page.
                    Message message = handler.obtainMessage();
                    message.what = 7;
                    message.arg1 = isCompleteSentence ? 1 : 0;
                    message.obj = holder.childPager.getAdapter();
                    handler.sendMessage(message);
                }

                @Override
                public void onAdjunctRemoved(int res, boolean isDeleteFromServer) {
                    Message message = handler.obtainMessage();
                    // Message 9: arg1 is the removed attachment's res, arg2 is 1 when it is to be
                    // deleted from the server too, and obj is this page's nested adapter, which
                    // can be handed back to updateNestedMedia.
                    message.what = 9;
                    message.arg1 = res;
                    message.arg2 = isDeleteFromServer ? 1 : 0;
                    message.obj = holder.childPager.getAdapter();
                    handler.sendMessage(message);
                }

                @Override
                public void onAdjunctOpened(String url) {
                    Message message = handler.obtainMessage();
                    // Message 10 carries only the attachment URL in obj.
                    message.what = 10;
                    message.obj = url;
                    handler.sendMessage(message);
                }
            });
            nestedAdapters.add(nestedAdapter);
            // Keeps every sub-question page alive, so none is destroyed and recreated while the
            // user swipes between them.
            holder.childPager.setOffscreenPageLimit(sons.size());

            // Cleared first because each rebind of the same view would otherwise stack another
            // listener.
            holder.childPager.clearOnPageChangeListeners();
            addPageChangeListener(holder.childPager, subject);

            //设置拖动
            bindDragHandle(holder, holder.dragHandle, holder.stemContainer);
        }
    }

    //设置数据
    public void setSubjects(List<TaskSubjectInfo> subjects, boolean showAnswers) {
        // Stored before notifyDataSetChanged, so pages rebuilt by it pass the new value to their
        // nested adapters.
        this.showAnswers = showAnswers;
        // Copies into the existing list instead of keeping the caller's list.
        this.subjects.clear();
        this.subjects.addAll(subjects);
        pageViews.clear();
        childPagers.clear();

        //初始化所有父题目
        for (int i = 0; i < this.subjects.size(); i++) {

            // Every question gets its own view up front; instantiateItem only reuses these.
            View view =inflater.inflate(R.layout.task_activity_paper_nested, null);
            // Adding null for a question without stem content keeps childPagers indexes aligned
            // with page positions.
            if (this.subjects.get(i).getSbjContent() == null){
                childPagers.add(null);
            }else {
                ChildViewPager childViewPager = view.findViewById(R.id.child_nested_task);
                childPagers.add(childViewPager);
            }

            pageViews.add(view);
        }
        //notifyDataSetChanged 会先调用:1 getCount() 2 getItemPosition()
        notifyDataSetChanged();
    }

    //初始化问题头部数据
    private void bindStemHeader(TaskSubjectInfo subject, NestedHolder holder, List<String> obeyList, int position) {
        //设置子适配器
        PaperOptionAdapter paperOptionAdapter = new PaperOptionAdapter(
                context, new ArrayList<>(),
                false, false);
        //设置选中的option
        paperOptionAdapter.setSelectedOptions(obeyList);
        //不显示答案
        paperOptionAdapter.setShowAnswer(false);

        // Reset, incremented once for the stem header and then recorded for this position, so each
        // page stores a count of 1.
        headerCount = 0;

        // The wrapper puts header views before the option adapter's rows; the option list is
        // empty, so the stem header is the only row.
        HeaderAndFooterWrapper<PaperOptionAdapter> wrapper =
                new HeaderAndFooterWrapper<>(paperOptionAdapter);

        //头部
        View headerStem = inflater.inflate(R.layout.paper_item_stem_text,
                (ViewGroup) holder.recyclerView.getParent(), false);
        TextView stemText = headerStem.findViewById(R.id.content_text);
        // Stem content is HTML; a null stem sets null text, which shows as empty.
        stemText.setText(subject.getSbjContent() != null ? Html.fromHtml(subject.getSbjContent()) : null);
        wrapper.addHeaderView(headerStem);
        headerCount++;
        //添加该页面头部数量
        headerCountByPosition.put(position, headerCount);

        holder.recyclerView.setAdapter(wrapper);
    }



    /**
     * Colours the first characters of the text, how many depending on the question type: 5 for
     * types 1, 2, 3, 17 and 18, 8 for type 4, 7 otherwise. Example: type 2 colours characters 0 to
     * 4. The text must be at least that long, since setSpan rejects an end past it.
     */
    private void highlightPrefix(int questionType, TextView textView) {
        int zhColon = 7;
        switch (questionType) {
            case 1:
            case 2:
            case 3:
            case 17:
            case 18:
                zhColon = 5;
                break;
            case 4:
                zhColon = 8;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow_c0)),
                0, zhColon, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets clickable spans respond to touches, and the highlight colour
        // shows on a touched span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(R.color.text_black_4a));
        textView.setText(builder);
    }

    //显示照片
    private void showPhotoDialog(String url) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        photoView.setBackgroundColor(0xff000000);
        //加载图片
        Picasso.get().load(url).into(photoView);
        dialog.setContentView(photoView);
        dialog.show();
        //点击图片关闭对话框
        photoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    private void addPageChangeListener(ChildViewPager childViewPager, TaskSubjectInfo info) {
        childViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            //回调告知当前在哪块
            @Override
            public void onPageSelected(int position) {
                //选择的子试题位置
                if (subjectListener != null) {
                    // Reports the sub-question at the new index; currentPosition set below is one
                    // field for all pages, so it reflects whichever inner pager changed page last.
                    subjectListener.onSubjectSelected(info.getSon().get(position), position);
                }
                //记录当前位置
                currentPosition = position;
                //子试题答案判断
                if (info == null) return;
                //答案记录
                if (pendingAnswers.size() > 0) {
                    // Answers pending when the user moves to another sub-question are saved with
                    // the parent question's id as data2, then that page's nested adapter clears
                    // its answers.
                    saveAnswers(pendingAnswers, info.getSbjId());
                    ((TaskPaperNestedAdapter) childViewPager.getAdapter()).clearAnswers();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //保存答案
    private void saveAnswers(Map<String, List<Integer>> answers, int serverId) {
        String answerId;
        List<Integer> answerOption;
        Map.Entry<String, List<Integer>> tmp = null;
        // Walks the whole map and keeps only the entry visited last; with one entry that is the
        // entry itself, and an empty map returns without writing.
        for (Map.Entry<String, List<Integer>> answer : answers.entrySet()) {
            tmp = answer;
        }
        if (tmp == null) {
            return;
        } else {
            answerId = tmp.getKey();
            answerOption = answers.get(tmp.getKey());
        }
        // The key is the sub-question id as text; a non-numeric key throws NumberFormatException.
        int mainServerId = Integer.valueOf(answerId);
        //答案排序，逗号分隔
        Collections.sort(answerOption, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        String ans = joinWithSeparator(answerOption, ",");

        SubjectRecord record = new SubjectRecord();
        record.serverId = mainServerId;
        record.data2 = serverId;
        record.answer = ans;
        // An empty selection is stored as "-1" rather than an empty string.
        if (TextUtils.isEmpty(ans)) {
            record.answer = "-1";
        }
        // Only a question already stored locally is updated; nothing is inserted, and the pending
        // map is cleared either way.
        if (LocalDao.hasQuestion(context, record.serverId)) {
            record.updateAnswer(context);
        }
        pendingAnswers.clear();
    }

    /**
     * Appends each item followed by the separator, then cuts off the final separator; the buffer
     * is pre-sized for one character per item plus the separator. Example: [1, 2, 3] with ","
     * gives "1,2,3".
     */
    public static String joinWithSeparator(List<Integer> items, String sep) {
        // Special case for an empty list
        if (items.isEmpty()) {
            return "";
        }
        int seplen = sep.length();
        StringBuffer buf = new StringBuffer(items.size() * (seplen + 1));
        for (int i = 0; i < items.size(); i++) {
            buf.append(String.valueOf(items.get(i)));
            buf.append(sep);
        }
        // Delete the last substring of 'sep'
        return buf.substring(0, buf.length() - seplen);
    }

    //设置题目图片可拖动
    private void bindDragHandle(NestedHolder holder, View dragHandle, View headView) {
        ViewGroup.LayoutParams headParams = headView.getLayoutParams();
        //获取一个可用的视图高度数值
        headView.measure(0, 0);

        //题目图片高度超过屏幕4分1时，默认4分1
        if (headView.getMeasuredHeight() > getScreenHeight() / 4) {
            // measure(0, 0) gives the stem's natural height, capped at a quarter of the screen;
            // example: on a 2000-pixel-high screen a 700-pixel stem starts at 500.
            headParams.height = getScreenHeight() / 4;
        } else {
            //没有超过，默认为题目图片高度
            headParams.height = headView.getMeasuredHeight();
        }
        //设置高度
        headView.setLayoutParams(headParams);

        // The handle consumes all its touches and resizes the stem area by the finger's vertical
        // movement since the previous event.
        dragHandle.setOnTouchListener(new View.OnTouchListener() {
            int pullY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Falls through to ACTION_MOVE with deltaY 0, so a touch down only
                        // re-applies the bounds to the current height.
                        pullY = (int) event.getRawY();
                        //按下后继续执行移动的处理
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = (int) event.getRawY() - pullY;
                        int minHeight = dragHandle.getHeight();
                        int curHeight = headView.getHeight();
                        ViewGroup.LayoutParams params = headView.getLayoutParams();
                        params.height = curHeight + deltaY;
                        //测量题的高度=全屏高度-上拉高度
                        int maxHeight = Math.max(minHeight, pageViews.get(0).getHeight() - minHeight);
                        //题目图片可以展开到容器的最大高度
                        maxHeight = Math.min(holder.recyclerView.getHeight(), maxHeight);
                        //图片最小不能比拖动条的高度小
                        if (maxHeight < minHeight) {
                            maxHeight = minHeight;
                        }
                        if (params.height < minHeight) {
                            params.height = minHeight;
                        } else if (params.height > maxHeight) {
                            params.height = maxHeight;
                        }
                        headView.setLayoutParams(params);
                        view.postInvalidate();
                        // Moving the reference point makes the next event apply only the new
                        // distance.
                        pullY = (int) event.getRawY();
                        // Keeps parent views such as the pagers from taking the drag as a swipe;
                        // released again on ACTION_UP.
                        dragHandle.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        dragHandle.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    //获取屏幕高度
    public int getScreenHeight() {
        // Returns 0 without an activity, otherwise the default display's height in pixels, which
        // bindDragHandle divides by 4.
        if (activity == null) {
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        return dm.heightPixels;
    }

    public void setSubjectListener(SubjectListener listener) {
        this.subjectListener = listener;
    }

    /**
     * onSubjectSelected fires when an inner pager selects a sub-question; onImageClick also
     * receives the nested adapter's answer result string.
     */
    public interface SubjectListener {
        void onSubjectSelected(TaskSubjectInfo subject, int i);

        void onImageClick(String url);
    }
}

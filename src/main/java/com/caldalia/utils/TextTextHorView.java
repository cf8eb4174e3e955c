/*
 * Builds a horizontal row from XML attributes: a title, a content text, an edit field, an icon and
 * a right-hand text. Typing in the edit field turns the icon into a cross that clears the field
 * when tapped, and an empty field hides the icon. showEditText and showEditHint switch the row
 * between showing the content text and the edit field. The public setters and getters act on the
 * child views created by the attribute constructor.
 */
package com.caldalia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldalia.R;

/**
 * The children are added in a fixed order (title, content, edit, icon, right), and that order sets
 * their left-to-right positions.
 */
public class TextTextHorView extends LinearLayout {


  private TextView titleView;
  private EditText editView;
  private ImageView editIcon;
  private TextView contentView;
  private TextView rightView;
  private LayoutParams titleParams;
  private LayoutParams editParams;
  private LayoutParams iconParams;
  private LayoutParams contentParams;
  private LayoutParams rightParams;


  /**
   * The icon resource shown until the text watcher swaps in the cross drawable.
   */
  private int iconResId = R.mipmap.order_edit_ic;
  private String titleText;
  private int titleColor;
  /**
   * The size fields and visibility flags are all replaced by attribute values in the two-argument
   * constructor.
   */
  private float titleSize = 2.1311656E09F;
  private int titleMinEms;
  private String contentText;
  private int contentColor = 0xFF242323;
  private float contentSize = 2.1311656E09F;
  private String rightText;
  private int rightColor = 0xFF242323;
  private float rightSize = 2.1311656E09F;
  private Boolean rightVisible = false;
  private Boolean iconVisible = false;
  private Boolean contentVisible = true;
  private String editText;
  private float editSize = 2.1311656E09F;
  private int editColor;
  private Boolean editVisible = false;

  /**
   * The padding is applied above and below every child, and to the title's right side as well.
   */
  private int padding;

  /**
   * This constructor creates no children, so the view fields stay null. The null checks in the
   * setters then make those calls do nothing.
   */
  public TextTextHorView(@NonNull Context context) {
    super(context);
  }

  public TextTextHorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.TextTextHorView);
    // Attributes are read by index in the styleable. A missing icon keeps the default, a missing
    // min ems gives 4, and missing sizes give 0.
    iconResId = typedArray.getResourceId(13, iconResId);
    titleText = typedArray.getString(12);
    titleColor = typedArray.getColor(8,
        getResources().getColor(R.color.course_gray_text_a8a5_color));
    titleSize = typedArray.getDimension(11, 0);
    titleMinEms = typedArray.getInteger(9, 4);
    padding = (int) typedArray.getDimension(10, 0);

    contentText = typedArray.getString(2);
    contentColor = typedArray.getColor(0,
        getResources().getColor(R.color.text_gray_2));
    contentSize = typedArray.getDimension(1, 0);

    rightText = typedArray.getString(17);
    rightColor = typedArray.getColor(15,
        getResources().getColor(R.color.text_gray_2));
    rightSize = typedArray.getDimension(16, 0);
    rightVisible = typedArray.getBoolean(18, false);
    iconVisible = typedArray.getBoolean(14, false);

    contentVisible =
        typedArray.getBoolean(3, true);

    editText = typedArray.getString(6);
    editSize = typedArray.getDimension(5,
        getResources().getDimension(R.dimen.text_size_big));
    editColor = typedArray.getColor(4,
        getResources().getColor(R.color.text_gray_2));
    editVisible =
        typedArray.getBoolean(7, false);

    titleView = new TextView(context);
    titleView.setId(R.id.tvTip);
    titleView.setText(titleText);
    titleView.setTextColor(titleColor);
    // getDimension returns pixels, so the sizes are applied with COMPLEX_UNIT_PX to avoid scaling
    // them again.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setPadding(0, padding, padding, padding);
    titleView.setMinEms(titleMinEms);
    titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    addView(titleView, titleParams);

    contentView = new TextView(context);
    contentView.setId(R.id.tvContent);
    contentView.setText(contentText);
    contentView.setTextColor(contentColor);
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
    contentView.setGravity(Gravity.CENTER_VERTICAL);
    contentView.setPadding(0, padding, 0, padding);
    contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    // The content and edit views both have weight 1, so they split the leftover width equally
    // whenever both take up space.
    contentParams.weight = 1;

    addView(contentView, contentParams);

    editView = new EditText(context);
    editView.setId(R.id.editContent);
    editView.setText(editText);
    editView.setTextColor(editColor);
    editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editSize);
    editView.setGravity(Gravity.CENTER_VERTICAL);
    editView.setPadding(0, padding, 0, padding);
    editView.setBackground(null);
    editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    editParams.weight = 1;
    addView(editView, editParams);

    editIcon = new ImageView(context);
    editIcon.setId(R.id.ivEdit);
    editIcon.setImageResource(iconResId);
    editIcon.setPadding(0, padding, 0, padding);
    iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    addView(editIcon, iconParams);

    rightView = new TextView(context);
    rightView.setId(R.id.tvContentRight);
    rightView.setText(rightText);
    rightView.setTextColor(rightColor);
    rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
    rightView.setGravity(Gravity.CENTER_VERTICAL);
    rightView.setPadding(0, padding, 0, padding);
    rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    addView(rightView, rightParams);

    // The right text and the icon use GONE and free their space. The content and edit views use
    // INVISIBLE and keep their weighted share.
    if (rightVisible) {
      rightView.setVisibility(VISIBLE);
    } else {
      rightView.setVisibility(GONE);
    }

    if (iconVisible) {
      editIcon.setVisibility(VISIBLE);
    } else {
      editIcon.setVisibility(GONE);
    }

    if (contentVisible) {
      contentView.setVisibility(VISIBLE);
    } else {
      contentView.setVisibility(INVISIBLE);
    }

    if (editVisible) {
      editView.setVisibility(VISIBLE);
    } else {
      editView.setVisibility(INVISIBLE);
    }
    typedArray.recycle();
    // This must run after the children exist because the listeners reference editView and
    // editIcon.
    initListeners();
  }

  private void initListeners() {
    editView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole current text. Typing "a" shows the cross, and deleting back to "" hides
        // the icon. The original icon resource is not restored.
        String editStr = editView.getText().toString();
        if (editStr.isEmpty()) {
          setIvEditVisible(false);
        } else {
          setIconState(true, R.drawable.common_cross_ic);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    editIcon.setOnClickListener(this::onIconClick);
  }

  private void onIconClick(View v) {
    // Clearing the field fires the text watcher, which then hides the icon.
    if (editView.getVisibility() == VISIBLE) {
      editView.setText("");
    }
  }

  public void setText(String text) {
    if (contentView != null) {
      contentView.setText(text);
    }
  }

  public void setContentText(String text) {
    if (contentView != null) {
      contentView.setText(text);
    }
  }

  public void setIconState(boolean visible, @DrawableRes int iconResId) {
    if (editIcon != null) {
      editIcon.setVisibility(visible ? VISIBLE : GONE);
      editIcon.setImageResource(iconResId);
    }
  }

  public void setIvEditVisible(boolean visible) {
    if (editIcon != null) {
      editIcon.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public void setTvContentRightText(String text) {
    if (rightView != null) {
      rightView.setText(text);
    }
  }

  /**
   * setTextSize(float) uses sp units here, unlike the pixel sizes set from attributes.
   */
  public void setRightTextStyle(float textSize, int textColor) {
    if (rightView != null) {
      rightView.setTextSize(textSize);
      rightView.setTextColor(textColor);
    }
  }

  public void showEditText(boolean isShow, String str) {
    // Showing the edit field hides both the content and right texts. Hiding it brings back only
    // the content text and leaves the right text as it was.
    if (isShow) {
      editView.setVisibility(VISIBLE);
      contentView.setVisibility(GONE);
      rightView.setVisibility(GONE);
    } else {
      editView.setVisibility(GONE);
      contentView.setVisibility(VISIBLE);
    }
    // The text is set in both branches, so the edit field's content changes even when it is
    // hidden.
    editView.setText(str);
  }

  public void showEditHint(boolean isShow, String hint) {
    if (isShow) {
      editView.setVisibility(VISIBLE);
      contentView.setVisibility(GONE);
      rightView.setVisibility(GONE);
    } else {
      editView.setVisibility(GONE);
      contentView.setVisibility(VISIBLE);
    }
    // The hint is set in both branches, just as showEditText always sets the text.
    editView.setHint(hint);
  }

  /**
   * Returns the live child, so changes made by the caller show up directly in the row.
   */
  public EditText getEditContent() {
    return editView;
  }

  public ImageView getIvEdit() {
    return editIcon;
  }

  public TextView getTvContent() {
    return contentView;
  }
}

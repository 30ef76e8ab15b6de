/*
 * Compound row view for entering a skill: it inflates a layout holding a name field, an
 * introduction field and an optional label icon into itself, and offers checks for whether either
 * field is blank after trimming. The icon comes from the labelIcon styled attribute and is hidden
 * when no attribute set or no drawable is supplied.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvero.easyworld.R;

public class SkillItemView extends LinearLayout {


  private EditText mName;
  private EditText mIntroduction;

  /**
   * Created from code without attributes, so the label icon is always hidden.
   */
  public SkillItemView(Context context) {
    super(context);
    init(null, 0, 0);
  }

  public SkillItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0, 0);
  }

  public SkillItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle, 0);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public SkillItemView(Context context, AttributeSet attrs, int defStyle,
      int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init(attrs, defStyle, defStyleRes);
  }


  /**
   * Every constructor ends here; inflating with attachToRoot true makes this LinearLayout the
   * parent of the layout's root, so the findViewById calls below search the inflated children.
   */
  private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
    // Load attributes
    final Context context = getContext();

    LayoutInflater.from(context).inflate(R.layout.skill_item,
        this, true);

     mName = findViewById(R.id.et_name);
     mIntroduction = findViewById(R.id.et_introduction);

    ImageView icon = findViewById(R.id.iv_label);

    if (attrs != null) {
      final TypedArray a = context.obtainStyledAttributes(
          attrs, R.styleable.SkillItemView, defStyle, defStyleRes);
      // first attribute of the SkillItemView styleable: the label icon
      Drawable drawable = a.getDrawable(R.styleable.SkillItemView_labelIcon);
      // Recycled right after the drawable is read, since a TypedArray must not be used after
      // recycle.
      a.recycle();
      if(drawable == null){
        icon.setVisibility(GONE);
      } else {
        icon.setImageDrawable(drawable);
      }
    } else {
      icon.setVisibility(GONE);
    }

  }

  private boolean isReAdded;

  /**
   * Whitespace-only names count as empty, e.g. "  " trims to "" and returns true.
   */
  public boolean isEmpty() {
    String userName = mName.getText().toString().trim();
    return TextUtils.isEmpty(userName);
  }

  /**
   * Same trimmed blank check, applied to the introduction field.
   */
  public boolean introIsEmpty() {
    String intro = mIntroduction.getText().toString().trim();
    return TextUtils.isEmpty(intro);
  }

  public EditText getmName() {
    return mName;
  }

  /**
   * Replaces the field that isEmpty and getmName use; the given EditText is not added to this
   * layout.
   */
  public void setmName(EditText mName) {
    this.mName = mName;
  }

  public EditText getmIntroduction() {
    return mIntroduction;
  }

  public void setmIntroduction(EditText mIntroduction) {
    this.mIntroduction = mIntroduction;
  }

}

/*
 * A frame layout base whose three constructors all route into init. init calls the subclass's
 * initView only outside the layout editor. Child lookup goes through ViewUtils on this view, and
 * the hosting activity comes from AppUtil via the context.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewUtils;

public abstract class BaseFrameLayout2 extends FrameLayout {
  public BaseFrameLayout2(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BaseFrameLayout2(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public BaseFrameLayout2(
      Context context,
      AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  public <V extends View> V findView(int viewId) {
    return ViewUtils.findChildView(this, viewId);
  }

  /**
   * The hosting activity, resolved from the context (an unchecked cast: the host must be a BaseActivity).
   */
  public BaseActivity getTActivity() {
    return AppUtil.getActivity(getContext());
  }

  /**
   * isInEditMode keeps design-time previews from running the subclass setup. Because this runs
   * inside the constructor, subclass field initializers run afterwards and overwrite any such
   * field assigned in initView.
   */
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    if (!isInEditMode()) {
      initView(context, attrs, defStyle);
    }
  }

  protected abstract void initView(Context context, AttributeSet attrs, int defStyle);
}

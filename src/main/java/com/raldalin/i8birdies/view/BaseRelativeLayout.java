/*
 * A relative layout base that serves as its own ViewHelperProvider view. It finds children through
 * ViewUtils and the activity through AppUtil from its context. All three constructors call init,
 * which skips the subclass's initView in the layout editor.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvoza.framework.view.ViewHelperProvider;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewUtils;

public abstract class BaseRelativeLayout extends RelativeLayout implements ViewHelperProvider {
  public BaseRelativeLayout(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BaseRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  public <V extends View> V findView(int viewId) {
    return ViewUtils.findChildView(this, viewId);
  }

  /**
   * Resolved from the context, not from the view helper.
   */
  public BaseActivity getTActivity() {
    return AppUtil.getActivity(getContext());
  }

  /**
   * Runs inside the constructor, before any subclass field initializers, so initView cannot rely
   * on values those initializers set.
   */
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    if (!isInEditMode()) {
      initView(context, attrs, defStyle);
    }
  }

  @Override
  public View getView() {
    return this;
  }

  protected abstract void initView(Context context, AttributeSet attrs, int defStyle);
}

/*
 * A linear layout base that acts as its own ViewHelperProvider view. Each constructor passes its
 * arguments to init, which runs the subclass's initView only when not in the layout editor. Child
 * lookup and the activity both come from the interface's view helper.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvoza.framework.view.ViewHelperProvider;
import com.raldalin.i8birdies.activity.BaseActivity;

public abstract class BaseLinearLayout extends LinearLayout implements ViewHelperProvider {
  public BaseLinearLayout(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BaseLinearLayout(Context context, AttributeSet set) {
    super(context, set);
    init(context, set, 0);
  }

  public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  @Override
  public View getView() {
    return this;
  }

  public <V extends View> V findView2(int viewId) {
    return getIViewHelper().findView(viewId);
  }

  /**
   * Another name for the same helper lookup as findView2.
   */
  public <V extends View> V findChildView(int viewId) {
    return findView2(viewId);
  }

  public BaseActivity getTActivity() {
    return getIViewHelper().getActivity();
  }

  /**
   * Called from every constructor, so initView runs before subclass field initializers; a field
   * initialized at its declaration is reassigned after initView sets it.
   */
  protected void init(Context context, AttributeSet setAttr, int defStyle) {
    if (!isInEditMode()) {
      initView(context, setAttr, defStyle);
    }
  }

  protected abstract void initView(Context context, AttributeSet setAttr, int defStyle);
}

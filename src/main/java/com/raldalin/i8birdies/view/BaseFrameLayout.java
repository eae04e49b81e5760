/*
 * A frame layout base that returns itself as the ViewHelperProvider view. It finds children and
 * the activity through the helper that interface supplies, and finds a child of another view
 * through ViewUtils.
 */
package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.selvoza.framework.view.ViewHelperProvider;

import app.util.ViewUtils;

public abstract class BaseFrameLayout extends FrameLayout implements ViewHelperProvider {
  protected BaseFrameLayout() {
    super(null);
  }

  @Override
  public View getView() {
    return this;
  }

  public <V extends View> V findView(int viewId) {
    return getIViewHelper().findView(viewId);
  }

  public <V extends View> V findViewIn(View view, int viewId) {
    return ViewUtils.findChildView(view, viewId);
  }

  public Activity getTActivity() {
    return getIViewHelper().getActivity();
  }
}

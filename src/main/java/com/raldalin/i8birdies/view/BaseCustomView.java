package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A BaseView that may also build itself in onInitView, with its child finders under the names
 * these views call and the activity it is shown in.
 */
public abstract class BaseCustomView extends BaseView {

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInitView(context, attrs, defStyle);
    }

    protected void onInitView(Context context, AttributeSet attrs, int defStyle) {
    }

    public <V extends View> V findById(int viewId) {
        return findView(viewId);
    }

    public <V extends View> V findSubview(int viewId) {
        return findView(viewId);
    }

    public <V extends View> V findChild(int viewId) {
        return findView(viewId);
    }

    public Activity getTActivity() {
        return getIViewHelper().getActivity();
    }
}

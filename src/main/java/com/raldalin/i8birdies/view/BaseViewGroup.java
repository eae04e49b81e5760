package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.framework.view.ViewHelperProvider;

/**
 * A custom view whose children are stacked (a frame), built once at construction in its init
 * hook, finding its children through the view helper.
 */
public abstract class BaseViewGroup extends FrameLayout implements ViewHelperProvider {

    public BaseViewGroup(Context context) {
        this(context, null);
    }

    public BaseViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public View getView() {
        return this;
    }

    /** The activity hosting this view. */
    public BaseActivity getTActivity() {
        return getIViewHelper().getActivity();
    }

    public <V extends View> V findView(int viewId) {
        return getIViewHelper().findView(viewId);
    }
}

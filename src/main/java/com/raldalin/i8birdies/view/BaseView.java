package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.framework.view.ViewHelperProvider;

/**
 * A custom view built once at construction in its init hook (each view overrides the one it
 * needs: initViews, initView, init or initialize, called in that order), finding its children
 * through the view helper.
 */
public abstract class BaseView extends LinearLayout implements ViewHelperProvider {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
        initView(context, attrs, defStyle);
        init(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
    }

    protected void initView(Context context, AttributeSet attrs, int defStyle) {
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
    }

    protected void initialize(Context context, AttributeSet attrs, int defStyle) {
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

    public <V extends View> V findChildView(int viewId) {
        return findView(viewId);
    }
}

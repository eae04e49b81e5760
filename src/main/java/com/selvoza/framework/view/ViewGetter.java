package com.selvoza.framework.view;

import android.view.View;

/** Gives the view it stands for, typed. */
public interface ViewGetter<T extends View> {

    T getView();
}

/*
 * Base for holders that build their own view in the constructor and tag it with themselves, so
 * getViewHolder can climb from any view inside it back to the holder. findView and getTActivity go
 * through the IViewHelper from getIViewHelper, which works on convertView through getView.
 */
package com.selvoza.framework.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.util.ViewUtils;

public abstract class BaseViewHolder implements ViewHelperProvider {

    public final View convertView;
    public final Context context;

    public BaseViewHolder(Context context) {
        this.context = context;
        // createView runs inside this constructor, before any subclass field initializer, so it
        // must not read subclass fields.
        convertView = createView(context);
        // The tag is what getViewHolder searches for when starting from a descendant view.
        convertView.setTag(this);
    }

    /**
     * 获取 View 对应的 ViewHolder
     */
    public static <H extends BaseViewHolder> H getViewHolder(View convertView) {
        // The cast to H is unchecked, so asking for the wrong holder type fails with
        // ClassCastException at the caller's assignment, not here.
        H holder = (H) ViewUtils.findTaggedAncestor(convertView, BaseViewHolder.class);
        if (holder != null) {
            return holder;
        }

        // A view with no tagged holder above it is an error here, never a null result.
        throw new RuntimeException(" getViewHolder == null");
    }

    protected abstract View createView(Context context);

    public <T extends View> T findView(int id) {
        IViewHelper viewHelper = getIViewHelper();
        return viewHelper.findView(id);
    }

    public Activity getTActivity() {
        IViewHelper viewHelper = getIViewHelper();
        return viewHelper.getActivity();
    }

    @Override
    public View getView() {
        return convertView;
    }
}

/*
 * Shows a title bar built from an inflated layout with background, divider, title, subtitle,
 * content, and left, right and inner item views. setStyle picks a background resource, a back icon
 * and a text color, and applies the color to every TextView under the bar. setTitleBarItems binds
 * TitlebarItem objects to views by id, stores each item as the view's tag and routes clicks
 * through onClick to the listener's onItemClick2. After a title, subtitle or item change,
 * adjustTitleMargins is posted so it runs after layout. It then pushes the content view inward
 * when the title overlaps a side view.
 */
package com.raldalin.i8birdies.view.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import app.util.ClickCallback;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

import java.util.List;

public class TitleBarView extends FrameLayout implements View.OnClickListener {

    /**
     * Extends the search bar listener so one object can serve both. This class itself calls only
     * onItemClick2.
     */
    public interface OnTitleBarListener extends SearchBarView.OnSearchBarListener {

        public abstract void onItemClick2(TitlebarItem item);
    }

    /**
     * Back icon with bounds already set. setStyle assigns it and setTitleBarItems attaches it, so
     * a style must be applied before items are set; init does this.
     */
    private Drawable itemDrawable;

    /**
     * Null until init runs, so the first setStyle call never takes the early return.
     */
    private TitlebarStyle style;

    private TextView subTitleView;

    private TextView titleView;

    private OnTitleBarListener listener;

    public TitleBarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Ids that are missing or not VISIBLE are skipped; the views found keep the order of the
     * arguments.
     */
    private List<View> findVisibleViews(int... viewIds) {
        List<View> visibleViews = Lists.newArrayList();
        for (int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                visibleViews.add(view);
            }
        }
        return visibleViews;
    }

    /**
     * Returns null when no id resolves to a visible view.
     */
    private View findFirstVisibleView(int... viewIds) {
        for (int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    private void init(Context context) {
        inflate(context, ResourceIds3.titleBarLayout, this);
        titleView = (TextView) findViewById(ResourceIds2.titleViewId);
        subTitleView = (TextView) findViewById(ResourceIds2.subTitleViewId);

        setStyle(TitlebarStyle.BLUE);
    }

    /**
     * Returns false when either view or either visible rectangle is null.
     */
    private boolean overlaps(View view1, View view2) {
        if (view1 != null && view2 != null) {
            Rect view1VisibleRect = ViewUtils.getVisibleRect(view1);
            Rect view2VisibleRect = ViewUtils.getVisibleRect(view2);
            if (view1VisibleRect != null && view2VisibleRect != null) {
                return view1VisibleRect.intersect(view2VisibleRect);
            }
        }
        return false;
    }

    /**
     * Only WHITE and WHITE_SMALL_TITLE count as light; BLUE, null and any other style give false.
     */
    public static Boolean styleIsLight(TitlebarStyle style) {
        if (style != null) {
            switch (style) {
                case BLUE:
                    break;
                case WHITE:
                case WHITE_SMALL_TITLE:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Run through post, so the visible rectangles reflect the finished layout.
     */
    private void adjustTitleMargins() {
        View view = findFirstVisibleView(ResourceIds2.titleViewId);
        if (view == null) {
            return;
        }

        View titleView = findViewById(ResourceIds2.titleViewId);
        View leftView = findFirstVisibleView(ResourceIds2.leftViewId);
        View rightView = findFirstVisibleView(ResourceIds2.rightViewId);
        boolean overlapsLeftSide = overlaps(titleView, leftView);
        boolean overlapsRightSide = overlaps(titleView, rightView);

        // Margins change only on overlap and are not reset otherwise. For example, a left view
        // ending at 120, a content right edge of 1080 and a right view starting at 960 give
        // margins of 120 and 120.
        if (overlapsLeftSide || overlapsRightSide) {
            View contentView = findViewById(ResourceIds2.contentViewId);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            lp.leftMargin = leftView == null ? 0 : ViewUtils.getVisibleRect(leftView).right;
            lp.rightMargin = rightView == null ? 0
                    : ViewUtils.getVisibleRect(contentView).right
                            - ViewUtils.getVisibleRect(rightView).left;
            contentView.setLayoutParams(lp);
        }
    }

    public TextView findTextView(int viewId) {
        return (TextView) findViewById(viewId);
    }

    public Boolean isLight() {
        return styleIsLight(style);
    }

    public void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag comes from setTitleBarItems. A clicked view with no tag passes null.
            listener.onItemClick2((TitlebarItem) view.getTag());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors the background child rather than the frame itself.
        findViewById(ResourceIds2.backgroundViewId).setBackgroundColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only visible inner, left and right views change. Hidden ones keep their state, and the
        // frame's own enabled flag is left untouched.
        List<View> allChildrenViews = findVisibleViews(
                ResourceIds2.innerViewId,
                ResourceIds2.leftViewId,
                ResourceIds2.rightViewId);
        if (!CollectionUtils.isEmpty(allChildrenViews)) {
            for (View view : allChildrenViews) {
                view.setEnabled(enabled);
            }
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setStyle(TitlebarStyle style) {
        if (this.style == style) {
            return;
        }

        this.style = style;
        int titleColor = -1;
        int drawable = -1;
        int back = -1;
        // The value held in titleColor is used as the background resource, and the color from
        // drawable becomes the text color.
        switch (style) {
            case BLUE:
                titleColor = R.color.colorBlue;
                back = ResourceIds.blueBackIcon;
                drawable = R.color.colorLight;
                break;
            case WHITE:
                titleColor = R.color.colorLight;
                back = ResourceIds.whiteBackIcon;
                drawable = R.color.colorDark;
                break;
            case WHITE_SMALL_TITLE:
                drawable = R.color.colorDark;
                back = ResourceIds.whiteBackIcon;
                titleColor = R.color.colorLight;
                break;
            default:
                break;
        }
        Resources resources = getContext().getResources();
        itemDrawable = resources.getDrawable(back);
        // Bounds are required because setCompoundDrawables draws using the drawable's bounds.
        itemDrawable.setBounds(0, 0,
                itemDrawable.getMinimumWidth(), itemDrawable.getMinimumHeight());
        int titleColorValue = resources.getColor(drawable);
        findViewById(ResourceIds2.backgroundViewId).setBackgroundResource(titleColor);
        findViewById(ResourceIds2.dividerViewId).setVisibility(View.GONE);

        // Every TextView under the bar is recolored, including those of items set earlier. Items
        // applied later can override this through textColorResId.
        ViewUtils.forEachView(this, TextView.class, new ClickCallback<TextView>() {
            public void accept(TextView view) {
                view.setTextColor(titleColorValue);
            }
        });
    }

    public void setSubTitle(CharSequence subTitle) {
        if (subTitle != null) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(View.VISIBLE);
            // Posted so that the margins are measured after the new text is laid out.
            subTitleView.post(() -> TitleBarView.this.adjustTitleMargins());
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            // These size, color and typeface settings stay on the title if the style changes
            // later.
            if (style == TitlebarStyle.WHITE_SMALL_TITLE) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
                titleView.setTextColor(getContext().getResources().getColor(R.color.colorBlue));
                titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
            titleView.post(() -> TitleBarView.this.adjustTitleMargins());
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setTitleBarItems(TitlebarItem... items) {
        if (items == null) {
            return;
        }

        // Each item's content comes from its text resource first, then its icon resource, then a
        // TitleBarButton drawable. A view that is not a TextView still gets the tag, visibility
        // and click handling.
        for (TitlebarItem item : items) {
            View target = findViewById(item.viewId);
            if (target instanceof TextView) {
                TextView textView = (TextView) target;
                // Clears any icon left from an earlier item on the same view.
                textView.setCompoundDrawables(null, null, null, null);
                if (item.textResId != 0) {
                    textView.setText(item.textResId);
                    if (item.textColorResId != 0) {
                        textView.setTextColor(getResources().getColorStateList(item.textColorResId));
                    }
                    // The drawableItem gets the back icon. In WHITE style its text is also
                    // cleared, so only the icon shows.
                    if (TitlebarItem.drawableItem.equals(item)) {
                        textView.setCompoundDrawables(itemDrawable, null, null, null);
                        if (style == TitlebarStyle.WHITE) {
                            textView.setText("");
                        }
                    }
                } else if (item.iconResId != 0) {
                    textView.setText(AppUtil.createIconSpan(getContext(), item.iconResId));
                } else if (item instanceof TitleBarButton && ((TitleBarButton) item).drawable != null) {
                    Drawable drawable = ((TitleBarButton) item).drawable;
                    // Intrinsic size here, while the back icon uses its minimum size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    textView.setText("");
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            target.setTag(item);
            target.setVisibility(View.VISIBLE);
            target.setOnClickListener(this);
        }
        // One margin adjustment is posted for the whole batch of items.
        post(() -> TitleBarView.this.adjustTitleMargins());
    }
}

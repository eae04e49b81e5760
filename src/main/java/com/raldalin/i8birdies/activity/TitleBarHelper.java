/*
 * Builds the bar area above a screen's or fragment's content. Title, items, style, subtitle, left
 * text and button ids are stored by the setters. The first wrapContent then builds a
 * RelativeLayout holding a title bar only if a title or items were set, plus a search bar only if
 * enableSearch ran before. The content is placed below the lowest bar. hideBars and onBack switch
 * between the title bar and the expanded search bar, moving the status bar padding to whichever is
 * on top. Methods that touch titleBar directly need a wrap that built it.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import titlebar.TitlebarItem;

import app.util.ThreadUtils;
import app.util.ViewUtils;

class TitleBarHelper {
    private TitleBarView.OnTitleBarListener titleBarListener;
    private TitlebarItem[] titleItems;
    private TitleBarView titleBar;
    private SearchBarView searchBar;
    private RelativeLayout container;
    private WithTitlebar.TitlebarStyle style;

    private String searchText;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence leftText;
    /**
     * Stored as a pair, left first and right second, to be applied when the bar is built.
     */
    private int[] buttonIds;
    private Activity activity;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * create containerView,then add titlebar and contentView
     * */
    public View wrapContent(View contentView) {
        // The container and bars are built once; later calls reuse them and add another content
        // view to the same container.
        if (container == null) {
            // init container with titlebar and searchbar
            container = new RelativeLayout(activity);

            // Without a title or items, no title bar is created and the content sits at the top,
            // or below the search bar.
            if (titleItems != null || title != null) {
                titleBar = new TitleBarView(activity);
                if (style != null) {
                    titleBar.setStyle(style);
                }
                // fixed id, looked up by ImmersiveHelper
                titleBar.setId(2147483646);
                titleBar.setTitleBarItems(titleItems);
                titleBar.setTitle(title);
                titleBar.setSubTitle(subTitle);
                titleBar.setOnTitleBarListener(titleBarListener);
                // Routed through the setters, so values stored before the bar existed now reach
                // its views.
                if (leftText != null) {
                    setLeftText(leftText);
                }
                if (buttonIds != null) {
                    setButtonIds(buttonIds[0], buttonIds[1]);
                }

                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Index 0 keeps the title bar first in drawing order.
                container.addView(titleBar, 0, titleParams);
            }

            if (searchBar != null) {
                searchBar.setOnSearchBarListener(titleBarListener);

                RelativeLayout.LayoutParams searchBarParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                if (titleBar != null) {// place search bar below titlebar
                    searchBarParams.addRule(RelativeLayout.BELOW, titleBar.getId());
                }

                searchBar.attachTo(container, searchBarParams);

                // With no title bar, the search bar is the screen's main bar and opens by itself
                // after 300 ms. expandKeepCursor is used when search text is present, expand when
                // it is empty.
                if (titleBar == null) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Strings.isNullOrEmpty(searchText)) {
                                searchBar.expand();
                            } else {
                                searchBar.expandKeepCursor();
                            }
                        }
                    }, 300L);
                }
            }
        }

        // add contentView
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The search bar is preferred as the anchor, since it sits below the title bar when both
        // exist.
        View anchorView = null;
        if (searchBar != null) {
            anchorView = searchBar;
        } else if (titleBar != null) {
            anchorView = titleBar;
        }

        if (anchorView != null) {
            contentParams.addRule(RelativeLayout.BELOW, anchorView.getId());
        }

        // only a search bar sets the insert position
        int index = -1;
        if (searchBar != null) {
            // The content is inserted before the search bar so the search bar draws over it. For
            // example, children [titleBar, searchBar] give index 1, and the order becomes
            // [titleBar, content, searchBar]. Without a search bar, -1 appends the content.
            index = container.indexOfChild(searchBar);
        }

        container.addView(contentView, index, contentParams);

        // Detached from any earlier parent so the caller can add the returned container again
        // without an exception.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }

        return container;
    }

    public boolean isTitleBarVisible() {
        // Reports whether the style is light, read from the built bar or, before building, from
        // the stored style.
        if (titleBar != null) {
            return titleBar.isLight();
        }
        return TitleBarView.styleIsLight(style);
    }

    /**
     * Looks the text view up by view id; needs the bar to have been built.
     */
    public TextView getTitleTextView(int index) {
        return titleBar.findTextView(index);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void onBack() {
        // Back from search returns to the title bar. With no title bar the search bar is the whole
        // screen bar, so Back closes the activity.
        if (titleBar == null) {
            activity.finish(); // exit when no titlebar
        } else {
            if (ViewUtils.hasStatusBar(activity)) {
                // The title bar retakes the top, so the search bar gives back the status bar
                // padding it received in hideBars.
                ViewUtils.removeStatusBarPadding(searchBar);
            }

            searchBar.collapse();
            showTitleBar();
        }
    }

    public void hideBars() {
        // When a title bar is hidden, the search bar moves to the top and needs the status bar
        // padding itself.
        if (titleBar != null) {
            hideTitleBar();
            if (ViewUtils.hasStatusBar(activity)) {
                ViewUtils.addStatusBarPadding(searchBar);
            }
        }
        searchBar.expand();
    }

    /** The content gets a search bar when it is wrapped; call before the content is set. */
    public void enableSearch() {
        if (searchBar == null) {
            // Must run before wrapContent, which is the only place the search bar is attached.
            searchBar = new SearchBarView(activity);
            // an id of its own, so the content's BELOW rule has an anchor
            searchBar.setId(View.generateViewId());
        }
    }

    public void setTitleBarListener(TitleBarView.OnTitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    /**
     * Stored only; after the bar is built, use updateTitle or setTitleAndRefresh to change what is
     * shown.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleAndItems(CharSequence title, TitlebarItem... items) {
        this.title = title;
        this.titleItems = items;
    }

    public void setTitleBarItems(TitlebarItem... items) {
        this.titleItems = items;
    }

    public void setStyle(WithTitlebar.TitlebarStyle style) {
        this.style = style;
    }

    public WithTitlebar.TitlebarStyle getStyle() {
        return style;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public void updateTitle(CharSequence title) {
        // Throws NullPointerException with this message if no wrap has built a title bar yet.
        Preconditions.checkNotNull(titleBar, "title bar not init, you should call setTitleBar first.");

        titleBar.setTitle(title);
    }

    public void setTitleBarButtons(int resId, int visibility) {
        titleBar.setViewVisibility(resId, visibility);
    }

    public void showTitleBar() {
        Preconditions.checkNotNull(titleBar, "no titlebar defined. call setTitleBar method first.");
        titleBar.setVisibility(View.VISIBLE);
    }

    /** The left item's text; like the subtitle, stored for the first wrap when the bar is not built yet. */
    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        if (titleBar != null) {
            // The left item is found by its default id, so this must run before setButtonIds
            // replaces that id.
            titleBar.findTextView(R.id.leftViewId).setText(leftText);
        }
    }

    /** The left and right item views take these ids; stored for the first wrap when the bar is not built yet. */
    public void setButtonIds(int leftId, int rightId) {
        // Applied to the default left and right views; a view already renamed by an earlier call
        // is not found, and keeps its earlier id.
        buttonIds = new int[] {leftId, rightId};
        if (titleBar != null) {
            TextView left = titleBar.findTextView(R.id.leftViewId);
            TextView right = titleBar.findTextView(R.id.rightViewId);
            if (left != null) {
                left.setId(leftId);
            }
            if (right != null) {
                right.setId(rightId);
            }
        }
    }

    public void updateSubTitle(CharSequence subTitle) {
        // Stored as well, so the value survives until a first wrap if the bar is not built yet.
        this.subTitle = subTitle;
        if (titleBar != null) {
            titleBar.setSubTitle(subTitle);
        }
    }

    /** The hint line under the title: the subtitle. */
    public void updateHint(CharSequence hint) {
        updateSubTitle(hint);
    }

    /**
     * Stores the title and shows it at once; needs the bar built.
     */
    public void setTitleAndRefresh(CharSequence title) {
        this.title = title;
        titleBar.setTitle(title);
    }
}

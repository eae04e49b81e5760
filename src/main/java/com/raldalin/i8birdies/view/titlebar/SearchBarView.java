/*
 * Shows a horizontal search bar that switches between a collapsed state, where a hint view is
 * shown and the whole bar is clickable, and an expanded state with an editable input and an
 * optional cancel view. A bar click calls the listener's onSearchBarClick and then expand, which
 * shows and focuses the input with the keyboard, hides the hint, drops the bar's click listener
 * and clears the text. While expanded, each text change is trimmed and passed to onSearch only
 * when it differs from the stored keyword. Cancel hides the keyboard, calls onCancelClick and
 * collapses the bar, which restores the bar's click listener.
 */
package com.raldalin.i8birdies.view.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.SpannableTextKt;
import com.raldalin.i8birdies.R;
import app.resources.UiHelpersKt;

import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.WithTipInputTextView;


import com.raldalin.i8birdies.view.titlebar.SearchResultView;

public class SearchBarView extends LinearLayout {

    public interface OnSearchBarListener {

        void onCancelClick();

        void onSearch(String keyword, BaseAdapter adapter, MyListView listView);

        void onSearchBarClick();
    }

    /**
     * While null, bar clicks neither notify nor expand, and cancel only hides the keyboard.
     */
    private OnSearchBarListener searchListener;

    private TextView cancelView;

    private TextView hintView;

    private WithTipInputTextView inputView;

    /**
     * Last trimmed text sent to onSearch. The watcher compares against it, so an edit that only
     * adds spaces does not search again: after "ab", typing "ab " trims to "ab" and nothing fires.
     */
    private String keyword = "";

    private InputMethodManager inputMethodManager;

    /**
     * Read only when the bar expands, so changing it while expanded does not hide a cancel view
     * that is already shown.
     */
    private Boolean showCancel = true;

    public SearchBarView(Context context) {
        super(context);
        init(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The keyword is reset before the text is cleared, so if the watcher sees the empty text, it
     * compares equal to "" and sends no search.
     */
    private void clearKeyword() {
        keyword = "";
        inputView.setText(null);
    }

    /**
     * Starts GONE and is added after the input container, so it sits at the right end of the bar
     * once expand shows it.
     */
    private TextView createCancelView(Context context) {
        Resources resources = context.getResources();
        TextView view = new TextView(context);
        view.setText(R.string.unknownPlayerName);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        view.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension12);
        view.setTextColor(resources.getColorStateList(ResourceIds.textColorState));
        view.setPadding(UiHelpersKt.getBaseSize(), UiHelpersKt.getHalfBaseSize(), 0, UiHelpersKt.getHalfBaseSize());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        return view;
    }

    /**
     * Inflating with attachToRoot false keeps the LinearLayout params from the layout's root.
     * Weight 1 then lets the container take all width the cancel view leaves.
     */
    private ViewGroup createInputContainer(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(ResourceIds3.searchInputLayout, this, false);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1;

        // Zero width lets the weight decide the width of the container.
        layoutParams.width = 0;
        addView(view, layoutParams);
        return (ViewGroup) view;
    }

    private void hideKeyboard() {
        AppUtil.hideKeyboardFor(getContext(), inputView);
    }

    /**
     * Steps run in this order: read the hint attribute, size and pad the bar itself, stop in the
     * layout editor, then add the input container before the cancel view so that the cancel view
     * lands on the right.
     */
    private void init(Context context, AttributeSet attrs) {
        String searchHint = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.styleableSearchBar, 0, 0);
            if (typedArray != null) {
                try {
                    // If reading fails, searchHint stays null and the layout's own hint is kept.
                    searchHint = typedArray.getString(R.styleable.styleableSearchBar_searchHintAttr);
                } catch (Exception ex) {
                }
            }
            typedArray.recycle();
        }
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The bar starts collapsed, so the whole bar acts as the click target that expands it.
        setOnClickListener(clickListener);

        final int margin = UiHelpersKt.getBaseSize();
        final int vMargin = UiHelpersKt.getHalfBaseSize();
        int height = context.getResources().getDimensionPixelSize(DimenRes.searchBarHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.colorLight));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(margin, vMargin, margin, vMargin);

        // In the layout editor preview no children are built, so hintView, inputView and
        // cancelView stay null there.
        if (isInEditMode()) {
            return;
        }

        View view = createInputContainer(context);
        hintView = (TextView) view.findViewById(ResourceIds2.hintViewId);
        inputView = (WithTipInputTextView) view.findViewById(ResourceIds2.inputViewId);
        // setSearchHint writes to both child views, so it can only run after they are found above.
        if (searchHint != null) {
            setSearchHint(searchHint);
        }
        inputView.addTextWatcher(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                if (searchListener != null && !input.equals(keyword)) {
                    searchListener.onSearch(input, null, null);
                    keyword = input;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        cancelView = createCancelView(context);
        // Collapse runs only when a listener is set. Without one, the bar stays expanded and only
        // the keyboard is hidden.
        cancelView.setOnClickListener(view1 -> {
            hideKeyboard();
            if (searchListener != null) {
                searchListener.onCancelClick();
                collapse();
            }
        });
    }

    /**
     * Set only while the bar is collapsed: expand removes it and collapse puts it back.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (searchListener != null) {
                searchListener.onSearchBarClick();
                expand();
            }
        }
    };

    public void attachTo(RelativeLayout parentView, RelativeLayout.LayoutParams layoutParams) {
        parentView.addView(this, layoutParams);
    }

    /**
     * Collapse the element when cancel is clicked.
     */
    public void collapse() {
        // Collapsing a bar that is already collapsed changes nothing.
        if (inputView.getVisibility() == View.VISIBLE) {
            cancelView.setVisibility(View.GONE);
            hideKeyboard();
            inputView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            setOnClickListener(clickListener);
        }
    }

    /**
     * Expand the element when the search bar is clicked.
     */
    public void expand() {
        if (showCancel && cancelView.getVisibility() != View.VISIBLE) {
            cancelView.setVisibility(View.VISIBLE);
        }
        // Only a real change from collapsed to expanded clears the text. Calling expand again
        // while expanded keeps what the user typed.
        if (inputView.getVisibility() != View.VISIBLE) {
            inputView.setVisibility(View.VISIBLE);
            inputView.setFocusWithKeyboard(true, true);
            hintView.setVisibility(View.GONE);
            setOnClickListener(null);
            clearKeyword();
        }
    }

    /** Opens the input with the keyboard (as expand). */
    public void showKeyboard() {
        // Because this delegates to expand, it clears the text when the bar was collapsed and does
        // nothing to an expanded input.
        expand();
    }

    /**
     * Expand the View with keyboard and keeping cursor at last character.
     */
    public void expandKeepCursor() {
        if (showCancel && cancelView.getVisibility() != View.VISIBLE) {
            cancelView.setVisibility(View.VISIBLE);
        }
        if (inputView.getVisibility() != View.VISIBLE) {
            inputView.setVisibility(View.VISIBLE);
            inputView.setFocusWithKeyboard(true, true);
            // Unlike expand, the existing text is kept and the cursor goes after its last
            // character, for example index 4 for "golf".
            inputView.setSelection(inputView.getText().toString().length());
            hintView.setVisibility(View.GONE);
            setOnClickListener(null);
        }
    }

    public void setHintAlignment(int alignment) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) hintView.getLayoutParams();
        // Only Gravity.LEFT gives the hint weight 1, so it takes the free width. Every other
        // value, Gravity.START included, falls to the else branch.
        if (alignment == Gravity.LEFT) {
            layoutParams.weight = 1;
        } else {
            layoutParams.weight = -1;
        }
        hintView.setLayoutParams(layoutParams);
    }

    public void setInitialKeyword(String keyword) {
        // The keyword field is not updated here, so the watcher compares the new text against the
        // previous keyword.
        inputView.setText(keyword);
    }

    public void setOnSearchBarListener(OnSearchBarListener listener) {
        searchListener = listener;
    }

    public void setSearchHint(String text) {
        // Both views get the same hint, so the collapsed and the expanded bar read alike.
        hintView.setHint(text);
        inputView.setHint(text);
    }

    public void setSearchHintResId(int textId) {
        hintView.setHint(textId);
        inputView.setHint(textId);
    }

    public void setSearchResultView(SearchResultView view) {

    }

    public void setShowCancel(Boolean showCancel) {
        // Takes effect at the next expand or expandKeepCursor.
        this.showCancel = showCancel;
    }
}

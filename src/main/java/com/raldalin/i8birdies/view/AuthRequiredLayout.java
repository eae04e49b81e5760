/*
 * Hosts one content child and swaps it with an inflated sign-in panel according to
 * UserManager.instance.isLoggedIn(). init inflates the panel into this layout and wires its button
 * to the login screen. addView picks up the content child as it is attached and gives it the
 * opposite visibility to the panel. updateVisibility re-reads the login state on demand. The login
 * state is read only at these three points, so callers must call updateVisibility after a login to
 * reveal the content.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.UserManager;

/**
 * A FrameLayout that host a single child which will be shown after user login.
 * Otherwise it shows a auth hint instead.
 */
public class AuthRequiredLayout extends FrameLayout {
    private TextView descriptionView;
    private View contentView;
    private View authView;

    public AuthRequiredLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AuthRequiredLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AuthRequiredLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // The context must be a BaseActivity or this cast throws; in edit mode nothing is
            // inflated and every field stays null.
            BaseActivity activity = (BaseActivity) getContext();
            // Inflating into this layout goes through addView below, which treats a child with the
            // didnt_auth id as the panel rather than as the hosted content.
            inflate(activity, R.layout.auth_required_panel, this);
            authView = findViewById(R.id.didnt_auth);
            descriptionView = (TextView) findViewById(R.id.description);

            findViewById(R.id.auth_now_btn)
                    .setOnClickListener(new AuthButtonClickListener(this, activity));
            authView.setVisibility(UserManager.instance.isLoggedIn() ? View.GONE
                    : View.VISIBLE);
        }
    }

    /**
     * Null or empty hides the description line; any other text shows it.
     */
    public void setAuthDescription(String description) {
        if (Strings.isNullOrEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
    }

    /**
     * Null or empty keeps the title already in the panel layout.
     */
    public void setAuthTitle(String title) {
        if (!Strings.isNullOrEmpty(title)) {
            ((TextView) authView.findViewById(R.id.title_view)).setText(title);
        }
    }

    public void setAuthButton(String button) {
        if (!Strings.isNullOrEmpty(button)) {
            ((TextView) authView.findViewById(R.id.auth_now_btn))
                    .setText(button);
        }
    }

    /**
     * A content child must have been added first, since contentView is dereferenced in both
     * branches.
     */
    public void updateVisibility() {
        if (UserManager.instance.isLoggedIn()) {
            authView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            authView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The count excludes the child being added, so the panel plus one content child make two
        // and a third child is rejected.
        if (getChildCount() > 1) {
            throw new IllegalStateException(
                    "AuthRequiredLayout can host only one direct child");
        } else if (child.getId() != R.id.didnt_auth) {
            // The auth panel itself is not the hosted content.
            contentView = child;
            contentView.setVisibility(UserManager.instance.isLoggedIn() ? View.VISIBLE
                    : View.GONE);
        }
        super.addView(child, index, params);
    }

    /** The sign-in button opens the login screen. */
    static class AuthButtonClickListener implements View.OnClickListener {
        private final AuthRequiredLayout layout;
        private final BaseActivity activity;

        AuthButtonClickListener(AuthRequiredLayout layout, BaseActivity activity) {
            this.layout = layout;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            com.raldalin.i8birdies.activity.login.LoginActivity.start(activity);
        }
    }
}

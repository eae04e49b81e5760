/*
 * Wraps the sixes_setting layout: a content area holding a SixesSettingView and a confirm button,
 * inside a RelativeLayout root. inflate creates the tree and defers to bind. bind checks those
 * three children in order and throws a NullPointerException naming the first absent one. The
 * constructor also resolves startThisGame, which bind does not require.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.betting.SixesSettingView;

public final class SixesSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final SixesSettingView settingView;

    @NonNull
    public final RoundedTextView confirmButton;

    @NonNull
    public final View startThisGame;

    /**
     * Stores the three checked views and looks up startThisGame from the root itself, so the
     * layout can omit that view without bind failing.
     */
    private SixesSettingBinding(@NonNull final RelativeLayout rootView,
            @NonNull final RelativeLayout contentLayout,
            @NonNull final SixesSettingView settingView,
            @NonNull final RoundedTextView confirmButton) {
        this.rootView = rootView;
        this.startThisGame = ViewBindings.findChildViewById(rootView, R.id.startThisGame);
        this.contentLayout = contentLayout;
        this.settingView = settingView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root detached and without container layout params.
     */
    @NonNull
    public static SixesSettingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SixesSettingBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        final View inflate = inflater.inflate(R.layout.sixes_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SixesSettingBinding bind(@NonNull final View view) {
        final RelativeLayout contentLayout = ViewBindings.findChildViewById(view, R.id.sixes_content_layout);
        // Named after the first missing view; each failing branch sets it before the throw.
        String resourceName;
        if (contentLayout == null) {
            resourceName = view.getResources().getResourceName(R.id.sixes_content_layout);
        } else {
            // Looked up only when the content layout exists, so a layout missing both reports only
            // the content layout.
            final SixesSettingView settingView = ViewBindings.findChildViewById(view, R.id.sixes_setting_view);
            if (settingView == null) {
                resourceName = view.getResources().getResourceName(R.id.sixes_setting_view);
            } else {
                final RoundedTextView confirmButton = ViewBindings.findChildViewById(view, R.id.sixes_confirm_button);
                if (confirmButton == null) {
                    resourceName = view.getResources().getResourceName(R.id.sixes_confirm_button);
                } else {
                    // The RelativeLayout cast runs only after all three children are found.
                    return new SixesSettingBinding((RelativeLayout) view, contentLayout, settingView,
                            confirmButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

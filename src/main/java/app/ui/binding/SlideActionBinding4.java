/*
 * Binds a RoundedLinearLayout-rooted layout containing a SlideButton, two LinearLayouts and three
 * RoundedTextViews. inflate creates the layout and passes the root to bind, which looks up all six
 * children in a fixed order and throws with the resource name of the first that is absent. Every
 * field is set from bind's lookups, so a returned binding has all six present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * The private constructor only stores the views bind found, and all fields are final.
 */
public final class SlideActionBinding4 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    /**
     * actionContainer and container are both LinearLayouts under different ids. If their ids were
     * swapped in the layout, each field would bind to the other view without any error.
     */
    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RoundedTextView footerText;

    @NonNull
    public final SlideButton slideButton;

    @NonNull
    public final RoundedTextView subtitleText;

    @NonNull
    public final RoundedTextView titleText;

    private SlideActionBinding4(@NonNull RoundedLinearLayout rootView,
            @NonNull SlideButton slideButton, @NonNull LinearLayout container,
            @NonNull RoundedTextView titleText, @NonNull RoundedTextView subtitleText,
            @NonNull LinearLayout actionContainer, @NonNull RoundedTextView footerText) {
        this.rootView = rootView;
        this.slideButton = slideButton;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionContainer = actionContainer;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideActionBinding4 bind(@NonNull View rootView) {
        // Lookup order is slide button, container, title, subtitle, action container, footer, and
        // id is reassigned before each. If the title is missing, the exception reports
        // resIdSlideActionTitle and the remaining three lookups are skipped.
        int id = ResourceIds2.resIdSlideButton;
        SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(rootView, id);
        if (slideButton != null) {
            id = ResourceIds2.resIdSlideActionContainer;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ResourceIds2.resIdSlideActionTitle;
                RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds2.resIdSlideActionSubtitle;
                    RoundedTextView subtitleText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResourceIds2.resIdSlideActionActions;
                        LinearLayout actionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (actionContainer != null) {
                            id = ResourceIds2.resIdSlideActionFooter;
                            RoundedTextView footerText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // The root must be a RoundedLinearLayout, or this cast throws even
                                // though every child was found.
                                return new SlideActionBinding4(
                                        (RoundedLinearLayout) rootView,
                                        slideButton,
                                        container,
                                        titleText,
                                        subtitleText,
                                        actionContainer,
                                        footerText);
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches here; the numeric id is converted to its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SlideActionBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideActionBinding4 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. Attaching is done
        // separately and requires a non-null parent.
        View root = inflater.inflate(ResourceIds3.resIdSlideActionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds a ScrollView-rooted layout's child views to typed final fields, so callers can reach them
 * without repeated lookups. inflate builds the view tree from LayoutIds.gameTitle, optionally adds
 * it to a parent, and passes it to bind. bind finds each required child by id and hands them to
 * the private constructor, which also looks up the includedLd view itself. If a required child is
 * missing, binding stops with a NullPointerException that names its id. getRoot returns the
 * ScrollView so the caller can place it in a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.R;

public final class GameTitleBinding implements ViewBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SlideActionBinding slideAction;

    @NonNull
    public final GameTitleRadioGroup radioGroupOne;

    @NonNull
    public final GameTitleRadioGroup radioGroupTwo;

    @NonNull
    public final RoundedTextView roundedTitle;

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final GameTitleSelectorView selectorView;

    @NonNull
    public final View includedLd;

    private GameTitleBinding(@NonNull ScrollView scrollView, @NonNull RoundedTextView roundedTitle, @NonNull TextView label, @NonNull GameTitleRadioGroup radioGroupOne, @NonNull SlideActionBinding slideAction, @NonNull GameTitleRadioGroup radioGroupTwo, @NonNull GameTitleSelectorView selectorView, @NonNull LinearLayout contentLayout) {
        this.rootView = scrollView;
        // includedLd is fetched here through R.id and is not among the lookups bind checks, so
        // bind raises no missing-view error for it.
        this.includedLd = ViewBindings.findChildViewById(scrollView, R.id.includedLd);
        this.roundedTitle = roundedTitle;
        this.label = label;
        this.radioGroupOne = radioGroupOne;
        this.slideAction = slideAction;
        this.radioGroupTwo = radioGroupTwo;
        this.selectorView = selectorView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static GameTitleBinding bind(@NonNull View view) {
        // i is overwritten before each lookup, so when a lookup returns null and control falls
        // through to the throw it still holds the failing id; for example, a missing label leaves
        // i at gameTitleLabel. Lookups run in a fixed order, so only the first missing child is
        // reported.
        int i = ResourceIds.gameTitleRounded;
        RoundedTextView roundedTitle = (RoundedTextView) ViewBindings.findChildViewById(view, i);
        if (roundedTitle != null) {
            i = ResourceIds.gameTitleLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(view, i);
            if (label != null) {
                i = ResourceIds.gameTitleRadioGroupOne;
                GameTitleRadioGroup radioGroupOne = (GameTitleRadioGroup) ViewBindings.findChildViewById(view, i);
                if (radioGroupOne != null) {
                    i = ResourceIds.gameTitleSlideAction;
                    View childViewById = ViewBindings.findChildViewById(view, i);
                    if (childViewById != null) {
                        // The slide action child is an included layout, so it is wrapped in its
                        // own SlideActionBinding here, before the remaining lookups run.
                        SlideActionBinding slideAction = SlideActionBinding.bind(childViewById);
                        i = ResourceIds.gameTitleRadioGroupTwo;
                        GameTitleRadioGroup radioGroupTwo = (GameTitleRadioGroup) ViewBindings.findChildViewById(view, i);
                        if (radioGroupTwo != null) {
                            i = ResourceIds.gameTitleSelector;
                            GameTitleSelectorView selectorView = (GameTitleSelectorView) ViewBindings.findChildViewById(view, i);
                            if (selectorView != null) {
                                i = ResourceIds.gameTitleContent;
                                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (contentLayout != null) {
                                    // The cast needs the passed view to be a ScrollView; any other
                                    // root type ends in a ClassCastException even when every child
                                    // was found.
                                    return new GameTitleBinding((ScrollView) view, roundedTitle, label, radioGroupOne, slideAction, radioGroupTwo, selectorView, contentLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null; getResourceName turns the held id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static GameTitleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from it
        // without attaching, so inflate returns the layout's own root for bind rather than the
        // parent. When attachToParent is true the parent must be non-null, because addView is
        // called on it.
        View inflate = layoutInflater.inflate(LayoutIds.gameTitle, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}

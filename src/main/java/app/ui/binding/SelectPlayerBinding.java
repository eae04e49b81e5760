package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.scoring.roundsettings.view.SelectPlayerPanel;
import com.raldalin.i8birdies.R;

/**
 * Binding for the selectPlayer layout. The private root and the public panelContainer field refer
 * to the same view.
 */
public final class SelectPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final SelectPlayerPanel playerPanel;

    @NonNull
    public final ConstraintLayout panelContainer;

    @NonNull
    public final RoundedView roundedBadge;

    @NonNull
    public final RoundedTextView roundedButton;

    @NonNull
    public final TextView btnConfirm;

    private SelectPlayerBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull RoundedView roundedBadge,
        @NonNull TextView captionText,
        @NonNull ConstraintLayout panelContainer,
        @NonNull RoundedTextView roundedButton,
        @NonNull SelectPlayerPanel playerPanel
    ) {
        this.rootLayout = rootLayout;
        this.btnConfirm = ViewBindings.findChildViewById(rootLayout, R.id.btnConfirm);
        this.roundedBadge = roundedBadge;
        this.captionText = captionText;
        this.panelContainer = panelContainer;
        this.roundedButton = roundedButton;
        this.playerPanel = playerPanel;
    }

    @NonNull
    public static SelectPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            id = R.id.roundedBadge;
            RoundedView roundedBadge = (RoundedView) ViewBindings.findChildViewById(rootView, id);
            if (roundedBadge == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // This is not a lookup: panelContainer is the root itself. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the last two lookups run.
            ConstraintLayout panelContainer = (ConstraintLayout) rootView;

            // roundedButton is looked up under the statusText id. A view with that id that is not
            // a RoundedTextView fails the cast here.
            id = R.id.statusText;
            RoundedTextView roundedButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (roundedButton == null) {
                break missingId;
            }

            id = R.id.playerPanel;
            SelectPlayerPanel playerPanel = (SelectPlayerPanel) ViewBindings.findChildViewById(rootView, id);
            if (playerPanel == null) {
                break missingId;
            }

            // panelContainer is passed twice, filling both rootLayout and the public
            // panelContainer field.
            return new SelectPlayerBinding(panelContainer, roundedBadge, captionText, panelContainer, roundedButton, playerPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SelectPlayerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root is returned. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.selectPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

  /** The same as inflateAndAttach, under the name its callers use. */
  @NonNull
  public static SelectPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return inflateAndAttach(inflater, parent, attachToParent);
  }
}

/*
 * Binds a layout, rooted in a RoundedLinearLayout, whose two rounded text views are required and
 * checked in bind. The constructor also looks up five more views by their own ids: add-player
 * text, calendar image, not-now text, players layout and timestamp layout. It does not check them.
 * inflate and inflateWithParent inflate the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class TwoTextBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final RoundedTextView firstText;

    @NonNull
    public final RoundedTextView secondText;

    @NonNull
    public final TextView addPlayerTv;

    @NonNull
    public final ImageView calendarIm;

    @NonNull
    public final TextView notNowTv;

    /**
     * playersLayout and timestampLayout are typed only as View; callers needing layout methods
     * must cast.
     */
    @NonNull
    public final View playersLayout;

    @NonNull
    public final View timestampLayout;

    private TwoTextBinding2(@NonNull RoundedLinearLayout rootLayout,
                            @NonNull RoundedTextView firstText,
                            @NonNull RoundedTextView secondText) {
        this.rootLayout = rootLayout;
        // These five lookups are unchecked, so a layout without them still binds.
        this.addPlayerTv = ViewBindings.findChildViewById(rootLayout, R.id.addPlayerTv);
        this.calendarIm = ViewBindings.findChildViewById(rootLayout, R.id.calendarIm);
        this.notNowTv = ViewBindings.findChildViewById(rootLayout, R.id.notNowTv);
        this.playersLayout = ViewBindings.findChildViewById(rootLayout, R.id.playersLayout);
        this.timestampLayout = ViewBindings.findChildViewById(rootLayout, R.id.timestampLayout);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TwoTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static TwoTextBinding2 inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                 boolean attachToParent) {
        // A null parent is fine only while attachToParent is false. Otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdTwoTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // firstText is checked before secondText, so if both are missing the error names
        // resIdFirstText.
        missingId: {
            id = ResourceIds2.resIdFirstText;
            RoundedTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // The id shared with CenterButtonBinding's label must resolve here to a
            // RoundedTextView, or the assignment throws ClassCastException.
            id = ResourceIds2.resIdSecondaryText;
            RoundedTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RoundedLinearLayout.
            return new TwoTextBinding2((RoundedLinearLayout) rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

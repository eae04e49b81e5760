/*
 * Binds the threeText layout, whose root is a LinearLayout, to three text views. bind finds them
 * in order and throws, naming the first one absent. inflateAndAttach, and inflate, which forwards
 * to it, inflate the layout without letting the inflater attach it, add it to the parent when
 * asked, and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ThreeTextBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private ThreeTextBinding3(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull TextView thirdText
    ) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static ThreeTextBinding3 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After an early exit from the block, it is the
        // one reported.
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            id = R.id.firstText;
            // Each cast throws ClassCastException if a view with this id is not a TextView.
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdText;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The LinearLayout cast runs after all three lookups, so a root of another class fails
            // here with ClassCastException.
            return new ThreeTextBinding3((LinearLayout) rootView, firstText, secondText, thirdText);
        }
        // If secondText and thirdText are both missing, the lookups stop at secondText, and only
        // its name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThreeTextBinding3 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the LinearLayout root that bind casts. A
        // parent, if any, only supplies layout params here.
        View root = inflater.inflate(R.layout.threeText, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. A null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ThreeTextBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Same arguments and result as inflateAndAttach.
        return inflateAndAttach(inflater, parent, attachToParent);
    }
}

/*
 * Binds a layout with two RoundedTextView labels and an icon. inflate merges the layout's views
 * into the given parent and binds that parent. bind checks the three ids in order and throws
 * naming the first that is missing; a binding is built only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selvoza.framework.view.RoundedTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;

public final class RoundedTextPairBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RoundedTextView firstLabel;
    @NonNull
    public final RoundedTextView secondLabel;
    @NonNull
    public final ImageView icon;

    private RoundedTextPairBinding2(@NonNull View rootView, @NonNull RoundedTextView firstLabel,
                                    @NonNull RoundedTextView secondLabel,
                                    @NonNull ImageView icon) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedTextPairBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Explicit check because the annotation is not enforced; a null parent fails here, before
        // inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The result is unused: with a parent and no attach flag the views are added to parent and
        // parent is returned, which bind then searches.
        inflater.inflate(R.layout.roundedTextPair, parent);
        return bind(parent);
    }

    @NonNull
    public static RoundedTextPairBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            RoundedTextView firstLabel;
            // Declaring each variable apart from its lookup changes nothing; what matters is that
            // id is set before each lookup so the message below names the right view, e.g.
            // firstLabelId when the first label is absent.
            id = R.id.firstLabelId;
            firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabelId;
            RoundedTextView secondLabel;
            secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.iconId;
            ImageView icon;
            icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new RoundedTextPairBinding2(rootView, firstLabel, secondLabel, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

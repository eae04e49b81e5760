/*
 * Binds a RoundedLinearLayout row with a title text, an icon and a value text. inflate creates a
 * detached root, optionally adds it to the parent, and passes it to bind. bind checks the three
 * children and throws naming the first absent one. All fields come from those checks, and the
 * constructor does no lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;

public final class RoundedLinearBinding2 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView value;

    private RoundedLinearBinding2(@NonNull RoundedLinearLayout rootView, @NonNull TextView title,
                                  @NonNull ImageView icon, @NonNull TextView value) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.value = value;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument overload exists. attachToParent true requires a non-null parent
     * because the root is added with addView.
     */
    @NonNull
    public static RoundedLinearBinding2 inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.roundedLinearItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries rowTitle, rowIcon and rowValue in that order. The root must be a RoundedLinearLayout,
     * or the cast on success throws ClassCastException.
     */
    @NonNull
    public static RoundedLinearBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.rowTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds2.rowIcon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ResourceIds2.rowValue;
                    TextView value = ViewBindings.findChildViewById(rootView, id);
                    if (value != null) {
                        return new RoundedLinearBinding2((RoundedLinearLayout) rootView, title, icon, value);
                    }
                }
            }
            break missingId;
        }
        // For example, a root with rowTitle but no rowIcon leaves id at ResourceIds2.rowIcon, and
        // the message names that resource.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}

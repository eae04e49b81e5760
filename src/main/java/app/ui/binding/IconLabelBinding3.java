/*
 * Wraps the icon_label layout, a LinearLayout root holding an image view and a text view. There is
 * no one-argument inflate, so callers must give the parent and the attach flag. inflate inflates
 * detached, adds the root to parent only on request, and hands it to bind. bind checks the icon id
 * and then the text id, and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.raldalin.i8birdies.R;

public final class IconLabelBinding3 implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView iconImage;

    @NonNull public final TextView labelText;

    private IconLabelBinding3(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent may be null here only when attachToParent is false; otherwise addView below
        // dereferences it.
        View root = inflater.inflate(R.layout.icon_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelBinding3 bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: if the icon is missing, id still holds icon_label_icon at the break, and
        // the text lookup never runs.
        missingId: {
            id = R.id.icon_label_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.icon_label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new IconLabelBinding3((LinearLayout) rootView, iconImage, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

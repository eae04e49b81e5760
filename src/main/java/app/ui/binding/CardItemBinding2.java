/*
 * Binds the views of a card item layout that is inflated straight into a caller's container, so
 * the container itself serves as the binding's root. inflateInto inflates the layout with
 * attaching and then binds the container. bind checks ten required views in order and throws with
 * the resource name of the first one missing. The constructor fills six more fields by lookups
 * under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final RoundedConstraintLayout card;

    @NonNull
    public final AppCompatTextView badge;

    @NonNull
    public final RoundedTextView caption;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Typed as a plain View because bind accepts any View as its root and never casts it; after
     * inflateInto this is the caller's container.
     */
    @NonNull
    private final View root;

    @NonNull
    public final RoundedConstraintLayout panel;

    @NonNull
    public final AppCompatTextView note;

    @NonNull
    public final View separator;

    @NonNull
    public final View estimatedClose;

    @NonNull
    public final View estimatedLayout;

    @NonNull
    public final View estimatedRedDot;

    @NonNull
    public final TextView trackShot;

    @NonNull
    public final View trueDistanceClose;

    @NonNull
    public final View trueDistanceLayout;

    private CardItemBinding2(@NonNull View root, @NonNull ImageView icon, @NonNull TextView label,
            @NonNull RoundedConstraintLayout card, @NonNull View separator,
            @NonNull AppCompatTextView badge, @NonNull RoundedTextView caption,
            @NonNull TextView hint, @NonNull ImageView thumbnail,
            @NonNull RoundedConstraintLayout panel, @NonNull AppCompatTextView note) {
        this.root = root;
        // estimatedClose and the five fields after it are found under root here; bind does not
        // pass them in.
        this.estimatedClose = ViewBindings.findChildViewById(root, R.id.estimatedClose);
        this.estimatedLayout = ViewBindings.findChildViewById(root, R.id.estimatedLayout);
        this.estimatedRedDot = ViewBindings.findChildViewById(root, R.id.estimatedRedDot);
        this.trackShot = ViewBindings.findChildViewById(root, R.id.trackShot);
        this.trueDistanceClose = ViewBindings.findChildViewById(root, R.id.trueDistanceClose);
        this.trueDistanceLayout = ViewBindings.findChildViewById(root, R.id.trueDistanceLayout);
        // The rest of the fields take the views bind has already checked.
        this.icon = icon;
        this.label = label;
        this.card = card;
        this.separator = separator;
        this.badge = badge;
        this.caption = caption;
        this.hint = hint;
        this.thumbnail = thumbnail;
        this.panel = panel;
        this.note = note;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding2 inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        // The annotation does not stop a null at runtime, so this check fails fast with the
        // message "parent" before inflating.
        if (container == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to container. Its return value is
        // ignored because binding runs on container itself.
        inflater.inflate(R.layout.cardItem, container);

        // Because the container is bound, the lookups search all of its children in child order,
        // including children it held before this layout was added.
        return CardItemBinding2.bind(container);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // Any missing view breaks out to report its ID.
        int id;
        // id is set before each lookup, so if cardThumbnail is missing, the throw reports
        // R.id.cardThumbnail.
        missingId: {
            id = R.id.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.card;
            RoundedConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.cardSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.cardBadge;
            AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.cardCaption;
            RoundedTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.cardHint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.cardThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.cardPanel;
            RoundedConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.cardNote;
            AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            // No cast is made, so any View can serve as the root, as long as the ten views are
            // found below it.
            return new CardItemBinding2(rootView, icon, label, card, separator, badge, caption,
                    hint, thumbnail, panel, note);
        }
        // Reports the failed ID by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

/**
 * Binding for the itemPair layout. The root is the view passed to bind, stored without a cast.
 */
public final class ItemPairBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvFreeTrial;

    private ItemPairBinding(
        @NonNull View rootView,
        @NonNull View divider,
        @NonNull TextView titleText,
        @NonNull ImageView leftIcon,
        @NonNull ImageView rightIcon,
        @NonNull TextView subtitleText,
        @NonNull TextView detailText
    ) {
        this.rootView = rootView;
        this.discountText = ViewBindings.findChildViewById(rootView, R.id.discountText);
        this.ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        this.tvFreeTrial = ViewBindings.findChildViewById(rootView, R.id.tvFreeTrial);
        this.divider = divider;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public static ItemPairBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            // The divider field is looked up under the roundedBadge id and kept as a plain View.
            // Any view type with that id is accepted.
            id = R.id.roundedBadge;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // titleText and subtitleText use the itemTitle and itemSubtitle ids, not the titleText
            // and subtitleText ids that RecyclerScreenBinding3 uses.
            id = R.id.itemTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.leftIcon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.itemSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with divider first, not the
            // order the fields are declared in.
            return new ItemPairBinding(rootView, divider, titleText, leftIcon, rightIcon, subtitleText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout is inflated straight into the parent, which then serves as the root.
    @NonNull
    public static ItemPairBinding inflateInto(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so this check raises a named NullPointerException before
        // inflate runs.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate adds the layout's views to parent. bind then searches from
        // parent, and parent becomes the root.
        inflater.inflate(R.layout.itemPair, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static ItemPairBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}

/*
 * Binds a list item layout rooted in a FrameLayout to typed fields. It holds a content layout, an
 * icon and three RoundedTextView text slots, which bind requires. It also holds next, previous and
 * skip views that the constructor looks up by itself. Instances come from bind, either directly or
 * via the inflate methods, which inflate the layout unattached and then call bind. getRoot returns
 * the FrameLayout so callers can add it to a hierarchy or list.
 */
package app.ui.binding;

import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ListItemBinding5 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final RoundedTextView secondaryText;

  @NonNull
  public final RoundedTextView tertiaryText;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView skipTv;

  private ListItemBinding5(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull RoundedTextView primaryText,
      @NonNull RoundedTextView secondaryText, @NonNull RoundedTextView tertiaryText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    // The three navigation views are looked up after the required fields are set and cast
    // explicitly; bind does not check them, so their absence never raises the missing-view
    // exception.
    this.nextTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.prevIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.prevIm);
    this.skipTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.skipTv);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached on purpose so bind always sees the item root. The parent only shapes
    // layout params, and a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(ResourceIds3.resIdListItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding5 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the exception below names the first missing view in this
    // order: content layout, primary text, icon, secondary text, tertiary text.
    missingId: {
      id = ResourceIds2.resIdContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds2.resIdPrimaryText;
      RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSecondaryText;
      RoundedTextView secondaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdTertiaryText;
      RoundedTextView tertiaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order; the three RoundedTextView
      // slots share a type, so swapping them would compile yet bind the wrong views.
      return new ListItemBinding5((FrameLayout) rootView, contentLayout, iconImage, primaryText,
          secondaryText, tertiaryText);
    }
    // getResourceName converts the failing id into a name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

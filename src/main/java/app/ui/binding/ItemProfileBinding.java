/*
 * Binds a profile-item layout that is inflated directly into a given parent, which then serves as
 * the binding's root. inflate attaches the layout and calls bind on the parent. bind checks seven
 * required views in a fixed order and throws on the first one missing. After that the constructor
 * stores them and looks up five more without checks. The three-argument inflate only delegates to
 * the two-argument form, so both overloads end in the same attachment and checks.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * Stored as given to bind, with no cast, so the root may be any View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundedTextView labelText;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View trackingDelete;

  @NonNull
  public final View trackingRedDot;

  @NonNull
  public final View trackingSave;

  @NonNull
  public final TextView trackingShotDetail;

  private ItemProfileBinding(@NonNull View rootView, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView nameText, @NonNull RoundedImageView avatarView,
      @NonNull TextView idText, @NonNull ImageView iconView, @NonNull RoundedTextView labelText,
      @NonNull TextView badgeView) {
    this.rootView = rootView;
    // These five lookups are unchecked, so any of them is null when the layout has no view with
    // that id; each is still cast to its field's type, so a view of another class there throws
    // ClassCastException.
    this.infoText = ViewBindings.findChildViewById(rootView, R.id.infoText);
    this.trackingDelete = ViewBindings.findChildViewById(rootView, R.id.trackingDelete);
    this.trackingRedDot = ViewBindings.findChildViewById(rootView, R.id.trackingRedDot);
    this.trackingSave = ViewBindings.findChildViewById(rootView, R.id.trackingSave);
    this.trackingShotDetail = ViewBindings.findChildViewById(rootView, R.id.trackingShotDetail);
    this.name = name;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.idText = idText;
    this.iconView = iconView;
    this.labelText = labelText;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, with the message "parent", because a null parent would leave nothing
    // to attach to or search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate adds the inflated views to parent, so bind
    // must search parent itself.
    inflater.inflate(ResourceIds3.itemProfileLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the view being sought, so if avatarView is missing the search stops with
    // avatarViewId, and idText and the later views are not looked up.
    missingId: {
      id = ResourceIds2.nameId;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds2.nameTextId;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.avatarViewId;
      RoundedImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ResourceIds2.idTextId;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = ResourceIds2.profileIconViewId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds2.profileLabelTextId;
      RoundedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds2.badgeViewId;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      return new ItemProfileBinding(rootView, name, nameText, avatarView, idText, iconView,
          labelText, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not used; a null parent still reaches the check in the two-argument form
    // and throws there.
    return inflate(inflater, parent);
  }
}

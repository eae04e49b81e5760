/*
 * Binds the titled_search_field layout: an EditText input with a title, icon, rounded action
 * button, two labels and a rounded container. inflate builds the tree without attaching,
 * optionally adds it to the parent, and hands the root to bind. bind finds seven required children
 * and throws a NullPointerException naming the first absent ID. The constructor separately fetches
 * hint, location, locationTitle and regionTitle by name-based IDs, outside bind's required set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class SearchFieldBinding implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView iconImage;

  @NonNull public final EditText inputField;

  @NonNull public final RoundedTextView actionButton;

  @NonNull public final TextView firstLabel;

  @NonNull public final TextView secondLabel;

  @NonNull public final RoundedConstraintLayout containerLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final TextView regionTitle;

  private SearchFieldBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull EditText inputField,
      @NonNull RoundedTextView actionButton, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull RoundedConstraintLayout containerLayout) {
    this.root = root;
    // These four lookups search the root directly and are never checked, so their absence does not
    // stop binding.
    this.hint = ViewBindings.findChildViewById(root, R.id.hint);
    this.location = ViewBindings.findChildViewById(root, R.id.location);
    this.locationTitle = ViewBindings.findChildViewById(root, R.id.locationTitle);
    this.regionTitle = ViewBindings.findChildViewById(root, R.id.regionTitle);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.actionButton = actionButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false this returns the new root, not parent, which is what bind expects to
    // receive.
    View root = inflater.inflate(R.layout.titled_search_field, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return SearchFieldBinding.bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Lookups run in the order of the constructor's arguments and stop at the first null, leaving
    // that view's ID in id.
    missingId: {
      id = R.id.Rm;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Xn;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The input is looked up as EditText, so the view under this ID must be an EditText or a
      // subclass of it.
      id = R.id.Kp;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.Jx;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.Nx;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.SI;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.yM;
      RoundedConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; containerLayout is a rounded child inside it, not the
      // root.
      return new SearchFieldBinding((ConstraintLayout) rootView, titleText, iconImage, inputField,
          actionButton, firstLabel, secondLabel, containerLayout);
    }
    // getResourceName expands the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

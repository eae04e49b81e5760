/*
 * Wraps the views of the content card layout in one object whose public fields give direct, typed
 * access to them. inflate builds the layout from a resource and passes the result to bind. bind
 * looks up each required child by id, stops at the first one missing, and otherwise hands them all
 * to the private constructor. The root itself doubles as contentLayout, so both fields refer to
 * the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ContentCardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedTextView heading;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final RoundedConstraintLayout contentLayout;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView footer;

  private ContentCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedTextView heading, @NonNull TextView subheading,
      @NonNull RoundedConstraintLayout contentLayout, @NonNull ImageView photo,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.heading = heading;
    this.subheading = subheading;
    this.contentLayout = contentLayout;
    this.photo = photo;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the card's own root rather than the parent; attaching
    // is done by hand afterwards, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.contentCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before the null check, so after a break id names exactly the
    // view that failed; for example, a layout with heading but no subheading ends with id set to
    // subheadingId.
    missingId: {
      id = ResourceIds2.headingId;
      RoundedTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ResourceIds2.subheadingId;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }

      // No lookup and no id change here: the root itself must be a RoundedConstraintLayout, and
      // the cast throws ClassCastException otherwise.
      RoundedConstraintLayout contentLayout = (RoundedConstraintLayout) rootView;

      id = ResourceIds2.photoId;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds2.cardFooterId;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ContentCardBinding((RoundedConstraintLayout) rootView, heading, subheading,
          contentLayout, photo, footer);
    }
    // Reached only through a break; the resource name turns the numeric id into readable text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

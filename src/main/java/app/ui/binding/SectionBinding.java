/*
 * Binds a layout with a ConstraintLayout root. bind requires three views, checked in order, and
 * the constructor looks up three more by R.id without checking them. The class offers only bind,
 * so the caller inflates the layout and passes its root. A missing required view ends in a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final RoundedTextView sectionBadge;

  @NonNull
  public final TextView sectionLabel;

  @NonNull
  public final TextView exploreTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Set only by an unchecked lookup, and it has no NonNull annotation. It holds null when
   * contentLayout is not under the root.
   */
  public final LinearLayout contentLayout;

  private SectionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout sectionLayout,
      @NonNull RoundedTextView sectionBadge, @NonNull TextView sectionLabel) {
    this.rootView = rootView;
    // exploreTv, titleTv and contentLayout are found under the root but are never required, so any
    // of them can be null.
    this.exploreTv = ViewBindings.findChildViewById(rootView, R.id.exploreTv);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.sectionLayout = sectionLayout;
    this.sectionBadge = sectionBadge;
    this.sectionLabel = sectionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds2.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ResourceIds2.sectionBadge;
      RoundedTextView sectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (sectionBadge == null) {
        break missingId;
      }

      // sectionLabel is found under the id labelText, not under an id named after the field.
      id = ResourceIds2.labelText;
      TextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sectionLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new SectionBinding((ConstraintLayout) rootView, sectionLayout, sectionBadge,
          sectionLabel);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

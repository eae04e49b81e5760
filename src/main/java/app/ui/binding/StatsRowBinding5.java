/*
 * Binds the stats row layout, whose top view must be a RoundedConstraintLayout. inflate builds the
 * layout and hands its top view to bind. bind fetches six required children in a fixed order and
 * throws on the first absent id. The constructor stores them and fetches close, content, manage
 * and reminder from the root on its own. The one-argument inflate inflates with no parent.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class StatsRowBinding5 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView labelRight;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View close;

  @NonNull
  public final TextView content;

  @NonNull
  public final View manage;

  @NonNull
  public final View reminder;

  private StatsRowBinding5(@NonNull RoundedConstraintLayout root, @NonNull ImageView iconLeft,
      @NonNull TextView labelLeft, @NonNull ImageView iconRight, @NonNull TextView labelRight,
      @NonNull RoundedTextView badge, @NonNull TextView caption) {
    this.root = root;
    // These four are not checked in bind. content gets its TextView type from the generic lookup,
    // so a different view type under R.id.content would fail with ClassCastException at this
    // assignment.
    this.close = ViewBindings.findChildViewById(root, R.id.close);
    this.content = ViewBindings.findChildViewById(root, R.id.content);
    this.manage = ViewBindings.findChildViewById(root, R.id.manage);
    this.reminder = ViewBindings.findChildViewById(root, R.id.reminder);
    this.iconLeft = iconLeft;
    this.labelLeft = labelLeft;
    this.iconRight = iconRight;
    this.labelRight = labelRight;
    this.badge = badge;
    this.caption = caption;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StatsRowBinding5 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent, and the row is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRowBinding5 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated row itself is returned and bound. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.statsrow_statsrow5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowBinding5 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // iconLeft is found under R.id.icon and iconRight under R.id.image, not under ids named after
      // the fields. Keep both in step with the layout.
      id = R.id.icon;
      ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.labelLeft;
      TextView labelLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.labelRight;
      TextView labelRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      // For example, if the icons and labels are present but badge is missing, id is R.id.badge
      // when the block breaks, and caption is never looked up.
      id = R.id.badge;
      RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new StatsRowBinding5((RoundedConstraintLayout) rootView, iconLeft, labelLeft,
          iconRight, labelRight, badge, caption);
    }
    // getResourceName gives the package:type/entry name of the first absent id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

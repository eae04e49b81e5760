/*
 * Wraps a card whose root is a RoundedLinearLayout and exposes its badge, title, icon and caption
 * views. inflate creates the layout and passes it to bind, which checks the four children in order
 * and throws with the resource name of the first missing one.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class IconLabelCardBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView badgeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView captionView;

  private IconLabelCardBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView badgeView, @NonNull TextView titleView, @NonNull ImageView iconView,
      @NonNull TextView captionView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers must choose a parent and whether to attach.
   * With attachToParent true, a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static IconLabelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iconLabelCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from the ids they come from: badgeView is read from cardBadge, titleView
   * from cardTitle and captionView from caption. Renaming an id in the layout therefore means
   * changing the matching line here. If only cardTitle is absent, bind stops right after finding
   * cardBadge and reports cardTitle.
   */
  @NonNull
  public static IconLabelCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cardBadge;
      RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundedLinearLayout, otherwise it throws
      // ClassCastException.
      return new IconLabelCardBinding((RoundedLinearLayout) rootView, badgeView, titleView,
          iconView, captionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

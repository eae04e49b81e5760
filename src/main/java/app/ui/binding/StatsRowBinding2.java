/*
 * Binds a stats row layout with a linear-layout root to one icon and five text labels. inflate
 * builds the tree detached, attaches it on request, and hands the root to bind. bind checks the
 * six children from labelOne to labelFive, with the icon checked third, and throws naming the
 * first one absent. The constructor takes the views in reverse label order and only stores them,
 * so every public field comes from a checked lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.stats_row}.
 */
public final class StatsRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelOne;

  private StatsRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView labelFive,
      @NonNull TextView labelFour, @NonNull TextView labelThree, @NonNull ImageView iconView,
      @NonNull TextView labelTwo, @NonNull TextView labelOne) {
    this.rootView = rootView;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelThree = labelThree;
    this.iconView = iconView;
    this.labelTwo = labelTwo;
    this.labelOne = labelOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than the parent, which bind needs. The
    // root is attached separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.stats_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRowBinding2 bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id set to its ID. For example, with label_one and
    // label_two found but stats_icon missing, the exception names stats_icon and labels three to
    // five are never looked up.
    missingId: {
      id = ViewIds.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.stats_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, labelFive first. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new StatsRowBinding2((LinearLayout) rootView, labelFive, labelFour, labelThree,
          iconView, labelTwo, labelOne);
    }
    // The resource name of the failed ID forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

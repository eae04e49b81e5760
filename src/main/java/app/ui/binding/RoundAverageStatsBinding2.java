/*
 * Binds a layout with a LinearLayout root holding a RoundAverageStatsView and a RoundedTextView.
 * bind checks the two ids in order and throws a NullPointerException naming the first resource it
 * cannot find. inflate creates the root detached, adds it to parent only when asked, and then
 * binds that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.profile.view.RoundAverageStatsView;

public final class RoundAverageStatsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundAverageStatsView roundAverageStats;

  @NonNull
  public final RoundedTextView summaryText;

  private RoundAverageStatsBinding2(@NonNull LinearLayout rootView,
      @NonNull RoundAverageStatsView roundAverageStats, @NonNull RoundedTextView summaryText) {
    this.rootView = rootView;
    this.roundAverageStats = roundAverageStats;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundAverageStatsBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names roundAverageStats.
      id = ResourceIds2.roundAverageStats;
      RoundAverageStatsView roundAverageStats = ViewBindings.findChildViewById(rootView, id);
      if (roundAverageStats == null) {
        break missingId;
      }

      id = ResourceIds2.summaryText;
      RoundedTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new RoundAverageStatsBinding2((LinearLayout) rootView, roundAverageStats, summaryText);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundAverageStatsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, which the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundAverageStatsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the layout root. Any attaching is done below.
    View root = inflater.inflate(ResourceIds3.roundAverageStats, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}

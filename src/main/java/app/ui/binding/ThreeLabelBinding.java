/*
 * Wraps a LinearLayout-rooted row of text views and is reached only through bind. bind requires a
 * title, a value and a unit view, and throws with the first missing id's resource name. The
 * constructor also fetches the two labels described on indexTv, which bind does not check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ThreeLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView unitView;

  /** The index and merit labels beside the unit, looked up by their own ids. */
  public final TextView indexTv;

  public final TextView meritTv;

  private ThreeLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView valueView, @NonNull TextView unitView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.unitView = unitView;
    // Both labels are resolved here, after bind's checks succeed, so bind does not throw when they
    // are absent.
    this.indexTv = ViewBindings.findChildViewById(rootView, R.id.indexTv);
    this.meritTv = ViewBindings.findChildViewById(rootView, R.id.meritTv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLabelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // titleView comes from R.id.titleLabel. If titleLabel exists but valueView does not, id
      // still holds R.id.valueView when the block exits, and unitView is never looked up.
      id = R.id.titleLabel;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.unitView;
      TextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new ThreeLabelBinding((LinearLayout) rootView, titleView, valueView, unitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

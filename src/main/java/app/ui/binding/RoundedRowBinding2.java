/*
 * Binds the rounded_row layout. bind requires a title, a rounded value view and a subtitle, and
 * the constructor also looks up a done view. inflate creates the root unattached, optionally adds
 * it to parent, and binds it. bind throws NullPointerException naming the first missing id, and
 * ClassCastException if the root is not a RoundedLinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedRowBinding2 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RoundedTextView valueView;

  @NonNull
  public final TextView subtitleView;

  /**
   * done is looked up in the constructor and is not among the views bind requires, so its absence
   * never makes bind throw.
   */
  @NonNull
  public final View done;

  private RoundedRowBinding2(@NonNull RoundedLinearLayout rootView, @NonNull TextView titleView,
      @NonNull RoundedTextView valueView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.done = ViewBindings.findChildViewById(rootView, R.id.done);
    this.titleView = titleView;
    this.valueView = valueView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params from parent. The
    // addView below attaches only when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.rounded_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedRowBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.row_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.row_value;
      RoundedTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // ScrollDetailBinding3 also binds subtitle_text. Each lookup searches only the root passed
      // to it, so the shared id causes no clash.
      id = R.id.subtitle_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new RoundedRowBinding2((RoundedLinearLayout) rootView, titleView, valueView,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

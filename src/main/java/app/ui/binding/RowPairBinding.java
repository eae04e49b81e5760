/*
 * Binds a LinearLayout-rooted row with a title text, an inner LinearLayout and a value text.
 * inflate builds the tree from a layout resource and hands it to bind. bind requires those three
 * views in order and throws on the first one missing. The private constructor also makes two
 * unchecked lookups for optional views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class RowPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout rowView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final View unsubscribeAll;

  public final View titleLayout;

  private RowPairBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout rowView, @NonNull TextView valueView) {
    this.rootView = rootView;
    // unsubscribeAll and titleLayout are optional lookups and are null when the layout lacks the
    // id. titleLayout also carries no @NonNull annotation.
    this.unsubscribeAll = ViewBindings.findChildViewById(rootView, R.id.unsubscribeAll);
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    this.titleView = titleView;
    this.rowView = rowView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout parameters during inflation. The root is attached with addView
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.Eb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPairBinding bind(@NonNull View rootView) {
    int id;
    // The order is title, row, value. A missing row layout, for instance, makes the message name
    // R.id.FW, and the value lookup is skipped.
    missingId: {
      id = R.id.UV;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.FW;
      LinearLayout rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.d60;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new RowPairBinding((LinearLayout) rootView, titleView, rowView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

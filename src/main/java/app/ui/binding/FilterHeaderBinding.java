/*
 * Binds the filter_header layout to four required child views, two linear layouts and two text
 * views, each found by id under the inflated root. The inflate overloads only build the view tree
 * and then defer to bind. bind checks the views in a fixed order and throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the filter_header layout, with the views its callers read.
 */
public final class FilterHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llRound;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvRound;

  @NonNull
  public final TextView tvTime;

  private FilterHeaderBinding(@NonNull View rootView, @NonNull LinearLayout llRound, @NonNull LinearLayout llTime, @NonNull TextView tvRound, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llRound = llRound;
    this.llTime = llTime;
    this.tvRound = tvRound;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is unattached, and its layout attributes are not
   * turned into layout parameters until the caller adds it.
   */
  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters only for the message. If llRound is present and llTime is not, the throw
    // reports R.id.llTime even when tvRound and tvTime are missing too.
    missingId: {
      id = R.id.llRound;
      LinearLayout llRound = ViewBindings.findChildViewById(rootView, id);
      if (llRound == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tvRound;
      TextView tvRound = ViewBindings.findChildViewById(rootView, id);
      if (tvRound == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new FilterHeaderBinding(rootView, llRound, llTime, tvRound, tvTime);
    }
    // getResourceName turns the numeric id back into its name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

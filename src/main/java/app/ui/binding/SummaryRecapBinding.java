/*
 * Gives typed access to the summary_recap layout's three required views: an ImageView and two
 * TextViews. inflate creates the layout and forwards it to bind. bind checks each view in turn
 * before the private constructor stores them, so a binding never holds a null field.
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

/**
 * Binding for the summary_recap layout, with the views its callers read.
 */
public final class SummaryRecapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The ImageView under the arrow id, cast at assignment in bind.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView recapContent;

  @NonNull
  public final TextView subtitleView;

  private SummaryRecapBinding(@NonNull View rootView, @NonNull ImageView arrow, @NonNull TextView recapContent, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.recapContent = recapContent;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRecapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryRecapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, then attaches only if asked, so bind searches the new root and not the
    // parent.
    View root = inflater.inflate(R.layout.summary_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRecapBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Three ordered lookups. The first null breaks out and leaves id naming it; for example, a
    // missing recapContent reports that id even if subtitleView is also absent.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.recapContent;
      TextView recapContent = ViewBindings.findChildViewById(rootView, id);
      if (recapContent == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new SummaryRecapBinding(rootView, arrow, recapContent, subtitleView);
    }
    // Reached only after a break; on success the return inside the block ends the method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RoundedFrameLayout root holding one required TextView. The class has no inflate methods,
 * so it can only wrap a view tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.R;

public final class RoundedLabelBinding2 implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final TextView labelView;

  private RoundedLabelBinding2(@NonNull RoundedFrameLayout rootView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLabelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the label is missing, the break reports this id. A root that is not a
      // RoundedFrameLayout throws ClassCastException at the cast below.
      id = R.id.xW;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new RoundedLabelBinding2((RoundedFrameLayout) rootView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Has no inflate method. It only binds a view that already exists.
 */
public final class FlexTagsBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView countText;

  /** The tags layout, under the name the practice form reads. */
  @NonNull
  public final FlexboxLayout contentLayout;

  /** The row's title, under the name the practice form reads. */
  @NonNull
  public final TextView titleTv;

  private FlexTagsBinding3(@NonNull LinearLayout root, @NonNull FlexboxLayout tagsLayout,
      @NonNull TextView countText) {
    this.root = root;
    this.tagsLayout = tagsLayout;
    this.countText = countText;
    this.contentLayout = tagsLayout;
    this.titleTv = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlexTagsBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // tagsLayout is looked up under R.id.statsLayout, and the view there must be a FlexboxLayout
      // or the cast throws.
      id = R.id.statsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FlexTagsBinding3((LinearLayout) rootView, tagsLayout, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

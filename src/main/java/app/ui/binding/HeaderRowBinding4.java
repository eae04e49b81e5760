/*
 * Binds a rounded row holding a title and a content layout. Only bind is offered, so callers pass
 * an already inflated view whose root must be a RoundedLinearLayout. A missing header_title or
 * header_content makes bind throw NullPointerException naming the first one not found, and a root
 * of another type fails the cast with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;

public final class HeaderRowBinding4 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  private HeaderRowBinding4(@NonNull RoundedLinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // header_title is checked before header_content, so when both are missing only header_title is
    // named in the exception.
    missingId: {
      id = R.id.header_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new HeaderRowBinding4((RoundedLinearLayout) rootView, titleView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * The hole-out sheet: a row of stroke counts, a back image and a save button.
 * Only bind is offered: the views come from the including layout.
 */
public final class HoleOutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView saveTv;

  private HoleOutBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView prevIm, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.prevIm = prevIm;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HoleOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.prevIm;
      ImageView prevIm = ViewBindings.findChildViewById(rootView, id);
      if (prevIm == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      return new HoleOutBinding((View) rootView, contentLayout, prevIm, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the three children of the green3_d_preview layout: two plain views and a
 * Green3DView. The inflate overloads inflate the layout and pass the root to bind, which finds
 * each child by id and throws naming the first one missing.
 */
package app.ui.binding;

import com.raldalin.i8birdies.scoring.green3d.Green3DView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the green3_d_preview layout, with the views its callers read.
 */
public final class Green3DPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View close;

  @NonNull
  public final View goCourse;

  /**
   * Kept with its own type so callers can use Green3DView members without casting.
   */
  @NonNull
  public final Green3DView green3dView;

  /**
   * Private; only bind calls it, with all three views already found.
   */
  private Green3DPreviewBinding(@NonNull View rootView, @NonNull View close, @NonNull View goCourse, @NonNull Green3DView green3dView) {
    this.rootView = rootView;
    this.close = close;
    this.goCourse = goCourse;
    this.green3dView = green3dView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Green3DPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Green3DPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done below instead of by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.green3_d_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Green3DPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks close, then goCourse, then green3dView; a break leaves id at the one that failed.
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.goCourse;
      View goCourse = ViewBindings.findChildViewById(rootView, id);
      if (goCourse == null) {
        break missingId;
      }

      id = R.id.green3dView;
      Green3DView green3dView = ViewBindings.findChildViewById(rootView, id);
      if (green3dView == null) {
        break missingId;
      }

      return new Green3DPreviewBinding(rootView, close, goCourse, green3dView);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

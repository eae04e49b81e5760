package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Binding for a settings section with a slide button and the tip shown while it is on.
 */
public final class SlideButtonBinding7 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final TextView autoDisqualifyPlayersTipTv;

  private SlideButtonBinding7(@NonNull View rootView, @NonNull SlideButton slideButton,
      @NonNull TextView autoDisqualifyPlayersTipTv) {
    this.rootView = rootView;
    this.slideButton = slideButton;
    this.autoDisqualifyPlayersTipTv = autoDisqualifyPlayersTipTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding7 bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.slideButton;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.autoDisqualifyPlayersTipTv;
      TextView autoDisqualifyPlayersTipTv = ViewBindings.findChildViewById(rootView, id);
      if (autoDisqualifyPlayersTipTv == null) {
        break missingId;
      }

      return new SlideButtonBinding7(rootView, slideButton, autoDisqualifyPlayersTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the animated_message layout so callers reach its Lottie animation and message text as
 * typed fields instead of repeated ID lookups. inflate builds the view tree and hands its root to
 * bind, which resolves both children and throws with the missing view's resource name if either is
 * absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.R;

public final class AnimatedMessageBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView message;

  private AnimatedMessageBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView message) {
    this.rootView = rootView;
    this.animation = animation;
    this.message = message;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without attaching it; attaching happens just below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.animated_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedMessageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so leaving the block through break keeps the ID that came back
    // null; if animation is found but message is not, the exception names message.
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new AnimatedMessageBinding((RoundedConstraintLayout) rootView, animation, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

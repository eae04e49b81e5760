/*
 * Binds a RoundedConstraintLayout-rooted layout holding title and subtitle text, a RecyclerView, a
 * Lottie animation view, a footer and a button. inflate produces the view tree, and bind checks
 * six children in order, throwing with the first missing id's resource name. The contentLayout
 * field is not a separate child but the root itself. One further view is looked up only in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class LottieListBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final View lottieAnimationView;

  private LottieListBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedConstraintLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView,
      @NonNull LottieAnimationView animationView, @NonNull TextView footerView,
      @NonNull RoundedTextView button) {
    this.rootView = rootView;
    // Resolved in the constructor after bind's checks, so bind does not fail when this id is
    // absent. Its declared type is plain View, unlike the typed animationView.
    this.lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottieAnimationView);
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.recyclerView = recyclerView;
    this.animationView = animationView;
    this.footerView = footerView;
    this.button = button;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout parameters. Attaching
    // afterwards through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lottieList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // contentLayout is the same object as rootView and is cast before any lookup. A root of
      // another type therefore throws ClassCastException before any missing-id check runs.
      RoundedConstraintLayout contentLayout = (RoundedConstraintLayout) rootView;
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.animationView;
      // animationView comes from R.id.animationView, which is separate from the
      // R.id.lottieAnimationView that the constructor reads into lottieAnimationView.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // getRoot and contentLayout both return this same root object.
      return new LottieListBinding((RoundedConstraintLayout) rootView, contentLayout, titleView,
          subtitleView, recyclerView, animationView, footerView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

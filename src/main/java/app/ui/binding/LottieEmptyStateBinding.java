/*
 * Binds the lottieEmptyState layout, a FrameLayout root with an animation, texts and two buttons,
 * to typed fields. bind requires seven children in order, from emptyText to emptyAction, and
 * throws naming the first one that is missing. The constructor separately fetches listLayout,
 * saveTv, subtitle, title and viewMoreTv from the root, without requiring them. The one-argument
 * inflate calls the three-argument form with no parent, so the inflater has no parent to build the
 * root's layout params from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class LottieEmptyStateBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView emptyText;

  @NonNull public final LinearLayout leftLayout;

  @NonNull public final LinearLayout rightLayout;

  @NonNull public final LottieAnimationView animationView;

  @NonNull public final RoundedTextView primaryButton;

  @NonNull public final TextView messageText;

  @NonNull public final RoundedTextView actionButton;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewMoreTv;

  /**
   * Private; bind supplies the seven views it has already found.
   */
  private LottieEmptyStateBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull LottieAnimationView animationView, @NonNull RoundedTextView primaryButton,
      @NonNull TextView messageText, @NonNull RoundedTextView actionButton) {
    this.rootView = rootView;
    // These five fields are filled straight from the root; findChildViewById returns null for an
    // absent id, and that null is stored as it is.
    this.listLayout = ViewBindings.findChildViewById(rootView, R.id.listLayout);
    this.saveTv = ViewBindings.findChildViewById(rootView, R.id.saveTv);
    this.subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.viewMoreTv = ViewBindings.findChildViewById(rootView, R.id.viewMoreTv);
    this.emptyText = emptyText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.animationView = animationView;
    this.primaryButton = primaryButton;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the explicit addView below keeps the inflated root
    // as the view that is passed to bind.
    View root = inflater.inflate(R.layout.lottieEmptyState, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before searching, so the error path knows which view was not found.
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyLeft;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.emptyRight;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.emptyAnimation;
      // The lookup is generic, so the cast to LottieAnimationView is checked at this assignment; a
      // view of another class under emptyAnimation throws ClassCastException.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.emptyPrimaryButton;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.emptyAction;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The only way out of the block on success; the root cast requires a FrameLayout.
      return new LottieEmptyStateBinding((FrameLayout) rootView, emptyText, leftLayout, rightLayout,
          animationView, primaryButton, messageText, actionButton);
    }
    // Example: if emptyPrimaryButton is absent, the lookups stop after four hits and the message
    // ends in id/emptyPrimaryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

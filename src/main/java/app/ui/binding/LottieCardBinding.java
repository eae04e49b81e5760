/*
 * Wraps the views of the lottie_card layout in typed fields. inflate builds the layout and hands
 * its root to bind. bind checks four required children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The constructor then looks up three
 * more children by id without checking them. The root fills both rootLayout and contentLayout, so
 * the two fields refer to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView explore;

  @NonNull
  public final TextView title;

  private LottieCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull RoundedTextView actionButton, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText) {
    // title, explore and content are looked up here rather than in bind, so a layout that lacks
    // them still binds, and each field holds whatever findChildViewById returns for its id.
    this.title = ViewBindings.findChildViewById(rootLayout, R.id.title);
    this.explore = ViewBindings.findChildViewById(rootLayout, R.id.explore);
    this.content = ViewBindings.findChildViewById(rootLayout, R.id.content);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and the view
    // is then added by hand. With attachToParent true and a null parent, addView throws
    // NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.lottie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.card_title_text;
      // titleText comes from card_title_text; the unchecked title field is a different child.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root itself serves as contentLayout. This cast runs before message_text is checked, so
      // a root that is not a ConstraintLayout throws ClassCastException even when message_text is
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LottieCardBinding((ConstraintLayout) rootView, titleText, actionButton,
          animationView, contentLayout, messageText);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so an absent
    // action_button gives a message ending in id/action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

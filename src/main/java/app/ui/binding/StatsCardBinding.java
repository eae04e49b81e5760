/*
 * Binds the stats_card layout, a LinearLayout root, and exposes its children as typed fields. bind
 * looks up ten children in order and throws naming the first absent one. The constructor adds
 * lottieAnimationView through a separate, unchecked lookup. Some ids differ from their field
 * names: valueThree comes from message_text, and cardLayout and animationView use ids prefixed
 * with stats_.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedConstraintLayout;

import com.raldalin.i8birdies.R;

public final class StatsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Bound to stats_animation_view and typed as LottieAnimationView; the separate
   * lottieAnimationView field below is a plain View found under another id.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView footerText;

  /**
   * Filled in the constructor from the lottieAnimationView id and not checked by bind. Because it
   * is typed only as View, a view of any class under that id fits.
   */
  @NonNull
  public final View lottieAnimationView;

  private StatsCardBinding(@NonNull LinearLayout rootLayout, @NonNull TextView headerText,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull LottieAnimationView animationView, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    // This is the only lookup bind does not check first, so binding succeeds whether or not this
    // child exists.
    this.lottieAnimationView = ViewBindings.findChildViewById(rootLayout, R.id.lottieAnimationView);
    this.headerText = headerText;
    this.cardLayout = cardLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.animationView = animationView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StatsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.stats_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.stats_card_layout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.stats_animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // valueThree reads the message_text child, so a layout lacking it fails here with a message
      // naming message_text rather than a value id.
      id = R.id.message_text;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast comes after all ten checks, so a root that is not a LinearLayout passes them
      // and then throws ClassCastException.
      return new StatsCardBinding((LinearLayout) rootView, headerText, cardLayout, labelOne,
          labelTwo, labelThree, animationView, valueOne, valueTwo, valueThree, footerText);
    }
    // If label_two is absent, header_text, stats_card_layout and label_one are found first, and
    // the message names label_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

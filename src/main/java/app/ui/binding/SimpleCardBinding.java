/*
 * Gathers typed references to the views of a card layout, whose root is a RoundedConstraintLayout.
 * inflate inflates the layout and passes its root to bind. bind requires four children and throws
 * a NullPointerException naming the first one absent. The constructor also looks up confirm and
 * notNow without checking them, so those two fields can be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * Offers only the three-argument inflate, so callers with no parent pass null and false
 * explicitly.
 */
public final class SimpleCardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedTextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final TextView footerText;

  /**
   * This field and notNow are filled by the constructor's own lookups. Each is null when the
   * layout has no view with that id.
   */
  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView notNow;

  /**
   * Private, so only bind creates instances, after the four required views have been found.
   */
  private SimpleCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedTextView headerText, @NonNull TextView subtitleText,
      @NonNull RoundedTextView actionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
    this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with false to supply layout params without attaching. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.simpleCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCardBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    // Checks headerText, cardSubtitle, cardAction and bottomText in that order. The first one
    // absent ends the block with its id recorded.
    missingId: {
      id = R.id.headerText;
      RoundedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardAction;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new SimpleCardBinding((RoundedConstraintLayout) rootView, headerText, subtitleText,
          actionText, footerText);
    }
    // getResourceName turns the recorded id into a full resource name, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

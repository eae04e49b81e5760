/*
 * Wraps an inflated card layout and keeps typed references to its child views, so callers reach
 * them without repeated lookups. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind looks up five required children in a fixed order, throws on the first one
 * that is absent, and hands the views it found to the private constructor. The constructor also
 * looks up two more children without checking them, and getRoot returns the root, which bind casts
 * to a rounded constraint layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.card_action}.
 */
public final class CardActionBinding implements ViewBinding {
  /**
   * Root of the view tree. bind casts the view it receives to this type, so a root of any other
   * class fails with ClassCastException before construction.
   */
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final RoundedTextView roundedButton;

  @NonNull
  public final TextView textTwo;

  /**
   * Filled by a lookup in the constructor rather than by bind, so if this view is absent bind does
   * not throw. The same holds for unsubscribeAll.
   */
  @NonNull
  public final View cancel;

  @NonNull
  public final View unsubscribeAll;

  private CardActionBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconView, @NonNull TextView textOne,
      @NonNull RoundedTextView roundedButton, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.unsubscribeAll = ViewBindings.findChildViewById(rootView, R.id.unsubscribeAll);
    this.titleText = titleText;
    this.iconView = iconView;
    this.textOne = textOne;
    this.roundedButton = roundedButton;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the call returns the layout's own root. Attaching separately below
    // keeps bind working on that root rather than on the parent.
    View root = inflater.inflate(R.layout.card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID just tried,
    // so the code after the block reports the first missing view. Reaching the return inside the
    // block means all five were found.
    missingId: {
      id = ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.rounded_button;
      RoundedTextView roundedButton = ViewBindings.findChildViewById(rootView, id);
      if (roundedButton == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed.
      return new CardActionBinding((RoundedConstraintLayout) rootView, titleText, iconView, textOne,
          roundedButton, textTwo);
    }
    // Turns the numeric ID into its resource name for the message. For example, if card_title_text
    // is found but icon_view is not, id holds ViewIds.icon_view at the break and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds four text views of a layout rooted in a RoundedLinearLayout. inflate creates the tree,
 * bind checks each id in order and throws naming the first absent one, and the constructor keeps
 * the found views. The root is cast, so bind requires a view of that class.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;

public final class RoundedCardBinding15 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  private RoundedCardBinding15(@NonNull RoundedLinearLayout rootView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView valueText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding15 inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding15 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it without
    // adding the view; the add below needs parent to be non-null.
    View rootView = inflater.inflate(R.layout.Ek, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }

    return bind(rootView);
  }

  @NonNull
  public static RoundedCardBinding15 bind(@NonNull View rootView) {
    int id;
    // If valueText is the first absent view, the block is left with id at R.id.SS, and the two
    // views already found are discarded.
    missingId: {
      id = R.id.PO;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.RO;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.SS;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.HY;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RoundedCardBinding15((RoundedLinearLayout) rootView, primaryText, secondaryText,
          valueText, footerText);
    }
    // Reached only via a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

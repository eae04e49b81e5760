/*
 * Wraps the views of one inflated layout in typed public fields so callers need not look them up
 * again. inflate builds the tree and hands its root to bind, which checks three required children
 * in a fixed order and throws at the first one absent. The constructor then looks up three more
 * children without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView leftButton;

  @NonNull
  public final RoundedTextView rightButton;

  @NonNull
  public final TextView titleText;

  /**
   * This field and the two after it are resolved in the constructor by R.id, not checked in bind;
   * findChildViewById returns null when no such child exists, so on a layout without them these
   * fields hold null.
   */
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView starTournamentRoundTv;

  @NonNull
  public final TextView startRegularRoundTv;

  private ButtonPairBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView leftButton, @NonNull RoundedTextView rightButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
    this.starTournamentRoundTv = ViewBindings.findChildViewById(rootView, R.id.starTournamentRoundTv);
    this.startRegularRoundTv = ViewBindings.findChildViewById(rootView, R.id.startRegularRoundTv);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself, which is
    // what bind needs; parent still supplies layout params. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.buttonPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after an early break it names the first missing
    // view.
    int id;
    missingId: {
      id = ViewIds.buttonPairTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.leftButton;
      RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.rightButton;
      RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RoundedLinearLayout; any other root type throws
      // ClassCastException.
      return new ButtonPairBinding((RoundedLinearLayout) rootView, leftButton, rightButton,
          titleText);
    }
    // Reached only by a break: the integer ID is turned into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

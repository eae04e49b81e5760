/*
 * Holds typed references to the ten views of the redeem_detail layout (buttons, text fields, a
 * RedeemCardView and a DefaultView) plus the layout root. Either inflate overload creates the
 * layout and passes its root to bind, and bind can also wrap a root inflated elsewhere. bind looks
 * the ten ids up in field order and throws a NullPointerException with the resource name of the
 * first view it cannot find, so a returned binding has all fields set.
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
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.teetime.redeem.view.RedeemCardView;

/**
 * Binding for the redeem_detail layout, with the views its callers read.
 */
public final class RedeemDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View contactButton;

  @NonNull
  public final DefaultView errorView;

  @NonNull
  public final View freeRoundGroup;

  @NonNull
  public final TextView freeRoundsText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RedeemCardView punchCardView;

  @NonNull
  public final TextView roundsText;

  @NonNull
  public final View rulesButton;

  @NonNull
  public final TextView stampCountText;

  @NonNull
  public final TextView stampsText;

  private RedeemDetailBinding(@NonNull View rootView, @NonNull View contactButton, @NonNull DefaultView errorView, @NonNull View freeRoundGroup, @NonNull TextView freeRoundsText, @NonNull TextView progressText, @NonNull RedeemCardView punchCardView, @NonNull TextView roundsText, @NonNull View rulesButton, @NonNull TextView stampCountText, @NonNull TextView stampsText) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.errorView = errorView;
    this.freeRoundGroup = freeRoundGroup;
    this.freeRoundsText = freeRoundsText;
    this.progressText = progressText;
    this.punchCardView = punchCardView;
    this.roundsText = roundsText;
    this.rulesButton = rulesButton;
    this.stampCountText = stampCountText;
    this.stampsText = stampsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so it is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the layout root that bind expects;
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.redeem_detail, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, once, and only when the caller asks for it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is assigned before each lookup, and the first null breaks out, so only that view is
    // reported, for example R.id.progressText when both progressText and roundsText are missing.
    missingId: {
      id = R.id.contactButton;
      View contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      // The generic lookup casts to DefaultView, so a different view class under this id throws
      // ClassCastException rather than the missing-view error.
      DefaultView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.freeRoundGroup;
      View freeRoundGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeRoundGroup == null) {
        break missingId;
      }

      id = R.id.freeRoundsText;
      TextView freeRoundsText = ViewBindings.findChildViewById(rootView, id);
      if (freeRoundsText == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.punchCardView;
      RedeemCardView punchCardView = ViewBindings.findChildViewById(rootView, id);
      if (punchCardView == null) {
        break missingId;
      }

      id = R.id.roundsText;
      TextView roundsText = ViewBindings.findChildViewById(rootView, id);
      if (roundsText == null) {
        break missingId;
      }

      id = R.id.rulesButton;
      View rulesButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesButton == null) {
        break missingId;
      }

      id = R.id.stampCountText;
      TextView stampCountText = ViewBindings.findChildViewById(rootView, id);
      if (stampCountText == null) {
        break missingId;
      }

      id = R.id.stampsText;
      TextView stampsText = ViewBindings.findChildViewById(rootView, id);
      if (stampsText == null) {
        break missingId;
      }

      return new RedeemDetailBinding(rootView, contactButton, errorView, freeRoundGroup, freeRoundsText, progressText, punchCardView, roundsText, rulesButton, stampCountText, stampsText);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

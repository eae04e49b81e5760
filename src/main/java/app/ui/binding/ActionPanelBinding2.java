/*
 * Wraps the action panel layout so callers get its child views as typed fields instead of looking
 * them up by id. The static inflate builds the view tree and hands it to bind. bind finds nine
 * required children in a fixed order, throws as soon as one is absent, and then passes them to the
 * private constructor. The constructor stores them and also looks up three more children, which
 * may be missing. After that the binding holds views only and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.R;

public final class ActionPanelBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final View separator;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final View close;

  @NonNull
  public final LoadingButton continueBtn;

  @NonNull
  public final View premiumTips;

  /**
   * Receives only views that bind has already found. It resolves close, continueBtn and
   * premiumTips itself, so those three fields are not checked for presence.
   */
  private ActionPanelBinding2(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull LoadingButton actionButton, @NonNull View separator,
      @NonNull RoundedTextView badgeText, @NonNull TextView detailText,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull LinearLayout buttonRow) {
    this.rootView = rootView;
    // findChildViewById returns null when rootView has no child with this id, so close,
    // continueBtn and premiumTips can hold null and should be checked before use.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
    this.premiumTips = ViewBindings.findChildViewById(rootView, R.id.premiumTips);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.separator = separator;
    this.badgeText = badgeText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand lets the parent supply layout params while
    // keeping attachment under this method's control. A non-null parent is required whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.actionPanel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a step breaks out of the block, it still names
    // the first missing view, and that id feeds the error message.
    int id;
    missingId: {
      id = R.id.panelIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.panelTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      LoadingButton actionButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.panelSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.badgeText;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RoundedConstraintLayout. Any other root type
      // throws ClassCastException instead of the missing-view error.
      return new ActionPanelBinding2((RoundedConstraintLayout) rootView, iconImage, titleText,
          actionButton, separator, badgeText, detailText, priceText, statusText, buttonRow);
    }
    // getResourceName gives the full resource name. If panelTitleText is absent, id still holds
    // R.id.panelTitleText and the message ends with a name ending in id/panelTitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the detail_panel2 layout into one object: thirteen required views found in
 * bind, and eight more looked up inside the constructor. inflate adds the layout's views straight
 * into the caller's parent and then binds against that parent, so the parent itself becomes the
 * binding's root. bind checks the required IDs in a fixed order and throws on the first one that
 * is absent; the constructor's extra lookups have no such check. All fields are final and assigned
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

public final class DetailPanelBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leagueName;

  @NonNull
  public final RoundedTextView notesText;

  @NonNull
  public final View points;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;


  /**
   * Takes the thirteen views that bind has already found non-null, and fetches the remaining eight
   * fields itself from rootView.
   */
  private DetailPanelBinding2(@NonNull View rootView, @NonNull View divider, @NonNull ImageView headerIcon,
      @NonNull TextView headerText, @NonNull ImageView secondaryIcon, @NonNull TextView infoText,
      @NonNull TextView infoValue, @NonNull Group infoGroup, @NonNull TextView leftLabel,
      @NonNull TextView leftValue, @NonNull TextView rightLabel, @NonNull TextView rightValue,
      @NonNull TextView summaryText, @NonNull TextView footerText) {
    this.rootView = rootView;
    // These eight lookups are not checked. A layout lacking any of these IDs still yields a
    // binding, with that field set to null, so code that reads them must allow for null.
    this.distanceText = ViewBindings.findChildViewById(rootView, R.id.distanceText);
    this.handicapText = ViewBindings.findChildViewById(rootView, R.id.handicapText);
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.leagueName = ViewBindings.findChildViewById(rootView, R.id.leagueName);
    this.notesText = ViewBindings.findChildViewById(rootView, R.id.notesText);
    this.points = ViewBindings.findChildViewById(rootView, R.id.points);
    this.statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.divider = divider;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.secondaryIcon = secondaryIcon;
    this.infoText = infoText;
    this.infoValue = infoValue;
    this.infoGroup = infoGroup;
    this.leftLabel = leftLabel;
    this.leftValue = leftValue;
    this.rightLabel = rightLabel;
    this.rightValue = rightValue;
    this.summaryText = summaryText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops before any inflation, with the argument name as the message, when no parent is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent and
    // returns parent, so no separate root view is kept.
    inflater.inflate(R.layout.detail_panel2, parent);
    // Binding against parent means every lookup runs over all of parent's children, including any
    // views parent held before this call.
    return bind(parent);
  }

  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
// The order of these blocks is the order of checking. With both header_icon and footer_text
// absent, the message names header_icon, because it is reached first.
PROCESS:
    {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break PROCESS;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break PROCESS;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break PROCESS;
      }

      id = R.id.secondary_icon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break PROCESS;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break PROCESS;
      }

      id = R.id.info_value;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break PROCESS;
      }

      id = R.id.info_group;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break PROCESS;
      }

      id = R.id.left_label;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break PROCESS;
      }

      id = R.id.left_value;
      TextView leftValue = ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break PROCESS;
      }

      id = R.id.right_label;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break PROCESS;
      }

      id = R.id.right_value;
      TextView rightValue = ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break PROCESS;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break PROCESS;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break PROCESS;
      }

      // rootView is passed on uncast, so any View type can serve as the root here, including the
      // parent from inflate.
      return new DetailPanelBinding2(rootView, divider, headerIcon, headerText, secondaryIcon, infoText,
          infoValue, infoGroup, leftLabel, leftValue, rightLabel, rightValue, summaryText, footerText);
    }
    // This line is reached only through a break, so id always holds the ID whose lookup returned
    // null. getResourceName turns that number into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

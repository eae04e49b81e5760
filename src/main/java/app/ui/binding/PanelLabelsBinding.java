/*
 * Binds a panel of a title, a subtitle, an icon and five label views into typed fields. The class
 * has no inflate method, so callers must inflate the layout elsewhere and pass its root to bind.
 * Every field is checked in bind before the constructor runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.scoring.clubrecommendation.PanelLabelView;

public final class PanelLabelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final PanelLabelView panelLabel1;

  @NonNull
  public final PanelLabelView panelLabel2;

  @NonNull
  public final PanelLabelView panelLabel3;

  @NonNull
  public final PanelLabelView panelLabel4;

  @NonNull
  public final PanelLabelView panelLabel5;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only assigns its arguments, with no lookups of its own, so every field here holds a view that
   * bind found.
   */
  private PanelLabelsBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull PanelLabelView panelLabel1, @NonNull PanelLabelView panelLabel2,
      @NonNull PanelLabelView panelLabel3, @NonNull PanelLabelView panelLabel4,
      @NonNull PanelLabelView panelLabel5, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.panelLabel1 = panelLabel1;
    this.panelLabel2 = panelLabel2;
    this.panelLabel3 = panelLabel3;
    this.panelLabel4 = panelLabel4;
    this.panelLabel5 = panelLabel5;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelLabelsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the code after the labeled block can report which
    // view stopped the bind.
    int id;
    missingId: {
      // Views are checked in this order: title, subtitle, icon, then labels one to five. Only the
      // first missing one is reported.
      id = ViewIds.panelTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.panelSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.panelIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Each label has its own ID. For example, if panelLabel3 is absent, labels one and two have
      // already been found, id holds ViewIds.panelLabel3 at the break, and the exception names
      // that resource.
      id = ViewIds.panelLabel1;
      PanelLabelView panelLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel1 == null) {
        break missingId;
      }

      id = ViewIds.panelLabel2;
      PanelLabelView panelLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel2 == null) {
        break missingId;
      }

      id = ViewIds.panelLabel3;
      PanelLabelView panelLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel3 == null) {
        break missingId;
      }

      id = ViewIds.panelLabel4;
      PanelLabelView panelLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel4 == null) {
        break missingId;
      }

      id = ViewIds.panelLabel5;
      PanelLabelView panelLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel5 == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout or the cast throws ClassCastException.
      return new PanelLabelsBinding((FrameLayout) rootView, iconView, panelLabel1, panelLabel2,
          panelLabel3, panelLabel4, panelLabel5, subtitleText, titleText);
    }
    // Only a break reaches this point, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

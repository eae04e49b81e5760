/*
 * Gives typed access to the views of the map_game layout. Both inflate methods add the layout
 * straight into the parent and bind against that parent, so parent is the root and the attach flag
 * has no effect. bind checks twelve required views in a fixed order and reports the first missing
 * one by resource name. The constructor stores those twelve and separately looks up ten more views
 * that nothing checks.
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

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapGameView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapToolAddPlayers;
import com.raldalin.i8birdies.R;

public final class MapGameBinding implements ViewBinding {
  /**
   * This is not a view inflated on its own but the parent passed to inflate, or whatever view bind
   * received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrows;

  @NonNull
  public final RoundedImageView avatarButton;

  /**
   * Held under id button_map_range with the same view type as addPlayersTool; the two fields come
   * from different ids.
   */
  @NonNull
  public final MapToolAddPlayers buttonMapRange;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RoundedLinearLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final RoundedLinearLayout holeLayout;

  @NonNull
  public final TextView holeText;

  /**
   * Resolved as a view under id map_fragment, not as a fragment object.
   */
  @NonNull
  public final MapGameView mapFragment;

  @NonNull
  public final RoundedImageView markerImage;

  @NonNull
  public final RoundedRelativeLayout navigationLayout;

  @NonNull
  public final TextView navigationText;

  @NonNull
  public final MapToolAddPlayers addPlayersTool;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final View locationLayout;

  @NonNull
  public final View resultLayout;

  @NonNull
  public final LinearLayout resultToolsLayout;

  @NonNull
  public final View resultsLayout;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final MapGameView sixesGameView;

  @NonNull
  public final ImageView strokeGainedListIm;

  @NonNull
  public final View tournamentModeLayout;

  /**
   * Takes only the twelve views bind has verified; the other ten fields are found here from
   * rootView.
   */
  private MapGameBinding(@NonNull View rootView, @NonNull ImageView arrows,
      @NonNull RoundedImageView avatarButton, @NonNull MapToolAddPlayers buttonMapRange,
      @NonNull LinearLayout buttonsLayout, @NonNull RoundedLinearLayout distanceLayout,
      @NonNull TextView distanceText, @NonNull RoundedLinearLayout holeLayout,
      @NonNull TextView holeText, @NonNull MapGameView mapFragment,
      @NonNull RoundedImageView markerImage, @NonNull RoundedRelativeLayout navigationLayout,
      @NonNull TextView navigationText) {
    this.rootView = rootView;
    // These ten lookups are not checked: any of these fields is null when no child of rootView
    // carries that id, and a found view of another type fails with ClassCastException at
    // construction.
    this.addPlayersTool = ViewBindings.findChildViewById(rootView, R.id.addPlayersTool);
    this.leftLabel = ViewBindings.findChildViewById(rootView, R.id.leftLabel);
    this.locationLayout = ViewBindings.findChildViewById(rootView, R.id.locationLayout);
    this.resultLayout = ViewBindings.findChildViewById(rootView, R.id.resultLayout);
    this.resultToolsLayout = ViewBindings.findChildViewById(rootView, R.id.resultToolsLayout);
    this.resultsLayout = ViewBindings.findChildViewById(rootView, R.id.resultsLayout);
    this.rightLabel = ViewBindings.findChildViewById(rootView, R.id.rightLabel);
    this.sixesGameView = ViewBindings.findChildViewById(rootView, R.id.sixesGameView);
    this.strokeGainedListIm = ViewBindings.findChildViewById(rootView, R.id.strokeGainedListIm);
    this.tournamentModeLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentModeLayout);
    this.arrows = arrows;
    this.avatarButton = avatarButton;
    this.buttonMapRange = buttonMapRange;
    this.buttonsLayout = buttonsLayout;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.holeLayout = holeLayout;
    this.holeText = holeText;
    this.mapFragment = mapFragment;
    this.markerImage = markerImage;
    this.navigationLayout = navigationLayout;
    this.navigationText = navigationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapGameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent, so the following bind searches
    // parent's children and parent becomes the root returned by getRoot.
    inflater.inflate(R.layout.map_game, parent);
    return bind(parent);
  }

  @NonNull
  public static MapGameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Worked case: with buttons_layout absent, the arrows, avatar_button and button_map_range
      // lookups pass, id is left at buttons_layout, the exception names it, and the views after it
      // are never looked up.
      id = R.id.arrows;
      ImageView arrows = ViewBindings.findChildViewById(rootView, id);
      if (arrows == null) {
        break missingId;
      }

      id = R.id.avatar_button;
      RoundedImageView avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }

      id = R.id.button_map_range;
      MapToolAddPlayers buttonMapRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapRange == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      RoundedLinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.hole_layout;
      RoundedLinearLayout holeLayout = ViewBindings.findChildViewById(rootView, id);
      if (holeLayout == null) {
        break missingId;
      }

      id = R.id.hole_text;
      TextView holeText = ViewBindings.findChildViewById(rootView, id);
      if (holeText == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      MapGameView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.marker_image;
      RoundedImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      RoundedRelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.navigation_text;
      TextView navigationText = ViewBindings.findChildViewById(rootView, id);
      if (navigationText == null) {
        break missingId;
      }

      // All twelve views are non-null at this point; the constructor adds its own unchecked
      // lookups on top.
      return new MapGameBinding(rootView, arrows, avatarButton, buttonMapRange, buttonsLayout, distanceLayout, distanceText, holeLayout, holeText, mapFragment, markerImage, navigationLayout, navigationText);
    }
    // Only reached by a break, so id is the id of the failed lookup; getResourceName gives it in
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static MapGameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Delegating keeps the null check and the attach-then-bind order in one place.
    return inflate(inflater, parent);
  }
}

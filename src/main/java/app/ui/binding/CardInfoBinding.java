package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * Binds the cardInfo layout into an existing parent. getRoot returns that parent.
 */
public final class CardInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView buttonExchange;

  @NonNull
  public final RoundedFrameLayout frameWhy;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textJust;

  @NonNull
  public final RoundedTextView textTitle;

  @NonNull
  public final RoundedTextView textWhy;

  @NonNull
  public final View classic;

  @NonNull
  public final View scoringModeDescription;

  @NonNull
  public final TextView scoringModeTitle;

  @NonNull
  public final View scramble;

  @NonNull
  public final View scrambleLayout;

  @NonNull
  public final View strokesGained;

  /**
   * Parameter order differs from both the field order and the lookup order in bind. Several
   * parameters share RoundedTextView or TextView, so a misplaced argument still compiles.
   */
  private CardInfoBinding(@NonNull View rootView, @NonNull RoundedTextView buttonExchange,
      @NonNull LinearLayout infoLayout, @NonNull TextView textDesc, @NonNull TextView textJust,
      @NonNull RoundedTextView textTitle, @NonNull RoundedFrameLayout frameWhy,
      @NonNull RoundedTextView textWhy) {
    this.rootView = rootView;
    this.classic = ViewBindings.findChildViewById(rootView, R.id.classic);
    this.scoringModeDescription = ViewBindings.findChildViewById(rootView, R.id.scoringModeDescription);
    this.scoringModeTitle = ViewBindings.findChildViewById(rootView, R.id.scoringModeTitle);
    this.scramble = ViewBindings.findChildViewById(rootView, R.id.scramble);
    this.scrambleLayout = ViewBindings.findChildViewById(rootView, R.id.scrambleLayout);
    this.strokesGained = ViewBindings.findChildViewById(rootView, R.id.strokesGained);
    this.buttonExchange = buttonExchange;
    this.infoLayout = infoLayout;
    this.textDesc = textDesc;
    this.textJust = textJust;
    this.textTitle = textTitle;
    this.frameWhy = frameWhy;
    this.textWhy = textWhy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.textTitle;
      RoundedTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ResourceIds.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = ResourceIds.textJust;
      TextView textJust = ViewBindings.findChildViewById(rootView, id);
      if (textJust == null) {
        break missingId;
      }

      id = ResourceIds.textWhy;
      RoundedTextView textWhy = ViewBindings.findChildViewById(rootView, id);
      if (textWhy == null) {
        break missingId;
      }

      id = ResourceIds.frameWhy;
      RoundedFrameLayout frameWhy = ViewBindings.findChildViewById(rootView, id);
      if (frameWhy == null) {
        break missingId;
      }

      id = ResourceIds.buttonExchange;
      RoundedTextView buttonExchange = ViewBindings.findChildViewById(rootView, id);
      if (buttonExchange == null) {
        break missingId;
      }

      // Each argument matches the constructor by position: buttonExchange comes first, and
      // frameWhy sits between textTitle and textWhy.
      return new CardInfoBinding(rootView, buttonExchange, infoLayout, textDesc, textJust,
          textTitle, frameWhy, textWhy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime. This check rejects null with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached directly to parent, so bind below searches parent, including
    // any children it held before.
    inflater.inflate(LayoutIds.cardInfo, parent);
    return bind(parent);
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}

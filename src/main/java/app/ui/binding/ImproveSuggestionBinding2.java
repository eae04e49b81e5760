/*
 * Binds the improve_suggestion layout, rooted at a ConstraintLayout, to ten typed child views.
 * inflate delegates to inflateInto with no parent; inflateInto creates the layout, adds it to a
 * parent when asked, and calls bind. bind looks up every child by id in a fixed order and throws a
 * NullPointerException naming the first missing id. The constructor only stores what bind found,
 * so bind's checks cover every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.round.summary.ImproveSuggestionToolsView;

import com.raldalin.i8birdies.R;

/**
 * Improvement suggestion card with an icon, text views, a spacer, a divider, an
 * ImproveSuggestionToolsView and a nested ConstraintLayout.
 */
public final class ImproveSuggestionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.suggestion_icon in bind.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Found under R.id.suggestion_title in bind.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Space spacer;

  /**
   * Found under R.id.suggestion_divider and kept as a plain View, so any view class in the layout
   * is accepted for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImproveSuggestionToolsView toolsView;

  /**
   * Bound from R.id.label, an id that does not follow the field's name.
   */
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  /**
   * A ConstraintLayout nested below the root, found under R.id.suggestion_layout; it is a
   * different view from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout suggestionLayout;

  @NonNull
  public final TextView hintText;

  /**
   * Bound from R.id.tool_label; the layout must use RobotoCondensedMediumTextView or a subclass
   * there, or the cast in bind throws a ClassCastException.
   */
  @NonNull
  public final RobotoCondensedMediumTextView footerText;

  private ImproveSuggestionBinding2(
    @NonNull ConstraintLayout rootView,
    @NonNull ImageView iconImage,
    @NonNull TextView titleText,
    @NonNull Space spacer,
    @NonNull View divider,
    @NonNull ImproveSuggestionToolsView toolsView,
    @NonNull TextView descriptionText,
    @NonNull TextView actionText,
    @NonNull ConstraintLayout suggestionLayout,
    @NonNull TextView hintText,
    @NonNull RobotoCondensedMediumTextView footerText
  ) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.spacer = spacer;
    this.divider = divider;
    this.toolsView = toolsView;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.suggestionLayout = suggestionLayout;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImproveSuggestionBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static ImproveSuggestionBinding2 inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root for bind; addView attaches it afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.improve_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImproveSuggestionBinding2 bind(@NonNull View rootView) {
    // id always holds the id just searched, so getResourceName in the message reports the view
    // that was missing.
    int id = R.id.suggestion_icon;
    ImageView iconImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.suggestion_title;
    TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.spacer;
    Space spacer = ((Space) ViewBindings.findChildViewById(rootView, id));
    if (spacer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.suggestion_divider;
    // No cast is applied, so this lookup can fail only by returning null.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.tools_view;
    ImproveSuggestionToolsView toolsView = ((ImproveSuggestionToolsView) ViewBindings.findChildViewById(rootView, id));
    if (toolsView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.label;
    TextView descriptionText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (descriptionText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.action_text;
    TextView actionText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (actionText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.suggestion_layout;
    ConstraintLayout suggestionLayout = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
    if (suggestionLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.hint_text;
    TextView hintText = ((TextView) ViewBindings.findChildViewById(rootView, id));
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.tool_label;
    RobotoCondensedMediumTextView footerText = ((RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id));
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Arguments must follow the constructor's order; four are TextViews, so swapping two still
    // compiles but binds the wrong views.
    return new ImproveSuggestionBinding2((ConstraintLayout) rootView, iconImage, titleText, spacer,
        divider, toolsView, descriptionText, actionText, suggestionLayout, hintText, footerText);
  }
}

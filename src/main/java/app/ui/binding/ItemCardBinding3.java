/*
 * Wraps one inflated item-card layout and holds typed references to its child views, so callers
 * can reach them without doing their own lookups. inflate builds the view tree and hands it to
 * bind. bind finds seven views in a fixed order and fails at once, naming the first one that is
 * absent. Only then does the private constructor run: it stores those seven and looks up seven
 * more without any check. A binding belongs to the one root it was built from, and getRoot returns
 * that root so it can be added to a screen or an adapter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ItemCardBinding3 implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to ConstraintLayout, so any other root
   * type throws ClassCastException there, after the seven lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final TextView busText;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RoundedTextView roundedTextView;

  @NonNull
  public final View close;

  @NonNull
  public final View no;

  @NonNull
  public final View review1;

  @NonNull
  public final View review2;

  @NonNull
  public final View review3;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View yes;

  private ItemCardBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull RoundedTextView actionButton, @NonNull TextView busText, @NonNull TextView dateView,
      @NonNull TextView labelText, @NonNull TextView textView5,
      @NonNull RoundedTextView roundedTextView) {
    this.rootView = rootView;
    // These seven lookups are not checked, so each field is null when the layout has no view with
    // that id, unlike the seven passed in, which bind has already proved present.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.no = ViewBindings.findChildViewById(rootView, R.id.no);
    this.review1 = ViewBindings.findChildViewById(rootView, R.id.review1);
    this.review2 = ViewBindings.findChildViewById(rootView, R.id.review2);
    this.review3 = ViewBindings.findChildViewById(rootView, R.id.review3);
    this.statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
    this.yes = ViewBindings.findChildViewById(rootView, R.id.yes);
    this.icon = icon;
    this.actionButton = actionButton;
    this.busText = busText;
    this.dateView = dateView;
    this.labelText = labelText;
    this.textView5 = textView5;
    this.roundedTextView = roundedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // leaves the add to the caller; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(ResourceIds3.itemCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding3 bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the first
    // view not found; for example, with icon found but actionButton missing, id holds
    // cardActionButtonId and the later views are never looked up.
    missingId: {
      id = ResourceIds2.iconId;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.cardActionButtonId;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds2.busTextId;
      TextView busText = ViewBindings.findChildViewById(rootView, id);
      if (busText == null) {
        break missingId;
      }

      id = ResourceIds2.dateViewId;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ResourceIds2.cardLabelTextId;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds2.textView5Id;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ResourceIds2.roundedTextViewId;
      RoundedTextView roundedTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundedTextView == null) {
        break missingId;
      }

      return new ItemCardBinding3((ConstraintLayout) rootView, icon, actionButton, busText, dateView,
          labelText, textView5, roundedTextView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message, and the
    // failure is thrown as NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

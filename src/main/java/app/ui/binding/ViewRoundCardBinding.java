/*
 * Inflates or wraps the view_round_card layout and keeps final references to twelve of its
 * children: text views, a linear layout and several plain views. All inflate overloads lead to the
 * three-argument one and then to bind. bind checks the twelve ids in a fixed order and only then
 * builds the binding, so no field is ever left unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the view_round_card layout, with the views its callers read.
 */
public final class ViewRoundCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView value;

  @NonNull
  public final View anchor;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final TextView detail;

  @NonNull
  public final View favoriteBtn;

  @NonNull
  public final View live;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout roundDetailsLayout;

  @NonNull
  public final TextView roundMode;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView viewCourseTv;

  @NonNull
  public final TextView weather;

  /**
   * Parameter order matches bind's lookup order. Swapping two arguments of the same type, such as
   * detail and note, would still compile but would bind the wrong views.
   */
  private ViewRoundCardBinding(@NonNull View rootView, @NonNull TextView value, @NonNull View anchor, @NonNull TextView clubNameTv, @NonNull TextView detail, @NonNull View favoriteBtn, @NonNull View live, @NonNull TextView note, @NonNull LinearLayout roundDetailsLayout, @NonNull TextView roundMode, @NonNull TextView subtitle, @NonNull TextView viewCourseTv, @NonNull TextView weather) {
    this.rootView = rootView;
    this.value = value;
    this.anchor = anchor;
    this.clubNameTv = clubNameTv;
    this.detail = detail;
    this.favoriteBtn = favoriteBtn;
    this.live = live;
    this.note = note;
    this.roundDetailsLayout = roundDetailsLayout;
    this.roundMode = roundMode;
    this.subtitle = subtitle;
    this.viewCourseTv = viewCourseTv;
    this.weather = weather;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card detached; the caller must add getRoot() to a container before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params even when not attaching. With attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_round_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twelve lookups run in order, each setting id before it searches, and the first null breaks
    // out. With value through live present and note absent, id names note and the remaining five
    // views are not searched.
    missingId: {
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.clubNameTv;
      TextView clubNameTv = ViewBindings.findChildViewById(rootView, id);
      if (clubNameTv == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.favoriteBtn;
      // favoriteBtn, like anchor and live, only has to be a View, so any widget type under that id
      // passes.
      View favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.live;
      View live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.roundDetailsLayout;
      // Typed as LinearLayout, so the view with this id must be one, or the assignment throws
      // ClassCastException.
      LinearLayout roundDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundDetailsLayout == null) {
        break missingId;
      }

      id = R.id.roundMode;
      TextView roundMode = ViewBindings.findChildViewById(rootView, id);
      if (roundMode == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.viewCourseTv;
      TextView viewCourseTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCourseTv == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      return new ViewRoundCardBinding(rootView, value, anchor, clubNameTv, detail, favoriteBtn, live, note, roundDetailsLayout, roundMode, subtitle, viewCourseTv, weather);
    }
    // getResourceName maps the id back to its name so the message identifies which of the twelve
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRoundCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the card to parent as its last child.
    return inflate(inflater, parent, true);
  }
}

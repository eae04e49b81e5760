/*
 * Wraps the scoring_card_header_distance layout, whose one required child is the TextView with id
 * textView, handing callers that view and the root after bind checks it exists.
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

/**
 * Binding for the scoring_card_header_distance layout, with the views its callers read.
 */
public final class ScoringCardHeaderDistanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind builds one, after its single lookup has passed.
   */
  private ScoringCardHeaderDistanceBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoringCardHeaderDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoringCardHeaderDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; attaching needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.scoring_card_header_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoringCardHeaderDistanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.textView;
      // A view at this id that is not a TextView throws ClassCastException here rather than
      // reaching the missing-view error.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ScoringCardHeaderDistanceBinding(rootView, textView);
    }
    // With one lookup, id is always R.id.textView when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

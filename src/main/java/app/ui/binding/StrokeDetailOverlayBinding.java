/*
 * Binds the stroke_detail_overlay layout to three child views: two text views and a
 * StrokeTextView. inflate inflates and optionally attaches, then relies on bind. bind returns a
 * binding only after all three lookups succeed and otherwise throws, naming the missing id.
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
 * Binding for the stroke_detail_overlay layout, with the views its callers read.
 */
public final class StrokeDetailOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView parText;

  /**
   * Declared with its full class name; the view under this id must be that class, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final com.raldalin.i8birdies.round.StrokeTextView scoreValue;

  @NonNull
  public final TextView scoreValueText;

  private StrokeDetailOverlayBinding(@NonNull View rootView, @NonNull TextView parText, @NonNull com.raldalin.i8birdies.round.StrokeTextView scoreValue, @NonNull TextView scoreValueText) {
    this.rootView = rootView;
    this.parText = parText;
    this.scoreValue = scoreValue;
    this.scoreValueText = scoreValueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDetailOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it directly
   * after inflation.
   */
  @NonNull
  public static StrokeDetailOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_detail_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeDetailOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out here, skipping the constructor call and reaching the exception
    // with id still set.
    missingId: {
      id = R.id.parText;
      TextView parText = ViewBindings.findChildViewById(rootView, id);
      if (parText == null) {
        break missingId;
      }

      id = R.id.scoreValue;
      com.raldalin.i8birdies.round.StrokeTextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.scoreValueText;
      TextView scoreValueText = ViewBindings.findChildViewById(rootView, id);
      if (scoreValueText == null) {
        break missingId;
      }

      return new StrokeDetailOverlayBinding(rootView, parText, scoreValue, scoreValueText);
    }
    // Builds the message from the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

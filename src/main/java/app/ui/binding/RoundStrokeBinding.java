/*
 * Binds a LinearLayout-rooted row made of two texts and a StrokeTextView. inflate builds the tree
 * from a layout resource and passes it to bind. bind requires the three views in order and throws,
 * naming the first missing id. The private constructor additionally makes one optional lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.R;

public final class RoundStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final StrokeTextView strokeView;

  @NonNull
  public final TextView par;

  private RoundStrokeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull StrokeTextView strokeView) {
    this.rootView = rootView;
    // par is looked up without a check and is null when the layout has no such id. Its absence
    // never makes bind fail.
    this.par = ViewBindings.findChildViewById(rootView, R.id.par);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundStrokeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only. The view is attached afterwards through
    // addView when attachToParent is true, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.Fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundStrokeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go title, subtitle, stroke view. id keeps the one being tried, so if the
    // StrokeTextView is absent the message carries R.id.C60's resource name.
    missingId: {
      id = R.id.Zm;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iD;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.C60;
      StrokeTextView strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }

      return new RoundStrokeBinding((LinearLayout) rootView, titleView, subtitleView, strokeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to seven child views of an inflated edit_score_sheet tree, so callers
 * need not search for them. Both inflate overloads turn the layout into views and pass the root to
 * bind. bind looks up each child by id in a fixed order and builds the object only when all seven
 * are found. Otherwise it throws a NullPointerException naming the first missing id, so no partly
 * filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the edit_score_sheet layout, with the views its callers read.
 */
public final class EditScoreSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  private EditScoreSheetBinding(@NonNull View rootView, @NonNull ImageView closeIm, @NonNull TextView confirmTv, @NonNull TextView hintText, @NonNull LinearLayout scoreLayout, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.closeIm = closeIm;
    this.confirmTv = confirmTv;
    this.hintText = hintText;
    this.scoreLayout = scoreLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditScoreSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets layout parameters suited to it, and
   * attachToRoot stays false. When attaching is asked for, addView does it below. Passing true
   * with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static EditScoreSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_score_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditScoreSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out here and skips the return. Because id is set before every
    // lookup, it still names the missing view when control reaches the throw.
    missingId: {
      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new EditScoreSheetBinding(rootView, closeIm, confirmTv, hintText, scoreLayout, subtitleText, titleText, totalText);
    }
    // For example, if closeIm and confirmTv are found but hintText is not, id is R.id.hintText
    // here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

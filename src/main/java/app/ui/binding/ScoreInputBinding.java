/*
 * Ties the score_input layout to typed fields. inflate builds the view tree and passes its root to
 * bind, which looks up titleTv, closeIm, score and confirm in that order. bind either returns a
 * binding holding all four views and the LinearLayout root, or throws naming the first id it could
 * not find, so a caller never gets a partly filled binding. Every field is final, so a binding
 * points at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * View binding for the score sheet (ScoreInputDialog): the hole's title, the close image, the score field and the
 * confirm button. The sheet once shared SearchBarBinding, the search bar layout of the player selection screen.
 */
public final class ScoreInputBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so getRoot gives callers the concrete root type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the child found under the id titleTv; the field name and the id differ.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final EditText score;

  @NonNull
  public final TextView confirm;

  /**
   * Private, so bind is the only way to build one, and every instance has passed all four lookups.
   */
  private ScoreInputBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ImageView closeIm, @NonNull EditText score, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.textView = textView;
    this.closeIm = closeIm;
    this.score = score;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout params for it. With attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.score_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }
      id = R.id.score;
      EditText score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      // Reached only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ScoreInputBinding((LinearLayout) rootView, textView, closeIm, score, confirm);
    }
    // getResourceName returns the full resource name, so a missing score field gives a message
    // ending in id/score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

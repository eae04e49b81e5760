package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Holds five views of R.layout.card_header under a RoundedConstraintLayout root. This class has no
 * single-argument inflate, so callers always pass a parent, or null.
 */
public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedTextView buttonCardHeader;

  @NonNull
  public final ImageView imageCardHeader;

  @NonNull
  public final TextView textCardHeader1;

  @NonNull
  public final TextView textCardHeader2;

  @NonNull
  public final TextView textCardHeader3;

  private CardHeaderBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedTextView buttonCardHeader, @NonNull ImageView imageCardHeader,
      @NonNull TextView textCardHeader1, @NonNull TextView textCardHeader2,
      @NonNull TextView textCardHeader3) {
    this.rootView = rootView;
    this.buttonCardHeader = buttonCardHeader;
    this.imageCardHeader = imageCardHeader;
    this.textCardHeader1 = textCardHeader1;
    this.textCardHeader2 = textCardHeader2;
    this.textCardHeader3 = textCardHeader3;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // buttonCardHeader is found by R.id.button_submit, the same id tip_input gives its
      // LoadingButton. In this layout, the view with that id must be a RoundedTextView, or the
      // assignment throws ClassCastException.
      id = R.id.button_submit;
      RoundedTextView buttonCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardHeader == null) {
        break missingId;
      }

      id = R.id.image_card_header;
      ImageView imageCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageCardHeader == null) {
        break missingId;
      }

      id = R.id.text_card_header_1;
      TextView textCardHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader1 == null) {
        break missingId;
      }

      id = R.id.text_card_header_2;
      TextView textCardHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader2 == null) {
        break missingId;
      }

      // textCardHeader3 is found by R.id.text_footer, so the third text in the layout must carry
      // that id.
      id = R.id.text_footer;
      TextView textCardHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader3 == null) {
        break missingId;
      }

      // The root of card_header must be a RoundedConstraintLayout for this cast to succeed.
      return new CardHeaderBinding((RoundedConstraintLayout) rootView, buttonCardHeader,
          imageCardHeader, textCardHeader1, textCardHeader2, textCardHeader3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

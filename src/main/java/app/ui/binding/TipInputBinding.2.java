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

import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;

/**
 * Holds the four views of R.layout.tip_input under a LinearLayout root. All fields are non-null
 * once built.
 */
public final class TipInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LoadingButton buttonSubmit;

  @NonNull
  public final WithTipInputTextView inputTip;

  @NonNull
  public final TextView textFooter;

  private TipInputBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle,
      @NonNull LoadingButton buttonSubmit, @NonNull WithTipInputTextView inputTip,
      @NonNull TextView textFooter) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.buttonSubmit = buttonSubmit;
    this.inputTip = inputTip;
    this.textFooter = textFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached view: there is no parent to supply layout params, and nothing is
   * attached.
   */
  @NonNull
  public static TipInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. Attaching happens below, and then
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tip_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.button_submit;
      LoadingButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.input_tip;
      WithTipInputTextView inputTip = ViewBindings.findChildViewById(rootView, id);
      if (inputTip == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of tip_input is not a LinearLayout.
      return new TipInputBinding((LinearLayout) rootView, textTitle, buttonSubmit, inputTip,
          textFooter);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

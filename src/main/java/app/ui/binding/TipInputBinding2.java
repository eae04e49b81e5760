/*
 * Binds the tip_input layout, whose root is a LinearLayout, to twelve typed fields. inflate
 * creates the layout detached, adds it to a parent on request, and calls bind. bind requires four
 * children and throws, naming the first missing id. The other eight are looked up by the
 * constructor and are not checked.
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

import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class TipInputBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final WithTipInputTextView editText;

  @NonNull
  public final LoadingButton itemButton;

  /**
   * Found by R.id.caption_text rather than a title id; the separate title field comes from
   * R.id.title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * This field and the seven after it are set only by constructor lookups.
   */
  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final WithTipInputTextView inputView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView title;

  private TipInputBinding2(@NonNull LinearLayout rootView, @NonNull TextView descriptionView,
      @NonNull WithTipInputTextView editText, @NonNull LoadingButton itemButton,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    // Searched from the root that bind received, once the four required views are known to exist.
    this.button = ViewBindings.findChildViewById(rootView, R.id.button);
    this.footerView = ViewBindings.findChildViewById(rootView, R.id.footerView);
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.inputView = ViewBindings.findChildViewById(rootView, R.id.inputView);
    this.labelView = ViewBindings.findChildViewById(rootView, R.id.labelView);
    this.message = ViewBindings.findChildViewById(rootView, R.id.message);
    this.submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.descriptionView = descriptionView;
    this.editText = editText;
    this.itemButton = itemButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate without a parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipInputBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root for bind's cast; when
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tip_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipInputBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Setting id before each lookup makes the error name the failing view. With description_view
    // and edit_text present but item_button missing, the message names item_button.
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      WithTipInputTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.item_button;
      LoadingButton itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new TipInputBinding2((LinearLayout) rootView, descriptionView, editText, itemButton,
          titleView);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the edit_text layout, rooted at a
 * RoundedConstraintLayout. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up six required children in a fixed order and throws a NullPointerException naming
 * the first one absent. The constructor then does its own lookups for five more views; these are
 * not checked and stay null when the layout lacks them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedTextView chip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View close;

  @NonNull
  public final View confirm;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView title;

  /**
   * Filled in the constructor by an unchecked lookup and null when the layout has no inputEditText
   * child; close, confirm, confirmTv and title are filled the same way.
   */
  public final EditText inputEditText;

  private EditTextBinding(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RoundedTextView chip, @NonNull EditText input, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView actionText) {
    // findChildViewById searches below the root and returns null rather than throwing when the id
    // is absent. Its generic result is cast to the field type, so a view of another class with
    // this id throws ClassCastException.
    this.inputEditText = ViewBindings.findChildViewById(rootView, R.id.inputEditText);
    this.rootView = rootView;
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.input = input;
    this.image = image;
    this.chip = chip;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params. When
    // attachToParent is true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so after a break id names the missing view. For example,
      // if image and chip are found but input is not, the message names ResourceIds2.input.
      id = ResourceIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.chip;
      RoundedTextView chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = ResourceIds2.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds2.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds2.text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds2.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RoundedConstraintLayout.
      return new EditTextBinding((RoundedConstraintLayout) rootView, image, chip, input, titleText,
          messageText, actionText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

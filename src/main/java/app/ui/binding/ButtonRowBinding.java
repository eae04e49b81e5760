/*
 * Wraps the button_row layout. inflate produces the LinearLayout root, and bind then checks the
 * title text, the icon image and the action button, in that order, before building the binding.
 * The first one absent stops the lookups with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found by rowTitleText. The ids of this field and the two below carry a row prefix that the
   * field names lack.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView actionButton;

  private ButtonRowBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull RoundedTextView actionButton) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_row, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rowTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rowIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rowActionButton;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires a LinearLayout root.
      return new ButtonRowBinding((LinearLayout) rootView, titleText, iconImage, actionButton);
    }
    // getResourceName turns the int id of the failing lookup into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

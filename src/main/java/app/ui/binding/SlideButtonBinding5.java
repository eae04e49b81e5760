/*
 * Binds the slide button row layout, whose top view must be a RoundedLinearLayout. inflate builds
 * the layout and hands its top view to bind. bind fetches five required children in a fixed order
 * and throws on the first absent id. The constructor stores them and then looks up close, howWorks
 * and viewDetailsLayout from the root without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;

public final class SlideButtonBinding5 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final View close;

  @NonNull
  public final View howWorks;

  @NonNull
  public final View viewDetailsLayout;

  private SlideButtonBinding5(@NonNull RoundedLinearLayout root, @NonNull ImageView icon,
      @NonNull View divider, @NonNull TextView label, @NonNull SlideButton slideButton,
      @NonNull RoundedTextView actionText) {
    this.root = root;
    // These three are typed as plain View and are not checked in bind, so their presence rests on
    // the layout alone.
    this.close = ViewBindings.findChildViewById(root, R.id.close);
    this.howWorks = ViewBindings.findChildViewById(root, R.id.howWorks);
    this.viewDetailsLayout = ViewBindings.findChildViewById(root, R.id.viewDetailsLayout);
    this.icon = icon;
    this.divider = divider;
    this.label = label;
    this.slideButton = slideButton;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlideButtonBinding5 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated row, not the parent, is returned and bound; the parent
    // still supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.slideButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonBinding5 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider needs no cast because it is kept as a plain View, so any view type under
      // R.id.divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.slideButton;
      SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.actionText;
      RoundedTextView actionText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // A top view of another type fails here with ClassCastException, and only after all five
      // child checks have passed.
      return new SlideButtonBinding5((RoundedLinearLayout) rootView, icon, divider, label,
          slideButton, actionText);
    }
    // The resource name of the first absent id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

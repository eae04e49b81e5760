/*
 * Binds a RoundedLinearLayout-rooted panel holding a nested form card, two RoundedTextView buttons
 * and a label. bind checks four children in order, wraps the first in its own FormCardBinding, and
 * throws with the first missing id's resource name. The constructor adds a second nested card and
 * two text views by their own ids, outside those checks.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class TextPanelBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final FormCardBinding panel;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final FormCardBinding cardLayout;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final TextView notNowTv;

  private TextPanelBinding(@NonNull RoundedLinearLayout rootView, @NonNull FormCardBinding panel,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton,
      @NonNull TextView label) {
    this.rootView = rootView;
    // Uses rootView.findViewById rather than ViewBindings.findChildViewById. This card is found by
    // R.id.cardLayout and bound separately from panel, which comes from R.id.formCard.
    this.cardLayout = FormCardBinding.bind(rootView.findViewById(R.id.cardLayout));
    // Read after bind's checks, so bind does not throw when joinTv or notNowTv is absent.
    this.joinTv = ViewBindings.findChildViewById(rootView, R.id.joinTv);
    this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
    this.panel = panel;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the panel root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.textPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.formCard;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining ids are
      // checked.
      FormCardBinding binding_panel = FormCardBinding.bind(panel);

      id = R.id.primaryButton;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // label is read from R.id.subtitle, not from an id named label.
      id = R.id.subtitle;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new TextPanelBinding((RoundedLinearLayout) rootView, binding_panel, primaryButton,
          secondaryButton, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the roundedPanel layout, a RoundedLinearLayout root, to typed fields. bind requires
 * panelTitle, panelSubtitle and panelValue, and throws naming the first one it cannot find. The
 * constructor then looks up continueTv and notNowTv from the root on its own, storing null when
 * either is absent. The one-argument inflate is the three-argument form with no parent and no
 * attachment.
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

public final class RoundedPanelBinding implements ViewBinding {
  @NonNull private final RoundedLinearLayout rootView;

  @NonNull public final RoundedTextView titleText;

  @NonNull public final RoundedTextView subtitleText;

  @NonNull public final TextView valueText;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView notNowTv;

  /**
   * Private; bind passes in the three views it has found.
   */
  private RoundedPanelBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView titleText, @NonNull RoundedTextView subtitleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    // These two lookups fall outside bind's checks, so the layout can lack them without bind
    // throwing.
    this.continueTv = ViewBindings.findChildViewById(rootView, R.id.continueTv);
    this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roundedPanel, parent, false);
    // addView is called on parent here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so the error path reports the right view.
      id = R.id.panelTitle;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panelSubtitle;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.panelValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs a RoundedLinearLayout root.
      return new RoundedPanelBinding((RoundedLinearLayout) rootView, titleText, subtitleText,
          valueText);
    }
    // Example: a layout lacking panelValue passes two lookups, breaks on the third, and reports
    // id/panelValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

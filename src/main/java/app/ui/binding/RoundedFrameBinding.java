/*
 * Binds a rounded frame whose root doubles as the public frameLayout field. bind requires a label
 * and a footer, and the constructor looks up three more views, closeIm, subtitleText and
 * titleText. inflate builds the frame layout and passes it to bind, which throws naming the first
 * required id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedFrameLayout;
import android.widget.ImageView;

public final class RoundedFrameBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout root;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final RoundedFrameLayout frameLayout;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private RoundedFrameBinding(@NonNull final RoundedFrameLayout root,
      @NonNull final TextView labelView, @NonNull final RoundedFrameLayout frameLayout,
      @NonNull final TextView footerView) {
    this.root = root;
    // These three lookups use the root parameter and are not checked in bind, so they never
    // produce the missing-view exception.
    this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
    this.subtitleText = ViewBindings.findChildViewById(root, R.id.subtitleText);
    this.titleText = ViewBindings.findChildViewById(root, R.id.titleText);
    this.labelView = labelView;
    this.frameLayout = frameLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedFrameBinding bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // frame_label is checked before the root cast, so a missing label is reported even when the
      // root has the wrong type.
      id = R.id.frame_label;
      final TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
      if (labelView == null) {
        break missingId;
      }

      // The root view itself is also exposed as frameLayout.
      final RoundedFrameLayout frameLayout = (RoundedFrameLayout) view;

      // The root cast above leaves id unchanged at frame_label. This has no effect, since the cast
      // either succeeds or throws ClassCastException.
      id = R.id.frame_footer;
      final TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      // The same view goes in twice: once as the private root returned by getRoot() and once as the
      // public frameLayout.
      return new RoundedFrameBinding(frameLayout, labelView,
          frameLayout, footerView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedFrameBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedFrameBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent supplies layout params while the inflater is told not to attach. addView then
    // attaches only on request, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.rounded_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

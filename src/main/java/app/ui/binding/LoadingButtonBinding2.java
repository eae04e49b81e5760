/*
 * Binds the loading button card layout, whose top view must be a RoundedConstraintLayout. inflate
 * builds it and passes the top view to bind, which fetches three required children and throws on
 * the first absent one. bind passes in every field, so the constructor does no lookups of its own.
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

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.LoadingButton;

public final class LoadingButtonBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final TextView labelText;

  private LoadingButtonBinding2(@NonNull RoundedConstraintLayout root,
      @NonNull LoadingButton actionButton, @NonNull RemoteImageView remoteImage,
      @NonNull TextView labelText) {
    this.root = root;
    this.actionButton = actionButton;
    this.remoteImage = remoteImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated card, not the parent, is returned and bound. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.loadingButtonCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // actionButton is found under R.id.loadingButton and remoteImage under R.id.image. The field
      // names do not match these ids.
      id = R.id.loadingButton;
      LoadingButton actionButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image;
      RemoteImageView remoteImage = (RemoteImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      // Checked last. If the image is also absent, the message names R.id.image because it comes
      // first.
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LoadingButtonBinding2((RoundedConstraintLayout) rootView, actionButton,
          remoteImage, labelText);
    }
    // The numeric id is turned into its package:type/entry resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a header layout whose root is a RelativeLayout. It requires only one view, centerLayout,
 * and looks up four others that may be absent. inflate creates the root and passes it to bind,
 * which checks centerLayout before the constructor runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class RelativeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView playerAvatarIm;

  @NonNull
  public final TextView subtitleText;

  private RelativeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerLayout) {
    this.rootView = rootView;
    // Unchecked: contentLayout, nameText, playerAvatarIm and subtitleText are null when the layout
    // has no view with that id.
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.playerAvatarIm = ViewBindings.findChildViewById(rootView, R.id.playerAvatarIm);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.centerLayout = centerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(ResourceIds3.relativeHeaderLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeHeaderBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: a missing centerLayout throws
    // directly, naming centerLayoutId.
    int id = ResourceIds2.centerLayoutId;
    LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
    if (centerLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException here if the root is not a RelativeLayout.
    return new RelativeHeaderBinding((RelativeLayout) rootView, centerLayout);
  }
}

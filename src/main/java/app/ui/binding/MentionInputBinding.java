/*
 * Wraps an already inflated mention input view tree; there is no inflate method, so a caller must
 * supply the root. bind requires the input field and the mention container, then casts the root to
 * LinearLayout. The constructor separately looks up three more views by id that bind never checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.raldalin.i8birdies.feed.view.MentionEditText;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class MentionInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MentionEditText input;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView descriptionTitleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final LinearLayout photoLayout;

  private MentionInputBinding(@NonNull LinearLayout root, @NonNull MentionEditText input,
      @NonNull LinearLayout container) {
    this.root = root;
    // These three lookups are not part of bind's required checks, so a layout lacking them still
    // produces a binding.
    this.photoLayout = ViewBindings.findChildViewById(root, R.id.photoLayout);
    this.descriptionTitleTv = ViewBindings.findChildViewById(root, R.id.descriptionTitleTv);
    this.descriptionTv = ViewBindings.findChildViewById(root, R.id.descriptionTv);
    this.input = input;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MentionInputBinding bind(@NonNull View rootView) {
    int id;
    // Only two required lookups; id names whichever failed first, input before mention_container,
    // for the error message below.
    missingId: {
      id = ResourceIds2.input;
      MentionEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds2.mention_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new MentionInputBinding((LinearLayout) rootView, input, container);
    }
    // Reached only through a break, so id is the first required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

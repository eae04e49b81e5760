/*
 * Binds the single required view of the body text layout, a rounded text view, to a typed field.
 * inflate creates the layout, attaches it when asked, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class BodyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView body;

  private BodyTextBinding(@NonNull LinearLayout root, @NonNull RoundedTextView body) {
    this.root = root;
    this.body = body;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BodyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the adding happens once, below. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.bodyText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only checked ID, so any exception from bind names R.id.bodyText.
      id = R.id.bodyText;
      RoundedTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new BodyTextBinding((LinearLayout) rootView, body);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

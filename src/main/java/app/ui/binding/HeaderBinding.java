package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

/**
 * Binding for a header with a single required text view. The root must be a LinearLayout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tvHeader;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    this.tvHeader = ViewBindings.findChildViewById(rootView, R.id.tvHeader);
    this.textView = textView;
  }

  /**
   * Inflates a new instance of this binding. Use this method if you are inflating this view directly
   * and not inflating this view inside another view.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped until a caller adds
    // it with its own params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this binding. Use this method if you are inflating this view inside
   * another view. Attaches the newly inflated view to the parent when attachToParent is true.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(LayoutIds.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to this binding. Use this method if the view was already inflated and the
   * binding is not created.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // With only one lookup, id is always headerText when the throw below is reached.
    int id;
    missingId: {
      id = ViewIds.headerText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new HeaderBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

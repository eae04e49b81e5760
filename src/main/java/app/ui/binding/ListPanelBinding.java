/*
 * Binds the list_panel layout, a ConstraintLayout root, to a title, a RecyclerView, header and
 * footer texts, a DefaultView and an action button. inflate inflates the layout unattached,
 * optionally adds it to a parent, and calls bind. bind requires six views, including actionButton,
 * and throws, naming the first one that is absent. It then passes five views to the constructor,
 * which finds actionButton again by the same id. Because bind has already confirmed that id under
 * the same root, that second lookup finds the view too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView titleView;

  /**
   * Found under the id content.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final TextView footerText;

  /**
   * Not a constructor parameter. It is filled by the constructor's own lookup.
   */
  @NonNull
  public final RoundedTextView actionButton;

  private ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView titleView,
      @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
      @NonNull DefaultView defaultView, @NonNull TextView footerText) {
    this.rootView = rootView;
    // Repeats the last lookup in bind, and by then the view is known to be present under this
    // root.
    this.actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.defaultView = defaultView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, which bind needs for its lookups
    // and cast.
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order title_view, content, header_text, default_view, footer_text,
    // actionButton. The first null result ends the block with id at that view.
    missingId: {
      id = R.id.title_view;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The id content is bound as a RecyclerView, so the view under that id in this layout must
      // be one.
      id = R.id.content;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ListPanelBinding((ConstraintLayout) rootView, titleView, recyclerView, headerText,
          defaultView, footerText);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

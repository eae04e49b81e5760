/*
 * Binds a screen layout made of a title bar, a list inside a container, an empty-state text, a
 * default view, a spacer and an action button. bind requires all seven views, checks them in a
 * fixed order and throws on the first one absent. There are no optional views, so every field is
 * set from a checked lookup. inflate creates the layout, attaches it only on request, then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RoundedTextView action;

  @NonNull
  public final TitleView titleBar;

  private RecyclerScreenBinding2(@NonNull ConstraintLayout root, @NonNull TextView emptyText,
      @NonNull Space spacer, @NonNull DefaultView defaultView, @NonNull RecyclerView list,
      @NonNull FrameLayout listContainer, @NonNull RoundedTextView action,
      @NonNull TitleView titleBar) {
    this.root = root;
    this.emptyText = emptyText;
    this.spacer = spacer;
    this.defaultView = defaultView;
    this.list = list;
    this.listContainer = listContainer;
    this.action = action;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the view is added at most once, below. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check order decides which ID is reported when several views are absent. For example,
      // with both emptyText and titleBar missing, id is R.id.screenEmptyText at the break, so that
      // one is named.
      id = R.id.screenEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.screenSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.screenDefaultView;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      // list and listContainer are each searched from the root, so bind does not rely on the list
      // being placed inside the container.
      id = R.id.screenList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.screenListContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.screenAction;
      RoundedTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; all seven lookups have succeeded by
      // this point.
      return new RecyclerScreenBinding2((ConstraintLayout) rootView, emptyText, spacer, defaultView,
          list, listContainer, action, titleBar);
    }
    // id holds the failing ID, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout from ResourceIds3.recyclerList: a LinearLayout root holding a header text, a
 * RecyclerView, a TitleView and an included section that gets its own HeaderBinding. bind checks
 * the four ids in order and throws, naming the first absent one. The inflate overloads build the
 * layout detached and hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;

public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView header;

  /**
   * include is a nested binding object rather than a view, and the included section's views are
   * reached through it.
   */
  @NonNull
  public final HeaderBinding include;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleView titleView;

  private RecyclerListBinding3(@NonNull LinearLayout rootView,
      @NonNull RoundedTextView header, @NonNull HeaderBinding include,
      @NonNull RecyclerView recyclerView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.header = header;
    this.include = include;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.header;
      RoundedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds2.include;
      // Only the presence of the included root is checked here. The view is then handed to
      // HeaderBinding.bind, and any exception that call throws leaves this method directly, not
      // through the missing-id message.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      HeaderBinding includeBinding = HeaderBinding.bind(include);

      id = ResourceIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds2.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All four lookups come before the LinearLayout cast, so a wrong root type is reported only
      // when every required view exists.
      return new RecyclerListBinding3((LinearLayout) rootView, header, includeBinding,
          recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.recyclerList, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

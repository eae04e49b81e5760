/*
 * Binds the recyclerPanel layout and returns its FrameLayout root from getRoot. bind checks
 * header, labelExpand, scoresRecycler and inviteTv in that order and throws a NullPointerException
 * naming the first one that is absent. After that, the constructor looks up four more views
 * itself, without that check. The only factory is the three-argument inflate, so callers always
 * give a parent and say whether to attach to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.MyRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed access to the four required views of the recyclerPanel layout, which has a FrameLayout
 * root.
 */
public final class RecyclerPanelBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedTextView header;

  @NonNull
  public final RoundedTextView labelExpand;

  @NonNull
  public final MyRecyclerView scoresRecycler;

  @NonNull
  public final TextView inviteTv;

  @NonNull
  public final View com;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  public final TextView headerText;

  private RecyclerPanelBinding2(@NonNull FrameLayout rootView, @NonNull RoundedTextView header,
      @NonNull RoundedTextView labelExpand, @NonNull MyRecyclerView scoresRecycler, @NonNull TextView inviteTv) {
    this.rootView = rootView;
    // com, footerText, recyclerView and headerText are found here by R.id, so bind's missing-view
    // check does not cover them. The result of each lookup is stored as it comes back.
    this.com = ViewBindings.findChildViewById(rootView, R.id.com);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    this.headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
    this.header = header;
    this.labelExpand = labelExpand;
    this.scoresRecycler = scoresRecycler;
    this.inviteTv = inviteTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.header;
      RoundedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.labelExpand;
      RoundedTextView labelExpand = ViewBindings.findChildViewById(rootView, id);
      if (labelExpand == null) {
        break missingId;
      }

      id = ResourceIds.scoresRecycler;
      MyRecyclerView scoresRecycler = ViewBindings.findChildViewById(rootView, id);
      if (scoresRecycler == null) {
        break missingId;
      }

      // This id is taken from R.id rather than ResourceIds. A missing view is still reported the
      // same way, through the same break and message as the other lookups.
      id = R.id.inviteTv;
      TextView inviteTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteTv == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed. A root of another type
      // fails with a ClassCastException instead of the missing-view message.
      return new RecyclerPanelBinding2((FrameLayout) rootView, header, labelExpand, scoresRecycler,
          inviteTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params and may be null. If
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the views of a layout whose root is a LinearLayout. The inflate overloads build the view
 * tree from a layout resource and pass its root to bind. bind looks up each required child by id,
 * wraps the two card children in RoundedCardBinding7 bindings, and hands everything to the private
 * constructor. The constructor also looks up two optional children and wraps each in a
 * PayoutPlayerBinding only when it exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class DualPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final RoundedCardBinding7 leftPanel;

  @NonNull
  public final RoundedCardBinding7 rightPanel;

  @NonNull
  public final PayoutPlayerBinding payeeLayout;

  @NonNull
  public final PayoutPlayerBinding payerLayout;

  private DualPanelBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView titleView,
      @NonNull RoundedCardBinding7 leftPanel, @NonNull RoundedCardBinding7 rightPanel) {
    this.rootView = rootView;
    // payeeLayout and payerLayout are optional. Each stays null when the root has no child with
    // that id; otherwise it is bound through PayoutPlayerBinding.bind.
    View payeeLayoutView = ViewBindings.findChildViewById(rootView, R.id.payeeLayout);
    this.payeeLayout = payeeLayoutView == null ? null : PayoutPlayerBinding.bind(payeeLayoutView);
    View payerLayoutView = ViewBindings.findChildViewById(rootView, R.id.payerLayout);
    this.payerLayout = payerLayoutView == null ? null : PayoutPlayerBinding.bind(payerLayoutView);
    this.titleView = titleView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the parent can still supply layout
    // parameters without receiving the view. The view is added by hand afterwards, which means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.si, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPanelBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently tried. A null lookup breaks out of the block with the
    // id of the first missing view, and the exception names that view by its resource name. The
    // later lookups are then never made.
    missingId: {
      id = R.id.VC;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ED;
      View leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      RoundedCardBinding7 binding_leftPanel = RoundedCardBinding7.bind(leftPanel);

      id = R.id.FD;
      View rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      RoundedCardBinding7 binding_rightPanel = RoundedCardBinding7.bind(rightPanel);

      return new DualPanelBinding((LinearLayout) rootView, titleView, binding_leftPanel,
          binding_rightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the summary panel layout, whose root is a rounded linear layout. bind resolves six views
 * in order. The fourth is an included section that ProfileHeaderBinding4.bind binds in turn, so
 * its field holds that nested binding rather than a view. inflate creates the layout, attaches it
 * only on request, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class SummaryPanelBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final RoundedTextView header;

  @NonNull
  public final RoundedLinearLayout container;

  @NonNull
  public final TextView description;

  /**
   * A nested binding, not a view; it is built from the view found under R.id.summaryContent.
   */
  @NonNull
  public final ProfileHeaderBinding4 summary;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  private SummaryPanelBinding(@NonNull RoundedLinearLayout root, @NonNull RoundedTextView header,
      @NonNull RoundedLinearLayout container, @NonNull TextView description,
      @NonNull ProfileHeaderBinding4 summary, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn) {
    this.root = root;
    this.header = header;
    this.container = container;
    this.description = description;
    this.summary = summary;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.summaryPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.summaryHeader;
      RoundedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      RoundedLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.summaryDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.summaryContent;
      // Looked up as a plain View because it is only passed on to the nested bind.
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // The nested bind runs before the two column checks, so any exception it throws propagates
      // before a missing column could be reported.
      ProfileHeaderBinding4 binding_summary = ProfileHeaderBinding4.bind(summary);

      id = R.id.summaryLeftColumn;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.summaryRightColumn;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundedLinearLayout.
      return new SummaryPanelBinding((RoundedLinearLayout) rootView, header, container, description,
          binding_summary, leftColumn, rightColumn);
    }
    // Reached only by a break, with id still set to the first missing ID among the six checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

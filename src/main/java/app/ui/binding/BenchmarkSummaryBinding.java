/*
 * Binds the benchmark summary layout. inflate builds it and passes its top view to bind, which
 * fetches ten required children in a fixed order and throws on the first absent id. The
 * constructor then looks up five more children itself. The included footer and the title layout
 * are each wrapped in their own CondensedTextRowsBinding, so their inner views are reached through
 * those nested bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkBlurMaskView;
import com.raldalin.i8birdies.view.DefaultView;

public final class BenchmarkSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedTextView summaryText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final BenchmarkBlurMaskView blurMask;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedTextView footerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CondensedTextRowsBinding includedFooter;

  @NonNull
  public final View compareWith;

  @NonNull
  public final TextView compareWithValue;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final View selectHole;

  @NonNull
  public final CondensedTextRowsBinding titleLayout;

  private BenchmarkSummaryBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout contentLayout, @NonNull RoundedTextView summaryText,
      @NonNull TextView captionText, @NonNull LinearLayout statsLayout,
      @NonNull BenchmarkBlurMaskView blurMask, @NonNull DefaultView defaultView,
      @NonNull NestedScrollView scrollView, @NonNull RoundedTextView footerText,
      @NonNull TextView subtitleText, @NonNull CondensedTextRowsBinding includedFooter) {
    this.root = root;
    // compareWith, compareWithValue, retryView and selectHole are found here by the constructor
    // and are not checked in bind, so whether they exist rests on the layout alone.
    this.compareWith = ViewBindings.findChildViewById(root, R.id.compareWith);
    this.compareWithValue = ViewBindings.findChildViewById(root, R.id.compareWithValue);
    this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
    this.selectHole = ViewBindings.findChildViewById(root, R.id.selectHole);
    // Unlike the lookups above, this uses root.findViewById, which can also match the root itself.
    // Its result goes straight into the nested bind.
    this.titleLayout = CondensedTextRowsBinding.bind(root.findViewById(R.id.titleLayout));
    this.contentLayout = contentLayout;
    this.summaryText = summaryText;
    this.captionText = captionText;
    this.statsLayout = statsLayout;
    this.blurMask = blurMask;
    this.defaultView = defaultView;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.includedFooter = includedFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BenchmarkSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the inflated view, not the parent, is returned and
    // bound; the parent still supplies layout params. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.benchmarkSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenchmarkSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of the checks decides which id is reported. If blurMask and footerText are both
    // absent, the exception names blurMask because it is checked first.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.summaryText;
      RoundedTextView summaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.blurMask;
      // A view of the wrong type under this id throws ClassCastException from the cast. An absent
      // view yields null, which the cast lets through to the null check.
      BenchmarkBlurMaskView blurMask = (BenchmarkBlurMaskView) ViewBindings.findChildViewById(rootView, id);
      if (blurMask == null) {
        break missingId;
      }

      id = R.id.defaultView;
      DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footerText;
      RoundedTextView footerText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.includedFooter;
      // Fetched as a plain View and checked for null before being wrapped, so a missing include is
      // reported under R.id.includedFooter before the nested bind runs.
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      CondensedTextRowsBinding includedFooter = CondensedTextRowsBinding.bind(includedFooterView);

      // contentLayout is a child LinearLayout separate from the root. The root cast throws
      // ClassCastException unless the top view is a ConstraintLayout.
      return new BenchmarkSummaryBinding((ConstraintLayout) rootView, contentLayout, summaryText,
          captionText, statsLayout, blurMask, defaultView, scrollView, footerText, subtitleText,
          includedFooter);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. A
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

/**
 * Binding for the scorecard list layout. Its root must be a LinearLayout.
 */
public final class ScorecardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RoundedTextView parText;

  @NonNull
  public final RecyclerView scoreList;

  @NonNull
  public final RecyclerView summaryList;

  @NonNull
  public final RoundedTextView totalText;

  @NonNull
  public final NestedScrollingView scrollView;

  @NonNull
  public final View contentList;

  @NonNull
  public final View titleContentList;

  public final TextView setScrambleGroupTv;

  private ScorecardListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull RoundedTextView parText, @NonNull RecyclerView scoreList,
      @NonNull RecyclerView summaryList, @NonNull RoundedTextView totalText,
      @NonNull NestedScrollingView scrollView) {
    this.rootView = rootView;
    this.setScrambleGroupTv = ViewBindings.findChildViewById(rootView, R.id.setScrambleGroupTv);
    this.contentList = ViewBindings.findChildViewById(rootView, R.id.contentList);
    this.titleContentList = ViewBindings.findChildViewById(rootView, R.id.titleContentList);
    this.headerLayout = headerLayout;
    this.parText = parText;
    this.scoreList = scoreList;
    this.summaryList = summaryList;
    this.totalText = totalText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView on a null parent
   * throws. Inflating without attaching and then adding by hand still lets a non-null parent
   * supply the root's layout params.
   */
  @NonNull
  public static ScorecardListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scorecard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root. That cast runs only after all six children
   * are found, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static ScorecardListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.score_list;
      RecyclerView scoreList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (scoreList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollingView scrollView = (NestedScrollingView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scorecard_total_text;
      RoundedTextView totalText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.par_text;
      RoundedTextView parText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (parText == null) {
        break missingId;
      }

      id = R.id.summary_list;
      RecyclerView summaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      return new ScorecardListBinding((LinearLayout) rootView, headerLayout, parText, scoreList, summaryList, totalText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

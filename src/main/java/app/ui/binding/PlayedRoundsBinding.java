/*
 * Binds the played_rounds layout into typed fields, either by inflating it first or by wrapping a
 * root view given to bind. bind resolves every required view in a fixed order and stops at the
 * first one that is missing, throwing with that view's resource name. The binding is built only
 * when all of them are found. The unconfirmed-rounds header is wrapped in a binding object of its
 * own. The bottom bar's button is searched for only inside layoutBottom.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * View binding for the round history lists (BaseRoundsHistoryFragment: played and favorite rounds), layout
 * played_rounds: the filter bar, the unconfirmed rounds header, the rounds list inside its pull-to-refresh layout
 * and the enter-past-round bar. The lists once shared RoundDetailBinding, whose layout holds the views of two
 * other screens.
 */
public final class PlayedRoundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RoundedTextView courseText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final UnconfirmedRoundsHeaderBinding headerBinding;

  @NonNull
  public final DefaultView retryview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View layoutBottom;

  /** The enter-past-round button in layoutBottom (the header has a dateText of its own). */
  @NonNull
  public final TextView dateText;

  private PlayedRoundsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterLayout,
      @NonNull RoundedTextView courseText, @NonNull TextView scoreText,
      @NonNull UnconfirmedRoundsHeaderBinding headerBinding, @NonNull DefaultView retryview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView listView,
      @NonNull View layoutBottom, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.courseText = courseText;
    this.scoreText = scoreText;
    this.headerBinding = headerBinding;
    this.retryview = retryview;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
    this.layoutBottom = layoutBottom;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayedRoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied, because
    // LayoutInflater needs a parent to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayedRoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be built, and attaching is done by
    // hand below. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.played_rounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayedRoundsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      id = R.id.courseText;
      RoundedTextView courseText = ViewBindings.findChildViewById(rootView, id);
      if (courseText == null) {
        break missingId;
      }
      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }
      id = R.id.headerBinding;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // headerBinding wraps the view of the included header. The header's own children are
      // resolved by that binding, not here.
      UnconfirmedRoundsHeaderBinding headerBinding = UnconfirmedRoundsHeaderBinding.bind(header);
      id = R.id.retryview;
      DefaultView retryview = ViewBindings.findChildViewById(rootView, id);
      if (retryview == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.layoutBottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      id = R.id.dateText;
      // This is searched for inside layoutBottom rather than rootView because the header also
      // holds a view with this id. A search from the root could return the header's view instead.
      TextView dateText = ViewBindings.findChildViewById(layoutBottom, id);
      if (dateText == null) {
        break missingId;
      }
      // The cast to LinearLayout comes only after every lookup has succeeded. A wrong root type
      // therefore fails with ClassCastException, not with the missing-view message.
      return new PlayedRoundsBinding((LinearLayout) rootView, filterLayout, courseText, scoreText,
          headerBinding, retryview, refreshLayout, listView, layoutBottom, dateText);
    }
    // getResourceName gives the full name, which becomes the exception text. For example, it is
    // <package>:id/listView when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

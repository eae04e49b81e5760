/*
 * Binds a search screen rooted at a ConstraintLayout, with an input field, a result list and
 * surrounding buttons and texts. bind requires ten ids, checked in a fixed order, and throws
 * NullPointerException naming the first one missing. The constructor adds three unchecked lookups
 * for close, done and hint. inflate delegates to inflateAndAttach with no parent. That method
 * inflates unattached, optionally adds the root to parent, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RoundedTextView searchButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RoundedConstraintLayout panel;

  @NonNull
  public final TextView footerText;

  /**
   * close, done and hint are assigned by the constructor from lookups under the root, not by bind.
   */
  @NonNull
  public final View close;

  @NonNull
  public final View done;

  @NonNull
  public final TextView hint;

  private SearchListBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView backButton, @NonNull RoundedTextView searchButton,
      @NonNull TextView emptyText, @NonNull ImageView clearButton, @NonNull EditText searchInput,
      @NonNull RecyclerView resultList, @NonNull TextView headerText,
      @NonNull RoundedConstraintLayout panel, @NonNull TextView footerText) {
    this.rootView = rootView;
    // These three lookups run only after bind has found all ten required views. Their results are
    // stored as returned, so they do not affect whether binding succeeds.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.done = ViewBindings.findChildViewById(rootView, R.id.done);
    this.hint = ViewBindings.findChildViewById(rootView, R.id.hint);
    this.container = container;
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.emptyText = emptyText;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.headerText = headerText;
    this.panel = panel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a tree with no parent. No parent-derived LayoutParams are
    // created for its root.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own ConstraintLayout for bind to cast. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.resIdSearchList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run from the container through to the footer text. When several views are absent,
      // only the earliest in this sequence is named.
      id = R.id.searchContainerId;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.backButtonId;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.searchButtonId;
      RoundedTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.emptyTextId;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.clearButtonId;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The local's type must match the view in the layout, since the lookup's result is cast on
      // assignment. For example, a plain TextView under this id would throw ClassCastException
      // here rather than the missing-view exception.
      id = R.id.searchInputId;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.resultListId;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.headerTextId;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.panelId;
      RoundedConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The same id is bound as a TitleView in ProfileBinding; here it is typed only as a
      // TextView.
      id = R.id.titleOrFooterTextId;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new SearchListBinding2((ConstraintLayout) rootView, container, backButton,
          searchButton, emptyText, clearButton, searchInput, resultList, headerText, panel,
          footerText);
    }
    // Example: with the search input present but the result list missing, id is R.id.resultListId,
    // and headerText, panel and footerText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

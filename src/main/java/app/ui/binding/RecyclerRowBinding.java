/*
 * Turns an inflated R.layout.recyclerRow tree into typed fields. inflate creates the tree and
 * passes its root to bind, which checks seven children in order and hands them to the private
 * constructor. The constructor also looks up five more views by ID itself. If a required child is
 * absent, bind throws an exception naming it. The root must be a RoundedLinearLayout, because bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * Holds the views of R.layout.recyclerRow. Every field is set once in bind and is never null
 * afterwards, so callers need no null checks.
 */
public final class RecyclerRowBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedLinearLayout container;

  @NonNull
  public final RoundedTextView subtitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedTextView title;

  /**
   * close and the four fields after it are not checked by bind; the constructor fills them
   * straight from rootView.
   */
  @NonNull
  public final View close;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final View genderLayout;

  @NonNull
  public final TextView menTee;

  @NonNull
  public final TextView womenTee;

  /**
   * Parameters follow bind's lookup order (image, title, container…), not the field order. title,
   * subtitle and badge share one type, so passing them in the wrong places would still compile.
   */
  private RecyclerRowBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView image,
      @NonNull RoundedTextView title, @NonNull RoundedLinearLayout container,
      @NonNull RoundedTextView subtitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView label, @NonNull RoundedTextView badge) {
    // These lookups use the rootView parameter, not the field, so it does not matter that the
    // field is assigned only further down.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.courseName = ViewBindings.findChildViewById(rootView, R.id.courseName);
    this.genderLayout = ViewBindings.findChildViewById(rootView, R.id.genderLayout);
    this.menTee = ViewBindings.findChildViewById(rootView, R.id.menTee);
    this.womenTee = ViewBindings.findChildViewById(rootView, R.id.womenTee);
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
    this.recyclerView = recyclerView;
    this.label = label;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout parameters. Adding to
    // parent happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // Example: with image and title found but container missing, id is R.id.container at the
    // break, and subtitle onward are never looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      RoundedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      RoundedLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.subtitle;
      RoundedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new RecyclerRowBinding((RoundedLinearLayout) rootView, image, title, container,
          subtitle, recyclerView, label, badge);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves seven children of a row layout by id and builds a binding around them, stopping at the
 * first absent id. inflate creates the row detached, optionally adds it to a parent, and passes it
 * to bind. bind also works on a row that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

/**
 * Binds an icon-and-text row whose LinearLayout root is exposed twice, through getRoot() and through
 * content.
 */
public final class IconTextRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Stores the arguments without any lookup of its own. Each field comes from bind, which either
   * found the view by id or, for content, used the root itself.
   */
  private IconTextRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout background, @NonNull TextView badge,
      @NonNull TextView caption, @NonNull LinearLayout content,
      @NonNull LinearLayout rightContainer, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.badge = badge;
    this.caption = caption;
    this.content = content;
    this.rightContainer = rightContainer;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast that assigns content runs after four lookups have succeeded. With a root that isn't a
   * LinearLayout, arrow, row_background, badge and caption can all be found and the call still
   * ends in ClassCastException before right_container is tried.
   */
  @NonNull
  public static IconTextRowBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The field background is filled from the id row_background; no id named background is
      // looked up.
      id = R.id.row_background;
      LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root view itself is also exposed as the content container.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.right_container;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new IconTextRowBinding2((LinearLayout) rootView, arrow, background, badge,
          caption, content, rightContainer, title, value);
    }
    // Reached by a break, with id set to the lookup that returned null. The cast for content sets
    // no id, so the message names one of the seven looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * attachToRoot is false so inflate returns the row itself. The row is attached afterwards only
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static IconTextRowBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_icon_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}

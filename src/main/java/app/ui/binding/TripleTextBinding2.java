/*
 * Binds R.layout.tripleText: a RoundedLinearLayout root with three required text children. inflate
 * builds the tree and passes the root to bind. bind looks up title, subtitle and caption in that
 * order and calls the private constructor only when all three are present; otherwise it throws,
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * title, subtitle and caption are found under the IDs R.id.roundedText, R.id.subtitleText and
 * R.id.caption. The field names do not match these IDs, so rename layout IDs with care.
 */
public final class TripleTextBinding2 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private TripleTextBinding2(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView title, @NonNull TextView subtitle, @NonNull TextView caption) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML get no layout parameters until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleTextBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // A failed lookup breaks to the throw with id left at that lookup's ID. Example: if
    // subtitleText is missing, id is R.id.subtitleText, and caption is never sought.
    missingId: {
      id = R.id.roundedText;
      RoundedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RoundedLinearLayout.
      return new TripleTextBinding2((RoundedLinearLayout) rootView, title, subtitle, caption);
    }
    // getResourceName turns the numeric ID into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

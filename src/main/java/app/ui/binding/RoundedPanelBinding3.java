/*
 * Binds a rounded panel with a title, a subtitle and a status text, plus an included photo card
 * that gets its own PhotoCardBinding2 from the included root view. inflate creates the panel and
 * passes it to bind, which checks ids in order and throws naming the first absent one. The
 * constructor also looks up joinTv and notNowTv from the root and stores the included binding in
 * two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Holds the views of R.layout.rounded_panel3. Every field is non-null once bind returns, and the
 * root is reached only through getRoot().
 */
public final class RoundedPanelBinding3 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final PhotoCardBinding2 includedBinding;

  @NonNull
  public final RoundedTextView subtitleView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final View joinTv;

  @NonNull
  public final View notNowTv;

  @NonNull
  public final PhotoCardBinding2 league2CardView;

  private RoundedPanelBinding3(@NonNull final RoundedLinearLayout root,
      @NonNull final RoundedTextView titleView, @NonNull final PhotoCardBinding2 includedBinding,
      @NonNull final RoundedTextView subtitleView, @NonNull final TextView statusView) {
    // league2CardView and includedBinding are assigned the same PhotoCardBinding2 instance, so
    // they refer to one object.
    this.league2CardView = includedBinding;
    // joinTv and notNowTv are typed as plain View and found from the root parameter, outside
    // bind's missing-view checks.
    this.joinTv = ViewBindings.findChildViewById(root, R.id.joinTv);
    this.notNowTv = ViewBindings.findChildViewById(root, R.id.notNowTv);
    this.root = root;
    this.titleView = titleView;
    this.includedBinding = includedBinding;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedPanelBinding3 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.panel_title;
      final RoundedTextView titleView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.panel_photo_card;
      // The include is found as a plain View and checked for null before it is bound, so a missing
      // include is reported under panel_photo_card.
      final View includedView = ViewBindings.findChildViewById(view, id);
      if (includedView == null) {
        break missingId;
      }
      // Any exception from PhotoCardBinding2.bind is not caught here. It propagates as is instead
      // of going through the message below.
      final PhotoCardBinding2 includedBinding = PhotoCardBinding2.bind(includedView);

      id = R.id.panel_subtitle;
      final RoundedTextView subtitleView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.status_text;
      final TextView statusView = (TextView) ViewBindings.findChildViewById(view, id);
      if (statusView == null) {
        break missingId;
      }

      // Reaching the constructor means all four ids resolved. For example, a missing
      // panel_subtitle leaves id at R.id.panel_subtitle, and the status lookup is never made.
      return new RoundedPanelBinding3((RoundedLinearLayout) view, titleView, includedBinding,
          subtitleView, statusView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedPanelBinding3 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedPanelBinding3 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.rounded_panel3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the header_tournament layout, keeping its five children in final fields: introText as a
 * TextView and the rest as plain View. Every inflate overload leads to bind, which looks the
 * children up in a fixed order and returns an instance only when all five exist, otherwise
 * throwing with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the header_tournament layout, with the views its callers read.
 */
public final class HeaderTournamentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View createBtn;

  @NonNull
  public final TextView introText;

  @NonNull
  public final View learnMoreBtn;

  @NonNull
  public final View topVideoLayout;

  @NonNull
  public final View videoLayout;

  /**
   * Private; bind calls it only after all five lookups return non-null.
   */
  private HeaderTournamentBinding(@NonNull View rootView, @NonNull View createBtn, @NonNull TextView introText, @NonNull View learnMoreBtn, @NonNull View topVideoLayout, @NonNull View videoLayout) {
    this.rootView = rootView;
    this.createBtn = createBtn;
    this.introText = introText;
    this.learnMoreBtn = learnMoreBtn;
    this.topVideoLayout = topVideoLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so no parent-based layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTournamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView below, so the root is added at most once, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.header_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTournamentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before checking, so a break leaves it on the view that was missing; for
    // example, a missing topVideoLayout after three successes is the one reported.
    missingId: {
      id = R.id.createBtn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      View learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.topVideoLayout;
      View topVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (topVideoLayout == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      View videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      return new HeaderTournamentBinding(rootView, createBtn, introText, learnMoreBtn, topVideoLayout, videoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

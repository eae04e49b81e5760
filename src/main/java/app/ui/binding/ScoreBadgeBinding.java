/*
 * Binds the scoreBadge layout, whose root is a RelativeLayout. labelThrees, numbersLayout and
 * score are required and checked in bind. cancelTv, iViewHelper, largeTextTv and shareScorecardTv
 * are found in the constructor without any check. inflate creates the layout detached and attaches
 * it only when asked. bind throws a NullPointerException naming the first required view that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ScoreBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelThrees;

  @NonNull
  public final RoundedTextView numbersLayout;

  @NonNull
  public final RoundedTextView score;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final View iViewHelper;

  @NonNull
  public final TextView largeTextTv;

  @NonNull
  public final TextView shareScorecardTv;

  private ScoreBadgeBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelThrees,
      @NonNull RoundedTextView numbersLayout, @NonNull RoundedTextView score) {
    this.rootView = rootView;
    // These four lookups use R.id inside the constructor, so they are not part of bind's
    // missing-view check and do not stop a binding from being created.
    this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
    this.iViewHelper = ViewBindings.findChildViewById(rootView, R.id.iViewHelper);
    this.largeTextTv = ViewBindings.findChildViewById(rootView, R.id.largeTextTv);
    this.shareScorecardTv = ViewBindings.findChildViewById(rootView, R.id.shareScorecardTv);
    this.labelThrees = labelThrees;
    this.numbersLayout = numbersLayout;
    this.score = score;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreBadgeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The order is labelThrees, numbersLayout, score. With numbersLayout and score both missing,
    // the message names numbersLayout and score is never looked up.
    missingId: {
      id = ResourceIds.labelThrees;
      TextView labelThrees = ViewBindings.findChildViewById(rootView, id);
      if (labelThrees == null) {
        break missingId;
      }

      id = ResourceIds.numbersLayout;
      RoundedTextView numbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersLayout == null) {
        break missingId;
      }

      id = ResourceIds.score;
      RoundedTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every required view is found, so a root of
      // another type fails with a ClassCastException, not the missing-view message.
      return new ScoreBadgeBinding((RelativeLayout) rootView, labelThrees, numbersLayout, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScoreBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params.
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutIds.scoreBadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the onboarding_experience layout and exposes its experience and novice children typed only
 * as View, so any widget class under those ids is accepted. inflate feeds bind, which throws if
 * either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the onboarding_experience layout, with the views its callers read.
 */
public final class OnboardingExperienceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View experience;

  @NonNull
  public final View novice;

  private OnboardingExperienceBinding(@NonNull View rootView, @NonNull View experience, @NonNull View novice) {
    this.rootView = rootView;
    this.experience = experience;
    this.novice = novice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated layout, not the parent;
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingExperienceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // experience is checked before novice, so when both are absent the error names experience.
    missingId: {
      id = R.id.experience;
      View experience = ViewBindings.findChildViewById(rootView, id);
      if (experience == null) {
        break missingId;
      }

      id = R.id.novice;
      View novice = ViewBindings.findChildViewById(rootView, id);
      if (novice == null) {
        break missingId;
      }

      return new OnboardingExperienceBinding(rootView, experience, novice);
    }
    // id still holds the failed lookup's value, since the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

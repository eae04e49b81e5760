/*
 * Wraps the tab_layout view tree and exposes its defaultTab view and TabLayout as public final
 * fields. Both inflate overloads end in bind, which looks up each required child by id and either
 * builds the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.raldalin.i8birdies.R;

/**
 * Binding for the tab_layout layout, with the views its callers read.
 */
public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View defaultTab;

  @NonNull
  public final TabLayout tabLayout;

  private TabLayoutBinding(@NonNull View rootView, @NonNull View defaultTab, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.defaultTab = defaultTab;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching lets the inflater use it for the root's layout parameters
    // while still returning the inflated root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding that view's id, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.defaultTab;
      View defaultTab = ViewBindings.findChildViewById(rootView, id);
      if (defaultTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new TabLayoutBinding(rootView, defaultTab, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

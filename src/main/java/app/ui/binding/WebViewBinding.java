/*
 * Binds the web view layout, exposing its RelativeLayout root and one RetryableWebView child found
 * by ID in bind, which both inflate methods call on the freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.webview.RetryableWebView;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.web_view with a single required view. The root must be a RelativeLayout for
 * the cast in bind().
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RetryableWebView webView;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull RetryableWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the root rather than parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is reported.
    int id;
    missingId: {
      id = R.id.web_view;
      // The cast to RetryableWebView happens at this assignment, so a view of another class under
      // web_view throws ClassCastException.
      RetryableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((RelativeLayout) rootView, webView);
    }
    // Example: if web_view is absent, id is R.id.web_view and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

/**
 * Its root is the parent handed to inflateInto, so getRoot() returns the caller's ViewGroup rather than
 * a view made here.
 */
public final class HorizontalTabsBinding implements ViewBinding {

	@NonNull
	private final View rootView;

	@NonNull
	public final LinearLayout container;

	@NonNull
	public final HorizontalScrollView scrollView;

	private HorizontalTabsBinding(@NonNull View rootView,
			@NonNull LinearLayout container,
			@NonNull HorizontalScrollView scrollView) {

		this.rootView = rootView;

		this.container = container;

		this.scrollView = scrollView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static HorizontalTabsBinding inflateInto(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {

		if (parent == null) {
			throw new NullPointerException("parent");
		}

		// The two-argument inflate adds the layout's content to parent before bind runs on parent.
		inflater.inflate(R.layout.horizontalTabs, parent);

		return bind(parent);
	}

	@NonNull
	public static HorizontalTabsBinding bind(@NonNull View view) {
		// container is required before scrollView, and the exception names whichever id is first
		// null.
		int id = R.id.tabsContainer;
		LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);

		if (container != null) {
			id = R.id.tabsScroll;
			HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);

			if (scrollView != null) {
				return new HorizontalTabsBinding(view, container, scrollView);
			}
		}

		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static HorizontalTabsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}

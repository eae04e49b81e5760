/*
 * Inflates the imageHeader layout, whose root must be a ConstraintLayout, and binds its single
 * rounded image. Both inflate and inflateAttached end in bind, which throws naming the image id if
 * it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.R;

public final class ImageHeaderBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RoundedImageView image;

	private ImageHeaderBinding(@NonNull ConstraintLayout rootView,
			@NonNull RoundedImageView image) {

		this.rootView = rootView;

		this.image = image;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null root, no parent layout params are applied and nothing is attached.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static ImageHeaderBinding inflateAttached(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// Inflating with attachToRoot false and adding the view by hand afterwards keeps the
		// inflated view, not root, as what bind receives. Passing attachToRoot true with a null
		// root throws at addView.
		final View view = inflater.inflate(R.layout.imageHeader, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ImageHeaderBinding bind(@NonNull View view) {
		int id = R.id.image;
		RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(view, id);

		if (image != null) {
			// The cast throws ClassCastException if the layout's top view is not a
			// ConstraintLayout.
			return new ImageHeaderBinding(
					(ConstraintLayout)view, image);
		}

		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds the remoteAvatar layout, rooted at a ConstraintLayout, to a background image, a
 * RemoteImageView and an overlay image. inflate inflates the layout detached, attaches it by hand
 * when asked and calls bind. bind looks up the three ids in that order and throws naming the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;

public final class RemoteAvatarBinding2 implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView backgroundImage;

	@NonNull
	public final RemoteImageView remoteImage;

	@NonNull
	public final ImageView overlayImage;

	private RemoteAvatarBinding2(@NonNull ConstraintLayout rootView,
			@NonNull ImageView backgroundImage,
			@NonNull RemoteImageView remoteImage,
			@NonNull ImageView overlayImage) {

		this.rootView = rootView;

		this.backgroundImage = backgroundImage;

		this.remoteImage = remoteImage;

		this.overlayImage = overlayImage;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RemoteAvatarBinding2 inflate(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// The inflater never attaches, so bind receives the avatar itself. Passing attachToRoot
		// true with a null root throws at addView.
		final View view = inflater.inflate(R.layout.remoteAvatar, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static RemoteAvatarBinding2 bind(@NonNull View view) {
		int id = R.id.backgroundImage;
		ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, id);

		if (backgroundImage != null) {
			// The remote image's id is R.id.image, so a lookup failure here reports image, not
			// remoteImage.
			id = R.id.image;
			RemoteImageView remoteImage = (RemoteImageView) ViewBindings.findChildViewById(view, id);

			if (remoteImage != null) {
				id = R.id.overlayImage;
				ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(view, id);

				if (overlayImage != null) {
					// The root cast fails with ClassCastException unless the layout's top view is
					// a ConstraintLayout.
					return new RemoteAvatarBinding2(
							(ConstraintLayout)view, backgroundImage, remoteImage, overlayImage);
				}
			}
		}

		// id is backgroundImage, image or overlayImage, whichever lookup returned null first.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

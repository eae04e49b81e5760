/*
 * Binds a layout whose content is merged into a container that the caller supplies, so that
 * container becomes the binding's root. inflate adds the layout's children to parent and then runs
 * bind on parent. bind requires five images, a FrameLayout and a sixth image, in that order, and
 * fails on the first one missing. The constructor also looks up driver, hybrid, iron, putter,
 * sticks and wedge under the same root without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ImageStripBinding implements ViewBinding {
    /**
     * Typed as View because the root is whatever container the content was merged into; bind
     * performs no cast, so any View is accepted.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView sixthImage;

    /**
     * Fields from driver through wedge are set by constructor lookups under rootView, not passed
     * in by bind, whose checks cover only the image and frame fields.
     */
    @NonNull
    public final View driver;

    @NonNull
    public final View hybrid;

    @NonNull
    public final View iron;

    @NonNull
    public final View putter;

    @NonNull
    public final FrameLayout sticks;

    @NonNull
    public final View wedge;

    /**
     * rootView here is the object passed to bind, which after inflate is the caller's parent, not
     * a view created from the layout.
     */
    private ImageStripBinding(@NonNull View rootView, @NonNull ImageView firstImage,
                              @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
                              @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
                              @NonNull FrameLayout frameLayout, @NonNull ImageView sixthImage) {
        this.rootView = rootView;
        this.driver = ViewBindings.findChildViewById(rootView, R.id.driver);
        this.hybrid = ViewBindings.findChildViewById(rootView, R.id.hybrid);
        this.iron = ViewBindings.findChildViewById(rootView, R.id.iron);
        this.putter = ViewBindings.findChildViewById(rootView, R.id.putter);
        this.sticks = ViewBindings.findChildViewById(rootView, R.id.sticks);
        this.wedge = ViewBindings.findChildViewById(rootView, R.id.wedge);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.frameLayout = frameLayout;
        this.sixthImage = sixthImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageStripBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            // The explicit check throws a NullPointerException with the message parent before the
            // inflater is called.
            throw new NullPointerException("parent");
        }
        // The layout is merged into the parent, so the parent is the root that gets bound.
        inflater.inflate(R.layout.resIdImageStrip, parent);
        // inflate(int, ViewGroup) attaches, so parent may already hold children from before this
        // call, and bind searches all of them along with the new ones.
        return bind(parent);
    }

    @NonNull
    public static ImageStripBinding bind(@NonNull View rootView) {

        // Each success moves id to the next view; if fourthImage is absent, the message names
        // R.id.fourthImage, and fifthImage, frameLayout and sixthImage are never looked up.
        int id = R.id.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = R.id.thirdImage;
                ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                if (thirdImage != null) {
                    id = R.id.fourthImage;
                    ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
                    if (fourthImage != null) {
                        id = R.id.fifthImage;
                        ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
                        if (fifthImage != null) {
                            id = R.id.frameLayout;
                            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (frameLayout != null) {
                                id = R.id.sixthImage;
                                ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
                                if (sixthImage != null) {
                                    // Unlike the other bindings, no cast of the root is needed, so
                                    // the root's type cannot cause a failure here.
                                    return new ImageStripBinding(rootView, firstImage, secondImage, thirdImage, fourthImage, fifthImage, frameLayout, sixthImage);
                                }
                            }
                        }
                    }
                }
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

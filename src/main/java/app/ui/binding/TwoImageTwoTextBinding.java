/*
 * Binds a ConstraintLayout-rooted layout with two required image views and two required text
 * views, plus seven more views looked up without checks. inflate creates the layout detached, adds
 * it to a parent when z is true, and passes the new root to bind. bind checks the four required
 * views in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class TwoImageTwoTextBinding implements ViewBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final TextView firstText;

    /**
     * Returned by getRoot. bind only stores here a view it has cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView iconIm;

    @NonNull
    public final ImageView infoIm;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final ImageView prevIm;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    private TwoImageTwoTextBinding(@NonNull ConstraintLayout constraintLayoutRoot, @NonNull ImageView imageViewFirstImage, @NonNull ImageView imageViewSecondImage, @NonNull TextView textViewFirstText, @NonNull TextView textViewSecondText) {
        this.root = constraintLayoutRoot;
        // These seven lookups run against the same root but are unchecked. bottomLayout, iconIm,
        // infoIm, nextTv, prevIm, subTitleTv and titleTv each hold null when that id is absent,
        // and none of them affects whether bind succeeds.
        this.bottomLayout = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.bottomLayout);
        this.iconIm = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.iconIm);
        this.infoIm = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.infoIm);
        this.nextTv = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.nextTv);
        this.prevIm = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.prevIm);
        this.subTitleTv = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.subTitleTv);
        this.titleTv = ViewBindings.findChildViewById(constraintLayoutRoot, R.id.titleTv);
        this.firstImage = imageViewFirstImage;
        this.secondImage = imageViewSecondImage;
        this.firstText = textViewFirstText;
        this.secondText = textViewSecondText;
    }

    @NonNull
    public static TwoImageTwoTextBinding bind(@NonNull View view) {
        // Order is first_image, second_image, first_text, second_text, and id is updated before
        // each lookup. With both images present but first_text absent, the exception names
        // first_text and second_text is never searched.
        int id = R.id.first_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.second_image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.first_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.second_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // The cast throws ClassCastException when the view given to bind is not a
                        // ConstraintLayout.
                        return new TwoImageTwoTextBinding((ConstraintLayout) view, imageView, imageView2, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoImageTwoTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and no attach, so the root is created without parent layout params
        // and left unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TwoImageTwoTextBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.two_image_two_text, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

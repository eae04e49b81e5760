/*
 * Binds an already inflated layout whose root is a LinearLayout to left and right labels, a slide
 * button and a nested binding for the slider_layout child. bind checks left, right and
 * slider_layout, builds the nested binding from slider_layout, then checks slider. The constructor
 * also looks up two tip text views without requiring them. There is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class SlideActionBinding3 implements ViewBinding {
    @NonNull
    public final TextView left;
    @NonNull
    public final TextView right;
    @NonNull
    public final SlideButton slider;
    /**
     * A nested binding for the slider_layout subtree, created by ImageTitleBinding.bind during
     * this class's bind.
     */
    @NonNull
    public final ImageTitleBinding sliderBinding;

    @NonNull
    public final TextView autoTiebreakerMethodTipTv;

    @NonNull
    public final TextView autoTiebreakerTipTv;
    @NonNull
    private final LinearLayout rootView;

    private SlideActionBinding3(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageTitleBinding imageTitleBinding, @NonNull SlideButton slideButton) {
        this.rootView = rootView;
        // These two tip lookups are unchecked, so a layout without them still binds.
        this.autoTiebreakerMethodTipTv = ViewBindings.findChildViewById(rootView, R.id.autoTiebreakerMethodTipTv);
        this.autoTiebreakerTipTv = ViewBindings.findChildViewById(rootView, R.id.autoTiebreakerTipTv);
        this.left = textView;
        this.right = textView2;
        this.sliderBinding = imageTitleBinding;
        this.slider = slideButton;
    }

    @NonNull
    public static SlideActionBinding3 bind(@NonNull View view) {
        int id = R.id.left;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.right;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                // slider_layout is fetched as a plain View because it is only passed on to the
                // nested bind.
                id = R.id.slider_layout;
                View view2 = ViewBindings.findChildViewById(view, id);
                if (view2 != null) {
                    // Any exception thrown by the nested bind propagates out of this method before
                    // slider is looked up, so a problem inside slider_layout surfaces first.
                    ImageTitleBinding bind = ImageTitleBinding.bind(view2);
                    id = R.id.slider;
                    SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(view, id);
                    if (slideButton != null) {
                        return new SlideActionBinding3((LinearLayout) view, textView, textView2, bind, slideButton);
                    }
                }
            }
        }
        // id is the failed lookup's id among left, right, slider_layout and slider; for example, a
        // missing right reports right.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binds a rounded row holding an icon, a slide button and a label to typed fields. inflate builds
 * it from its layout and passes it to bind. bind requires all three children in the order icon,
 * slide button, label, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.SlideButton;

public final class SlideButtonBinding4 implements ViewBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final SlideButton slideButton;

    private SlideButtonBinding4(@NonNull RoundedLinearLayout roundedLinearLayout,
            @NonNull ImageView imageView, @NonNull SlideButton slideButton, @NonNull TextView textView) {
        this.rootLayout = roundedLinearLayout;
        this.iconImage = imageView;
        this.slideButton = slideButton;
        this.labelText = textView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SlideButtonBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root receives no layout parameters from one, and the caller
        // that adds it provides them.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SlideButtonBinding4 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only to resolve the root's layout parameters. With z true it must be
        // non-null, or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.slide_button_slidebutton4, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SlideButtonBinding4 bind(@NonNull View view) {
        // i is set before each lookup, so a null result leaves it on the first missing id. For
        // example, if both slideButton and labelText are absent, the message names slideButton.
        // The root must be a RoundedLinearLayout or the cast in the return throws
        // ClassCastException.
        int i = R.id.iconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.slideButton;
            SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(view, i);
            if (slideButton != null) {
                i = R.id.labelText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new SlideButtonBinding4((RoundedLinearLayout) view, imageView, slideButton, textView);
                }
            }
        }
        // Only reached when a lookup fails. The message carries the full resource name of the id
        // then held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

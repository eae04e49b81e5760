/*
 * Binds a picker layout, rooted in a ConstraintLayout, that combines a number picker, two recycler
 * views, a title view and several text and rounded views. bind requires eleven children and throws
 * for the first one absent. The constructor also looks up six more views, addToBag through
 * numberTitle, by their own ids without checks. inflate and inflateWithParent inflate the layout
 * and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.R;

public final class PickerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final RoundedView roundedView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final RecyclerView firstRecycler;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final RecyclerView secondRecycler;

    @NonNull
    public final TextView thirdText;

    /**
     * This field and the five that follow are filled only by unchecked constructor lookups.
     */
    @NonNull
    public final View addToBag;

    @NonNull
    public final View anglePickerBg;

    @NonNull
    public final TextView angleTitle;

    @NonNull
    public final NumberPicker loftAnglePicker;

    @NonNull
    public final RecyclerView numberList;

    @NonNull
    public final TextView numberTitle;

    private PickerLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull RoundedTextView roundedText,
                                @NonNull RoundedView roundedView,
                                @NonNull TextView firstText, @NonNull FrameLayout frameLayout,
                                @NonNull NumberPicker numberPicker,
                                @NonNull RecyclerView firstRecycler, @NonNull TextView secondText,
                                @NonNull TitleView titleView,
                                @NonNull RecyclerView secondRecycler, @NonNull TextView thirdText) {
        // These six lookups run before the fields are assigned and do not affect whether bind
        // throws.
        this.addToBag = ViewBindings.findChildViewById(rootLayout, R.id.addToBag);
        this.anglePickerBg = ViewBindings.findChildViewById(rootLayout, R.id.anglePickerBg);
        this.angleTitle = ViewBindings.findChildViewById(rootLayout, R.id.angleTitle);
        this.loftAnglePicker = ViewBindings.findChildViewById(rootLayout, R.id.loftAnglePicker);
        this.numberList = ViewBindings.findChildViewById(rootLayout, R.id.numberList);
        this.numberTitle = ViewBindings.findChildViewById(rootLayout, R.id.numberTitle);
        this.rootLayout = rootLayout;
        this.roundedText = roundedText;
        this.roundedView = roundedView;
        this.firstText = firstText;
        this.frameLayout = frameLayout;
        this.numberPicker = numberPicker;
        this.firstRecycler = firstRecycler;
        this.secondText = secondText;
        this.titleView = titleView;
        this.secondRecycler = secondRecycler;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PickerLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                   boolean attachToParent) {
        // As in the sibling bindings, attaching is done here by hand. A null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(ResourceIds3.resIdPickerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The eleven required views are checked in constructor-parameter order. For example, if
        // the frame and the number picker are both missing, the error names resIdFrame, because it
        // is checked first.
        missingId: {
            id = ResourceIds2.resIdRounded;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdRoundedView;
            RoundedView roundedView = ViewBindings.findChildViewById(rootView, id);
            if (roundedView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdPickerFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFrame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdNumberPicker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFirstRecycler;
            RecyclerView firstRecycler = ViewBindings.findChildViewById(rootView, id);
            if (firstRecycler == null) {
                break missingId;
            }

            id = ResourceIds2.resIdPickerSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // resIdTitleLabel is also used for a plain TextView in IconRowBinding and
            // ProfileCardBinding3. Here the view must be a TitleView, or the assignment throws
            // ClassCastException.
            id = ResourceIds2.resIdTitleLabel;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdSecondRecycler;
            RecyclerView secondRecycler = ViewBindings.findChildViewById(rootView, id);
            if (secondRecycler == null) {
                break missingId;
            }

            id = ResourceIds2.resIdPickerThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // There are three TextView parameters and two RecyclerView parameters; swapping two of
            // the same type compiles but misbinds them. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new PickerLayoutBinding((ConstraintLayout) rootView, roundedText, roundedView,
                    firstText, frameLayout, numberPicker, firstRecycler, secondText, titleView,
                    secondRecycler, thirdText);
        }
        // The resource name of the id that failed becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

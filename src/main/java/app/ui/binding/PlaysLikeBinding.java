/*
 * Binds the views of a plays-like layout: two side labels, a vertical seek bar and its wrapper, a
 * baseline view, a value badge and several text views. Unlike a self-rooted binding, it inflates
 * its layout directly into a caller-supplied parent. It then runs bind on that parent, so the
 * parent becomes the root and the lookups search everything under it. bind requires eleven
 * children and throws naming the first one absent. Three more are read in the constructor without
 * any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.playslike.BaselineView;

public final class PlaysLikeBinding implements ViewBinding {

    @NonNull
    public final BaselineView baselineView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final RoundedFrameLayout frameLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelLeft;

    @NonNull
    public final TextView labelRight;

    /**
     * Declared as a plain View because the root is whatever parent or view was given to bind. No
     * cast is made, so any view type is accepted as root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final VerticalSeekBar seekBar;

    @NonNull
    public final VerticalSeekBarWrapper seekBarWrapper;

    @NonNull
    public final RoundedTextView valueBadge;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView baselineFt;

    @NonNull
    public final View currentCircle;

    @NonNull
    public final TextView diffFt;

    private PlaysLikeBinding(@NonNull View view, @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull VerticalSeekBar seekBar, @NonNull VerticalSeekBarWrapper seekBarWrapper,
            @NonNull BaselineView baselineView,
            @NonNull RoundedTextView roundedTextView, @NonNull
            TextView textView3, @NonNull RoundedFrameLayout frameLayout, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull
            TextView textView6) {
        this.rootView = view;
        // baselineFt, currentCircle and diffFt are looked up with no null check and are not among
        // bind's required ids. Any of them is null when no child under the root has that id.
        this.baselineFt = ViewBindings.findChildViewById(view, R.id.baselineFt);
        this.currentCircle = ViewBindings.findChildViewById(view, R.id.currentCircle);
        this.diffFt = ViewBindings.findChildViewById(view, R.id.diffFt);
        this.labelLeft = textView;
        this.labelRight = textView2;
        this.seekBar = seekBar;
        this.seekBarWrapper = seekBarWrapper;
        this.baselineView = baselineView;
        this.valueBadge = roundedTextView;
        this.unitText = textView3;
        this.frameLayout = frameLayout;
        this.captionText = textView4;
        this.detailText = textView5;
        this.footerText = textView6;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    // The layout is merged straight into the parent, which then serves as the root.
    @NonNull
    public static PlaysLikeBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent is rejected here with a NullPointerException whose message is just
        // "parent", before anything is inflated.
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated views to the non-null parent. The
            // later lookups can find them only because this step runs first.
            layoutInflater.inflate(R.layout.plays_like, viewGroup);
            // bind receives the parent, not the inflated view, so the id search covers every child
            // of the parent, including any it held before this call.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static PlaysLikeBinding bind(@NonNull View view) {
        // i tracks the id being searched through the eleven nested checks, so a failure leaves i
        // on the first missing id in this order. For example, if seekBar and unitText are both
        // missing, seekBar is reported because it is checked third and unitText seventh.
        int i = R.id.labelLeft;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.labelRight;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.seekBar;
                VerticalSeekBar seekBar = (VerticalSeekBar) ViewBindings.findChildViewById(view, i);
                if (seekBar != null) {
                    i = R.id.seekBarWrapper;
                    VerticalSeekBarWrapper seekBarWrapper = (VerticalSeekBarWrapper) ViewBindings.findChildViewById(view, i);
                    if (seekBarWrapper != null) {
                        i = R.id.baselineView;
                        BaselineView baselineView = (BaselineView) ViewBindings.findChildViewById(view, i);
                        if (baselineView != null) {
                            i = R.id.valueBadge;
                            RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                            if (roundedTextView != null) {
                                i = R.id.unitText;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = R.id.frameLayout;
                                    RoundedFrameLayout frameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, i);
                                    if (frameLayout != null) {
                                        i = R.id.captionText;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            i = R.id.detailText;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView5 != null) {
                                                // The child with id playsLikeFooterText is stored in
                                                // the footerText field.
                                                i = R.id.playsLikeFooterText;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView6 != null) {
                                                    return new PlaysLikeBinding(view, textView, textView2, seekBar, seekBarWrapper, baselineView, roundedTextView, textView3, frameLayout, textView4, textView5, textView6);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any required lookup returns null. The message carries the full resource name
        // of the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

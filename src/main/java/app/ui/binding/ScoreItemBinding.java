/*
 * Binds a score list item laid out in a RelativeLayout: icon, avatar, action and side images, a
 * badge, nested layouts and several text views. inflate builds the view from the score_item layout
 * and passes it to bind. bind requires thirteen children in a fixed order and throws naming the
 * first one absent. The constructor then looks up nine more children without any check, so those
 * fields can be null. The footerLayout field and the root are one and the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ScoreItemBinding implements ViewBinding {

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RoundedTextView badgeText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView gotItTv;

    /**
     * This field and the eight after it up to scoreText carry no non-null annotation. They are
     * filled by unchecked lookups in the constructor and stay null when the item has no child with
     * the matching id.
     */
    public final ImageView fairwayArrowIconIm;

    public final TextView fairwayValueTv;

    public final ImageView leftArrowIconIm;

    public final TextView leftValueTv;

    public final ImageView rightArrowIconIm;

    public final TextView rightValueTv;


    public final TextView roundText;



    public final TextView scoreText;

    private ScoreItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull TextView textView,
            @NonNull RelativeLayout relativeLayout2, @NonNull RoundedTextView roundedTextView,
            @NonNull ImageView imageView3, @NonNull FrameLayout frameLayout,
            @NonNull TextView textView2, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView3, @NonNull
            RelativeLayout footerLayout, @NonNull TextView textView4) {
        // These lookups search under the root for optional children. None of them can make
        // construction fail; an absent id only leaves its field null.
        this.scoreText = ViewBindings.findChildViewById(relativeLayout, R.id.scoreText);
        this.roundText = ViewBindings.findChildViewById(relativeLayout, R.id.roundText);
        this.rootLayout = relativeLayout;
        this.rightValueTv = ViewBindings.findChildViewById(relativeLayout, R.id.rightValueTv);
        this.rightArrowIconIm = ViewBindings.findChildViewById(relativeLayout, R.id.rightArrowIconIm);
        this.leftValueTv = ViewBindings.findChildViewById(relativeLayout, R.id.leftValueTv);
        this.leftArrowIconIm = ViewBindings.findChildViewById(relativeLayout, R.id.leftArrowIconIm);
        this.fairwayValueTv = ViewBindings.findChildViewById(relativeLayout, R.id.fairwayValueTv);
        this.fairwayArrowIconIm = ViewBindings.findChildViewById(relativeLayout, R.id.fairwayArrowIconIm);
        this.gotItTv = ViewBindings.findChildViewById(relativeLayout, R.id.gotItTv);
        this.actionImage = imageView3;
        this.avatarImage = imageView2;
        this.badgeText = roundedTextView;
        // Constructor argument names are shifted against bind's locals. The parameter
        // relativeLayout2 receives bind's contentLayout view, relativeLayout3 receives its
        // bottomLayout, and footerLayout receives the root.
        this.contentLayout = relativeLayout2;
        this.frameContainer = frameLayout;
        this.iconImage = imageView;
        this.leftImage = imageView4;
        this.bottomLayout = relativeLayout3;
        this.footerText = textView3;
        // Because bind passes the root here, footerLayout is the same object that getRoot returns,
        // not a separate child.
        this.footerLayout = footerLayout;
        this.noteText = textView4;
        this.rightImage = imageView5;
        this.subtitleText = textView2;
        this.titleText = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ScoreItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes yield no layout parameters. The caller
        // that later adds the view supplies them.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScoreItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only to resolve the root's layout parameters. When z is true the view
        // is added afterwards, and a null parent then makes addView throw NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.score_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ScoreItemBinding bind(@NonNull View view) {
        // i is updated to each id before its lookup, so a null result leaves i naming the first
        // missing view. For example, if leftImage and footerText are both absent, leftImage is
        // reported since it is checked ninth and footerText twelfth. The child with id
        // scoreIconImage is stored in the iconImage field.
        int i = R.id.scoreIconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.avatarImage;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.titleText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.contentLayout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (relativeLayout != null) {
                        i = R.id.badgeText;
                        RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                        if (roundedTextView != null) {
                            i = R.id.actionImage;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView3 != null) {
                                i = R.id.frameContainer;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                if (frameLayout != null) {
                                    i = R.id.subtitleText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        i = R.id.leftImage;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView4 != null) {
                                            i = R.id.rightImage;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView5 != null) {
                                                i = R.id.bottomLayout;
                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                if (relativeLayout2 != null) {
                                                    i = R.id.footerText;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        // The root is cast only after twelve lookups have
                                                        // succeeded. If it is not a RelativeLayout, a
                                                        // ClassCastException is thrown before noteText is
                                                        // even checked.
                                                        RelativeLayout relativeLayout3 = (RelativeLayout) view;
                                                        i = R.id.noteText;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView4 != null) {
                                                            // relativeLayout3, the root, is passed twice: once
                                                            // as the root and once as footerLayout.
                                                            return new ScoreItemBinding(relativeLayout3, imageView, imageView2, textView, relativeLayout, roundedTextView, imageView3, frameLayout, textView2, imageView4, imageView5, relativeLayout2, textView3, relativeLayout3, textView4);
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
            }
        }
        // Reached when any required lookup is null. The message holds the full resource name of
        // the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

/*
 * Binds the round_progress layout, whose root must be a RelativeLayout. bind requires six
 * children, including giveUpTv, and throws a NullPointerException naming the first one not found.
 * bind only checks giveUpTv for presence; the constructor repeats that lookup to fill the field,
 * so on any binding built through bind the field is non-null. inflate builds the layout, and an
 * overload calls it with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

public final class RoundProgressBinding4 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final RoundedTextView roundedText;
    
    /**
     * Filled from progressText. imageView below is filled from iconImage, and roundedText from
     * roundedText.
     */
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final RoundProgressView progressView;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final I8BirdiesImageView imageView;

    /**
     * Set by a second lookup in the constructor. bind's earlier check guarantees this lookup finds
     * a view when the binding comes from bind.
     */
    @NonNull
    public final TextView giveUpTv;
    
    private RoundProgressBinding4(@NonNull RelativeLayout rootView,
            @NonNull RoundedTextView roundedText, @NonNull TextView textView,
            @NonNull RoundProgressView progressView, @NonNull TextView subtitleView,
            @NonNull I8BirdiesImageView imageView) {
        this.rootView = rootView;
        this.giveUpTv = ViewBindings.findChildViewById(rootView, R.id.giveUpTv);
        this.roundedText = roundedText;
        this.textView = textView;
        this.progressView = progressView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RoundProgressBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false for attaching, so the result is not added to any view group.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static RoundProgressBinding4 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters, and bind receives
        // the layout root.
        View root = inflater.inflate(R.layout.round_progress, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static RoundProgressBinding4 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // A break leaves id at the first ID whose lookup returned null, which the throw reports by
        // resource name.
        missingId: {
            id = R.id.roundedText;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }
    
            id = R.id.progressText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
    
            id = R.id.progressView;
            RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
    
            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
    
            id = R.id.iconImage;
            I8BirdiesImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
    
            id = R.id.giveUpTv;
            // The result is checked but discarded: the constructor takes no giveUpTv argument and
            // looks the view up again. Removing this check would let bind succeed on a layout
            // without giveUpTv.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
    
            // The root is cast only after all six lookups succeed.
            return new RoundProgressBinding4((RelativeLayout) rootView, roundedText, textView,
                    progressView, subtitleView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

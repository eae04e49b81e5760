/*
 * Binds a layout holding an avatar image, two text views, a MultipleMediaFeedView, a RatingBar and
 * a FlexboxLayout. inflate attaches the layout into a given parent and binds that parent, so the
 * parent is the root. bind requires six children and throws naming the first absent one. The
 * constructor separately looks up content and valueContainer without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.google.android.flexbox.FlexboxLayout;
import com.raldalin.i8birdies.clubprofile.review.RatingBar;
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class MediaFeedReviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    /**
     * Filled from the detailText id, not from an id named date, so a layout change must keep
     * detailText for this field.
     */
    @NonNull
    public final TextView date;

    @NonNull
    public final MultipleMediaFeedView mediaFeed;

    @NonNull
    public final RatingBar rating;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView content;

    @NonNull
    public final RoundedLinearLayout valueContainer;

    /**
     * content and valueContainer come from R.id lookups here and are null when the layout lacks
     * them; the six other views arrive already checked by bind.
     */
    private MediaFeedReviewBinding(@NonNull View rootView, @NonNull ImageView avatar,
                                   @NonNull TextView name, @NonNull TextView date,
                                   @NonNull MultipleMediaFeedView mediaFeed,
                                   @NonNull RatingBar rating, @NonNull FlexboxLayout tagsLayout) {
        this.rootView = rootView;
        this.content = ViewBindings.findChildViewById(rootView, R.id.content);
        this.valueContainer = ViewBindings.findChildViewById(rootView, R.id.valueContainer);
        this.avatar = avatar;
        this.name = name;
        this.date = date;
        this.mediaFeed = mediaFeed;
        this.rating = rating;
        this.tagsLayout = tagsLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because the layout is attached into it and the binding is built on
     * the parent rather than on a new root. Passing null throws a NullPointerException with
     * message parent before any inflation.
     */
    @NonNull
    public static MediaFeedReviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ResourceIds3.mediaFeedReview, parent);
        return bind(parent);
    }

    /**
     * Checks avatar, authorName, detailText, mediaFeed, ratingBar and tagsLayout in that order.
     * The name field comes from authorName and the rating field from ratingBar, so field names do
     * not match ids one to one.
     */
    @NonNull
    public static MediaFeedReviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = ResourceIds2.authorName;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = ResourceIds2.detailText;
                    TextView date = ViewBindings.findChildViewById(rootView, id);
                    if (date != null) {
                        id = ResourceIds2.mediaFeed;
                        MultipleMediaFeedView mediaFeed = ViewBindings.findChildViewById(rootView, id);
                        if (mediaFeed != null) {
                            id = ResourceIds2.ratingBar;
                            RatingBar rating = ViewBindings.findChildViewById(rootView, id);
                            if (rating != null) {
                                id = ResourceIds2.tagsLayout;
                                FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
                                if (tagsLayout != null) {
                                    return new MediaFeedReviewBinding(rootView, avatar, name, date,
                                            mediaFeed, rating, tagsLayout);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The message uses the resource name of the id left by the block. For example, a missing
        // ratingBar after four found views yields the ratingBar resource name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}

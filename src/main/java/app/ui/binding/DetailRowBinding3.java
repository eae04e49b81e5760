/*
 * Binds the detail_row3 layout's views to public fields of a binding whose root is a LinearLayout.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * requires fourteen views, looked up in a fixed order, and throws NullPointerException naming the
 * first id it cannot find. The constructor receives those fourteen and also looks up fourteen more
 * ids itself without any presence check, so a successful bind guarantees only the first group.
 * Every field is final and set once, when the binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class DetailRowBinding3 implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts its argument to it. A tree with another root type
     * passes all fourteen lookups and then fails with ClassCastException at the cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final LinearLayout detailContainer;

    @NonNull
    public final RoundedImageView detailImage;

    @NonNull
    public final TextView sixthDetailText;

    @NonNull
    public final TextView tenthDetailText;

    @NonNull
    public final TextView thirdDetailText;

    @NonNull
    public final TextView eighthDetailText;

    @NonNull
    public final TextView ninthDetailText;

    @NonNull
    public final TextView secondDetailText;

    @NonNull
    public final TextView firstDetailText;

    @NonNull
    public final TextView fourthDetailText;

    @NonNull
    public final TextView seventhDetailText;

    @NonNull
    public final TextView fifthDetailText;

    /**
     * The fields from avatar through tvWindVelocity are filled in the constructor, not checked by
     * bind. Each holds exactly what findChildViewById returned for its id, which is null when the
     * tree has no view with that id.
     */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View layoutWeather;

    @NonNull
    public final TextView tvClub;

    @NonNull
    public final TextView tvClubName;

    @NonNull
    public final TextView tvClubValue;

    @NonNull
    public final TextView tvCourseName;

    @NonNull
    public final TextView tvHole;

    @NonNull
    public final TextView tvHoleValue;

    @NonNull
    public final TextView tvShot;

    @NonNull
    public final TextView tvShotValue;

    @NonNull
    public final TextView tvWind;

    @NonNull
    public final TextView tvWindVelocity;

    /**
     * The parameter order follows the lookup order in bind, not the field order. Ten adjacent
     * parameters share the TextView type, so swapping two of them still compiles and silently
     * binds the wrong views. Keep this list and the call at the end of bind in step when adding or
     * removing a view.
     */
    private DetailRowBinding3(@NonNull LinearLayout rootView, @NonNull RoundedImageView detailImage,
            @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull LinearLayout detailContainer,
            @NonNull TextView firstDetailText, @NonNull TextView secondDetailText, @NonNull TextView thirdDetailText,
            @NonNull TextView fourthDetailText, @NonNull TextView fifthDetailText, @NonNull TextView sixthDetailText,
            @NonNull TextView seventhDetailText, @NonNull TextView eighthDetailText, @NonNull TextView ninthDetailText,
            @NonNull TextView tenthDetailText) {
        this.rootView = rootView;
        // These fourteen searches run under rootView on every construction, and their results are
        // stored as found. For example, a tree without a tvWind view leaves tvWind null instead of
        // making bind throw.
        this.avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        this.badge = ViewBindings.findChildViewById(rootView, R.id.badge);
        this.icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        this.layoutWeather = ViewBindings.findChildViewById(rootView, R.id.layoutWeather);
        this.tvClub = ViewBindings.findChildViewById(rootView, R.id.tvClub);
        this.tvClubName = ViewBindings.findChildViewById(rootView, R.id.tvClubName);
        this.tvClubValue = ViewBindings.findChildViewById(rootView, R.id.tvClubValue);
        this.tvCourseName = ViewBindings.findChildViewById(rootView, R.id.tvCourseName);
        this.tvHole = ViewBindings.findChildViewById(rootView, R.id.tvHole);
        this.tvHoleValue = ViewBindings.findChildViewById(rootView, R.id.tvHoleValue);
        this.tvShot = ViewBindings.findChildViewById(rootView, R.id.tvShot);
        this.tvShotValue = ViewBindings.findChildViewById(rootView, R.id.tvShotValue);
        this.tvWind = ViewBindings.findChildViewById(rootView, R.id.tvWind);
        this.tvWindVelocity = ViewBindings.findChildViewById(rootView, R.id.tvWindVelocity);
        // From here on the fields take the views that bind has already checked for null.
        this.detailImage = detailImage;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.detailContainer = detailContainer;
        this.firstDetailText = firstDetailText;
        this.secondDetailText = secondDetailText;
        this.thirdDetailText = thirdDetailText;
        this.fourthDetailText = fourthDetailText;
        this.fifthDetailText = fifthDetailText;
        this.sixthDetailText = sixthDetailText;
        this.seventhDetailText = seventhDetailText;
        this.eighthDetailText = eighthDetailText;
        this.ninthDetailText = ninthDetailText;
        this.tenthDetailText = tenthDetailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        // Checking stops at the first null. Suppose detail_image is present but first_icon and
        // tenth_detail_text are both absent: the break happens at first_icon and the exception
        // names only first_icon. A later missing view therefore surfaces only after the earlier
        // ones exist.
        missingId: {
            id = R.id.detail_image;
            RoundedImageView detailImage = ViewBindings.findChildViewById(rootView, id);
            if (detailImage == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.detail_container;
            LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.first_detail_text;
            TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
            if (firstDetailText == null) {
                break missingId;
            }

            id = R.id.second_detail_text;
            TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
            if (secondDetailText == null) {
                break missingId;
            }

            id = R.id.third_detail_text;
            TextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
            if (thirdDetailText == null) {
                break missingId;
            }

            id = R.id.fourth_detail_text;
            TextView fourthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (fourthDetailText == null) {
                break missingId;
            }

            id = R.id.fifth_detail_text;
            TextView fifthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (fifthDetailText == null) {
                break missingId;
            }

            id = R.id.sixth_detail_text;
            TextView sixthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (sixthDetailText == null) {
                break missingId;
            }

            id = R.id.seventh_detail_text;
            TextView seventhDetailText = ViewBindings.findChildViewById(rootView, id);
            if (seventhDetailText == null) {
                break missingId;
            }

            id = R.id.eighth_detail_text;
            TextView eighthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (eighthDetailText == null) {
                break missingId;
            }

            id = R.id.ninth_detail_text;
            TextView ninthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (ninthDetailText == null) {
                break missingId;
            }

            id = R.id.tenth_detail_text;
            TextView tenthDetailText = ViewBindings.findChildViewById(rootView, id);
            if (tenthDetailText == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after every required view was found. The argument
            // order must match the constructor's positional parameters.
            return new DetailRowBinding3((LinearLayout) rootView, detailImage, firstIcon, secondIcon, detailContainer, firstDetailText, secondDetailText, thirdDetailText, fourthDetailText, fifthDetailText,
                    sixthDetailText, seventhDetailText, eighthDetailText, ninthDetailText, tenthDetailText);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows
        // which id failed. For an id that is not a known resource, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailRowBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only influences the generated layout params.
        // The explicit addView below does the attaching, and it needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.detail_row3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DetailRowBinding3.bind(root);
    }
}

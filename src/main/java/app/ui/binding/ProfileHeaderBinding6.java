/*
 * Binds the profile_header layout, whose root ConstraintLayout is also exposed as firstContainer.
 * bind checks ten required children by ID in a fixed order and throws at the first missing one.
 * The root itself needs no lookup, because it is the passed view. Seven more views are looked up
 * in the constructor and fall outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.home.NotificationView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import android.widget.ImageView;

/**
 * Constraint layout with avatar, RoundedImageView badge, NotificationView, TitleView,
 * a DrawableCenterTextView and 4 TextView.
 */
public final class ProfileHeaderBinding6 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final RoundedImageView badgeImage;

    /**
     * Holds the same object as root, because bind passes its cast root for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final ConstraintLayout secondContainer;

    @NonNull
    public final NotificationView notificationView;

    @NonNull
    public final DrawableCenterTextView countText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView footerText;

    /**
     * qrContainer through tvDesc2 are set by the constructor's ID search under root and are not
     * checked by bind. qrContainer is typed only as View.
     */
    @NonNull
    public final View qrContainer;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView scan;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView tvDesc1;

    @NonNull
    public final TextView tvDesc2;

    /**
     * Private and reached only from bind. The seven extra views are resolved first, then the
     * twelve parameters are stored without being checked again.
     */
    private ProfileHeaderBinding6(@NonNull ConstraintLayout root,
                                  @NonNull RemoteAvatarImageView avatar,
                                  @NonNull RoundedImageView badgeImage,
                                  @NonNull ConstraintLayout firstContainer,
                                  @NonNull ConstraintLayout secondContainer,
                                  @NonNull NotificationView notificationView,
                                  @NonNull DrawableCenterTextView countText,
                                  @NonNull TextView nameText,
                                  @NonNull TextView subtitleText,
                                  @NonNull TitleView titleView,
                                  @NonNull TextView statusText,
                                  @NonNull TextView footerText) {
        this.root = root;
        this.qrContainer = ViewBindings.findChildViewById(root, R.id.qrContainer);
        this.qrImage = ViewBindings.findChildViewById(root, R.id.qrImage);
        this.scan = ViewBindings.findChildViewById(root, R.id.scan);
        this.subtitleTv = ViewBindings.findChildViewById(root, R.id.subtitleTv);
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.tvDesc1 = ViewBindings.findChildViewById(root, R.id.tvDesc1);
        this.tvDesc2 = ViewBindings.findChildViewById(root, R.id.tvDesc2);
        this.avatar = avatar;
        this.badgeImage = badgeImage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.notificationView = notificationView;
        this.countText = countText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.titleView = titleView;
        this.statusText = statusText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attach.
     */
    @NonNull
    public static ProfileHeaderBinding6 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The root is added before bind runs, so
     * a missing child throws after the view is already in parent.
     */
    @NonNull
    public static ProfileHeaderBinding6 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProfileHeaderBinding6.bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding6 bind(@NonNull View rootView) {
        int id;
        // For example, if avatar and badge_image resolve but the second container does not, id
        // still holds profile_header_second_container when the throw runs, so that is the name
        // reported. Notification and every later lookup are skipped.
        missingId: {
            id = R.id.avatar;
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badge_image;
            RoundedImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The root is taken by casting rootView rather than by an ID lookup, and id is not
            // changed here, so no missing-view message can name it. This cast runs after the
            // avatar and badge lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException only once those two are found.
            ConstraintLayout firstContainer = (ConstraintLayout) rootView;

            id = R.id.profile_header_second_container;
            ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.notification;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.count_text;
            DrawableCenterTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // title_view is also the ID used in ConstraintPanelsBinding. Each lookup searches only
            // under its own rootView, so the two do not interfere.
            id = R.id.title_view;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // nameText, subtitleText, statusText and footerText are all TextView, so their
            // argument order must follow the constructor exactly; a swap would compile and bind
            // the wrong views.
            return new ProfileHeaderBinding6(firstContainer, avatar, badgeImage, firstContainer,
                    secondContainer, notificationView, countText, nameText, subtitleText, titleView,
                    statusText, footerText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

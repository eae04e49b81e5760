/*
 * Binds the block_video_card content and keeps the root as a plain View, so bind applies no cast
 * to it. bind requires four children and throws naming the first missing id, while the constructor
 * fills deleteIm, imageView, maskTv and videoPlayerView with unchecked lookups. The only inflate
 * method adds the layout to a required parent and binds the parent itself, not the inflated
 * layout.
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

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.video.VideoPlayerView;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

import java.util.Objects;
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;

public final class VideoCellBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final I8BirdiesImageView photo;
    @NonNull
    public final TextView title;
    @NonNull
    public final VideoPlayerView player;

    @NonNull
    public final I8BirdiesImageView imageView;

    @NonNull
    public final TextView maskTv;

    @NonNull
    public final VideoPlayerView videoPlayerView;

    @NonNull
    public final ImageView deleteIm;

    private VideoCellBinding(@NonNull View rootView, @NonNull ImageView thumbnail, @NonNull I8BirdiesImageView photo,
            @NonNull TextView title, @NonNull VideoPlayerView player) {
        // These four lookups are outside bind's checks, so an absent id leaves its field null.
        this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
        this.rootView = rootView;
        this.imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        this.maskTv = ViewBindings.findChildViewById(rootView, R.id.maskTv);
        this.videoPlayerView = ViewBindings.findChildViewById(rootView, R.id.videoPlayerView);
        this.thumbnail = thumbnail;
        this.photo = photo;
        this.title = title;
        this.player = player;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCellBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // With thumbnail and photo found but tv_title_video absent, id holds tv_title_video when
        // the break fires, and that resource is named in the message.
        missingId: {
            id = R.id.iv_image_video;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.image_video;
            I8BirdiesImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.tv_title_video;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.video_part_question_media_video_player;
            VideoPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            return new VideoCellBinding(rootView, thumbnail, photo, title,
                    player);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException whose message is parent, before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout to parent and returns parent, so its result
        // is not needed here.
        inflater.inflate(R.layout.block_video_card, parent);
        // Binding parent means getRoot returns parent and the lookups search all of parent's
        // children, including any added before this call.
        return VideoCellBinding.bind(parent);
    }
}

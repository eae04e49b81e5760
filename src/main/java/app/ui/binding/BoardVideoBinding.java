/*
 * Binds an already inflated layout whose root is a ZoomLayout to typed references for a drawing
 * board view and a video player view. bind looks up both children by id in a fixed order and
 * returns the binding only when both are found. Otherwise it throws a NullPointerException naming
 * the first id it could not find. There is no inflate method, so callers inflate the layout
 * themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView;
import com.raldalin.i8birdies.school.feedback.widget.BoardView;
import com.raldalin.i8birdies.school.feedback.widget.ZoomLayout;
import com.raldalin.i8birdies.R;

public final class BoardVideoBinding implements ViewBinding {
    @NonNull
    public final BoardView board;
    @NonNull
    private final ZoomLayout rootView;
    @NonNull
    public final ExoVideoPlayerView video;

    @NonNull
    public final BoardView boardView;

    @NonNull
    public final ExoVideoPlayerView videoView;

    /**
     * The same two children are each stored under two names: board and boardView hold one
     * BoardView, and video and videoView hold one player, so code may use either name.
     */
    private BoardVideoBinding(@NonNull ZoomLayout rootView, @NonNull BoardView boardView, @NonNull ExoVideoPlayerView exoVideoPlayerView) {
        this.rootView = rootView;
        this.boardView = boardView;
        this.videoView = exoVideoPlayerView;
        this.board = boardView;
        this.video = exoVideoPlayerView;
    }

    @NonNull
    public static BoardVideoBinding bind(@NonNull View view) {
        int id = R.id.draw_board;
        BoardView boardView = (BoardView) ViewBindings.findChildViewById(view, id);
        if (boardView != null) {
            // This lookup runs only after draw_board was found, so a layout missing both views
            // reports draw_board.
            id = R.id.video;
            ExoVideoPlayerView exoVideoPlayerView = (ExoVideoPlayerView) ViewBindings.findChildViewById(view, id);
            if (exoVideoPlayerView != null) {
                return new BoardVideoBinding((ZoomLayout) view, boardView, exoVideoPlayerView);
            }
        }
        // id still holds the id of the lookup that returned null, so the message names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ZoomLayout getRoot() {
        return this.rootView;
    }
}

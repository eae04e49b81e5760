/*
 * Shows banner items that may carry an image resource, a video id, or both, showing each view only
 * when its field is present. Every holder plays through the one ExoPlayer passed to the
 * constructor. Binding a video item attaches that player to the holder's PlayerView and calls
 * play. The player's media is only reset and prepared when its first item's URI differs from the
 * item being bound.
 */
package com.raldalin.i8birdies.school.coach

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.video.setMediaItem2
import app.view.setVisibleOrGone
import com.raldalin.i8birdies.util.MediaUtil
import com.youth.banner.adapter.BannerAdapter

class CoachVideoAdapter(
    private val exoPlayer: ExoPlayer,
    list: List<BannerData>
) : BannerAdapter<BannerData, CoachVideoAdapter.VideoHolder>(list) {

    override fun onBindView(holder: VideoHolder, data: BannerData, position: Int, size: Int) {
        holder.imageView.setVisibleOrGone(data.imageRes != null)
        holder.playerView.setVisibleOrGone(data.videoId != null)

        data.imageRes?.let {
            holder.imageView.setImageResource(it)
        }
        data.videoId?.let {
            // The id is resolved to a URL or local path and parsed, so it can be compared with the
            // URI of the player's current first item.
            val uri = Uri.parse(MediaUtil.getVideoUrlOrPath(it))
            // Only reload the player when its first item is not already this video
            if (exoPlayer.mediaItemCount <= 0 || exoPlayer.getMediaItemAt(0).localConfiguration?.uri != uri) {
                // Replacing the media and preparing again only on a mismatch means rebinding the
                // same video does not restart loading.
                exoPlayer.setMediaItem2(uri.toString(), true)
                exoPlayer.prepare()
            }

            // Because every holder gets the same player instance, the holder bound most recently
            // is the one showing the video.
            holder.playerView.player = exoPlayer
            exoPlayer.play()
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        return LayoutInflater.from(parent.context).inflate(ResourceIds3.item_coach_video, parent, false).let {
            VideoHolder(it)
        }
    }

    /**
     * Both views are looked up once here, so onBindView only toggles and fills them.
     */
    inner class VideoHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        val imageView: ImageView = root.findViewById(ResourceIds2.image)
        val playerView: PlayerView = root.findViewById(ResourceIds2.player_view)
    }
}

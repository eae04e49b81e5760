package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.VideoUtil
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.play.RoundMedia

/**
 * The strip of a round card: thumbnails of the round's photos and videos ([RoundMedia]) followed
 * by its tracked shots ([Shot], shown with the shot list icon). A tap hands the item and its
 * position to the click listener.
 */
class MediaShotAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any> = emptyList()
    private var onItemClick: ((Any, Int) -> Unit)? = null

    /** Shows a copy of the list. */
    fun setItems(list: List<Any>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (item: Any, position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gallery_thumbnail_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val imageView = holder.itemView.findViewById<RemoteImageView>(R.id.thumbnail_image)
        val videoIcon = holder.itemView.findViewById<View>(R.id.video_icon)
        if (item is RoundMedia) {
            val isVideo = item.videoId != null
            val url = if (isVideo) VideoUtil.getThumbnailUrl(item.videoId) else MediaUtil.getThumbnailUrl(item.imageId)
            imageView.loadImage(0, url)
            videoIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
        } else {
            imageView.setImageResource(R.drawable.shotlisticon)
            videoIcon.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(items[pos], pos)
            }
        }
    }
}

package recommend

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RemoteAvatarBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.adapter.bindPlayerMatching
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus

/**
 * Lists the recommended players who are not friends yet, at most [maxRows] of them, one row each
 * with its add-friend button, padded by [horizontalPadding] on both sides. After layout, [onShown]
 * gets the players kept, so the caller can trim its own list (an empty one means nothing to show).
 */
fun RecyclerView.setupFriendRecommendations(
    players: MutableList<PlayerMatchingEntity>?,
    maxRows: Int,
    horizontalPadding: Int,
    onShown: (List<PlayerMatchingEntity>) -> Unit,
) {
    val shown = players.orEmpty()
        .filter { it.friendInvitationStatus == FriendInvitationStatus.NOT_FRIEND }
        .take(maxRows.coerceAtLeast(0))
    val activity = context.findBaseActivity()
    setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    isNestedScrollingEnabled = false
    layoutManager = LinearLayoutManager(context)
    adapter = if (activity == null) null else RecommendationAdapter(activity, shown)
    // Posted: the caller changes its adapter's rows in answer, which is not allowed while binding.
    post { onShown(shown) }
}

private fun Context.findBaseActivity(): BaseActivity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is BaseActivity) return current
        current = current.baseContext
    }
    return null
}

private class RecommendationAdapter(
    private val activity: BaseActivity,
    private val players: List<PlayerMatchingEntity>,
) : RecyclerView.Adapter<RecommendationAdapter.Holder>() {

    class Holder(val binding: RemoteAvatarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(RemoteAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.bindPlayerMatching(
            activity, players[position], null, position < players.size - 1,
            StatisticsUtil.FriendRecommendSource.add_friends_recommendation
        )
    }

    override fun getItemCount(): Int = players.size
}

/*
 * Lists tournament entries in a RecyclerView. Each row is a TournamentEntryCardView made in code
 * and wrapped in a ViewBindingWrapper, so no layout file is inflated, and binding an entry hands
 * it to the card.
 */
package app.tournament.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry

class TournamentEntryAdapter(context: Context) : BindingAdapter<TournamentEntry>(context) {
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return BindingAdapter.ViewBindingWrapper(
            TournamentEntryCardView(parent.context).apply {
                // Each card fills the list's width, and its height follows its content.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: TournamentEntry,
        position: Int
    ) {
        viewBinding.root.let { root ->
            if (root is TournamentEntryCardView) {
                root.bind(item)
            }
        }
    }
}

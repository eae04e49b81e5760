package listeners

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/** A load-more listener of a refresh layout that is told through [onRefresh]. */
interface OnRefreshListener : OnLoadMoreListener {

    fun onRefresh(it: RefreshLayout)

    override fun onLoadMore(refreshLayout: RefreshLayout) = onRefresh(refreshLayout)
}

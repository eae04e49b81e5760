package com.raldalin.i8birdies.profile.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A refresh layout used for paging: pulling up asks for the next page; the page callbacks end the
 * load-more with success or failure, or mark the list finished when no page remains.
 */
class LoadMoreRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** Whether pulling up loads the next page. */
    var isLoadMoreEnabled: Boolean
        get() = mEnableLoadMore
        set(value) {
            setEnableLoadMore(value)
        }

    /** Paging on: pulling up asks for the next page. */
    fun setPagingModel(paging: Boolean) {
        setEnableLoadMore(paging)
    }

    /** Pulling down runs onRefresh. */
    fun setOnRefresh(onRefresh: () -> Unit) {
        setOnRefreshListener { onRefresh() }
    }

    /** Pulling up runs onLoadMore. */
    fun setOnLoadMore(onLoadMore: () -> Unit) {
        setOnLoadMoreListener { onLoadMore() }
    }

    /** Ends the running load-more and shows that no further page exists. */
    fun setFinished() {
        finishLoadMoreWithNoMoreData()
    }

    /** Ends the running load-more, marked failed when success is false, so it can be pulled again. */
    fun setLoadMoreSuccess(success: Boolean) {
        finishLoadMore(success)
    }
}

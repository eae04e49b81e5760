package refresh

/** The pull-to-refresh layout handed to refresh and load-more listeners. */
typealias RefreshEvent = com.scwang.smart.refresh.layout.api.RefreshLayout

package com.selvoza.framework.api

// Other names the screens use for ApiExecutor (Kotlin callers only).

typealias ApiRequestManager = ApiExecutor

typealias ApiDispatcher = ApiExecutor

typealias RequestRunner = ApiExecutor

typealias ApiRequestQueue = ApiExecutor

typealias RequestDispatcher = ApiExecutor

typealias ApiRequestSender = ApiExecutor

typealias BeanRequester = ApiExecutor

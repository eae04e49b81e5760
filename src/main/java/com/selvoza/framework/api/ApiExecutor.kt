package com.selvoza.framework.api

/**
 * Runs API requests: at once on the calling thread, or through RequestMerger with a listener.
 */
object ApiExecutor {

    @JvmStatic
    val instance: ApiExecutor
        get() = this

    /** Runs the request on the calling thread, through its own executor when it has one. */
    @JvmStatic
    fun execute(request: ApiRequest): ApiResponse {
        val executor = request.apiRequestExecutor
        return executor?.execute(request) ?: ApiRequestClient.send(request)
    }

    @JvmStatic
    fun execute(request: ApiRequest, listener: ApiRequestListener?) {
        RequestMerger.instance.submit(request, listener)
    }

    fun send(request: ApiRequest, listener: ApiRequestListener?) {
        execute(request, listener)
    }

    fun submit(request: ApiRequest, listener: ApiRequestListener?) {
        execute(request, listener)
    }

    fun start(request: ApiRequest, listener: ApiRequestListener?) {
        execute(request, listener)
    }
}

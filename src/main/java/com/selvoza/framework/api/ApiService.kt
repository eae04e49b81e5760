package com.selvoza.framework.api

/** Runs API requests through ApiExecutor, under the name Java and Kotlin screens call. */
object ApiService {

    @JvmField
    val instance: ApiService = this

    @JvmStatic
    fun execute(request: ApiRequest): ApiResponse = ApiExecutor.execute(request)

    @JvmStatic
    fun execute(request: ApiRequest, listener: ApiRequestListener?) = ApiExecutor.execute(request, listener)
}

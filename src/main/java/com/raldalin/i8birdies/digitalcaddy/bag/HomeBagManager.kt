/*
 * Keeps the current user's golf bag in step with the server. Each write (add, update, delete,
 * retire, un-retire) and the bag fetch builds a request with CommonApiRequestUtil and submits it
 * through RequestMerger.instance. On a good response, the returned bag entries and warehouse
 * sticks go to BagStickManager.setSticks, and writes then post "golf_bag_update" on
 * EventBus2.roundEventBusRegistry; the plain fetch posts nothing. A thrown exception or an empty
 * response body goes to ApiManager.handleError. Beside that, the object holds two in-memory lists,
 * a cache and the share-screen entries, which only their own setters, getters and clearers touch.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.resources.ResourceIds
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.AddSticksRequestData
import com.selvoza.golf.common.bean.request.bag.AddSticksResponseData
import com.selvoza.golf.common.bean.request.bag.DeleteSticksRequestData
import com.selvoza.golf.common.bean.request.bag.DeleteSticksResponseData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.selvoza.golf.common.bean.request.bag.RetireStickRequestData
import com.selvoza.golf.common.bean.request.bag.RetireStickResponseData
import com.selvoza.golf.common.bean.request.bag.UpdateSticksRequestData
import com.selvoza.golf.common.bean.request.bag.UpdateSticksResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.ToastUtil
import app.event.EventBus2
import kotlinx.coroutines.launch

object HomeBagManager {
  /**
   * Entries kept only in memory. setCachedStickEntries replaces them, and clearCache and release
   * empty them. No network call here reads or writes them, so they are whatever a caller last
   * stored.
   */
  private val cachedStickEntries: MutableList<StickEntry> = mutableListOf()

  /**
   * Kotlin runs this once, on the first access to the object, so whatever touches HomeBagManager
   * first also starts a bag download. Its result lands in BagStickManager, not in the cache above.
   */
  init {
    getStickFromNet()
  }

  /**
   * Replaces the contents rather than the list object, so a list already returned by
   * getCachedStickEntries shows the new entries.
   */
  fun setCachedStickEntries(list: List<StickEntry>) {
    cachedStickEntries.clear()
    cachedStickEntries.addAll(list)
  }

  /**
   * Resolves the type and number to a stick through BagStickManager.findEntry and adds just that
   * one stick. If no entry or no stick is found, no request is sent and neither callback runs.
   */
  fun addStickByTypeAndNumber(
      stickTypeAndNumber: Stick.StickTypeAndNumber,
      lifecycle: Lifecycle? = null,
      onFail: (() -> Unit)? = null,
      onSuccess: ((List<StickEntry>, List<Stick>) -> Unit)? = null
  ) {
    val entry = BagStickManager.findEntry(null, stickTypeAndNumber)
    entry?.stick?.let {
      addSticks(listOf(it), lifecycle, onFail, onSuccess)
    }
  }

  /**
   * Adds the sticks on the server; one callback runs after the response. onFail runs for an
   * exception, an empty body or STICK_COUNT_EXCEEDED; otherwise onSuccess gets the server's full
   * entry list and warehouse list. Passing a lifecycle moves the handling into its coroutine
   * scope; once that lifecycle is destroyed the scope is cancelled, so the response is dropped and
   * no callback runs.
   */
  fun addSticks(
      stickList: List<Stick>,
      lifecycle: Lifecycle? = null,
      onFail: (() -> Unit)? = null,
      onSuccess: ((List<StickEntry>, List<Stick>) -> Unit)? = null
  ) {
    val loadingHint: ProgressIndicator? = null

    val request = CommonApiRequestUtil.createRequest(AddSticksRequestData(stickList))
    request.apiRequestExecutor = null

    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          // Without a lifecycle, the response is handled at once on whatever thread delivers it.
          // With one, it is handled in a coroutine of lifecycle.coroutineScope, which runs on the
          // main thread.
          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                onFail?.invoke()
              } else {
                responseData as AddSticksResponseData
                // A full bag is shown to the user as a toast and treated as a failure:
                // BagStickManager is not updated and no update event is posted.
                if (responseData.errorCode == AddSticksResponseData.ErrorCode.STICK_COUNT_EXCEEDED) {
                  ToastUtil.showToastResource(ResourceIds.stick_count_exceeded_tip)
                  onFail?.invoke()
                } else {
                  // The new lists reach BagStickManager before the event is posted and before
                  // onSuccess runs, so both of those come after the store has been updated.
                  BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
                  EventBus2.roundEventBusRegistry.post("golf_bag_update")
                  onSuccess?.invoke(responseData.stickEntries, responseData.sticksInWarehouse)
                }
              }
            } else {
              // The thrown exception goes to ApiManager.handleError, then onFail runs, the same
              // outcome as an empty body.
              ApiManager.handleError(request, exception)
              exception!!
              onFail?.invoke()
            }
          }
        }
    )
  }

  /** The bag entries handed to the share screen (set before it opens, cleared when it closes). */
  private val sharedEntries: MutableList<StickEntry> = mutableListOf()

  /**
   * Copies the given entries in, so later changes to the caller's list do not reach sharedEntries.
   */
  fun setSharedEntries(list: List<StickEntry>) {
    sharedEntries.clear()
    sharedEntries.addAll(list)
  }

  /**
   * Returns a snapshot, unlike getCachedStickEntries, so later setSharedEntries or reset calls do
   * not change a list already returned.
   */
  fun getSticks(): List<StickEntry> = sharedEntries.toList()

  /**
   * Empties only the share-screen entries; the cache and BagStickManager's bag are untouched.
   */
  fun reset() {
    sharedEntries.clear()
  }

  /** The bag screen is gone: its cached entries are dropped. */
  fun release() {
    // Same effect as clearCache; sharedEntries stays as it was set.
    clearCache()
  }

  /** Fetches the bag again, for example after shots changed the clubs' distances. */
  fun refresh() {
    // Sends a new bag request on each call. The result replaces BagStickManager's lists but posts
    // no update event.
    getStickFromNet()
  }

  /** As refresh (the home screen and the bag-updated push call it so). */
  fun refreshBag() = refresh()

  /**
   * Another name for refresh, sending the same single bag request.
   */
  fun refreshBags() = refresh()

  /** Adds the sticks to the bag; see addSticks. */
  fun saveSticks(
      stickList: List<Stick>,
      lifecycle: Lifecycle? = null,
      onSuccess: ((List<StickEntry>, List<Stick>) -> Unit)? = null
  ) {
    // No onFail is passed, so the caller hears nothing on failure. Errors still go to
    // ApiManager.handleError, and a full bag still shows its toast.
    addSticks(stickList, lifecycle, null, onSuccess)
  }

  /**
   * Makes sure the stick of this type and number is in the bag: one already there is reported at
   * once, a default one is added first. onResult runs in every case (with empty lists when nothing
   * was found or the add failed), so the caller can go on.
   */
  fun lookupStick(
      stickTypeAndNumber: Stick.StickTypeAndNumber,
      lifecycle: Lifecycle? = null,
      onResult: (List<StickEntry>, List<Stick>) -> Unit
  ) {
    // Uses the same findEntry call with a null first argument that addStickByTypeAndNumber makes
    // again in the add branch below.
    val entry = BagStickManager.findEntry(null, stickTypeAndNumber)
    if (entry?.stick == null) {
      // No stick for this type and number: both lists are empty and no request is sent.
      onResult(emptyList(), emptyList())
    } else if (BagStickManager.getMyEntries().any { it.stick?.id == entry.stick.id }) {
      // The stick counts as already in the bag when any of the user's entries has the same stick
      // id. The found entry is reported alone, with an empty warehouse list and no server call.
      onResult(listOf(entry), emptyList())
    } else {
      // Not in the bag yet: a failed add maps to two empty lists. A successful add hands onResult
      // the server's whole entry and warehouse lists, not just the new stick.
      addStickByTypeAndNumber(stickTypeAndNumber, lifecycle, { onResult(emptyList(), emptyList()) }, onResult)
    }
  }

  /**
   * Empties the cache in place, so a list already returned by getCachedStickEntries becomes empty
   * too.
   */
  fun clearCache() {
    cachedStickEntries.clear()
  }

  /**
   * Sends only the ids of the given sticks. On success the callback runs first; then the returned
   * lists go to BagStickManager and the update event is posted. On an exception or an empty body,
   * only ApiManager.handleError runs and the callback is never called.
   */
  fun deleteStick(
      stickList: List<Stick>,
      successCallback: (() -> Unit)?,
  ) {
    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null

    // Ids keep the order and count of stickList; duplicates are sent as they are.
    val stickIds = stickList.map { it.id }

    val request = CommonApiRequestUtil.createRequest(DeleteSticksRequestData(stickIds))
    request.apiRequestExecutor = null
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
              } else {
                responseData as DeleteSticksResponseData
                // Runs before the returned lists reach BagStickManager.setSticks and before the
                // event is posted. Retire, un-retire and update keep this same order, unlike
                // addSticks.
                successCallback?.invoke()
                BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
                EventBus2.roundEventBusRegistry.post("golf_bag_update")
              }
            } else {
              ApiManager.handleError(request, exception)
              exception!!
            }
          }
        }
    )
  }

  /**
   * Returns the backing list itself, not a copy, so later setCachedStickEntries and clearCache
   * calls show through it.
   */
  fun getCachedStickEntries(): List<StickEntry> {
    return cachedStickEntries
  }

  /**
   * Fetches the bag for UserManager.instance.userId and passes both returned lists to
   * BagStickManager.setSticks. There is no callback and no update event. Failures are logged under
   * the BagStickManager tag after ApiManager.handleError.
   */
  fun getStickFromNet() {
    JkLog.logMessageWithTag("BagStickManager", "HomeBagManager getStickFromNet start")
    val userId = UserManager.instance.userId
    val request = CommonApiRequestUtil.createRequest(GetGolfBagRequestData(userId))
    request.apiRequestExecutor = null

    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                JkLog.logMessageWithTag("BagStickManager", "HomeBagManager getStickFromNet fail")
              } else {
                responseData as GetGolfBagResponseData
                // This is the only effect of a successful fetch. Unlike the write methods, it
                // posts no event, and cachedStickEntries is not touched.
                BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
              }
            } else {
              ApiManager.handleError(request, exception)
              exception!!
              JkLog.logMessageWithTag("BagStickManager", "HomeBagManager getStickFromNet fail")
            }
          }
        }
    )
  }

  /**
   * Sends the stick's id with the flag true. unRetireStick sends false and shares this response
   * type and handling.
   */
  fun retireStick(stick: Stick, successCallback: (() -> Unit)?) {
    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null

    val request = CommonApiRequestUtil.createRequest(
        RetireStickRequestData(
            stick.id,
            true
        )
    )
    request.apiRequestExecutor = null
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
              } else {
                responseData as RetireStickResponseData
                successCallback?.invoke()
                BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
                EventBus2.roundEventBusRegistry.post("golf_bag_update")
              }
            } else {
              ApiManager.handleError(request, exception)
              exception!!
            }
          }
        }
    )
  }

  /**
   * The reverse of retireStick: the same request type with the flag false, and the same success
   * order of callback, setSticks, then event.
   */
  fun unRetireStick(stick: Stick, successCallback: (() -> Unit)?) {
    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null

    val request = CommonApiRequestUtil.createRequest(
        RetireStickRequestData(
            stick.id,
            false
        )
    )
    request.apiRequestExecutor = null
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
              } else {
                responseData as RetireStickResponseData
                successCallback?.invoke()
                BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
                EventBus2.roundEventBusRegistry.post("golf_bag_update")
              }
            } else {
              ApiManager.handleError(request, exception)
              exception!!
            }
          }
        }
    )
  }

  /**
   * Both conditions must hold. A non-empty bag sends no request, and neither does an empty one
   * once isHomeBagInitialized is true.
   */
  fun fetchStickFromNetIfNeeded() {
    // 球包为空且尚未初始化时，重新拉取数据
    if (BagStickManager.getMyEntries()
            .isEmpty() && !BagStickManager.isHomeBagInitialized
    ) {
      getStickFromNet()
    }
  }

  /**
   * Sends the full Stick objects given, not just ids, and handles the response as deleteStick
   * does. On success the callback runs first, then setSticks and the update event. Errors only
   * reach ApiManager.handleError.
   */
  fun updateSticks(
      stickList: List<Stick>,
      successCallback: (() -> Unit)? = null
  ) {
    val lifecycle: Lifecycle? = null
    val loadingHint: ProgressIndicator? = null

    val request = CommonApiRequestUtil.createRequest(UpdateSticksRequestData(stickList))
    request.apiRequestExecutor = null
    RequestMerger.instance.submit(
        request,
        object : ApiRequestListener {
          override fun onStart(request: ApiRequest?) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                loadingHint?.show()
              }
            } else {
              loadingHint?.show()
            }
          }

          override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            if (lifecycle != null) {
              lifecycle.coroutineScope.launch {
                handleResponse(request, response)
              }
            } else {
              handleResponse(request, response)
            }
          }

          private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()

            if (response.exception == null) {
              if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
              } else {
                responseData as UpdateSticksResponseData
                successCallback?.invoke()
                BagStickManager.setSticks(responseData.stickEntries, responseData.sticksInWarehouse)
                EventBus2.roundEventBusRegistry.post("golf_bag_update")
              }
            } else {
              ApiManager.handleError(request, exception)
              exception!!
            }
          }
        }
    )
  }
}

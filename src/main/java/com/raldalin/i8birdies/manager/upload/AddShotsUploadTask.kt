/*
 * Reuses BaseAddShotsUploadTask for the shot upload and, once it reports success, refreshes
 * HomeBagManager.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager

class AddShotsUploadTask(shots: List<Shot>) : BaseAddShotsUploadTask(shots) {
    override fun onAddShotsSuccess(shots: MutableList<Shot>) {
        HomeBagManager.refresh()
    }
}

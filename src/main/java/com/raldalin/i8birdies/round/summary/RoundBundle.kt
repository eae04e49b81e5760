/*
 * Reads a local round id, or a wrapped set of ids, from a Bundle under fixed keys; the plain
 * functions give Java callers the same reads under named static methods.
 */
package com.raldalin.i8birdies.round.summary

import android.os.Bundle
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.MyIntentExtra.SetWrapper

/**
 * The as? cast yields null when the key is absent or holds another type.
 */
fun Bundle.getLocalRoundId(): LocalRoundId? = this.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID") as? LocalRoundId

fun Bundle.getLocalRoundIds(): SetWrapper<*>? =
    this.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS") as? SetWrapper<*>

@JvmName("localRoundIdOf")
fun getLocalRoundId(bundle: Bundle): LocalRoundId? = bundle.getLocalRoundId()

@JvmName("localRoundIdsOf")
fun getLocalRoundIds(bundle: Bundle): SetWrapper<*>? = bundle.getLocalRoundIds()

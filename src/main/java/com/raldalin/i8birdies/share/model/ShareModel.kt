/*
 * Root of every share payload: each carries its campaign and is Java-Serializable.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.util.AppsFlyerUtil

import java.io.Serializable

abstract class ShareModel(val campain: AppsFlyerUtil.Campain): Serializable

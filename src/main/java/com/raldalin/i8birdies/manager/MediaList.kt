/*
 * Wraps a list so a Bundle can carry it as one Serializable value.
 */
package com.raldalin.i8birdies.manager

import java.io.Serializable

class MediaList<T>(val data: List<T>) : Serializable

/*
 * Bundles tutorial items with title and link resource ids and an event string.
 */
package com.raldalin.i8birdies.proshop

data class TutorialTypeData(

    val data : List<TutorialItem>,

    val titleRes : Int,

    val eventString  : String,

    val linkRes : Int

)

package com.raldalin.i8birdies

import android.os.Bundle
import app.event.EventBus2

/** Posts [event] with its extras, each kept under its ExtraItem class name. */
fun postAppEvent(event: AppEvent, vararg params: ExtraItem) {
    val bundle = Bundle()
    params.forEach { bundle.putSerializable(it.javaClass.name, it) }
    EventBus2.post(event.name, bundle)
}

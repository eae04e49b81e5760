package app.event

/**
 * Channel Factory providing the method to create an event channel
 */
object ChannelFactory {

    @JvmStatic
    fun createEventChannel(): EventSource = EventChannel()
}

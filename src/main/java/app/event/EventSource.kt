package app.event

/** A source of app events, as made by ChannelFactory. */
interface EventSource

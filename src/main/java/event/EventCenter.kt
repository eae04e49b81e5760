package event

/** The app's event bus under the name some screens import; its listener type is EventBus.EventListener. */
typealias EventCenter = com.selvoza.framework.event.EventBus

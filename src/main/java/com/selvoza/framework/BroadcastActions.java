package com.selvoza.framework;

/**
 * Broadcast action names used by the framework.
 */
public abstract class BroadcastActions {
    /**
     * Protected so subclasses can add their own actions while this class itself is never
     * instantiated directly.
     */
    protected BroadcastActions() {
    }

    /**
     * Static fields initialise in declaration order; the prefixes must stay above appExitAction,
     * or it would be built with "null" as its prefix.
     */
    private static final String packageName = BroadcastActions.class.getPackage().getName();

    private static final String broadcastPrefix = packageName + ".intent.broadcast.";

    private static final String actionPrefix = packageName + ".intent.action.";


    /**
     * Construct a Intent Action to represent the given Intent Broadcast Action.
     * <p/>
     * The given name is prefixed with this package's broadcast namespace.
     *
     * @param broadcastAction broadcast action string constant defined in framework classes
     * @return the prefixed broadcast action
     */
    public static String broadcastAction(final String broadcastAction) {
        // For example, "BROADCAST_APP_EXIT" becomes
        // "com.selvoza.framework.intent.broadcast.BROADCAST_APP_EXIT".
        return broadcastPrefix + broadcastAction;
    }


    /**
     * Action to indicate that the app is exiting.
     */
    public static final String appExitAction = broadcastAction("BROADCAST_APP_EXIT");

}

// A stand-in for the Facebook SDK's log categories (see FacebookSdk).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}

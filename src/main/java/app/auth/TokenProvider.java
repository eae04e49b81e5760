package app.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Supplies a string token, either directly or through a {@link Task}.
 */
public interface TokenProvider {

    /**
     * Returns a task that completes with the token.
     */
    @NonNull
    Task<String> fetchToken();

    /**
     * Returns the token directly.
     */
    String getToken();

    /**
     * Registers a listener.
     */
    void registerListener(TokenListener listener);

    /**
     * Listener type passed to {@link #registerListener(TokenListener)}.
     */
    interface TokenListener {

    }
}

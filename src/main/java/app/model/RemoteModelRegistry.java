/*
 * Builds a lookup from a remote model class to its encoder out of a set of registrations, each
 * pairing a RemoteModel subclass with an E5.b_2 encoder.
 */
package app.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RemoteModelRegistry {

    private final Map encoders = new HashMap();

    public static class Registration {

        private final E5.b_2 encoder;

        private final Class remoteClass;

        public <RemoteT extends RemoteModel> Registration(@NonNull Class<RemoteT> remoteModel, @NonNull E5.b_2<Object> encoder) {
            this.remoteClass = remoteModel;
            this.encoder = encoder;
        }

        final Class getRemoteClass() {
            return this.remoteClass;
        }

        final E5.b_2 getEncoder() {
            return this.encoder;
        }
    }

    public RemoteModelRegistry(@NonNull Set<Registration> registrations) {
        for (Registration registration : registrations) {
            // Registration does not override equals, so the set can hold two entries for the same
            // class; the one iterated later replaces the earlier encoder.
            this.encoders.put(registration.getRemoteClass(), registration.getEncoder());
        }
    }
}

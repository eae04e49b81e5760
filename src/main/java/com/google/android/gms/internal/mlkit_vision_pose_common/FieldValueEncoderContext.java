/*
 * Accepts at most one value per field before reset, forwarding a string or a boolean to the
 * PracticeDrillTypes object together with the current field descriptor and inline flag. Callers
 * reset it with a descriptor and flag before each field. A second value without a reset raises
 * EncodingException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

final class FieldValueEncoderContext implements k5.f_2 {
    private final PracticeDrillTypes objectContext;
    private boolean valueAdded = false;
    private k5.b_2 fieldDescriptor;
    private boolean inlined = false;

    FieldValueEncoderContext(PracticeDrillTypes objectContext) {
        this.objectContext = objectContext;
    }

    // Guards against encoding a value for the same field more than once.
    private void checkNotEncoded() {
        if (this.valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueAdded = true;
        }
    }

    void reset(k5.b_2 fieldDescriptor, boolean z) {
        this.valueAdded = false;
        this.fieldDescriptor = fieldDescriptor;
        this.inlined = z;
    }

    @Override
    @NonNull
    public final k5.f_2 e(String str) throws IOException {
        checkNotEncoded();
        this.objectContext.addString(this.fieldDescriptor, str, this.inlined);
        return this;
    }

    @Override
    @NonNull
    public final k5.f_2 f(boolean z) throws IOException {
        checkNotEncoded();
        // Booleans are sent as integers through the same addInt path: true becomes 1 and false
        // becomes 0.
        this.objectContext.addInt(this.fieldDescriptor, z ? 1 : 0, this.inlined);
        return this;
    }
}

/*
 * Turns pose-detection output packets into PoseLandmarks, whose constructor numbers each landmark
 * from 0 in list order along with its x, y, z and visibility.
 */
package app.pose;

import checks.Preconditions;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_mediapipe.I1_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.Y_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhy;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzlb;
import com.google.mlkit.common.MlKitException;

import java.util.List;

import pipeline.ResultConverter;

/**
 * A {@link ResultConverter} that gets the Detected pose landmarks.
 */
public class PoseOutputParser implements ResultConverter<PoseLandmarks> {
    @NonNull
    @Override
    public final PoseLandmarks convert(@NonNull List<zzhv> packets) throws MlKitException {
        // Exactly one packet is required, so an empty list fails this check as well as a list of
        // two or more.
        Preconditions.checkArgument(
                packets.size() == 1,
                "The output of Pose detection contains more than one packet, "
                        + "which is not expected.");
        try {
            return new PoseLandmarks(I1_2.H(zzhy.zze(packets.get(0))));
        } catch (zzlb e) {
            // Parsing failures are rethrown as MlKitException with status code 13.
            throw new MlKitException(Y_2.b(e.getMessage()), 13);
        }
    }
}

package app.pose;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_mediapipe.G1_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.I1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The pose landmarks detected in an image.
 */
public class PoseLandmarks {

    /** A pose landmark. */
    public static class Landmark {
        private final int index;
        private final float x;
        private final float y;
        private final float z;
        private final float visibility;

        Landmark(int index, float x, float y, float z, float visibility) {
            this.index = index;
            this.x = x;
            this.y = y;
            this.z = z;
            this.visibility = visibility;
        }

        /**
         * Gets the visibility score of the landmark.
         */
        public float getVisibility() {
            return visibility;
        }

        /**
         * Gets the landmark index.
         * The index indicates the position of the landmark in {@link PoseLandmarks#getLandmarks()}
         */
        public int getIndex() {
            return index;
        }

        /**
         * Gets the x coordinate.
         */
        public float getX() {
            return x;
        }

        /**
         * Gets the y coordinate.
         */
        public float getY() {
            return y;
        }

        /**
         * Gets the z coordinate.
         */
        public float getZ() {
            return z;
        }
    }

    private final List<Landmark> landmarks;

    public PoseLandmarks(I1_2 result) {
        landmarks = new ArrayList<>();
        int index = 0;
        for (G1_2 landmark : (List<G1_2>) result.I()) {
            landmarks.add(new Landmark(index, landmark.H(), landmark.I(), landmark.J(), landmark.G()));
            index++;
        }
    }

    /**
     * Gets all the detected pose landmarks.
     */
    @NonNull
    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}

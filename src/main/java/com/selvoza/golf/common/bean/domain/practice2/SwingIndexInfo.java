/*
 * Serializable holder of six float scores: the overall swing index, rhythm, stability, impact, and
 * the face-on and down-the-line scores. Each is set once in the constructor, and there are getters
 * but no setters.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class SwingIndexInfo implements Serializable {

    /**
     * These two constants describe the score range, but the constructor does not check any value
     * against them, so callers must.
     */
    public static final float INVALID_SCORE = -1f;
    public static final float MAX_SCORE = 10f;

    private static final long serialVersionUID = 1L;


    private float swingIndex;
    private float rhythm;
    private float stability;
    private float impact;
    private float faceOn;
    private float downTheLine;


    /**
     * The arguments are positional floats of one type, so passing two of them in the wrong order
     * compiles without error.
     */
    public SwingIndexInfo(float swingIndex,
            float rhythm,
            float stability,
            float impact,
            float faceOn,
            float downTheLine) {

        this.swingIndex = swingIndex;
        this.rhythm = rhythm;
        this.stability = stability;
        this.impact = impact;
        this.faceOn = faceOn;
        this.downTheLine = downTheLine;

    }

    public float getDownTheLine() {
        return downTheLine;
    }

    public float getFaceOn() {
        return faceOn;
    }

    public float getImpact() {
        return impact;
    }

    public float getRhythm() {
        return rhythm;
    }

    public float getStability() {
        return stability;
    }

    public float getSwingIndex() {
        return swingIndex;
    }

}

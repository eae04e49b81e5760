package swing;

/**
 * Size and rotation of the video a skeleton is drawn on, used to turn normalized joint points
 * (0.0 to 1.0, y growing upward) into pixels (JointDetectionResult.transfer). For a rotation of
 * 90 or 270 degrees the axes are swapped there.
 */
public class PointTransform {

    private final float frameRate;
    private final int width;
    private final int height;
    private final int rotation;

    public PointTransform(float frameRate, int width, int height, int rotation) {
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

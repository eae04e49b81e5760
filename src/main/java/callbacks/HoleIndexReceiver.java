package callbacks;

/** A view or sheet that follows the hole being shown: it is told each new hole index. */
public interface HoleIndexReceiver {

    void setHoleIndex(int holeIndex);
}

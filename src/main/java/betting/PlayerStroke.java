package betting;

/**
 * The stroke difference between two players of a betting game (fromIndex, toIndex). Two entries
 * are equal when they name the same pair of players, whatever their strokes.
 */
public class PlayerStroke {
    public final int fromIndex;
    public final int toIndex;
    public int strokes;

    public PlayerStroke(int fromIndex, int toIndex, int strokes) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.strokes = strokes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerStroke)) {
            return false;
        }
        PlayerStroke other = (PlayerStroke) o;
        return fromIndex == other.fromIndex && toIndex == other.toIndex;
    }

    @Override
    public int hashCode() {
        return 31 * fromIndex + toIndex;
    }
}

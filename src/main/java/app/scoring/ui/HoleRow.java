/*
 * Holds the data for one scorecard row. A per-hole row carries strokes, points, par and giving
 * stroke, while a summary row carries only totals and private end flags marking the out or round
 * end.
 */
package app.scoring.ui;

/**
 * Encapsulates bundled display data for hole-by-hole cells plus summary rows.
 */
public class HoleRow {

    public int holeIndex;
    public final int strokes;
    public final int points;
    public final int par;
    public float givingStroke;
    public boolean current;

    private boolean roundEnd;
    private boolean outEnd;

    public void setOutEnd(boolean outEnd) {
        this.outEnd = outEnd;
    }

    public void setRoundEnd(boolean roundEnd) {
        this.roundEnd = roundEnd;
    }

    public HoleRow(int holeIndex, int strokes, int points, float givingStroke, int par) {
        this.holeIndex = holeIndex;
        this.strokes = strokes;
        this.points = points;
        this.givingStroke = givingStroke;
        this.par = par;
    }

    public HoleRow(int strokes, int points) {
        this(0, strokes, points, 0, 0);
    }

    /**
     * Blank row for a hole with no strokes: only the index is set, so strokes, points, par and
     * giving stroke all read zero.
     */
    public static HoleRow forHole(int indexInRound) {
        return new HoleRow(indexInRound, 0, 0, 0, 0);
    }
}

/*
 * Copies the course's holes into its own list on construction, then binds one two-line column for
 * each entry: the hole number comes from its position and the par from the men's par. Callers may
 * append padding holes through getHoles, and must then notify the adapter themselves.
 */
package scorecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.raldalin.i8birdies.clubprofile.scorecard.CourseScorecardView;
import com.raldalin.i8birdies.data.ClubDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scorecard row of one course: a plain column per hole with its number and the men's par;
 * blank padding holes show nothing.
 */
public class CourseScorecardAdapter extends RecyclerView.Adapter<CourseScorecardAdapter.HoleHolder> {

    private final List<Hole2> holes;

    public CourseScorecardAdapter(Club2 club, int courseIndex) {
        List<Hole2> courseHoles = ClubDataUtils.getHoles(club, courseIndex);
        // A null result gives an empty list. Copying in both cases lets padding be appended
        // without changing the list that ClubDataUtils returned.
        holes = courseHoles == null ? new ArrayList<Hole2>() : new ArrayList<>(courseHoles);
    }

    /** The shown holes; padding holes are appended to it. */
    public List<Hole2> getHoles() {
        // This returns the live list, not a copy, so added entries show once the adapter is
        // notified.
        return holes;
    }

    @Override
    public HoleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View column = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new HoleHolder(column);
    }

    @Override
    public void onBindViewHolder(HoleHolder holder, int position) {
        Hole2 hole = holes.get(position);
        boolean blank = isBlank(hole);
        // The number comes from the position, so with holes at positions 0 to 8 the fifth column
        // shows 5, and a blank hole at position 9 shows empty text.
        holder.number.setText(blank ? "" : String.valueOf(position + 1));
        holder.par.setText(blank ? "" : String.valueOf(hole.getMenPar()));
    }

    /** Whether the hole is a padding hole. */
    protected boolean isBlank(Hole2 hole) {
        // Subclasses can override this to treat more holes as padding.
        return hole instanceof CourseScorecardView.BlankHole2;
    }

    @Override
    public int getItemCount() {
        return holes.size();
    }

    static class HoleHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView par;

        HoleHolder(View itemView) {
            super(itemView);
            // These are the ids of the platform's simple_list_item_2 layout, which
            // onCreateViewHolder inflates.
            number = itemView.findViewById(android.R.id.text1);
            par = itemView.findViewById(android.R.id.text2);
        }
    }
}

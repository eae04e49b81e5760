package com.raldalin.i8birdies.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.view.round.SelfAssessmentNumberView;

/**
 * One cell per number from min to max; only the selected number shows checked. A tap moves the
 * selection and is passed on to the listener.
 */
public class NumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int minNumber;
    private final int maxNumber;
    private final SelfAssessmentNumberView.OnValueCheckStateChangedListener listener;
    private int selectedValue = -1;

    public NumbersAdapter(int minNumber, int maxNumber,
            SelfAssessmentNumberView.OnValueCheckStateChangedListener listener) {
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.listener = listener;
    }

    /** -1 leaves every number unchecked. */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new SelfAssessmentNumberView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfAssessmentNumberView view = (SelfAssessmentNumberView) holder.itemView;
        int number = minNumber + position;
        view.setMaxNumber(maxNumber);
        view.setNumber(number);
        view.setChecked(number == selectedValue);
        view.setOnValueCheckStateChangedListener((tapped, checked) -> {
            setSelectedValue(checked ? tapped : -1);
            listener.onValueCheckStateChanged(tapped, checked);
        });
    }

    @Override
    public int getItemCount() {
        return Math.max(0, maxNumber - minNumber + 1);
    }
}

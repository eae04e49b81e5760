package com.raldalin.i8birdies.teetime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.teetime.view.PriceOfferView;
import com.raldalin.i8birdies.teetime.view.ServiceIconGroupView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import booking.BookingState;

/**
 * Bookable tee times, one row for each rate of each tee time: the club (when the clubs are given),
 * the time, the rate's name, its services and its price. A tap on a row hands its tee time and
 * rate to the listener; rows of the selected rate are marked.
 */
public class TeeTimeAdapter extends RecyclerView.Adapter<TeeTimeAdapter.RowHolder> {

    public interface OnRateClickListener {
        void onRateClicked(TeeTime teeTime, TeeTimeRate rate);
    }

    private final List<TeeTime> teeTimes = new ArrayList<>();
    private final List<TeeTimeRate> rates = new ArrayList<>();
    private final OnRateClickListener listener;
    private Map<ClubId, ClubBrief2> clubs;
    private TeeTimeRate selectedRate;

    public TeeTimeAdapter(OnRateClickListener listener) {
        this.listener = listener;
    }

    /** clubs names each row's club by the tee time's club id; null shows no club names. */
    public void setTeeTimes(List<TeeTime> list, Map<ClubId, ClubBrief2> clubs) {
        this.clubs = clubs;
        teeTimes.clear();
        rates.clear();
        if (list != null) {
            for (TeeTime teeTime : list) {
                if (teeTime.getTeeTimeRates() == null) continue;
                for (TeeTimeRate rate : teeTime.getTeeTimeRates()) {
                    teeTimes.add(teeTime);
                    rates.add(rate);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the rows of the rate (same id) and answers the first one's position, -1 when none. */
    public int selectRate(TeeTimeRate rate) {
        selectedRate = rate;
        notifyDataSetChanged();
        for (int i = 0; i < rates.size(); i++) {
            if (isSelected(rates.get(i))) return i;
        }
        return -1;
    }

    private boolean isSelected(TeeTimeRate rate) {
        return selectedRate != null && selectedRate.getId().equals(rate.getId());
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tee_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        TeeTime teeTime = teeTimes.get(position);
        TeeTimeRate rate = rates.get(position);
        ClubBrief2 club = clubs == null ? null : clubs.get(teeTime.getClubId());
        holder.clubName.setVisibility(club == null ? View.GONE : View.VISIBLE);
        holder.clubName.setText(club == null ? null : club.getName());
        holder.timeText.setText(BookingState.INSTANCE.formatTime(teeTime.getDateTime(), "HH:mm", "h:mm a"));
        holder.rateName.setText(rate.getName());
        holder.services.bindRate(rate);
        holder.price.bindPremiumRate(rate);
        holder.itemView.setSelected(isSelected(rate));
        holder.itemView.setOnClickListener(v -> listener.onRateClicked(teeTime, rate));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView clubName;
        final TextView timeText;
        final TextView rateName;
        final ServiceIconGroupView services;
        final PriceOfferView price;

        RowHolder(View itemView) {
            super(itemView);
            clubName = itemView.findViewById(R.id.club_name);
            timeText = itemView.findViewById(R.id.time_text);
            rateName = itemView.findViewById(R.id.rate_name_text);
            services = itemView.findViewById(R.id.service_icon_group);
            price = itemView.findViewById(R.id.price_offer);
        }
    }
}

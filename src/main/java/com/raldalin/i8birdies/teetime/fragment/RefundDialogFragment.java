package com.raldalin.i8birdies.teetime.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.R;

/**
 * Tells the refund of a tee-time order whose players were reduced: the "refund" argument (the
 * amount text) for going from "players" to "reduce_players" players.
 */
public class RefundDialogFragment extends DialogFragment {

    public static RefundDialogFragment newInstance() {
        return new RefundDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String message = getString(R.string.teeTimeRefundMessage, args.getInt("players"),
                args.getInt("reduce_players"), args.getString("refund"));
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(StringIds.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}

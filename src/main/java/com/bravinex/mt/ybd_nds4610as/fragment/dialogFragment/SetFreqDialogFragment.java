package com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravinex.mt.ybd_nds4610as.R;

/**
 * Sets a frequency from 20 to 20000 Hz on a seek bar, opening at "Freq". A high pass value
 * ("BOOL_HP") is held at or below "ST_LP_Freq", a low pass value at or above "ST_HP_Freq"; a value
 * held at that limit is reported with isOverLapse true.
 */
public class SetFreqDialogFragment extends DialogFragment {
    // The bar is logarithmic: each step is the same fraction of an octave.
    private static final int STEPS = 1000;
    private OnFreqDialogFragmentChangeListener mListener;

    public interface OnFreqDialogFragmentChangeListener {
        void onFreqSeekBarListener(int FREQ, int msg, boolean isOverLapse);
    }

    public void OnSetFreqDialogFragmentChangeListener(OnFreqDialogFragmentChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean hp = getArguments().getBoolean("BOOL_HP");
        final TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments().getInt("Freq") + "Hz");
        SeekBar seekBar = new SeekBar(getActivity());
        seekBar.setMax(STEPS);
        // Inverse of the mapping in onProgressChanged: progress = STEPS * log(freq / 20) /
        // log(1000). So 20 Hz gives 0, 20000 Hz gives 1000, and 632 Hz gives about 500.
        seekBar.setProgress((int) Math.round(STEPS * Math.log(getArguments().getInt("Freq") / 20.0) / Math.log(1000)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 400 gives 20 * 1000^0.4 = 20 * 15.85, which is about 317
                // Hz.
                int freq = (int) Math.round(20 * Math.pow(1000, progress / (double) STEPS));
                // The limits come from the arguments, so they stay the values given at opening,
                // even after this dialog has moved the other pass.
                int lp = getArguments().getInt("ST_LP_Freq");
                int hpFreq = getArguments().getInt("ST_HP_Freq");
                // Reaching the other pass exactly also counts as overlapping, so the two passes
                // never cross.
                boolean isOverLapse = hp ? freq >= lp : freq <= hpFreq;
                if (isOverLapse) {
                    freq = hp ? lp : hpFreq;
                }
                text.setText(freq + "Hz");
                // msg carries the raw bar position. Every change is reported, including ones set
                // in code, and the listener must already be set.
                mListener.onFreqSeekBarListener(freq, progress, isOverLapse);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(seekBar);
        return new AlertDialog.Builder(getActivity())
                .setTitle(hp ? R.string.HP_Freq : R.string.LP_Freq)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Builds a single-choice list over a code/name table. It checks the position whose code equals the
 * "Data" argument, shows the names, and on a tap hands the position to the listener with save true
 * before closing. Callers map that position back to a code through member1. Subclasses swap in
 * another table and titles by overriding getTable and getTitle.
 */
package com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bravinex.mt.ybd_nds4610as.R;
import com.bravinex.mt.ybd_nds4610as.datastruct.DataStruct;

/**
 * Lists the filter types with the one whose code is "Data" marked, and hands the picked position
 * to the listener. "ST_DataOPT" 0 edits the high pass, 1 the low pass.
 */
public class FilterDialogFragment extends DialogFragment {
    private SetOnClickDialogListener mListener;

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int SEL, boolean save);
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener) {
        mListener = listener;
    }

    // OtcDialogFragment lists the slopes instead.
    protected DataStruct.Table getTable() {
        return DataStruct.CurMacMode.XOver.Fiter;
    }

    protected int getTitle(boolean hp) {
        return hp ? R.string.HP_Filter : R.string.LP_Filter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DataStruct.Table table = getTable();
        // A value of -1 checks no row. This is what the dialog shows when "Data" matches none of
        // the codes.
        int checked = -1;
        // The loop has no break, so if a code appears twice, the last position wins. For example,
        // "Data" 2 over Fiter checks position 2, "Butterworth".
        for (int i = 0; i < table.max2; i++) {
            if (table.member1[i] == getArguments().getInt("Data")) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle(getArguments().getInt("ST_DataOPT") == 0))
                .setSingleChoiceItems(table.memberName1, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which is the list position, not the device code. The listener is called
                        // directly, so it has to be set before the user can tap.
                        mListener.onClickDialogListener(which, true);
                        dismiss();
                    }
                })
                .create();
    }
}

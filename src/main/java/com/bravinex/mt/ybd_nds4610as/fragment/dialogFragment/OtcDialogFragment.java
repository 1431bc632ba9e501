package com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment;

import com.bravinex.mt.ybd_nds4610as.R;
import com.bravinex.mt.ybd_nds4610as.datastruct.DataStruct;

/**
 * The slope (octave level) list: FilterDialogFragment over the XOver.Level table.
 */
public class OtcDialogFragment extends FilterDialogFragment {
    /**
     * Only the table and the titles change; the check marking and pick handling come from
     * FilterDialogFragment.
     */
    @Override
    protected DataStruct.Table getTable() {
        return DataStruct.CurMacMode.XOver.Level;
    }

    @Override
    protected int getTitle(boolean hp) {
        return hp ? R.string.HP_Level : R.string.LP_Level;
    }
}

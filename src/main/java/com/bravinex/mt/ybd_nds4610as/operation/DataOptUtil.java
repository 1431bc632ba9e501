package com.bravinex.mt.ybd_nds4610as.operation;

import com.bravinex.mt.ybd_nds4610as.datastruct.DataStruct;
import com.bravinex.mt.ybd_nds4610as.datastruct.MacCfg;

public class DataOptUtil {
    /**
     * Copies the field named by MacCfg.UI_Type from the selected output channel to its twin in
     * the pairs (0,1), (2,3), (4,5), when all pairs are linked or that front, rear or side pair is.
     */
    public static void syncLinkData() {
        int ch = MacCfg.OutputChannelSel;
        // Channels 0-1 are pair 0 (front), 2-3 pair 1 (rear), 4-5 pair 2 (side).
        int pair = ch / 2;
        boolean link = MacCfg.bool_OutChLink
                || (pair == 0 && MacCfg.ChannelConFLR == 1)
                || (pair == 1 && MacCfg.ChannelConRLR == 1)
                || (pair == 2 && MacCfg.ChannelConSLR == 1);
        if (!link) return;

        DataStruct.OutChannel src = DataStruct.RcvDeviceData.OUT_CH[ch];
        // An even channel's twin is the next one, an odd channel's the one before: 4 pairs with 5,
        // 3 with 2.
        DataStruct.OutChannel dst = DataStruct.RcvDeviceData.OUT_CH[ch % 2 == 0 ? ch + 1 : ch - 1];
        // Any other UI_Type, including 0, copies nothing.
        switch (MacCfg.UI_Type) {
            case 1: dst.h_filter = src.h_filter; break;
            case 2: dst.h_level = src.h_level; break;
            case 3: dst.h_freq = src.h_freq; break;
            case 4: dst.l_filter = src.l_filter; break;
            case 5: dst.l_level = src.l_level; break;
            case 6: dst.l_freq = src.l_freq; break;
        }
    }
}

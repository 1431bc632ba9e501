package com.bravinex.mt.ybd_nds4610as.datastruct;

/**
 * The app's settings shared by its pages: the channel being edited, the field being edited, and
 * which output channels are linked.
 */
public class MacCfg {
    /**
     * Index into RcvDeviceData.OUT_CH, 0 to 5; DataOptUtil takes its pair as this index divided by
     * 2.
     */
    public static int OutputChannelSel = 0;
    // 1 HP filter, 2 HP level, 3 HP freq, 4 LP filter, 5 LP level, 6 LP freq
    public static int UI_Type = 0;
    // Links every pair (0,1), (2,3), (4,5).
    public static boolean bool_OutChLink = false;
    // 1 links the front (0,1), rear (2,3) or side (4,5) pair.
    public static int ChannelConFLR = 0;
    public static int ChannelConRLR = 0;
    public static int ChannelConSLR = 0;
}

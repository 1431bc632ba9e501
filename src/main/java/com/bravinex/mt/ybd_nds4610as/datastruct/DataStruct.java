/*
 * Holds the app's shared static state. CurMacMode carries the output names and the two crossover
 * code/name tables. RcvDeviceData carries the current settings of the six output channels. Because
 * both are public static fields, every page reads and writes the same objects, and assigning a new
 * DeviceData swaps the data for every reader at once.
 */
package com.bravinex.mt.ybd_nds4610as.datastruct;

/**
 * The machine's crossover tables (CurMacMode) and the device data held in memory (RcvDeviceData).
 */
public class DataStruct {
    public static MacMode CurMacMode = new MacMode();
    public static DeviceData RcvDeviceData = new DeviceData();

    public static class MacMode {
        public Output Out = new Output();
        public XOverTables XOver = new XOverTables();
    }

    public static class Output {
        public int OUT_CH_MAX = 6;
        /**
         * Index i names output channel i, matching OUT_CH positions in DeviceData.
         */
        public String[] Name = {"Front L", "Front R", "Rear L", "Rear R", "Side L", "Side R"};
    }

    public static class XOverTables {
        public Table Fiter = new Table(new int[]{0, 1, 2},
                new String[]{"Linkwitz", "Bessel", "Butterworth"});
        public Table Level = new Table(new int[]{0, 1, 2, 3, 4, 5, 6, 7},
                new String[]{"6dB/Oct", "12dB/Oct", "18dB/Oct", "24dB/Oct",
                        "30dB/Oct", "36dB/Oct", "42dB/Oct", "48dB/Oct"});
    }

    /**
     * Device codes in member1 and their names in memberName1, at the same positions.
     */
    public static class Table {
        public int[] member1;
        public String[] memberName1;
        public int max1;
        public int max2;

        public Table(int[] member1, String[] memberName1) {
            this.member1 = member1;
            this.memberName1 = memberName1;
            // Both limits equal the number of codes. Readers that loop to max2 and index
            // memberName1 rely on the names array being at least that long.
            max1 = member1.length;
            max2 = member1.length;
        }
    }

    public static class DeviceData {
        /**
         * Six channels, matching OUT_CH_MAX and the six names. The constructor fills every slot,
         * so no entry starts null.
         */
        public OutChannel[] OUT_CH = new OutChannel[6];

        public DeviceData() {
            for (int i = 0; i < OUT_CH.length; i++) {
                OUT_CH[i] = new OutChannel();
            }
        }
    }

    public static class OutChannel {
        /**
         * Filter code 0 is "Linkwitz" in the Fiter table.
         */
        public int h_filter = 0;
        /**
         * Slope code 1 sits at Level position 1, "12dB/Oct".
         */
        public int h_level = 1;
        /**
         * 20 and 20000 Hz are the two ends of SetFreqDialogFragment's bar.
         */
        public int h_freq = 20;
        public int l_filter = 0;
        public int l_level = 1;
        public int l_freq = 20000;
    }
}

/*
 * Shows and edits crossover settings for six output channels, one row each with high-pass and
 * low-pass filter, level and frequency. A click stores the row index in the shared
 * MacCfg.OutputChannelSel and opens a dialog seeded from DataStruct.RcvDeviceData.OUT_CH. The
 * dialog callback writes the chosen value back into OUT_CH, records a field code from 1 to 6 in
 * MacCfg.UI_Type and calls DataOptUtil.syncLinkData. It then redraws all rows through
 * FlashChannelUI, which reads OUT_CH and the CurMacMode.XOver lookup tables.
 */
package com.bravinex.mt.ybd_nds4610as.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravinex.mt.ybd_nds4610as.R;
import com.bravinex.mt.ybd_nds4610as.datastruct.DataStruct;
import com.bravinex.mt.ybd_nds4610as.datastruct.MacCfg;
import com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment.FilterDialogFragment;
import com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment.OtcDialogFragment;
import com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment.SetFreqDialogFragment;
import com.bravinex.mt.ybd_nds4610as.operation.DataOptUtil;
import com.bravinex.mt.ybd_nds4610as.viewItem.V_XoverItem;

public class Xover_Fragment extends Fragment {
    /**
     * Row count for the screen; loops index OUT_CH[i] and Out.Name[i] up to this bound, so those
     * arrays need at least six entries.
     */
    private static final int UI_OUT_CH_MAX = 6;
    /**
     * Filled by initView from the six layout ids; every other method assumes all six slots are
     * set.
     */
    private V_XoverItem[] mXoverItem = new V_XoverItem[UI_OUT_CH_MAX];
    /**
     * Static, so it is shared by every instance of this fragment and overwritten on each
     * onCreateView; it holds the application context used when the Toast is first built.
     */
    private static Context mContext;
    /**
     * One Toast reused by ToastMsg instead of creating a new one per message.
     */
    private Toast mToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initClick and FlashChannelUI, because both dereference the rows
        // it fills.
        View view = inflater.inflate(R.layout.chs_fragment_xover, container, false);
        mContext = getActivity().getApplicationContext();
        initData();
        initView(view);
        initClick();
        FlashChannelUI();
        return view;
    }

    private void initData() {

    }

    private void initView(View view) {
        mXoverItem[0] = view.findViewById(R.id.id_xover_0);
        mXoverItem[1] = view.findViewById(R.id.id_xover_1);
        mXoverItem[2] = view.findViewById(R.id.id_xover_2);
        mXoverItem[3] = view.findViewById(R.id.id_xover_3);
        mXoverItem[4] = view.findViewById(R.id.id_xover_4);
        mXoverItem[5] = view.findViewById(R.id.id_xover_5);

        for (int i = 0; i < UI_OUT_CH_MAX; i++) {
            // Each view in a row is tagged with the row index, so the listeners read the channel
            // back with (int) view.getTag() (auto-unboxed Integer) instead of capturing the loop
            // variable.
            mXoverItem[i].CH.setTag(i);
            mXoverItem[i].HP_Filter.setTag(i);
            mXoverItem[i].HP_Level.setTag(i);
            mXoverItem[i].HP_Freq.setTag(i);
            mXoverItem[i].LP_Filter.setTag(i);
            mXoverItem[i].LP_Level.setTag(i);
            mXoverItem[i].LP_Freq.setTag(i);

            // The row title comes from the current mode's output channel names, by the same index.
            mXoverItem[i].CH.setText(DataStruct.CurMacMode.Out.Name[i]);
        }
    }

    private void initClick() {
        for (int i = 0; i < UI_OUT_CH_MAX; i++) {
            mXoverItem[i].HP_Filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog callback below indexes OUT_CH and mXoverItem by this shared field
                    // when it fires, not by the row that opened the dialog, so the field must
                    // still hold this row's index at that point.
                    MacCfg.OutputChannelSel = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    // ST_DataOPT tells the dialog which side is edited: 0 for the high-pass
                    // fields, 1 for the low-pass ones. Data carries the current raw value so the
                    // dialog can preselect it.
                    bundle.putInt("ST_DataOPT", 0);//POS  0 == h_filter
                    bundle.putInt("Data", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_filter);
                    FilterDialogFragment dialog = new FilterDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "filterDialog");
                    // The listener is attached after show(); the fragment transaction commits
                    // later, so it is in place before the user can pick anything.
                    dialog.OnSetOnClickDialogListener(new FilterDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int SEL, boolean save) {
                            // SEL is an index into the filter table: the stored value is
                            // member1[SEL] and the label is memberName1[SEL]. For example, SEL = 2
                            // stores member1[2] and shows memberName1[2].
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_filter =
                                    DataStruct.CurMacMode.XOver.Fiter.member1[SEL];
                            mXoverItem[MacCfg.OutputChannelSel].HP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[SEL]);
                            // Field code 1 is the high-pass filter. The codes run 1 to 6 as HP
                            // filter, HP level, HP freq, LP filter, LP level, LP freq, and
                            // flashLinkUI_LINKMODE_FRS branches on the same codes.
                            flashLinkDataUI(1);
                            // Redraws all six rows from OUT_CH, not only this one, so the screen
                            // shows whatever OUT_CH holds after the sync.
                            FlashChannelUI();
                        }
                    });
                }
            });

            mXoverItem[i].HP_Level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MacCfg.OutputChannelSel = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ST_DataOPT", 0);//POS  0 == h_level
                    bundle.putInt("Data", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_level);
                    OtcDialogFragment dialog = new OtcDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "otcDialog");
                    dialog.OnSetOnClickDialogListener(new OtcDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int SEL, boolean save) {
                            System.out.println("BUG 值为" + SEL);
                            // Same index scheme as the filter callback, but using the Level
                            // tables; the debug print only logs SEL.
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_level =
                                    DataStruct.CurMacMode.XOver.Level.member1[SEL];
                            mXoverItem[MacCfg.OutputChannelSel].HP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[SEL]);
                            flashLinkDataUI(2);
                            FlashChannelUI();
                        }
                    });
                }
            });

            mXoverItem[i].HP_Freq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取 被点击的频率
                    MacCfg.OutputChannelSel = (int) view.getTag();

                    Bundle bundle = new Bundle();
                    // Freq is the value being edited, and BOOL_HP marks it as the high-pass side.
                    // Both current frequencies are also passed as the bounds the dialog works
                    // within.
                    bundle.putInt("Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_freq);
                    bundle.putBoolean("BOOL_HP", true);//点击的是否是High_Pass

                    bundle.putInt("ST_LP_Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_freq);//LP_freq range
                    bundle.putInt("ST_HP_Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_freq);//HP_freq range

                    SetFreqDialogFragment dialog = new SetFreqDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "setFreqDialogFragment");

                    dialog.OnSetFreqDialogFragmentChangeListener(new SetFreqDialogFragment.OnFreqDialogFragmentChangeListener() {
                        @Override
                        public void onFreqSeekBarListener(int FREQ, int msg, boolean isOverLapse) {
                            // FREQ is stored as is in the channel's h_freq; msg and isOverLapse
                            // are not used here. The label is the number plus "Hz", so 80 shows as
                            // "80Hz".
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_freq = FREQ;
                            mXoverItem[MacCfg.OutputChannelSel].HP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_freq) + "Hz");
                            flashLinkDataUI(3);
                            FlashChannelUI();
                        }
                    });
                }
            });

            mXoverItem[i].LP_Filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MacCfg.OutputChannelSel = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    // Value 1 selects the low-pass side in the same filter dialog used for the
                    // high-pass filter.
                    bundle.putInt("ST_DataOPT", 1);//POS  1 == l_filter
                    bundle.putInt("Data", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_filter);

                    FilterDialogFragment dialog = new FilterDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "filterDialog");
                    dialog.OnSetOnClickDialogListener(new FilterDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int SEL, boolean save) {
                            // Same table lookup as the high-pass filter, written to l_filter.
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_filter =
                                    DataStruct.CurMacMode.XOver.Fiter.member1[SEL];
                            mXoverItem[MacCfg.OutputChannelSel].LP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[SEL]);
                            flashLinkDataUI(4);
                            FlashChannelUI();
                        }
                    });
                }
            });

            mXoverItem[i].LP_Level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MacCfg.OutputChannelSel = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ST_DataOPT", 1);//POS  1 == l_level
                    // Seeds the level dialog with the low-pass level; the callback maps SEL
                    // through the Level tables as for the high-pass level.
                    bundle.putInt("Data", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_level);
                    OtcDialogFragment dialog = new OtcDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "otcDialog");
                    dialog.OnSetOnClickDialogListener(new OtcDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int SEL, boolean save) {
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_level =
                                    DataStruct.CurMacMode.XOver.Level.member1[SEL];
                            mXoverItem[MacCfg.OutputChannelSel].LP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[SEL]);
                            flashLinkDataUI(5);
                            FlashChannelUI();
                        }
                    });
                }
            });

            mXoverItem[i].LP_Freq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取 被点击的频率
                    MacCfg.OutputChannelSel = (int) view.getTag();

                    Bundle bundle = new Bundle();
                    // Same dialog as the high-pass frequency, with BOOL_HP false so the edited
                    // value is l_freq.
                    bundle.putInt("Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_freq);
                    bundle.putBoolean("BOOL_HP", false);//点击的是否是 Low_Pass

                    bundle.putInt("ST_LP_Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_freq);//LP_freq range
                    bundle.putInt("ST_HP_Freq", DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].h_freq);//HP_freq range

                    SetFreqDialogFragment dialog = new SetFreqDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getFragmentManager(), "setFreqDialogFragment");

                    dialog.OnSetFreqDialogFragmentChangeListener(new SetFreqDialogFragment.OnFreqDialogFragmentChangeListener() {
                        @Override
                        public void onFreqSeekBarListener(int FREQ, int msg, boolean isOverLapse) {
                            // Stored raw and shown with "Hz"; field code 6 marks the low-pass
                            // frequency.
                            DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_freq = FREQ;
                            mXoverItem[MacCfg.OutputChannelSel].LP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[MacCfg.OutputChannelSel].l_freq) + "Hz");
                            flashLinkDataUI(6);
                            FlashChannelUI();
                        }
                    });
                }
            });
        }
    }


    /**
     * Builds the Toast with the static context only on the first call; later calls just swap the
     * text and show it again.
     */
    private void ToastMsg(String s) {
        if (mToast != null) {
            mToast.setText(s);
        } else {
            mToast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Public entry that refreshes the whole page, which here is just the channel rows.
     */
    public void FlashPageUI() {
        FlashChannelUI();
    }

    /**
     * For each row, each filter and level value is looked up in the first max2 entries of its
     * member1 table, and the first match gives the label. If nothing matches, the label falls back
     * to memberName1[0]. For example, h_filter equal to member1[3] shows memberName1[3], and an
     * unknown value shows memberName1[0]. Frequencies need no table and are shown as the number
     * plus "Hz".
     */
    public void FlashChannelUI() {
        boolean sel = false;
        for (int i = 0; i < UI_OUT_CH_MAX; i++) {
            // sel is reset before every lookup so a match in one field cannot suppress the
            // fallback in the next.
            sel = false;
            //HP_Filter Update
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Fiter.max2; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[i].h_filter ==
                        DataStruct.CurMacMode.XOver.Fiter.member1[j]) {
                    mXoverItem[i].HP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[i].HP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[0]);
            }
            sel = false;

            //LP_Filter Update
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Fiter.max2; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[i].l_filter ==
                        DataStruct.CurMacMode.XOver.Fiter.member1[j]) {
                    mXoverItem[i].LP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[i].LP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[0]);
            }
            sel = false;

            //HP_Level Update
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Level.max2; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[i].h_level ==
                        DataStruct.CurMacMode.XOver.Level.member1[j]) {
                    mXoverItem[i].HP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[i].HP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[0]);
            }
            sel = false;

            //LP_Level Update
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Level.max2; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[i].l_level ==
                        DataStruct.CurMacMode.XOver.Level.member1[j]) {
                    mXoverItem[i].LP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[i].LP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[0]);
            }

            //HP_Freq
            mXoverItem[i].HP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[i].h_freq) + "Hz");
            //LP_Freq
            mXoverItem[i].LP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[i].l_freq) + "Hz");
        }
    }

    /**
     * UI_Type is set first, so it already holds the field code when syncLinkData runs.
     */
    private void flashLinkDataUI(int UI_POS) {
        MacCfg.UI_Type = UI_POS;
        //同步联动数据
        DataOptUtil.syncLinkData();
    }

    private void flashLinkUI_LINKMODE_LEFTRIGHT(int UI_POS) {
        if (!MacCfg.bool_OutChLink) return;
        // Channels pair as (2i, 2i+1). With OUT_CH_MAX of 6 the pairs are 0-1, 2-3 and 4-5, so a
        // selected channel 3 matches at i = 1.
        for (int i = 0; i < DataStruct.CurMacMode.Out.OUT_CH_MAX / 2; i++) {
            if ((MacCfg.OutputChannelSel == i * 2) ||
                    (MacCfg.OutputChannelSel == (i * 2 + 1))) {
                return;
            }
        }
    }

    private void flashLinkUI_LINKMODE_FRS(int UI_POS) {
        // When none of the three pair flags is set there is no partner channel, and nothing is
        // refreshed.
        if (MacCfg.ChannelConFLR == 0 && MacCfg.ChannelConRLR == 0 && MacCfg.ChannelConSLR == 0) return;
        boolean sel = false;

        // Stays 0 when the selected channel is not in any pair whose flag equals 1.
        int CUR_CH = 0;

        // With the front pair flag at 1, selecting 0 gives partner 1 and selecting 1 gives partner
        // 0.
        if (MacCfg.ChannelConFLR == 1 && ((MacCfg.OutputChannelSel == 0) || (MacCfg.OutputChannelSel == 1))) {
            if (MacCfg.OutputChannelSel != 1) {
                CUR_CH = 1;
            } else {
                CUR_CH = 0;
            }
        }
        // With the rear pair flag at 1, selecting 2 gives partner 3 and selecting 3 gives partner
        // 2.
        if (MacCfg.ChannelConRLR == 1 && ((MacCfg.OutputChannelSel == 2) || (MacCfg.OutputChannelSel == 3))) {
            if (MacCfg.OutputChannelSel == 2) {
                CUR_CH = 3;
            } else {
                CUR_CH = 2;
            }
        }
        // With the SLR flag at 1, selecting 4 gives partner 5 and selecting 5 gives partner 4.
        if (MacCfg.ChannelConSLR == 1 && ((MacCfg.OutputChannelSel == 4) || (MacCfg.OutputChannelSel == 5))) {
            if (MacCfg.OutputChannelSel == 4) {
                CUR_CH = 5;
            } else {
                CUR_CH = 4;
            }
        }
        // Only the field named by UI_Type is redrawn on the partner row. Table lookups here scan
        // the first max1 entries, and an unmatched value shows the R.string.NULL text instead of
        // memberName1[0].
        if (MacCfg.UI_Type == 1) {
            /** HP Filter */
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Fiter.max1; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[CUR_CH].h_filter ==
                        DataStruct.CurMacMode.XOver.Fiter.member1[j]) {
                    mXoverItem[CUR_CH].HP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[CUR_CH].HP_Filter.setText(getString(R.string.NULL));
            }
        } else if (MacCfg.UI_Type == 2) {
            /** HP Level */
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Level.max1; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[CUR_CH].h_level ==
                        DataStruct.CurMacMode.XOver.Level.member1[j]) {
                    mXoverItem[CUR_CH].HP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[CUR_CH].HP_Level.setText(getString(R.string.NULL));
            }
        } else if (MacCfg.UI_Type == 3) {
            /** HP Freq */
            mXoverItem[CUR_CH].HP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[CUR_CH].h_freq) + "Hz");
        } else if (MacCfg.UI_Type == 4) {
            // Low-pass filter lookup without the NULL fallback: if no entry matches, the label
            // keeps its previous text.
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Fiter.max1; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[CUR_CH].l_filter ==
                        DataStruct.CurMacMode.XOver.Fiter.member1[j]) {
                    mXoverItem[CUR_CH].LP_Filter.setText(DataStruct.CurMacMode.XOver.Fiter.memberName1[j]);
                    break;
                }
            }
        } else if (MacCfg.UI_Type == 5) {
            // Low-pass level lookup, with the NULL text shown when no entry matches.
            for (int j = 0; j < DataStruct.CurMacMode.XOver.Level.max1; j++) {
                if (DataStruct.RcvDeviceData.OUT_CH[CUR_CH].l_level ==
                        DataStruct.CurMacMode.XOver.Level.member1[j]) {
                    mXoverItem[CUR_CH].LP_Level.setText(DataStruct.CurMacMode.XOver.Level.memberName1[j]);
                    sel = true;
                    break;
                }
            }
            if (!sel) {
                mXoverItem[CUR_CH].LP_Level.setText(getString(R.string.NULL));
            }
        } else if (MacCfg.UI_Type == 6) {
            // Low-pass frequency of the partner row, shown as the number plus "Hz", like the other
            // frequency labels.
            mXoverItem[CUR_CH].LP_Freq.setText(Integer.toString(DataStruct.RcvDeviceData.OUT_CH[CUR_CH].l_freq) + "Hz");
        }
    }
}

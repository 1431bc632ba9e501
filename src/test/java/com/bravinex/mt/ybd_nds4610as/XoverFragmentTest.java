/*
 * Robolectric tests that open the app through its launcher intent and drive the crossover page
 * through its rows and dialogs. Each test checks both DataStruct.RcvDeviceData and the button
 * texts. Shared static state is reset before each test. CH points at the fresh channel objects, so
 * a test can seed data before start() and read back what the page stored afterwards.
 */
package com.bravinex.mt.ybd_nds4610as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.bravinex.mt.ybd_nds4610as.datastruct.DataStruct;
import com.bravinex.mt.ybd_nds4610as.datastruct.MacCfg;
import com.bravinex.mt.ybd_nds4610as.fragment.Xover_Fragment;
import com.bravinex.mt.ybd_nds4610as.fragment.dialogFragment.SetFreqDialogFragment;
import com.bravinex.mt.ybd_nds4610as.viewItem.V_XoverItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XoverFragmentTest {
    private static final DataStruct.Table FILTER = DataStruct.CurMacMode.XOver.Fiter;
    private static final DataStruct.Table LEVEL = DataStruct.CurMacMode.XOver.Level;
    /**
     * Filled by arraycopy with references to the live OutChannel objects, not copies. Writes
     * through CH reach the data the page uses.
     */
    private static final DataStruct.OutChannel[] CH = new DataStruct.OutChannel[6];
    private FragmentActivity activity;
    private Xover_Fragment fragment;

    @Before
    public void resetDeviceData() {
        // Static fields outlive a single test, so without this an earlier test's edits would show
        // up in the next one.
        DataStruct.RcvDeviceData = new DataStruct.DeviceData();
        System.arraycopy(DataStruct.RcvDeviceData.OUT_CH, 0, CH, 0, 6);
        // All links start off. Tests that need a link set it before start().
        MacCfg.bool_OutChLink = false;
        MacCfg.ChannelConFLR = 0;
        MacCfg.ChannelConRLR = 0;
        MacCfg.ChannelConSLR = 0;
    }

    /** Starts the app as the launcher does and returns the page it shows. */
    @SuppressWarnings("unchecked")
    private void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher class from the manifest, so the test covers whatever activity the
        // launcher actually opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends FragmentActivity> launcher =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the fragment is committed and its views exist.
        activity = Robolectric.buildActivity(launcher, intent).setup().get();
        fragment = (Xover_Fragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private V_XoverItem row(int ch) {
        // Assumes the page's root children are the six rows, in channel order.
        return (V_XoverItem) ((ViewGroup) fragment.getView()).getChildAt(ch);
    }

    private AlertDialog tap(View control) {
        control.performClick();
        // Running the queued main-thread work lets the dialog fragment create and show its dialog
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void pick(View control, int position) {
        shadowOf(tap(control)).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SeekBar freqBar(View control) {
        // Child 1 is the SeekBar, which follows the frequency TextView in SetFreqDialogFragment's
        // layout.
        return (SeekBar) ((ViewGroup) shadowOf(tap(control)).getView()).getChildAt(1);
    }

    @Test
    public void launcherShowsSixRowsOfDeviceData() throws Exception {
        // 99 is not a filter code. The assertions below expect this row to show the first filter
        // name.
        CH[2].h_filter = 99;
        CH[4].l_level = 5;
        CH[5].h_freq = 80;
        start();
        for (int i = 0; i < 6; i++) {
            V_XoverItem row = row(i);
            // Prints each row to the test log for reading; the assertions below do not depend on
            // it.
            System.out.println(row.CH.getText() + " | HP " + row.HP_Filter.getText() + " "
                    + row.HP_Level.getText() + " " + row.HP_Freq.getText() + " | LP "
                    + row.LP_Filter.getText() + " " + row.LP_Level.getText() + " " + row.LP_Freq.getText());
            assertEquals(DataStruct.CurMacMode.Out.Name[i], row.CH.getText().toString());
        }
        assertEquals(FILTER.memberName1[0], row(2).HP_Filter.getText().toString());
        assertEquals(LEVEL.memberName1[5], row(4).LP_Level.getText().toString());
        // The untouched default slope code 1 reads as "12dB/Oct".
        assertEquals(LEVEL.memberName1[1], row(4).HP_Level.getText().toString());
        assertEquals("80Hz", row(5).HP_Freq.getText().toString());
        assertEquals("20000Hz", row(5).LP_Freq.getText().toString());
    }

    @Test
    public void flashPageShowsChangedDeviceData() throws Exception {
        start();
        CH[3].l_freq = 1234;
        CH[3].l_filter = 2;
        // The page redraws from the current data, picking up the edits made directly above.
        fragment.FlashPageUI();
        assertEquals("1234Hz", row(3).LP_Freq.getText().toString());
        assertEquals(FILTER.memberName1[2], row(3).LP_Filter.getText().toString());
    }

    @Test
    public void lowPassFilterPickIsStoredAndShown() throws Exception {
        CH[2].l_filter = 1;
        start();
        AlertDialog dialog = tap(row(2).LP_Filter);
        // Code 1 sits at position 1, so the dialog opens with that row checked.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // No idle is needed here: the click listener stores the value synchronously.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(FILTER.member1[2], CH[2].l_filter);
        assertEquals(FILTER.memberName1[2], row(2).LP_Filter.getText().toString());
        // The high pass of the same channel keeps its default.
        assertEquals(0, CH[2].h_filter);
    }

    @Test
    public void highPassSlopePickIsStoredAndShown() throws Exception {
        start();
        pick(row(0).HP_Level, 3);
        assertEquals(LEVEL.member1[3], CH[0].h_level);
        assertEquals(LEVEL.memberName1[3], row(0).HP_Level.getText().toString());
        assertEquals(1, CH[0].l_level);
    }

    @Test
    public void highPassFrequencyIsStoredAndShown() throws Exception {
        start();
        // Progress 400 gives round(20 × 1000^0.4) = round(316.98) = 317 Hz. This is below the low
        // pass of 20000, so the value is not held.
        freqBar(row(1).HP_Freq).setProgress(400);
        assertEquals(317, CH[1].h_freq);
        assertEquals("317Hz", row(1).HP_Freq.getText().toString());
    }

    @Test
    public void frequencyDialogHoldsEachPassAtTheOther() throws Exception {
        CH[1].l_freq = 1000;
        CH[1].h_freq = 100;
        start();
        SeekBar bar = freqBar(row(1).HP_Freq);
        // Progress 1000 would give 20000 Hz, but that is at or above the low pass of 1000, so the
        // value is held at 1000.
        bar.setProgress(1000);
        assertEquals(1000, CH[1].h_freq);
        assertEquals("1000Hz", row(1).HP_Freq.getText().toString());

        final boolean[] overLapse = new boolean[1];
        ((SetFreqDialogFragment) activity.getFragmentManager().findFragmentByTag("setFreqDialogFragment"))
                .OnSetFreqDialogFragmentChangeListener(new SetFreqDialogFragment.OnFreqDialogFragmentChangeListener() {
                    @Override
                    public void onFreqSeekBarListener(int FREQ, int msg, boolean isOverLapse) {
                        overLapse[0] = isOverLapse;
                    }
                });
        // Progress 900 gives about 10024 Hz, which is at or above 1000, so the value is held.
        bar.setProgress(900);
        assertTrue(overLapse[0]);
        // Progress 100 gives 40 Hz, which is below 1000, so it is not held.
        bar.setProgress(100);
        assertFalse(overLapse[0]);

        // Progress 0 gives 20 Hz, which is at or below the high pass of 1000, so the low pass is
        // held at 1000.
        freqBar(row(1).LP_Freq).setProgress(0);
        assertEquals(1000, CH[1].l_freq);
    }

    @Test
    public void linkedTwinFollowsAnEdit() throws Exception {
        MacCfg.bool_OutChLink = true;
        start();
        // Channel 4's twin is 5 in the side pair, so channel 5 should take the same code.
        pick(row(4).HP_Filter, 1);
        assertEquals(FILTER.member1[1], CH[5].h_filter);
        assertEquals(FILTER.memberName1[1], row(5).HP_Filter.getText().toString());
    }

    @Test
    public void onlyLinkedPairsFollow() throws Exception {
        MacCfg.ChannelConRLR = 1;
        start();
        // The front pair is not linked, so channel 1 keeps its default slope.
        pick(row(0).LP_Level, 4);
        assertEquals(1, CH[1].l_level);
        assertEquals(LEVEL.memberName1[1], row(1).LP_Level.getText().toString());
        // Progress 600 gives round(20 × 1000^0.6) = 1262 Hz, above the default high pass of 20 Hz.
        // The linked rear twin, channel 2, must match it.
        freqBar(row(3).LP_Freq).setProgress(600);
        assertEquals(CH[3].l_freq, CH[2].l_freq);
        assertEquals(CH[3].l_freq + "Hz", row(2).LP_Freq.getText().toString());
    }
}

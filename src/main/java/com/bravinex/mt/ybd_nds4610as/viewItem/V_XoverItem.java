package com.bravinex.mt.ybd_nds4610as.viewItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One channel row of the crossover page: the channel name, then the high pass filter type, slope
 * and frequency and the low pass filter type, slope and frequency, each a button to tap.
 */
public class V_XoverItem extends LinearLayout {
    public TextView CH;
    public Button HP_Filter;
    public Button HP_Level;
    public Button HP_Freq;
    public Button LP_Filter;
    public Button LP_Level;
    public Button LP_Freq;

    public V_XoverItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without baseline alignment, the name and the buttons line up by their tops rather than
        // by their text.
        setBaselineAligned(false);
        CH = new TextView(context);
        CH.setTextSize(11);
        // Zero width with weight 1 gives the name and all six buttons equal shares of the row,
        // whatever their text.
        addView(CH, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        HP_Filter = addButton();
        HP_Level = addButton();
        HP_Freq = addButton();
        LP_Filter = addButton();
        LP_Level = addButton();
        LP_Freq = addButton();
    }

    private Button addButton() {
        Button button = new Button(getContext());
        // Both minimum widths are cleared so the button's default minimum cannot push it past its
        // share.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setTextSize(11);
        // Only the side padding is removed, keeping the default height, to leave the narrow
        // column's width for text.
        button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
        button.setAllCaps(false);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}

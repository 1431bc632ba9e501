/*
 * Launcher activity that puts a Xover_Fragment into the window's content view when the activity is
 * first created.
 */
package com.bravinex.mt.ybd_nds4610as;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bravinex.mt.ybd_nds4610as.fragment.Xover_Fragment;

/**
 * The launcher activity: it shows the crossover page.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // fragment it already holds, so adding again would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Xover_Fragment())
                    .commit();
        }
    }
}

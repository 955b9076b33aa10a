/*
 * Forwards key presses to VpnFragment while it is the navigation host's current screen. The
 * keyHandedOn flag breaks the loop when VpnFragment hands a key back to this activity.
 */
package com.free.vpn;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.free.vpn.databinding.ActivityTestBinding;
import com.free.vpn.ui.main.VpnFragment;

/**
 * The start: the side-drawer layout with the navigation host, which shows VpnFragment first.
 */
public class MainActivity extends AppCompatActivity {

    /** True while VpnFragment.onKeyDown hands the key back here, so it is not handed on again. */
    private boolean keyHandedOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityTestBinding.inflate(getLayoutInflater()).getRoot());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host's child manager's primary navigation fragment is the destination on screen; the
        // tests' shown() uses the same lookup.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container_view_test)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // With the flag set, the call has come back from VpnFragment, so the default handling
        // answers. Forwarding it again would recurse without end.
        if (keyHandedOn || !(shown instanceof VpnFragment)) {
            return super.onKeyDown(keyCode, event);
        }
        keyHandedOn = true;
        try {
            return ((VpnFragment) shown).onKeyDown(keyCode, event);
        } finally {
            // Reset in finally, so an exception from VpnFragment cannot leave every later key
            // stuck in the default handling.
            keyHandedOn = false;
        }
    }
}

/*
 * Tells the user the firmware is current, showing version text from SessionState.
 */
package com.alnotra.intellilamp.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;

public class FirmwareNoUpgradeFragment extends Fragment {


    @Bind(R.id.firmware_no_upgrade_curversion)
    TextView version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_firmware_no_upgrade, container, false);

        ButterKnife.bind(this, view);

        // Three cases: a null mode name shows the nickname instead, an empty one leaves the text
        // as in the layout, and any other shows the mode name after the prefix.
        if(SessionState.lampModeName != null) {
            if ( SessionState.lampModeName.isEmpty()) {
                return view;
            }
            version.setText(getString(R.string.firmware_curVersion) + SessionState.lampModeName);
        } else {
            version.setText(getString(R.string.firmware_curVersion) + SessionState.lampNickname);
        }
        return view;
    }
}

/*
 * Opens a full-screen dialog that shows one place's name, address and coordinates, read as strings
 * from the fragment's arguments, with a close button that dismisses it.
 */
package com.application.bmc.nawanlabflm.Fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.bmc.nawanlabflm.R;

/**
 * Full-screen dialog with a place's name, address and coordinates, from the arguments "name",
 * "address", "latitude" and "longitude".
 */
public class Location_Frag extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        // A missing name or address leaves that text empty, while a missing coordinate appears as
        // "null" in the joined line.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.locationName)).setText(args.getString("name"));
        ((TextView) view.findViewById(R.id.locationAddress)).setText(args.getString("address"));
        ((TextView) view.findViewById(R.id.locationCoordinates)).setText(
                "Latitude: " + args.getString("latitude") + "\nLongitude: " + args.getString("longitude"));
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}

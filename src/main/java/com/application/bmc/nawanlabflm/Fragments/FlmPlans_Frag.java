package com.application.bmc.nawanlabflm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.application.bmc.nawanlabflm.R;

/**
 * The team's monthly plans.
 */
public class FlmPlans_Frag extends Fragment {
    public static Spinner empDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flmplans, container, false);
        empDetail = (Spinner) view.findViewById(R.id.empDetail);
        return view;
    }
}

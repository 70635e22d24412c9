/*
 * Lists the current miner's machines. onCreateView builds the RecyclerView with a fresh
 * MachineAdapter and passes the action "com.uni.loadmachines" to registerDataReceiver; refreshData
 * turns each online machine of CommonData.machineData into a row and hands the whole list to the
 * adapter. Refreshing runs on every resume, after onCreateView has created the adapter.
 */
package com.android.unicorn.unicornandroid.fragment.machine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.fragment.machine.adapter.MachineAdapter;
import com.android.unicorn.unicornandroid.fragment.machine.model.MachineModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Machines page of the home tab: the miner's machines from CommonData.machineData, redrawn when
 * machine data arrives.
 */
public class MachineFragment extends BaseMainFragment {

    public MachineAdapter adapter;

    public static MachineFragment newInstance() {
        Bundle args = new Bundle();
        MachineFragment fragment = new MachineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_machine, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // refreshData dereferences adapter, so it must be set here before onResume first calls
        // refreshData.
        adapter = new MachineAdapter();
        recyclerView.setAdapter(adapter);
        registerDataReceiver("com.uni.loadmachines");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the shared machine data on each resume shows changes made while the page was
        // hidden.
        refreshData();
    }

    /**
     * Without machine data the list is emptied.
     */
    @Override
    public void refreshData() {
        // A new list is built on each call, in the order of worksOnline, and replaces the
        // adapter's rows as a whole.
        List<MachineModel> rows = new ArrayList<>();
        GlobalMachineData m = CommonData.machineData;
        // A null worksOnline is treated like missing data: the empty list is still handed to the
        // adapter.
        if (m != null && m.worksOnline != null) {
            for (GlobalMachineData.MachineInfo info : m.worksOnline) {
                rows.add(new MachineModel(info));
            }
        }
        adapter.replaceData(rows);
    }
}

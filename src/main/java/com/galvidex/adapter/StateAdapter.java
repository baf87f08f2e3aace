/*
 * Shows State_list entries as checkboxes and stores each toggle in the entry's selected flag. The
 * shared list then carries the chosen states back to its owner.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galvidex.R;

import getter_setter.State_list;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter {
    Context c;
    ArrayList<State_list> state_lists;

    public StateAdapter(Context c, ArrayList<State_list> state_lists) {
        this.c = c;
        this.state_lists = state_lists;
    }

    @Override
    public int getCount() {
        return state_lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The course row layout is reused because it holds the single checkbox, with id checkBox,
        // that this adapter fills.
        convertView = inflater.inflate(R.layout.course_adapter, parent, false);
        CheckBox state = (CheckBox) convertView.findViewById(R.id.checkBox);
        state.setText(state_lists.get(position).getState());
        // The state is set before the listener is attached, so loading it does not call
        // setSelected back.
        state.setChecked(state_lists.get(position).getSelected());
        state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This writes into the caller's own list, so the owner sees the choice without any
                // callback.
                state_lists.get(position).setSelected(isChecked);
            }
        });
        return convertView;
    }
}

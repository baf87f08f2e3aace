/*
 * Shows each scholarship's name in a list row, using the same row layout as the course list but
 * filling only its text. A new row is inflated on every getView call.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.Scholarship_list;

import java.util.ArrayList;

public class ScholarshipListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Scholarship_list> scholarship_list;

    public ScholarshipListAdapter(Context context, ArrayList<Scholarship_list> scholarship_list) {
        this.context = context;
        this.scholarship_list = scholarship_list;
    }

    @Override
    public int getCount() {
        return scholarship_list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schlrshplstadapter, parent, false);
        TextView name=view.findViewById(R.id.scholarship);
        // The position indexes the list passed to the constructor, which is held by reference, so
        // the row shows the list's current content when it is drawn.
        name.setText(scholarship_list.get(position).getName());
        return view;
    }
}

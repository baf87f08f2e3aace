/*
 * Feeds a list of TopColleges items to a list view, showing one text row for each item, filled
 * with the value that item's getInstitute returns.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.TopColleges;

import java.util.ArrayList;

public class Topinstituteadapter extends BaseAdapter {
    Context c;
    ArrayList<TopColleges> institute;
    public Topinstituteadapter(Context c,ArrayList<TopColleges> institute ) {
        this.c=c;
        this.institute=institute;

    }

    @Override
    public int getCount() {
        // One row for each list entry; an empty list shows nothing.
        return institute.size();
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
        LayoutInflater inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false applies the parent's layout params to the row
        // without adding it, which the list view does itself.
        convertView=inflater.inflate(R.layout.topinstituteadapter,parent,false);
        TextView inst=(TextView)convertView.findViewById(R.id.textView2);
        // position is used as a direct index into institute.
        inst.setText(institute.get(position).getInstitute());
        return convertView;
    }
}

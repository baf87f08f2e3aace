/*
 * Feeds a list of Course_Stream items to a list view, showing one text row for each item, filled
 * with the value that item's getStream returns.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.Course_Stream;

import java.util.ArrayList;

public class StreamAdapter extends BaseAdapter {
    ArrayList<Course_Stream> course_streams;
    Context c;
    public StreamAdapter(ArrayList<Course_Stream> course_streams, Context c)
    {
        this.course_streams=course_streams;
        this.c=c;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return course_streams.size();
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
        // A new row is inflated on every call with attachToRoot false, so the parent list view
        // attaches the row itself.
        convertView=inflater.inflate(R.layout.streamadapter,parent,false);
        TextView stream=(TextView)convertView.findViewById(R.id.textView18);

        Log.e("pos",""+position);
        // position indexes course_streams directly, so it must lie in 0 to getCount() minus one.
        stream.setText(course_streams.get(position).getStream());
        return convertView;
    }
}

/*
 * Shows a list of Course items, one row each, with the same drawer icon on every row and the
 * course text from getCourse. Every getView call inflates a new row and does not reuse
 * convertView.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.Course;

import java.util.ArrayList;

/*___COURSE ADAPTER___*/
public class Iamadapter extends BaseAdapter {

    Context c;
    ArrayList<Course> Course;

    public Iamadapter(Context c, ArrayList<Course> Course) {

        this.c = c;
        this.Course = Course;

    }

    @Override
    public int getCount() {
        return Course.size();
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

        View view = ((LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.schlrshplstadapter, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.imageView10);
        TextView course = (TextView) view.findViewById(R.id.scholarship);
        image.setImageResource(R.drawable.drawercourse);
        // The position indexes the list passed to the constructor, which is held by reference, so
        // the row reads whatever the list holds at draw time.
        course.setText(Course.get(position).getCourse());

        return view;
    }
}

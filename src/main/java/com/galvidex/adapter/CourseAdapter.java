/*
 * Shows Course_list entries as checkboxes and writes each toggle back into the entry's selected
 * flag. The shared list itself then holds the user's choices for the caller to read later. Each
 * row takes its starting check state from that same flag.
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

import getter_setter.Course_list;

import java.util.ArrayList;

public class CourseAdapter extends BaseAdapter {
    Context c;
    ArrayList<Course_list> course_lists;

    public CourseAdapter(Context c, ArrayList<Course_list> course_lists) {
        this.c = c;
        this.course_lists = course_lists;
    }

    @Override
    public int getCount() {
        return course_lists.size();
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
        convertView = inflater.inflate(R.layout.course_adapter, parent, false);
        CheckBox course = (CheckBox) convertView.findViewById(R.id.checkBox);
        course.setText(course_lists.get(position).getCourse());
        // The state is set before the listener is attached, so loading it does not call
        // setSelected back.
        course.setChecked(course_lists.get(position).getSelected());
        course.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured when the row is bound; each call inflates a fresh row, so
                // the listener always updates the entry its row was built for.
                course_lists.get(position).setSelected(isChecked);
            }
        });
        return convertView;
    }
}

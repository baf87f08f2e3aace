/*
 * Lists professional courses in a RecyclerView with HTML in each name rendered. A tap opens
 * Professional_course_desc with that course's name, description, education and jobs as extras. The
 * click listener is set once per holder in its constructor and looks up the item when the tap
 * happens, so a recycled holder opens the course it currently shows.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvidex.Professional_course_desc;
import com.galvidex.R;

import getter_setter.Professional_Course_List;

import java.util.ArrayList;

public class Professional_Course_Adapter extends RecyclerView.Adapter<Professional_Course_Adapter.CustomViewHolder> {

    Context c;
    ArrayList<Professional_Course_List> prof_courses;
    /**
     * Written on each click and read only within that same click.
     */
    int pos;

    public Professional_Course_Adapter(Context c, ArrayList<Professional_Course_List> prof_courses) {
        this.c = c;
        this.prof_courses = prof_courses;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.professional_course_adapter, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.name.setText(Html.fromHtml(prof_courses.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return prof_courses.size();
    }

    /**
     * An inner class, not static, so each holder can reach the adapter's context and list.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;

        public CustomViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.course_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the item's position at tap time, not when the
                    // holder was built; it returns NO_POSITION, -1, while a layout change is
                    // pending.
                    pos = getAdapterPosition();
                    // The extras are read from the list at tap time, so the description screen
                    // gets the values as they stand then.
                    Intent i = new Intent(c, Professional_course_desc.class);
                    i.putExtra("name", prof_courses.get(pos).getName());
                    i.putExtra("desc", prof_courses.get(pos).getDesc());
                    i.putExtra("education", prof_courses.get(pos).getEducation());
                    i.putExtra("jobs", prof_courses.get(pos).getJobs());
                    c.startActivity(i);
                }
            });
        }
    }
}

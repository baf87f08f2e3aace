/*
 * Supplies a fixed grid of six tiles, each with an icon and a title, and a tap opens
 * DrawerActivity with a boolean extra naming the chosen section. The three arrays run in parallel:
 * index i of extras, titles and icons all describe the same tile, so a new tile must be added at
 * the same place in all three.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.DrawerActivity;
import com.galvidex.R;

public class GridAdapter extends BaseAdapter {
    Context context;
    // each tile opens DrawerActivity with the extra it handles
    String[] extras = {"inst", "story", "counsellor", "profile", "prof_course", "about"};
    String[] titles = {"Institutions", "Motivation Stories", "Counsellor", "Edit Profile", "Professional Courses", "About us"};
    int[] icons = {R.drawable.drawercourse, R.drawable.drawermotivation, R.drawable.counsellor, R.drawable.profile, R.drawable.prof_course, R.drawable.about};

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows titles, so extras and icons must be at least as long.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The position works as a stable id because the tiles never change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_adapter, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.tile_icon);
        TextView title = (TextView) view.findViewById(R.id.tile_title);
        icon.setImageResource(icons[position]);
        title.setText(titles[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DrawerActivity.class);
                // Tapping the fourth tile, position 3, sends the extra profile set to true.
                i.putExtra(extras[position], true);
                // the adapter holds the application context
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        return view;
    }
}

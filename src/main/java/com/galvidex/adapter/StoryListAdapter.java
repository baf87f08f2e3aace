/*
 * Feeds a RecyclerView of stories, loading each image by URL through Picasso and showing the
 * story's name. Tapping a row does not open a screen directly. It packs the story's name, text and
 * image into a Bundle and sends it as a broadcast with action "i", so whichever receiver is
 * registered for that action decides what happens next.
 */
package com.galvidex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.R;
import com.squareup.picasso.Picasso;

import getter_setter.Story;

import java.util.ArrayList;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.CustomViewHolder> {

    Context c;
    int pos;
    ArrayList<Story> storyArrayList;
    Activity act;

    public StoryListAdapter(Context c, ArrayList<Story> storyArrayList) {
        this.c = c;
        this.storyArrayList = storyArrayList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.storylistadapter, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Picasso fills the ImageView asynchronously; the name is set immediately.
        Picasso.with(c).load(storyArrayList.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(storyArrayList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often during layout and scrolling, so the log line is written
        // many times per screen.
        Log.e("size", "" + storyArrayList.size());
        return storyArrayList.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            textView = view.findViewById(R.id.desc);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, since the listener is attached once per
                    // holder, not once per bind.
                    pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;

                    Log.e("click", "on click");

                    Bundle b = new Bundle();
                    Log.e("story", storyArrayList.get(pos).getName());
                    b.putString("name", storyArrayList.get(pos).getName());
                    b.putString("story", storyArrayList.get(pos).getStory());
                    b.putString("image", storyArrayList.get(pos).getImage());
                    // The "data" flag is always true here and travels with the story fields in the
                    // same Bundle.
                    b.putBoolean("data", true);
                    // "i" is the broadcast action, and only receivers registered for that exact
                    // action string get the story.
                    Intent i = new Intent("i");
                    i.putExtras(b);
                    c.sendBroadcast(i);
                }
            });
        }
    }
}

/*
 * A RecyclerView adapter that shows Counsellor_List entries as cards. Each card has a
 * Picasso-loaded photo, a name, a price with an "Rs" prefix, and a college and qualification
 * rendered from HTML. Each holder wires a click listener when it is created. A click looks up the
 * card's current adapter position and copies eight fields of that entry into a bundle. It then
 * sends a "counsellor" broadcast through the adapter's context. counsellor_list is read both when
 * binding and when clicking, so both depend on the list passed in.
 */
package com.galvidex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.R;
import com.squareup.picasso.Picasso;

import getter_setter.Counsellor_List;

import java.util.ArrayList;

public class book_counsellor_adapter extends RecyclerView.Adapter<book_counsellor_adapter.CustomViewHolder>{
    Context c;
    ArrayList<Counsellor_List> counsellor_list;
    Activity act;
    /**
     * Written by every holder's click listener. It holds the adapter position of the most recently
     * clicked card and is shared across all cards.
     */
    int pos;
    /**
     * Leaves counsellor_list unset. Only the two-argument constructor supplies the list that
     * getItemCount, binding and clicks read.
     */
    public book_counsellor_adapter(Context c)
    {
        this.c=c;
    }

    public book_counsellor_adapter(Context c,ArrayList<Counsellor_List> counsellor_list)
    {
        this.c=c;
        this.counsellor_list=counsellor_list;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counsellor_adapter, null);
        // The holder looks up its views and attaches its click listener once, here, rather than on
        // each bind.
        book_counsellor_adapter.CustomViewHolder viewHolder = new book_counsellor_adapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Log.e("pic",counsellor_list.get(position).getImage());
        // Picasso loads the image URL asynchronously into the holder's ImageView. A recycled
        // holder gets its request replaced by the new load.
        Picasso.with(c).load(counsellor_list.get(position).getImage()).into(holder.image);
        holder.name.setText(counsellor_list.get(position).getName());
        // The amount is placed after the "Rs" prefix and passed through Html.fromHtml, like
        // college and qualification, so markup in the text is rendered rather than shown
        // literally.
        holder.price.setText(Html.fromHtml("Rs  "+counsellor_list.get(position).getAmount()));
        holder.college.setText(Html.fromHtml(counsellor_list.get(position).getCollege()));
        holder.qualification.setText(Html.fromHtml(counsellor_list.get(position).getQualification()));

    }

    @Override
    public int getItemCount() {
        return counsellor_list.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name,price,college,qualification;

        public CustomViewHolder(View view) {
            super(view);
            this.image=(ImageView)view.findViewById(R.id.profile_image);
            this.name=(TextView)view.findViewById(R.id.desc);
            this.price=(TextView)view.findViewById(R.id.price);
            this.college=(TextView)view.findViewById(R.id.college);
            this.qualification=(TextView)view.findViewById(R.id.qualification);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the card's position at click time rather than at
                    // bind time, so the lookup follows the holder even after the list shifts.
                    pos = getAdapterPosition();
                    Log.e("posssss", "" + pos);
                    Bundle data=new Bundle();
                    data.putString("name",counsellor_list.get(pos).getName());
                    data.putString("price",counsellor_list.get(pos).getAmount());
                    data.putString("college",counsellor_list.get(pos).getCollege());
                    data.putString("qualification",counsellor_list.get(pos).getQualification());
                    data.putString("image",counsellor_list.get(pos).getImage());
                    data.putString("description",counsellor_list.get(pos).getDescription());
                    data.putString("address",counsellor_list.get(pos).getAddress());
                    data.putString("email",counsellor_list.get(pos).getEmail());


                    // The receiver matches on the action "counsellor". The bundle keys above are
                    // what it can read.
                    Intent counsellor=new Intent("counsellor");
                    counsellor.putExtras(data);
                    c.sendBroadcast(counsellor);




                }
            });

        }
    }
}

/*
 * Renders Query items as list rows that show the poster's name, class, query text and comment
 * count. Tapping a row's comment view sends an "event" broadcast through the adapter's context.
 * That broadcast carries the query's id, name, class and text and a true "data" flag, for any
 * receiver registered for that action.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.Query;

import java.util.ArrayList;

public class askmeadapter extends BaseAdapter {
    Context c;
    ArrayList<Query> querylist;
    public askmeadapter(Context c, ArrayList<Query> querylist) {
    this.c=c;
    this.querylist=querylist;

    }

    @Override
    public int getCount() {
        return querylist.size();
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
        convertView=inflater.inflate(R.layout.askmeadapter,parent,false);

        // The holder is made fresh on each call and is not stored on the row, so here it only
        // groups the view lookups.
        ViewHolder holder = new askmeadapter.ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.textView22);
        holder.clas = (TextView) convertView.findViewById(R.id.textView23);
        holder.query = (TextView) convertView.findViewById(R.id.textView25);
        holder.comment = (TextView) convertView.findViewById(R.id.textView24);

        holder.name.setText(querylist.get(position).getName());
        holder.clas.setText(querylist.get(position).getClas());
        holder.query.setText(querylist.get(position).getQuery());
        holder.comment_count =(TextView)convertView.findViewById(R.id.comment_count);
        // The count string gets " comments" appended; for example "3" shows as "3 comments".
        holder.comment_count.setText(querylist.get(position).getComment_count()+" comments");
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                // position is captured from this getView call, so a click reads the item at that
                // index in querylist as it stands at click time.
                b.putString("id",querylist.get(position).getId());

                b.putString("name",querylist.get(position).getName());
                b.putString("clas",querylist.get(position).getClas());
                b.putString("query",querylist.get(position).getQuery());
                b.putBoolean("data",true);

                // The action string "event" is the only thing that routes this broadcast to its
                // receivers; the bundle holds the payload.
                Intent event=new Intent("event");
                event.putExtras(b);
                c.sendBroadcast(event);
            }
        });
        return convertView;
    }

     /**
      * Plain grouping of one row's text views, filled once in getView.
      */
     static class ViewHolder {
        protected TextView name;
        protected TextView clas;
        protected TextView query;
         protected TextView comment_count;
         protected TextView comment;


    }
}

/*
 * Binds a list of CommentList entries to rows that show the commenter's name and the comment text,
 * one row per entry.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvidex.R;

import getter_setter.CommentList;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    Context c;
    /**
     * Held by reference, so the caller's list and the adapter share the same entries and the row
     * count follows the list's size.
     */
    ArrayList<CommentList> comment_list;

    public CommentAdapter(Context c, ArrayList<CommentList> comment_list) {
        this.c = c;
        this.comment_list = comment_list;
    }

    @Override
    public int getCount() {
        return comment_list.size();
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
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // the list view attaches the returned row itself.
        convertView = inflater.inflate(R.layout.comment_adapter, parent, false);
        TextView name = (TextView) convertView.findViewById(R.id.comment_name);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);
        name.setText(comment_list.get(position).getName());
        comment.setText(comment_list.get(position).getComment());
        return convertView;
    }
}

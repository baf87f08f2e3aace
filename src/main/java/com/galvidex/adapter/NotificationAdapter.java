/*
 * Lists saved notifications, each with a heading and either a tappable link or a plain
 * description, plus a delete icon. Deleting removes the entry both from the database, by its id,
 * and from the in-memory list, then redraws the list. Every getView call inflates a fresh row and
 * fills a holder that is used only for that row.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.DatabaseHandler;
import com.galvidex.R;

import getter_setter.Notificationlist;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    ArrayList<Notificationlist> notify;

    public NotificationAdapter(Context context, ArrayList<Notificationlist> notify) {
        this.context = context;
        this.notify = notify;
    }

    @Override
    public int getCount() {
        return notify.size();
    }

    @Override
    public Object getItem(int position) {
        return notify.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = ((LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listadapter,parent,false);
        customViewHolder holder=new customViewHolder();
        holder.name= view.findViewById(R.id.heading);
        holder.link=view.findViewById(R.id.link);
        holder.desc=view.findViewById(R.id.desc);
        holder.name.setText(notify.get(position).getName());

       holder.delete=view.findViewById(R.id.delete);
       holder.delete.setVisibility(View.VISIBLE);
        holder.link.setClickable(true);
        // LinkMovementMethod is what makes the anchor produced below respond to taps instead of
        // showing as plain styled text.
        holder.link.setMovementMethod(LinkMovementMethod.getInstance());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row goes first, by the item's stored id, then the list entry at the
                // position this row was drawn for. notifyDataSetChanged redraws every row, so the
                // rows below get listeners for their new positions.
                DatabaseHandler db=new DatabaseHandler(context);
                db.delete(notify.get(position).getId());
                notify.remove(position);
                notifyDataSetChanged();
            }
        });

           // A non-empty link wins over the description. When both are empty neither branch runs,
           // and both views keep the visibility set in the layout.
           if (notify.get(position).getLink().length()>0){
        holder.link.setVisibility(View.VISIBLE);
        holder.desc.setVisibility(View.GONE);
               // Wrapping the URL in an anchor makes Html.fromHtml produce a link span whose
               // visible text is the URL itself.
               String link= "<a href='"+notify.get(position).getLink()+"'>"+notify.get(position).getLink()+"</a>";
            holder.link.setText(Html.fromHtml(link));}
            else if (notify.get(position).getDesc().length()>0){
        holder.desc.setVisibility(View.VISIBLE);
        holder.link.setVisibility(View.GONE);
        holder.desc.setText(notify.get(position).getDesc());
        }
        return  view;
    }

    static class customViewHolder {
        TextView name,link,desc;
        ImageView delete;
    }
}

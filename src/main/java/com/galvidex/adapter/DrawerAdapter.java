/*
 * Feeds a RecyclerView drawer with one header row, holding the profile image, name and email,
 * followed by one row per title with its icon. Position 0 is always the header, and every later
 * position maps to index position minus one in both arrays, so the adapter reports one more item
 * than there are titles. onCreateViewHolder inflates the layout for the view type, and the
 * ViewHolder looks up only that layout's views.
 */
package com.galvidex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.R;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    /**
     * These two values serve both as the view type and as the Holderid tag read in
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private String mNavTitles[];
    /**
     * Must have at least as many entries as mNavTitles, since each row reads the icon at the same
     * index as its title.
     */
    private int mIcons[];
    private String name;
    private String email;
    /**
     * A drawable resource id for the header image.
     */
    private int profile;

    public DrawerAdapter(String Titles[], int Icons[], String Name, String Email, int Profile) {
        mNavTitles = Titles;
        mIcons = Icons;
        name = Name;
        email = Email;
        profile = Profile;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_adapter_header, parent, false);
            return new ViewHolder(v, viewType);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_adapter_row, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.Holderid == TYPE_HEADER) {
            holder.profile.setImageResource(profile);
            holder.Name.setText(name);
            holder.email.setText(email);
        } else {
            // position 0 is the header, so the rows are shifted by one
            holder.textView.setText(mNavTitles[position - 1]);
            holder.imageView.setImageResource(mIcons[position - 1]);
        }
    }

    @Override
    public int getItemCount() {
        // Three titles give four items: the header at 0 and rows at 1 to 3.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Records which layout this holder wraps, so binding knows which set of views was looked
         * up.
         */
        int Holderid;
        TextView textView;
        ImageView imageView;
        ImageView profile;
        TextView Name;
        TextView email;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            Holderid = ViewType;
            // The fields for the other view type stay null in this holder.
            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
            } else {
                Name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (ImageView) itemView.findViewById(R.id.circleView);
            }
        }
    }
}

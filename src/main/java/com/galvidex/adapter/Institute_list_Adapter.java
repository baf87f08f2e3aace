/*
 * Feeds a RecyclerView of institutes, showing each one's image, loaded from its URL by Picasso,
 * and its name. A click listener set up once per view holder reads the tapped row's current
 * adapter position into the shared pos field. It then opens Institute_Detail with the institute's
 * fields as extras and copies the image URL into the static image_path.
 */
package com.galvidex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.Institute_Detail;
import com.galvidex.R;
import com.squareup.picasso.Picasso;

import getter_setter.All_Institiute;

import java.util.ArrayList;

public class Institute_list_Adapter extends RecyclerView.Adapter<Institute_list_Adapter.CustomViewHolder> {

    Context c;
    ArrayList<All_Institiute> institute_list;
    int pos;
    /**
     * Static, so it is shared by every instance and holds the image URL of the most recently
     * tapped institute anywhere in the app.
     */
    public static String image_path;

    public Institute_list_Adapter(Context c, ArrayList<All_Institiute> institute_list) {
        this.c = c;
        this.institute_list = institute_list;
    }

    @Override
    public Institute_list_Adapter.CustomViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.institute_adapter, null);

        Institute_list_Adapter.CustomViewHolder viewHolder = new Institute_list_Adapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        Log.e("imageeeee", institute_list.get(i).getImage());
        // Picasso loads the image asynchronously and fills the row's ImageView when it arrives;
        // the name is set right away.
        Picasso.with(c).load(institute_list.get(i).getImage()).into(customViewHolder.image);
        customViewHolder.name.setText(institute_list.get(i).getName());

    }

    @Override
    public int getItemCount() {
        return institute_list.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name, college;

        /**
         * The listener is attached once when the holder is created, so it must look the position
         * up at tap time rather than capturing the bind position.
         */
        public CustomViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.profile_image);
            name = (TextView) view.findViewById(R.id.desc);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the row's position when it is tapped, so the right
                    // institute is used even after rows were added or removed since binding.
                    pos = getAdapterPosition();

                    Log.e("position", "" + pos);

                    Intent i = new Intent(c, Institute_Detail.class);
                    i.putExtra("name", institute_list.get(pos).getName());
                    i.putExtra("image", institute_list.get(pos).getImage());
                    i.putExtra("state", institute_list.get(pos).getState());
                    i.putExtra("about", institute_list.get(pos).getAbout());
                    i.putExtra("address", institute_list.get(pos).getAddress());
                    i.putExtra("email", institute_list.get(pos).getEmail());
                    i.putExtra("pin", institute_list.get(pos).getPin());
                    i.putExtra("phone",institute_list.get(pos).getPhone());
                    i.putExtra("eligibility",institute_list.get(pos).getEligibility());
                    i.putExtra("prog",institute_list.get(pos).getProgramme());
                    i.putExtra("image",institute_list.get(pos).getImage());

                    // Each specN extra is added only when non-empty, so the detail screen can tell
                    // which specialisations exist by checking for the key. Every getSpecN result
                    // must be non-null for length() to work.
                    if (institute_list.get(pos).getSpec1().length() > 0) {
                        i.putExtra("spec1", institute_list.get(pos).getSpec1());
                    }
                    if (institute_list.get(pos).getSpec2().length() > 0) {
                        i.putExtra("spec2", institute_list.get(pos).getSpec2());
                    }
                    if (institute_list.get(pos).getSpec3().length() > 0) {
                        i.putExtra("spec3", institute_list.get(pos).getSpec3());
                    }
                    if (institute_list.get(pos).getSpec4().length() > 0) {
                        i.putExtra("spec4", institute_list.get(pos).getSpec4());
                    }
                    if (institute_list.get(pos).getSpec5().length() > 0) {
                        i.putExtra("spec5", institute_list.get(pos).getSpec5());
                    }
                    if (institute_list.get(pos).getSpec6().length() > 0) {
                        i.putExtra("spec6", institute_list.get(pos).getSpec6());
                    }
                    // Written just before the activity starts, so the detail screen can also read
                    // the image URL from this static field.
                    image_path=institute_list.get(pos).getImage();

                    c.startActivity(i);
                }
            });


        }
    }


}

/*
 * Shows a single story, with its title, HTML body and image, taken from the fragment arguments, in
 * a serif font loaded from assets. Content is filled in only when the "data" argument is true;
 * otherwise the views keep whatever the hotstory layout defines. The back key replaces this
 * fragment with a new DrawerFragment in R.id.Framelayout.
 */
package fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galvidex.R;
import com.squareup.picasso.Picasso;

public class Datestory extends Fragment {
    String image, name, story;
    View v;
    TextView Storytext;
    AQuery aq;
    TextView Name;
    ImageView storyimage;
    SharedPreferences shared;
    Typeface tf;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.hotstory, container, false);
        Storytext = (TextView) v.findViewById(R.id.story);
        Name = (TextView) v.findViewById(R.id.textView14);
        storyimage = (ImageView) v.findViewById(R.id.storyimg);


        aq = new AQuery(getActivity());
        Storytext = (TextView) v.findViewById(R.id.story);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "droid_serif_regular.ttf");
        Name = (TextView) v.findViewById(R.id.textView14);
        Log.e("vhjnkm,", "vghhjbjnlkmkljhjnzsklmxlklsas");
        Name.setTypeface(tf);
        Storytext.setTypeface(tf);
        // The "data" flag defaults to false, so a Bundle without it shows no story. A null Bundle
        // throws here.
        if (getArguments().getBoolean("data", false)) {
            Name.setText(getArguments().getString("name"));
            // The story is stored as HTML, so tags in it are rendered as formatting, not shown as
            // text.
            Storytext.setText(Html.fromHtml(getArguments().getString("story")));
            // Picasso loads the "image" URL asynchronously into storyimage, and the view is
            // returned before the image arrives.
            Picasso.with(getActivity()).load(getArguments().getString("image")).into(storyimage);
        }
        // The root view must be focused to receive the back key that the listener below handles.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only back on ACTION_DOWN is consumed; returning false for all other keys leaves
                // them to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    DrawerFragment frag = new DrawerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();
                    return true;
                }
                return false;
            }
        });


        return v;
    }

}

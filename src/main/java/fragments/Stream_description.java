/*
 * Shows a stream's name and description, taken from the "stream" and "desc" arguments, as HTML
 * text in a serif asset typeface. A floating action button labelled Scope opens StreamScopeFrag
 * and passes on the "eligibility" argument as "scope". The back key replaces this fragment with
 * Iam.
 */
package fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.galvidex.R;

public class Stream_description extends Fragment
{
    View v;
    Typeface tf;
    TextView desc,stream,text;
    FloatingActionButton fab;
    String name,description;
    SharedPreferences pref;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.streamdesc,container,false);
        stream = (TextView)v.findViewById(R.id.stream);
        desc = (TextView)v.findViewById(R.id.desc);
        fab = (FloatingActionButton)v.findViewById(R.id.fab2);
        // This fragment turns on and labels the layout's fab2 button. StreamScopeFrag inflates the
        // same layout without changing the button.
        fab.setVisibility(View.VISIBLE);
        fab.setLabelText("Scope");
        tf = Typeface.createFromAsset(getActivity().getAssets(),"droid_serif_regular.ttf");
        stream.setTypeface(tf);
        desc.setTypeface(tf);
        // The arguments must carry "stream", "desc" and "eligibility"; the last is read only when
        // the button is tapped.
        stream.setText(Html.fromHtml(getArguments().getString("stream")));
        desc.setText(Html.fromHtml(getArguments().getString("desc")));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                // The eligibility text is forwarded under the "scope" key, which StreamScopeFrag
                // reads.
                b.putString("scope",getArguments().getString("eligibility"));
                StreamScopeFrag frag = new StreamScopeFrag();
                frag.setArguments(b);
                // The replace is not added to the back stack, so returning depends on the key
                // listeners, which both go to Iam.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout,frag).commit();
            }
        });

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN acts, and returning true stops the activity's default back
                    // handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                    // handle back button's click listener
                        Iam frag = new Iam();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout,frag).commit();

                        return true;
                    }
                }
                return false;
            }
        } );
        return v;
    }
}

/*
 * Shows a stream's scope text under a fixed "Scope" heading, reusing the stream description
 * layout. The text comes from the "scope" argument and is rendered from HTML. The back key
 * replaces this fragment with Iam in the Framelayout container.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvidex.R;

public class StreamScopeFrag extends Fragment
{
    View v;
    TextView heading,scope;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.streamdesc,container,false);

        heading = (TextView)v.findViewById(R.id.stream);
        heading.setText("Scope");
        scope = (TextView)v.findViewById(R.id.desc);
        // The arguments must hold a "scope" string. Stream_description supplies it, taken from its
        // own "eligibility" argument.
        scope.setText(Html.fromHtml(getArguments().getString("scope")));

        // Focus lets the root view's key listener receive the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN acts, so one press performs one replacement. Returning true
                    // consumes the key.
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

/*
 * Shows the eligibility text passed in its arguments under a fixed "Eligibility Criteria" heading,
 * reusing the stream description layout, and returns to a new course list when back is pressed.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvidex.R;

public class IamEligibilityFrag extends Fragment {
    View v;
    TextView heading,eligibility;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         v=inflater.inflate(R.layout.streamdesc,container,false);
        heading=(TextView)v.findViewById(R.id.stream);
        heading.setText("Eligibility Criteria");

        eligibility=(TextView)v.findViewById(R.id.desc);
        // The "eligibility" argument, supplied by the button in IamStreams, is rendered as HTML,
        // so tags in the server text appear as formatting rather than literally.
        eligibility.setText(Html.fromHtml(getArguments().getString("eligibility")));


        // Focus lets the root view receive the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // Back key returns to the course list

        v.setOnKeyListener( new View.OnKeyListener()

        {

            @Override

            public boolean onKey( View v, int keyCode, KeyEvent event )

            {

                if( keyCode == KeyEvent.KEYCODE_BACK)

                {
                    if( event.getAction() == KeyEvent.ACTION_DOWN )

                    {
                        // A new Iam is created instead of popping a back stack, so the course list
                        // is fetched from the server again.
                        Iam frag = new Iam();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.Framelayout, frag);
                        ft.commit();

                        return true;

                    }



                }

                return false;

            }

        } );

        return v;

    }
}

/*
 * Shows the about screen layout and takes over the Back key. Pressing Back replaces whatever fills
 * the Framelayout container with a new DrawerFragment, instead of letting the activity handle
 * Back.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvidex.R;

public class About_US extends Fragment {
    View view;
    TextView about;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.about_us,container,false);
        // The root view must be focusable in touch mode and hold focus for its OnKeyListener to
        // receive key events such as Back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        about=(TextView)view.findViewById(R.id.text);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one press trigger a single replace instead of
                // one for down and one for up. Returning true consumes the key, so the activity's
                // default Back handling does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    DrawerFragment frag=new DrawerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout,frag).commit();
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}

/*
 * Shows stored notifications, newest first, in a list read once from DatabaseHandler when the view
 * is created. Back is handled here by putting a new DrawerFragment in the container. Rows added to
 * the database afterwards appear only once the view is created again.
 */
package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvidex.DatabaseHandler;
import com.galvidex.R;
import com.galvidex.adapter.NotificationAdapter;

import getter_setter.Notificationlist;

import java.util.ArrayList;

public class Notification extends Fragment {
    View v;
    ListView list;
    ArrayList<Notificationlist> notify;
    NotificationAdapter adapter;
    DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.notification, container, false);
        list = (ListView) v.findViewById(R.id.listView);
        db = new DatabaseHandler(getActivity());
        notify = db.getAllNotifications();
        adapter = new NotificationAdapter(getActivity(), notify);
        list.setAdapter(adapter);

        // The root must be focusable and hold focus for its key listener to receive Back; if a
        // child takes focus, the listener stops firing.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one press from replacing the fragment twice,
                // once on down and again on up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    DrawerFragment frag = new DrawerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();
                    // Returning true consumes the key, so the activity does not also handle Back
                    // and close.
                    return true;
                }
                return false;
            }
        });
        return v;
    }
}

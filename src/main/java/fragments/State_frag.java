/*
 * Lists state-level scholarships fetched from the server in a ListView with pull-to-refresh.
 * onCreateView shows a loading dialog and calls volley(), and a pull gesture calls volley() again
 * through onRefresh. Each call posts to the scholarship endpoint with type State, rebuilds
 * scholarship_list from the response's "Name" array and sets a new adapter. Tapping a row opens
 * ScholarshipDescription with that row's id and name. The back key starts DrawerActivity.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.DrawerActivity;
import com.galvidex.R;
import com.galvidex.ScholarshipDescription;
import com.galvidex.adapter.ScholarshipListAdapter;

import getter_setter.Scholarship_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class State_frag extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    View view;
    /**
     * Replaced on every successful response. The item click listener reads it by position, so it
     * must match the rows the adapter shows.
     */
    ArrayList<Scholarship_list> scholarship_list;
    /**
     * name and id are overwritten for each array element; url is rebuilt on every call.
     */
    String name,id,url;
    ScholarshipListAdapter adapter;
    ListView list;
    ProgressDialog pd;
    /**
     * Refresh spinner; both the success and error paths turn it off.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.listview,container,false);
        list = (ListView)view.findViewById(R.id.listView);
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        // Shown only for the first load. Refreshes show the swipe spinner instead, though
        // pd.dismiss still runs harmlessly on their responses.
        pd.show();

        swipeRefreshLayout =
                (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Registering this fragment makes a pull gesture call onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        volley();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("click","clicked");
                Intent i = new Intent(getActivity(),ScholarshipDescription.class);
                // position indexes scholarship_list directly. This lines up with the rows because
                // the adapter was built from the same list.
                i.putExtra("id",scholarship_list.get(position).getId());
                i.putExtra("name",scholarship_list.get(position).getName());
                startActivity(i);
            }
        });

        // Focus is required for the root view's key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN acts, so one press starts one activity. The swipe spinner
                    // is cleared first, and returning true keeps the default back handling from
                    // also running.
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        Intent i = new Intent(getActivity(),DrawerActivity.class);
                        startActivity(i);
                        return true;
                    }
                }
                return false;
            }
        } );

        return view;
    }

    private void volley()
    {
        // The type query parameter selects state scholarships; the POST itself carries no body.
        url = "http://www.courseportal.example/app/scholarship.php?type="+"State";
        Log.e("url",url);
        // A new queue is made for every load, including each refresh, and the listeners stop it
        // once the response is handled.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        queue.stop();
                        pd.dismiss();
                        // The dialog is dismissed before this check so it closes even if the
                        // fragment is detached. With no activity, the list, adapter and toast
                        // below cannot be used.
                        if (getActivity() == null) return;
                        Log.e("response",""+response);
                        // The list is replaced only when a response arrives. On a network error
                        // the previous list and adapter stay on screen.
                        scholarship_list = new ArrayList<>();
                        try {
                            // Each element of "Name" must carry "id" and "name". A missing key
                            // throws JSONException, which clears the spinner and shows a toast.
                            JSONArray Name = response.getJSONArray("Name");
                            Log.e("size",""+Name.length());
                            for (int i = 0; i < Name.length(); i++)
                            {
                                JSONObject obj = Name.getJSONObject(i);
                                name = obj.getString("name");
                                id = obj.getString("id");
                                scholarship_list.add(new Scholarship_list(id,name));
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            adapter = new ScholarshipListAdapter(getActivity(),scholarship_list);
                            list.setAdapter(adapter);
                            // stopping swipe refresh
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (JSONException e)
                        {
                            pd.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            Log.e("e","e",e);
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        queue.stop();
                        pd.dismiss();
                        if (getActivity() == null) return;
                        Log.e("err","err",error);
                        // Clears the spinner so a failed pull-to-refresh does not leave it
                        // spinning.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        queue.add(request);

    }

    @Override
    public void onRefresh()
    {
        Log.e("refresh","refresh");
        // Reloads the whole list. The dialog is not shown again, so the swipe spinner is the only
        // progress cue.
        volley();
    }
}

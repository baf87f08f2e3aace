/*
 * Shows a vertical list of professional courses fetched from the server. onCreateView sets up the
 * RecyclerView, shows a loading dialog and calls volley(), which posts a request with no body. The
 * response's "Name" array is turned into Professional_Course_List items and handed to a new
 * adapter. The success and error listeners both close the dialog and stop the queue; a failure
 * shows a "Network error" toast. A back key press swaps DrawerFragment into the Framelayout
 * container.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.R;
import com.galvidex.adapter.Professional_Course_Adapter;

import getter_setter.Professional_Course_List;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Professional_Courses extends Fragment
{
    View v;
    RecyclerView rView;
    /**
     * Scratch values overwritten for each array element in the response loop; after parsing they
     * hold only the last element's values.
     */
    String name,id,desc,jobs, education;
    /**
     * Created fresh in volley() before the request, so each load starts from an empty list that
     * onResponse fills.
     */
    ArrayList<Professional_Course_List> prof_courses;
    Professional_Course_Adapter adapter;
    LinearLayoutManager layoutManager;
    ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.storylist,container,false);

        rView = (RecyclerView)v.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        rView.setLayoutManager(layoutManager);
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        // The request starts only after rView and pd exist, because its callbacks use both.
        volley();

        // The root view must be focusable and hold focus for the key listener below to receive the
        // back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN acts, so one press replaces the fragment once rather than
                    // again on ACTION_UP. Returning true consumes the key so the activity's
                    // default back handling does not also run.
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        // handle back button's click listener
                        DrawerFragment frag = new DrawerFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout,frag).commit();

                        return true;
                    }
                }
                return false;
            }
        } );

        return v;
    }

    private void volley()
    {
        String url = "http://www.courseportal.example/app/professional_courses.php";
        Log.e("url",url);
        prof_courses = new ArrayList<>();
        // Each call builds its own queue, and the listeners stop it after the single response so
        // its dispatch threads do not keep running.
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
                        // pd is dismissed before this check so the dialog closes even if the
                        // fragment has been detached. getActivity() is null then, and the adapter
                        // and toast below need it.
                        if (getActivity() == null) return;
                        Log.e("response",""+response);
                        try {
                            // Expects a top-level object whose "Name" array holds one object per
                            // course. A missing key, or any element lacking one of the five fields
                            // read below, throws JSONException, and the catch shows a toast
                            // instead of the list. An empty array yields an empty list.
                            JSONArray Name = response.getJSONArray("Name");
                            Log.e("size",""+Name.length());
                            for (int i = 0; i < Name.length(); i++)
                            {
                                JSONObject obj = Name.getJSONObject(i);
                                name = obj.getString("name");
                                id = obj.getString("id");
                                desc = obj.getString("description");
                                jobs = obj.getString("jobs");
                                education = obj.getString("further_education");
                                // The constructor takes id, name, description, further education
                                // and jobs, which is not the order the fields are read.
                                prof_courses.add(new Professional_Course_List(id,name,desc,education,jobs));

                            }
                            // The adapter is built only after the whole array is parsed, so a
                            // failure part way through sets no adapter.
                            adapter = new Professional_Course_Adapter(getActivity(),prof_courses);
                            rView.setAdapter(adapter);

                        } catch (JSONException e)
                        {
                            pd.dismiss();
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
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        queue.add(request);

    }
}

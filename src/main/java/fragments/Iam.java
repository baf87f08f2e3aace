/*
 * Loads the courses for the user's saved class from the server and lets the user open one of them.
 * onCreateView reads the class label from the "user_details" preferences, turns its Roman numeral
 * into digits, shows a progress dialog and calls volley(). volley() posts to courses.php and fills
 * the list from the response's "Name" array. Tapping a row stores that course's id in the "course"
 * preferences and swaps in IamStreams with the course fields as arguments. Pull-to-refresh calls
 * volley() again, and the back key swaps in DrawerFragment.
 */
package fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.github.clans.fab.FloatingActionButton;
import com.galvidex.R;
import com.galvidex.adapter.Iamadapter;

import getter_setter.Course;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own swipe-to-refresh listener, which is why onCreateView passes this to
 * setOnRefreshListener.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Iam extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View view;
    Context context;
    ProgressDialog pd;
    /**
     * cls is the class label sent to the server. id, course, description and eligibility are
     * scratch fields overwritten for each JSON entry while parsing.
     */
    String cls,id,course,description,eligibility,url;
    ListView list;
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rebuilt on each successful response. This list has no header, so a tapped row's position is
     * used directly as the index here.
     */
    ArrayList<Course> Course;
    Iamadapter adapter;
    IamStreams streamfrag;
    SharedPreferences pref;
    FloatingActionButton fab;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listview,container,false);
        pref = this.getActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // With no saved class this is the empty string, which matches none of the branches below
        // and is sent unchanged.
        cls=pref.getString("class","");
        Log.e("class",cls);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Each branch maps one exact stored label to the numeric form. For example "XII (Arts)"
        // becomes "12 (Arts)" and "XI (Medical)" becomes "11 (Medical)". A label not listed is
        // sent as it is. The "X" branch replaces every X, so the exact label "X" becomes "10".
        if (pref.getString("class","").equals("XII (Non-Medical)")){
            cls=cls.replace("XII","12");
        }
        else if(pref.getString("class","").equals("X")){
            cls=cls.replace("X","10");
        }
        else if(pref.getString("class","").equals("XII (Medical)")){
            cls=cls.replace("XII","12");
        }

        else if(pref.getString("class","").equals("XII (Arts)")){
            cls=cls.replace("XII","12");
        }

        else if(pref.getString("class","").equals("XII (Commerce)")){
            cls=cls.replace("XII","12");
        }

        else if(pref.getString("class","").equals("XI (Commerce)")){
            cls=cls.replace("XI","11");
        }

        else if(pref.getString("class","").equals("XI (Medical)")){
            cls=cls.replace("XI","11");
        }

        else if(pref.getString("class","").equals("XI (Humanities)")){
            cls=cls.replace("XI","11");
        }

        else if(pref.getString("class","").equals("XI (Non-Medical)")){
            cls=cls.replace("XI","11");
        }

        list=(ListView)view.findViewById(R.id.listView);
        // Separate preference file that receives the id of the tapped course. IamStreams also gets
        // that id through its arguments.
        shared=getActivity().getSharedPreferences("course", Context.MODE_PRIVATE);

        // Shown before the first request and dismissed by whichever volley() callback runs.
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The bundle keys id, name, desc and eligibility are the ones IamStreams reads
                // from getArguments().
                b.putString("id",Course.get(position).getId());
                b.putString("name",Course.get(position).getCourse());
                b.putString("desc",Course.get(position).getDesc());
                b.putString("eligibility",Course.get(position).getEligibility());
                editor = shared.edit();
                editor.putString("id",Course.get(position).getId());
                // commit() writes synchronously, so the id is stored before the fragment swap
                // below.
                editor.commit();
                streamfrag = new IamStreams();
                streamfrag.setArguments(b);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // No back-stack entry is added. Coming back from IamStreams therefore depends on
                // its key listener creating a new Iam, which reloads the list.
                ft.replace(R.id.Framelayout, streamfrag);
                ft.commit();



            }
        });
        volley();

        // The root view must be focusable and focused to receive the key events handled below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Back key returns to the drawer screen

        view.setOnKeyListener( new View.OnKeyListener()

        {

            @Override

            public boolean onKey( View v, int keyCode, KeyEvent event )

            {

                if (keyCode == KeyEvent.KEYCODE_BACK)

                {
                    // Only the ACTION_DOWN of a back press navigates. The ACTION_UP of the same
                    // press falls through to return false.
                    if( event.getAction() == KeyEvent.ACTION_DOWN )

                    {
                        // Clears any running refresh animation before the fragment is replaced.
                        swipeRefreshLayout.setRefreshing(false);
                        DrawerFragment frag = new DrawerFragment();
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


        return view;
    }

    private void volley() {
        // The class goes in the query string of a POST with no body. Spaces are escaped by hand
        // and parentheses are left as they are, e.g. "12 (Medical)" becomes "12%20(Medical)".
        url="http://www.coursehub.example/guruujiapp/courses.php?class="+cls;
        url=url.replace(" ","%20");
        Log.e("url",url);
        // A new queue is created for each call and stopped in whichever callback runs, so each
        // load or refresh has its own queue.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest req=new JsonObjectRequest(Request.Method.POST, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject res) {
                queue.stop();
                pd.dismiss();
                // The dialog is dismissed first so it never lingers. The callback then stops if
                // the fragment is detached, since the adapter and the toast need the activity.
                if (getActivity() == null) return;
                Log.e("response",""+res);
                Course=new ArrayList<getter_setter.Course>();
                try {
                    // Expects a "Name" array of objects with id, course, description and
                    // eligibility. getString throws on a missing key. Because the catch surrounds
                    // the loop, one bad entry discards the whole list and no adapter is set.
                    JSONArray array=res.getJSONArray("Name");
                    for (int i=0;i<array.length();i++){
                        JSONObject obj=array.getJSONObject(i);
                        id=obj.getString("id");
                        course=obj.getString("course");
                        description=obj.getString("description");
                        eligibility=obj.getString("eligibility");
                        Course.add(new getter_setter.Course(course,id,description,eligibility));

                    }
                    // A new adapter replaces the old one on every load, so after a refresh the
                    // list shows exactly the latest response.
                    adapter = new Iamadapter(getActivity(),Course);
                    list.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);



                } catch (JSONException e) {
                    pd.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    Log.e("e","e",e);
                }


            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                pd.dismiss();
                if (getActivity() == null) return;
                Log.e("err","err",volleyError);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(),"Network error",Toast.LENGTH_LONG).show();


            }
        });
        queue.add(req);
    }

    @Override
    public void onRefresh() {
        // Reissues the request without showing the dialog again. volley()'s success, parse-error
        // and network-error paths all clear the refresh indicator.
        volley();
    }
}

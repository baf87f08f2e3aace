/*
 * Shows the streams of one course chosen in Iam and links to related screens. onCreateView takes
 * the course's id, name, desc and eligibility from its arguments. It puts the description in a
 * list header and the name in the title, then calls volley(), which posts the id to
 * course_streams.php and fills the list from the response's "Name" array. Tapping a stream opens
 * Stream_description with that stream's fields. The floating button opens IamEligibilityFrag with
 * the course eligibility, the top10 and entrance rows open TopInstitute and Entrance, and the back
 * key swaps in a new Iam.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.galvidex.R;
import com.galvidex.adapter.StreamAdapter;

import getter_setter.Course_Stream;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IamStreams extends Fragment{
    View v;
    ListView list;
    FloatingActionButton fab;
    TextView course;
    /**
     * stream, stream_desc and eligibility are scratch fields overwritten for each JSON entry in
     * volley().
     */
    String desc,url,id,name,stream_desc,stream,eligibility;
    ProgressDialog pd;
    SharedPreferences pref;
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    /**
     * Filled by volley(). Element i is shown at list position i + 1 because the header occupies
     * position 0.
     */
    ArrayList<Course_Stream> course_stream;
    SwipeRefreshLayout refreshlayout;
    StreamAdapter adapter;
    LinearLayout top10,layout,entrance;
    Entrance frag1;
    Stream_description frag;
    TopInstitute frag2;
    TextView description;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.iamstreams,container,false);
        // Shown at once and dismissed by either volley() callback.
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        course=(TextView)v.findViewById(R.id.textView6);
        list=(ListView)v.findViewById(R.id.listView4);
        LayoutInflater inf = getActivity().getLayoutInflater();
        // Inflated with the list as parent for layout parameters but not attached, so that
        // addHeaderView can insert it.
        ViewGroup header = (ViewGroup) inf.inflate(R.layout.iam_list_header, list, false);
        TextView header_text =  (TextView)header.findViewById(R.id.text);
        header_text.setText(getArguments().getString("desc"));
        fab=(FloatingActionButton)v.findViewById(R.id.fab2) ;
        // The button forwards the course-level eligibility that Iam passed in, not the eligibility
        // of any stream.
        fab.setLabelText("Eligibility");
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("eligibility",getArguments().getString("eligibility"));
                IamEligibilityFrag frag = new IamEligibilityFrag();
                frag.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.Framelayout, frag);
                ft.commit();


            }
        });

        // Added before volley() is called, so the header is in place before the response callback
        // sets the adapter.
        list.addHeaderView(header);
        top10=(LinearLayout)v.findViewById(R.id.top10);
        top10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag2 = new TopInstitute();
                // TopInstitute and Entrance are opened without arguments and without a back-stack
                // entry.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag2).commit();
            }
        });
        entrance=(LinearLayout)v.findViewById(R.id.entrance);
        entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag1 = new Entrance();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag1).commit();
            }
        });


        Log.e("id",getArguments().getString("id"));
        Log.e("name",getArguments().getString("name"));
        Log.e("desc",getArguments().getString("desc"));
        // The course name is rendered as HTML, so tags in it appear as formatting.
        course.setText(Html.fromHtml(getArguments().getString("name")));
        volley();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view
                if (position < 1) {
                    return;
                }
                Bundle b=new Bundle();
                // Subtracting one skips the header, e.g. a tap on position 3 reads course_stream
                // element 2. The stream's name, description and eligibility go into the bundle for
                // Stream_description.
                b.putString("stream",course_stream.get(position-1).getStream());
                b.putString("desc",course_stream.get(position-1).getDescription());
                b.putString("eligibility",course_stream.get(position-1).getEligibility());
                frag=new Stream_description();
                frag.setArguments(b);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.Framelayout, frag);
                ft.commit();

            }
        });
        // Focus lets the root view receive the back key handled below.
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
                        // A new Iam reloads the course list from the server, since no back-stack
                        // entry was kept when this fragment was shown.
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

    private void volley() {
        // The course id, taken from the row tapped in Iam, is appended without escaping.
        url="http://www.coursehub.example/guruujiapp/course_streams.php?course_id="+getArguments().getString("id");
        // The list is reset before the request, so each call starts from an empty list.
        course_stream=new ArrayList<>();
        Log.e("url",url);
        // One queue per request, stopped in whichever callback runs.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest req=new JsonObjectRequest(Request.Method.POST, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject res) {
                queue.stop();
                pd.dismiss();
                // The dialog is dismissed first. The callback then stops if the fragment was
                // detached while waiting, since the adapter and the toast need the activity.
                if (getActivity() == null) return;
                Log.e("response",""+res);
                try {
                    // An entry missing stream, description or eligibility makes getString throw.
                    // As the catch surrounds the loop, no adapter is set and a "Network error"
                    // toast is shown.
                    JSONArray array=res.getJSONArray("Name");
                    for (int i=0;i<array.length();i++){
                        JSONObject obj=array.getJSONObject(i);
                        stream=obj.getString("stream");
                        stream_desc=obj.getString("description");
                        eligibility=obj.getString("eligibility");
                        course_stream.add(new Course_Stream(stream,stream_desc,eligibility));
                    }

                    // Unlike Iamadapter, StreamAdapter takes the list first and the context
                    // second.
                    adapter = new StreamAdapter(course_stream,getActivity());
                    list.setAdapter(adapter);



                } catch (JSONException e) {
                    pd.dismiss();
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
                Toast.makeText(getActivity(),"Network error",Toast.LENGTH_LONG).show();


            }
        });
        queue.add(req);

    }


}

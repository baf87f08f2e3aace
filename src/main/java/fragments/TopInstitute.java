/*
 * Lists the top institutes for the course whose id is stored in the "course" shared preferences.
 * onCreateView shows a loading dialog, reads that id and calls volley(). volley() posts to the top
 * institutes endpoint with the id as course_id, builds a TopColleges item from each element's name
 * in the response's "Name" array, and sets a new adapter on the list. Both listeners dismiss the
 * dialog and stop the queue, and a failure shows a "Network error" toast.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.R;
import com.galvidex.adapter.Topinstituteadapter;

import getter_setter.TopColleges;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopInstitute extends Fragment
{
    View v;
    ArrayList<TopColleges> institute;
    TextView heading;
    String inst,id,url;
    ListView list;
    Topinstituteadapter adapter;
    SharedPreferences pref;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.top10,container,false);
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        heading = (TextView)v.findViewById(R.id.textView21);
        pref = getActivity(). getSharedPreferences("course",Context.MODE_PRIVATE);
        // Falls back to an empty string when no course id is stored; the request is then sent with
        // an empty course_id.
        id = pref.getString("id","");
        list = (ListView)v.findViewById(R.id.listView5);
        // Called only after id is read, because volley() builds the URL from it.
        volley();
        return v;
    }

    private void volley()
    {
        // A fresh list for each load, filled by onResponse and passed to the adapter.
        institute = new ArrayList<>();
        // The id is appended as is; for a stored id of 12 the URL ends in top10.php?course_id=12.
        url = "http://www.courseportal.example/app/"+"top10.php?course_id=" + id;
        Log.e("url",url);

        // The queue serves this one request and is stopped in whichever listener runs.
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
                        // The dialog is closed before this check. If the fragment is detached,
                        // getActivity() is null and the adapter and toast cannot be created.
                        if (getActivity() == null) return;
                        Log.e("response",""+response);
                        try {
                            // Each element must carry "name". A missing key or a missing "Name"
                            // array throws JSONException, and a toast is shown instead of the
                            // list.
                            JSONArray Name = response.getJSONArray("Name");
                                    for (int i = 0; i < Name.length(); i++)
                                    {
                                        JSONObject obj = Name.getJSONObject(i);
                                        inst = obj.getString("name");
                                        institute.add(new TopColleges(inst));
                                    }
                            // The adapter is set only after every element parsed, so a failure
                            // part way through leaves the list without rows.
                            adapter = new Topinstituteadapter(getActivity(),institute);
                            list.setAdapter(adapter);
                        } catch (JSONException e)
                        {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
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
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(request);

    }
}

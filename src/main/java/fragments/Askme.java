/*
 * Fetches the list of user queries and shows it through askmeadapter. On creation it shows a
 * loading dialog and calls volley. volley sends a POST and reads the "Name" array, building one
 * Query from each element, then binds the whole list to the ListView at once. The floating button
 * replaces this screen with AddQuery, and Back replaces it with DrawerFragment, both in the
 * Framelayout container. query, name, clas, id and comment_count are scratch fields that are
 * overwritten for each array element.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvidex.adapter.askmeadapter;

import getter_setter.Query;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Askme extends Fragment
{
    View v;
    String query;
    String name;
    String clas;
    String id;
    String comment_count;
    ListView list;
    askmeadapter adapter;
    ArrayList<Query> querylist;
    ProgressDialog pd;
    String url;
    FloatingActionButton add;
    AddQuery queryfrag;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.askme,container,false);
        list=(ListView)v.findViewById(R.id.listView);
        add=(FloatingActionButton)v.findViewById(R.id.fab2);
        // The button is made visible explicitly each time the view is created.
        add.setVisibility(View.VISIBLE);
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        // The dialog is shown before volley starts. One of the two callbacks dismisses it.
        pd.show();
        add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               FragmentManager fm=getFragmentManager();
                queryfrag=new AddQuery();
                // AddQuery returns here after a successful post, so this fragment is recreated and
                // refetches the list.
                fm.beginTransaction().replace(R.id.Framelayout,queryfrag).commit();

            }
        });
        volley();
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    DrawerFragment frag=new DrawerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout,frag).commit();
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    private void volley()
    {
        // A new list on every call means a reload replaces the rows rather than appending to old
        // ones.
        querylist = new ArrayList<>();
        url="http://www.edu-portal.example/app/query.php";
        Log.e("url",url);
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                queue.stop();
                pd.dismiss();
                // A detached fragment has no activity for the adapter or the toast, so the reply
                // is dropped after the dialog is closed.
                if (getActivity() == null) return;
                Log.e("responseeee",""+response);
                try {
                    // The expected shape is
                    // {"Name":[{"query":...,"name":...,"class":...,"id":...,"comment_count":...},...]}.
                    // Any missing key throws, which skips the adapter step entirely and shows the
                    // toast instead. For example, two elements give two rows, and an empty array
                    // gives an adapter with no rows.
                    JSONArray array=response.getJSONArray("Name");
                    Log.e("size",""+array.length());
                    for(int i=0;i<array.length();i++)
                    {
                        JSONObject obj=array.getJSONObject(i);
                        query=obj.getString("query");
                        name=obj.getString("name");
                        clas=obj.getString("class");
                        id=obj.getString("id");
                        comment_count=obj.getString("comment_count");
                        // The Query constructor takes its values in this order: id, name, class,
                        // query and comment count.
                        querylist.add(new Query(id,name,clas,query,comment_count));

                    }
                    // The adapter is set only after every element has been parsed, so the list
                    // appears all at once.
                    adapter=new askmeadapter(getActivity(),querylist);
                    // The adapter gets the activity as its context, so a row's comment tap
                    // broadcasts through the activity.
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    Log.e("e","e",e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                queue.stop();
                pd.dismiss();
                if (getActivity() == null) return;
                Log.e("err","err",error);
                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();

            }
        });
        queue.add(jsonObjectRequest);
    }
}

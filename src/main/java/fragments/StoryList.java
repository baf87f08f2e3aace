/*
 * Shows stories in a two-column grid fetched from the server. onCreateView sets up a RecyclerView
 * with a span-2 GridLayoutManager, shows a dialog and calls volley(). volley() posts to the story
 * list endpoint and builds one Story per element of the response's "Name" array. Each Story's
 * image URL is a fixed photo base plus the element's file name. A new adapter is then set on the
 * grid. The back key swaps DrawerFragment into the Framelayout container.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.galvidex.R;
import com.galvidex.adapter.StoryListAdapter;

import getter_setter.Story;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryList extends Fragment
{
    View view;
    GridLayoutManager layoutManager;
    ArrayList<Story> storyArrayList;
    RecyclerView rView;
    String url,pic_url,pic,story,name,image,date;
    ProgressDialog pd;
    StoryListAdapter adapter;
    ListView list;
    Datestory datestory;
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.storylist,container,false);
        rView = (RecyclerView)view.findViewById(R.id.recycler_view);
        // A span count of 2 places items two per row; for example, five stories fill three rows,
        // and the last row holds one.
        layoutManager = new GridLayoutManager(getActivity(),2);
        rView.setLayoutManager(layoutManager);
        pd = new ProgressDialog(getActivity());
        // No message is set here, unlike the other list screens, so the dialog appears without
        // text.
        pd.show();
        volley();

        // Focus is needed for the root view's key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only ACTION_DOWN acts, so one press replaces the fragment once. Returning
                    // true consumes the key.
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


        return view;
    }
    private void volley()
    {
        // Created fresh on each call so a new load starts from an empty list.
        storyArrayList = new ArrayList<>();
        url = "http://www.courseportal.example/app/storylist.php";
        // Base for image URLs; each element's pic file name is appended to it.
        pic_url = "http://www.courseportal.example/admin/photo/";
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // The queue was made for this one request, so it is stopped once the
                        // response is handled.
                        queue.stop();
                        pd.dismiss();
                        // The dialog is closed before this check. If the fragment is detached,
                        // getActivity() is null and the adapter and toast below cannot be created.
                        if (getActivity() == null) return;
                        Log.e("response",""+response);
                        try {
                            // Each element must carry "pic", "story", "name" and "date". A missing
                            // key throws JSONException, and the catch shows a toast instead of the
                            // grid.
                            JSONArray Name = response.getJSONArray("Name");
                            Log.e("size",""+Name.length());
                            for (int i = 0; i < Name.length(); i++)
                            {
                                JSONObject obj = Name.getJSONObject(i);
                                pic = obj.getString("pic");
                                story = obj.getString("story");
                                name = obj.getString("name");
                                image = pic_url +pic;
                                // Only spaces are encoded. A pic of "my photo.jpg" becomes the
                                // base followed by my%20photo.jpg.
                                image = image.replace(" ","%20");
                                date = obj.getString("date");
                                // Story takes the story text, image URL, name and date, in that
                                // order.
                                storyArrayList.add(new Story(story,image,name,date));
                                Log.e("image",image);
                                Log.e("size",""+storyArrayList.size());
                            }
                            // The adapter is set only after every element parsed, so a failure
                            // part way through leaves the grid empty.
                            adapter = new StoryListAdapter(getActivity(), storyArrayList);
                            rView.setAdapter(adapter);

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

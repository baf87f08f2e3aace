/*
 * Fetches the list of counsellors and shows it as a vertical RecyclerView of cards through
 * book_counsellor_adapter. On creation it sets a linear layout manager, shows a loading dialog and
 * calls volley. volley sends a POST and reads the "Name" array, building one Counsellor_List from
 * each element. Each entry's image URL is pic_url followed by the element's "pic" value. After the
 * loop the whole list is bound at once. Back replaces this screen with DrawerFragment in the
 * Framelayout container. pic, name, college, qualification, price, description, address and email
 * are scratch fields that are overwritten for each element.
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
import com.galvidex.adapter.book_counsellor_adapter;

import getter_setter.Counsellor_List;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book_Counsellor extends Fragment
{
    View v;
    RecyclerView rView;
    String pic,name,college,qualification,price,description,address,email;
    ArrayList<Counsellor_List> counsellor_list;
    book_counsellor_adapter adapter;
    /**
     * pic_url is the base path for photos. image becomes that base plus one element's "pic" file
     * name.
     */
    String url,pic_url,image;
    ProgressDialog pd;
    LinearLayoutManager layoutManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v=inflater.inflate(R.layout.storylist,container,false);
        rView=(RecyclerView)v.findViewById(R.id.recycler_view);
        // A RecyclerView lays out no items until it has a layout manager. LinearLayoutManager with
        // only a context gives a vertical list.
        layoutManager=new LinearLayoutManager(getActivity());
        rView.setLayoutManager(layoutManager);
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        // The dialog stays up until one of volley's callbacks dismisses it.
        pd.show();
        volley();
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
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
        url="http://edu-portal.example/app/get_counsellor.php";
         Log.e("url",url);
        // A new list on every call means a reload replaces the entries rather than appending to
        // old ones.
        counsellor_list=new ArrayList<>();
        pic_url="http://www.edu-portal.example/admin/photo/";
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                queue.stop();
                pd.dismiss();
                // When the fragment is detached there is no activity to build the adapter or show
                // a toast, so the reply is dropped after the dialog closes.
                if (getActivity() == null) return;
                Log.e("response",""+response);
                try {
                    // Each element must have the keys pic, name, description, college,
                    // qualification, amount, address and email. Any missing key throws, which
                    // aborts the whole list and shows the toast, and no adapter is set.
                    JSONArray array=response.getJSONArray("Name");
                    for (int i=0;i<array.length();i++)
                    {
                        JSONObject obj=array.getJSONObject(i);
                        pic=obj.getString("pic");
                        name=obj.getString("name");
                        description=obj.getString("description");
                        college=obj.getString("college");
                        qualification=obj.getString("qualification");
                        price=obj.getString("amount");
                        address=obj.getString("address");
                        email=obj.getString("email");
                        // For example, a pic value of "my photo.jpg" becomes pic_url followed by
                        // "my%20photo.jpg". Only spaces are replaced; other characters are left as
                        // they are.
                        image=pic_url+pic;
                        image=image.replace(" ","%20");
                       // The Counsellor_List constructor takes, in order, name, qualification,
                       // college, description, email, address, amount and image URL. The adapter
                       // reads the amount back through getAmount.
                       counsellor_list.add(new Counsellor_List(name,qualification,college,description,email,address,price,image));
                    }
                    // The adapter gets the activity as its context, so card clicks send their
                    // "counsellor" broadcast through the activity.
                    adapter=new book_counsellor_adapter(getActivity(),counsellor_list);
                    rView.setAdapter(adapter);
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

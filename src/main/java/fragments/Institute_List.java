/*
 * Lists approved institutions for the city and programme passed in as arguments. onCreateView sets
 * up a vertical RecyclerView, shows a progress dialog and calls volley(). volley() posts to
 * getinstitutedetail.php with the "state" argument as city and the "course" argument as prog.
 * Entries in the response's "Name" array become All_Institiute objects, keeping only those whose
 * approve field is exactly "Approved", and are handed to Institute_list_Adapter. The back key
 * replaces this fragment with a new Institutions screen.
 */
package fragments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.galvidex.Institutions;
import com.galvidex.R;
import com.galvidex.adapter.Institute_list_Adapter;

import getter_setter.All_Institiute;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Institute_List extends Fragment {
    View v;
    ProgressDialog pd;
    RecyclerView rView;
    /**
     * Scratch fields overwritten for each JSON entry. pic_url is the base that each photo file
     * name is appended to.
     */
    String url, name, state, eligibility, email, phone, address, address2, about, pin, programme, pic, spec3, spec1, spec2, spec4, spec5, spec6, image,pic_url;
    ArrayList<All_Institiute> institute_list;
    LinearLayoutManager layoutManager;
    Institute_list_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.storylist,container,false);
        rView=(RecyclerView)v.findViewById(R.id.recycler_view);
        layoutManager=new LinearLayoutManager(getActivity());
        // A RecyclerView shows nothing until it has a layout manager. A LinearLayoutManager gives
        // a single vertical column.
        rView.setLayoutManager(layoutManager);
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        volley();

        // Focus lets the root view receive the back key handled below.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // Back key returns to the institutions screen

        v.setOnKeyListener( new View.OnKeyListener()

        {

            @Override

            public boolean onKey( View v, int keyCode, KeyEvent event )

            {

                if( keyCode == KeyEvent.KEYCODE_BACK)

                {
                    if( event.getAction() == KeyEvent.ACTION_DOWN )

                    {
                        // A new Institutions instance is created instead of popping a back stack.
                        Institutions frag = new Institutions();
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
        // Reset before each request so the adapter receives only this response's entries.
        institute_list=new ArrayList<>();
        // Uri.encode escapes everything except commas in both arguments, e.g. "New Delhi" becomes
        // "New%20Delhi" while a comma stays literal.
        url="http://coursehub.example/guruujiapp/getinstitutedetail.php?city="+Uri.encode(getArguments().getString("state"), ",")+"&prog="+Uri.encode(getArguments().getString("course"), ",");
        url=url.replace(" ","%20");
        Log.e("url",url);
        pic_url="http://www.coursehub.example/userspanel/photo/";
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest req=new JsonObjectRequest(Request.Method.POST, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject res) {
                queue.stop();
                pd.dismiss();
                // The callback stops if the fragment was detached, since the adapter and the toast
                // need the activity.
                if (getActivity() == null) return;
                Log.e("response",""+res);
                try {
                    // Every entry must carry all the keys read below. A missing one throws, and
                    // the catch around the loop then discards the whole list and shows a toast.
                    JSONArray array=res.getJSONArray("Name");
                    Log.e("size",""+array.length());
                    for (int i=0;i<array.length();i++){
                        JSONObject obj=array.getJSONObject(i);
                        name=obj.getString("name");
                        about=obj.getString("about");
                        email=obj.getString("email");
                        pin=obj.getString("pin");
                        phone=obj.getString("phone");
                        address=obj.getString("address");
                        programme=obj.getString("programme");
                        state=obj.getString("city");
                        // The server's "apply" field is stored as the eligibility, just as "city"
                        // is stored as the state.
                        eligibility=obj.getString("apply");
                        pic=obj.getString("pic");
                        spec1=obj.getString("spec1");
                        spec2=obj.getString("spec2");
                        spec3=obj.getString("spec3");
                        spec4=obj.getString("spec4");
                        spec5=obj.getString("spec5");
                        spec6=obj.getString("spec6");
                        // For example, a pic of "my logo.jpg" becomes the photo base followed by
                        // "my%20logo.jpg".
                        image=pic_url+pic;
                        image=image.replace(" ","%20");
                        // Entries with any other approve value, including a different letter case,
                        // are parsed but not added.
                        if(obj.getString("approve").equals("Approved")){
                            institute_list.add(new All_Institiute(name,image,about,eligibility,email,phone,address,address2,state,pin,programme,spec1,spec2,spec3,spec4,spec5,spec6));

                        }

                    }



                    // Set even when no entry was approved, which leaves the list empty.
                    adapter = new Institute_list_Adapter(getActivity(),institute_list);
                    rView.setAdapter(adapter);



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

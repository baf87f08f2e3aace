/*
 * Lets the user write and post a new query. The name and class come from the "user_details"
 * preferences, and the text comes from the edit box. Tapping post rejects empty text; otherwise it
 * shows a progress dialog and calls volley. volley sends a POST with all three values encoded into
 * the URL's query string. A "scalar" value of "record inserted" replaces this screen with a fresh
 * Askme list; any other reply, a parse error or a network error shows a "Network error" toast.
 * Back returns to Askme and discards the typed text.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuery extends Fragment
{
    View v;
    EditText query;
    /**
     * Shown in the click handler just before volley runs, and dismissed in both the success and
     * error callbacks.
     */
    ProgressDialog pd;
    ImageView Post;
    String writepost,url,data;
    SharedPreferences pref;
    String name,clas;
    Askme frag;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v=inflater.inflate(R.layout.addquery,container,false);
        query=(EditText)v.findViewById(R.id.editText);
        Post=(ImageView)v.findViewById(R.id.imageView13);
        pd=new ProgressDialog(getActivity());
        pref=getActivity().getSharedPreferences("user_details",Context.MODE_PRIVATE);
        // Missing preference keys default to an empty string, which is then sent as an empty
        // parameter.
        name=pref.getString("name","");
        clas=pref.getString("class","");
        Post.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               writepost=query.getText().toString();
                // Only a zero-length string is rejected; text such as two spaces still passes and
                // is posted.
                if(writepost.length()>0)
                {
                    pd.show();
                    volley();
                }
                else
                {
                    Toast.makeText(getActivity(), "write your post", Toast.LENGTH_SHORT).show();
                }

            }
        });
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back builds a new Askme, which fetches the list again from the server.
                    Askme frag=new Askme();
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
        // Each value is Uri.encode'd, so spaces, ampersands and other reserved characters in the
        // text cannot break the query string. For example, "a b" is sent as "a%20b".
        url="http://www.edu-portal.example/app/add_query.php?name="+Uri.encode(name)+"&class="+Uri.encode(clas)+"&query="+Uri.encode(writepost);
        url=url.replace(" ","%20");
        Log.e("url",url);
        // A new queue is created for each post and stopped in whichever callback runs.
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                queue.stop();
                // The dialog is dismissed before the attachment check so it closes even if the
                // user has left. A null getActivity means the fragment is detached, so the toast
                // and the fragment transaction are skipped.
                pd.dismiss();
                if (getActivity() == null) return;
                Log.e("response",""+response);
                try
                {
                    // The reply is expected to look like {"scalar":"record inserted"}. Any other
                    // string counts as failure, and a missing key throws JSONException, which
                    // leads to the same toast.
                    data=response.getString("scalar");
                    if(data.equals("record inserted"))
                    {
                        // The replace is done through the manager that holds this fragment, and
                        // the new Askme reloads the list so the posted query can appear.
                        FragmentManager fm=getFragmentManager();
                        frag=new Askme();
                        fm.beginTransaction().replace(R.id.Framelayout,frag).commit();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException e)
                {
                    Log.e("excptn","excptn",e);
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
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

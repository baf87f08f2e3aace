/*
 * Shows one story fetched from the server. onCreateView sets up the views, a serif font and an
 * AQuery helper, then calls volley. volley posts to the story endpoint and walks the reply's Name
 * array, keeping the pic, story and name of each element in fields, so the last element wins. It
 * then shows that story as HTML, its title, and the image found at pic_url plus pic, loaded
 * through AQuery with the progress bar. The Back key replaces this fragment with a DrawerFragment.
 */
package fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.galvidex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotStory extends Fragment {
    ProgressDialog pd;
    String url;
    /**
     * Hold the values of the latest array element and are read after the loop; pic_url is the base
     * that pic is appended to.
     */
    String name,pic,story,pic_url;
    ImageView Storyimage;
    Boolean data=false;
    TextView text;
    Typeface tf;
    ProgressBar progress;
    private AQuery aq;
    TextView storyname;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotstory, container, false);
        pd=new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        Storyimage = (ImageView)view.findViewById(R.id.storyimg);
        progress = (ProgressBar)view.findViewById(R.id.progress);
        // AQuery handles the image download, caching and progress bar for Storyimage.
        aq=new AQuery(getActivity());
        text =(TextView)view.findViewById(R.id.story);
        tf= Typeface.createFromAsset(getActivity().getAssets(), "droid_serif_regular.ttf");
        storyname = (TextView)view.findViewById(R.id.textView14);
        storyname.setTypeface(tf);
        text.setTypeface(tf);

        // The request is asynchronous, so its reply arrives after onCreateView has returned the
        // view.
        volley();
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning true consumes Back so the activity does not handle it as well.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
                    // handle back button's click listener
                    DrawerFragment frag= new DrawerFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();

                    return true;
                }
                return false;
            }
        });
        return view;
    }


    private void volley()
    {
        Log.e("vhb","bhnkml");

        url ="http://www.tutorapp.example/app/story.php";
        Log.e("url",url);
         // Base folder for story images; each element's pic file name is added to it.
         pic_url = "http://www.tutorapp.example/admin/photo/";
    RequestQueue queue = Volley.newRequestQueue(getActivity());
    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject res) {
                        // The queue and dialog are closed before the detach check, so neither is
                        // left open if the fragment has gone.
                        queue.stop();
                        pd.dismiss();
                        if (getActivity() == null) return;
                        Log.e("response",res+"");

                        try {
                            // Expects {"Name":[{"pic":...,"story":...,"name":...},...]}; a missing
                            // array or a missing field jumps to the catch and nothing is shown.
                            JSONArray jarray = res.getJSONArray("Name");

                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject obj = jarray.getJSONObject(i);
                                pic = obj.getString("pic");
                                story = obj.getString("story");
                                name = obj.getString("name");
                                Log.e("image",pic_url+pic);
                              Log.e("pic",pic);

                            }
                            // With an empty array the fields keep their earlier values, so nothing
                            // is shown and no image is requested.
                            if (jarray.length() == 0) return;

                            // The story is HTML, so its markup is rendered rather than shown as
                            // text.
                            text.setText(Html.fromHtml(story));
                            storyname.setText(name);

                            String pic_name = pic_url+pic;
                            // Spaces in the file name are escaped, e.g. pic "my photo.jpg" gives
                            // pic_url plus my%20photo.jpg.
                            pic_name = pic_name.replace(" ","%20");

                            // Memory and file caching are both on, so showing the story again can
                            // reuse the downloaded image; progress stays visible while it loads.
                            aq.id(Storyimage).progress(progress).image(pic_name,true,true,0, 0, null, 0, 1.0f);

                        }

                        catch(JSONException e)
                        {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            Log.e("e", "e", e);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path also stops the queue and closes the dialog before checking that
                // the fragment is still attached.
                queue.stop();
                pd.dismiss();
                if (getActivity() == null) return;
                Log.e("err", "err", volleyError);
                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();


            }
        });


        queue.add(request);

    }
}

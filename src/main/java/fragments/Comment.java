/*
 * Shows one query (its text, class and author, taken from the fragment arguments) together with
 * its comments, and lets the user post a new comment. onCreateView fills the header, reads the
 * poster's name from the "user_details" preferences, shows a dialog and calls allcomment, which
 * appends the server's comments to Comment_list. The send button calls add_comment for non-empty
 * text. On a confirmed insert, add_comment appends the new comment to the same list and rebuilds
 * the adapter. The back key replaces this fragment with Askme in R.id.Framelayout.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.R;
import com.galvidex.adapter.CommentAdapter;

import getter_setter.CommentList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment extends Fragment {

    ListView list;
    EditText comment;

    TextView query;
    TextView clas;
    TextView user_name;
    SharedPreferences pref, shared;
    String user;
    CommentAdapter adapter;
    ImageView send;
    ArrayList<CommentList> Comment_list;
    String query_id, name;
    ProgressBar progress;
    /**
     * comment_text is shared between onClick, add_comment and its response. It holds the raw
     * input, then the URL-encoded form, then the decoded form again after a successful insert.
     */
    String comment_query_id, comment_name, comment_text, comment_comment, userquery, userclas, username;
    ProgressDialog pDialog;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.comments, container, false);
        list = (ListView) view.findViewById(R.id.listView6);
        // Needs an arguments Bundle carrying "query", "clas", "name" and "id"; getArguments()
        // returns null when none was set, which would throw here.
        userquery = getArguments().getString("query");
        userclas = getArguments().getString("clas");
        username = getArguments().getString("name");
        query_id = getArguments().getString("id");
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");


        // A new list is created on each view creation, so comments from an earlier view are not
        // duplicated when allcomment appends.
        Comment_list = new ArrayList<CommentList>();
        query = (TextView) view.findViewById(R.id.textView);
        clas = (TextView) view.findViewById(R.id.textView23);
        user_name = (TextView) view.findViewById(R.id.textView22);
        user_name.setText(username);
        query.setText(userquery);
        clas.setText(userclas);
        Log.e("", userquery + "," + userclas + "," + username + "," + query_id);
        pref = getActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // The name stored under "name" in "user_details" is sent as the author of new comments and
        // shown for them locally.
        user = pref.getString("name", "");
        comment = (EditText) view.findViewById(R.id.comment_text);
        send = (ImageView) view.findViewById(R.id.sendbutton);
        list = (ListView) view.findViewById(R.id.listView6);
        pDialog.show();
        allcomment();


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the length check, so the empty branch has to dismiss
                // it again.
                pDialog.show();
                comment_text = comment.getText().toString();
                // No trimming is done, so text made only of spaces counts as non-empty and is
                // sent.
                if (comment_text.length() > 0) {
                    add_comment();
                } else {
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "Please write comment first", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The root view must hold focus to receive key events; without this the back handler below
        // would not fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming ACTION_DOWN of back stops the default back action, and the swap to
                // Askme takes its place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Askme frag = new Askme();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    private void allcomment() {

        String url1 = "http://portal.example/portalapp/all_comments.php?query_id=" + query_id;
        try {
            URLEncoder.encode(url1, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            Log.e("e", "e", e);
        }
        Log.e("abc", url1);
        RequestQueue Queue = Volley.newRequestQueue(getActivity());

        JsonRequest<JSONObject> request = new JsonObjectRequest(
                Request.Method.POST,
                url1,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        // Each call makes its own queue, so the callback stops it once the single
                        // request is done.
                        Queue.stop();

                        try {
                            pDialog.dismiss();
                            if (getActivity() == null) return;
                            // Expects a "Name" array of objects with string "name" and "comment";
                            // each becomes one CommentList tied to this query_id.
                            JSONArray array = res.getJSONArray("Name");
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject obj = array.getJSONObject(i);
                                comment_name = obj.getString("name");
                                comment_comment = obj.getString("comment");


                                Comment_list.add(new CommentList(comment_name, comment_comment, query_id));


                            }

                            Log.e("s", "" + Comment_list.size());
                            adapter = new CommentAdapter(getActivity(), Comment_list);
                            list.setAdapter(adapter);
                        } catch (Exception e) {
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();

                            Log.e("exception", e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Queue.stop();
                        pDialog.dismiss();
                        if (getActivity() == null) return;

                        Log.e("error", String.valueOf(error));
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                    }
                });

        // add it to the RequestQueue
        Queue.add(request);


    }

    private void add_comment() {

        // Starts as the raw name so the URL still gets a value if encoding throws.
        String encodedUser = user;
        try {
            // Form encoding turns spaces into '+', so "hi there" becomes "hi+there" and '&'
            // becomes "%26", which keeps the comment from breaking the query string.
            comment_text = URLEncoder.encode(comment_text, "UTF-8");
            encodedUser = URLEncoder.encode(user, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("e", "e", e);
        }
        String url = "http://www.portal.example/portalapp/comment.php?query_id=" + query_id + "&name=" + encodedUser + "&comment=" + comment_text;
        // After encoding, only spaces left in query_id or in an unencoded fallback remain. For
        // example, an id of "a b" becomes "a%20b".
        url = url.replace(" ", "%20");

        Log.e("urllll", url);

        RequestQueue queue = Volley.newRequestQueue(getActivity());

        JsonRequest<JSONObject> request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        queue.stop();
                        try {
                            pDialog.dismiss();
                            if (getActivity() == null) return;

                            // Only a "scalar" value equal to "record inserted", ignoring case,
                            // counts as success. A missing key throws and is handled by the catch
                            // below.
                            if (response.getString("scalar").equalsIgnoreCase("record inserted")) {
                                // Decodes back for display, so "hi+there" is shown as "hi there".
                                comment_text = URLDecoder.decode(comment_text, "UTF-8");
                                // The new comment is added locally instead of refetching all
                                // comments.
                                Comment_list.add(new CommentList(user, comment_text, query_id));
                                comment.setText("");


                                adapter = new CommentAdapter(getActivity(), Comment_list);
                                list.setAdapter(adapter);


                            } else {
                                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();

                            }

                            // Focus is reclaimed from the EditText so the back key handler keeps
                            // working after sending.
                            view.setFocusableInTouchMode(true);
                            view.requestFocus();
                        } catch (Exception e) {
                            pDialog.dismiss();
                            Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();

                            Log.e("exception", e.getMessage());
                            view.setFocusableInTouchMode(true);
                            view.requestFocus();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        pDialog.dismiss();
                        if (getActivity() == null) return;

                        Log.e("error", String.valueOf(error));
                        Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
                        // The error path also restores focus, for the same back key reason.
                        view.setFocusableInTouchMode(true);
                        view.requestFocus();

                    }
                });


        queue.add(request);

    }
}

/*
 * Presents two collapsible multi-choice lists, one of cities and one of programmes, filled from a
 * single POST request, and passes the chosen values to an institute listing screen. onCreateView
 * binds the views, shows a progress dialog and calls volley(). The response listener of volley()
 * fills the state_lists and course_lists models and attaches the adapters. The Submit handler
 * later walks those same lists, joins the selected names with commas and, when both joins are
 * non-empty, replaces the Framelayout container with Institute_List carrying them as arguments.
 * Header taps toggle each list's panel, and the back key swaps in DrawerFragment.
 */
package com.galvidex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvidex.adapter.CourseAdapter;
import com.galvidex.adapter.StateAdapter;

import fragments.DrawerFragment;
import fragments.Institute_List;

import getter_setter.Course_list;
import getter_setter.State_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Institutions extends Fragment {
    CourseAdapter CourseAdapter;
    StateAdapter StateAdapter;
    ListView Course, State;
    LinearLayout Courselayout, Statelayout, courselist, statelist;
    ProgressDialog pd;
    /**
     * Each flag is true while its panel is hidden, so it means "the next header tap opens the
     * list"; both start true to match the panels being GONE at creation.
     */
    Boolean courseListOpen = true, stateListOpen = true;
    String course, state, url;
    ArrayList<Course_list> course_lists;
    ArrayList<State_list> state_lists;
    View view;
    /**
     * Comma-joined names of the selected entries, rebuilt from scratch on every Submit tap.
     */
    String selected_state = "", selected_course = "";
    TextView Submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.institutions, container, false);
        Course = (ListView) view.findViewById(R.id.course);
        State = (ListView) view.findViewById(R.id.state);
        // Multiple choice lets several cities and programmes be picked at once, but Submit reads
        // the selected flag on each model item rather than the ListView's checked positions.
        Course.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        State.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Submit = (TextView) view.findViewById(R.id.submit);
        Courselayout = (LinearLayout) view.findViewById(R.id.courselayout);
        Statelayout = (LinearLayout) view.findViewById(R.id.statelayout);
        courselist = (LinearLayout) view.findViewById(R.id.courselistlayout);
        statelist = (LinearLayout) view.findViewById(R.id.statelistlayout);

        courselist.setVisibility(View.GONE);
        statelist.setVisibility(View.GONE);
        // The dialog stays up until the success or error listener in volley() dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading");
        pd.show();
        // volley() creates fresh empty model lists before it returns, so Submit finds empty lists
        // rather than null ones until the response arrives.
        volley();


        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first so repeated taps don't append to the previous result.
                selected_state = "";
                selected_course = "";
                for (int i = 0; i < state_lists.size(); i++) {
                    if (state_lists.get(i).getSelected())
                        selected_state = (selected_state + "," + state_lists.get(i).getState());
                }

                for (int i = 0; i < course_lists.size(); i++) {
                    if (course_lists.get(i).getSelected())
                        selected_course = (selected_course + "," + course_lists.get(i).getCourse());
                }
                // Each selected name was prefixed with a comma, so only the leading one is
                // dropped: picking cities A and B builds ",A,B", which becomes "A,B".
                selected_course = selected_course.replaceFirst(",", "");
                selected_state = selected_state.replaceFirst(",", "");
                Log.e("course", selected_course);
                Log.e("state", selected_state);
                // If either string is empty, navigation is blocked; that also happens when Submit
                // is tapped before the response has filled the lists. The single | evaluates both
                // length checks, which have no side effects.
                if (selected_course.length()<=0|selected_state.length()<=0) {
                    Log.e("select", "select atleast one course and state");
                    Toast.makeText(getActivity(), "Select atleast one course and state", Toast.LENGTH_SHORT).show();
                } else
                {
                    // Institute_List receives the joined strings under the "state" and "course"
                    // keys.
                    Bundle bundle=new Bundle();
                    bundle.putString("state",selected_state);
                    bundle.putString("course",selected_course);
                    Institute_List institute_list=new Institute_List();
                    institute_list.setArguments(bundle);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // replace swaps out whatever fragment currently occupies Framelayout, this one
                    // included.
                    fm.beginTransaction().replace(R.id.Framelayout,institute_list).commit();
                    Log.e("success","success");
                }
            }
        });

        Courselayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility and flag are flipped together so they stay in step on every tap.
                if (courseListOpen) {
                    courselist.setVisibility(View.VISIBLE);
                    courseListOpen = false;

                } else {
                    courselist.setVisibility(View.GONE);
                    courseListOpen = true;
                }
            }
        });
        Statelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateListOpen) {
                    statelist.setVisibility(View.VISIBLE);
                    stateListOpen = false;
                } else {
                    statelist.setVisibility(View.GONE);
                    stateListOpen = true;
                }
            }
        });


        // The root view must be focusable and focused, or the key listener below receives no
        // back-key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
                                  @Override
                                  public boolean onKey(View v, int keyCode, KeyEvent event) {
                                      // Only the ACTION_DOWN of the back key is consumed and
                                      // turned into the drawer screen; every other key event
                                      // returns false and goes on to default handling.
                                      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                                          DrawerFragment drawerFragment = new DrawerFragment();
                                          FragmentManager manager = getActivity().getSupportFragmentManager();
                                          manager.beginTransaction().replace(R.id.Framelayout, drawerFragment).commit();
                                          return true;
                                      } else {
                                          return false;
                                      }
                                  }
                              }
        );
        return view;
    }

    private void volley() {
        url = "http://backend.example/app/getinstitutes.php";
        // Lists are recreated on each call, so the adapters built below always wrap the lists of
        // the latest request.
        state_lists = new ArrayList<>();
        course_lists = new ArrayList<>();
        Log.e("url", url);
        // A new queue is made per call and stopped in whichever listener runs, so it serves only
        // this one request.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                queue.stop();
                pd.dismiss();
                // Once the fragment is detached, getActivity() returns null, so the handler
                // returns before building adapters or toasts that need a context; the dialog is
                // dismissed first either way.
                if (getActivity() == null) return;
                Log.e("response", "" + response);
                try {
                    // Cities come from the "name" array, each element's "city" string becoming an
                    // unselected State_list; programmes come the same way from "programmes" and
                    // "prog".
                    JSONArray jsonArray = response.getJSONArray("name");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject city = jsonArray.getJSONObject(i);
                        state = city.getString("city");
                        state_lists.add(new State_list(state, false));
                    }

                    JSONArray programme = response.getJSONArray("programmes");
                    for (int i = 0; i < programme.length(); i++) {
                        JSONObject prog = programme.getJSONObject(i);
                        course = prog.getString("prog");
                        course_lists.add(new Course_list(course, false));
                    }
                    // Adapters are attached only after both arrays have parsed. A missing key or
                    // wrong type throws JSONException first, so neither ListView gets an adapter
                    // and the toast is shown instead.
                    CourseAdapter = new CourseAdapter(getActivity(), course_lists);
                    StateAdapter = new StateAdapter(getActivity(), state_lists);
                    State.setAdapter(StateAdapter);
                    Course.setAdapter(CourseAdapter);
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    Log.e("e", "e", e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                pd.dismiss();
                if (getActivity() == null) return;
                Log.e("err", "err", volleyError);
                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
            }
        });
        // Volley runs the request off the main thread and delivers the listeners back on it, after
        // onCreateView has already returned the view.
        queue.add(request);
    }
}

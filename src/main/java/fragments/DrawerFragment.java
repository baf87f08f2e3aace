/*
 * Builds the home screen: four buttons that lead to other screens and a two-tab pager of National
 * and State scholarship lists. Three buttons put a new fragment in the activity's Framelayout
 * container, replacing this one, and the fourth starts the GridView activity. The pager uses the
 * child fragment manager, so its tab fragments belong to this fragment and go away with it.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvidex.GridView;
import com.galvidex.R;
import com.galvidex.adapter.PagerAdapter;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    View view;
    Button course, askme, story, sections;
    ViewPager pager;
    PagerAdapter adapter;
    CharSequence Titles[] = {"National", "State"};
    /**
     * Must match the length of Titles; PagerAdapter receives both.
     */
    int Numboftabs = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.drawer_fragment, container, false);
        course = (Button) view.findViewById(R.id.course_guide);
        askme = (Button) view.findViewById(R.id.ask_me);
        story = (Button) view.findViewById(R.id.todays_story);
        sections = (Button) view.findViewById(R.id.sections);
        course.setOnClickListener(this);
        askme.setOnClickListener(this);
        story.setOnClickListener(this);
        sections.setOnClickListener(this);

        // the scholarship tabs live on the home
        pager = (ViewPager) view.findViewById(R.id.pager);
        adapter = new PagerAdapter(getChildFragmentManager(), Titles, Numboftabs);
        pager.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.course_guide:
                // No back stack entry is kept, so getting back here relies on the next screen
                // building a new DrawerFragment itself, as Notification does on Back.
                fm.beginTransaction().replace(R.id.Framelayout, new Iam()).commit();
                break;
            case R.id.ask_me:
                fm.beginTransaction().replace(R.id.Framelayout, new Askme()).commit();
                break;
            case R.id.todays_story:
                fm.beginTransaction().replace(R.id.Framelayout, new HotStory()).commit();
                break;
            case R.id.sections:
                // The sections grid opens as a separate activity, leaving this fragment in place
                // underneath.
                Intent i = new Intent(getActivity(), GridView.class);
                startActivity(i);
                break;
        }
    }
}

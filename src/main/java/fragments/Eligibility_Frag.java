/*
 * Shows one scholarship's eligibility details in the scholarship_desc_frag layout. It hides the
 * R.id.layout block, sets a fixed heading in a serif font loaded from assets, and fills two text
 * views with HTML built from the arguments detail, gender, region and class. The Back key replaces
 * it with a new Scholarship_Description_Frag.
 */
package fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvidex.R;

public class Eligibility_Frag extends Fragment {

    LinearLayout layout;
    TextView heading, detail, eligibility;
    Typeface tf;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.scholarship_desc_frag, container, false);
        layout = (LinearLayout) v.findViewById(R.id.layout);
        heading = (TextView) v.findViewById(R.id.name);
        detail = (TextView) v.findViewById(R.id.about);
        eligibility = (TextView) v.findViewById(R.id.eligibility);
        // The font is loaded from assets on each view creation; if the file is missing, this call
        // throws.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "droid_serif_regular.ttf");


        layout.setVisibility(View.GONE);
        heading.setText("Eligibility Criteria :");
        heading.setTypeface(tf);


        // Needs a Bundle of arguments from whoever creates this fragment, holding the keys detail,
        // gender, region and class.
        detail.setText(Html.fromHtml(getArguments().getString("detail")));
        // The <br> tags make Html.fromHtml put each value on its own line, e.g. "Gender : Any",
        // "Region :North", "Class :XII".
        eligibility.setText(Html.fromHtml("Gender : " + getArguments().getString("gender") + "<br>" + "Region :" + getArguments().getString("region") + "<br>" + "Class :" + getArguments().getString("class")));

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // handle back button's click listener
                    Scholarship_Description_Frag frag = new Scholarship_Description_Frag();
                    // The new Scholarship_Description_Frag is given no arguments here.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();

                    return true;
                }
                return false;
            }
        });


        return v;
    }
}

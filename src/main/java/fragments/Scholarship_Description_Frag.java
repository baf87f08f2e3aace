/*
 * Displays a scholarship's name and description as HTML-formatted text, read from static fields of
 * ScholarshipDescription rather than from fragment arguments, and hides the eligibility view.
 */
package fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvidex.R;
import com.galvidex.ScholarshipDescription;

import getter_setter.Scholarship_Detail;

import java.util.ArrayList;

public class Scholarship_Description_Frag extends Fragment
{
    View v;
    Typeface tf;
    TextView heading,eligibility,detail;
    Bundle bundle;
    ArrayList<Scholarship_Detail> scholarship_details;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.scholarship_desc_frag,container,false);

        heading =(TextView)v.findViewById(R.id.name);
        detail = (TextView)v.findViewById(R.id.about);
        eligibility =(TextView)v.findViewById(R.id.eligibility);
        tf = Typeface.createFromAsset(getActivity().getAssets(),"droid_serif_regular.ttf");
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading");

        // The static fields are read when the view is created, so they must already hold the
        // current scholarship's text. Html.fromHtml turns their tags into styled text.
        heading.setText(Html.fromHtml(ScholarshipDescription.str_name));
        detail.setText(Html.fromHtml(ScholarshipDescription.description));
        // GONE takes the view out of the layout, so no empty space is left where it would be.
        eligibility.setVisibility(View.GONE);

        return v;
    }
}

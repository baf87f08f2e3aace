/*
 * Reuses the scholarship description layout to show contact details built from the "phone",
 * "email" and "website" arguments as HTML, with the eligibility text and the LinearLayout section
 * hidden. The back key replaces this fragment with a new Scholarship_Description_Frag in
 * R.id.Framelayout.
 */
package fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvidex.R;

public class Contact_Frag extends Fragment {

    View v;
    TextView eligibility;
    LinearLayout layout;
    TextView heading;
    TextView detail;
    Typeface tf;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.scholarship_desc_frag, container, false);
        eligibility = (TextView) v.findViewById(R.id.eligibility);
        layout = (LinearLayout) v.findViewById(R.id.layout);
        heading = (TextView) v.findViewById(R.id.name);
        detail = (TextView) v.findViewById(R.id.about);
        // The serif font is loaded from assets on each view creation and applied to the heading
        // and the detail text.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "droid_serif_regular.ttf");
        layout.setVisibility(View.GONE);
        heading.setText("Contact Details :");
        // The website value is used both as the link target and as its visible text. Each value is
        // inserted into the markup without escaping, so HTML in the arguments is rendered as
        // markup.
        detail.setText(Html.fromHtml("Contact :<br/>" + getArguments().getString("phone") + "<br/>" + "<br/>" + "Email : " + getArguments().getString("email") + "<br/>" + " <br/>" + "Website : <a href='" + getArguments().getString("website") + "'>" + getArguments().getString("website") + "</a>"));
        detail.setClickable(true);
        // LinkMovementMethod is what makes the anchor open when tapped; setClickable alone would
        // not.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        heading.setTypeface(tf);
        detail.setTypeface(tf);
        eligibility.setVisibility(View.GONE);

        // The root view takes focus so its key listener receives the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Scholarship_Description_Frag frag = new Scholarship_Description_Frag();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();
                    return true;
                }
                return false;
            }
        });
        return v;
    }
}

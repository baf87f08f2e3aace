/*
 * Shows one counsellor's profile from the arguments Bundle and lets the user book, which opens
 * Student_Detail with the counsellor's price as the amount. Picasso loads the photo from the image
 * string, and most text fields pass through Html.fromHtml so markup in them is rendered. Back is
 * handled by the root view and brings up a new Book_Counsellor fragment instead of leaving the
 * activity. The fragment must be created with arguments holding image, name, price, college,
 * qualification, description, address and email.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvidex.R;
import com.galvidex.Student_Detail;
import com.squareup.picasso.Picasso;

public class counsellor_detail extends Fragment {
    View v;
    ImageView image;
    TextView name, price, college, qualification, description, address, email;
    Button book;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.counsellor_detail, container, false);
        image = (ImageView) v.findViewById(R.id.profile_image);
        name = (TextView) v.findViewById(R.id.counsellor_name);
        price = (TextView) v.findViewById(R.id.price);
        college = (TextView) v.findViewById(R.id.college);
        qualification = (TextView) v.findViewById(R.id.qualification);
        description = (TextView) v.findViewById(R.id.description);
        address = (TextView) v.findViewById(R.id.address);
        email = (TextView) v.findViewById(R.id.counsellor_email);
        book = (Button) v.findViewById(R.id.book);

        // final so the click listener below can read the price when the button is tapped.
        final Bundle data = getArguments();
        Picasso.with(getActivity()).load(data.getString("image")).into(image);
        name.setText(data.getString("name"));
        // HTML rendering folds the two spaces after Rs into one, so a price of 500 shows as Rs
        // 500.
        price.setText(Html.fromHtml("Rs  " + data.getString("price")));
        college.setText(Html.fromHtml(data.getString("college")));
        qualification.setText(Html.fromHtml(data.getString("qualification")));
        description.setText(Html.fromHtml(data.getString("description")));
        address.setText(Html.fromHtml(data.getString("address")));
        // Name and email are shown as plain text, unlike the fields around them.
        email.setText(data.getString("email"));

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Student_Detail.class);
                // Unlike the SMS service launch, no sms extra is added; only the price goes along,
                // as amount.
                i.putExtra("amount", data.getString("price"));
                startActivity(i);
            }
        });

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A new Book_Counsellor instance is built rather than an earlier one being
                    // restored, since no back stack entry exists.
                    Book_Counsellor frag = new Book_Counsellor();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.Framelayout, frag).commit();
                    return true;
                }
                return false;
            }
        });
        return v;
    }
}

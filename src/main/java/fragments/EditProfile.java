/*
 * Lets the user change their profile. onCreateView fills the name, password, email and phone
 * fields from the "user_details" preferences, loads the class and city lists into two spinners,
 * and keeps each spinner's pick in selected_clas and selected_city. Tapping edit_profile runs
 * validations, which stops at the first failed check or else calls volley. volley sends every
 * field as encoded query parameters on a POST and opens DrawerActivity when the reply's scalar
 * reads "Profile updated successfully". The Back key swaps this fragment for a DrawerFragment in
 * R.id.Framelayout.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvidex.DrawerActivity;
import com.galvidex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends Fragment {
	TextView edit_profile;
	/**
	 * Written by the two spinner listeners when an item is picked; validations and volley read
	 * them as they stand at tap time.
	 */
	String selected_clas, selected_city;
	EditText password , email,phone_number,username;
	View view;
	ProgressDialog pDialog;
	SharedPreferences shared;
	Spinner spinner_clas, city;

	/**
	 * Class choices for spinner_clas; the picked entry's text is sent unchanged as the clas
	 * parameter.
	 */
	String[] clas = { "IX", "X", "XI (Medical)", "XI (Non-Medical)",
			"XI (Commerce)", "XI (Humanities)", "XII (Medical)",
			"XII (Non-Medical)", "XII (Commerce)", "XII (Arts)" };

	/**
	 * City choices for the city spinner; the picked text, including any leading space, is sent as
	 * the city parameter.
	 */
	String[] city_list = { "Ambala", "Bhiwani", " Delhi(NCR)", "Faridabad",
			"Fatehabad", "Gurgaon", "Hisar", "Jhajjar", "Jind", "Kaithal",
			"Karnal", "Kurukshetra", "Mahendragarh", "Mewat", "Palwal",
			"Panchkula", "Panipat", "Rewari", "Rohtak" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.editprofile, container, false);

		edit_profile = (TextView) view.findViewById(R.id.edit_profile);
		username = (EditText) view.findViewById(R.id.username);
		email = (EditText) view.findViewById(R.id.email);
		password = (EditText) view.findViewById(R.id.password);
		city = (Spinner) view.findViewById(R.id.city);
		phone_number = (EditText) view.findViewById(R.id.phone);
		spinner_clas = (Spinner) view.findViewById(R.id.clas);

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading");

		// Prefills the form from the keys name, password, email and phone; a key that is absent
		// leaves its field empty.
		shared = getActivity().getSharedPreferences("user_details",
				Context.MODE_PRIVATE);

		// Both spinners use row_spn for their rows, and the listeners below cast the selected row
		// to TextView, so that layout's root must be a TextView.
		ArrayAdapter adap = new ArrayAdapter(getActivity(), R.layout.row_spn,
				city_list);

		username.setText(shared.getString("name", ""));
		password.setText(shared.getString("password", ""));
		email.setText(shared.getString("email", ""));
		phone_number.setText(shared.getString("phone", ""));

		city.setAdapter(adap);

		ArrayAdapter adapter = new ArrayAdapter(getActivity(),
				R.layout.row_spn, clas);
		spinner_clas.setAdapter(adapter);

		edit_profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				validations();
			}
		});
		// Each pick restyles the shown row (white, 18sp, 5px padding) and then stores the picked
		// city's text.
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				((TextView) city.getSelectedView()).setTextColor(Color.WHITE);
				((TextView) city.getSelectedView()).setTextSize(18);
				((TextView) city.getSelectedView()).setPadding(5, 5, 5, 5);
				selected_city = city.getSelectedItem() + "";

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinner_clas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				((TextView) spinner_clas.getSelectedView())
						.setTextColor(Color.WHITE);
				((TextView) spinner_clas.getSelectedView()).setTextSize(15);
				((TextView) spinner_clas.getSelectedView()).setPadding(10, 10,
						10, 10);
				// Reads by position; for the selected row this gives the same entry as
				// getSelectedItem.
				selected_clas = spinner_clas.getItemAtPosition(position)
						.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The root has to be focusable and hold focus, or its key listener never receives the Back
		// key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// handle back button's click listener
					DrawerFragment frag = new DrawerFragment();
					// Puts a new DrawerFragment in Framelayout instead of popping a back stack;
					// returning true consumes the key so the activity does not handle Back as
					// well.
					getActivity().getSupportFragmentManager()
							.beginTransaction().replace(R.id.Framelayout, frag)
							.commit();

					return true;
				}
				return false;
			}
		});

		return view;
	}

	/**
	 * Checks run in a fixed order and only the first failure shows a toast: any empty field, then
	 * the email pattern, then phone length, then class. Only when all pass is the dialog shown and
	 * the request sent.
	 */
	private void validations() {

		
		boolean check1 = (username.getText().toString().length() <= 0);
		
		boolean check2 = (email.getText().toString().length() <= 0);
		
		boolean check4 = (phone_number.getText().toString().length() <= 0);
		
		boolean check5 = (selected_clas.length() <= 0);
		
		boolean check6 = (password.getText().toString().length() <= 0);

		boolean check7 = (selected_city.length() <= 0);

		// Single | evaluates all six checks; a fully filled form makes every one false and moves
		// on to the email check.
		if ( check1 | check2 | check4 | check5 | check6 | check7) {

			Toast.makeText(getActivity(), "Fill all the fields",
					Toast.LENGTH_SHORT).show();

		}

		// emailchecking returns true (and shows a toast) when the address is invalid
		else if (!emailchecking(email.getText().toString())) {

			// Counts characters, not digits: "9876543210" passes, while "+919876543210" has
			// thirteen characters and fails.
			if (phone_number.getText().length() != 10) {
				Toast.makeText(getActivity(), "Enter a valid Phone No.",
						Toast.LENGTH_SHORT).show();
			} else if (selected_clas.isEmpty()) {
				Toast.makeText(getActivity(), "Please select your class",
						Toast.LENGTH_SHORT).show();
			}

			else {
				pDialog.show();
				volley();
				
				
			}
		}
	}
	
	private void volley() {
		// Each value goes through Uri.encode, so a name "A B" is sent as A%20B and characters such
		// as & or = cannot split the query.
		String url = "http://tutorapp.example/app/edit_profile.php?name="
				+ Uri.encode(username.getText().toString()) + "&email="+ Uri.encode(email.getText().toString()) + "&password=" +Uri.encode(password.getText().toString()) 
				+ "&phone=" +Uri.encode(phone_number.getText().toString()) + "&clas="+Uri.encode(selected_clas) + "&city="+Uri.encode(selected_city);
		url = url.replace(" ","%20");

		pDialog.show();
		// A new queue is made on every call and stopped in both callbacks, so each tap owns one
		// queue.
		RequestQueue que = Volley.newRequestQueue(getActivity());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject res) {
						// The queue is stopped and the dialog closed before the detach check, so
						// neither is left open if the fragment has gone.
						que.stop();
						pDialog.dismiss();
						if (getActivity() == null) return;
						Log.e("response", res + "");

						try {
							// Success is recognised only by this exact text; any other text shows
							// Network error, and a missing scalar field throws and shows the same
							// toast from the catch.
							if (res.getString("scalar").equals("Profile updated successfully")) {
								Toast.makeText(getActivity(),"Profile updated successfully",Toast.LENGTH_LONG).show();
								// DrawerActivity is started on top; the current activity is not
								// finished here.
								Intent in = new Intent(getActivity(),DrawerActivity.class);
								startActivity(in);
							} 
							else {
								Toast.makeText(getActivity(),"Network error",Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							pDialog.dismiss();
							Toast.makeText(getActivity(), "Network error", Toast.LENGTH_LONG).show();
							e.printStackTrace();
							Log.e("e", "e", e);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						que.stop();
						pDialog.dismiss();
						if (getActivity() == null) return;
						Log.e("err", "err", volleyError);
						Toast.makeText(getActivity(),"Network error",Toast.LENGTH_LONG).show();

					}
				});
		que.add(req);
	}
	public Boolean emailchecking(String Email) {
		Boolean check = false;

		String semail = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		if (!Email.matches(semail)) {
			Toast.makeText(getActivity(),
					"Please enter a valid email address", Toast.LENGTH_SHORT)
					.show();
			check = true;
		}
		return check;
	}
}

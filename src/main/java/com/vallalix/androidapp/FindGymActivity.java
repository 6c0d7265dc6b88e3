/*
 * Lets the user pick a gym, shows it on a map, and then either saves it to the server or hands it
 * back to the edit screen. The "fromWhere" intent extra decides the mode. "Register" or "Login"
 * turns the main button into "Next", which sends the choice with saveGymApi. Any other value turns
 * it into "Done", which stores the choice in preferences and returns to EditActivity. The chosen
 * gym is shared through the GYM_ID, GYM_NAME, GYM_LATITUDE and GYM_LONGITUDE preference keys,
 * which onResume re-reads each time the screen comes back, such as after the gym list opened from
 * the select row. Typing in the search field is debounced through a Handler before a city lookup
 * runs.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vallalix.model.GymLocationModel;
import com.vallalix.service.GetCitiesNamesApi;
import com.vallalix.service.saveGymApi;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;

import java.util.ArrayList;

public class FindGymActivity extends Activity implements View.OnClickListener {

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private double latitude,longitude;
	/**
	 * lat and lng hold the raw preference strings, while latitude and longitude hold the parsed
	 * values, which are 0.0 until something is parsed.
	 */
	String lat = "",lng = "";
	GoogleMap googleMap;
	/**
	 * gymid and gymName are overwritten from preferences in every onResume; an empty gymid means
	 * no gym has been chosen yet.
	 */
	String userid = "",gymid="",gymName = "";
	/**
	 * These static fields are assigned in onCreate, so they always point at the views of the most
	 * recently created instance of this screen.
	 */
	public static Spinner gym_spinner;
	public static Activity activity=null;
	Intent in;
	public static EditText myAutoComplete;
	public static TextView mytext, choose_gym_tv;
	public static ListView listView_findGym;
	String cityname;
	public static ProgressBar loader;
	/**
	 * TRIGGER_SEARCH is the Handler message code, and the 100 ms delay is how long typing must
	 * pause before a city search is sent.
	 */
	private final int TRIGGER_SEARCH = 1;
	private final long SEARCH_TRIGGER_DELAY_IN_MS = 100;
	TextView next_btn;
	ArrayList<GymLocationModel> gymLocationModelList = new ArrayList<GymLocationModel>();
	TextView spinner_text;
	ImageView back_btn;
	RelativeLayout select_gym_layout;
	String fromWhere = "";

	TextView tv_selectgym;
	RelativeLayout relyt_selectgym;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);

		context = this;
		activity=this;
		in = getIntent();
		// The value of this extra selects the flow used below, in the next_btn handler and in
		// onBackPressed.
		fromWhere = in.getStringExtra("fromWhere");
		Log.d("response fromwhere", fromWhere );
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		userid = prefs.getString("UserId", "");
		Log.v("Usrid........new ", userid);
	
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		relyt_selectgym = (RelativeLayout)findViewById(R.id.relyt_selectgym);
		relyt_selectgym.setOnClickListener(this);

		tv_selectgym = (TextView)findViewById(R.id.tv_selectgym);
		tv_selectgym.setText("Select Gym");
	
		loader = (ProgressBar) findViewById(R.id.findloading);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		if(fromWhere.equalsIgnoreCase("Register") || fromWhere.equalsIgnoreCase("Login")){
			next_btn.setText("Next");
			back_btn.setVisibility(View.INVISIBLE);
		}else{
			back_btn.setVisibility(View.VISIBLE);
			next_btn.setText("Done");
		}

		
		myAutoComplete = (EditText) findViewById(R.id.myAutoComplete);
		myAutoComplete.addTextChangedListener(watcher);
		listView_findGym = (ListView) findViewById(R.id.listView_findGym);
		mytext = (TextView) findViewById(R.id.mytext);
		choose_gym_tv = (TextView) findViewById(R.id.choose_gym_tv);
		gym_spinner = (Spinner) findViewById(R.id.gym_spinner);

		// getMap returns the map synchronously and can return null, which onResume checks before
		// drawing.
		MapFragment fm = (MapFragment) getFragmentManager().findFragmentById(R.id.locationMapp);
		googleMap = fm.getMap();

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
		case R.id.back_btn:
			Intent in5 = new Intent(FindGymActivity.this, EditActivity.class);
			startActivity(in5);
			this.finish();

			break;

		case R.id.next_btn:
			// The mode is read back from the label that onCreate set, so the label text doubles as
			// the flow flag.
			if(next_btn.getText().toString().equalsIgnoreCase("Next")){
				// If the label still shows the placeholder, no gym name has been loaded from
				// preferences, so nothing is sent.
				if(tv_selectgym.getText().toString().equalsIgnoreCase("Select Gym")){
					CommonUtils.showDialog(context, "Please select the Gym.", getResources().getString(R.string.app_name));
				}
				else if (ConnectionDetactor.isNetworkAvailable(context)){

					saveGymApi sGym = new saveGymApi(FindGymActivity.this,userid,gymid);
					sGym.execute();

				}else{

					ConnectionDetactor.DisplayConnectionAlert(context);

				}
				
			}else{


				// In "Done" mode with no gym chosen, the screen returns without writing anything.
				if(gymid.equalsIgnoreCase("")){
					Intent in = new Intent(FindGymActivity.this, EditActivity.class);
					startActivity(in);
					this.finish();
				}else{
					// The id is written under both edit_GymID and GymID, so screens reading either
					// key see the new gym.
					editor = prefs.edit();
					editor.putString("edit_GymID", gymid);
					editor.putString("GymID", gymid);
					editor.putString("edit_GymName", gymName);
					editor.commit();
					Intent in = new Intent(FindGymActivity.this, EditActivity.class);
					startActivity(in);
					this.finish();
					this.finish();
				}
			}

			
			break;
		
		case R.id.relyt_selectgym:
			// This screen is not finished here, so on return onResume picks up whatever gym was
			// stored meanwhile.
			Intent in = new Intent(FindGymActivity.this,AllGymsActivity.class);
			startActivity(in);
			
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// getCurrentFocus can return null when no view has focus; the resulting exception is
		// swallowed so the touch is still dispatched.
		try {
			// Hide the soft keyboard on any touch
			InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager1.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {


		if(fromWhere.equalsIgnoreCase("Register")){

			// Clearing the GYM_* keys before leaving means a later visit starts with "Select Gym"
			// and no marker.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("GYM_ID", "");
			editor.putString("GYM_NAME", "");
			editor.putString("GYM_LATITUDE", "");
			editor.putString("GYM_LONGITUDE", "");
			editor.commit();

			Intent intent = new Intent(FindGymActivity.this,RegisterActivity.class);
			startActivity(intent);
			this.finish();

		}else if(fromWhere.equalsIgnoreCase("Login")){

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("GYM_ID", "");
			editor.putString("GYM_NAME", "");
			editor.putString("GYM_LATITUDE", "");
			editor.putString("GYM_LONGITUDE", "");
			editor.commit();

			Intent intent = new Intent(FindGymActivity.this,LoginActivity.class);
			startActivity(intent);
			this.finish();

		}else{
			Intent intent = new Intent(FindGymActivity.this,EditActivity.class);
			startActivity(intent);
			this.finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();


		String GYM_ID = prefs.getString("GYM_ID","");
		String GYM_NAME = prefs.getString("GYM_NAME","");
		String GYM_LATITUDE = prefs.getString("GYM_LATITUDE","");
		String GYM_LONGITUDE = prefs.getString("GYM_LONGITUDE","");
		
		gymid = GYM_ID;
		gymName = GYM_NAME;
		
		Log.v("Gymid on findgym..", gymid);

		if(GYM_NAME.equalsIgnoreCase("")){
			
			tv_selectgym.setText("Select Gym");	
		}else{
			tv_selectgym.setText(GYM_NAME);	
		}
		
		lat = GYM_LATITUDE;
		lng = GYM_LONGITUDE;

		// Parsing runs only when at least one string is non-empty; when both are empty, latitude
		// and longitude keep their earlier values (0.0 on first show).
		if (lat.length() != 0 || lng.length() != 0) {
			latitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lng);
		}

		Log.e("LAT", latitude + "");
		Log.e("LnG", longitude + "");

		if (ConnectionDetactor.isNetworkAvailable(context)) {
			if (googleMap != null) {


				// Clearing first keeps a single marker; the camera then centers on it at zoom 11
				// with a 20-degree tilt.
				googleMap.clear();
				googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));

				CameraPosition camPos = new CameraPosition.Builder()
				.target(new LatLng(latitude, longitude)).zoom( 11 ).tilt(20).build();

				CameraUpdate camUpd3 = CameraUpdateFactory.newCameraPosition(camPos);
				googleMap.animateCamera(camUpd3);

			} else {
				Toast.makeText(context, "Network is not Available",
						Toast.LENGTH_SHORT).show();
			}

		}else{

			ConnectionDetactor.DisplayConnectionAlert(context);

		}

	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch the
	 * views directly.
	 */
	final Handler hanndler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TRIGGER_SEARCH) {
				// An empty field hides the suggestion list instead of searching.
				if ((myAutoComplete.getText().toString().length() == 0) || myAutoComplete.getText().toString().equalsIgnoreCase("")) {

					myAutoComplete.setText("");
					listView_findGym.setVisibility(View.GONE);
					Log.e("res string length ", "000");

				} else {
					Log.e("res string length ", "not 000");
					// The trimmed text is passed along with the field and the list to
					// GetCitiesNamesApi, which receives both views.
					cityname = myAutoComplete.getText().toString().trim();
					if (ConnectionDetactor.isNetworkAvailable(context)) {

						GetCitiesNamesApi getCitys = new GetCitiesNamesApi(FindGymActivity.this, cityname, myAutoComplete, listView_findGym);
						getCitys.execute();

					} else {
						ConnectionDetactor.isNetworkAvailable(context);
					}

					Log.v("Cityname search..", cityname);

				}

			}
		}
	};


	TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {

			// Removing any pending message before queuing a new one restarts the 100 ms timer on
			// each edit, so typing "abc" quickly yields one search, for "abc".
			hanndler.removeMessages(TRIGGER_SEARCH);
			hanndler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_TRIGGER_DELAY_IN_MS);
		}
	};

}

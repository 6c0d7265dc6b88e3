/*
 * Shows the home screen as a grid of six labelled tiles that open the main sections. The label
 * list feeds CustomAdapter, which picks each tile's icon by its text, and the grid's click handler
 * maps tile positions to screens, so list order and switch cases must stay in step. The sliding
 * side menu is created in onResume and is used by the slider button and by back handling. Touching
 * anywhere also hides the soft keyboard.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallalix.util.CommonUtils;
import com.vallalix.util.SlideMenuFunctions;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class HomeActivity extends Activity implements View.OnClickListener {
	ImageView slider_btn;
	Context context;
	Activity activity;
	SlidingMenu menu;
	SlideMenuFunctions slideMenuFunctions;
	ArrayList<String> al_images_text;
	RelativeLayout log;
	SharedPreferences prefs;
	TextView profile_btn, inbox_btn, find_gym_btn, find_user_btn, contact_us_btn,setting_btn;
	Intent mIntent;
	String Userid = "", Profileid = "";
	TextView home_text;
	GridView home_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		activity = this;
		al_images_text = new ArrayList<String>();

		// Order matters: indexes 0 to 5 must match the cases in the click switch below, and each
		// text must match a label CustomAdapter tests, ignoring case.
		al_images_text.add("PROFILE");
		al_images_text.add("INBOX");
		al_images_text.add("NOTIFICATIONS");
		al_images_text.add("FIND USER");
		al_images_text.add("CONTACT US");
		al_images_text.add("SETTING");

		home_text = (TextView) findViewById(R.id.home_text);
		Typeface.createFromAsset(getAssets(), "helvetica.ttf");

		home_grid = (GridView) findViewById(R.id.home_grid);

		log = (RelativeLayout) findViewById(R.id.home);
		slider_btn = (ImageView) findViewById(R.id.slider_btn);
		slider_btn.setOnClickListener(this);
		home_grid.setAdapter(new CustomAdapter(this, al_images_text));

		home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position is the tile's index in al_images_text, e.g. tapping the third tile
				// gives 2 and opens NotificationActivity, which unlike the others gets no
				// SHOW_BACK_BUTTON extra.
				switch (position) {
				case 0:
					mIntent = new Intent(context, MyProfileActivity.class);
					mIntent.putExtra("SHOW_BACK_BUTTON", "yes");
					startActivity(mIntent);
					break;
				case 1:
					// INBOX

					mIntent = new Intent(context, InboxActivity.class);
					mIntent.putExtra("SHOW_BACK_BUTTON", "yes");
					startActivity(mIntent);
					break;
				case 2:
					// NOTIFICATIONS
					mIntent = new Intent(HomeActivity.this, NotificationActivity.class);
					startActivity(mIntent);
					break;
				case 3:
					mIntent = new Intent(context, FindUserActivity.class);
					mIntent.putExtra("SHOW_BACK_BUTTON", "yes");
					startActivity(mIntent);

					break;
				case 4:

					// CONTACT US

					CommonUtils.sendEmail(context, activity);
					
					

					break;

				case 5:
					
					mIntent=new Intent(HomeActivity.this, SettingActivity.class);
					mIntent.putExtra("SHOW_BACK_BUTTON", "yes");
					startActivity(mIntent);
					break;

				}

			}
		});

		setclick();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Runs on every touch before normal dispatch; when no view has focus, getCurrentFocus
		// returns null, the resulting exception is caught and ignored, and the touch is still
		// delivered.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {

		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.slider_btn:
			// menu is assigned in onResume, so it exists before any click can arrive.
			menu.showMenu();

			break;
		}

	}

	public void setclick() {
		slider_btn.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {

		// With the menu open, back closes the menu and keeps the screen.
		if (menu.isShown()) {
			menu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Adapter over the label list; each cell's icon is chosen by comparing its label text, and
	 * getItemId returns the position itself.
	 */
	class CustomAdapter extends BaseAdapter {

		Context c;

		ArrayList<String> al_imagesText;
		LayoutInflater mInflater;

		public CustomAdapter(Context mContext, ArrayList<String> al_imagesText) {
			c = mContext;
			this.al_imagesText = al_imagesText;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {

			return al_imagesText.size();
		}

		@Override
		public Object getItem(int position) {
			return al_imagesText.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// BELOW CODE IS USED FOR CREATING ROW'S
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Viewholder holder;

			// Recycled cells reuse the holder stored as the view tag, skipping inflation and
			// findViewById.
			if (convertView == null) {
				holder = new Viewholder();
				convertView = mInflater.inflate(R.layout.home_inflater, null);

				holder.home_image = (ImageView) convertView.findViewById(R.id.home_image);
				holder.home_tv = (TextView) convertView.findViewById(R.id.home_tv);
				convertView.setTag(holder);
			} else {
				holder = (Viewholder) convertView.getTag();
			}

			// Independent ifs, not else-ifs: a label matching none leaves a recycled cell showing
			// its previous icon and text, so a new tile needs a matching case here.
			if (al_imagesText.get(position).equalsIgnoreCase("Profile")) {

				holder.home_image.setImageResource(R.drawable.profile_sec);
				holder.home_tv.setText(al_imagesText.get(position));
			}
			if (al_imagesText.get(position).equalsIgnoreCase("Inbox")) {
				holder.home_image.setImageResource(R.drawable.inbox_sec);
				holder.home_tv.setText(al_imagesText.get(position));

			}
			if (al_imagesText.get(position).equalsIgnoreCase("NOTIFICATIONS")) {
				holder.home_image.setImageResource(R.drawable.gym_sec);
				holder.home_tv.setText(al_imagesText.get(position));

			}

			if (al_imagesText.get(position).equalsIgnoreCase("Find User")) {
				holder.home_image.setImageResource(R.drawable.find_user_sec);
				holder.home_tv.setText(al_imagesText.get(position));

			}
			if (al_imagesText.get(position).equalsIgnoreCase("Contact Us")) {
				holder.home_image.setImageResource(R.drawable.contact_us_sec);
				holder.home_tv.setText(al_imagesText.get(position));

			}
			if (al_imagesText.get(position).equalsIgnoreCase("Setting")) {
				holder.home_image.setImageResource(R.drawable.setting_two);
				holder.home_tv.setText(al_imagesText.get(position));

			}

			return convertView;
		}

	}

	class Viewholder {
		ImageView home_image;
		TextView home_tv;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, replacing the previous menu and its SlideMenuFunctions, so
		// onClick and onBackPressed use the latest one.
		menu = CommonUtils.SetSlidingMenu(this);
		slideMenuFunctions = new SlideMenuFunctions(context, menu, activity);

	}
}

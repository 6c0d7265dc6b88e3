/*
 * Shows the notification and privacy settings as two checkboxes restored from the "VallaLix"
 * preferences, where a stored "yes" means checked. Each later toggle sends "ON" or "OFF" for the
 * stored user ID through GetNotificationApi or GetPrivacyApi when a network is available. The
 * screen also opens the change-password screen and shows a sliding menu. The back button is shown
 * or hidden according to the "SHOW_BACK_BUTTON" extra.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallalix.service.GetPrivacyApi;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.SlideMenuFunctions;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SettingActivity extends Activity implements View.OnClickListener {
	Context context;
	Activity activity;
	RelativeLayout rlyt_changepswd;
	GestureDetector gestureDetector;
	LinearLayout setting_lyt,mypro_lyt,privacy_lyt,search_lyt,inbox_lyt,home_lyt,logout_lyt;
	View.OnTouchListener gestureListener ;
	ImageView back_btn;
	Intent mIntent;
	TextView change_password_btn;
	String showback = "";
	CheckBox notification_toggle,privacy_toggle_btn;
	String backshow = "",Userid="";
	ImageView slider_btn;
	SlideMenuFunctions slideMenuFunctions;
	SlidingMenu menu;
	SharedPreferences prefs;
	/**
	 * privacyStatus and NotifyKey hold the "ON" or "OFF" value to send, while PrivacyStatus and
	 * NotificationStatus hold the stored preference read in onCreate.
	 */
	String privacyStatus="OFF",NotifyKey="ON";
	String NotificationStatus="",PrivacyStatus="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context = SettingActivity.this;
		activity = SettingActivity.this;
		// Uses the same "VallaLix" preferences file that the register screen writes to.
		prefs=context.getSharedPreferences("VallaLix",Context.MODE_PRIVATE);
		// Missing keys read as empty strings, so an absent user ID is still sent with each toggle
		// request.
		Userid=prefs.getString("UserId","");
		NotificationStatus=prefs.getString("NotificationStatus","");
		PrivacyStatus=prefs.getString("PrivacyStatus","");
		Log.v("Userid on Setting..",Userid);
		  menu=CommonUtils.SetSlidingMenu(context);
	        slideMenuFunctions=new SlideMenuFunctions(context,menu,activity);

		mIntent = getIntent();
		backshow = mIntent.getStringExtra("SHOW_BACK_BUTTON");
		Log.d("response backshow", String.valueOf(backshow));
		rlyt_changepswd=(RelativeLayout)findViewById(R.id.rlyt_changepswd);
		rlyt_changepswd.setOnClickListener(this);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		change_password_btn=(TextView)findViewById(R.id.change_password_btn);
		change_password_btn.setOnClickListener(this);
		
		notification_toggle=(CheckBox)findViewById(R.id.notification_toggle_btn);
		privacy_toggle_btn=(CheckBox)findViewById(R.id.privacy_toggle);
		// Only a stored "yes", in any letter case, checks the box; a missing or other value leaves
		// it unchecked.
		if(PrivacyStatus.equalsIgnoreCase("yes"))
		privacy_toggle_btn.setChecked(true);
		else
			privacy_toggle_btn.setChecked(false);
			
		if(NotificationStatus.equalsIgnoreCase("yes"))
			notification_toggle.setChecked(true);
		else
			notification_toggle.setChecked(false);
		
		
		// The listeners are attached after the initial setChecked calls, so restoring the saved
		// state sends no request. Attaching them earlier would fire an API call as the screen
		// opens.
		notification_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					NotifyKey="ON";
				
				}else{
					NotifyKey="OFF";
					
				}
				
				
				if(ConnectionDetactor.isNetworkAvailable(context))
				{
					// If there is no network only an alert is shown, and the checkbox keeps its
					// new state although nothing was sent.
					new GetNotificationApi(context,Userid,NotifyKey,prefs).execute();
				}
				else
					ConnectionDetactor.RecordNotFoundAlert(context);
				
			}
		});
		
		privacy_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					privacyStatus="ON";
					
				}else{
					privacyStatus="OFF";
				}
				
				if(ConnectionDetactor.isNetworkAvailable(context))
				{
					new GetPrivacyApi(context,Userid,privacyStatus,prefs).execute();
				}
				else
					ConnectionDetactor.RecordNotFoundAlert(context);
				
			}
		});
		
		
		slider_btn=(ImageView)findViewById(R.id.slider_btn);
		slider_btn.setOnClickListener(this);
		
		// A missing extra leaves the button as the layout defines it. "yes" shows it, and any
		// other value makes it invisible while it still takes its space.
		if (backshow != null) {
			if (backshow.equalsIgnoreCase("yes")) {
				back_btn.setVisibility(View.VISIBLE);
			} else {
				back_btn.setVisibility(View.INVISIBLE);
			}
		}
		setclick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back starts HomeActivity and finishes this screen instead of returning to the previous
		// one.
		case R.id.back_btn:
			Intent intent = new Intent(context,
					HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.slider_btn:
			menu.showMenu();
			break;
		case R.id.rlyt_changepswd:	
			// Both the row and its text open ChangePasswordActivity without finishing, so back
			// from there returns here.
			Intent intent2 = new Intent(context,ChangePasswordActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.change_password_btn:
			Intent intent3 = new Intent(context,ChangePasswordActivity.class);
			startActivity(intent3);
			break;	
		
		default:
			break;
		}
	}

	/**
	 * Registers the back and menu buttons; it relies on onCreate having looked them up first.
	 */
	public void setclick() {
		back_btn.setOnClickListener(this);
		slider_btn.setOnClickListener(this);
	}

}

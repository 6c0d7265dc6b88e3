/*
 * Shows a list of users and lets the user search it by name. onCreate reads the stored user id,
 * sets up the sliding menu and back button, and starts a GetAllUserApi task for the list view when
 * a network is available. Tapping the static search field swaps in an editable field and registers
 * the activity as its TextWatcher. Each text change then starts either a SearchUserNameApi task
 * with the trimmed keyword or, for empty text, a GetAllUserApi task. Cancel unregisters the
 * watcher and swaps the layouts back, and any touch first tries to hide the soft keyboard.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallalix.model.GetAllUserModel;
import com.vallalix.service.GetAllUserApi;
import com.vallalix.service.SearchUserNameApi;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.SlideMenuFunctions;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class FindUserActivity  extends Activity implements View.OnClickListener,TextWatcher{
	
	Intent mIntent;
	Context context;
	Activity activity;
	RelativeLayout find;
	ListView listView;
	LinearLayout home_lyt,privacy_lyt,setting_lyt,inbox_lyt,logout_lyt,search_lyt,mypro_lyt,search_lyt_two;
	FrameLayout search_lyt_one;
	GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	ImageView slider_btn;
	TextView cancel_et;
	public static EditText et_search_hospitals,et_search_hospitals2,editText_Search_findUser;
	ImageView back_btn,search_icon;
	SlidingMenu menu;
	SlideMenuFunctions slideMenuFunctions;
	SharedPreferences prefs;
	String backshow="";
	String Userid="";
	
	String SearchKeyword = "";

	private final int TRIGGER_SEARCH = 1;
	private final long SEARCH_TRIGGER_DELAY_IN_MS = 100;
	ArrayList<GetAllUserModel> getallUserarray = new ArrayList<GetAllUserModel>();
	GetAllUserModel allUserModel = new GetAllUserModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_user);
		
		context = FindUserActivity.this;
		activity = FindUserActivity.this;
		prefs = context.getSharedPreferences("VallaLix",
				Context.MODE_PRIVATE);

		Userid = prefs.getString("UserId", "");
		Log.e("Userid on finduser.", Userid);

		menu = CommonUtils.SetSlidingMenu(this);
		mIntent = getIntent();
		// getStringExtra returns null when the caller sent no extra, and then the back button
		// keeps the visibility set in the layout.
		backshow = mIntent.getStringExtra("SHOW_BACK_BUTTON");
		find = (RelativeLayout) findViewById(R.id.finduer);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		listView = (ListView) findViewById(R.id.find_list);
		search_lyt_one=(FrameLayout)findViewById(R.id.search_lyt_one);
		search_lyt_two=(LinearLayout)findViewById(R.id.search_lyt_two);
		cancel_et=(TextView)findViewById(R.id.cancel_et);
		cancel_et.setOnClickListener(this);
		search_lyt_one.setOnClickListener(this);
		
		et_search_hospitals2 = (EditText) findViewById(R.id.et_search_hospitals_two);
		et_search_hospitals = (EditText) findViewById(R.id.et_search_hospitals);
		et_search_hospitals .setOnClickListener(this);
		getallUserarray = GetAllUserApi.getallUserarray;
		System.out.println("afzal..."+getallUserarray);

		slideMenuFunctions = new SlideMenuFunctions(context, menu, activity);

		// The editable field shows a Done key, so the user can finish typing without starting a
		// new-line action.
		et_search_hospitals2.setImeOptions(EditorInfo.IME_ACTION_DONE);
		slider_btn = (ImageView) findViewById(R.id.slider_btn);

		if (backshow != null) {
			if (backshow.equalsIgnoreCase("yes")) {
				back_btn.setVisibility(View.VISIBLE);
			} else {
				back_btn.setVisibility(View.INVISIBLE);
			}
		}
		setclick();
		Log.d("response check", "testing oncreate");
		if (ConnectionDetactor.isNetworkAvailable(context)) {
			new GetAllUserApi(context, Userid, listView).execute();
		} else {
			ConnectionDetactor.DisplayConnectionAlert(context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			mIntent=new Intent(context,HomeActivity.class);
			startActivity(mIntent);
			finish();
			break;
		case R.id.slider_btn:
			menu.showMenu();
			
			break;
		
		case R.id.et_search_hospitals:
			// Switch to the editable search field and show the keyboard
			et_search_hospitals2.addTextChangedListener(this);
			search_lyt_two.setVisibility(View.VISIBLE);
			search_lyt_one.setVisibility(View.INVISIBLE);
			et_search_hospitals2.requestFocus();	
			et_search_hospitals2.setFocusableInTouchMode(true);
			et_search_hospitals2.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(
	                Context.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(et_search_hospitals2, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.cancel_et:
			search_lyt_two.setVisibility(View.INVISIBLE);
			search_lyt_one.setVisibility(View.VISIBLE);
			et_search_hospitals2.removeTextChangedListener(this);
			
			// If the field is already empty, nothing is reloaded, since the empty-text path of
			// onTextChanged has already started a full-list task.
			if(et_search_hospitals2.getText().toString().length()==0){

			}else{
				if(ConnectionDetactor.isNetworkAvailable(context)){
					et_search_hospitals2.setText("");
					new GetAllUserApi(context, Userid, listView).execute();
				}else{
					ConnectionDetactor.DisplayConnectionAlert(context);
				}
			}
			
			
			break;

		default:
			break;
		}

	}
	
	

	/**
	 * Registers the activity as click listener for the back and menu buttons, whose cases are
	 * handled in onClick.
	 */
	public void setclick() {

		back_btn.setOnClickListener(this);
		slider_btn.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is read from the field rather than from s and then trimmed. An input such as "
		// ab " becomes "ab", while input made only of spaces counts as empty and takes the
		// full-list branch.
		SearchKeyword = et_search_hospitals2.getText().toString()
				.trim();

				// Every keystroke starts a new network task without any delay or cancelling, so
				// several tasks can be running at once for the same list view.
				if(SearchKeyword.length()!=0){
					Log.v("searchKeywors..",
							SearchKeyword + "/" + Userid);
					if (ConnectionDetactor.isNetworkAvailable(context)) {
							Log.v("searchKeywors..",
									SearchKeyword + "/" + Userid);
							new SearchUserNameApi(context, Userid,
									SearchKeyword, listView).execute();

					} else {
						ConnectionDetactor.DisplayConnectionAlert(context);
					}

				}else {
					Log.d("response check", "testing1");
					if (ConnectionDetactor.isNetworkAvailable(context)) {
						new GetAllUserApi(context, Userid, listView).execute();
					} else {
						ConnectionDetactor.DisplayConnectionAlert(context);
					}
				}
			
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	// Hides the soft keyboard on any touch
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// getCurrentFocus can return null when no view has focus, and the resulting exception
			// is swallowed by the empty catch.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		// The event is passed on in every case, so hiding the keyboard never blocks normal touch
		// handling.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

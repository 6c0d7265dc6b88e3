/*
 * Shows another user's profile and lets the signed-in user act on it. onCreate reads the signed-in
 * id from the "VallaLix" preferences and the other user's ids from the launching intent. When a
 * network is available it starts an OtherUserApi request, then binds the layout's views into
 * static fields. onClick routes each tap: back to user search, to chat, to the follower, following
 * or gym lists, to sending or withdrawing a follow through SendInvitationApi or UnFollowUserApi,
 * or to the image viewer through showImages. The static strings PrivacyStatus and FriendStatus
 * decide which of these actions run.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallalix.model.OtherUserModel;
import com.vallalix.model.otheruserProfileImageModel;
import com.vallalix.service.OtherUserApi;
import com.vallalix.service.SendInvitationApi;
import com.vallalix.service.UnFollowUserApi;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.SlideMenuFunctions;
import com.vallalix.volley.AppController;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class OtherUserActivity extends Activity implements View.OnClickListener {

	Context context;
	Activity activity;

	/**
	 * Being public static, this and the other static widget fields below can be reached from other
	 * classes without an instance. Each points at the views of the most recently created instance
	 * of this screen.
	 */
	public static ProgressBar loader;

	public static LinearLayout othermain, thisusrprivate;

	LinearLayout gymlyt_otheruser;

	public static ImageView back_btn;

	public static ImageView edit_img;

	public static ImageView otherprofile_bck_img;
	public static ImageView othermyimage1, othermyimage2;
	public static ImageView othermyimage3, othermyimage4;
	public static ImageView othermyimage5, othermyimage6;

	public static TextView otherprofile_name_text;
	public static TextView other_text;
	public static TextView otherabout_me_text;
	public static TextView othergym_text;
	public static TextView otherfollowers_text;
	public static TextView otherFollowing_text;
	public static TextView otherfollowers_no_text;
	public static TextView invita_btn;
	public static TextView otherHeadertext;

	public static ImageView followOrfollowingOrRequest_imv;

	public static TextView otherfollowing_no_text;

	/**
	 * Passed to SendInvitationApi as the request time, in yyyy-MM-dd HH:mm:ss form.
	 */
	public static String formattedDate = "";

	/**
	 * Compared case-insensitively with "No"; only then do the follower and following labels open
	 * their lists. onCreate never resets it, so it keeps the last value stored in it, starting
	 * from "No".
	 */
	public static String PrivacyStatus = "No";

	/**
	 * Read by the follow button. "No Requested" sends an invitation, and "Requested" or
	 * "Following" sends an unfollow, all matched case-insensitively. Any other value makes the tap
	 * do nothing. Like PrivacyStatus, onCreate does not reset it.
	 */
	public static String FriendStatus = "No Requested";

	public static String otheruseID = "";

	public static ImageView otherprofile_image;

	public static String otherProfileId = "";

	/**
	 * Signed-in user's id from the "UserId" preference, or empty when that preference is absent.
	 */
	public static String loginuserid = "";

	SlideMenuFunctions slideMenuFunctions;

	SharedPreferences prefs;

	SlidingMenu menu;

	LinearLayout lyt_main, mypro_lyt, inbox_lyt, setting_lyt, search_lyt,
			home_lyt, logout_lyt, privacy_lyt;

	ImageView slider_btn;
	Intent intent;
	RelativeLayout layout;
	View.OnTouchListener gestureListener;
	GestureDetector gestureDetector;

	String user = "", userr = "";

	/**
	 * These hold the launching intent's extras of the same names; getStringExtra gives null for
	 * any extra the caller left out.
	 */
	String GYM_ID = "";
	String Chat_Username = "";
	String ChatUserID = "";
	String ProfileID = "";
	String CHAT_USERIMAGE = "";
	Intent mIntent;

	/**
	 * onCreate points this at OtherUserApi's static list rather than filling it here.
	 */
	ArrayList<OtherUserModel> OtherprofileArraymodel = new ArrayList<OtherUserModel>();
	OtherUserModel otherprofileModel = new OtherUserModel();

	otheruserProfileImageModel otherprofileImagesModel = new otheruserProfileImageModel();
	ArrayList<otheruserProfileImageModel> otherprofileImagesModelList = new ArrayList<otheruserProfileImageModel>();
	ImageView message_btn;

	AppController appController;

	/**
	 * Rebuilt on each image tap: al_images names AppController's shared list, and al_images_sec
	 * keeps only the entries with a usable path.
	 */
	ArrayList<otheruserProfileImageModel> al_images = new ArrayList<otheruserProfileImageModel>();
	ArrayList<otheruserProfileImageModel> al_images_sec = new ArrayList<otheruserProfileImageModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_user);
		context = this;
		activity = this;

		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		appController = new AppController();

		loginuserid = prefs.getString("UserId", "");

		Log.e("Userid and profileid of other..", loginuserid);

		lyt_main = (LinearLayout) findViewById(R.id.lyt_main);
		gymlyt_otheruser = (LinearLayout) findViewById(R.id.gymlyt_otheruser);
		gymlyt_otheruser.setOnClickListener(this);

		mIntent = getIntent();

		ChatUserID = mIntent.getStringExtra("ChatUserID");
		ProfileID = mIntent.getStringExtra("ProfileID");
		CHAT_USERIMAGE = mIntent.getStringExtra("CHAT_USERIMAGE");
		Chat_Username = mIntent.getStringExtra("Chat_Username");
		GYM_ID = mIntent.getStringExtra("GYM_ID");

		Log.d("response otheruser", ChatUserID + "/" + ProfileID + "/"
				+ ProfileID);

		loginuserid = prefs.getString("UserId", "");
		Log.e("Userid and profileid of other..", ChatUserID + "/" + ProfileID + "/"
				+ loginuserid);

		otherabout_me_text = (TextView) findViewById(R.id.otherabout_me_text);

		// The profile request is made only when a network is available; otherwise only an alert is
		// shown.
		if (ConnectionDetactor.isNetworkAvailable(context)) {

			// The request is started here, before findViewById binds the static view fields below.
			new OtherUserApi(lyt_main, context, ChatUserID, ProfileID, loginuserid)
					.execute();

		} else {
			ConnectionDetactor.RecordNotFoundAlert(context);

		}

		otherprofile_image = (ImageView) findViewById(R.id.otherprofile_image);

		loader = (ProgressBar) findViewById(R.id.otherloading);
		othermain = (LinearLayout) findViewById(R.id.othermain);
		thisusrprivate = (LinearLayout) findViewById(R.id.thisusrprivate);
		loader = (ProgressBar) findViewById(R.id.otherloading);
		othermain = (LinearLayout) findViewById(R.id.othermain);
		thisusrprivate = (LinearLayout) findViewById(R.id.thisusrprivate);

		message_btn = (ImageView) findViewById(R.id.message_btn);
		message_btn.setOnClickListener(this);

		followOrfollowingOrRequest_imv = (ImageView) findViewById(R.id.followOrfollowingOrRequest_imv);
		followOrfollowingOrRequest_imv.setOnClickListener(this);

		// Only the reference is copied, so this field and OtherUserApi's static field name the
		// same list object. Later changes to that list show here, but a later reassignment of the
		// static field does not.
		OtherprofileArraymodel = OtherUserApi.OtherprofileArraymodel;

		activity = this;
		otherprofileModel = new OtherUserModel();

		layout = (RelativeLayout) findViewById(R.id.other);
		mIntent = getIntent();
		user = mIntent.getStringExtra("Userbychat");

		otherprofile_bck_img = (ImageView) findViewById(R.id.otherprofile_bck_img);

		othermyimage1 = (ImageView) findViewById(R.id.otherchooseimage1);
		othermyimage1.setOnClickListener(this);

		othermyimage2 = (ImageView) findViewById(R.id.otherchooseimage2);
		othermyimage2.setOnClickListener(this);

		othermyimage3 = (ImageView) findViewById(R.id.otherchooseimage3);
		othermyimage3.setOnClickListener(this);

		othermyimage4 = (ImageView) findViewById(R.id.otherchooseimage4);
		othermyimage4.setOnClickListener(this);

		othermyimage5 = (ImageView) findViewById(R.id.otherchooseimage5);
		othermyimage5.setOnClickListener(this);

		othermyimage6 = (ImageView) findViewById(R.id.otherchooseimage6);
		othermyimage6.setOnClickListener(this);

		otherprofile_name_text = (TextView) findViewById(R.id.otherprofile_name_text);
		// The name is taken from OtherUserApi's static model as it stands when this line runs.
		otherprofile_name_text.setText(OtherUserApi.otherprofileModel
				.getUserName());

		Log.e("other user name..",
				OtherUserApi.otherprofileModel.getUserName());

		otherfollowers_text = (TextView) findViewById(R.id.otherfollowers_text);
		otherfollowers_text.setOnClickListener(this);

		otherFollowing_text = (TextView) findViewById(R.id.otherFollowing_text);
		otherFollowing_text.setOnClickListener(this);

		// otherHeadertext and other_text both point at the same view, R.id.other_text.
		otherHeadertext = (TextView) findViewById(R.id.other_text);

		otherfollowers_no_text = (TextView) findViewById(R.id.otherfollowers_no_text);

		otherfollowing_no_text = (TextView) findViewById(R.id.otherFollowing_text_no);

		othergym_text = (TextView) findViewById(R.id.othergym_text);

		other_text = (TextView) findViewById(R.id.other_text);

		// This is the instance field declared after onCreate, not the static back_btn.
		back = (ImageView) findViewById(R.id.otherback_btn);
		back.setOnClickListener(this);

		// Stamped when the screen opens; the follow button stamps it again at the tap, so a
		// request carries the time it was sent.
		Calendar c = Calendar.getInstance();
		System.out.println("Current time =&gt; " + c.getTime());

		// Locale.US keeps the digits Latin whatever the device's locale. Example: 2 p.m. on
		// 5 March 2015 formats as "2015-03-05 14:00:00".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		formattedDate = df.format(c.getTime());

	}

	ImageView back;

	@Override
	public void onClick(View v) {

		// Views whose ids are not listed fall to default, and the tap does nothing.
		switch (v.getId()) {

		case R.id.otherback_btn:
			// Empties AppController's shared image list, then returns to FindUserActivity and
			// finishes, the same steps onBackPressed takes.
			AppController.getAl_images().clear();
			Intent inn = new Intent(OtherUserActivity.this, FindUserActivity.class);
			startActivity(inn);
			finish();
			break;
		case R.id.message_btn:

			Log.e("Response Other Click GymId : ", GYM_ID);

			// Passes the extras this screen received to ChatActivity unchanged. finish is not
			// called, so this screen stays behind the chat.
			Intent in = new Intent(OtherUserActivity.this, ChatActivity.class);
			in.putExtra("ChatUserID", ChatUserID);
			in.putExtra("CHAT_USERIMAGE", CHAT_USERIMAGE);
			in.putExtra("Chat_Username", Chat_Username);

			in.putExtra("GYM_ID", GYM_ID);
			in.putExtra("ProfileID", ProfileID);

			startActivity(in);

			break;

		case R.id.otherfollowers_text:

			// When offline, the tap shows DisplayConnectionAlert. When online, the follower list
			// opens only when PrivacyStatus is "No"; otherwise only a log line is written.
			if (ConnectionDetactor.isNetworkAvailable(context)) {
				Log.e("response1", "testing1");

				if (PrivacyStatus.equalsIgnoreCase("No")) {
					Log.e("response1", "testing2");

					intent = new Intent(OtherUserActivity.this,
							OtherFollowersActivity.class);
					intent.putExtra("OTHERUSER_ID", ChatUserID);
					startActivity(intent);

				} else {
					Log.e("response1", "testing3");
				}

			} else {
				ConnectionDetactor.DisplayConnectionAlert(context);
			}

			break;

		case R.id.otherFollowing_text:
			// Same gating as the followers label, but it opens OtherUserFollowingActivity.
			if (ConnectionDetactor.isNetworkAvailable(context)) {
				Log.e("response1", "testing1");

				if (PrivacyStatus.equalsIgnoreCase("No")) {
					Log.e("response1", "testing2");

					intent = new Intent(OtherUserActivity.this,
							OtherUserFollowingActivity.class);
					intent.putExtra("OTHERUSER_ID", ChatUserID);
					startActivity(intent);

				} else {
					Log.e("response1", "testing3");
				}

			} else {
				ConnectionDetactor.DisplayConnectionAlert(context);
			}

			break;

		case R.id.gymlyt_otheruser:

			// GymName carries whatever text the gym label holds at the moment of the tap.
			intent = new Intent(context, FindGymUsersActivity.class);
			intent.putExtra("GymName", othergym_text.getText().toString());
			intent.putExtra("OTHER_USERID", ChatUserID);
			intent.putExtra("OTHER_GYMID", GYM_ID);
			startActivity(intent);

			break;

		case R.id.followOrfollowingOrRequest_imv:
			Log.e("response", "testing");
			formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.format(Calendar.getInstance().getTime());

			// Offline taps show RecordNotFoundAlert here, unlike the follower labels.
			if (ConnectionDetactor.isNetworkAvailable(context)) {
				Log.e("response", "testing1");

				// Both privacy branches make the same call for each FriendStatus; only the log
				// text differs. SendInvitationApi takes the other user's id before the signed-in
				// id, while UnFollowUserApi takes the signed-in id first.
				if (PrivacyStatus.equalsIgnoreCase("No")) {
					Log.e("response", "testing2");

					// Example: a FriendStatus of "requested" still matches "Requested" because
					// equalsIgnoreCase is used, so the tap sends UnFollowUserApi.
					if (FriendStatus.equalsIgnoreCase("No Requested")) {
						Log.d("response check", "Privacy No--No Requested");
						new SendInvitationApi(lyt_main, context, ChatUserID,
								loginuserid, formattedDate, GYM_ID, ProfileID)
								.execute();

					} else if (FriendStatus.equalsIgnoreCase("Requested")) {
						Log.d("response check", "Privacy No--Requested");
						new UnFollowUserApi(lyt_main, context, loginuserid,
								ChatUserID, ProfileID).execute();

					} else if (FriendStatus.equalsIgnoreCase("Following")) {
						Log.d("response check", "Privacy No--Following");

						new UnFollowUserApi(lyt_main, context, loginuserid,
								ChatUserID, ProfileID).execute();
					}

				} else {
					Log.e("response", "testing3");
					if (FriendStatus.equalsIgnoreCase("No Requested")) {
						new SendInvitationApi(lyt_main, context, ChatUserID,
								loginuserid, formattedDate, GYM_ID, ProfileID)
								.execute();
						Log.d("response check", "Privacy YES--Requested");
					} else if (FriendStatus.equalsIgnoreCase("Requested")) {
						new UnFollowUserApi(lyt_main, context, loginuserid,
								ChatUserID, ProfileID).execute();
						Log.d("response check", "Privacy YES--Requested");
					} else if (FriendStatus.equalsIgnoreCase("Following")) {
						new UnFollowUserApi(lyt_main, context, loginuserid,
								ChatUserID, ProfileID).execute();
						Log.d("response check", "Privacy YES--Requested");
					}

				}

			} else {
				Log.e("response", "testing4");
				ConnectionDetactor.RecordNotFoundAlert(context);
			}

			break;

		case R.id.otherchooseimage1:
			// Each slot needs a tag set before it is tapped, because getTag().toString() is called
			// on it. A tag equal to "default", in any case, marks an empty slot, and the tap is
			// ignored.
			if (!(othermyimage1.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("first");
			}
			break;
		case R.id.otherchooseimage2:
			if (!(othermyimage2.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("sec");
			}
			break;
		case R.id.otherchooseimage3:
			if (!(othermyimage3.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("third");
			}
			break;
		case R.id.otherchooseimage4:
			if (!(othermyimage4.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("fourth");
			}
			break;
		case R.id.otherchooseimage5:
			if (!(othermyimage5.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("fifth");
			}

			break;
		case R.id.otherchooseimage6:
			if (!(othermyimage6.getTag().toString().equalsIgnoreCase("default"))) {
				showImages("sixth");

			}
			break;

		default:

			break;
		}

	}

	/**
	 * Maps the slot word to a zero-based position string ("first" to "0" through "sixth" to "5")
	 * and starts ShowImagesActivity with "from" set to "other". An unrecognised word starts
	 * nothing. First it builds al_images_sec from AppController's shared list, copying each usable
	 * entry's ID and path into a new model.
	 */
	public void showImages(String fromWhere) {

		al_images = new ArrayList<otheruserProfileImageModel>();
		al_images_sec = new ArrayList<otheruserProfileImageModel>();
		// al_images now names AppController's list itself, so clearing that list elsewhere empties
		// it here as well.
		al_images = AppController.getAl_images();

		Log.e("", al_images.toArray().toString());

		for (int i = 0; i < al_images.size(); i++) {

			otheruserProfileImageModel m = new otheruserProfileImageModel();

			String path = al_images.get(i).getImagepath();

			// Paths that are empty or equal to the text "null" in any case are skipped.
			// getImagepath must not return null, since equalsIgnoreCase is called on its result.
			// Example: the paths "a.jpg", "NULL" and "" leave one entry, so the viewer still
			// opens.
			if (!path.equalsIgnoreCase("") && !path.equalsIgnoreCase("null")) {

				m.setImageID(al_images.get(i).getImageID());
				m.setImagepath(al_images.get(i).getImagepath());
				al_images_sec.add(m);
			}
		}

		// Nothing opens when no real image exists. The filtered list only gates this; the viewer
		// gets just the tapped slot and reads the images on its own, finding that slot's page.
		if (al_images_sec.size() != 0) {
			if (fromWhere.equalsIgnoreCase("first")) {

				Intent iin = new Intent(context, ShowImagesActivity.class);
				// The position extra is put as a String, not an int.
				iin.putExtra("position", "0");
				iin.putExtra("from", "other");
				startActivity(iin);
			} else if (fromWhere.equalsIgnoreCase("sec")) {
				Intent iin = new Intent(context, ShowImagesActivity.class);
				iin.putExtra("position", "1");
				iin.putExtra("from", "other");
				startActivity(iin);

			} else if (fromWhere.equalsIgnoreCase("third")) {
				Intent iin = new Intent(context, ShowImagesActivity.class);
				iin.putExtra("position", "2");
				iin.putExtra("from", "other");
				startActivity(iin);

			} else if (fromWhere.equalsIgnoreCase("fourth")) {
				Intent iin = new Intent(context, ShowImagesActivity.class);
				iin.putExtra("position", "3");
				iin.putExtra("from", "other");
				startActivity(iin);
			} else if (fromWhere.equalsIgnoreCase("fifth")) {
				Intent iin = new Intent(context, ShowImagesActivity.class);
				iin.putExtra("position", "4");
				iin.putExtra("from", "other");
				startActivity(iin);

			} else if (fromWhere.equalsIgnoreCase("sixth")) {
				Intent iin = new Intent(context, ShowImagesActivity.class);
				iin.putExtra("position", "5");
				iin.putExtra("from", "other");
				startActivity(iin);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Activity's default back handling finishes the screen first. The list clearing and the
		// FindUserActivity start still run after it, matching the back button's steps.
		super.onBackPressed();
		AppController.getAl_images().clear();
		Intent in = new Intent(OtherUserActivity.this, FindUserActivity.class);
		startActivity(in);

		finish();
	}
}

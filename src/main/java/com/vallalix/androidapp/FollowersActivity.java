/*
 * Shows the signed-in user's accepted followers in a list and lets the user follow, request or
 * unfollow each one. onCreate reads the user id from shared preferences and, when a network is
 * available, queues a GET request. Its JSON array reply is parsed into GetAcceptedFollowers models
 * and bound through FollowersAdapter. Each row's button posts either a SendInvitation or an
 * UnFollowToUser request, and the matching check method reads the JSON reply and updates that
 * row's FollowreStatus and button image. All requests share one progress dialog field, which is
 * shown before a request is queued and hidden in both its success and error callbacks.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.vallalix.model.GetAcceptedFollowers;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowersActivity extends Activity {

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ProgressDialog pDialog;

	ListView followers_list;
	FollowersAdapter followersAdapter;
	ImageView back;

	/**
	 * Reassigned for each array element in the parse loop, and the list keeps every instance, so
	 * after parsing this field points at the last model built.
	 */
	GetAcceptedFollowers acceptedFollowersModel;

	/**
	 * Filled in onCreate from the UserId preference, or empty when that key is absent. It is sent
	 * as the path segment of the followers GET and as the acting user in both POST bodies.
	 */
	String Userid = "";
	/**
	 * Holds the last raw body or error text of the followers GET; here it is only logged and
	 * parsed.
	 */
	String res = "";
	String tag_json_obj = "jobj_req";

	/**
	 * Holds the last raw body or error text of either POST request (unfollow or invitation), since
	 * both write to the same field.
	 */
	String res1 = "";

	/**
	 * Set in onCreate and again just before each invitation request with the pattern
	 * month-day-year then 24-hour time. getParams reads it as InvitationTime.
	 */
	String formattedDate = "";

	/**
	 * Replaced by a new list at the start of each parse, so the adapter built afterwards sees only
	 * the latest response.
	 */
	ArrayList<GetAcceptedFollowers> al_followers = new ArrayList<GetAcceptedFollowers>();

	SimpleDateFormat df;
	Calendar c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followers);
		context = this;

		c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		formattedDate = df.format(c.getTime());
		Log.d("response check dateformat", formattedDate);

		// Private preferences file "VallaLix"; the same object is later used to store the friend
		// ids taken from the parsed followers.
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		Userid = prefs.getString("UserId", "");
		Log.e("Userid on Follwers..", Userid);

		followers_list = (ListView) findViewById(R.id.followers_list);
		back = (ImageView) findViewById(R.id.followersback_btn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		// Without a connection no request is made and the list stays empty; the alert is the only
		// feedback.
		if (ConnectionDetactor.isNetworkAvailable(context)) {
			GetAccepterdFollowers_Request();
		} else {
			ConnectionDetactor.DisplayConnectionAlert(context);

		}

	}

	/* ********* TASK TO MAKE WEB REQUEST FOR ACCEPTED FOLLOWERS ********* */

	public String GetAccepterdFollowers_Request() {

		// The dialog goes up before the request is queued so it covers the whole round trip; both
		// callbacks below take it down.
		showProgressDialog();

		// The user id is appended as-is, so an empty Userid gives a URL that ends with the slash
		// after GetAcceptedFollowres.
		String url_Get_AllAcceptedFollowers = String
				.format(Contact.BASE_URL + "GetAcceptedFollowres/"
						+ Userid);

		Log.e("Response getAllAccepted_Request...",
				url_Get_AllAcceptedFollowers.toString());
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_Get_AllAcceptedFollowers,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res = response.toString();
						Log.d("Response getAllAccepted_Request", res);
						// The body is parsed and the list bound before the dialog is dismissed.
						checkGetAllAcceptedFollowersResponse(res);
						hideProgressDialog();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response getAllAccepted_Request Error : ",
								"Error: " + error.getMessage());
						// On error the current list and adapter are left as they were; only the
						// error text and a dialog result.
						res = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

					}
				}) {

		};
		AppController.getInstance()
				.addToRequestQueue(strReq, tag_json_obj);
		// Always returns null; the result arrives only through the callbacks above.
		return null;

	}

	/**
	 * Turns the JSON array body into one model per element. Each known key is copied only when its
	 * text is neither empty nor "null", so missing or null fields stay unset on the model.
	 */
	public void checkGetAllAcceptedFollowersResponse(String response) {
		// These four live outside the loop, so each keeps the last value read across elements. For
		// example, if element 0 has GymID "5" and element 1 lacks GymID, the preference write for
		// element 1 still uses "5".
		String Status = "";
		String UserID = "";
		String GymID = "";
		String ProfileID = "";
		try {
			
			al_followers = new ArrayList<>();

			// An empty body skips parsing and leaves al_followers empty and Status empty. Since
			// Status is then not "false", an empty adapter is bound below.
			if (!response.equalsIgnoreCase("")) {

				// A body that is not a JSON array throws here and goes to the catch.
				JSONArray jsonArray = new JSONArray(response);

				for (int i = 0; i < jsonArray.length(); i++) {

					acceptedFollowersModel = new GetAcceptedFollowers();

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (jsonObject.has("FollowreStatus")) {

						String FollowreStatus = jsonObject
								.getString("FollowreStatus");

						// equalsIgnoreCase(null) is always false, so only an empty string or the
						// text "null" in any case counts as absent. getString yields "null" for a
						// JSON null value.
						if (FollowreStatus.equalsIgnoreCase("")
								|| FollowreStatus.equalsIgnoreCase(null)
								|| FollowreStatus.equalsIgnoreCase("null")) {
							Log.d("response FollowreStatus", "null");

						} else {

							Log.d("response FollowreStatus", FollowreStatus);

							acceptedFollowersModel
									.setFollowreStatus(FollowreStatus);

						}

					}

					if (jsonObject.has("GymID")) {

						GymID = jsonObject.getString("GymID");

						if (GymID.equalsIgnoreCase("")
								|| GymID.equalsIgnoreCase(null)
								|| GymID.equalsIgnoreCase("null")) {
							Log.d("response GymID", "null");

						} else {

							Log.d("response GymID", GymID);

							acceptedFollowersModel.setGymID(GymID);

						}

					}

					if (jsonObject.has("GymName")) {

						String GymName = jsonObject.getString("GymName");

						if (GymName.equalsIgnoreCase("")
								|| GymName.equalsIgnoreCase(null)
								|| GymName.equalsIgnoreCase("null")) {
							Log.d("response GymName", "null");

						} else {

							Log.d("response GymName", GymName);

							acceptedFollowersModel.setGymName(GymName);

						}

					}

					if (jsonObject.has("PrivacyStatus")) {

						String PrivacyStatus = jsonObject
								.getString("PrivacyStatus");

						if (PrivacyStatus.equalsIgnoreCase("")
								|| PrivacyStatus.equalsIgnoreCase(null)
								|| PrivacyStatus.equalsIgnoreCase("null")) {
							Log.d("response PrivacyStatus", "null");

						} else {

							Log.d("response PrivacyStatus", PrivacyStatus);

							acceptedFollowersModel
									.setPrivacyStatus(PrivacyStatus);

						}

					}

					if (jsonObject.has("ProfileID")) {

						ProfileID = jsonObject.getString("ProfileID");

						if (ProfileID.equalsIgnoreCase("")
								|| ProfileID.equalsIgnoreCase(null)
								|| ProfileID.equalsIgnoreCase("null")) {
							Log.d("response ProfileID", "null");

						} else {

							Log.d("response ProfileID", ProfileID);

							acceptedFollowersModel.setProfileID(ProfileID);

						}

					}

					if (jsonObject.has("Response")) {

						String Response = jsonObject.getString("Response");

						if (Response.equalsIgnoreCase("")
								|| Response.equalsIgnoreCase(null)
								|| Response.equalsIgnoreCase("null")) {
							Log.d("response Response1", "null");

						} else {

							Log.d("response Response", Response);

							acceptedFollowersModel.setResponse(Response);
						}

					}

					if (jsonObject.has("Status")) {

						Status = jsonObject.getString("Status");

						if (Status.equalsIgnoreCase("")
								|| Status.equalsIgnoreCase(null)
								|| Status.equalsIgnoreCase("null")) {
							Log.d("response Status", "null");

						} else {

							Log.d("response Status", Status);

							acceptedFollowersModel.setStatus(Status);
						}

					}

					if (jsonObject.has("UserID")) {

						UserID = jsonObject.getString("UserID");

						if (UserID.equalsIgnoreCase("")
								|| UserID.equalsIgnoreCase(null)
								|| UserID.equalsIgnoreCase("null")) {
							Log.d("response UserID", "null");

						} else {

							Log.d("response UserID", UserID);

							acceptedFollowersModel.setUserID(UserID);
						}

					}

					if (jsonObject.has("UserImage")) {

						String UserImage = jsonObject.getString("UserImage");

						if (UserImage.equalsIgnoreCase("")
								|| UserImage.equalsIgnoreCase(null)
								|| UserImage.equalsIgnoreCase("null")) {
							Log.d("response UserImage", "null");

						} else {

							Log.d("response UserID", UserImage);

							acceptedFollowersModel.setUserImage(UserImage);
						}

					}

					if (jsonObject.has("UserName")) {

						String UserName = jsonObject.getString("UserName");

						if (UserName.equalsIgnoreCase("")
								|| UserName.equalsIgnoreCase(null)
								|| UserName.equalsIgnoreCase("null")) {
							Log.d("response UserName", "null");

						} else {
							Log.d("response UserName", UserName);

							acceptedFollowersModel.setUserName(UserName);
						}
					}

					// Rewritten for every element. After the loop the three stored keys hold the
					// values from the last element, or from the last element that had each key.
					// commit writes synchronously each time.
					editor = prefs.edit();
					editor.putString("Friend_UserID", UserID);
					editor.putString("FRIEND_PROFILEID", ProfileID);
					editor.putString("FRIEND_GYMID", GymID);
					editor.commit();

					Log.d("response sharedPrefs", UserID + "/" + ProfileID
							+ "/" + GymID);

					// Added even when no key matched, so every array element produces a row.
					al_followers.add(acceptedFollowersModel);
				}
			}

		}

		catch (JSONException e) {
			// On a parse error, the rows built before the failing element stay in al_followers and
			// are still bound below, after the error dialog.
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}

		// Status is the last Status read from the array, so "false" on that element shows the
		// no-record dialog and leaves any earlier adapter in place. Any other value, including
		// empty, installs a new adapter over the fresh list.
		if (Status.equalsIgnoreCase("false")) {

			CommonUtils.showDialog(context, "No Record Found. ", getResources()
					.getString(R.string.app_name));
		} else {

			// The last-read UserID and GymID are passed in and stored, but each row takes its ids
			// from its own model.
			followersAdapter = new FollowersAdapter(context, al_followers,
					UserID,GymID);
			followers_list.setAdapter(followersAdapter);
		}

	}

	/* ********* PROGRESSBAR FUNCTIONS ********* */

	public void showProgressDialog() {
		// Only one dialog exists at a time. A second call while one is showing does nothing, and
		// the first hide dismisses it even if another request is still pending.
		if (pDialog == null) {
			pDialog = new ProgressDialog(FollowersActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

		}
	}

	public void hideProgressDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			// Clearing the field lets the next show create a new dialog.
			pDialog = null;
		}
	}

	// FOLLOERS ADAPTER

	class FollowersAdapter extends BaseAdapter {

		LayoutInflater mInflater;
		Context context;
		FollowersAdapter adapter;
		ArrayList<GetAcceptedFollowers> al;
		String FriendUserID;
		String FriendGymID;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so changes made later through
		 * al.set in the check methods are what getView reads.
		 */
		public FollowersAdapter(Context context,
				ArrayList<GetAcceptedFollowers> al, String UserId,String Gymid) {
			super();
			this.context = context;
			this.al = al;
			mInflater = LayoutInflater.from(context);
				this.FriendUserID=UserId;
			this.FriendGymID=Gymid;
		}

		@Override
		public int getCount() {
			return al.size();
		}

		@Override
		public Object getItem(int position) {
			return al.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id, so ids are not stable if the list is rebuilt.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A row is inflated only when no recycled view is given. Otherwise the holder stored
			// in the view's tag supplies the four child views without another findViewById.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.customfollowers, null);
				holder.customsendInvitation_imv = (ImageView) convertView
						.findViewById(R.id.customsendInvitation);
				holder.followers_profile_image = (ImageView) convertView
						.findViewById(R.id.followers_profile_image);
				holder.followers_username_profile_text = (TextView) convertView
						.findViewById(R.id.followers_username_profile_text);
				holder.followers_Gymtext = (TextView) convertView
						.findViewById(R.id.followers_Gymtext);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			Log.e("Response 12345 : ", al.get(position).getFollowreStatus());

			// Three display states: "No Requested" shows the inactive follow icon, "Requested"
			// shows the active request icon, and any other text, such as "Following", shows the
			// following icon. Visibility is set in every branch because a recycled row may carry
			// any earlier state.
			if (al.get(position).getFollowreStatus()
					.equalsIgnoreCase("No Requested")) {
				holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
				holder.customsendInvitation_imv
						.setImageResource(R.drawable.inactive_follow);

			} else if (al.get(position).getFollowreStatus()
					.equalsIgnoreCase("Requested")) {
				holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
				holder.customsendInvitation_imv
						.setImageResource(R.drawable.active_request);

			} else {

				holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
				holder.customsendInvitation_imv
						.setImageResource(R.drawable.following);
			}

			// A final copy is needed for the anonymous listener. A new listener is attached on
			// every bind, so a recycled button always acts on its current position.
			final ViewHolder holder1 = holder;
			holder.customsendInvitation_imv
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The status is read again at click time, so after a reply changes the
							// model the same button switches action. "No Requested" sends an
							// invitation, and every other status sends an unfollow.
							if (ConnectionDetactor
									.isNetworkAvailable(context)) {

								if (al.get(position).getFollowreStatus()
										.equalsIgnoreCase("No Requested")) {
									// follow
									makeSendInvitationOrFollow_Request(al,
											position, al.get(position).getUserID(),al.get(position).getGymID(),
											holder1.customsendInvitation_imv);
									Log.d("response check", "follow");

								} else if (al.get(position)
										.getFollowreStatus()
										.equalsIgnoreCase("Requested")) {
									// unfollow
									makeUnfollowToUser_Request(al, position,
											al.get(position).getUserID(),
											holder1.customsendInvitation_imv);
									Log.d("response check", "unfollow");

								} else {
									// unfollow
									makeUnfollowToUser_Request(al, position,
											al.get(position).getUserID(),
											holder1.customsendInvitation_imv);
									Log.d("response check", "unfollow");

								}

							} else {
								ConnectionDetactor
										.DisplayConnectionAlert(context);

							}

						}
					});

			// Loads the avatar cropped by CircleTransform, with an animated placeholder while
			// loading and a fallback image if the load fails.
			Picasso.with(context)
					.load(Uri.parse(al.get(position).getUserImage()))
					.placeholder(R.drawable.progress_animation)
					.transform(new CircleTransform())
					.error(R.drawable.bg_inbox)
					.into(holder.followers_profile_image);

			holder.followers_username_profile_text.setText(al.get(position)
					.getUserName());

			holder.followers_Gymtext.setText(al.get(position).getGymName());

			return convertView;
		}

		class ViewHolder {
			ImageView customsendInvitation_imv, followers_profile_image;

			TextView followers_username_profile_text, followers_Gymtext;

		}

	}

	/*********** TASK TO MAKE API REQUET FOR UNFOLLOWTOUSER **********/
	public String makeUnfollowToUser_Request(
			final ArrayList<GetAcceptedFollowers> al, final int pos,
			final String FriendUserId, final ImageView customsendInvitation_imv) {

		// Posts this user and the row's user as form fields through getParams. The reply goes to
		// checkGetUnFollowtoUserResponse together with the row's button, list and position, so
		// only that row is updated.
		showProgressDialog();

		String url_GetUnFollowtoUsereDetail = String
				.format(Contact.BASE_URL + "UnFollowToUser");

		Log.e("Response GetUnFollowtoUsereDetail_Request...",
				url_GetUnFollowtoUsereDetail.toString());
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url_GetUnFollowtoUsereDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res1 = response.toString();
						Log.d("Response GetUserProfileDetail_Request", res1);
						checkGetUnFollowtoUserResponse(res1,
								customsendInvitation_imv, al, pos);
						hideProgressDialog();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog
								.d("Response url_GetUnFollowtoUserDetail_Request Error : ",
										"Error: " + error.getMessage());
						res1 = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// Keys are sent exactly as spelled here: UserID is the signed-in user and FreindID
				// is the row's user id captured at click time.
				params.put("UserID", Userid);
				params.put("FreindID", FriendUserId);

				Log.e("Response Params ", params.toString());

				return params;
			}
		};
		AppController.getInstance()
				.addToRequestQueue(strReq, tag_json_obj);
		return null;

	}

	/**
	 * Parses a single JSON object reply. FreindID and UserID are only logged; Status decides the
	 * outcome and Response supplies the failure message.
	 */
	public void checkGetUnFollowtoUserResponse(String response,
			ImageView btn,
			final ArrayList<GetAcceptedFollowers> al, int pos) {
		try {
			String Status = "";
			String FreindID = "";
			String ResponseMessage = "";
			String UserID = "";

			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject.has("FreindID")) {

				FreindID = jsonObject.getString("FreindID");

				if (FreindID.equalsIgnoreCase("")
						|| FreindID.equalsIgnoreCase(null)
						|| FreindID.equalsIgnoreCase("null")) {
					Log.d("response FreindID", "null");

				} else {

					Log.d("response FreindID", FreindID);

				}

			}
			if (jsonObject.has("Response")) {

				ResponseMessage = jsonObject.getString("Response");

				if (ResponseMessage.equalsIgnoreCase("")
						|| ResponseMessage.equalsIgnoreCase(null)
						|| ResponseMessage.equalsIgnoreCase("null")) {
					Log.d("response Response", "null");

				} else {

					Log.d("response Response", ResponseMessage);

				}

			}
			if (jsonObject.has("Status")) {

				Status = jsonObject.getString("Status");

				if (Status.equalsIgnoreCase("")
						|| Status.equalsIgnoreCase(null)
						|| Status.equalsIgnoreCase("null")) {
					Log.d("response Status", "null");

				} else {

					Log.d("response Status", Status);

				}

			}
			if (jsonObject.has("UserID")) {

				UserID = jsonObject.getString("UserID");

				if (UserID.equalsIgnoreCase("")
						|| UserID.equalsIgnoreCase(null)
						|| UserID.equalsIgnoreCase("null")) {
					Log.d("response UserID", "null");

				} else {
					Log.d("response UserID", UserID);
				}
			}

			// Only a Status of "True" in any case counts as success. The row goes back to "No
			// Requested" and the list is redrawn, so the button image and click action now match a
			// follow. Any other status shows the Response text, which is empty when that key was
			// missing.
			if (Status.equalsIgnoreCase("True")) {

				btn.setImageResource(R.drawable.inactive_follow);

				GetAcceptedFollowers follow = al.get(pos);
				follow.setFollowreStatus("No Requested");
				al.set(pos, follow);

				followersAdapter.notifyDataSetChanged();

			}

			else {

				CommonUtils.showDialog(context, ResponseMessage,
						getResources().getString(R.string.app_name));

			}
		}

		catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}

	}

	/*********** TASK TO MAKE API REQUEST FOR SENDINVITATION **********/

	public String makeSendInvitationOrFollow_Request(
			final ArrayList<GetAcceptedFollowers> al, final int pos,
			final String FriendUserId, final String FriendGymId,
			
			final ImageView customsendInvitation_imv) {

		showProgressDialog();
		// Refreshed here so InvitationTime reflects the click rather than the moment the screen
		// opened; getParams reads the field, not a local copy.
		formattedDate = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());

		String url_GetSendInvitationOrFollowUsereDetail = String
				.format(Contact.BASE_URL + "SendInvitation");

		Log.e("Response url_GetSendInvitationOrFollowUserDetail_Request...",
				url_GetSendInvitationOrFollowUsereDetail.toString());
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url_GetSendInvitationOrFollowUsereDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res1 = response.toString();
						Log.d("Response url_GetSendInvitationOrFollowUserDetail",
								res1);
						checkGetSendInvitationOrFollowResponse(res1,
								customsendInvitation_imv, al, pos);
						hideProgressDialog();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog
								.d("Response url_GetSendInvitationOrFollowUserDetail Error : ",
										"Error: " + error.getMessage());
						res1 = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				// AddUserID and GymID come from the clicked row's model, and SentByID is the
				// signed-in user.
				params.put("AddUserID", FriendUserId);
				params.put("SentByID", Userid);
				params.put("GymID", FriendGymId);
				params.put("InvitationTime", formattedDate);

				Log.e("Response Params ", params.toString());

				return params;
			}
		};
		AppController.getInstance()
				.addToRequestQueue(strReq, tag_json_obj);
		return null;

	}

	/**
	 * Two success replies are told apart by their Response text. AddUserID, GymID and SentByID are
	 * only logged.
	 */
	public void checkGetSendInvitationOrFollowResponse(String response,
			ImageView btn,
			final ArrayList<GetAcceptedFollowers> al, int pos) {
		try {
			String Status = "";
			String AddUserID = "";
			String ResponseMessage = "";
			String UserID = "";
			String GymID = "";

			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject.has("AddUserID")) {

				AddUserID = jsonObject.getString("AddUserID");

				if (AddUserID.equalsIgnoreCase("")
						|| AddUserID.equalsIgnoreCase(null)
						|| AddUserID.equalsIgnoreCase("null")) {
					Log.d("response AddUserID", "null");

				} else {

					Log.d("response AddUserID", AddUserID);

				}

			}
			if (jsonObject.has("GymID")) {

				GymID = jsonObject.getString("GymID");

				if (GymID.equalsIgnoreCase("") || GymID.equalsIgnoreCase(null)
						|| GymID.equalsIgnoreCase("null")) {
					Log.d("response GymID", "null");

				} else {

					Log.d("response GymID", GymID);

				}

			}
			if (jsonObject.has("Status")) {

				Status = jsonObject.getString("Status");

				if (Status.equalsIgnoreCase("")
						|| Status.equalsIgnoreCase(null)
						|| Status.equalsIgnoreCase("null")) {
					Log.d("response Status", "null");

				} else {

					Log.d("response Status", Status);

				}

			}
			if (jsonObject.has("Response")) {

				ResponseMessage = jsonObject.getString("Response");

				if (ResponseMessage.equalsIgnoreCase("")
						|| ResponseMessage.equalsIgnoreCase(null)
						|| ResponseMessage.equalsIgnoreCase("null")) {
					Log.d("response Response", "null");

				} else {

					Log.d("response Response", ResponseMessage);

				}

			}
			if (jsonObject.has("SentByID")) {

				UserID = jsonObject.getString("SentByID");

				if (UserID.equalsIgnoreCase("") || UserID.equalsIgnoreCase(null)
						|| UserID.equalsIgnoreCase("null")) {
					Log.d("response SentByID", "null");

				} else {
					Log.d("response SentByID", UserID);

				}

			}

			// Both branches require Status "True". "Request Accepted" marks the row as following
			// and "Invitation Sent" marks it as requested. The button image is set directly on the
			// row's view and the model is changed, so later binds and clicks follow the new state.
			if (Status.equalsIgnoreCase("True")
					&& ResponseMessage.equalsIgnoreCase("Request Accepted")) {

				btn.setImageResource(R.drawable.following);
				GetAcceptedFollowers follow = al.get(pos);
				follow.setFollowreStatus("Following");
				al.set(pos, follow);

			} 
			else if (Status.equalsIgnoreCase("True")
					&& ResponseMessage.equalsIgnoreCase("Invitation Sent")) {

				btn.setImageResource(R.drawable.active_request);
				GetAcceptedFollowers follow = al.get(pos);
				follow.setFollowreStatus("Requested");
				al.set(pos, follow);

			} else {

				// Any other combination, including a "True" status with an unexpected message,
				// shows the Response text in a dialog titled with the literal app name instead of
				// the string resource.
				CommonUtils.showDialog(context, ResponseMessage, "VallaLix");

			}
		}

		catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}

	}

}

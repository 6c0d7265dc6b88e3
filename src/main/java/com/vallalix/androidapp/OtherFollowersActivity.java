/*
 * Shows the accounts that follow another user and lets the logged-in user follow, request or
 * unfollow each one from the list. onCreate reads the logged-in id from shared preferences and the
 * viewed user's id from the launching intent, then fetches the list with a GET request whose JSON
 * array reply becomes GetAcceptedFollowers items appended to al_followers, the list the inner
 * adapter draws. A tap on a row's button posts either an invitation or an unfollow and stores the
 * row index in pos; the matching reply handler then rewrites that item's follow status and
 * refreshes the list. All three requests share one progress dialog, shown before queuing and
 * dismissed when the reply or error arrives.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class OtherFollowersActivity extends Activity implements View.OnClickListener {
	
	Context context;
	Activity activity;
	/**
	 * Tag handed to addToRequestQueue with every request this screen queues.
	 */
	String tag_json_obj = "jobj_req";
	SharedPreferences prefs;
	ProgressDialog pDialog;
	Intent in;
	
	GetAcceptedFollowers acceptedFollowersModel;
    Calendar c;
    FollowersAdapter followersAdapter;
    
	/**
	 * Raw text of the last list reply, or the error's text when the request failed.
	 */
	String res = "";
	/**
	 * Logged-in user's id, "" when the preference is absent; sent with every request and compared
	 * with each row's user so the button is hidden on the user's own row.
	 */
	String Userid = "";
	String OtherUserid = "";
	/**
	 * Raw text of the last follow or unfollow reply; both requests write this one field.
	 */
	String res1 = "";
    /**
     * Holds the time sent as InvitationTime; set in onCreate and set again just before each
     * invitation request.
     */
    String formattedDate = "";
	
	ImageView followersback_imv;
	ListView otherfollowers_listview;
	
	/**
	 * The adapter holds this same list by reference, so handlers add to or edit it and then only
	 * need notifyDataSetChanged to redraw.
	 */
	ArrayList<GetAcceptedFollowers> al_followers = new ArrayList<>();
	
	/**
	 * Read by the row click handler to pick a branch; it starts as "No", and the list parser
	 * writes a local of the same name rather than this field.
	 */
	String PrivacyStatus = "No";
	/**
	 * Index of the row whose follow or unfollow reply is awaited; the reply handlers update
	 * al_followers at this index.
	 */
	int pos=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_followers);
		
		context = this;
		activity = this;
	    c = Calendar.getInstance();
	    System.out.println("Current time => " + c.getTime());

	    // Month-day-year then 24-hour time with seconds, the form sent as InvitationTime.
	    SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
	    formattedDate = df.format(c.getTime());
	    Log.d("response check dateformat", formattedDate);
	    
		otherfollowers_listview = (ListView)findViewById(R.id.otherfollowers_listview);
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE); 
        Userid = prefs.getString("UserId", ""); 
		Log.e("Userid on Follwers..",Userid); 
		in = getIntent();
		OtherUserid = in.getStringExtra("OTHERUSER_ID");
		Log.d("response OtherUserid", OtherUserid);
		
		followersback_imv = (ImageView)findViewById(R.id.followersback_imv);
		followersback_imv.setOnClickListener(this);
		
		
		// The adapter is bound while the list is still empty so later appends only need a refresh.
		followersAdapter = new FollowersAdapter(context, al_followers);
		otherfollowers_listview.setAdapter(followersAdapter);
		
		// The list is fetched only when a network is available; otherwise an alert is shown and
		// the list stays empty.
		if (ConnectionDetactor.isNetworkAvailable(context)) {
			makeGetOtherProfileFollowres_Request();
        } else {  
        	ConnectionDetactor.DisplayConnectionAlert(context);
        }
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back image closes the screen; no other view routes clicks here.
		case R.id.followersback_imv:
			finish();
			break;
		}
	}

	/**
	 * Always returns null; the result arrives through the listeners, which parse the reply and
	 * then dismiss the dialog.
	 */
	public String makeGetOtherProfileFollowres_Request() {
		showProgressDialog();
		String url_GetOtherProfileFollowres = listUrl();
		
		Log.e("Response GetOtherProfileFollowres...", url_GetOtherProfileFollowres.toString());
		
		StringRequest strReq = new StringRequest(Request.Method.GET, url_GetOtherProfileFollowres,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res = response.toString();
						Log.d("Response GetOtherProfileFollowres", response.toString());
						// Parsing runs before the dialog is dismissed, so the spinner stays up
						// until the list is filled.
						checkGetOtherProfileFollowresResponse(res);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response GetOtherProfileFollowres Error : ", "Error: " + error.getMessage());
						res = error.toString();
						hideProgressDialog();
						// On a failed request nothing is parsed and the list stays as it was.
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
					}
				});

		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}

	/** The list's address; OtherUserFollowingActivity asks for the following instead. */
	String listUrl() {
		// The path carries the viewed user's id first and the logged-in user's id second.
		return String.format(Contact.BASE_URL + "GetOtherProfileFollowres/" + OtherUserid + "/" + Userid);
	}

	private void showProgressDialog() {
		// The null check keeps one dialog at a time; hideProgressDialog clears the field so the
		// next request builds a fresh one, and with overlapping requests the first reply to arrive
		// dismisses it.
		if (pDialog == null) {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
	}
	
	private void hideProgressDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	/**
	 * Turns the JSON array reply into model objects appended to al_followers, then either
	 * refreshes the list or reports that no record was found.
	 */
	public void checkGetOtherProfileFollowresResponse(String Response) {
		String Response1,Status;
		Status = "";
		Response1 = "";
	try {
		
		// An empty reply skips parsing but still reaches the final check, where Response1 and
		// Status are both "", so the list is simply refreshed.
		if (Response.equalsIgnoreCase("")) {
		} else {
			JSONArray jsonArray = new JSONArray(Response);
			Log.d("response jsonarray", "" + jsonArray);
			for (int i = 0; i < jsonArray.length(); i++) {
				
				// A fresh model per element; since the field is reassigned each pass, items added
				// earlier are not changed by later elements.
				acceptedFollowersModel = new GetAcceptedFollowers();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				if (jsonObject.has("FollowreStatus")) {
					String FollowreStatus = jsonObject.getString("FollowreStatus");
					// equalsIgnoreCase(null) is always false, so this test catches "" and the
					// literal text "null"; a value that fails it is left unset on the model.
					if (FollowreStatus.equalsIgnoreCase("") || FollowreStatus.equalsIgnoreCase(null) || FollowreStatus.equalsIgnoreCase("null")) {
						Log.d("response FollowreStatus", "null");
					} else {
						Log.d("response FollowreStatus", FollowreStatus);
						acceptedFollowersModel.setFollowreStatus(FollowreStatus);
					}
				}

				if (jsonObject.has("GymID")) {
					String GymID = jsonObject.getString("GymID");
					if (GymID.equalsIgnoreCase("") || GymID.equalsIgnoreCase(null) || GymID.equalsIgnoreCase("null")) {
						Log.d("response GymID", "null");
					} else {
						Log.d("response GymID", GymID);
						acceptedFollowersModel.setGymID(GymID);
					}
				}
				if (jsonObject.has("GymName")) {
					String GymName = jsonObject.getString("GymName");
					if (GymName.equalsIgnoreCase("") || GymName.equalsIgnoreCase(null) || GymName.equalsIgnoreCase("null")) {
						Log.d("response GymName", "null");
					} else {
						Log.d("response GymName", GymName);
						acceptedFollowersModel.setGymName(GymName);
					}
				}
								
				if (jsonObject.has("PrivacyStatus")) {
					// This local hides the field of the same name, so the field keeps its value
					// whatever the server sends.
					String PrivacyStatus = jsonObject.getString("PrivacyStatus");
					if (PrivacyStatus.equalsIgnoreCase("") || PrivacyStatus.equalsIgnoreCase(null) || PrivacyStatus.equalsIgnoreCase("null")) {
						Log.d("response PrivacyStatus", "null");
					} else {
						Log.d("response PrivacyStatus", PrivacyStatus);
						acceptedFollowersModel.setPrivacyStatus(PrivacyStatus);
						if (PrivacyStatus.equalsIgnoreCase("No")) {
						} else if (PrivacyStatus.equalsIgnoreCase("Yes")) {
						}
					}
				}
				if (jsonObject.has("ProfileID")) {
					String ProfileID = jsonObject.getString("ProfileID");
					if (ProfileID.equalsIgnoreCase("") || ProfileID.equalsIgnoreCase(null) || ProfileID.equalsIgnoreCase("null")) {
						Log.d("response ProfileID", "null");
					} else {
						Log.d("response ProfileID", ProfileID);
						acceptedFollowersModel.setProfileID(ProfileID);
					}
				}
				if (jsonObject.has("Response")) {
					// Response1 and Status are declared outside the loop, so an element lacking
					// these keys keeps the previous element's values.
					Response1 = jsonObject.getString("Response");
					if (Response1.equalsIgnoreCase("") || Response1.equalsIgnoreCase(null) || Response1.equalsIgnoreCase("null")) {
						Log.d("response Response1", "null");
					} else {
						Log.d("response Response", Response1);
						acceptedFollowersModel.setResponse(Response1);
					}
				}
				if (jsonObject.has("Status")) {
					Status = jsonObject.getString("Status");
					if (Status.equalsIgnoreCase("") || Status.equalsIgnoreCase(null) || Status.equalsIgnoreCase("null")) {
						Log.d("response Status", "null");
					} else {
						Log.d("response Status", Status);
						acceptedFollowersModel.setStatus(Status);
					}
				}
				if (jsonObject.has("UserID")) {
					String UserID = jsonObject.getString("UserID");
					if (UserID.equalsIgnoreCase("") || UserID.equalsIgnoreCase(null) || UserID.equalsIgnoreCase("null")) {
						Log.d("response UserID", "null");
					} else {
						Log.d("response UserID", UserID);
						acceptedFollowersModel.setUserID(UserID);
					}
				}
				if (jsonObject.has("UserImage")) {
					String UserImage = jsonObject.getString("UserImage");
					if (UserImage.equalsIgnoreCase("") || UserImage.equalsIgnoreCase(null) || UserImage.equalsIgnoreCase("null")) {
						Log.d("response UserImage", "null");
					} else {
						Log.d("response UserID", UserImage);
						acceptedFollowersModel.setUserImage(UserImage);
					}
				}
				if (jsonObject.has("UserName")) {
					String UserName = jsonObject.getString("UserName");
					if (UserName.equalsIgnoreCase("") || UserName.equalsIgnoreCase(null) || UserName.equalsIgnoreCase("null")) {
						Log.d("response UserName", "null");
					} else {
						Log.d("response UserName", UserName);
						acceptedFollowersModel.setUserName(UserName);
					}
				}	
				// Only elements whose Status is not "False" (any case) become rows; a missing
				// Status counts as "" and the element is kept.
				if (!Status.equalsIgnoreCase("False")) {
					al_followers.add(acceptedFollowersModel);
				}
			}	
		}
	} catch (JSONException e) {
		e.printStackTrace();
		CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
	}
		
		// Tests the values left by the last element read: for [{"Response":"No Record
		// Found","Status":"False"}] nothing is added and the "No Record Found." dialog replaces
		// the refresh.
		if (Response1.equalsIgnoreCase("No Record Found") && Status.equalsIgnoreCase("False") ) {
			CommonUtils.showDialog(context, "No Record Found.", getResources().getString(R.string.app_name));
		}else {
			followersAdapter.notifyDataSetChanged();
		}
	}
	
	public String makeSendInvitationOrFollow_Request(final String FriendUserID, final String FriendGymID) {
		showProgressDialog();
		// The time is taken again here so InvitationTime reflects the tap, not the moment the
		// screen opened.
		formattedDate = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
		String url_GetSendInvitationOrFollowUsereDetail = String.format(Contact.BASE_URL + "SendInvitation");
		Log.e("Response url_GetSendInvitationOrFollowUserDetail_Request...", url_GetSendInvitationOrFollowUsereDetail.toString());
		
		StringRequest strReq = new StringRequest(Request.Method.POST, url_GetSendInvitationOrFollowUsereDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res1 = response.toString();
						Log.d("Response url_GetSendInvitationOrFollowUserDetail", res1);
						checkGetSendInvitationOrFollowResponse(res1);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response url_GetSendInvitationOrFollowUserDetail Error : ", "Error: " + error.getMessage());
						res1 = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// AddUserID is the row's user being followed and SentByID the logged-in user.
				params.put("AddUserID", FriendUserID);
				params.put("SentByID", Userid);
				params.put("GymID", FriendGymID);
				params.put("InvitationTime", formattedDate);
								
				Log.e("Response Params ", params.toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}
	
	/**
	 * Reads the invitation reply's Status and Response and updates the row at pos to match; the
	 * other fields are only logged.
	 */
	public void checkGetSendInvitationOrFollowResponse (String Response){
		
		try {
			String AddUserID,GymID,Status,Response1,SentByID;
			Status = "";
			Response1 = "";
				
			JSONObject jsonObject = new JSONObject(Response);
			
			if (jsonObject.has("AddUserID")) {
				AddUserID = jsonObject.getString("AddUserID");
				if (AddUserID.equalsIgnoreCase("") || AddUserID.equalsIgnoreCase(null) || AddUserID.equalsIgnoreCase("null")) {
					Log.d("response AddUserID", "null");
				} else {
					Log.d("response AddUserID", AddUserID);
				}
			}	
			
			if (jsonObject.has("GymID")) {
				GymID = jsonObject.getString("GymID");
				if (GymID.equalsIgnoreCase("") || GymID.equalsIgnoreCase(null) || GymID.equalsIgnoreCase("null")) {
					Log.d("response GymID", "null");
				} else {
					Log.d("response GymID", GymID);
				}
			}	
			if (jsonObject.has("Status")) {
				Status = jsonObject.getString("Status");
				if (Status.equalsIgnoreCase("") || Status.equalsIgnoreCase(null) || Status.equalsIgnoreCase("null")) {
					Log.d("response Status", "null");
				} else {
					Log.d("response Status", Status);
				}
			}
			if (jsonObject.has("Response")) {
				Response1 = jsonObject.getString("Response");
				if (Response1.equalsIgnoreCase("") || Response1.equalsIgnoreCase(null) || Response1.equalsIgnoreCase("null")) {
					Log.d("response Response", "null");
				} else {
					Log.d("response Response", Response1);
				}
			}
			if (jsonObject.has("SentByID")) {
				SentByID = jsonObject.getString("SentByID");
				if (SentByID.equalsIgnoreCase("") || SentByID.equalsIgnoreCase(null) || SentByID.equalsIgnoreCase("null")) {
					Log.d("response SentByID", "null");
				} else {
					Log.d("response SentByID", SentByID);
				}
			}
			
			// A True status with "Request Accepted" marks the row Following, with "Invitation
			// Sent" marks it Requested; the adapter maps these to the following and active_request
			// icons.
			if (Response1.equalsIgnoreCase("Request Accepted") && Status.equalsIgnoreCase("True")) {
				al_followers.get(pos).setFollowreStatus("Following");
			} else if (Response1.equalsIgnoreCase("Invitation Sent") && Status.equalsIgnoreCase("True")) {
				al_followers.get(pos).setFollowreStatus("Requested");
			}else{
				// Any other outcome shows the server's Response text, here under a fixed title
				// instead of the app name.
				CommonUtils.showDialog(context, Response1, "Staunch");
			}
			
			// The list is refreshed on every path that parsed, so a changed status shows its new
			// icon.
			followersAdapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
}
	
	/**
	 * Posts an unfollow for the given user; like the other requests it returns null and reports
	 * through its listeners.
	 */
	public String makeUnfollowToUser_Request(final String FriendUserID) {
		showProgressDialog();
		String url_GetUnFollowtoUsereDetail = String.format(Contact.BASE_URL + "UnFollowToUser");
		
		Log.e("Response GetUnFollowtoUsereDetail_Request...", url_GetUnFollowtoUsereDetail.toString());
		
		StringRequest strReq = new StringRequest(Request.Method.POST, url_GetUnFollowtoUsereDetail,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res1 = response.toString();
						Log.d("Response GetUserProfileDetail_Request", res1);
						checkGetUnFollowtoUserResponse(res1);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response url_GetUnFollowtoUserDetail_Request Error : ", "Error: " + error.getMessage());
						res1 = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// UserID is the logged-in user and FreindID the row's user; the keys are sent
				// exactly as written.
				params.put("UserID", Userid);
				params.put("FreindID", FriendUserID);
												
				Log.e("Response Params ", params.toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}
	
	/**
	 * Reads the unfollow reply and, on success, resets the row at pos so it offers a follow again.
	 */
	public void checkGetUnFollowtoUserResponse (String Response){

		try {
			String FreindID,Status,Response1,UserID;
			Status = "";
			Response1 = "";
				
			JSONObject jsonObject = new JSONObject(Response);
			
			if (jsonObject.has("FreindID")) {
				FreindID = jsonObject.getString("FreindID");
				if (FreindID.equalsIgnoreCase("") || FreindID.equalsIgnoreCase(null) || FreindID.equalsIgnoreCase("null")) {
					Log.d("response FreindID", "null");
				} else {
					Log.d("response FreindID", FreindID);
				}
			}	

			if (jsonObject.has("Response")) {
				Response1 = jsonObject.getString("Response");
				if (Response1.equalsIgnoreCase("") || Response1.equalsIgnoreCase(null) || Response1.equalsIgnoreCase("null")) {
					Log.d("response Response", "null");
				} else {
					Log.d("response Response", Response1);
				}
			}
			if (jsonObject.has("Status")) {
				Status = jsonObject.getString("Status");
				if (Status.equalsIgnoreCase("") || Status.equalsIgnoreCase(null) || Status.equalsIgnoreCase("null")) {
					Log.d("response Status", "null");
				} else {
					Log.d("response Status", Status);
				}
			}
			if (jsonObject.has("UserID")) {
				UserID = jsonObject.getString("UserID");
				if (UserID.equalsIgnoreCase("") || UserID.equalsIgnoreCase(null) || UserID.equalsIgnoreCase("null")) {
					Log.d("response UserID", "null");
				} else {
					Log.d("response UserID", UserID);
				}
			}
			
			// Both the True status and the exact message "User Unfollow Successfully" (any case)
			// are needed; the status "No Requested" brings back the inactive_follow icon.
			if (Status.equalsIgnoreCase("True") && Response1.equalsIgnoreCase("User Unfollow Successfully")) {
				al_followers.get(pos).setFollowreStatus("No Requested");
			}else{
				// On any other outcome the server's Response text is shown and the row keeps its
				// old status.
				CommonUtils.showDialog(context, Response1, getResources().getString(R.string.app_name));
			}
			
			followersAdapter.notifyDataSetChanged();
			
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}
	
    /**
     * List adapter over al_followers that draws each follower with avatar, name, gym and a follow
     * button whose icon and tap action depend on the row's follow status.
     */
    class FollowersAdapter extends BaseAdapter {

        Context context;
        LayoutInflater mInflater;
        ArrayList<GetAcceptedFollowers> al;
        FollowersAdapter adapter;

        public FollowersAdapter(Context context, ArrayList<GetAcceptedFollowers> al) {
            this.context = context;
            this.al = al;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int i) {
            return al.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids because rows carry no stable key of their own.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are looked up once per inflated row and cached in a ViewHolder kept as the
            // row's tag; recycled rows reuse it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.customfollowers, null);
                holder.customsendInvitation_imv = (ImageView) convertView.findViewById(R.id.customsendInvitation);
                holder.followers_profile_image = (ImageView) convertView.findViewById(R.id.followers_profile_image);
                holder.followers_username_profile_text = (TextView) convertView.findViewById(R.id.followers_username_profile_text);
                holder.followers_Gymtext = (TextView) convertView.findViewById(R.id.followers_Gymtext);
               
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // On the logged-in user's own row the button is hidden; INVISIBLE keeps its space so
            // the row layout does not shift.
            if (al.get(position).getUserID().equalsIgnoreCase(Userid)) {
            	holder.customsendInvitation_imv.setVisibility(View.INVISIBLE);
            }else{
	            	// Only "No Requested", "Requested" and "Following" set the button; any other
	            	// status leaves it as the recycled row last had it.
	            	if (al.get(position).getFollowreStatus().equalsIgnoreCase("No Requested")) {							
						holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
	            		holder.customsendInvitation_imv.setImageResource(R.drawable.inactive_follow);
					} else if (al.get(position).getFollowreStatus().equalsIgnoreCase("Requested")) {
						holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
	            		holder.customsendInvitation_imv.setImageResource(R.drawable.active_request);
					} else if (al.get(position).getFollowreStatus().equalsIgnoreCase("Following")) {
						holder.customsendInvitation_imv.setVisibility(View.VISIBLE);
	            		holder.customsendInvitation_imv.setImageResource(R.drawable.following);
	            	}
            }
            
            // An unattached TextView that carries this row's status, as it is at bind time, into
            // the click handler.
            final TextView text = new TextView(context);
            text.setText(al.get(position).getFollowreStatus());
            
			final String FriendUserID = al.get(position).getUserID();
            final String FriendGymID = al.get(position).getGymID();
            
            // The listener is replaced on every bind, so a recycled row never acts on an earlier
            // row's user.
            holder.customsendInvitation_imv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
			            if (ConnectionDetactor.isNetworkAvailable(context)) {
						
						// The "No" and "Yes" branches act alike; when PrivacyStatus is neither, a
						// tap does nothing.
						if (PrivacyStatus.equalsIgnoreCase("No")) {
							if (text.getText().toString().equalsIgnoreCase("No Requested")) {							
								makeSendInvitationOrFollow_Request(FriendUserID,FriendGymID);
								// pos is set after queuing, which still comes first: Volley
								// delivers replies on the main thread, after this handler returns.
								pos = position;
								Log.d("response check", "Privacy Status -- No --follow");
							} else if (text.getText().toString().equalsIgnoreCase("Requested")) {
								Log.d("response check", "Privacy Status -- No --unfollow");
								makeUnfollowToUser_Request(FriendUserID);
								pos = position;
							} else{
								// Any status besides the two above, such as "Following", leads to
								// an unfollow.
								makeUnfollowToUser_Request(FriendUserID);
								Log.d("response check", "Privacy Status -- No --unfollow");
								pos = position;
		            		}
						} else if (PrivacyStatus.equalsIgnoreCase("Yes")) {
							if (text.getText().toString().equalsIgnoreCase("No Requested")) {							
								makeSendInvitationOrFollow_Request(FriendUserID,FriendGymID);
								pos = position;
								Log.d("response check", "Privacy Status -- Yes --follow");
							} else if (text.getText().toString().equalsIgnoreCase("Requested")) {
								Log.d("response check", "Privacy Status -- Yes --unfollow");
								makeUnfollowToUser_Request(FriendUserID);
								pos = position;
							} else{
								makeUnfollowToUser_Request(FriendUserID);
								Log.d("response check", "Privacy Status -- Yes --unfollow");
								pos = position;
		            		}
						}
					}else{
			        		ConnectionDetactor.DisplayConnectionAlert(context);
			        	}
					}
			});
            
            // Picasso shows the placeholder while loading, crops the picture to a circle and falls
            // back to bg_inbox if loading fails.
            Picasso.with(context)
            .load(Uri.parse(al.get(position).getUserImage()))
            .placeholder(R.drawable.progress_animation)//Place holder image from drawable folder
            .transform(new CircleTransform())
            .error(R.drawable.bg_inbox) // If any error occur for replace that perticuler image
            .into(holder.followers_profile_image);
                             
            holder.followers_username_profile_text.setText(al.get(position).getUserName());
            holder.followers_Gymtext.setText(al.get(position).getGymName());
            
            return convertView;
        }

        /**
         * Caches a row's button, avatar, name and gym views so getView need not look them up
         * again.
         */
        class ViewHolder {

            ImageView customsendInvitation_imv,followers_profile_image;
            TextView followers_username_profile_text,followers_Gymtext;
        }
    }

}

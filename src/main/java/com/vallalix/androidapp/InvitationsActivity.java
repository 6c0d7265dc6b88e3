/*
 * Shows the signed-in user's pending invitations in a list and lets them accept or decline each
 * one. onCreate reads the user id from shared preferences and, when a network is available, sends
 * a Volley GET. checkGetAllAcceptedFollowersResponse parses the reply into MyRequestsModel items
 * and hands them to the inner adapter. Each row's accept and decline buttons post through
 * Get_AcceptDecline_Request, and on a "True" status the reply handler shows a dialog whose OK
 * button removes that row and refreshes the adapter. Both requests share one progress dialog
 * field, shown before enqueuing and hidden in either callback.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.vallalix.model.MyRequestsModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.SlideMenuFunctions;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the back and slider buttons, wired in setclick, both
 * land in the single onClick switch below.
 */
public class InvitationsActivity extends Activity implements View.OnClickListener{
	
	ImageView back_btn,slider_btn;
	RelativeLayout layout;
	SlidingMenu menu;
	Context context;
	Activity activity;
	Calendar c;
	ProgressDialog pDialog;
	ListView list;
	/**
	 * Userid comes from shared preferences and stays empty if nothing was stored; res keeps the
	 * raw text of the most recent response or error from either request.
	 */
	String Userid="",res="";
	/**
	 * Tag under which both the list request and the accept/decline request are added to the shared
	 * request queue.
	 */
	String tag_json_obj = "jobj_req";
	MyRequestsAdapter myRequestsAdapter;
	SharedPreferences prefs;
	/**
	 * Rebuilt on each list response; the adapter keeps this same reference, so removing an item
	 * after accept or decline changes what the list shows.
	 */
	ArrayList<MyRequestsModel>al_myrequests;
	GestureDetector gestureDetector;
	SlideMenuFunctions slideMenuFunctions;
	LinearLayout privacy_lyt,setting_lyt,search_lyt,logout_lyt,home_lyt,inbox_lyt,mypro_lyt;
	/**
	 * Set once in onCreate; the accept/decline path uses its own parameter of the same name,
	 * stamped at click time.
	 */
	String InviAcceptedDateTime="";
	Intent mIntent;
	View.OnTouchListener gestureListener;


	 
	/**
	 * Order matters here: the layout must be set before findViewById, and Userid must be read
	 * before Get_All_MyRequests builds its URL from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitations);
		
		// Getting Context
		context = this;
		activity =this;
		
		// The sliding menu is created before SlideMenuFunctions, which receives it in its
		// constructor.
		menu=CommonUtils.SetSlidingMenu(context);
		
		c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// getting dateformat 
		final SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		// Formats as two-digit month, day, four-digit year, then 24-hour hours, minutes and
		// seconds, separated as in the pattern.
		InviAcceptedDateTime = df.format(c.getTime());
		Log.d("response check dateformat", InviAcceptedDateTime);
		
		
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		// Falls back to an empty string, which then appears as an empty path segment in the list
		// URL.
		Userid = prefs.getString("UserId", "");

		slideMenuFunctions=new SlideMenuFunctions(context,menu,activity);
		
		layout=(RelativeLayout)findViewById(R.id.invitation);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		slider_btn=(ImageView)findViewById(R.id.slider_btn);

		list=(ListView)findViewById(R.id.invitation_list);

		// When offline no request is sent, the list stays without an adapter, and only the
		// connection alert is shown.
		if (ConnectionDetactor.isNetworkAvailable(context)) { 
		Get_All_MyRequests();
		}
		else{
			ConnectionDetactor.DisplayConnectionAlert(context);
		}

		// Must run after the buttons are looked up, since setclick calls methods on back_btn and
		// slider_btn.
		setclick();

	}
	
	/**
	 * Shows the progress dialog, builds the URL and enqueues a GET; the result arrives later in
	 * the listeners, so the returned value is always null.
	 */
	public String Get_All_MyRequests(){
		showProgressDialog();
		String currentString = Userid;
		final String Url= Contact.BASE_URL + "GetAllInvitation/";
	    // String.format with no arguments leaves the concatenation as it is, e.g. user id "42"
	    // gives BASE_URL + "GetAllInvitation/42".
	    String url_Get_AllAcceptedFollowers = String.format(Url+currentString);
				
		Log.e("Response getAllAccepted_Request...",url_Get_AllAcceptedFollowers.toString());
		
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_Get_AllAcceptedFollowers, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						// Volley delivers this on the main thread, so the response is parsed and
						// the list updated before the progress dialog is hidden.
						res = response.toString();
						Log.d("Response getAllAccepted_Request", res);
						checkGetAllAcceptedFollowersResponse(res);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response getAllAccepted_Request Error : ", "Error: " + error.getMessage());

						// On failure the dialog is hidden and a "Server Error" alert is shown; the
						// list and any existing adapter are left unchanged.
						res = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

					}
				}) {
		};

		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}

	/**
	 * Does nothing if a dialog already exists, so only one is ever shown; it is not cancelable, so
	 * the user waits until a callback hides it.
	 */
	public void showProgressDialog() {
		if (pDialog == null) {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);// Set Cancel false
			pDialog.show();
		}
	}

	/**
	 * Clearing the field lets the next showProgressDialog create a fresh dialog.
	 */
	public void hideProgressDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}

	}
	
	/**
	 * Expects a JSON array in which each element becomes one MyRequestsModel; keys that are
	 * missing, empty or the text "null" leave that model field unset.
	 */
	public void checkGetAllAcceptedFollowersResponse(String Response){
		try {
			
			// A new list on every call, so a repeated load replaces the earlier items rather than
			// appending to them.
			al_myrequests = new ArrayList<MyRequestsModel>();
			// Declared outside the loop, so after the loop it holds the Status of the last element
			// that has that key, or stays empty when none does.
			String Status="";
			JSONArray jsonArray = new JSONArray(Response);
			for (int i = 0; i < jsonArray.length(); i++) {
			MyRequestsModel myRequestsModel = new MyRequestsModel();
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			if(jsonObject.has("InvitationCount")){
				String InvitationCount=jsonObject.getString("InvitationCount");
				// equalsIgnoreCase(null) returns false, so that term never excludes anything; only
				// "" and the text "null" skip the setter.
				if(!InvitationCount.equalsIgnoreCase("") &&  
						!InvitationCount.equalsIgnoreCase(null) &&
						!InvitationCount.equalsIgnoreCase("null")){
				myRequestsModel.setInvitationCount(jsonObject.getString("InvitationCount"));
			}
				else
				{
					Log.d("response InvitationCount","null");	
				}
			}
			if(jsonObject.has("InvitationID")){
				String InvitationID=jsonObject.getString("InvitationID");
				if(!InvitationID.equalsIgnoreCase("") &&
						!InvitationID.equalsIgnoreCase(null) &&
						!InvitationID.equalsIgnoreCase("null")){
					myRequestsModel.setInvitationID(jsonObject.getString("InvitationID"));
			}
				else
				{
					Log.d("response InvitationID","null");	
				}
			}
			if(jsonObject.has("ProfileID")){
				String ProfileID=jsonObject.getString("ProfileID");
				if(!ProfileID.equalsIgnoreCase("") &&
						!ProfileID.equalsIgnoreCase(null) &&
						!ProfileID.equalsIgnoreCase("null")){
					myRequestsModel.setProfileID(jsonObject.getString("ProfileID"));
			}
				else
				{
					Log.d("response ProfileID","null");	
				}
			}
			if(jsonObject.has("Response")){
				String Reesponse=jsonObject.getString("Response");
				if(!Reesponse.equalsIgnoreCase("") &&
						!Reesponse.equalsIgnoreCase(null) &&
						!Reesponse.equalsIgnoreCase("null")){
					myRequestsModel.setResponse(jsonObject.getString("Response"));
			}
				else
				{
					Log.d("response Response","null");	
				}
			}
			if(jsonObject.has("SentByClubName")){
				String SentByClubName=jsonObject.getString("SentByClubName");
				if(!SentByClubName.equalsIgnoreCase("") &&
						!SentByClubName.equalsIgnoreCase(null) &&
						!SentByClubName.equalsIgnoreCase("null")){
					myRequestsModel.setSentByClubName(jsonObject.getString("SentByClubName"));
			}
				else
				{
					Log.d("response SentByClubName","null");	
				}
			}
			if(jsonObject.has("SentByGymID")){
				String SentByGymID=jsonObject.getString("SentByGymID");
				if(!SentByGymID.equalsIgnoreCase("") &&
						!SentByGymID.equalsIgnoreCase(null) &&
						!SentByGymID.equalsIgnoreCase("null")){
					myRequestsModel.setSentByGymID(jsonObject.getString("SentByGymID"));
			}
				else
				{
					Log.d("response SentByGymID","null");	
				}
			}

			if(jsonObject.has("SentByUserID")){
				String SentByUserID=jsonObject.getString("SentByUserID");
				if(!SentByUserID.equalsIgnoreCase("") &&
						!SentByUserID.equalsIgnoreCase(null) &&
						!SentByUserID.equalsIgnoreCase("null")){
					myRequestsModel.setSentByUserID(jsonObject.getString("SentByUserID"));
			}
				else
				{
					Log.d("response SentByUserID","null");	
				}
			}

			if(jsonObject.has("SentByUserImage")){
				String SentByUserImage=jsonObject.getString("SentByUserImage");
				if(!SentByUserImage.equalsIgnoreCase("") &&
						!SentByUserImage.equalsIgnoreCase(null) &&
						!SentByUserImage.equalsIgnoreCase("null")){
					myRequestsModel.setSentByUserImage(jsonObject.getString("SentByUserImage"));
			}
				else
				{
					Log.d("response SentByUserImage","null");	
				}
			}

			if(jsonObject.has("SentByUserName")){
				String SentByUserName=jsonObject.getString("SentByUserName");
				if(!SentByUserName.equalsIgnoreCase("") &&
						!SentByUserName.equalsIgnoreCase(null) &&
						!SentByUserName.equalsIgnoreCase("null")){
					myRequestsModel.setSentByUserName(jsonObject.getString("SentByUserName"));
			}
				else
				{
					Log.d("response SentByUserName","null");	
				}
			}

			if(jsonObject.has("Status")){
				Status=jsonObject.getString("Status");
				if(!Status.equalsIgnoreCase("") &&
						!Status.equalsIgnoreCase(null) &&
						!Status.equalsIgnoreCase("null")){
					myRequestsModel.setStatus(jsonObject.getString("Status"));
			}
				else
				{
					Log.d("response Status","null");	
				}
			}

			if(jsonObject.has("UserID")){
				String UserID=jsonObject.getString("UserID");
				if(!UserID.equalsIgnoreCase("") &&
						!UserID.equalsIgnoreCase(null) &&
						!UserID.equalsIgnoreCase("null")){
					myRequestsModel.setUserID(jsonObject.getString("UserID"));
			}
				else
				{
					Log.d("response UserID","null");	
				}
			}
			// Each element is added even when none of its keys were present, giving a model with
			// every field unset.
			al_myrequests.add(myRequestsModel);
			}
			// Example: [{"Status":"False"}] or an empty array [] leaves Status not "True", so the
			// list is hidden and "No Requests Found." is shown.
			if(Status.equalsIgnoreCase("True")){
			myRequestsAdapter = new MyRequestsAdapter(context, activity,
					al_myrequests);

			list.setAdapter(myRequestsAdapter);
			}
			else
			{
				list.setVisibility(View.INVISIBLE);
				CommonUtils.showDialog(context, "No Requests Found.", getResources().getString(R.string.app_name));	
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}
	
	/**
	 * Binds rows straight to the list reference it is given, so removals made by the activity show
	 * after notifyDataSetChanged.
	 */
	public class MyRequestsAdapter extends BaseAdapter{
		Context context;
		Activity activity;
		ArrayList<MyRequestsModel>al;
		LayoutInflater inflater;
		
		public MyRequestsAdapter(Context context,Activity activity,ArrayList<MyRequestsModel>al){
			this.context = context;
			this.activity = activity;
			this.al = al;
			inflater=LayoutInflater.from(context);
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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.custome_invitation_layout, parent,false);
				holder=new ViewHolder();
				holder.inv_username_profile_text=(TextView)convertView.findViewById(R.id.inv_username_profile_text);
				holder.inv_profile_image=(ImageView)convertView.findViewById(R.id.inv_profile_image);
				holder.inv_username_profile_text_description=(TextView)convertView.findViewById(R.id.inv_username_profile_text_description);
				holder.decline_frnd_imge=(TextView)convertView.findViewById(R.id.decline_frnd_imge);
				holder.accept_frnd_imge=(TextView)convertView.findViewById(R.id.accept_frnd_imge);
				convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
			
			// Captured as finals so the row click listener sends the values that were bound to
			// this row.
			final String OtherUserid=al.get(position).getSentByUserID();
			final String OtherProfileID=al.get(position).getProfileID();
			final String OtherUserImage=al.get(position).getSentByUserImage();
			final String OtherUsername=al.get(position).getSentByUserName();
			
			holder.inv_username_profile_text.setText(al.get(position).getSentByUserName());
			holder.inv_username_profile_text_description.setText(al.get(position).getSentByClubName());

			// Shows an animated placeholder while loading, the profile logo if loading fails, and
			// crops the image with CircleTransform.
			Picasso.with(context).load(Uri.parse(al.get(position).getSentByUserImage()))
			.placeholder(R.drawable.progress_animation) 
			.transform(new CircleTransform())
			.error(R.drawable.profile_logo).into(holder.inv_profile_image);

			// The timestamp is made at click time in the same pattern as onCreate, and the row
			// position is passed so the reply handler can remove this item.
			holder.accept_frnd_imge.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ConnectionDetactor.isNetworkAvailable(context)) {
					Get_AcceptDecline_Request(al, al.get(position).getInvitationID(),
							al.get(position).getSentByUserID(), 
							al.get(position).getSentByGymID(),
							"Accept", new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()), position);
					}
					else{
						ConnectionDetactor.DisplayConnectionAlert(context);
					}
				}
			});
			
			// Same as accept except for the "Decline" type, which the reply handler uses to pick
			// its message.
			holder.decline_frnd_imge.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ConnectionDetactor.isNetworkAvailable(context)) {
					Get_AcceptDecline_Request(al, al.get(position).getInvitationID(),
							al.get(position).getSentByUserID(), 
							al.get(position).getSentByGymID(),
							"Decline", new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()), position);
					}
					else{
						ConnectionDetactor.DisplayConnectionAlert(context);
					}
				}
			});
			
			
			// Opening a row passes the sender's user id, profile id, image, name and gym id to
			// OtherUserActivity as extras.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Intent intent=new Intent(context,OtherUserActivity.class);
						intent.putExtra("ChatUserID", OtherUserid);
						intent.putExtra("ProfileID", OtherProfileID);
						intent.putExtra("CHAT_USERIMAGE",OtherUserImage );
						intent.putExtra("Chat_Username", OtherUsername);
						intent.putExtra("GYM_ID", al.get(position).getSentByGymID());
						context.startActivity(intent);
					
				}
			});
			
			return convertView;
		}
		/**
		 * Holds the row's child views so getView skips findViewById on recycled rows.
		 */
		private class ViewHolder {
			TextView inv_username_profile_text,inv_username_profile_text_description;
			ImageView inv_profile_image;
			TextView decline_frnd_imge,accept_frnd_imge;
			
		}
			
		}
	
	
	
	
	/**
	 * The back button closes this screen; the slider button opens the sliding menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		
		
		case R.id.back_btn:
			finish();		
			break;
			
			
		case R.id.slider_btn:
				menu.showMenu();
			break;
		}

	}

	
	/**
	 * Registers this activity as the click listener for both header buttons.
	 */
	public void setclick(){
		back_btn.setOnClickListener(this);
		slider_btn.setOnClickListener(this);
	}
	
	/**
	 * Posts the user's answer to one invitation as form parameters; the reply goes to
	 * checkGet_AcceptDecline_Response together with the list, position and type, so the returned
	 * value is always null.
	 */
	public String Get_AcceptDecline_Request(final ArrayList<MyRequestsModel>all,final String InvitationID,final String SentByUserID,
			final String GymID,final String InvitationType,final String InviAcceptedDateTime,final int pos){
		showProgressDialog();
		final String Url= Contact.BASE_URL;
		String url_=Url+"AcceptInvivationResponse";
	    // With no format arguments this is simply BASE_URL followed by "AcceptInvivationResponse".
	    String url_Get_AcceptDecline = String.format(url_);
				
		Log.e("Response getAllAccepted_Request...",url_Get_AcceptDecline.toString());
		
		StringRequest strReq = new StringRequest(Request.Method.POST,
				url_Get_AcceptDecline, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						res = response.toString();
						Log.d("Response getAllAccepted_Request", res);
						checkGet_AcceptDecline_Response(res,all,pos,InvitationType);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response getAllAccepted_Request Error : ", "Error: " + error.getMessage());

						res = error.toString();
						hideProgressDialog();
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

					}
				}) {

			// Volley calls this when building the POST body; LoggedInUserID is read from the
			// Userid field at that moment.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

                params.put("InvitationID",InvitationID);
				params.put("SentByUserID",SentByUserID);
				params.put("LoggedInUserID",Userid);
				params.put("GymID", GymID);
				params.put("InvitationType",InvitationType);
				// The parameter shadows the field, so the value posted is the click-time
				// timestamp.
				params.put("InviAcceptedDateTime",InviAcceptedDateTime);
				
				Log.e("Response Params ", params.toString());
				return params;
			}
		};

		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}
	
	
	
	/**
	 * Expects a JSON object; each field is read and only logged when empty, and only Status and
	 * the passed InviType decide what happens.
	 */
	public void checkGet_AcceptDecline_Response(String response,final ArrayList<MyRequestsModel>alRequests,
			final int position,String InviType){
		String GymID="",InviAcceptedDateTimee="",InvitationID="";
		String InvitationType="",LoggedInUserID="",Responsee="",SentByUserID="";
		String Status="";
		Log.e("Response checkGet_AcceptDecline_Response : ", response);
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			
			if(jsonObject.has("GymID")){
			GymID=jsonObject.getString("GymID");	
			if(GymID.equalsIgnoreCase("") || GymID.equalsIgnoreCase(null)
					||GymID.equalsIgnoreCase("null")){
				Log.d("response GymID", "null");
			}
			}
			if(jsonObject.has("InviAcceptedDateTime")){
				InviAcceptedDateTimee=jsonObject.getString("InviAcceptedDateTime");	
			if(InviAcceptedDateTimee.equalsIgnoreCase("") || InviAcceptedDateTimee.equalsIgnoreCase(null)
					||InviAcceptedDateTimee.equalsIgnoreCase("null")){
				Log.d("response InviAcceptedDateTime", "null");
			}
			}
			if(jsonObject.has("InvitationID")){
				InvitationID=jsonObject.getString("InvitationID");	
			if(InvitationID.equalsIgnoreCase("") || InvitationID.equalsIgnoreCase(null)
					||InvitationID.equalsIgnoreCase("null")){
				Log.d("response InvitationID", "null");
			}
			}
			if(jsonObject.has("InvitationType")){
				InvitationType=jsonObject.getString("InvitationType");	
			if(InvitationType.equalsIgnoreCase("") || InvitationType.equalsIgnoreCase(null)
					||InvitationType.equalsIgnoreCase("null")){
				Log.d("response InvitationType", "null");
			}
			}
			if(jsonObject.has("LoggedInUserID")){
				LoggedInUserID=jsonObject.getString("LoggedInUserID");	
			if(LoggedInUserID.equalsIgnoreCase("") || LoggedInUserID.equalsIgnoreCase(null)
					||LoggedInUserID.equalsIgnoreCase("null")){
				Log.d("response LoggedInUserID", "null");
			}
			}
			if(jsonObject.has("Response")){
				Responsee=jsonObject.getString("Response");	
			if(Responsee.equalsIgnoreCase("") || Responsee.equalsIgnoreCase(null)
					||Responsee.equalsIgnoreCase("null")){
				Log.d("response Response", "null");
			}
			}
			if(jsonObject.has("SentByUserID")){
				SentByUserID=jsonObject.getString("SentByUserID");	
			if(SentByUserID.equalsIgnoreCase("") || SentByUserID.equalsIgnoreCase(null)
					||SentByUserID.equalsIgnoreCase("null")){
				Log.d("response SentByUserID", "null");
			}
			}
			if(jsonObject.has("Status")){
				Status=jsonObject.getString("Status");	
			if(Status.equalsIgnoreCase("") || Status.equalsIgnoreCase(null)
					||Status.equalsIgnoreCase("null")){
				Log.d("response Status", "null");
			}
			}
			// Any other Status, including a missing one, shows nothing and leaves the row in the
			// list.
			if(Status.equalsIgnoreCase("True"))
			{
				// Any type other than "Accept", compared ignoring case, gets the "Request
				// Declined." message.
				if(InviType.equalsIgnoreCase("Accept"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder( context);
					builder.setTitle(getResources().getString(R.string.app_name));
					builder.setMessage("Request Accepted.");
					builder.setPositiveButton("Ok",
		            new DialogInterface.OnClickListener() {
		            	
		                public void onClick(DialogInterface dialog, int which) 
		                {
		                	 // The row is removed only when OK is pressed; myRequestsAdapter is
		                	 // the adapter set when the list was parsed.
		                	 alRequests.remove(position);
		                	 myRequestsAdapter.notifyDataSetChanged();
		                }
		            });
					builder.show();					
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder( context);
					builder.setTitle(getResources().getString(R.string.app_name));
					builder.setMessage("Request Declined.");
					builder.setPositiveButton("Ok",
		            new DialogInterface.OnClickListener() {
		            	
		                public void onClick(DialogInterface dialog, int which) 
		                {
		                	 alRequests.remove(position);
		                	 myRequestsAdapter.notifyDataSetChanged();
		                }
		            });
					builder.show();
				}
			}
			
		} catch (JSONException e) {
			// A reply that is not a JSON object shows "Server Error" and leaves the list
			// unchanged.
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
		
		
	}


}

/*
 * Shows the list of users the signed-in user follows and lets them unfollow one. onCreate reads
 * the user id from shared preferences and, when online, sends a Volley GET whose reply is parsed
 * into FollowingModel rows. These rows back the inner FollowingAdapter, which draws each row and
 * wires its button to a POST unfollow request. A successful unfollow removes the row from the
 * adapter's list, which is the same object as al_following, and then refreshes the view. Both
 * requests share one ProgressDialog through showProgressDialog and hideProgressDialog, and both
 * write the raw reply or error text into res.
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
import com.vallalix.model.FollowingModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingActivity extends Activity {

	ListView followingListview;
	ImageView back;
	ProgressDialog pDialog;
	Context context;
	/**
	 * Userid stays empty when no "UserId" key is stored, and is then appended as-is to the request
	 * URL and the POST params.
	 */
	String Userid = "", res = "";
	SharedPreferences prefs;
	/**
	 * Tag under which both requests are added to the shared Volley queue.
	 */
	String tag_json_obj = "jobj_req";

	FollowingAdapter adapter;
	/**
	 * Replaced with a new list on each parse; the adapter built afterwards holds this same
	 * instance, so removals made through the adapter also change it.
	 */
	ArrayList<FollowingModel> al_following = new ArrayList<FollowingModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following);
		
		context = this;
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		Userid = prefs.getString("UserId", "");
		Log.e("Userid on Follwers..", Userid);

		followingListview = (ListView) findViewById(R.id.followingListview);
		back = (ImageView) findViewById(R.id.followingsback_btn);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// When offline, only an alert is shown and no adapter is attached to the ListView.
		if (ConnectionDetactor.isNetworkAvailable(context))
			make_GetAcceptedFollowing_Request();
		else
			ConnectionDetactor.RecordNotFoundAlert(context);
	}

	/**
	 * Shows the progress dialog, then queues a GET to BASE_URL + "GetAcceptedFollowing/" + Userid.
	 * The result arrives later on the listener, so the return value is always null and carries
	 * nothing.
	 */
	public String make_GetAcceptedFollowing_Request() {

		showProgressDialog();

		String url_GetAcceptedFollowingDetail_Request = String.format(Contact.BASE_URL + "GetAcceptedFollowing/"+Userid
				);
		Log.e("Response url_GetAcceptedFollowingDetail_Request...",url_GetAcceptedFollowingDetail_Request.toString());
		StringRequest strReq = new StringRequest(Request.Method.GET,url_GetAcceptedFollowingDetail_Request, 					
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res = response.toString();
				Log.d("Response url_GetAcceptedFollowingDetail_Request", res);
				checkGetAcceptedFollowingDetailResponse(res);
				// The dialog is dismissed only after parsing and the adapter update have run.
				hideProgressDialog();
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response url_GetAcceptedFollowingDetail  Error : ",
						"Error: " + error.getMessage());
				// Stores the error text in res, as the success path stores the body; the list is
				// left unchanged.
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
	 * Parses a JSON array of following entries into al_following and attaches a fresh adapter, or
	 * reports an error. Each field is copied into the model only when present, non-empty and not
	 * the text "null", so absent fields keep the model's defaults.
	 */
	public void checkGetAcceptedFollowingDetailResponse(String Response){
		// These locals are declared outside the loop, so each keeps the last value read across all
		// entries; only Response1 is read after the loop.
		String FollowingStatus = "", GymID="",GymName="", PrivacyStatus="", ProfileID="", Response1="", Status="",
				UserID="", UserImage="", UserName="";

		try {
			al_following = new ArrayList<FollowingModel>();
			FollowingModel model;
			// An empty body skips parsing and shows Server Error, but execution still reaches the
			// check below. There Response1 is empty, so an adapter over an empty list is attached
			// as well.
			if (!(Response.equalsIgnoreCase(""))) 
			{
				JSONArray jsonArray = new JSONArray(Response);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					model = new FollowingModel();

					if(jsonObject.has("FollowingStatus")){
						FollowingStatus = jsonObject.getString("FollowingStatus");	
						if (!FollowingStatus.equalsIgnoreCase("") && !FollowingStatus.equalsIgnoreCase(null)&& 
								!FollowingStatus.equalsIgnoreCase("null"))
						{
							Log.d("response FollowingStatus", FollowingStatus);
							model.setFollowingStatus(FollowingStatus);
						}
						else
						{
							Log.d("response FollowingStatus", "null");
						}
					}

					if(jsonObject.has("GymID")){
						GymID = jsonObject.getString("GymID");	
						if (!GymID.equalsIgnoreCase("") && !GymID.equalsIgnoreCase(null)&& 
								!GymID.equalsIgnoreCase("null"))
						{
							Log.d("response GymID", GymID);
							model.setGymID(GymID);
						}
						else
						{
							Log.d("response GymID", "null");
						}
					}


					if(jsonObject.has("GymName")){
						GymName = jsonObject.getString("GymName");	
						if (!GymName.equalsIgnoreCase("") && !GymName.equalsIgnoreCase(null)&& 
								!GymName.equalsIgnoreCase("null"))
						{
							Log.d("response GymName", GymName);
							model.setGymName(GymName);
						}
						else
						{
							Log.d("response GymName", "null");
						}
					}

					if(jsonObject.has("PrivacyStatus")){
						PrivacyStatus = jsonObject.getString("PrivacyStatus");	
						if (!PrivacyStatus.equalsIgnoreCase("") && !PrivacyStatus.equalsIgnoreCase(null)&& 
								!PrivacyStatus.equalsIgnoreCase("null"))
						{
							Log.d("response PrivacyStatus", PrivacyStatus);
							model.setPrivacyStatus(PrivacyStatus);
						}
						else
						{
							Log.d("response PrivacyStatus", "null");
						}
					}

					if(jsonObject.has("ProfileID")){
						ProfileID = jsonObject.getString("ProfileID");	
						if (!ProfileID.equalsIgnoreCase("") && !ProfileID.equalsIgnoreCase(null)&& 
								!ProfileID.equalsIgnoreCase("null"))
						{
							Log.d("response ProfileID", ProfileID);
							model.setProfileID(ProfileID);
						}
						else
						{
							Log.d("response ProfileID", "null");
						}
					}

					if(jsonObject.has("Response")){
						Response1 = jsonObject.getString("Response");	
						if (!Response1.equalsIgnoreCase("") && !Response1.equalsIgnoreCase(null)&& 
								!Response1.equalsIgnoreCase("null"))
						{
							Log.d("response Response", Response1);
							model.setResponse(Response1);
						}
						else
						{
							Log.d("response Response", "null");
						}
					}

					if(jsonObject.has("Status")){
						Status = jsonObject.getString("Status");	
						if (!Status.equalsIgnoreCase("") && !Status.equalsIgnoreCase(null)&& 
								!Status.equalsIgnoreCase("null"))
						{
							Log.d("response Status", Status);
							model.setStatus(Status);
						}
						else
						{
							Log.d("response Status", "null");
						}
					}

					if(jsonObject.has("UserID")){
						UserID = jsonObject.getString("UserID");	
						if (!UserID.equalsIgnoreCase("") && !UserID.equalsIgnoreCase(null)&& 
								!UserID.equalsIgnoreCase("null"))
						{
							Log.d("response UserID", UserID);
							model.setUserID(UserID);
						}
						else
						{
							Log.d("response UserID", "null");
						}
					}


					if(jsonObject.has("UserImage")){
						UserImage = jsonObject.getString("UserImage");	
						if (!UserImage.equalsIgnoreCase("") && !UserImage.equalsIgnoreCase(null)&& 
								!UserImage.equalsIgnoreCase("null"))
						{
							Log.d("response UserImage", UserImage);
							model.setUserImage(UserImage);
						}
						else
						{
							Log.d("response UserImage", "null");
						}
					}


					if(jsonObject.has("UserName")){
						UserName = jsonObject.getString("UserName");	
						if (!UserName.equalsIgnoreCase("") && !UserName.equalsIgnoreCase(null)&& 
								!UserName.equalsIgnoreCase("null"))
						{
							Log.d("response UserName", UserName);
							model.setUserName(UserName);
						}
						else
						{
							Log.d("response UserName", "null");
						}
					}

					// Every array element adds a row, even one that carries only a Response field.
					al_following.add(model);

				}

			}
			else {
				CommonUtils.showDialog(context, "Server Error",getResources().getString(R.string.app_name));
			}

			// Response1 holds the "Response" value of the last entry that had one. For the reply
			// [{"Response":"No Record Found"}], one blank model is added, then this dialog is
			// shown and no new adapter is set, so the ListView keeps whatever adapter it had
			// before.
			if (Response1.equalsIgnoreCase("No Record Found")) {
				CommonUtils.showDialog(context, "No Records Found.",getResources().getString(R.string.app_name));
			} else {
				// A new adapter is built each time instead of refreshing the old one; the adapter
				// field then points at it, and the unfollow handler relies on that field to
				// notify.
				adapter = new FollowingAdapter(context, al_following);
				followingListview.setAdapter(adapter);
			}

		} catch (JSONException e) {
			// A malformed body, for example a JSON object instead of an array, lands here.
			// al_following then holds only the rows parsed before the failure, and no adapter is
			// set.
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}

	public void showProgressDialog() {
		// Creates and shows a dialog only when none exists, so overlapping requests share one; the
		// first reply to arrive dismisses it for both.
		if (pDialog == null) {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			// Clearing the field lets the next showProgressDialog create a new dialog.
			pDialog = null;
		}
	}


	//make unfollow request------------
	public String makeUnfollowToUser_Request(final String friendUser_id, final ArrayList<FollowingModel> al, final int postion) {
		// Sends a POST to UnFollowToUser for friendUser_id. The listener keeps al and postion so
		// the reply can remove that row. Like the list request, it always returns null.
		showProgressDialog();
		String url_GetUnFollowtoUsereDetail = String.format(Contact.BASE_URL + "UnFollowToUser");
		Log.e("Response GetUnFollowtoUsereDetail_Request...",url_GetUnFollowtoUsereDetail.toString());
		StringRequest strReq = new StringRequest(Request.Method.POST,url_GetUnFollowtoUsereDetail, 					
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res = response.toString();
				Log.d("Response GetUserProfileDetail_Request", res);
				checkGetUnFollowtoUserResponse(res, al, postion);
				hideProgressDialog();
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response url_GetUnFollowtoUserDetail_Request Error : ",
						"Error: " + error.getMessage());
				res = error.toString();
				hideProgressDialog();
				CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));

			}
		}) {

			// Volley sends this map as the form-encoded POST body; the key spelled FreindID is
			// sent exactly as written.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserID", Userid);
				params.put("FreindID", friendUser_id);
				Log.e("Response Params ", params.toString());
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq,tag_json_obj);
		return null;
	}

	/**
	 * Reads the unfollow reply as one JSON object. FreindID and UserID are only logged; only
	 * Status and Response1 decide the outcome.
	 */
	public void checkGetUnFollowtoUserResponse(String Response, ArrayList<FollowingModel> al, int position){
		String FreindID = "", Response1 ="", Status = "", UserID="";

		try {
			JSONObject jsonObject = new JSONObject(Response);

			if(jsonObject.has("FreindID")){
				FreindID = jsonObject.getString("FreindID");	
				if (!FreindID.equalsIgnoreCase("") && !FreindID.equalsIgnoreCase(null)&& 
						!FreindID.equalsIgnoreCase("null"))
				{
					Log.d("response FreindID", FreindID);
				}
				else
				{ 
					Log.d("response FreindID", "null");
				}
			}

			if(jsonObject.has("Response")){
				Response1 = jsonObject.getString("Response");	
				if (!Response1.equalsIgnoreCase("") && !Response1.equalsIgnoreCase(null)&& 
						!Response1.equalsIgnoreCase("null"))
				{
					Log.d("response Response", Response1);
				}
				else
				{
					Log.d("response Response", "null");
				}
			}

			if(jsonObject.has("Status")){
				Status = jsonObject.getString("Status");	
				if (!Status.equalsIgnoreCase("") && !Status.equalsIgnoreCase(null)&& 
						!Status.equalsIgnoreCase("null"))
				{
					Log.d("response Status", Status);
				}
				else
				{
					Log.d("response Status", "null");
				}
			}

			if(jsonObject.has("UserID")){
				UserID = jsonObject.getString("UserID");	
				if (!UserID.equalsIgnoreCase("") && !UserID.equalsIgnoreCase(null)&& 
						!UserID.equalsIgnoreCase("null"))
				{
					Log.d("response UserID", UserID);
				}
				else
				{
					Log.d("response UserID", "null");
				}
			}

			// Status is compared case-insensitively, so "true" or "TRUE" also count as success.
			// Any other value, including a missing Status, shows Response1 instead.
			if (Status.equalsIgnoreCase("True")) {
				// al is the adapter's own list, so removing here and notifying the adapter field
				// updates the rows; position is the one captured when the row was bound.
				al.remove(position);
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.showDialog(context, Response1, "VallaLix");
			}

		} catch (JSONException e) {
			// A body that is not a JSON object leaves the list untouched.
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}



	/**
	 * Adapter over a list of FollowingModel that draws each row and starts an unfollow from the
	 * row's button by calling the activity's makeUnfollowToUser_Request directly.
	 */
	class FollowingAdapter extends BaseAdapter{
		LayoutInflater mInflater;
		Context context;
		ArrayList<FollowingModel> al;

		public FollowingAdapter(Context context ,ArrayList<FollowingModel> alModel) {
			this.context = context;
			// The list is kept by reference, not copied, so removals made by the activity show
			// after notifyDataSetChanged.
			al = alModel;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() { return al.size(); }

		@Override
		public Object getItem(int position) { return al.get(position); }

		/**
		 * Ids are just positions, so they shift when a row is removed.
		 */
		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflates the layout and caches view lookups in a ViewHolder only for new rows;
			// recycled rows reuse the holder stored in the tag.
			if(convertView==null){
				holder= new ViewHolder();
				convertView=mInflater.inflate(R.layout.custom_following, null);

				holder.followingfind_profile_image=(ImageView) convertView .findViewById(R.id.followingfind_profile_image);
				holder.customactiveFollowing=(ImageView) convertView .findViewById(R.id.customactiveFollowing);
				holder.followingfind_username_profile_text=(TextView) convertView .findViewById(R.id.followingfind_username_profile_text);
				holder.followingGymtext=(TextView) convertView .findViewById(R.id.followingGymtext);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each image is cropped to a circle, with a placeholder while it loads and a fallback
			// drawable if loading fails.
			Picasso.with(context)
			.load(Uri.parse(al.get(position).getUserImage()))
			.placeholder(R.drawable.progress_animation)
			.transform(new CircleTransform())
			.error(R.drawable.bg_inbox)
			.into(holder.followingfind_profile_image);

			holder.followingfind_username_profile_text.setText(al.get(position).getUserName());
			holder.followingGymtext.setText(al.get(position).getGymName());

			// The listener is replaced on every bind, so a recycled row's button always targets
			// the user and position bound last.
			final String friendUser_id = al.get(position).getUserID();
			holder.customactiveFollowing.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// A tap while offline shows a connection alert and sends nothing.
					if (ConnectionDetactor.isNetworkAvailable(context)) 
						makeUnfollowToUser_Request(friendUser_id, al, position);
					else
						ConnectionDetactor.DisplayConnectionAlert(context);
				}
			});

			return convertView;
		}

		class ViewHolder{

			ImageView customactiveFollowing, followingfind_profile_image;
			TextView followingfind_username_profile_text, followingGymtext;

		}
	}

}

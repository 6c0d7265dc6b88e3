/*
 * Shows the users registered at a gym. onCreate takes the user and gym ids from the
 * OTHER_USERID/OTHER_GYMID extras when present, and otherwise from saved preferences. It then
 * binds an adapter to the shared list al and, if online, sends a Volley GET to BASE_URL +
 * "GetUsersByGym/{user}/{gym}". The response handler passes the body to
 * checkGetUsersByGymResponse, which refills al in place from the "ListUsersbyGym" array and
 * notifies the adapter. A non-cancelable progress dialog is shown before the request and dismissed
 * in both the success and error callbacks.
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
import com.vallalix.model.GetGymUsers;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindGymUsersActivity extends Activity implements View.OnClickListener{

	Context context;
	ListView lv_gymUsers;
	ProgressDialog pDialog;
	/**
	 * res keeps the last raw response or error text; tag_json_obj is the tag the request is queued
	 * under.
	 */
	String user_id="",res = "",tag_json_obj = "jobj_req",GymID="",OTHER_USERID="",OTHER_GYMID="";
	ArrayList<GetGymUsers> al;
	GetGymByUserAdapter adapter;
	SharedPreferences prefs;
	ImageView backbtn_gymusers;
	TextView headerName_gymUsers;
	String GymName = "";


	/**
	 * The list is created once here so the adapter and the parser work on the same instance.
	 */
	public FindGymUsersActivity() {
		al = new ArrayList<GetGymUsers>();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_gym_users);

		context = this;
		prefs = getSharedPreferences("VallaLix", Context.MODE_PRIVATE);

		// The OTHER_USERID extra alone decides the source; when it is present, the gym id is also
		// read from the extras.
		if(getIntent().hasExtra("OTHER_USERID")){
			user_id = getIntent().getStringExtra("OTHER_USERID");
			GymID = getIntent().getStringExtra("OTHER_GYMID");

			Log.d("response check intent", OTHER_USERID+"---"+OTHER_GYMID);

		}else{
			Log.d("response check intent", "else part");
			user_id = prefs.getString("UserId","");
			GymID = prefs.getString("GymID","");

			Log.d("response user_id", user_id);
			Log.d("response GymID", GymID);


		}

		GymName = getIntent().getStringExtra("GymName");


		lv_gymUsers = (ListView)findViewById(R.id.lv_gymUsers);

		headerName_gymUsers = (TextView)findViewById(R.id.headerName_gymUsers);
		headerName_gymUsers.setText(GymName);

		backbtn_gymusers = (ImageView)findViewById(R.id.backbtn_gymusers);
		backbtn_gymusers.setOnClickListener(this);


		// The adapter holds al itself rather than a copy, so refilling al and calling
		// notifyDataSetChanged updates the list.
		adapter = new GetGymByUserAdapter(context, al);
		lv_gymUsers.setAdapter(adapter);

		if(ConnectionDetactor.isNetworkAvailable(context)){
			GetUserByGym_Request();
		}else{
			ConnectionDetactor.DisplayConnectionAlert(context);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backbtn_gymusers:
			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * The URL is built by concatenation; for user "7" and gym "3" it ends in "GetUsersByGym/7/3".
	 * The method always returns null, and results arrive through the Volley callbacks on the main
	 * thread.
	 */
	public String GetUserByGym_Request(){

		showProgressDialog();
		String url_GetUsersByGym = String.format(Contact.BASE_URL + "GetUsersByGym/"+user_id+"/"+GymID);
		Log.e("Response GetUsersByGym_Request...", url_GetUsersByGym.toString());

		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_GetUsersByGym, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				res = response.toString();

				Log.d("Response GetUsersByGym_Request", res);

				checkGetUsersByGymResponse(res);

				hideProgressDialog();
			}
		}, 
		new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response GetUsersByGym_Request Error : ", "Error: " + error.getMessage());
				res = error.toString();

				// On failure the dialog is dismissed and an error shown, and the list keeps its
				// previous contents.
				hideProgressDialog();
				CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
			}
		}) {
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}

	public  void checkGetUsersByGymResponse(String response) {
		try {
			if(!response.equalsIgnoreCase("")){

				// Clearing before parsing makes each response replace the earlier entries instead
				// of appending to them.
				al.clear();

				JSONObject jsonObject = new JSONObject(response);
				Log.d("response jsonObject", jsonObject+"");

				// A body without this key leaves the list empty and shows no message.
				if(jsonObject.has("ListUsersbyGym")){

					JSONArray jsonArray = jsonObject.getJSONArray("ListUsersbyGym");

					if(jsonArray.length() !=0){

						for(int i=0;i<jsonArray.length();i++){

							// An item is added for every array element, even when some of its
							// fields are absent.
							GetGymUsers getGymUsers = new GetGymUsers();
							JSONObject result = jsonArray.getJSONObject(i);

							if(result.has("UserId")){
								String UserId = result.getString("UserId");

								if(!UserId.equalsIgnoreCase("") && !UserId.equalsIgnoreCase(null)){
									Log.d("response userID", UserId);
									getGymUsers.setUserId(UserId);
								}else{
									Log.d("response userID", "null");
								}
							}

							if(result.has("UserImage")){
								String UserImage = result.getString("UserImage");

								if(!UserImage.equalsIgnoreCase("") && !UserImage.equalsIgnoreCase(null)){
									Log.d("response UserImage", UserImage);
									getGymUsers.setUserImage(UserImage);
								}else{
									Log.d("response UserImage", "null");
									// "123" marks a missing image; the adapter shows the default
									// drawable for it.
									getGymUsers.setUserImage("123");
								}
							}

							if(result.has("UserName")){
								String UserName = result.getString("UserName");

								if(!UserName.equalsIgnoreCase("") && !UserName.equalsIgnoreCase(null)){
									Log.d("response UserName", UserName);
									getGymUsers.setUserName(UserName);
								}else{
									Log.d("response UserName", "null");
								}
							}

							al.add(getGymUsers);

						}

						adapter.notifyDataSetChanged();
					}else{

						CommonUtils.showDialog(context, "No Record Found", getResources().getString(R.string.app_name));
					}
				}
			}else{
				CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
			}

		} catch (Exception e) {
			// Malformed JSON or any other parse exception is reported with the same dialog as an
			// empty response.
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}

	private void showProgressDialog() {

		// The null check stops a second dialog from opening; hideProgressDialog resets the field
		// so the next call creates a new one.
		if(pDialog == null){
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show(); 
		}
	}

	private void hideProgressDialog() {

		if(pDialog != null){
			pDialog.dismiss();
			pDialog= null;
		}
	}


	//_______________________Get Gym by User Adapter______________________________

	class GetGymByUserAdapter extends BaseAdapter {
		ArrayList<GetGymUsers> al;
		LayoutInflater mInflater;
		Context context;

		public GetGymByUserAdapter(Context _context, ArrayList<GetGymUsers> list) {

			this.context = _context;
			mInflater = LayoutInflater.from(_context);
			al = list;
		}

		public int getCount() {
			return al.size();
		}

		public Object getItem(int position) {
			return al.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows use the view-holder pattern: a row is inflated only when no recycled view is given,
		 * and its child views are cached in the tag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.custom_getgymusers, null);
				holder.imv_gymusersprofile = (ImageView) convertView.findViewById(R.id.imv_gymusersprofile);
				holder.tv_getgymusers = (TextView) convertView.findViewById(R.id.tv_getgymusers);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_getgymusers.setText(al.get(position).getUserName());

			// "123" marks a user without a profile image
			if(al.get(position).getUserImage().equalsIgnoreCase("123")){
					
				holder.imv_gymusersprofile.setImageResource(R.drawable.bg_inbox);
			}else{
				
				// Picasso shows an animation while loading, crops the image to a circle, and falls
				// back to the default drawable on error.
				Picasso.with(context).load(Uri.parse(al.get(position).getUserImage()))
				.placeholder(R.drawable.progress_animation).transform(new CircleTransform())
				.error(R.drawable.bg_inbox).into(holder.imv_gymusersprofile);
			}

			return convertView;
		}
	}
	class ViewHolder {
		TextView tv_getgymusers;
		ImageView imv_gymusersprofile;
	}
}

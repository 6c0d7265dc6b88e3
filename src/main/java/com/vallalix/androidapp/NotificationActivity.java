/*
 * Shows the signed-in user's notifications in a list. onCreate reads the stored user id, then,
 * only when a network is available, getAllNotification_Request sends a Volley GET while a
 * non-cancelable progress dialog is up. The response body goes to checkGetAllNotificationResponse,
 * which turns a JSON array into NotificationModel objects and binds them through the inner
 * ListViewAdapter. That adapter reuses row views through ViewHolder tags and loads each sender
 * image with Picasso. Request failures, empty bodies and unparseable bodies each end in a "Server
 * Error" dialog.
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
import com.vallalix.model.NotificationModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Activity{

	ImageView back;
	ListView notification_listview;
	Context context;
	ProgressDialog pDialog;
	/**
	 * Stays empty when no "UserId" preference exists, in which case the request URL ends right
	 * after "GetAllNotifications/".
	 */
	String user_id="";
	/**
	 * res keeps the last response body or error text; tag_json_obj is the tag the request is
	 * queued under.
	 */
	String tag_json_obj = "jobj_req", res = "";
	SharedPreferences prefs;
	/**
	 * Replaced by a fresh list on every parse, so the adapter only ever holds the list from the
	 * latest parse.
	 */
	ArrayList<NotificationModel> al_notification = new ArrayList<NotificationModel>();
	ListViewAdapter  adapter;
	/** Called when the activity is first created. */
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		context=this;

		notification_listview=(ListView)findViewById(R.id.notification_listview);
		back=(ImageView)findViewById(R.id.back_btn);

		
		// The user id comes from the private "VallaLix" preferences file; a missing key yields the
		// empty default.
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		user_id = prefs.getString("UserId", "");		
		Log.d("response user_id", user_id);
		back.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {				
				finish();
			}
		});

		// Without a connection no request is sent, so the list stays empty and only the alert is
		// shown.
		if(ConnectionDetactor.isNetworkAvailable(context)){  				
			getAllNotification_Request();
		} else{
			ConnectionDetactor.DisplayConnectionAlert(context);	
		}

		
	}   


	/**
	 * Always returns null; the real result arrives later through the listeners below, which Volley
	 * calls on the main thread.
	 */
	public String getAllNotification_Request()    {
		showProgressDialog();     
		// For example, user id "42" gives BASE_URL followed by "GetAllNotifications/42".
		final String url_getAllNotification = String.format(Contact.BASE_URL + "GetAllNotifications/"+user_id);        
		Log.e("Response getAllNotification_Request...",url_getAllNotification.toString());
		StringRequest strReq = new StringRequest(Request.Method.GET,url_getAllNotification,  new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res=response.toString();
				Log.d("Response url_getAllNotification_Request", res);			                       		   
				// Parsing runs before the dialog is hidden; it catches its own exceptions, so
				// hideProgressDialog is still reached on malformed JSON.
				checkGetAllNotificationResponse(res);
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response url_getAllNotification_Request Error : ", "Error: " + error.getMessage()); 
				res=error.toString();
				hideProgressDialog();
				CommonUtils.showDialog(context,"Server Error","Vallalix");
			}
		}){  
		};

		// The shared AppController queue runs the request asynchronously, and the tag lets it be
		// found in that queue.
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);	
		return null;        
	}

	/**
	 * The null check keeps one dialog at a time; hideProgressDialog resets the field so a later
	 * call can show a new one.
	 */
	private void showProgressDialog() {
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
	 * Each key is copied only when present, so absent keys leave the model's fields at their
	 * defaults.
	 */
	public void checkGetAllNotificationResponse(String Response) {		
		if(!Response.equalsIgnoreCase("") ) {
			try     {
				JSONArray jsonArray = new JSONArray(Response);	
				Log.d("response check", jsonArray+"");

				// Overwritten by every element that has a "Response" key, so the check after the
				// loop sees only the last such value.
				String Responses="";
				al_notification = new ArrayList<NotificationModel>();

				for(int i = 0; i < jsonArray.length(); i++){			    		 
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Log.d("response json", jsonObject+"");		

					NotificationModel notificationModel = new NotificationModel();	

					if(jsonObject.has("ActivityID")){	
						String ActivityID = jsonObject.getString("ActivityID");
						Log.d("response ActivityID",ActivityID);	

						notificationModel.setActivityID(ActivityID);
					}

					if(jsonObject.has("ClubID")){	
						String ClubID = jsonObject.getString("ClubID");
						Log.d("response ClubID",ClubID);	

						notificationModel.setClubID(ClubID);
					}

					if(jsonObject.has("ClubName")){	
						String ClubName = jsonObject.getString("ClubName");
						Log.d("response ClubName",ClubName);	

						notificationModel.setClubName(ClubName);
					}

					if(jsonObject.has("CommunityName")){	
						String CommunityName = jsonObject.getString("CommunityName");
						Log.d("response CommunityName",CommunityName);	

						notificationModel.setCommunityName(CommunityName);
					}



					if(jsonObject.has("Datetime")){	
						String Datetime = jsonObject.getString("Datetime");
						Log.d("response Datetime",Datetime);	

						notificationModel.setDatetime(Datetime);
					}

					if(jsonObject.has("ID")){	
						String ID = jsonObject.getString("ID");
						Log.d("response ID",ID);	

						notificationModel.setID(ID);
					}

					if(jsonObject.has("Notification")){	
						String Notification = jsonObject.getString("Notification");
						Log.d("response Notification",Notification);	
						notificationModel.setNotification(Notification);
					}

					if(jsonObject.has("ProfileID")){	
						String ProfileID = jsonObject.getString("ProfileID");
						Log.d("response ProfileID",ProfileID);	

						notificationModel.setProfileID(ProfileID);
					}

					if(jsonObject.has("Response")){	
						Responses = jsonObject.getString("Response");
						Log.d("response Response",Responses);	

						notificationModel.setResponse(Responses);
					}


					if(jsonObject.has("SenderUserID")){	
						String SenderUserID = jsonObject.getString("SenderUserID");
						Log.d("response SenderUserID",SenderUserID);	

						notificationModel.setSenderUserID(SenderUserID);
					}

					if(jsonObject.has("Status")){	
						String Status = jsonObject.getString("Status");
						Log.d("response Status",Status);	

						notificationModel.setStatus(Status);
					}

					if(jsonObject.has("UserID")){	
						String UserID = jsonObject.getString("UserID");
						Log.d("response UserID",UserID);	

						notificationModel.setUserID(UserID);
					}


					if(jsonObject.has("UserImage")){	
						String UserImage = jsonObject.getString("UserImage");
						Log.d("response UserImage",UserImage);	

						notificationModel.setUserImage(UserImage);
					}


					if(jsonObject.has("UserName")){	
						String UserName = jsonObject.getString("UserName");
						Log.d("response UserName",UserName);	


						notificationModel.setUserName(UserName);
					}

					al_notification.add(notificationModel);

				}
				// Case-insensitive, so [{"Response":"record not found"}] shows the dialog and sets
				// no adapter. An empty array leaves Responses as "", so an empty adapter is bound
				// instead.
				if(Responses.equalsIgnoreCase("Record Not Found")){
					CommonUtils.showDialog(context,"No Record Found.",getResources().getString(R.string.app_name));					
				}
				else{
					
					adapter=new ListViewAdapter(context, al_notification);
					notification_listview.setAdapter(adapter);
				}
			} catch (Exception e) {
				CommonUtils.showDialog(context,"Server Error","Vallalix");
			}		

		} else {
			CommonUtils.showDialog(context,"Server Error","Vallalix");	
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes an Activity by default, so this finish is a second
		// call on the same instance.
		finish();

	}
	/**
	 * Holds the list reference it is given rather than a copy, so a later reassignment of
	 * al_notification does not reach an existing adapter.
	 */
	class ListViewAdapter extends BaseAdapter {
		Context c;
		ArrayList<NotificationModel> al;
		LayoutInflater mInflater; 
		
		public ListViewAdapter (Context c,ArrayList<NotificationModel> al) {
			this.c=c;
			this.al = al;
			mInflater = LayoutInflater.from(c);	
		}
		public int getCount() {
			return al.size();
		}

		public Object getItem(int position) {
			return al.get(position);
		}

		public long getItemId(int position) {
			// The row id is just the position, so ids are not stable across a new data set.
			return position;
		}	

		/**
		 * A null convertView means a fresh row: inflate it and cache its child views in a
		 * ViewHolder tag. Otherwise the cached holder is reused, which avoids repeated
		 * findViewById calls.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.custome_notification, null);
				holder.date_text=(TextView)convertView.findViewById(R.id.today_text_description);
				holder.not_text=(TextView)convertView.findViewById(R.id.notification_text);
				holder.not_img=(ImageView)convertView.findViewById(R.id.notification_image);

				convertView.setTag(holder);
			}

			else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.date_text.setText(al.get(position).getDatetime());
			// Joined with one space; a null name or notification is printed as the text "null" by
			// string concatenation.
			holder.not_text.setText(al.get(position).getUserName()+" "+al.get(position).getNotification());
			// While loading, the progress placeholder is shown; the image is cropped by
			// CircleTransform, and bg_inbox is shown if the load fails.
			Picasso.with(context).load(Uri.parse(al.get(position).getUserImage()))
			.placeholder(R.drawable.progress_animation)
			.transform(new CircleTransform())
			.error(R.drawable.bg_inbox)		
			.into(holder.not_img);

			return convertView;
		}

	}
	/**
	 * Filled once when a row is inflated, then read back from the row's tag on every reuse.
	 */
	class ViewHolder {
		ImageView not_img;
		TextView date_text;
		TextView not_text;
	}


}

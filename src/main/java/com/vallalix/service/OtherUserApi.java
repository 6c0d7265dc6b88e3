/*
 * Fetches another user's profile from the server on a background thread, then writes it into an
 * OtherUserModel and into the static views and flags of OtherUserActivity. onPreExecute shows a
 * progress dialog, and doInBackground makes one HTTP GET and leaves the body in the result field.
 * onPostExecute dismisses the dialog and parses the first object of the JSON array, setting model
 * fields, texts, images and status flags as each key is met. The profile's images are gathered
 * into a list, padded to six when present, passed to an AppController instance and bound to six
 * fixed image slots. Any exception raised while handling the reply ends in a Server Error dialog.
 */
package com.vallalix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vallalix.androidapp.OtherUserActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.OtherUserModel;
import com.vallalix.model.otheruserProfileImageModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parsed data reaches callers through fields, static members and views, not through the task's
 * return value, so the result type is Void; this class never publishes progress.
 */
public class OtherUserApi extends AsyncTask<String, Integer, Void>{

	
/**
 * Used on the UI thread for the progress dialog, the Picasso loads, resource lookups, the toast
 * and the error dialog.
 */
Context context;

	/**
	 * Written by doInBackground and read by onPostExecute; AsyncTask runs the two callbacks in
	 * that order, so the UI thread sees the body. It stays "" when the request fails.
	 */
	String result = "";

	 SharedPreferences prefs;

	 /**
	  * Replaced with a new list on every onPostExecute, so after a run it holds at most the one
	  * model built by that run, and it stays empty after a "[]" reply. Any reference taken before
	  * the run keeps pointing at the old list.
	  */
	 public static ArrayList<OtherUserModel> OtherprofileArraymodel = new ArrayList<OtherUserModel>();

	 /**
	  * Replaced only when the reply has data, so after a "[]" reply it still holds the model from
	  * the previous run.
	  */
	 public static OtherUserModel otherprofileModel = new OtherUserModel();

	 
	/**
	 * UserId receives the response's "UserID" key and is separate from UserID, which holds the
	 * request path segment.
	 */
	String UserId = "", ProfileId = "",LoggedInUserID = "";
	
	  /**
	   * Made visible as soon as the reply is handled, before parsing, so it shows even when
	   * nothing is found or parsing fails.
	   */
	  LinearLayout lyt_main;

	  String UserID;

	  String Biography;

	  String CommunityConnection;

	  String CoverImage;

	  String FollowerCount;

	  String FollowingCount;

	  String FriendsCount;

	  String FrndStatus;

	  String GymID;

	  String GymName;

	  /**
	   * Starts as a request path segment and is overwritten by the response's "ProfileID" key when
	   * that key is present.
	   */
	  String ProfileID;

	  String UserName;

	  String InfluenceCount;

	  String MemberSince;

	  String ProfileimagePath;

	  String Status;

	  String TrainingGoalList;

	  String ImagesList;

	  String Imagepath;

	 String ImageID; 
	
	 String PrivacyStatus; 

	  otheruserProfileImageModel otherprofileImagesModel = new otheruserProfileImageModel();
	  /**
	   * Replaced with a new list when parsing starts, and again with the model's list during slot
	   * binding.
	   */
	  ArrayList<otheruserProfileImageModel> otherprofileImagesModelList = new ArrayList<otheruserProfileImageModel>();


/**
 * Stores the arguments and opens the private "VallaLix" preferences; nothing touches the network
 * until execute.
 */
public OtherUserApi(LinearLayout lyt_main, Context context, String userID,
			String profileID, String LoggedInUserID) {
		this.context = context;
		this.UserID = userID;
		this.ProfileID = profileID;
		this.LoggedInUserID = LoggedInUserID;
		this.lyt_main = lyt_main;
		prefs = context.getSharedPreferences("VallaLix", context.MODE_PRIVATE);
	}

	/**
	 * Runs on the UI thread before doInBackground, so the dialog stays up for the whole request.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
		
	}

	
	/**
	 * Runs off the UI thread and touches no views; the URL is built from the constructor fields,
	 * and the execute arguments play no part in it.
	 */
	@Override
	protected Void doInBackground(String... params) {
	
		try {			
			// IDs are joined in the order user, profile, logged-in user: with "7", "12" and "3"
			// the request goes to the base URL followed by "/7/12/3".
			String response_url = Contact.getFriendprofileUrl +"/"+ UserID +"/"+ ProfileID +"/"+ LoggedInUserID;
			
			Log.d("response url", response_url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(response_url);
			BasicResponseHandler responseHandler = new BasicResponseHandler();
		
			// BasicResponseHandler returns the body as a string, and throws for an HTTP status of
			// 300 or above. Any failure is caught below, so result stays at its initial "", which
			// fails to parse in onPostExecute and shows an error.
			result = httpClient.execute(httpget, responseHandler);
			// Reached only when execute returns normally.
			httpClient.getConnectionManager().shutdown();
			
			Log.v("otherUserprofile result..", result);
		
			
		}
		catch (Exception e) {
			 e.printStackTrace();
			 
		}
		
		// The outcome travels through result, not through this return value.
		return null;
	}
	

	 /**
	  * Runs on the UI thread after doInBackground. Dismissing the dialog and revealing lyt_main
	  * come first, so both happen even when the reply is empty or fails to parse.
	  */
	 protected void onPostExecute(Void resultt) {
	        super.onPostExecute(resultt);
	         
	      
	        ProgressDialogClass.dismissProgressDialog(context);
	        try {
	        	lyt_main.setVisibility(View.VISIBLE);
	            // Reset before the emptiness check, so a "[]" reply leaves the static list empty
	            // instead of holding the previous profile.
	            OtherprofileArraymodel = new ArrayList<OtherUserModel>();
	            // A body that is an empty array counts as no result. Only the first element of the
	            // top-level array is read.
	            if (result != null && result.trim().equals("[]") == false) {
	            
	                // A fresh model is made only when there is data to parse.
	                otherprofileModel = new OtherUserModel();
	               
	                   // Throws JSONException when the body is not a JSON array, for example a
	                   // single object, and control then goes to the catch at the end.
	                   JSONArray otherpublicprofileArray = new JSONArray(result);
	                   JSONObject otherpublicprofileObject = otherpublicprofileArray.getJSONObject(0);
	                   otherprofileImagesModelList = new ArrayList<otheruserProfileImageModel>();
	                    // Most keys are guarded with has(); a missing key leaves the matching view
	                    // and model field unchanged. Each present key updates the model and, for
	                    // most keys, an activity view directly.
	                    if (otherpublicprofileObject.has("Biography"))
	                    { 
	                      Biography = otherpublicprofileObject.getString("Biography");
	                      otherprofileModel.setBiography(Biography);
	                      OtherUserActivity.otherabout_me_text.setText(Biography);
	                    }
	                    if (otherpublicprofileObject.has("CommunityConnection"))
	                    { 
	                      CommunityConnection = otherpublicprofileObject.getString("CommunityConnection");
	                      otherprofileModel.setCommunityConnection(CommunityConnection);
	                    }
	                    if (otherpublicprofileObject.has("CoverImage"))
	                    { 
	                      CoverImage = otherpublicprofileObject.getString("CoverImage");
	                      Log.v("Cover iMge..", CoverImage);
	                      // An empty cover path is stored as the marker "1235", which the cover
	                      // binding further down checks in order to show the local no_imagee
	                      // drawable instead of loading a URL.
	                      if(CoverImage.equalsIgnoreCase("") ||CoverImage.equalsIgnoreCase(null))
	                      {
	                    	  otherprofileModel.setCoverImage("1235");
	                      }else
	                      {
	                     
	                    	  otherprofileModel.setCoverImage(CoverImage);
	                      }
	                    }
	                    
	                    if (otherpublicprofileObject.has("FollowerCount"))
	                    { 
	                      FollowerCount = otherpublicprofileObject.getString("FollowerCount");
	                      // Set here from the raw value and set again further down from the model,
	                      // but only when that value is non-empty.
	                      OtherUserActivity.otherfollowers_no_text.setText(FollowerCount);
	                      otherprofileModel.setFollowerCount(FollowerCount);
	                    }
	                    if (otherpublicprofileObject.has("FollowingCount"))
	                    { 
	                      FollowingCount = otherpublicprofileObject.getString("FollowingCount");
	                      OtherUserActivity.otherfollowing_no_text.setText(FollowingCount);
	                      otherprofileModel.setFollowingCount(FollowingCount);
	                    }
	                    if (otherpublicprofileObject.has("FriendsCount"))
	                    { 
	                      FriendsCount = otherpublicprofileObject.getString("FriendsCount");
	                      otherprofileModel.setFriendsCount(FriendsCount);
	                    }
	                    if (otherpublicprofileObject.has("FrndStatus"))
	                    { 
	                      FrndStatus = otherpublicprofileObject.getString("FrndStatus");
	                      
	                      // Compared case-insensitively against three values, each choosing the
	                      // button drawable and a fixed spelling for FriendStatus, so "following"
	                      // is stored as "Following". Any other value leaves the button and the
	                      // flag unchanged but still goes into the model.
	                      if(FrndStatus.equalsIgnoreCase("No Requested"))
	                      {
	                    	  OtherUserActivity.followOrfollowingOrRequest_imv.setImageResource(R.drawable.inactive_follow);
	                    	  OtherUserActivity.FriendStatus = "No Requested";
	                      }else if(FrndStatus.equalsIgnoreCase("Requested"))
	                      {
	                    	  OtherUserActivity.followOrfollowingOrRequest_imv.setImageResource(R.drawable.active_request);
	                    	  OtherUserActivity.FriendStatus = "Requested";
	                      }else if(FrndStatus.equalsIgnoreCase("Following"))
	                      {
	                    	  OtherUserActivity.followOrfollowingOrRequest_imv.setImageResource(R.drawable.following);
	                    	  OtherUserActivity.FriendStatus = "Following";
	                      }
	                      otherprofileModel.setFrndStatus(FrndStatus);
	                    }
 if (otherpublicprofileObject.has("FollowStatus"))
		                    { 
		                      // FollowStatus only reaches the model; no view changes.
		                      otherprofileModel.setFollowStatus(otherpublicprofileObject.getString("FollowStatus"));
		                    }
	                    if (otherpublicprofileObject.has("GymName"))
	                    { 
	                      GymName = otherpublicprofileObject.getString("GymName");
	                      OtherUserActivity.othergym_text.setText(GymName);
	                      otherprofileModel.setGymName(GymName);
	                    }
	                    if (otherpublicprofileObject.has("ProfileID"))
	                    { 
	                    	// The request has already been sent, so this overwrite only affects
	                    	// the field and the model.
	                    	ProfileID = otherpublicprofileObject.getString("ProfileID");
	                      otherprofileModel.setProfileID(ProfileID);
	                    }
	                    if (otherpublicprofileObject.has("UserName"))
	                    { 
	                      UserName = otherpublicprofileObject.getString("UserName");
	                      // The name appears in two views.
	                      OtherUserActivity.otherprofile_name_text.setText(UserName);
	                      OtherUserActivity.other_text.setText(UserName);
	                      otherprofileModel.setUserName(UserName);
	                    }
	                    
	                    if (otherpublicprofileObject.has("InfluenceCount"))
	                    { 
	                      InfluenceCount = otherpublicprofileObject.getString("InfluenceCount");
	                      otherprofileModel.setInfluenceCount(InfluenceCount);
	                   
	                    }
	                    if (otherpublicprofileObject.has("MemberSince"))
	                    { 
	                      MemberSince = otherpublicprofileObject.getString("MemberSince");
	                      otherprofileModel.setMemberSince(MemberSince);
	                    }
	                    if (otherpublicprofileObject.has("UserID"))
	                    { 
	                      UserId = otherpublicprofileObject.getString("UserID");
	                      otherprofileModel.setUserId(UserId);
	                    }
	                    if (otherpublicprofileObject.has("ProfileimagePath"))
	                    { 
	                      ProfileimagePath = otherpublicprofileObject.getString("ProfileimagePath");
	                     
	                      // An empty profile image path is stored as the marker "1234" and a local
	                      // circle drawable is shown; otherwise Picasso loads the URL, cropped to
	                      // a circle, with an animation shown while it loads.
	                      if(ProfileimagePath.equalsIgnoreCase("") ||ProfileimagePath.equalsIgnoreCase(null))
	                      {
	                    	  otherprofileModel.setProfileimagePath("1234");
	                    	  
	                    	  OtherUserActivity.otherprofile_image.setImageResource(R.drawable.circle_no_imagee);
	                      }else
	                      {
	                    	  Picasso.with(context).load(Uri.parse(ProfileimagePath)).transform(new CircleTransform()).placeholder(R.drawable.progress_animation).into(OtherUserActivity.otherprofile_image);
	                    	  
	                    	  otherprofileModel.setProfileimagePath(ProfileimagePath);
	                      }              
	                    }
	                    
	                    //Privacy Status
	                    if (otherpublicprofileObject.has("PrivacyStatus"))
	                    { 
	                      PrivacyStatus = otherpublicprofileObject.getString("PrivacyStatus");
	                 		
	                      Log.v("Privacy status..", PrivacyStatus);
	                      // "No" only sets the activity flag. "Yes" also hides othermain and shows
	                      // thisusrprivate. Any other value changes no view or flag but is still
	                      // stored. Parsing and binding carry on in every case.
	                      if(PrivacyStatus.equalsIgnoreCase("No"))
	                      {
	                    	  OtherUserActivity.PrivacyStatus="No";
	                      }
	                      if(PrivacyStatus.equalsIgnoreCase("Yes"))
	                      {
	                    	  OtherUserActivity.othermain.setVisibility(View.GONE);
	                    	  OtherUserActivity. thisusrprivate.setVisibility(View.VISIBLE);
	                    	 
	                    	  OtherUserActivity.PrivacyStatus="Yes";
	                      }
	                      otherprofileModel.setPrivacyStatus(PrivacyStatus);
	                    }
	                    
	                    
	                    // Unlike the keys above, Status and TrainingGoalList are read without
	                    // has(). If either is missing, getString throws JSONException and the rest
	                    // of the parse is skipped in favour of the Server Error dialog, while the
	                    // views already updated above keep their new values.
	                    Status = otherpublicprofileObject.getString("Status");
	                    
	                    TrainingGoalList = otherpublicprofileObject.getString("TrainingGoalList");
	                    otherprofileModel.setTrainingGoalList(TrainingGoalList);
	             
	                  if (otherpublicprofileObject.has("ImagesList"))
	                  { 
	                	  // getString returns the JSON text of a nested array, or the text itself
	                	  // when the value is a string, so both forms parse on the next line.
	                	  ImagesList = otherpublicprofileObject.getString("ImagesList");
	                	
	                	  JSONArray  otherpublicprfileimageArray = new JSONArray(ImagesList);
	          	    	
	          	    	
				 			for (int k = 0; k < otherpublicprfileimageArray.length(); k++) {
				 				// A new object for each element keeps every list entry distinct.
				 				otherprofileImagesModel = new otheruserProfileImageModel();
				 				JSONObject myprofileImageObject = otherpublicprfileimageArray.getJSONObject(k);
				 		 
				 				if(myprofileImageObject.has("Imagepath"))
				 				{
				 					Imagepath = myprofileImageObject.getString("Imagepath");
				 					Log.v("Imagechoose..", Imagepath);
				 					 // An empty path is stored as "", which the slot binding below
				 					 // turns into the no_imagee drawable.
				 					 if(Imagepath.equalsIgnoreCase("") ||Imagepath.equalsIgnoreCase(null))
				                        {
				                    	  otherprofileImagesModel.setImagepath("");
				                        }else
				                        {
				                    	  otherprofileImagesModel.setImagepath(Imagepath);
				                        }
				 				}
				 				if(myprofileImageObject.has("ImageID"))
				 				{
				 					ImageID = myprofileImageObject.getString("ImageID");
				 					otherprofileImagesModel.setImageID(ImageID);
	                        }
				 				otherprofileImagesModelList.add(otherprofileImagesModel); 
			                    otherprofileModel.setOtherUserProfileImageArray(otherprofileImagesModelList);
	                      }
				 			// Fewer than six images are padded with empty paths, so all six slots below
				 			// are bound.
				 			while (otherprofileImagesModelList.size() < 6) {
				 				otherprofileImagesModelList.add(new otheruserProfileImageModel());
				 				otherprofileModel.setOtherUserProfileImageArray(otherprofileImagesModelList);
				 			}
				 		}                      
	                    
	                    // Only this model is ever added, so the binding loop's outer pass runs
	                    // once.
	                    OtherprofileArraymodel.add(otherprofileModel);
	                
	                    Log.v("Biography...", Biography + ImagesList);
	               otherprofileModel.getPrivacyStatus().equalsIgnoreCase("Yes");
	                  
		                // An empty or missing count leaves the text set during parsing in place.
		                if(otherprofileModel.getFollowerCount() == null || otherprofileModel.getFollowerCount().length()==0)
				        {
		            
				        }else
				        {
				        	OtherUserActivity.otherfollowers_no_text.setText(otherprofileModel.getFollowerCount());
				        }
				        
				        if(otherprofileModel.getFollowingCount() == null || otherprofileModel.getFollowingCount().length() == 0)
				        {
				        	
				        }else
				        {
				        	OtherUserActivity.otherfollowing_no_text.setText(otherprofileModel.getFollowingCount());
				        }             
				
				        
				        
				        // The "1235" marker from parsing selects the local no_imagee drawable; any
				        // other value is loaded by Picasso. The loader is made visible in both
				        // branches.
				        if(otherprofileModel.getCoverImage().equalsIgnoreCase("1235"))
				        {
				        	
				        	OtherUserActivity.loader.setVisibility(View.VISIBLE);
				        	OtherUserActivity.otherprofile_bck_img.setImageResource(R.drawable.no_imagee);
				        }else
				        {
				        	OtherUserActivity.loader.setVisibility(View.VISIBLE);
				        	Picasso.with(context).load(otherprofileModel.getCoverImage()).into(OtherUserActivity.otherprofile_bck_img);
				        }
				        
				        
				        Log.v("Otherusercoverimage..", otherprofileModel.getCoverImage());
				        
				        
				        // A new AppController instance receives the image list, padded to at least
				        // six entries when ImagesList was present.
				        AppController ob = new AppController();
	                    
	                    ob.setAl_images(otherprofileImagesModelList);
	                    
	                    
	                    
	                    // Six fixed image slots are bound from indices 0 to 5; the list was padded
	                    // to at least six entries above.
	                    for (int i = 0; i < OtherprofileArraymodel.size(); i++) {
	                    	
	                    	// Reads back the list that parsing attached to the model.
	                    	otherprofileImagesModelList = OtherprofileArraymodel.get(i).getOtherUserProfileImageArray();
	                    	 
	                    	// Runs once per image entry, at least six times after padding. The
	                    	// slot bindings below use the fixed indices 0 to 5 rather than j, so
	                    	// every pass binds the same images, and only the log line uses j.
	                    	for (int j = 0; j < otherprofileImagesModelList.size(); j++) {
	                    	 
	                    	 
	                	    	 otherprofileImagesModelList.get(j).getImagepath();
	                	    	 
	                	    	 
	                	    	
	                	    	 
	                	    	 // An empty path shows no_imagee and tags the view "default".
	                	    	 // Otherwise Picasso loads the path, showing the progress
	                	    	 // animation while loading and no_imagee on error, and tags the
	                	    	 // view "nodefault". The tag records which branch was taken.
	                	    	 if(otherprofileImagesModelList.get(0).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(0).getImagepath().equalsIgnoreCase(null))
	                		    	 {
                		    		 
		                		    	 OtherUserActivity.othermyimage1.setImageResource(R.drawable.no_imagee);
		                		    	
		                		    	 OtherUserActivity.othermyimage1.setTag("default");
	                		    	 }else
	                		    	 {
	                		    		 
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(0).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage1);
	                		    		 OtherUserActivity.othermyimage1.setTag("nodefault");
	                		    		
	                		    	 }
	                		    	 
	                		    	 // Second slot, same rule, index 1.
	                		    	 if(otherprofileImagesModelList.get(1).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(1).getImagepath().equalsIgnoreCase(null))
	                		    	 {
		                		    	 
		                		    	 OtherUserActivity.othermyimage2.setImageResource(R.drawable.no_imagee);
		                		    	 OtherUserActivity.othermyimage2.setTag("default");
		                		    	
	                		    	 }else
	                		    	 {
	                		    		 
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(1).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage2);
	                		    		 OtherUserActivity.othermyimage2.setTag("nodefault");
	                		    		
	                		    	 }
	                		    	 
	                		    	 // Third slot, same rule, index 2.
	                		    	 if(otherprofileImagesModelList.get(2).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(2).getImagepath().equalsIgnoreCase(null))
	                		    	 {
		                		    	
		                		    	 OtherUserActivity.othermyimage3.setImageResource(R.drawable.no_imagee);
		                		    	 OtherUserActivity.othermyimage3.setTag("default");	                		    	
	                		    	 }else
	                		    	 {
	                		    		 
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(2).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage3);
	                		    		 OtherUserActivity.othermyimage3.setTag("nodefault");
	                		    		
	                		    	 }
	                		    	 
	                		    	 // Fourth slot, same rule, index 3.
	                		    	 if(otherprofileImagesModelList.get(3).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(3).getImagepath().equalsIgnoreCase(null))
	                		    	 {
                		    		 
	                		    	 OtherUserActivity.othermyimage4.setImageResource(R.drawable.no_imagee);
	                		    	 OtherUserActivity.othermyimage4.setTag("default");
		                		    	
	                		    	 }else
	                		    	 {
	                		    		
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(3).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage4);
	                		    		 OtherUserActivity.othermyimage4.setTag("nodefault");
	                		    		
	                		    	 }
	                		    	 
	                		    	 // Fifth slot, same rule, index 4.
	                		    	 if(otherprofileImagesModelList.get(4).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(4).getImagepath().equalsIgnoreCase(null))
	                		    	 {
                		    		 
		                		    	OtherUserActivity.othermyimage5.setImageResource(R.drawable.no_imagee);
		                		    	
		                		    	OtherUserActivity.othermyimage5.setTag("default");
		                		    	
	                		    	 }else
	                		    	 {
	                		    		
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(4).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage5);
	                		    		 OtherUserActivity.othermyimage5.setTag("nodefault");
	                		    		
	                		    	 }
	                		    	 
	                		    	 // Sixth and last slot, index 5; the padding to six entries is
	                		    	 // what keeps this index in range.
	                		    	 if(otherprofileImagesModelList.get(5).getImagepath().equalsIgnoreCase("") || otherprofileImagesModelList.get(5).getImagepath().equalsIgnoreCase(null))
	                		    	 {
                		    		 
		                		    	OtherUserActivity.othermyimage6.setImageResource(R.drawable.no_imagee);
		                		    	
		                		    	OtherUserActivity.othermyimage6.setTag("default");
		                		    	
	                		    	 }else
	                		    	 {
	                		    		
	                		    		 Picasso.with(context).load(otherprofileImagesModelList.get(5).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(OtherUserActivity.othermyimage6);
	                		    		 OtherUserActivity.othermyimage6.setTag("nodefault");
	                		    		
	                		    	 }
                	    	 
				 // Logs the entry for the current j; toString on a null path would throw and end
				 // in the Server Error dialog.
				 Log.e("Size image..", otherprofileImagesModelList.get(j).getImagepath().toString());
	                    	}
	                    	Log.e("Size imageof array..",OtherprofileArraymodel.toString()+i);
	                    }
	                    
	         

	       } else {
	           // Reached only when the trimmed body is exactly "[]". A blank body instead fails to
	           // parse and shows Server Error.
	           Toast.makeText(context, "Result Not Found", 2000).show();
	              
	        }
	    } catch (Exception e) 
	    {        
	         // Catches every exception from the try block, whether from JSON, indexing or views,
	         // and uses the app name as the dialog title. Views and static fields set before the
	         // failure keep their new values.
	         CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));
	    }
	    }
}

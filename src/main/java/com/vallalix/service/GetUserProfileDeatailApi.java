/*
 * Fetches one user's profile from the server with an HTTP GET on a background thread, then parses
 * the JSON on the UI thread. The parsed fields are written straight into the static views of
 * MyProfileActivity and copied into a MyProfileModel, which is kept in static fields. The
 * constructor stores the two ids and opens preferences, onPreExecute shows a progress dialog,
 * doInBackground fills the shared result string, and onPostExecute dismisses the dialog and does
 * all parsing and display. Any exception while parsing or displaying ends in a "Server Error"
 * dialog.
 */
package com.vallalix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vallalix.androidapp.MyProfileActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.MyProfileModel;
import com.vallalix.model.ProfileImagesModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserProfileDeatailApi extends AsyncTask<String, Integer, Void> {

	/**
	 * Replaced with a new list on each onPostExecute, so after a successful parse it holds exactly
	 * one model.
	 */
	public static  ArrayList<MyProfileModel> MyprofileArraymodel= new ArrayList<MyProfileModel>();
	SharedPreferences prefs;
	String Username="";
	/**
	 * A new instance is made only when the response is not an empty array.
	 */
	public static MyProfileModel profileModel=null;
	Context context;
	/**
	 * Written by doInBackground and read by onPostExecute; AsyncTask runs these two in that order.
	 * It stays "" when the request fails.
	 */
	String result="";
	/**
	 * Both start as the constructor arguments. onPostExecute overwrites them with the server's
	 * "UserId" and "ProfileID" values when those keys are present.
	 */
	String UserID,ProfileID;
	String Biography,CommunityConnection, CoverImage, FollowerCount, FollowingCount, GymID, GymName, ImagesList, ProfileimagePath, FriendsCount,  
	FrndStatus,   InfluenceCount,  MemberSince,   PrivacyStatus,   Status,   TrainingGoalList,ImageID,Imagepath;
	ProfileImagesModel profileImagesModel=new ProfileImagesModel();
	ArrayList<ProfileImagesModel> profileImagesModelList=new ArrayList<ProfileImagesModel>();

	public GetUserProfileDeatailApi(Context context, String UserID, String ProfileID){
		
		this.context=context;
		this.UserID=UserID;
		this.ProfileID=ProfileID;
		// The private "VallaLix" preferences file; onPostExecute writes the profile image path
		// into it.
		prefs=context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... arg0) {
		// The varargs passed to execute are ignored. For example, UserID "12" and ProfileID "34"
		// give the base URL followed by "/12/34".
		String Url=Contact.getUserProfileDetailsUrl+"/"+UserID+"/"+ProfileID;
		try{
			DefaultHttpClient httpclient= new DefaultHttpClient();

			HttpGet httpget = new HttpGet(Url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// and above. The empty catch swallows that, so result keeps its earlier value.
			result = httpclient.execute(httpget, responseHandler);
			httpclient.getConnectionManager().shutdown();
			Log.v("Result of..profileDetails",result);

		}catch(Exception e){

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);

		try{
			MyprofileArraymodel= new ArrayList<MyProfileModel>();
			// An empty result is not "[]", so it goes on to parse, throws, and the outer catch
			// shows an error. Only a body that is an empty array counts as not found.
			if(result==null||result.trim().equals("[]")){
				Toast.makeText(context, "Result Not Found", 2000).show();
			}
			else{
				profileModel=new MyProfileModel();
				JSONArray array=new JSONArray(result);
				// Only the first element of the array is used; any further elements are ignored.
				JSONObject jsonObject=array.getJSONObject(0);
				profileImagesModelList=new ArrayList<ProfileImagesModel>();
				if(jsonObject.has("Biography")){
					Biography=jsonObject.getString("Biography");

					MyProfileActivity.about_me_text.setText(Biography);
					profileModel.setBiography(Biography);
				}
				// Unlike most keys, this one and the keys read further down are read without
				// has(). A missing key throws JSONException, which jumps to the Server Error
				// dialog after some views have already been updated.
				CommunityConnection =jsonObject.getString("CommunityConnection");
				if(jsonObject.has("CoverImage")){
					CoverImage=jsonObject.getString("CoverImage");

					// An empty URL shows the no_image drawable. Otherwise the loader is made
					// visible and Picasso loads the URL into the cover view.
					if(CoverImage.length()==0||CoverImage.equalsIgnoreCase("")){
						MyProfileActivity.profile_bck_img.setImageResource(R.drawable.no_image);
					}else{
						MyProfileActivity.loader.setVisibility(View.VISIBLE);
						Picasso.with(context).load(CoverImage).into(MyProfileActivity.profile_bck_img);				
					}
					profileModel.setCoverImage(CoverImage);
				}
				if(jsonObject.has("FollowerCount")){
					FollowerCount=jsonObject.getString("FollowerCount");
					MyProfileActivity.followers_no_text.setText(FollowerCount);
					profileModel.setFollowerCount(FollowerCount);
				}
				if(jsonObject.has("FollowingCount")){
					FollowingCount=jsonObject.getString("FollowingCount");
				
					MyProfileActivity.following_no_text.setText(FollowingCount);
					profileModel.setFollowingCount(FollowingCount);
				}
				if(jsonObject.has("GymID")){
					GymID=jsonObject.getString("GymID");
					profileModel.setGymID(GymID);
				}
				if(jsonObject.has("GymName")){
					GymName=jsonObject.getString("GymName");

					MyProfileActivity.gym_text.setText(GymName);
					profileModel.setGymName(GymName);
				}

				Log.e("Username..cxc1", "testing");

				if(jsonObject.has("ImagesList")){
					ImagesList=jsonObject.getString("ImagesList");

					// getString on an array value returns its JSON text, so parsing it again gives
					// the array of image objects.
					JSONArray jsonViewParticipateUser= new JSONArray(ImagesList);
					for(int j=0; j< jsonViewParticipateUser.length(); j++)
					{
						profileImagesModel=new ProfileImagesModel();
						
					JSONObject jsonO=jsonViewParticipateUser.getJSONObject(j);

					// Each image object must have both ImageID and Imagepath. A missing key throws
					// and aborts the whole parse.
					ImageID=jsonO.getString("ImageID");
					Imagepath=jsonO.getString("Imagepath");
							profileImagesModel.setImageID(ImageID);
							profileImagesModel.setImagepath(Imagepath);

					
						profileImagesModelList.add(profileImagesModel);
					// The same list instance is set on the model on every pass, so the model
					// always holds the list built so far.
					profileModel.setProfileImagesModelList(profileImagesModelList);
				}
				}if(jsonObject.has("ProfileimagePath")){
					ProfileimagePath=jsonObject.getString("ProfileimagePath");
					Log.d("response profileimagepath", ProfileimagePath);
					// A non-empty path is saved to preferences and shown cropped to a circle, with
					// bg_inbox as the placeholder. An empty path puts "1234" in the model and
					// shows no_image.
					if(!ProfileimagePath.equalsIgnoreCase("")&&!ProfileimagePath.equalsIgnoreCase(null)){
					 SharedPreferences.Editor edit1= prefs.edit();
                     edit1.putString("ProfileimagePath", ProfileimagePath);
                     // commit writes the preference synchronously on the UI thread before the
                     // image load starts.
                     edit1.commit();
					
					Picasso.with(context).load(Uri.parse(ProfileimagePath)).placeholder(R.drawable.bg_inbox).transform(new CircleTransform()).into(MyProfileActivity.profile_image);
					
					profileModel.setProfileimagePath(ProfileimagePath);
					}else{
						profileModel.setProfileimagePath("1234");
						MyProfileActivity.profile_image.setImageResource(R.drawable.no_image);
					}

				}
				Log.e("Username..cxc1", "testing2");

				if(jsonObject.has("ProfileID")){
					ProfileID=jsonObject.getString("ProfileID");
					profileModel.setProfileID(ProfileID);
					
					// Username is overwritten by each of the three blocks in turn. Its final value
					// is UserName if present, otherwise UserId, otherwise ProfileID.
					Username=jsonObject.getString("ProfileID");
		            System.out.println("jordan pike1,...."+Username);
		            Log.e("Username..cxc1", Username);
				}
				if(jsonObject.has("UserId")){
					UserID=jsonObject.getString("UserId");
					profileModel.setUserId(UserID);
					
					Username=jsonObject.getString("UserId");
					System.out.println("jordan pike2,...."+Username);
			        Log.e("Username..cxc2", Username);

				}





				if(jsonObject.has("UserName")){
					Username=jsonObject.getString("UserName");

					MyProfileActivity.profile_name_text.setText(Username);
					profileModel.setUserName(Username);
					
					Username=jsonObject.getString("UserName");
					System.out.println("jordan pike3,...."+Username);
			        Log.e("Username..cxc3", Username);
				}
				// These seven reads all throw if their key is absent, which ends in the Server
				// Error dialog.
				FriendsCount =jsonObject.getString("FriendsCount");
				FrndStatus =jsonObject.getString("FrndStatus");
				InfluenceCount =jsonObject.getString("InfluenceCount");
				MemberSince =jsonObject.getString("MemberSince");
				PrivacyStatus =jsonObject.getString("PrivacyStatus");
				Status =jsonObject.getString("Status");
				TrainingGoalList =jsonObject.getString("TrainingGoalList");
				
				
				
				
				
				profileModel.setCommunityConnection(CommunityConnection);
			

				profileModel.setFriendsCount(FriendsCount);
				profileModel.setInfluenceCount(InfluenceCount);
				profileModel.setMemberSince(MemberSince);
				profileModel.setPrivacyStatus(PrivacyStatus);
				profileModel.setTrainingGoalList(TrainingGoalList);
				MyprofileArraymodel.add(profileModel);
  
				Log.v("Biography...",Biography+ImagesList);

				
				
			
			MyprofileArraymodel=MyprofileArraymodel;
			
			// Load the first six profile images into the gallery slots
			ArrayList<ProfileImagesModel> imgs=new ArrayList<ProfileImagesModel>();
			// The outer loop runs once, since the list holds one model. The inner loop repeats the
			// same six slot loads once per image.
			for(int i=0;i<MyprofileArraymodel.size();i++){
				
				imgs=MyprofileArraymodel.get(i).getProfileImagesModelList();
				for(int j=0;j<imgs.size();j++){
					try{
						
					
							// Each slot has its own try, so an index past the end only skips that
							// slot. With three images, slots 1 to 3 load and slots 4 to 6 throw
							// IndexOutOfBoundsException and stay unchanged.
							if (imgs.get(0).getImagepath().length()==0||imgs.get(0).getImagepath().equalsIgnoreCase("")){
							}else{
								Log.e("choose image..", imgs.get(0).getImagepath().toString());
							Picasso.with(context).load(imgs.get(0).getImagepath()).into(MyProfileActivity.myimage1);

						}
						
					}catch(Exception e){
						
					}
					try{ 
						
						
							if (imgs.get(1).getImagepath().length()==0||imgs.get(1).getImagepath().equalsIgnoreCase("")){
							
							}else{
								Log.e("choose image..", imgs.get(1).getImagepath().toString());
							Picasso.with(context).load(imgs.get(1).getImagepath()).into(MyProfileActivity.myimage2);	 
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					try{ 
						
						
							if (imgs.get(2).getImagepath().length()==0||imgs.get(2).getImagepath().equalsIgnoreCase("")){

						}else{		
							Picasso.with(context).load(imgs.get(2).getImagepath()).into(MyProfileActivity.myimage3);
						}			
					}catch(Exception e){
						e.printStackTrace();
					}
					try{ 
						
						
							if (imgs.get(3).getImagepath().length()==0||imgs.get(3).getImagepath().equalsIgnoreCase("")){
						}else{	
							Picasso.with(context).load(imgs.get(3).getImagepath()).into(MyProfileActivity.myimage4);
							
						}		
					}catch(Exception e){
						e.printStackTrace();
					}
					try{       
						
							if (imgs.get(4).getImagepath().length()==0||imgs.get(4).getImagepath().equalsIgnoreCase("")){
				
						}else{
							
							Picasso.with(context).load(imgs.get(4).getImagepath()).into(MyProfileActivity.myimage5);
							 

						}		
					}catch(Exception e){
						e.printStackTrace();
					}
					try{   
						
						
							if (imgs.get(5).getImagepath().length()==0||imgs.get(5).getImagepath().equalsIgnoreCase("")){
							
						}
						
						else{		
							Picasso.with(context).load(imgs.get(5).getImagepath()).into(MyProfileActivity.myimage6);
 
						}			
					}catch(Exception e){
						e.printStackTrace();
				 } 
					
				}}		
			}

		}catch(Exception e){
			// Shows "Server Error" through CommonUtils, together with the app name string, for any
			// exception from parsing, view updates or image loading.
			CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));

		}
	}

}

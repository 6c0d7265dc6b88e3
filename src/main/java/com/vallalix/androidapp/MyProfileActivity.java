/*
 * Shows the signed-in user's own profile by fetching it from the server and filling the screen
 * with the result. onCreate binds the views, reads the user and profile ids from shared
 * preferences and sends one Volley GET request. The response handler parses the JSON into a
 * MyProfileModel, fills the text views, cover image, avatar and six photo slots, and stores the
 * model and image list in static AppController lists. Photo slots are tagged "default" or
 * "nodefault" so onClick knows which ones can open ShowImagesActivity. The back paths clear the
 * stored image list before returning to HomeActivity.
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
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.vallalix.model.MyProfileModel;
import com.vallalix.model.ProfileImagesModel;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.SlideMenuFunctions;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileActivity extends Activity implements View.OnClickListener{


	Context context;
	Activity activity;
	/**
	 * These views are static, so they point at whichever instance last ran onCreate and can be
	 * reached without holding a reference to this activity.
	 */
	public static TextView profile_name_text;
	public static TextView invita_btn;
	public static TextView followers_no_text,followers_text;
	public static TextView following_no_text,following_text;
	public static TextView gym_text;
	public static TextView about_me_text;
	public static ProgressBar loader;
	public static ImageView back_btn;
	public static ImageView edit_img;
	public static ImageView slider_btn;
	public static ImageView profile_bck_img;
	SlidingMenu menu;
	public static ImageView myimage1,myimage2,myimage3,myimage4,myimage5,myimage6;
	public static ImageView profile_image;
	ProgressBar pb_myProfile;
	RelativeLayout layout;
	SlideMenuFunctions slideMenuFunctions;
	LinearLayout home_lyt,mypro_lyt,inbox_lyt,search_lyt,privacy_lyt,setting_lyt,logout_lyt,gym_layout;
	
	URL url = null;
	/**
	 * Read from the SHOW_BACK_BUTTON extra; stays null when the extra is absent.
	 */
	String backshow="";

	String Userid="";
    String Profileid="";
    String res="";
    
	HorizontalScrollView horijonatl_image_view;
    /**
     * Static and replaced with a new instance on each non-empty response, so all instances share
     * the most recently parsed profile.
     */
    static MyProfileModel profileModel= new MyProfileModel();
    /**
     * Rebuilt on each response, then holds that response's one model before it is handed to
     * AppController.
     */
    public static ArrayList<MyProfileModel> MyprofileArraymodel = new ArrayList<MyProfileModel>();
    public static ArrayList<ProfileImagesModel> profileImagesModelList = new ArrayList<ProfileImagesModel>();
    ProgressDialog pDialog;
    String tag_json_obj = "jobj_req";
    String Cover_image="";
    String Profile_image="";
	String UserID="";
	String ProfileID= "";
	String Biography= "";
	String CommunityConnection= "";
	String CoverImage="";
	String FollowerCount= "";
    String FollowingCount= "";
    String FriendsCount= "";
    String FrndStatus= "";
    String GymID= "";
    String GymName= "";
    String ImagesList= "";
    String ImageID= "";
    String  Imagepath= "";
    String InfluenceCount= "";
    String MemberSince= "";
    String PrivacyStatus= "";
    String ProfileimagePath=""; 
    String Status= "";
    String TrainingGoalList= "";
    String Username= "";
	Intent mIntent;
	SharedPreferences prefs;
	/**
	 * Filled by showImages with only the photos that have a usable path.
	 */
	public static ArrayList<ProfileImagesModel> al_images_sec = new ArrayList<ProfileImagesModel>();

  
	/**
	 * Points at the AppController image list once showImages runs.
	 */
	ArrayList<ProfileImagesModel> al_images = new ArrayList<ProfileImagesModel>();


	AppController appController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		context=this;
		activity=this;
		
		appController=new AppController();	
		
		gym_layout=(LinearLayout)findViewById(R.id.gym_layout);
		gym_layout.setOnClickListener(this);
		
		horijonatl_image_view=(HorizontalScrollView)findViewById(R.id.horijonatl_image_view);
		
		menu=CommonUtils.SetSlidingMenu(context);
		// Touches on the horizontal photo strip scroll the strip instead of dragging the sliding
		// menu open.
		menu.addIgnoredView(horijonatl_image_view); 

		slideMenuFunctions=new SlideMenuFunctions(context,menu,activity);
		
		mIntent=getIntent();
		backshow=mIntent.getStringExtra("SHOW_BACK_BUTTON");
		
		profile_image = (ImageView)findViewById(R.id.Myprofile_image);
		// loader and pb_myProfile are the same ProgressBar.
		loader = pb_myProfile = (ProgressBar)findViewById(R.id.pb_myProfile);
		layout = (RelativeLayout)findViewById(R.id.myprofile);
		back_btn = (ImageView)findViewById(R.id.back_btn);
		slider_btn = (ImageView)findViewById(R.id.slider_btn);
		slider_btn.setOnClickListener(this);
		
		edit_img = (ImageView)findViewById(R.id.edit_profile_image);
		profile_bck_img = (ImageView)findViewById(R.id.Myprofile_bck_img);	
		myimage1 = (ImageView)findViewById(R.id.myimage1);
		myimage1.setOnClickListener(this);
		myimage2 = (ImageView)findViewById(R.id.myimage2);
		myimage2.setOnClickListener(this);
		myimage3 = (ImageView)findViewById(R.id.myimage3);
		myimage3.setOnClickListener(this);
		myimage4 = (ImageView)findViewById(R.id.myimage4);
		myimage4.setOnClickListener(this);
		myimage5 = (ImageView)findViewById(R.id.myimage5);
		myimage5.setOnClickListener(this);
		myimage6 = (ImageView)findViewById(R.id.myimage6);
		myimage6.setOnClickListener(this);
		profile_name_text = (TextView)findViewById(R.id.profile_name_text);
		invita_btn = (TextView)findViewById(R.id.invitation_text_btn);
		followers_text = (TextView)findViewById(R.id.followers_text);
		followers_no_text = (TextView)findViewById(R.id.followers_no_text);
		following_text = (TextView)findViewById(R.id.following_text);
		following_no_text = (TextView)findViewById(R.id.following_no_text);
		gym_text = (TextView)findViewById(R.id.gym_text);
		about_me_text = (TextView)findViewById(R.id.about_me_text);
		
		// With no extra the back button keeps the visibility set in the layout; any value other
		// than "yes" hides it but keeps its space.
		if(backshow!=null)
		{
			if(backshow.equalsIgnoreCase("yes"))
			{
				back_btn.setVisibility(View.VISIBLE);
			}
			else
			{
				back_btn.setVisibility(View.INVISIBLE);
			}
		}
		
		
		 setclick();
		 
		// Empty strings are used when no ids are stored, and the request is still sent with them.
		prefs = context.getSharedPreferences("VallaLix", MODE_PRIVATE);
		Userid=prefs.getString("UserId", "");
		Profileid=prefs.getString("ProfileId", "");
		Log.e("Userid AND PROFILEID ON MY PROFILE..", Userid+Profileid);
		
		// Offline starts no request, so the fields keep their layout defaults and every photo slot
		// stays untagged.
		if (ConnectionDetactor.isNetworkAvailable(context)) {
				GetUserProfileDeatailApi_Request(Userid,Profileid);
		} else {
		
			ConnectionDetactor.RecordNotFoundAlert(context);
		}
		 
	}



	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Clearing the shared image list first keeps the next profile screen from seeing this
			// user's photos.
			AppController.getAl_myprofile_images().clear();
			mIntent = new Intent(context, HomeActivity.class);
			startActivity(mIntent);
			finish();
			break;
			
		
		case R.id.followers_text:
			mIntent = new Intent(context, FollowersActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.following_text:
			mIntent = new Intent(context, FollowingActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.slider_btn:
			menu.showMenu();
			break;
			
		case R.id.edit_profile_image:
			mIntent = new Intent(context, EditActivity.class);
			startActivity(mIntent);
			// Finishing removes this screen from the back stack, so returning from the editor does
			// not show the profile loaded before the edit.
			finish();
			break;
			
		case R.id.gym_layout:
			mIntent = new Intent(context, FindGymUsersActivity.class);
			// GymName holds the raw parsed value, which is "" before the response arrives or when
			// the server sends an empty name, not the "No Gym Found" label shown on screen.
			mIntent.putExtra("GymName", GymName);
			startActivity(mIntent);
			break;
			
		case R.id.myimage1:
			// The tag is "default" for an empty slot and "nodefault" for a loaded photo, so only
			// loaded slots open the viewer; each slot passes its own word, which showImages maps
			// to position 0 to 5.
			if(!myimage1.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("first");
			}		
			break;
			
		case R.id.myimage2:
			if(!myimage2.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("sec");
			}
			break;
			
		case R.id.myimage3:
			if(!myimage3.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("third");
			}
			break;
			
		case R.id.myimage4:
			if(!myimage4.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("fourth");
			}
			break;
			
		case R.id.myimage5:
			if(!myimage5.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("fifth");
			}
			break;
			
		case R.id.myimage6:
			if(!myimage6.getTag().toString().equalsIgnoreCase("default"))
			{
				showImages("sixth");
			}
			break;
		case R.id.invitation_text_btn:
			mIntent = new Intent(context, InvitationsActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}




	

	/**
	 * Wires the controls not already wired in onCreate; it must run after those views are found or
	 * the calls fail on null.
	 */
	public void setclick(){
		
		back_btn.setOnClickListener(this);
		followers_text.setOnClickListener(this);
		following_text.setOnClickListener(this);
		edit_img.setOnClickListener(this);
		invita_btn.setOnClickListener(this);
		slider_btn.setOnClickListener(this);
		
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity first; HomeActivity is then started as a new
		// screen and the shared image list is cleared.
		super.onBackPressed();
		AppController.getAl_myprofile_images().clear();
		mIntent = new Intent(context, HomeActivity.class);
		startActivity(mIntent);
		finish();
	}

	/**
	 * Returns before the response arrives, and the return value is always null; the result is only
	 * handled through the listeners, which Volley calls on the main thread.
	 */
	public String GetUserProfileDeatailApi_Request(String user_id , String profile_id){
	
		showProgressDialog();
		 // The URL is BASE_URL followed by GetUserProfileDetail and the two ids as path segments,
		 // for example ids 12 and 34 give BASE_URL + "GetUserProfileDetail/12/34".
		 String url_GetUserProfileDetail=String.format(Contact.BASE_URL + "GetUserProfileDetail/"+user_id+"/"+profile_id);
		
		Log.e("Response GetUserProfileDeatailApi_Request...", ""+url_GetUserProfileDetail.toString());
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_GetUserProfileDetail, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						res = response.toString();
						Log.d("Response GetUserProfileDetail_Request",res);
						// Parsing errors are caught inside checkGetUserProfileDetailResponse, so
						// the dialog is always hidden after it returns.
						checkGetUserProfileDetailResponse(res);
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Response GetUserProfileDetail_Request Error : ", "Error: " + error.getMessage());
						res = error.toString();
						hideProgressDialog();
						// Network failures and HTTP error codes both end here with a generic
						// dialog; the screen keeps its layout defaults.
						CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
					}
				}) {}; 
				// The tag lets requests queued under "jobj_req" be cancelled together through the
				// shared queue.
				AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

		return null;
	}
	
	
	/**
	 * Only one dialog is created; a second call while one is showing does nothing, and the dialog
	 * cannot be dismissed by the user.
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
			// Resetting to null lets the next showProgressDialog create and show a fresh dialog.
			pDialog = null;
		}
	}
	
	
	public void checkGetUserProfileDetailResponse(String response){
		try{

			// A fresh list is made on every call, so the earlier model is dropped even when the
			// response turns out empty.
			MyprofileArraymodel=new ArrayList<MyProfileModel>();
			// Only the literal "[]" (ignoring surrounding spaces) counts as no result; any other
			// text must parse as a JSON array or the outer catch shows the server error dialog.
			if(response!= null && !response.trim().equals("[]")){
				profileModel=new MyProfileModel();
				JSONArray jArr = new JSONArray(response);
				// Only the first element is used; any further elements are ignored.
				JSONObject jsonObject = jArr.getJSONObject(0);

				profileImagesModelList = new ArrayList<ProfileImagesModel>();

				if(jsonObject.has("Biography")){
					Biography = jsonObject.getString("Biography");
					about_me_text.setText(Biography);
					profileModel.setBiography(Biography);
				}

				// Read without a has() check, so a response missing this key throws and skips
				// everything below, including storing the model and filling the photo slots.
				CommunityConnection= jsonObject.getString("CommunityConnection");

				if(jsonObject.has("CoverImage")){
					
					CoverImage = jsonObject.getString("CoverImage");
					
					// Both tests match only an empty string; a null or literal "null" value from
					// the server is passed on to Picasso, whose error drawable then shows.
					if (CoverImage.length()==0 || CoverImage.equalsIgnoreCase("")) {
						profile_bck_img.setImageResource(R.drawable.no_image);
					} else {
										
						Picasso.with(context).load(CoverImage)
						.error(R.drawable.no_image)
						.into(profile_bck_img);
						
					}
					
					
					profileModel.setCoverImage(CoverImage);
				}

				if(jsonObject.has("FollowerCount")){
					FollowerCount= jsonObject.getString("FollowerCount");
					followers_no_text.setText(FollowerCount);
					profileModel.setFollowerCount(FollowerCount);
				}

				if(jsonObject.has("FollowingCount")){
					 FollowingCount= jsonObject.getString("FollowingCount");
					 	following_no_text.setText(FollowingCount);
					 	profileModel.setFollowingCount(FollowingCount);
				}

				

				if(jsonObject.has("GymID")){
					 GymID= jsonObject.getString("GymID");
					 profileModel.setGymID(GymID);
				}

				if(jsonObject.has("GymName")){
					 GymName= jsonObject.getString("GymName");
					 
					 // equalsIgnoreCase(null) returns false, so only an empty name falls back to
					 // the "No Gym Found" label.
					 if (GymName.equalsIgnoreCase("")||GymName.equalsIgnoreCase(null)) {
						 gym_text.setText("No Gym Found");
						 profileModel.setGymName("No Gym Found");
					}else {
						gym_text.setText(GymName);
						 profileModel.setGymName(GymName);
					}
				}
				Log.e("Username..cxc1","testing");
				if (jsonObject.has("ImagesList")) {
					// getString returns the array's JSON text, which is parsed again into a
					// JSONArray; each entry becomes one ProfileImagesModel, keeping fields that
					// are missing at the model's defaults.
					ImagesList = jsonObject.getString("ImagesList");
					JSONArray imagesArray = new JSONArray(ImagesList);
					for (int i = 0; i < imagesArray.length(); i++) {
						ProfileImagesModel profileImagesModel =new ProfileImagesModel();
						JSONObject imageObject = imagesArray.getJSONObject(i);
						if (imageObject.has("ImageID")) {
							ImageID = imageObject.getString("ImageID");
								profileImagesModel.setImageID(ImageID);
						}
						if (imageObject.has("Imagepath")) {
							Imagepath = imageObject.getString("Imagepath");
							Log.v("Imagechoose..", Imagepath);
							
							// An empty path is stored as ""; a path of "null" is stored as is and
							// is filtered out later by showImages.
							if (Imagepath.equalsIgnoreCase("") || Imagepath.equalsIgnoreCase(null)) {
								profileImagesModel.setImagepath("");
							} else {
								profileImagesModel.setImagepath(Imagepath);
							}
						}

						profileImagesModelList.add(profileImagesModel);
					}
					 profileModel.setProfileImagesModelList(profileImagesModelList);
				}

				
				if(jsonObject.has("ProfileimagePath")){
					ProfileimagePath= jsonObject.getString("ProfileimagePath");
					
					Log.d("response profileimagepath",ProfileimagePath);
					if(ProfileimagePath.equalsIgnoreCase("") || ProfileimagePath.equalsIgnoreCase(null))
			          {                                                       
			        	  // An empty avatar path is stored in the model as this fixed value and
			        	  // the default avatar drawable is shown.
			        	  profileModel.setProfileimagePath("1234");
			        	  profile_image.setImageResource(R.drawable.imgo);
			          }
			          else
			          {
						// commit writes synchronously, so the path is saved under both keys before
						// Picasso starts loading the avatar.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileimagePath", ProfileimagePath);
						editor.putString("UserImage", ProfileimagePath);	
						editor.commit();
					
						 Picasso.with(context)
					        .load(Uri.parse(ProfileimagePath))
					        .transform(new CircleTransform())
					        .placeholder(R.drawable.progress_animation)
					        .error(R.drawable.circle_no_imagee)
					        .into(profile_image);
				
					  	profileModel.setProfileimagePath(ProfileimagePath);
			        	  
			          }
				}
				
				
				Log.e("Username..cxc1","testing2");
				if(jsonObject.has("ProfileID")) 
				{
					ProfileID= jsonObject.getString("ProfileID");
					profileModel.setProfileID(ProfileID);
					// Username is overwritten by ProfileID, then by UserId, then by UserName; only
					// the last key present decides its final value.
					Username= jsonObject.getString("ProfileID");
					System.out.println("sam porter1,...."+Username);
					Log.e("Username..cxc1",Username);
				}

				if(jsonObject.has("UserId"))
				{
					UserID= jsonObject.getString("UserId");

					profileModel.setUserId(UserID);
					Username= jsonObject.getString("UserId");
					System.out.println("sam porter2,...."+Username);
					Log.e("Username..cxc2",Username);
				}

				// Only this branch sets the name shown on screen; without it the name text keeps
				// its layout value.
				if(jsonObject.has("UserName")){
					 Username= jsonObject.getString("UserName");
					 profile_name_text.setText(Username);
					 profileModel.setUserName(Username);
					 Username= jsonObject.getString("UserName");
					 System.out.println("sam porter3,...."+Username);
						Log.e("Username..cxc3",Username);
				}

				 // These seven keys are also read without has() checks, so a missing one aborts
				 // the rest of the method through the outer catch.
				 FriendsCount= jsonObject.getString("FriendsCount");
				 FrndStatus= jsonObject.getString("FrndStatus");
				 InfluenceCount= jsonObject.getString("InfluenceCount");
				 MemberSince= jsonObject.getString("MemberSince");
				 PrivacyStatus= jsonObject.getString("PrivacyStatus");
				 Status= jsonObject.getString("Status");
				 TrainingGoalList= jsonObject.getString("TrainingGoalList");
				 
				  profileModel.setCommunityConnection(CommunityConnection);
				  profileModel.setFriendsCount(FriendsCount);
				  profileModel.setInfluenceCount(InfluenceCount);
				  profileModel.setMemberSince(MemberSince);
				  profileModel.setPrivacyStatus(PrivacyStatus);
				  profileModel.setTrainingGoalList(TrainingGoalList);
				  MyprofileArraymodel.add(profileModel);
				  // The stored list holds exactly one model per successful response.
				  AppController.setProfile_AL_GLOBAL(MyprofileArraymodel);
				
				  Log.v("Biography...",Biography+ImagesList);
				  
				
				    // This same list object is what showImages reads and what the back paths
				    // clear.
				    AppController.setAl_myprofile_images(profileImagesModelList);
					
						ArrayList<ProfileImagesModel> arrayListCountModel = new  ArrayList<ProfileImagesModel>();
						
						// fill the six image slots; an empty path shows the placeholder and tags the slot "default"
						for (int i = 0; i < MyprofileArraymodel.size(); i++) {
							
						try{
							
							arrayListCountModel=MyprofileArraymodel.get(i).getProfileImagesModelList(); 
							
							// The body uses fixed indices 0 to 5 rather than k, so each pass sets
							// the same six slots; an empty image list runs no pass and leaves
							// every slot untagged.
							for (int k = 0; k < arrayListCountModel.size(); k++) {
								
							try{
								
								// Each slot has its own try block: with only three images, indices
								// 3 to 5 throw IndexOutOfBoundsException and are skipped, so slots
								// 4 to 6 keep whatever they showed before.
								if (arrayListCountModel.get(0).getImagepath().length()==0 || arrayListCountModel.get(0).getImagepath().equalsIgnoreCase("")) {
									myimage1.setImageResource(R.drawable.no_imagee);
									myimage1.setTag("default");
									
								} else {
									
									Log.e("choose image..", arrayListCountModel.get(0).getImagepath().toString());
									Picasso.with(context)
									.load(arrayListCountModel.get(0).getImagepath())
									.placeholder(R.drawable.progress_animation)
									.error(R.drawable.no_image)
									.into(myimage1);
									myimage1.setTag("nodefault");
								}
								} catch (Exception e) {
								}
							
							try{
								
								if (arrayListCountModel.get(1).getImagepath().length()==0 || arrayListCountModel.get(1).getImagepath().equalsIgnoreCase("")) {
									myimage2.setImageResource(R.drawable.no_imagee);
									myimage2.setTag("default");
									
								} else {
									
									Log.e("choose image..", arrayListCountModel.get(1).getImagepath().toString());
									Picasso.with(context)
									.load(arrayListCountModel.get(1).getImagepath())
									.placeholder(R.drawable.progress_animation)
									.error(R.drawable.no_image)
									.into(myimage2);
									myimage2.setTag("nodefault");
								}
								} catch (Exception e) {
									e.printStackTrace();
								}
								

								try{
									if (arrayListCountModel.get(2).getImagepath().length()==0 || arrayListCountModel.get(2).getImagepath().equalsIgnoreCase("")) {
										myimage3.setImageResource(R.drawable.no_imagee);
										myimage3.setTag("default");
										
									} else {
										
										Picasso.with(context)
										.load(arrayListCountModel.get(2).getImagepath())
										.placeholder(R.drawable.progress_animation)
										.error(R.drawable.no_image)
										.into(myimage3);
										myimage3.setTag("nodefault");
									}
									} catch (Exception e) {
										e.printStackTrace();
									}

									
									
									try{
										
										if (arrayListCountModel.get(3).getImagepath().length()==0 || arrayListCountModel.get(3).getImagepath().equalsIgnoreCase("")) {
											myimage4.setImageResource(R.drawable.no_imagee);
											myimage4.setTag("default");
											
										} else {
											
											Picasso.with(context)
											.load(arrayListCountModel.get(3).getImagepath())
											.placeholder(R.drawable.progress_animation)
											.error(R.drawable.no_image)
											.into(myimage4);
											myimage4.setTag("nodefault");
										}
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										
										try{
											
											if (arrayListCountModel.get(4).getImagepath().length()==0 || arrayListCountModel.get(4).getImagepath().equalsIgnoreCase("")) {
												myimage5.setImageResource(R.drawable.no_imagee);
												myimage5.setTag("default");
												
											} else {
												
												Picasso.with(context)
												.load(arrayListCountModel.get(4).getImagepath())
												.placeholder(R.drawable.progress_animation)
												.error(R.drawable.no_image)
												.into(myimage5);
												myimage5.setTag("nodefault");
											}
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											
											try{
												
												if (arrayListCountModel.get(5).getImagepath().length()==0 || arrayListCountModel.get(5).getImagepath().equalsIgnoreCase("")) {
													myimage6.setImageResource(R.drawable.no_imagee);
													myimage6.setTag("default");
											
												} else {
													
													Picasso.with(context)
													.load(arrayListCountModel.get(5).getImagepath())
													.placeholder(R.drawable.progress_animation)
													.error(R.drawable.no_image)
													.into(myimage6);
													myimage6.setTag("nodefault");
												}
												} catch (Exception e) {
													e.printStackTrace();
												}					
							
						}
						} catch (Exception e) {
						}		
					}
			}else{
				Toast.makeText(context,"Result Not Found", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
		
	}


	public void showImages(String fromWhere)
	{
		
		// Both lists are replaced on each tap, so earlier filtered results never carry over.
		al_images = new ArrayList<ProfileImagesModel>();
		al_images_sec = new ArrayList<ProfileImagesModel>();
		
		al_images = AppController.getAl_myprofile_images();

		Log.e("",al_images.toArray().toString());
		
		for (int j = 0; j < al_images.size(); j++) {
			ProfileImagesModel m = new ProfileImagesModel();
			String path = al_images.get(j).getImagepath(); 
			// Entries whose path is empty or the text "null" are dropped; for paths [a, "", b] the
			// filtered list holds [a, b].
			if (path.equalsIgnoreCase("")||path.equalsIgnoreCase("null")) {
				
			}else {
				m.setImageID(al_images.get(j).getImageID());
				m.setImagepath(al_images.get(j).getImagepath());
				al_images_sec.add(m);
			}
		}

		// With no usable photos nothing opens, even though the tapped slot was tagged "nodefault".
		if(al_images_sec.size()!=0)
		{
			if(fromWhere.equalsIgnoreCase("first"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);


				// The position is the tapped slot's index (0 for the first slot) passed as a
				// string, not an index worked out from the filtered list.
				iin_third.putExtra("posiition", "0");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}
			else if(fromWhere.equalsIgnoreCase("sec"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);

				iin_third.putExtra("posiition", "1");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}
			else if(fromWhere.equalsIgnoreCase("third"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);


				iin_third.putExtra("posiition", "2");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}
			else if(fromWhere.equalsIgnoreCase("fourth"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);

				iin_third.putExtra("posiition", "3");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}	
			else if(fromWhere.equalsIgnoreCase("fifth"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);

				iin_third.putExtra("posiition", "4");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}
			else if(fromWhere.equalsIgnoreCase("sixth"))
			{
				Intent iin_third = new Intent(context, ShowImagesActivity.class);

				iin_third.putExtra("posiition", "5");
				iin_third.putExtra("from", "myprofile");
				startActivity(iin_third);
			}
		}
	}


}

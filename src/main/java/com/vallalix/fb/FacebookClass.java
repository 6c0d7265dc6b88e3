/*
 * Signs a user in through the legacy Facebook SDK login dialog, fetches their /me profile, saves
 * id, name and email to the default shared preferences, and then hands the profile to RegisterApi.
 * The static loginToFacebook must run first: it sets the static mPrefs, facebook and mAsyncRunner
 * that GetUserInfo reads later. On successful authorization it creates a FacebookClass instance
 * only to host the inner GetUserInfo task. That task's outer fields fb_userName, fb_gender and
 * fbemail carry the profile. When the profile text has no email, showEmailAddressDialog on that
 * same instance asks for one before registering.
 */
package com.vallalix.fb;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.vallalix.androidapp.R;
import com.vallalix.service.RegisterApi;
import com.vallalix.util.ConnectionDetactor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookClass 
{
	public final static  String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public final static List<String> PERMISSIONS = Arrays.asList("publish_actions");
	/**
	 * Static state shared between the static login method and the inner task; mPrefs is set in
	 * loginToFacebook and reused by GetUserInfo, so the task must not run before login has
	 * assigned it.
	 */
	public static SharedPreferences mPrefs;
	public static String res = "";
	public static String TAG = "respone facebook error";
	public static SharedPreferences.Editor editor;
	/**
	 * Replaced on every loginToFacebook call; the new instance is the one that isSessionValid
	 * checks and that mAsyncRunner wraps for the later /me request.
	 */
	public static Facebook facebook ;
	public static AsyncFacebookRunner mAsyncRunner ;
	public static SharedPreferences sharedPreferences ;
	String url_facebookLogin="http://www.service.example/Staunch/StaunchApi/FacebookLogin";

	/**
	 * Profile values written by GetUserInfo and read by showEmailAddressDialog on the same outer
	 * instance; fbemail stays empty unless the profile holds an email key.
	 */
	String fbemail="";
	String fb_lastName="";
	String facebook_id="";
	String fb_gender="";
	String fb_userName="";
	ProgressDialog pDialog;
	Intent mIntent;
	public static String tag_json_obj = "jobj_req";

	/**
	 * Assigned by the GetUserInfo constructor from the DeviceToken_VallaLix preferences file.
	 */
	SharedPreferences prefs_deviceToken;

	/************************************************* 
	 * Facebook Login Module for login 
	 * =================================================
	 */


	public static void loginToFacebook(final Context context, final Activity activity) 
	{
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPreferences =context.getSharedPreferences("USER_PREFRENCES",Context.MODE_PRIVATE);
		// The stored token and expiry are read only for the log line below; they are not given to
		// the Facebook object created next, so isSessionValid depends on that fresh object alone.
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		facebook = new Facebook(APP_ID);            //initialise facebook authentication
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		Log.d("Login : ","loginToFacebook..");

		// This local array shadows the static PERMISSIONS list, and it is what authorize receives.
		String[] PERMISSIONS =  {"publish_stream","read_stream","offline_access","email"} ;                  
		// put rights (Permissions) you need
		Log.d("res fb Access Token : ",(access_token != null ? "present" : "null") + " and "+expires);

		/* Authorize facebook login when there is no valid session */
		if (!facebook.isSessionValid()) {                                                
			Log.d("Login : ","isSessionValid..");
			facebook.authorize(activity, PERMISSIONS,-1, new Facebook.DialogListener() 
			{
				// Cancel and both error callbacks do nothing, so in those cases the flow stops
				// with no profile fetch and no stored token.
				public void onCancel() {                                         
				}
				public void onComplete(Bundle values) {

					// commit writes synchronously, so the new token and expiry are stored before
					// the profile task starts.
					editor = mPrefs.edit();
					editor.putString("access_token", facebook.getAccessToken());
					editor.putLong("access_expires", facebook.getAccessExpires());
					editor.commit();

					// GetUserInfo is a non-static inner class and needs an enclosing instance;
					// this static method has none, hence the new FacebookClass.
					FacebookClass facebookClass=new FacebookClass();

					// JSON Data from fb
					facebookClass.new GetUserInfo(context,activity).execute();
				}

				public void onError(DialogError error) {             
				}

				public void onFacebookError(FacebookError fberror) {                                         
				}
			});
		}
	}

	public void showEmailAddressDialog(final Context context, final String DeviceToken)
	{
		final Dialog dialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_add_email_dialog,null, false);
	      dialog.setCancelable(false);

	      final EditText email_et=(EditText)view.findViewById(R.id.email_et);
	      Button btn_send=(Button)view.findViewById(R.id.btn_submitEmail);
	      btn_send.setOnClickListener(new View.OnClickListener() 
	      {
				
				@Override
				public void onClick(View v) 
				{
					String Email_id=email_et.getText().toString().trim();
					if (Email_id.equalsIgnoreCase("")) 
					{
					     email_et.setError("Please enter EmailAddress.");
					}
					else if (!isValidEmail(Email_id)) 
					{
						  email_et.setError("Please enter valid EmailAddress.");
					}
					else if(ConnectionDetactor.isNetworkAvailable(context))
					{
						 Log.v("Deevice token..on registerapi..",DeviceToken);	
						dialog.dismiss();
						// Same argument order as the registration in GetUserInfo, with the typed
						// address in place of the Facebook email.
						new RegisterApi(context, fb_userName, "", Email_id, "123", fb_gender, "Android", DeviceToken,"Facebook").execute();
					}
					else
					{
						ConnectionDetactor.RecordNotFoundAlert(context);
					}
				}
			});
	      
          dialog.setCanceledOnTouchOutside(false);
          dialog.setContentView(view);
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
          dialog.show();  
	}
	
	  private boolean isValidEmail(String email) 
	  {
	        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
	        Matcher matcher = pattern.matcher(email);
	        return matcher.matches();
	  }
	  
	  
	
/**
 * Fetches the /me profile through the static mAsyncRunner, so loginToFacebook must have created it
 * first. The device token is read once at construction and used by whichever registration path the
 * response leads to.
 */
private class GetUserInfo extends AsyncTask<Void,Void,Void>
{  
	Context context;
	Activity activity;
	ProgressDialog mProgressDialog;
    final String DeviceToken;
	public GetUserInfo(Context context, Activity activity)  
	{
		this.context = context;
		this.activity = activity;
		prefs_deviceToken = context.getSharedPreferences("DeviceToken_VallaLix",  Context.MODE_PRIVATE);
		// Defaults to an empty string when no token was saved, and that empty string is then
		// passed on to registration.
		DeviceToken = prefs_deviceToken.getString("gcmtoken", "");
		Log.v("Device Token on Register", DeviceToken);
	}
    @Override
    protected void onPreExecute() 
    {
            super.onPreExecute();
           
            // The dialog is made non-cancelable only after show, and onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgress(0);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
    }

    @Override
    protected Void doInBackground(Void... params) 
    {   
        Log.d("Hello ","GetUserInfo 2");
        Log.d("Login : ","doInBackground inside GetUserInfo json GetFbUserInformation..");
        try 
        {    
        	
        	Log.d("Login : ","1 doInBackground inside GetUserInfo json GetFbUserInformation..");
        	Log.d("Hello ","GetUserInfo 3");
        	// doInBackground only posts the request to the UI thread and returns; the /me response
        	// arrives later through the listener, so the progress dialog does not wait for it.
        	activity.runOnUiThread(new Runnable() 
            { 
                public void run() 
                {
                	mAsyncRunner.request("/me", new AsyncFacebookRunner.RequestListener() 
            	        {
            	          // Branches on a plain substring test of the raw text, so "email"
            	          // appearing anywhere, not only as a key, takes the first branch; the has
            	          // check inside then decides whether fbemail is set.
            	          public void onComplete(final String response, Object state) 
            	          {
							      try 
								      {
                                       String[] PERMISSIONS =  {"publish_stream","read_stream","email"} ;  
								       String json = response;
								       Log.d("res fb json : ",json);
								       if(json.contains("email"))
								       {
								    	   JSONObject profile = new JSONObject(json);
								       
		                               Log.d("mymessage","testing"+profile);
		                               
		                               // getString throws JSONException when a key is absent.
		                               // Control then jumps to the catch at the end of this
		                               // callback, which skips saving, registration and the email
		                               // dialog.
		                               fb_lastName = profile.getString("last_name");
								       Log.d("mymessage","testing2");
								       facebook_id = profile.getString("id");
								       Log.d("mymessage","testing3");
								       /*  facebook_user_name  */
								       fb_userName = profile.getString("name");
								       Log.d("mymessage","testing4");
								       /*  facebook_gender */
									   fb_gender = profile.getString("gender");
									   Log.d("mymessage","testing4");
									   /*  facebook_link */
									   String facebook_link = profile.getString("link");
									   Log.d("mymessage","testing6s");
									   
									   if(profile.has("email"))
									   { 
										   /*  facebook_Email  */
										   fbemail =profile.getString("email"); 
										   Log.d("mymessage",""+fbemail);
									   }
					//////////////////////////////////    Facebook data save into preference storage   //////////////////////////////////
									   editor = mPrefs.edit();									 
									   editor.putString("FB_ID", facebook_id);
									   editor.putString("FB_USERNAME",fb_userName);
									   editor.putString("FB_EMAIL",fbemail);
									   editor.commit();								    
										   
							//////////////   Register the facebook user on the server  //////////////////////////////	  									    
									   activity.runOnUiThread(new Runnable() {
											
											@Override
											public void run() 
											{
												
												// Runs in the posted runnable on the UI thread; with
												// no network the user gets an alert and no
												// registration is attempted.
												if(ConnectionDetactor.isNetworkAvailable(context))
												{
												    Log.v("Deevice token..on registerapi..",DeviceToken);	
												    new	RegisterApi(context, fb_userName, "", fbemail, "123", fb_gender, "Android", DeviceToken, "Facebook").execute();
												}
												else
												{
													ConnectionDetactor.RecordNotFoundAlert(context);
												}
											}
									   });	
								       }
								       else 
								       {
								    	    // Parses the same keys as the first branch but reads
								    	    // no email, so fbemail keeps its current value, which
								    	    // is empty for a fresh instance; that value is what
								    	    // FB_EMAIL stores.
								    	    JSONObject profile = new JSONObject(json);
										       
				                               Log.d("mymessage","testing"+profile);
				                               
				                               fb_lastName = profile.getString("last_name");
										       Log.d("mymessage","testing2");
										       facebook_id = profile.getString("id");
										       Log.d("mymessage","testing3");
										       /*  facebook_user_name  */
										       fb_userName = profile.getString("name");
										       Log.d("mymessage","testing4");
										       /*  facebook_gender */
											   fb_gender = profile.getString("gender");
											   Log.d("mymessage","testing4");
											   /*  facebook_link */
											   String facebook_link = profile.getString("link");
											   Log.d("mymessage","testing6s");
							//////////////////////////////////    Facebook data save into preference storage   //////////////////////////////////
											   editor = mPrefs.edit();									 
											   editor.putString("FB_ID", facebook_id);
											   editor.putString("FB_USERNAME",fb_userName);
											   editor.putString("FB_EMAIL",fbemail);
											   editor.commit();								    
												   
									//////////////   No email from facebook, ask the user for it  //////////////////////////////	  									    
											   activity.runOnUiThread(new Runnable() {
													
													@Override
													public void run() 
													{
														// Hands over to the email dialog, which uses the
														// fb_userName and fb_gender just parsed and performs
														// the registration itself.
														showEmailAddressDialog(context,DeviceToken);
														
													}
											   });	
								        }	   
								}
								 catch (JSONException e) {                            
								}
          	          }
             
						// I/O, missing-file, bad-URL and Facebook errors on the request have empty
						// handlers, so none of them produce any visible result.
						@Override
						public void onIOException(IOException e, Object state) 
						{
						}
              
						@Override
						public void onFileNotFoundException(FileNotFoundException e,Object state) 
						{                
						}
						@Override
						public void onMalformedURLException(MalformedURLException e,Object state) 
						{
						}
						@Override
						public void onFacebookError(FacebookError e, Object state)
						{
						}
                   });	
				}
             
            });	    
     }
     catch(Exception e1){  }
               
        return null;
    }
    
    @Override
    protected void onPostExecute(Void args) 
    {      
           // Runs right after the request has been posted, not after the profile response.
           mProgressDialog.dismiss(); 
           Log.d("check : ","111");                   
    }
}
	}

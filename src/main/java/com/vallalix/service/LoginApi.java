/*
 * Logs a user in on a background thread and, from the JSON reply, picks the next screen. The
 * constructor takes the credentials, the device details and the preferences store. onPreExecute
 * shows a progress dialog, and doInBackground posts the four values as a UTF-8 form to the login
 * URL and keeps the reply text in result. onPostExecute, back on the UI thread, closes the dialog
 * and reads the reply fields; it then either saves the user's details and starts another activity,
 * or shows an error. The context has to be an Activity, because each successful path casts it to
 * finish the login screen.
 */
package com.vallalix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.CreateProfileActivity;
import com.vallalix.androidapp.FindGymActivity;
import com.vallalix.androidapp.HomeActivity;
import com.vallalix.androidapp.LoginActivity;
import com.vallalix.androidapp.R;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginApi extends AsyncTask<String, Integer, Void> {
	/**
	 * Written on the background thread and read in onPostExecute on the UI thread; AsyncTask runs
	 * those two in order, so no locking is needed.
	 */
	String result = "";
	Context context;
	/**
	 * Receives the user's details on a successful login; edits go through commit, which writes
	 * them synchronously before the next activity is started.
	 */
	SharedPreferences prefs;
	Intent in;

	/**
	 * PrivacyStatus here is hidden by a local of the same name in onPostExecute, while UserID has
	 * no local, so that method sets this field from the reply.
	 */
	String PrivacyStatus, EmailId="", DeviceType, Password, UserID="",
			DeviceToken;


	/**
	 * Only stores the values; nothing is sent until execute is called, and an AsyncTask instance
	 * can be executed only once, so each login attempt needs a new LoginApi.
	 */
	public LoginApi(Context context, String EmailId, String Password,
			String DeviceToken, String DeviceType, SharedPreferences prefs) {
		this.context = context;
		this.EmailId = EmailId;
		this.Password = Password;
		this.DeviceToken = DeviceToken;
		this.DeviceType = DeviceType;
		this.prefs = prefs;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is dismissed in onPostExecute, which runs whether or not the request failed,
		// because doInBackground catches every exception.
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... arg0) {
		// Any network or HTTP failure is caught here. In that case result stays "", and
		// onPostExecute then fails to parse it and shows "Server Error".
		try {
			
				String Url = Contact.getLoginUrl;
				DefaultHttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Url);
				ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
				Pairs.add(new BasicNameValuePair("EmailId", EmailId));
				Pairs.add(new BasicNameValuePair("Password", Password));
				Pairs.add(new BasicNameValuePair("DeviceToken", DeviceToken));
				Pairs.add(new BasicNameValuePair("DeviceType", DeviceType));
				// With UTF-8 set, non-ASCII characters in the email or password are
				// percent-encoded as UTF-8 bytes.
				httpPost.setEntity(new UrlEncodedFormEntity(Pairs, "UTF-8"));
				BasicResponseHandler handler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as text for a 2xx status and throws for a
				// status of 300 or more, so a server error status also leaves result empty.
				result = client.execute(httpPost, handler);
				client.getConnectionManager().shutdown();
				// the raw response carries the password, so only its size is logged
				Log.v("Result of login..", String.valueOf(result.length()));
		
		} catch (Exception e) {
						}
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProgressDialogClass.dismissProgressDialog(context);
		try {
			// Every reply field starts as "", so a key missing from the JSON is handled the same
			// as an empty value in the routing below.
			String MemberSince="",GymName="",NotificationStatus="", UserImage="", Username="", CategoryID="", Status="", ProfileID="", GymiD="", response="", PrivacyStatus="";
			// this.result is never null here, since it starts as "". An empty string makes the
			// JSONObject constructor throw, and the catch at the end reports that.
			if (this.result != null) {

				JSONObject jsonObject = new JSONObject(this.result);
				// Each block below copies one key when it is present and logs it; a JSON null
				// comes back from getString as the text "null", which is why that text is tested
				// alongside the empty string.
				if (jsonObject.has("CategoryID")) {
					CategoryID = jsonObject.getString("CategoryID");
					if (!CategoryID.equalsIgnoreCase("")
							&& !CategoryID.equalsIgnoreCase(null)&& !CategoryID.equalsIgnoreCase("null")) {
						Log.d("response CategoryID", CategoryID);
					} else {
						Log.d("response CategoryID", CategoryID);
					}

				}
				if (jsonObject.has("DeviceToken")) {
					// DeviceToken, DeviceType, EmailId and Password are read into locals only for
					// logging and take no part in the routing.
					String DeviceToken = jsonObject.getString("DeviceToken");
					if (!DeviceToken.equalsIgnoreCase("")
							&& !DeviceToken.equalsIgnoreCase(null)&& !DeviceToken.equalsIgnoreCase("null")) {
						Log.d("response DeviceToken", DeviceToken);
					} else {
						Log.d("response DeviceToken", DeviceToken);
					}

				}
				if (jsonObject.has("DeviceType")) {
					String DeviceType = jsonObject.getString("DeviceType");
					if (!DeviceType.equalsIgnoreCase("")
							&& !DeviceType.equalsIgnoreCase(null)&& !DeviceType.equalsIgnoreCase("null")) {
						Log.d("response DeviceType", DeviceType);
					} else {
						Log.d("response DeviceType", DeviceType);
					}

				}
				if (jsonObject.has("EmailId")) {
					String EmailId = jsonObject.getString("EmailId");
					if (!EmailId.equalsIgnoreCase("")
							&& !EmailId.equalsIgnoreCase(null)&& !EmailId.equalsIgnoreCase("null")) {
						Log.d("response EmailId", EmailId);
					} else {
						Log.d("response EmailId", EmailId);
					}

				}
				if (jsonObject.has("GymName")) {
					GymName = jsonObject.getString("GymName");
					if (!GymName.equalsIgnoreCase("")
							&& !GymName.equalsIgnoreCase(null)&& !GymName.equalsIgnoreCase("null")) {
						Log.d("response GymName", GymName);
					} else {
						Log.d("response GymName", GymName);
					}

				}
				if (jsonObject.has("GymiD")) {
					GymiD = jsonObject.getString("GymiD");
					if (!GymiD.equalsIgnoreCase("") && !GymiD.equalsIgnoreCase(null)&& !GymiD.equalsIgnoreCase("null")) {
						Log.d("response GymiD", GymiD);
					} else {
						Log.d("response GymiD", GymiD);
					}

				}
				if (jsonObject.has("MemberSince")) {
					MemberSince = jsonObject.getString("MemberSince");
					if (!MemberSince.equalsIgnoreCase("")
							&& !MemberSince.equalsIgnoreCase(null)&& !MemberSince.equalsIgnoreCase("null")) {
						Log.d("response MemberSince", MemberSince);
					} else {
						Log.d("response MemberSince", MemberSince);
					}

				}
				if (jsonObject.has("NotificationStatus")) {
					NotificationStatus = jsonObject
							.getString("NotificationStatus");
					if (!NotificationStatus.equalsIgnoreCase("")
							&& !NotificationStatus.equalsIgnoreCase(null)&& !NotificationStatus.equalsIgnoreCase("null")) {
						Log.d("response NotificationStatus",
								NotificationStatus);
					} else {
						Log.d("response NotificationStatus",
								NotificationStatus);
					}

				}
				if (jsonObject.has("Password")) {
					String Password = jsonObject.getString("Password");
					if (!Password.equalsIgnoreCase("")
							&& !Password.equalsIgnoreCase(null)&& !Password.equalsIgnoreCase("null")) {
						// The value itself is masked, so the log shows only that the reply carried
						// a password.
						Log.d("response Password", "***");
					} else {
						Log.d("response Password", "***");
					}

				}
				if (jsonObject.has("PrivacyStatus")) {
					PrivacyStatus = jsonObject.getString("PrivacyStatus");
					if (!PrivacyStatus.equalsIgnoreCase("")
							&& !PrivacyStatus.equalsIgnoreCase(null)&& !PrivacyStatus.equalsIgnoreCase("null")) {
						Log.d("response PrivacyStatus", PrivacyStatus);
					} else {
						Log.d("response PrivacyStatus", PrivacyStatus);
					}

				}
				if (jsonObject.has("ProfileID")) {
					ProfileID = jsonObject.getString("ProfileID");
					if (!ProfileID.equalsIgnoreCase("")
							&& !ProfileID.equalsIgnoreCase(null)&& !ProfileID.equalsIgnoreCase("null")) {
						Log.d("response ProfileID", ProfileID);
					} else {
						Log.d("response ProfileID", ProfileID + "123");
					}

				}
				if (jsonObject.has("Response")) {
					response = jsonObject.getString("Response");
					if (!response.equalsIgnoreCase("")
							&& !response.equalsIgnoreCase(null)&& !response.equalsIgnoreCase("null")) {
						Log.d("response Response", response);
					} else {
						Log.d("response Response", response);
					}

				}
				if (jsonObject.has("Status")) {
					Status = jsonObject.getString("Status");
					if (!Status.equalsIgnoreCase("")
							&& !Status.equalsIgnoreCase(null)&& !Status.equalsIgnoreCase("null")) {
						Log.d("response Status", Status);
					} else {
						Log.d("response Status", Status);
					}

				}
				if (jsonObject.has("UserID")) {
					// This assigns the field, not a local, so the reply's UserID replaces the
					// field's starting value of "".
					UserID = jsonObject.getString("UserID");
					if (!UserID.equalsIgnoreCase("")
							&& !UserID.equalsIgnoreCase(null)&& !UserID.equalsIgnoreCase("null")) {
						Log.d("response UserID", UserID);
					} else {
						Log.d("response UserID", UserID);
					}

				}
				if (jsonObject.has("UserImage")) {
					UserImage = jsonObject.getString("UserImage");
					if (!UserImage.equalsIgnoreCase("")
							&& !UserImage.equalsIgnoreCase(null)&& !UserImage.equalsIgnoreCase("null")) {
						Log.d("response UserImage", UserImage);
					} else {
						Log.d("response UserImage", UserImage);
					}

				}
				if (jsonObject.has("Username")) {
					Username = jsonObject.getString("Username");
					if (!Username.equalsIgnoreCase("")
							&& !Username.equalsIgnoreCase(null)&& !Username.equalsIgnoreCase("null")) {
						Log.d("response Username", Username);
					} else {
						Log.d("response Username", Username);
					}

				}

				// Both checks ignore case: a reply with Status "true" and Response "user verified"
				// passes, while a missing Status stays "" and control goes to the error branch.
				// Among passing replies, GymiD decides first and ProfileID second. For example,
				// GymiD "" goes to FindGymActivity whatever ProfileID is; GymiD "12" with
				// ProfileID "null" goes to CreateProfileActivity; GymiD "12" with ProfileID "7"
				// goes to HomeActivity.
				if (Status.equalsIgnoreCase("True")
						&& response.equalsIgnoreCase("User Verified")) {
					if (GymiD.equalsIgnoreCase("")	|| GymiD.equalsIgnoreCase(null)				|| GymiD.equalsIgnoreCase("null"))				         {
						// A user without a gym gets the same six keys as the other paths but no
						// GymID entry.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("NotificationStatus", NotificationStatus);
						editor.putString("ProfileId", ProfileID);
						editor.putString("PrivacyStatus", PrivacyStatus);
						editor.putString("UserId", UserID);
						editor.putString("UserImage", UserImage);
						editor.putString("Username", Username);
						editor.commit();
						in = new Intent(context, FindGymActivity.class);
						in.putExtra("fromWhere", "Login");
						context.startActivity(in);
						((Activity) context).finish();

					} else                          {
						if (ProfileID.equalsIgnoreCase("")	|| ProfileID.equalsIgnoreCase(null)				|| ProfileID.equalsIgnoreCase("null"))					     {
							Log.d("response check ", "testing1");
							// ProfileID is saved here even though it is empty or "null", so the
							// stored ProfileId holds that value.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("NotificationStatus", NotificationStatus);
							editor.putString("ProfileId", ProfileID);
							editor.putString("PrivacyStatus", PrivacyStatus);
							editor.putString("UserId", UserID);
							editor.putString("UserImage", UserImage);
							editor.putString("Username", Username);
							editor.commit();
							in = new Intent(context, CreateProfileActivity.class);
							// Here the gym is known but there is no profile yet, so the gym name,
							// id and member-since value from the reply go along as extras.
							in.putExtra("GymName", GymName);
							in.putExtra("GymID", GymiD);
							in.putExtra("membersince", MemberSince);
							context.startActivity(in);
							((Activity) context).finish();
						}

						
						else if (!ProfileID.equalsIgnoreCase("") &&!GymiD.equalsIgnoreCase("")) {
							Log.d("response check ", "testing2");
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("NotificationStatus", NotificationStatus);
							editor.putString("ProfileId", ProfileID);
							editor.putString("PrivacyStatus", PrivacyStatus);
							editor.putString("UserId", UserID);
							editor.putString("UserImage", UserImage);
							editor.putString("Username", Username);
							// Only this path stores GymID, alongside the six keys that the other
							// paths also save.
							editor.putString("GymID", GymiD);
							editor.commit();
							// This local Intent hides the field in, which the two other paths
							// assign instead.
							Intent in = new Intent(context,HomeActivity.class);
							in.putExtra("profileId", ProfileID);
							in.putExtra("UserId", UserID);
							context.startActivity(in);
							((Activity) context).finish();
						}
					}
				}

				else {
					// Shows the server's Response text as the message; when that key was absent,
					// the message is empty.
					CommonUtils.showDialog(context, response,
							context.getResources().getString(R.string.app_name));
					// Both login fields are cleared through static references on LoginActivity, so
					// this relies on that activity's views being set.
					LoginActivity.username_edit.setText("");
					LoginActivity.password_edit.setText("");

				}
			}

		} catch (Exception e) {
			// No reply or no JSON: the user stays here, with what was typed, to try again.
			CommonUtils.showDialog(context, "Server Error",
					context.getResources().getString(R.string.app_name));
		}
	}

}

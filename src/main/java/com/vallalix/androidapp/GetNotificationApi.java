/*
 * Asks the server to switch the user's notifications on or off and records the outcome locally.
 * The task shows a progress dialog on the UI thread, posts UserID and NotifyKey as form fields
 * from the background thread, and leaves the raw response body in the result field. onPostExecute
 * then dismisses the dialog, parses and logs the JSON, and writes "Yes" or "No" under
 * NotificationStatus in the given preferences. AsyncTask runs these steps in order, so result is
 * read only after the request has finished or failed.
 */
package com.vallalix.androidapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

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

public class GetNotificationApi extends AsyncTask<String, Integer, Void> {

    Context mContext;
    /**
     * Raw response body, filled by doInBackground and read by onPostExecute; stays "" when the
     * request fails.
     */
    String result = "";
    SharedPreferences prefs;
    String UserID = "";
    String NotifyKey="";


    public GetNotificationApi(Context context, String Userid,String NotifyKey, SharedPreferences prefs) {
        this.mContext = context;
        this.UserID = Userid;
        this.NotifyKey=NotifyKey;
        this.prefs = prefs;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialogClass.showProgressDialog(mContext);
    }

    @Override
    protected Void doInBackground(String... params) {

        try {
            String url = Contact.getNotificationOnOFFUrl;

            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            ArrayList<NameValuePair> Privacy = new ArrayList<NameValuePair>();


            Privacy.add(new BasicNameValuePair("UserID", UserID));
            Privacy.add(new BasicNameValuePair("NotifyKey", NotifyKey));

            httpPost.setEntity(new UrlEncodedFormEntity(Privacy));

            BasicResponseHandler responseHandler = new BasicResponseHandler();

            // BasicResponseHandler returns the body as a string and throws for status codes of 300
            // and above; any failure here is swallowed, leaving result at "" so onPostExecute
            // shows the Server Error dialog.
            result = client.execute(httpPost, responseHandler);
            client.getConnectionManager().shutdown();
            Log.v("Result of Notification..", result);

        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void resultt) {
        super.onPostExecute(resultt);

        ProgressDialogClass.dismissProgressDialog(mContext);
        String Response = "";
        if (result == null || result.equalsIgnoreCase("")) {
            CommonUtils.showDialog(mContext, "Server Error", "Vallalix");
        } else {
            try {

                JSONObject jsonObject = new JSONObject(result);
                Log.d("response jsonObject", "" + jsonObject);

                if (jsonObject.has("NotificationStatus")) {
                    String NotificationStatus = jsonObject.getString("NotificationStatus");
                    if (NotificationStatus.equalsIgnoreCase("") || NotificationStatus.equals(null) || NotificationStatus.equals("null")) {

                        Log.d("response NotificationStatus", "null");
                    } else {

                        Log.d("response NotificationStatus", NotificationStatus);

                    }
                }
                if (jsonObject.has("NotifyKey")) {
                    // This local NotifyKey, like UserID below, shadows the field of the same name
                    // and is used only for logging; the fields keep the values that were sent.
                    String NotifyKey = jsonObject.getString("NotifyKey");
                    if (NotifyKey.equalsIgnoreCase("") || NotifyKey.equals(null) || NotifyKey.equals("null")) {

                        Log.d("response NotifyKey", "null");
                    } else {

                        Log.d("response NotifyKey", NotifyKey);

                    }
                }
                if (jsonObject.has("Response")) {
                    Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("") || Response.equals(null) || Response.equals("null")) {

                        Log.d("response Response", "null");
                    } else {

                        Log.d("response Response", Response);

                    }
                }
                if (jsonObject.has("UserID")) {
                    String UserID = jsonObject.getString("UserID");
                    if (UserID.equalsIgnoreCase("") || UserID.equals(null) || UserID.equals("null")) {
                        Log.d("response UserID", "null");
                    } else {

                        Log.d("response UserID", UserID);

                    }
                }


            } catch (Exception e) {
                // A body that isn't valid JSON lands here; Response stays "" so no preference is
                // written below.
                CommonUtils.showDialog(mContext, "Server Error", "Vallalix");
            }

        }
        // Only the Response text decides the stored status, and matching ignores case, so
        // "NotiFication OFF" also matches "Notification OFF". A missing or different Response
        // leaves the preference unchanged; commit writes synchronously on the UI thread.
        if (Response.equalsIgnoreCase("Notification ON")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("NotificationStatus", "Yes");
            editor.commit();
        } else if (Response.equalsIgnoreCase("NotiFication OFF")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("NotificationStatus", "No");
            editor.commit();

        }

    }
}

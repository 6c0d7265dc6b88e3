/*
 * Fetches the logged-in user's conversation list with one Volley GET and shows each partner's
 * name, picture, last message and time. Each JSON row is split into a ChatBean in al_inbox and a
 * ProfileID in al_profileid at the same index, and a tap passes both on to ChatActivity. An empty
 * list or an empty body shows a dialog instead of rows. The list loads only once, in onCreate.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.vallalix.model.ChatBean;
import com.vallalix.util.CircleTransform;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the logged-in user's conversations, newest first, one row per chat partner; a row opens
 * ChatActivity with that user.
 */
public class InboxActivity extends Activity {

	TextView back;
	ListView inbox_listview;
	Context context;
	ProgressDialog pDialog;
	String user_id = "";
	String tag_json_obj = "jobj_req", res = "";
	SharedPreferences prefs;
	/** One ChatBean per row: chatuserid, SenderUserName (partner's name), ProfilePic, message, ChatDateTime. */
	ArrayList<ChatBean> al_inbox = new ArrayList<ChatBean>();
	/** The partner's ProfileID for each row of al_inbox; ChatBean has no field for it. */
	ArrayList<String> al_profileid = new ArrayList<String>();
	InboxAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);

		context = this;

		inbox_listview = (ListView) findViewById(R.id.inbox_listview);
		back = (TextView) findViewById(R.id.inbox_back_btn);

		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		// This is "" when no UserId is stored, and the request URL then ends in a bare slash.
		user_id = prefs.getString("UserId", "");
		Log.d("response user_id", user_id);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		inbox_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The extra names are the ones OtherUserActivity passes to ChatActivity.
				Intent intent = new Intent(context, ChatActivity.class);
				// position indexes al_inbox and al_profileid alike, which holds because both lists
				// are filled in the same loop.
				intent.putExtra("ChatUserID", al_inbox.get(position).getChatuserid());
				intent.putExtra("Chat_Username", al_inbox.get(position).getSenderUserName());
				intent.putExtra("CHAT_USERIMAGE", al_inbox.get(position).getProfilePic());
				intent.putExtra("ProfileID", al_profileid.get(position));
				startActivity(intent);
			}
		});

		// The inbox is requested only here, so coming back from a chat does not refresh it.
		if (ConnectionDetactor.isNetworkAvailable(context)) {
			getInbox_Request();
		} else {
			ConnectionDetactor.DisplayConnectionAlert(context);
		}
	}

	public String getInbox_Request() {
		showProgressDialog();
		// The URL is base/user_id. The method returns null, and the rows come later through
		// checkGetInboxResponse.
		final String url_getInbox = Contact.getInboxUrl + "/" + user_id;
		Log.e("Response getInbox_Request...", url_getInbox);
		StringRequest strReq = new StringRequest(Request.Method.GET, url_getInbox, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res = response.toString();
				Log.d("Response url_getInbox_Request", res);
				checkGetInboxResponse(res);
				// The dialog is dismissed on both the success and the error path, and
				// showProgressDialog makes one only when none is up.
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response url_getInbox_Request Error : ", "Error: " + error.getMessage());
				// An error response leaves the list as it was and shows no message.
				res = error.toString();
				hideProgressDialog();
			}
		});

		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}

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
	 * Fills the list from the GetInbox rows; an empty array means no conversation yet.
	 */
	public void checkGetInboxResponse(String Response) {
		if (!Response.equalsIgnoreCase("")) {
			try {
				// A body that is not a JSON array throws here, and the empty catch leaves the
				// screen as it was.
				JSONArray jsonArray = new JSONArray(Response);
				// New lists replace the old ones instead of being cleared; the adapter reads the
				// fields on each call, so it always sees the current lists.
				al_inbox = new ArrayList<ChatBean>();
				al_profileid = new ArrayList<String>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ChatBean chatBean = new ChatBean();
					// optString turns a missing key into "", which getView treats as no picture
					// when the key is UserImage.
					chatBean.setChatuserid(jsonObject.optString("ChatUserID"));
					chatBean.setSenderUserName(jsonObject.optString("UserName"));
					chatBean.setProfilePic(jsonObject.optString("UserImage"));
					chatBean.setMessage(jsonObject.optString("ChatMessage"));
					chatBean.setChatDateTime(jsonObject.optString("ChatDateTime"));
					al_inbox.add(chatBean);
					al_profileid.add(jsonObject.optString("ProfileID"));
				}

				// With no rows no adapter is set, so the list stays empty under the dialog.
				if (al_inbox.isEmpty()) {
					CommonUtils.showDialog(context, "No Messages Found.", getResources().getString(R.string.app_name));
				} else {
					adapter = new InboxAdapter();
					inbox_listview.setAdapter(adapter);
				}
			} catch (Exception e) {

			}
		} else {
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}

	class InboxAdapter extends BaseAdapter {
		LayoutInflater mInflater = LayoutInflater.from(context);

		public int getCount() {
			return al_inbox.size();
		}

		public Object getItem(int position) {
			return al_inbox.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its holder, and only a new row is inflated and searched.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.custom_inbox, parent, false);
				holder.user_img = (ImageView) convertView.findViewById(R.id.inbox_user_image);
				holder.name_text = (TextView) convertView.findViewById(R.id.inbox_user_name);
				holder.message_text = (TextView) convertView.findViewById(R.id.inbox_last_message);
				holder.time_text = (TextView) convertView.findViewById(R.id.inbox_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChatBean chatBean = al_inbox.get(position);
			holder.name_text.setText(chatBean.getSenderUserName());
			holder.message_text.setText(chatBean.getMessage());
			// The time is ChatDateTime exactly as the server sent it, unformatted.
			holder.time_text.setText(chatBean.getChatDateTime());
			// An empty picture skips Picasso and shows bg_inbox at once. A URL loads round, with a
			// spinner placeholder and bg_inbox on failure.
			if (chatBean.getProfilePic().equalsIgnoreCase("")) {
				holder.user_img.setImageResource(R.drawable.bg_inbox);
			} else {
				Picasso.with(context).load(Uri.parse(chatBean.getProfilePic()))
						.placeholder(R.drawable.progress_animation)
						.transform(new CircleTransform())
						.error(R.drawable.bg_inbox)
						.into(holder.user_img);
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView user_img;
		TextView name_text;
		TextView message_text;
		TextView time_text;
	}

}

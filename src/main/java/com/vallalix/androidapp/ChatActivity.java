/*
 * Loads one conversation from the server and posts new messages with Volley, using the logged-in
 * id from preferences and the partner from the intent extras. onResume points the shared statics
 * at this screen and fetches the history again. Each reply is parsed into al_chat, which
 * ChatAdapter draws. A sent message becomes a row only after the server answers with Status True.
 * The network is checked before each request, and when there is none an alert is shown instead.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One conversation with the user in the ChatUserID extra: the history, and a field to send more.
 * While the screen is in front, the statics below point at it so GcmIntentService can add an
 * incoming message in place through AsyncTaskRunner.
 */
public class ChatActivity extends Activity {

	/** The chat screen in front, or null when none is (set in onResume, cleared in onPause). */
	public static Activity chatact;
	/** The rows of the chat in front. */
	public static ArrayList<ChatBean> listchatbean = new ArrayList<ChatBean>();
	/** The adapter showing listchatbean. */
	public static BaseAdapter chatingadapter;
	/** The ChatUserID of the chat in front. */
	static String currentChatUser = "";

	TextView back, chat_user_name;
	ImageView chat_user_image;
	ListView chat_listview;
	EditText message_edit;
	Button send_btn;
	Context context;
	ProgressDialog pDialog;
	SharedPreferences prefs;
	String user_id = "", ChatUserID = "", Chat_Username = "", CHAT_USERIMAGE = "";
	String tag_json_obj = "jobj_req", res = "";
	/** This screen's rows; listchatbean points here while it is in front. */
	ArrayList<ChatBean> al_chat = new ArrayList<ChatBean>();
	ChatAdapter adapter;

	/**
	 * The user this chat is with, "" when no chat has been shown.
	 */
	public static String getCurrentChatUser() {
		return currentChatUser;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		context = this;
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		user_id = prefs.getString("UserId", "");

		Intent mIntent = getIntent();
		// Only non-null extras overwrite the "" defaults, so a missing ChatUserID leaves the
		// requests with an empty partner id.
		if (mIntent.getStringExtra("ChatUserID") != null)
			ChatUserID = mIntent.getStringExtra("ChatUserID");
		if (mIntent.getStringExtra("Chat_Username") != null)
			Chat_Username = mIntent.getStringExtra("Chat_Username");
		if (mIntent.getStringExtra("CHAT_USERIMAGE") != null)
			CHAT_USERIMAGE = mIntent.getStringExtra("CHAT_USERIMAGE");
		Log.d("response chat user", ChatUserID + "/" + Chat_Username);

		back = (TextView) findViewById(R.id.chat_back_btn);
		chat_user_name = (TextView) findViewById(R.id.chat_user_name);
		chat_user_image = (ImageView) findViewById(R.id.chat_user_image);
		chat_listview = (ListView) findViewById(R.id.chat_listview);
		message_edit = (EditText) findViewById(R.id.chat_message_edit);
		send_btn = (Button) findViewById(R.id.chat_send_btn);

		chat_user_name.setText(Chat_Username);
		// With no image URL the header keeps its layout image. Otherwise Picasso crops the image
		// round, shows the spinner drawable while loading and shows bg_inbox on failure.
		if (!CHAT_USERIMAGE.equalsIgnoreCase("")) {
			Picasso.with(context).load(Uri.parse(CHAT_USERIMAGE))
					.placeholder(R.drawable.progress_animation)
					.transform(new CircleTransform())
					.error(R.drawable.bg_inbox)
					.into(chat_user_image);
		}

		// The adapter reads al_chat directly, so later changes to that list need only
		// notifyDataSetChanged.
		adapter = new ChatAdapter();
		chat_listview.setAdapter(adapter);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input made only of spaces counts as blank and returns without a request, and the
				// field is left as it is.
				String message = message_edit.getText().toString().trim();
				if (message.equalsIgnoreCase(""))
					return;
				if (ConnectionDetactor.isNetworkAvailable(context))
					sendChatMessage_Request(message);
				else
					ConnectionDetactor.DisplayConnectionAlert(context);
			}
		});
	}

	/**
	 * Takes over the statics and reloads the history, so messages that came in as notifications
	 * while the screen was away show up too.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The statics are set on every resume, so the chat screen most recently brought to the
		// front owns them.
		chatact = this;
		currentChatUser = ChatUserID;
		listchatbean = al_chat;
		chatingadapter = adapter;

		if (ConnectionDetactor.isNetworkAvailable(context))
			getChatHistory_Request();
		else
			ConnectionDetactor.DisplayConnectionAlert(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only chatact is cleared here; currentChatUser, listchatbean and chatingadapter keep
		// pointing at this screen until another chat resumes.
		chatact = null;
	}

	/**
	 * Builds a GET to base/user_id/ChatUserID and queues it. The method always returns null, and
	 * the rows arrive later through checkGetChatHistoryResponse in Volley's callback.
	 */
	public String getChatHistory_Request() {
		// showProgressDialog makes a dialog only when none is up, so back-to-back resumes share
		// one, and both the success and the error listener dismiss it.
		showProgressDialog();
		String url_getChatHistory = Contact.getChatHistoryUrl + "/" + user_id + "/" + ChatUserID;
		Log.e("Response getChatHistory_Request...", url_getChatHistory);
		StringRequest strReq = new StringRequest(Request.Method.GET, url_getChatHistory, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res = response.toString();
				Log.d("Response url_getChatHistory_Request", res);
				checkGetChatHistoryResponse(res);
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("Response url_getChatHistory_Request Error : ", "Error: " + error.getMessage());
				// On error only the dialog is dismissed, and the rows already shown stay.
				res = error.toString();
				hideProgressDialog();
			}
		});

		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
		return null;
	}

	/**
	 * Replaces the rows with the history, oldest first; a row is mine when I sent it.
	 */
	public void checkGetChatHistoryResponse(String Response) {
		// An empty body shows "Server Error" and leaves the rows unchanged.
		if (!Response.equalsIgnoreCase("")) {
			try {
				JSONArray jsonArray = new JSONArray(Response);
				// al_chat is cleared in place rather than replaced because listchatbean and the
				// adapter hold this same list object.
				al_chat.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ChatBean chatBean = new ChatBean();
					// optString gives "" for a missing key, so a row that lacks SenderUserID is
					// never marked as mine.
					chatBean.setSenderuserid(jsonObject.optString("SenderUserID"));
					chatBean.setReceiveruserID(jsonObject.optString("ReceiverUserID"));
					chatBean.setSenderUserName(jsonObject.optString("SenderUserName"));
					chatBean.setMessage(jsonObject.optString("ChatMessage"));
					chatBean.setMsgtime(jsonObject.optString("ChatDateTime"));
					// Ids are compared exactly: with user_id "12", a SenderUserID of "12" is drawn
					// on the right and "7" on the left.
					chatBean.setIsMe(chatBean.getSenderuserid().equals(user_id));
					al_chat.add(chatBean);
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
		} else {
			CommonUtils.showDialog(context, "Server Error", getResources().getString(R.string.app_name));
		}
	}

	/**
	 * Posts the message; once the server has stored it, adds it as my row and clears the field.
	 */
	public String sendChatMessage_Request(final String message) {
		// Stamped once at send time, in the device's time zone with US digits. It is final so that
		// getParams and the success row use the same value.
		final String ChatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		StringRequest strReq = new StringRequest(Request.Method.POST, Contact.getSendChatMessageUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				res = response.toString();
				Log.d("Response url_sendChatMessage_Request", res);
				try {
					// Only a JSON body whose Status equals "True", ignoring case, adds the row.
					// Any other status shows a dialog, and a body that is not JSON is ignored; in
					// both cases the text stays in the field.
					if (new JSONObject(res).optString("Status").equalsIgnoreCase("True")) {
						ChatBean chatBean = new ChatBean();
						chatBean.setIsMe(true);
						chatBean.setMessage(message);
						chatBean.setMsgtime(ChatDateTime);
						chatBean.setSenderuserid(user_id);
						chatBean.setReceiveruserID(ChatUserID);
						al_chat.add(chatBean);
						adapter.notifyDataSetChanged();
						message_edit.setText("");
					} else {
						CommonUtils.showDialog(context, "Message not sent.", getResources().getString(R.string.app_name));
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows nothing, and the typed message stays in the field.
				VolleyLog.d("Response url_sendChatMessage_Request Error : ", "Error: " + error.getMessage());
				res = error.toString();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these as the form-encoded POST body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("SenderUserID", user_id);
				params.put("ReceiverUserID", ChatUserID);
				params.put("ChatMessage", message);
				params.put("ChatDateTime", ChatDateTime);
				Log.e("Response Params ", params.toString());
				return params;
			}
		};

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
	 * Shows al_chat; my rows lean right, the other user's left.
	 */
	class ChatAdapter extends BaseAdapter {
		/**
		 * Built from the activity context when the adapter is created in onCreate.
		 */
		LayoutInflater mInflater = LayoutInflater.from(context);

		public int getCount() {
			return al_chat.size();
		}

		public Object getItem(int position) {
			return al_chat.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the holder tag, so findViewById runs only when a new row
			// is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.custom_chat, parent, false);
				holder.row = (LinearLayout) convertView.findViewById(R.id.chat_row);
				holder.message_text = (TextView) convertView.findViewById(R.id.chat_message_text);
				holder.time_text = (TextView) convertView.findViewById(R.id.chat_time_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChatBean chatBean = al_chat.get(position);
			// Gravity is set on every bind because a recycled row may last have shown a message
			// from the other side.
			holder.row.setGravity(chatBean.getIsMe() ? Gravity.RIGHT : Gravity.LEFT);
			holder.message_text.setText(chatBean.getMessage());
			holder.time_text.setText(chatBean.getMsgtime());
			return convertView;
		}
	}

	class ViewHolder {
		LinearLayout row;
		TextView message_text;
		TextView time_text;
	}

}

/*
 * Adds one ChatBean to ChatActivity's static chat list on the main thread and refreshes its
 * adapter; doInBackground only keeps the first argument, and onPostExecute makes the UI change.
 */
package com.vallalix.androidapp;

import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.model.ChatBean;

public class AsyncTaskRunner extends AsyncTask<ChatBean, Void, Void> {
	ChatBean chatbean;

	@Override
	protected Void doInBackground(ChatBean... params) {
		chatbean = params[0];
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		Log.i("on postexe notification", "hello.....1");
		ChatActivity.listchatbean.add(chatbean);
	     ChatActivity.chatingadapter.notifyDataSetChanged();
	     Log.i("on postexe notification", "hello.....2");
	}
	
	@Override
	protected void onPreExecute() {
		Log.i("on preexecute notification", "hello.....");
	}

}

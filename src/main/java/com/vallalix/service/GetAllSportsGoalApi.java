/*
 * Loads the list of sports from the server and shows it as a checkbox list in
 * CreateProfileActivity, where any number can be picked. doInBackground fetches a JSON array.
 * onPostExecute turns each entry into a getAllsportsGoalModel in the static AllSportsAray and
 * binds the inner adapter to the static sportslist view. Each toggle edits this task's sportsIds
 * and sportsNameArray lists and rewrites the static comma-joined strings, so the latest selection
 * stays readable after the task ends. The adapter is an inner class, so its listeners reach those
 * lists directly.
 */
package com.vallalix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.vallalix.androidapp.CreateProfileActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.getAllsportsGoalModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllSportsGoalApi extends AsyncTask<String, Integer, Void> {

	String result, Sportsid, sportsName;

	public static ArrayList<getAllsportsGoalModel> AllSportsAray = new ArrayList<getAllsportsGoalModel>();
	getAllsportsGoalModel allsportsGoalModel = new getAllsportsGoalModel();

	Context context;

	/**
	 * Per instance, like sportsNameArray, so both start empty on each run.
	 */
	ArrayList<String> sportsIds = new ArrayList<String>();
	public ArrayList<String> sportsNameArray = new ArrayList<String>();

	/**
	 * Both joined strings are static and rewritten on every toggle; commaSeperatedName stays null
	 * until the first box changes, while commaSeparatedIds starts as "".
	 */
	public static String commaSeparatedIds = "";

	public static String commaSeperatedName;

	public GetAllSportsGoalApi(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(String... params) {
		try {

			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(Contact.getAllSportsGoalUrl);
			ResponseHandler<String> response = new BasicResponseHandler();
			// On failure result stays null, and onPostExecute shows an error.
			result = client.execute(get, response);
			Log.v("Result of goals..", result);
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);

		try {
			// A fresh list replaces the static one before parsing, so a parse error leaves it
			// empty or partly filled and skips setting the adapter.
			AllSportsAray = new ArrayList<getAllsportsGoalModel>();
			if (result != null) {
				JSONArray jsonArray = new JSONArray(result);

				for (int i = 0; i < jsonArray.length(); i++) {
					// A new model is built per entry; reusing one object would make every row hold
					// the last sport.
					allsportsGoalModel = new getAllsportsGoalModel();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Sportsid = jsonObject.getString("SportID");
					sportsName = jsonObject.getString("SportName");
					allsportsGoalModel.setSportsId(Sportsid);
					allsportsGoalModel.setSportsname(sportsName);
					AllSportsAray.add(allsportsGoalModel);
					Log.e("ARAY", AllSportsAray.get(i).getSportsname());

				}
			} else {
				// After this dialog the code still goes on to bind an adapter over the empty list.
				CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));
			}

			CreateProfileActivity.sportslist.setAdapter(new ListViewAdapter(
					context, AllSportsAray));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rows are bound from the list passed in, which is the static AllSportsAray as it was when the
	 * adapter was created; getItemId is just the position.
	 */
	public class ListViewAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		Context context;
		ArrayList<getAllsportsGoalModel> AllSportsAray;
		getAllsportsGoalModel model = null;
		ArrayList<String> Selectedarray = new ArrayList<String>();

		public ListViewAdapter(Context c, ArrayList<getAllsportsGoalModel> getSportsAray) {
			context = c;
			mInflater = LayoutInflater.from(c);
			AllSportsAray = getSportsAray;
		}

		@Override
		public int getCount() {
			return AllSportsAray.size();
		}

		@Override
		public Object getItem(int position) {
			return AllSportsAray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no view to recycle; the holder kept in the tag
			// saves the findViewById lookups on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.sports_custom, null);
				holder.check = (CheckBox) convertView
						.findViewById(R.id.sports_check);
				holder.Sporst = (TextView) convertView
						.findViewById(R.id.sports_check_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.Sporst.setText(AllSportsAray.get(position).getSportsname());
			Log.e("OKARAY", AllSportsAray.get(position).getSportsname());

			// The old listener is cleared before the row shows its own position's check; a new
			// listener is set on every bind, because a recycled row must write to its new position.
			holder.check.setOnCheckedChangeListener(null);
			// A box is ticked exactly when its sport's id is in sportsIds, so the selection
			// survives scrolling a row out of view and back.
			holder.check.setChecked(sportsIds.contains(AllSportsAray.get(position).getSportsId()));
			holder.check
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Ids and names are added and removed together; remove takes out only
							// the first equal entry, so with two sports of the same name the first
							// matching name is the one removed.
							if (isChecked) {
								sportsIds.add(AllSportsAray.get(position)
										.getSportsId());
								sportsNameArray.add(AllSportsAray.get(position)
										.getSportsname());

							} else {
								sportsIds.remove(AllSportsAray.get(position).getSportsId());
								sportsNameArray.remove(AllSportsAray.get(position).getSportsname());

							}

							// Both strings are rebuilt from the whole lists after each change,
							// e.g. ids 3 and 7 give "3,7".
							commaSeparatedIds = convertingCommaSeparatedList(sportsIds);
							commaSeperatedName =
							convertingCommaSeparatedList(sportsNameArray);

							Log.e("HELLO", commaSeparatedIds);
							Log.e("HELLO", commaSeperatedName);
						}
					});
			return convertView;

		}

	}

	/**
	 * Appends a comma after every item and then drops the last character: ["3","7"] builds "3,7,"
	 * and returns "3,7"; an empty list returns ""; a null entry is written as "null".
	 */
	private String convertingCommaSeparatedList(ArrayList<String> strings) {
		StringBuilder result = new StringBuilder();
		for (String string : strings) {
			result.append(string);
			result.append(",");
		}
		return result.length() > 0 ? result.substring(0, result.length() - 1)
				: "";
	}

	class ViewHolder {
		CheckBox check;
		TextView Sporst;
	}

}

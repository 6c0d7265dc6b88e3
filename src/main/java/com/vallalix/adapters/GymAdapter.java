/*
 * Lists gym names from CitiesModel entries, each row a recycled view with a holder. Each getView
 * call also puts a click listener on the static FindGymActivity.listView_findGym. A click hides
 * that list, shows the chosen name, clears the autocomplete field, and, when the network is up,
 * starts GetGymLocationApi with the URL-encoded name.
 */
package com.vallalix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallalix.androidapp.FindGymActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.CitiesModel;
import com.vallalix.service.GetGymLocationApi;
import com.vallalix.util.ConnectionDetactor;

import java.util.ArrayList;

public class GymAdapter extends ArrayAdapter<CitiesModel> {
	LayoutInflater inflater;
	ArrayList<CitiesModel> objects;
	Context context;

	public GymAdapter(Context mContext, int resource,
			ArrayList<CitiesModel> objects) {
		super(mContext, resource, objects);
		this.objects = objects;
		this.context = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated and its TextView cached in a holder; recycled rows reuse the
		// cached holder.
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.custom_select_gym_layout, parent, false);

			holder = new ViewHolder();
			holder.gym_tv = (TextView) convertView.findViewById(R.id.gym_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("Response arraylist size in adapter : ", objects.get(position)
				.getName());
		holder.gym_tv.setText(objects.get(position).getName());

		// Each getView call replaces the one listener on the static list with an equal one, so the
		// last one set is in effect. Its position parameter is the clicked row, not the getView
		// position.
		FindGymActivity.listView_findGym
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						FindGymActivity.listView_findGym.setVisibility(View.GONE);
						FindGymActivity.mytext.setText(objects.get(position).getName());
						// Only spaces are encoded, e.g. "Iron House" becomes "Iron%20House"; other
						// characters pass unchanged.
						String gymNAme = objects.get(position).getName()
								.replace(" ", "%20");
						FindGymActivity.myAutoComplete.setText("");
						// Without a connection no request starts and an alert shows instead.
						if (ConnectionDetactor.isNetworkAvailable(context)) {
							Log.e("Response gymNAme : ", gymNAme);
							new GetGymLocationApi(context, gymNAme).execute();
						} else {
							ConnectionDetactor.RecordNotFoundAlert(context);
						}
					}
				});

		return convertView;
	}

	private class ViewHolder {
		TextView gym_tv;
	}
}

/*
 * Shows found users, each row with a profile image, user name and gym name, held by a recycled
 * view and holder. The list starts as the static GetAllUserApi.getallUserarray but the constructor
 * replaces it with the list it is given. Tapping a row clears the static search field on
 * FindUserActivity, opens OtherUserActivity with the user's IDs, image path, name and gym ID as
 * extras, and finishes the current activity.
 */
package com.vallalix.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalix.androidapp.FindUserActivity;
import com.vallalix.androidapp.OtherUserActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.GetAllUserModel;
import com.vallalix.service.GetAllUserApi;
import com.vallalix.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter{
	  Context c;
	  /**
	   * Overwritten in the constructor, so getCount and getView read the passed list.
	   */
	  ArrayList<GetAllUserModel> getallUserarray = GetAllUserApi.getallUserarray;
	  LayoutInflater mInflater;

	  public ListViewAdapter(Context mContext,
			ArrayList<GetAllUserModel> getarry) {
		  c=mContext;
			mInflater = LayoutInflater.from(mContext);
			this.getallUserarray=getarry;
				}

	@Override
	public int getCount() {
		return getallUserarray.size();
	}

	@Override
	public Object getItem(int position) {
		return getallUserarray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout attributes from XML have no parent
			// to apply against.
			convertView = mInflater.inflate(R.layout.custome_find_user, null);

			holder.find_profile_img = (ImageView) convertView
					.findViewById(R.id.find_profile_image);
			holder.find_pofile_name = (TextView) convertView
					.findViewById(R.id.find_username_profile_text);
			holder.find_profile_des = (TextView) convertView
					.findViewById(R.id.find_username_profile_text_description);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String name = getallUserarray.get(position).getUserName();
		final String gymname = getallUserarray.get(position).getGymName();
		final String image = getallUserarray.get(position).getUserImagePath();

		// "123" stands for a user without a profile image
		if (image.equalsIgnoreCase("123")) {
			holder.find_profile_img.setImageResource(R.drawable.bg_inbox);
		}
		else {
			// The image is cropped by CircleTransform; the placeholder shows while loading and
			// profile_logo replaces it on failure.
			Picasso.with(c).load(Uri.parse(image))
					.error(R.drawable.profile_logo).placeholder(R.drawable.progress_animation)
					.transform(new CircleTransform()).into(holder.find_profile_img);
		}

		holder.find_pofile_name.setText(name);
		holder.find_profile_des.setText(gymname);
		
		
		// Copied into finals so the click listener below can capture this row's values.
		final String ChatUserID = getallUserarray.get(position).getChatUserID();
		final String ProfileID = getallUserarray.get(position).getProfileID();
		final String chat_UserImage = getallUserarray.get(position).getUserImagePath();
		final String GymID = getallUserarray.get(position).getGymID();
		
		// Set on each getView call, so a recycled row's listener always points to the row it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindUserActivity.et_search_hospitals2.setText("");
				Intent out = new Intent(c,OtherUserActivity.class);
				out.putExtra("ChatUserID", ChatUserID);
				out.putExtra("ProfileID", ProfileID);
				out.putExtra("CHAT_USERIMAGE", chat_UserImage);
				out.putExtra("Chat_Username", name);
				out.putExtra("GYM_ID", GymID);
				c.startActivity(out);
				((Activity) c).finish();
				
			}
		});
		
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView find_profile_img;
		ImageView mutual_frnd_imgg;
		ImageView addfrnd;
		TextView find_pofile_name;
		TextView find_profile_des;
		TextView mutual_frnd;
	}
}

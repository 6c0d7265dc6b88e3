/*
 * Fills the form from the first cached profile and its photo list, lets the user change the name,
 * biography, gym and images, and sends everything with EditProfleApi. The gym comes from the
 * edit_GymID and edit_GymName preferences when they are set, otherwise from the profile. images
 * holds the value to send for each of the eight slots, and imageIds holds the ids of the six
 * photos, each sent next to its photo.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallalix.model.MyProfileModel;
import com.vallalix.model.ProfileImagesModel;
import com.vallalix.service.EditProfleApi;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.volley.AppController;

import java.util.ArrayList;

/**
 * Edits the profile MyProfileActivity loaded (AppController.getProfile_AL_GLOBAL). The gym is
 * changed through FindGymActivity, which leaves its choice in edit_GymID/edit_GymName and starts
 * a new EditActivity. Images use CreateProfileActivity's slots: an unchanged image is sent as its
 * URL, an empty slot as "", a newly picked one as Base64.
 */
public class EditActivity extends Activity implements View.OnClickListener {

	Context context;
	SharedPreferences prefs;
	MyProfileModel profile;
	String GymID = "";
	EditText name_edit, biography_edit;
	TextView gym_text;
	ImageView[] slots;
	String[] images = new String[CreateProfileActivity.SLOT_IDS.length];
	/**
	 * imageIds[k] belongs to slot k + 2; for example, imageIds[0] belongs to photo1 in slot 2.
	 */
	String[] imageIds = new String[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		context = this;
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		profile = AppController.getProfile_AL_GLOBAL().get(0);

		name_edit = (EditText) findViewById(R.id.name_edit);
		name_edit.setText(profile.getUserName());
		biography_edit = (EditText) findViewById(R.id.biography_edit);
		biography_edit.setText(profile.getBiography());

		gym_text = (TextView) findViewById(R.id.gym_text);
		// A stored edit_GymID left by FindGymActivity takes the place of the profile's gym; when
		// it is "", the profile's gym is used.
		GymID = prefs.getString("edit_GymID", "");
		if (GymID.length() == 0) {
			GymID = profile.getGymID();
			gym_text.setText(profile.getGymName());
		} else {
			gym_text.setText(prefs.getString("edit_GymName", ""));
		}
		findViewById(R.id.change_gym_btn).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);

		slots = CreateProfileActivity.bindImageSlots(this);
		ArrayList<ProfileImagesModel> photos = AppController.getAl_myprofile_images();
		for (int i = 0; i < slots.length; i++) {
			String path;
			if (i == 0) {
				path = profile.getProfileimagePath();
			} else if (i == 1) {
				path = profile.getCoverImage();
			} else {
				// When the profile has fewer photos than there are slots, a fresh
				// ProfileImagesModel fills the rest: with two photos, slots 4 to 7 take their id
				// and path from empty models.
				ProfileImagesModel photo = i - 2 < photos.size() ? photos.get(i - 2) : new ProfileImagesModel();
				imageIds[i - 2] = photo.getImageID();
				path = photo.getImagepath();
			}
			// MyProfileActivity stores "1234" for a missing profile image: only URLs count.
			images[i] = path.startsWith("http") ? path : "";
			// Slots with no URL keep their layout image, and a loaded image shows no_image on
			// failure.
			if (images[i].length() != 0) {
				Picasso.with(context).load(images[i]).error(R.drawable.no_image).into(slots[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_gym_btn:
			Intent in = new Intent(context, FindGymActivity.class);
			in.putExtra("fromWhere", "Edit");
			startActivity(in);
			// This screen finishes here, and the new EditActivity that FindGymActivity starts
			// reads the chosen gym back from preferences.
			finish();
			break;

		case R.id.save_btn:
			String name = name_edit.getText().toString().trim();
			if (name.length() == 0) {
				name_edit.setError(getString(R.string.profile_name_error));
			} else if (ConnectionDetactor.isNetworkAvailable(context)) {
				// The order of arguments matters: the profile image comes first, then each photo
				// followed by its id, then the sport name taken unchanged from the profile, and
				// the cover image last.
				new EditProfleApi(context, profile.getProfileID(), profile.getUserId(), GymID, "", name,
						biography_edit.getText().toString().trim(), profile.getMemberSince(), images[0],
						images[2], imageIds[0], images[3], imageIds[1], images[4], imageIds[2],
						images[5], imageIds[3], images[6], imageIds[4], images[7], imageIds[5],
						profile.getSportName(), images[1]).execute();
			} else {
				ConnectionDetactor.DisplayConnectionAlert(context);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is the slot index set by bindImageSlots, so the picked image replaces
		// images at that index.
		CreateProfileActivity.onImagePicked(this, requestCode, resultCode, data, slots, images);
	}

	@Override
	public void onBackPressed() {
		// Back opens a new MyProfileActivity instead of returning to the previous screen.
		startActivity(new Intent(context, MyProfileActivity.class));
		finish();
	}

}

package com.vallalix.androidapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallalix.service.CreateProfileApi;
import com.vallalix.service.GetAllSportsGoalApi;
import com.vallalix.util.ConnectionDetactor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * First profile after the gym is chosen: sports goals, name, biography, profile image, cover and
 * six photos. Create sends them with CreateProfileApi, which opens HomeActivity.
 */
public class CreateProfileActivity extends Activity implements View.OnClickListener {

	/**
	 * The image slots of both profile screens, in this order: profile image, cover, photos 1 to 6.
	 * The index of a slot is also its gallery request code.
	 */
	static final int[] SLOT_IDS = { R.id.profile_image, R.id.cover_image, R.id.photo1, R.id.photo2,
			R.id.photo3, R.id.photo4, R.id.photo5, R.id.photo6 };

	/** Longest side, in pixels, of an image sent to the server. */
	static final int MAX_SIDE = 800;

	/** Filled by GetAllSportsGoalApi. */
	public static ListView sportslist;

	Context context;
	SharedPreferences prefs;
	/**
	 * getStringExtra gives null for an extra the starting Intent did not set.
	 */
	String GymName = "", GymID = "", membersince = "";
	EditText name_edit, biography_edit;
	TextView gym_text;
	ImageView[] slots;

	/** Base64 of each picked image, by slot; "" while none is picked. */
	String[] images = { "", "", "", "", "", "", "", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_profile);
		context = this;
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);

		Intent in = getIntent();
		GymName = in.getStringExtra("GymName");
		GymID = in.getStringExtra("GymID");
		membersince = in.getStringExtra("membersince");

		name_edit = (EditText) findViewById(R.id.name_edit);
		name_edit.setText(prefs.getString("Username", ""));
		biography_edit = (EditText) findViewById(R.id.biography_edit);
		gym_text = (TextView) findViewById(R.id.gym_text);
		gym_text.setText(GymName);
		findViewById(R.id.create_btn).setOnClickListener(this);
		slots = bindImageSlots(this);

		sportslist = (ListView) findViewById(R.id.sportslist);
		new GetAllSportsGoalApi(context).execute();
	}

	@Override
	public void onClick(View v) {
		String name = name_edit.getText().toString().trim();
		if (name.length() == 0) {
			name_edit.setError(getString(R.string.profile_name_error));
		} else if (ConnectionDetactor.isNetworkAvailable(context)) {
			// Arguments follow CreateProfileApi's order, not slot order: profile, photos 1 to 6,
			// then the sports goals, then the cover. Reordering SLOT_IDS changes which image goes
			// into which argument.
			new CreateProfileApi(context, prefs.getString("UserId", ""), name,
					biography_edit.getText().toString().trim(), membersince, images[0], images[2],
					images[3], images[4], images[5], images[6], images[7],
					GetAllSportsGoalApi.commaSeparatedIds, GetAllSportsGoalApi.commaSeperatedName,
					images[1], prefs, GymID).execute();
		} else {
			ConnectionDetactor.DisplayConnectionAlert(context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onImagePicked(this, requestCode, resultCode, data, slots, images);
	}

	/**
	 * Finds the image slots of SLOT_IDS on the activity; a tap on one opens the gallery with the
	 * slot's index as request code.
	 */
	static ImageView[] bindImageSlots(final Activity activity) {
		ImageView[] slots = new ImageView[SLOT_IDS.length];
		for (int i = 0; i < SLOT_IDS.length; i++) {
			// A per-iteration final copy, so each listener keeps its own slot index.
			final int slot = i;
			slots[i] = (ImageView) activity.findViewById(SLOT_IDS[i]);
			slots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					// The request code is the slot index, which onImagePicked uses to pick both
					// the ImageView and the images entry.
					activity.startActivityForResult(intent, slot);
				}
			});
		}
		return slots;
	}

	/**
	 * Shows the image picked for slot requestCode and stores its JPEG bytes, Base64, in
	 * images[requestCode]. A cancelled pick or an unreadable image changes nothing.
	 */
	static void onImagePicked(Context context, int requestCode, int resultCode, Intent data,
			ImageView[] slots, String[] images) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
				|| requestCode < 0 || requestCode >= slots.length) {
			return;
		}
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = data.getData();

			// Reads the size first, decodes at a power-of-two reduction, then scales to at most MAX_SIDE.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The stream is opened twice because the bounds-only decode consumes the first one.
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			// Worked example: for a 4000x3000 image, 4000/2 and 4000/4 are both at least 800, and
			// 4000/8 = 500 is not, so inSampleSize is 4 and the decode is about 1000x750. The
			// scale below is then 0.8, giving 800x600. If the bounds cannot be read, outWidth and
			// outHeight are -1, and the loop stops at 1.
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			// An image that cannot be decoded leaves bitmap null. The resulting exception is
			// caught before images or the slot change.
			float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (scale < 1) {
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
						Math.round(bitmap.getHeight() * scale), true);
			}

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Encoded at JPEG quality 80. NO_WRAP keeps the Base64 on one line, with no line
			// breaks in the request.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			images[requestCode] = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			slots[requestCode].setImageBitmap(bitmap);
		} catch (Exception e) {
		}
	}

}

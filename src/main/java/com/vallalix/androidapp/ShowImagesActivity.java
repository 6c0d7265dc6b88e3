/*
 * Displays a set of profile images full screen over a transparent window, paging through them with
 * a circle indicator. The "from" extra picks the source: "other" takes another user's images from
 * AppController.getAl_images(), and anything else takes the current user's profile images. Entries
 * with an empty or "null" path are dropped while copying into the public static lists. The tapped
 * slot is converted into a page index among the kept images before the pager is shown. The cross
 * button closes the viewer, and the two inner adapters turn an image list into pages loaded with
 * Picasso.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.vallalix.circles.TestFragmentAdapter;
import com.android.vallalix.circles.TestFragmentAdapter1;
import com.android.volley.Cache;
import com.vallalix.model.ProfileImagesModel;
import com.vallalix.model.otheruserProfileImageModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.volley.AppController;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ShowImagesActivity extends FragmentActivity implements
		View.OnClickListener {

	ViewPager mViewPager,myPager;
	ImageView crossImage;
	TestFragmentAdapter mCustomPagerAdapter;
	Context context;
	Activity activity;
	AppController appController;
	/**
	 * Pager start pages for the two sources, each counted while filtering in onCreate.
	 */
	int postion = 0;
	int postion1 = 0;
	Intent intent;
	CirclePageIndicator mindicator;
	ArrayList<otheruserProfileImageModel> al_images = new ArrayList<otheruserProfileImageModel>();
	ArrayList<ProfileImagesModel> al_myprofile_images = new ArrayList<ProfileImagesModel>();

	/**
	 * Shared static lists of the filtered images. Each onCreate replaces them with new empty
	 * lists, so opening another viewer discards the previous contents.
	 */
	public static ArrayList<otheruserProfileImageModel> al_images_sec = new ArrayList<otheruserProfileImageModel>();
	public static ArrayList<ProfileImagesModel> al_myprofile_sec = new ArrayList<ProfileImagesModel>();

	String from = "";
	TestFragmentAdapter1 mCustomPagerAdapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_images);
		context = ShowImagesActivity.this;
		activity = ShowImagesActivity.this;
		appController = new AppController();
		this.crossImage = (ImageView) findViewById(R.id.crossImage);
		this.crossImage.setOnClickListener(this);
		mindicator = (CirclePageIndicator) findViewById(R.id.indicator_showImages);
		al_images = new ArrayList<otheruserProfileImageModel>();
		al_images_sec = new ArrayList<otheruserProfileImageModel>();
		al_myprofile_images = new ArrayList<ProfileImagesModel>();
		al_myprofile_sec = new ArrayList<ProfileImagesModel>();
		intent = getIntent();
		from = intent.getStringExtra("from");

		// The "from" extra is required: without it this comparison throws before anything is
		// shown. Any value other than "other", in any letter case, selects the user's own images.
		if (from.equalsIgnoreCase("other")) {

			al_images = AppController.getAl_images();
			Log.e("", al_images.toArray().toString());

			// The extra is the tapped slot (0 to 5) as a numeric string; a missing or non-numeric
			// value throws before the pager is set up.
			int slot = Integer.parseInt(getIntent().getStringExtra("position").toString().trim());
			// Copies only the entries whose path is neither empty nor the text "null", keeping
			// each entry's ID and path. The pager positions therefore count filtered images only:
			// the tapped slot's page is the number of images before it.
			for (int i = 0; i < al_images.size(); i++) {
				otheruserProfileImageModel m = new otheruserProfileImageModel();
				String path = al_images.get(i).getImagepath();
				if (!path.equalsIgnoreCase("")
						&& !path.equalsIgnoreCase("null")) {
					m.setImageID(al_images.get(i).getImageID());
					m.setImagepath(al_images.get(i).getImagepath());
					al_images_sec.add(m);
					// Example: paths "a", "", "b", "null", "c" with slot 4 keep indices 0, 2 and
					// 4. Indices 0 and 2 are below 4, so postion becomes 2, the page holding "c".
					// A path made only of spaces is not filtered out here.
					postion += i < slot ? 1 : 0;
				}
			}

			// Full-screen window with a transparent background, so the screen shows as
			// an overlay.
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			mViewPager = (ViewPager) findViewById(R.id.view_pager_showImages);
			mCustomPagerAdapter = new TestFragmentAdapter(
					getSupportFragmentManager());
			mViewPager.setAdapter(mCustomPagerAdapter);
			mViewPager.setCurrentItem(postion);
			// The indicator is bound after the adapter is set, since CirclePageIndicator needs a
			// pager that already has an adapter.
			mindicator.setViewPager(mViewPager);

		}

		else {

			al_myprofile_images = AppController.getAl_myprofile_images();
			Log.e("", al_myprofile_images.toArray().toString());

			// This branch reads the slot from the key "posiition", which is spelled
			// differently from the "position" key used for other users' images.
			int slot = Integer.parseInt(getIntent().getStringExtra("posiition").toString().trim());
			// Same filtering and page counting as for other users' images, written into
			// al_myprofile_sec and postion1.
			for (int i = 0; i < al_myprofile_images.size(); i++) {
				ProfileImagesModel m = new ProfileImagesModel();
				String path = al_myprofile_images.get(i).getImagepath();
				if (!path.equalsIgnoreCase("")
						&& !path.equalsIgnoreCase("null")) {
					m.setImageID(al_myprofile_images.get(i).getImageID());
					m.setImagepath(al_myprofile_images.get(i).getImagepath());
					al_myprofile_sec.add(m);
					postion1 += i < slot ? 1 : 0;
				}
			}

			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			mViewPager = (ViewPager) findViewById(R.id.view_pager_showImages);
			mCustomPagerAdapter2 = new TestFragmentAdapter1(
					getSupportFragmentManager());
			mViewPager.setAdapter(mCustomPagerAdapter2);
			mViewPager.setCurrentItem(postion1);
			mindicator.setViewPager(mViewPager);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_images, menu);
		return true;
	}

	/**
	 * Builds one page per list entry from image_viewpager1 and loads the trimmed path with
	 * Picasso, resized to the screen width and half the screen height. A progress placeholder
	 * shows while loading and the launcher icon shows on failure. Each page's key object is its
	 * inflated root view.
	 */
	public class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		ArrayList<otheruserProfileImageModel> imageslist;
		Activity activity;

		public CustomPagerAdapter(Context context, Activity activity,
				ArrayList<otheruserProfileImageModel> images_list) {
			mContext = context;
			imageslist = images_list;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.activity = activity;
			Log.e("Response imageslist Adapter : ", imageslist.size() + "");
		}

		@Override
		public int getCount() {
			return imageslist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The cast assumes the root of image_viewpager1 is a RelativeLayout, because
			// instantiateItem returns that root as the key.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = mLayoutInflater.inflate(
					R.layout.image_viewpager1, container, false);

			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.image_display);

			final String imagepath = imageslist.get(position).getImagepath()
					.trim();

			// Because the path is trimmed, a path of only spaces ends up here as empty and shows
			// the bg_inbox drawable instead of a download.
			if (!imagepath.equals("")) {
				Picasso.with(activity)
						.load(imagepath)
						.resize(
								CommonUtils.getWidth(ShowImagesActivity.this.context,
										activity),
								CommonUtils.getHeight(
										ShowImagesActivity.this.context, activity) / 2)
						.placeholder(R.drawable.progress_animation)
						.error(R.drawable.ic_launcher).into(imageView);

				Cache cache = AppController.getInstance().getRequestQueue()
						.getCache();
				Cache.Entry entry = cache.get(imagepath);
				if (entry != null) {
					try {
						new String(entry.data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			} else {

				imageView.setImageResource(R.drawable.bg_inbox);
			}

			// The view was inflated without attaching, so the adapter must add it to the container
			// itself; destroyItem removes the same view.
			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crossImage:

			// Finishing returns to the caller, and the static image lists keep their contents
			// until the next onCreate.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Same page building as CustomPagerAdapter, but over the current user's ProfileImagesModel
	 * list.
	 */
	public class CustomPagerAdapter2 extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		ArrayList<ProfileImagesModel> imageslist;
		Activity activity;

		public CustomPagerAdapter2(Context context, Activity activity,
				ArrayList<ProfileImagesModel> images_list) {
			mContext = context;
			imageslist = images_list;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.activity = activity;
			Log.e("Response imageslist Adapter : ", imageslist.size() + "");
		}

		@Override
		public int getCount() {
			return imageslist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Same RelativeLayout assumption as in CustomPagerAdapter: the key object is the
			// inflated page root.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = mLayoutInflater.inflate(
					R.layout.image_viewpager1, container, false);

			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.image_display);

			final String imagepath = imageslist.get(position).getImagepath()
					.trim();

			// An empty trimmed path shows bg_inbox; otherwise Picasso loads and resizes the image
			// as in CustomPagerAdapter.
			if (!imagepath.equals("")) {
				Picasso.with(activity)
						.load(imagepath)
						.resize(
								CommonUtils.getWidth(ShowImagesActivity.this.context,
										activity),
								CommonUtils.getHeight(
										ShowImagesActivity.this.context, activity) / 2)
						.placeholder(R.drawable.progress_animation)
						.error(R.drawable.ic_launcher).into(imageView);

				Cache cache = AppController.getInstance().getRequestQueue()
						.getCache();
				Cache.Entry entry = cache.get(imagepath);
				if (entry != null) {
					try {
						new String(entry.data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			} else {

				imageView.setImageResource(R.drawable.bg_inbox);
			}

			container.addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}
	}
}

package com.android.vallalix.circles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallalix.androidapp.R;
import com.vallalix.androidapp.ShowImagesActivity;
import com.squareup.picasso.Picasso;

/**
 * TestFragment1's twin for another user's images: one page of ShowImagesActivity.al_images_sec.
 */
public final class TestFragment extends Fragment {

	/**
	 * Key under which mContent survives re-creation. Renaming it loses the page index of fragments
	 * saved under the old key.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";

	private int mContent = 0;

	/**
	 * Builds the fragment for one entry of ShowImagesActivity.al_images_sec, chosen by content.
	 */
	public static TestFragment newInstance(int content) {

		TestFragment fragment = new TestFragment();
		// Stored in a field and kept across re-creation through the saved state, as TestFragment1 does.
		fragment.mContent = content;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created fragment is built through the no-argument constructor, so mContent comes
		// back only from this bundle. On a first creation the value set by newInstance stands.
		if (savedInstanceState != null) {
			mContent = savedInstanceState.getInt(KEY_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT, mContent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The image fills a full-size LinearLayout, which becomes the page's root view.
		ImageView image = new ImageView(getActivity());
		LinearLayout.LayoutParams paramsVerticalLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(paramsVerticalLayout);
		// mContent indexes al_images_sec. The placeholder shows while loading and no_imagee shows
		// if loading fails.
		Picasso.with(getActivity()).load(ShowImagesActivity.al_images_sec.get(mContent).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(image);
		image.setId(50);

		LinearLayout layout = new LinearLayout(
				getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(image);

		return layout;
	}

}

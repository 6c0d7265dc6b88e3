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

public final class TestFragment1 extends Fragment implements View.OnClickListener {

	private int mContent = 0;

	/**
	 * Builds the fragment for one entry of ShowImagesActivity.al_myprofile_sec, chosen by content.
	 */
	public static TestFragment1 newInstance(int content) {

		TestFragment1 fragment = new TestFragment1();
		// Stored in a field, not in the arguments Bundle, so a fragment the system re-creates with
		// the no-argument constructor has mContent 0.
		fragment.mContent = content;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ImageView text = new ImageView(getActivity());
		LinearLayout.LayoutParams paramsVerticalLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		text.setLayoutParams(paramsVerticalLayout);
		// mContent indexes al_myprofile_sec, so it must be below that list's size when the view is
		// created. The placeholder shows while loading and no_imagee shows if loading fails.
		Picasso.with(getActivity()).load(ShowImagesActivity.al_myprofile_sec.get(mContent).getImagepath()).placeholder(R.drawable.progress_animation).error(R.drawable.no_imagee).into(text);
		text.setId(50);
		text.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(
				getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layout.addView(text);

		return layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}	  
	
}

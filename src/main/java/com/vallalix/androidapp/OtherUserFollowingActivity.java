package com.vallalix.androidapp;

import android.os.Bundle;
import android.widget.TextView;

import com.vallalix.util.Contact;

/**
 * The users another user follows (OTHERUSER_ID extra): OtherFollowersActivity's list, follow and
 * unfollow, filled from GetOtherProfileFollowing.
 */
public class OtherUserFollowingActivity extends OtherFollowersActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.otherfollowers_title)).setText(R.string.other_following_title);
	}

	@Override
	String listUrl() {
		// The owner's id, then the viewer's, as path segments. For example, OtherUserid 42 and
		// Userid 7 give base + "/42/7".
		return Contact.getOtherProfileFollowingUrl + "/" + OtherUserid + "/" + Userid;
	}
}

/*
 * Clicks through HomeActivity's grid tiles and side menu rows and checks which screen each one
 * starts. It also checks that logout empties the stored preferences and finishes the activity,
 * that the contact tile opens a chooser around an email intent, and how back behaves while the
 * menu is open. Each started intent is taken through next, which also clears it before the
 * following click.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home grid and side menu, contact us. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void tilesAndMenuRowsOpenTheirScreensAndLogoutForgetsTheUser() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.signIn(home, new String[] { "7", "3" }, "1", "Ann");
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		// Tile 4 is null because it opens an email chooser rather than a screen;
		// contactUsTileWritesToSupport covers it.
		Class<?>[] tiles = { MyProfileActivity.class, InboxActivity.class, NotificationActivity.class,
				FindUserActivity.class, null, SettingActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != null) {
				// The position and the id passed are both the tile index.
				grid.performItemClick(grid, i, i);
				assertEquals(tiles[i].getName(), next(home).getComponent().getClassName());
			}
		}

		int[] rows = { R.id.home_lyt, R.id.mypro_lyt, R.id.inbox_lyt, R.id.search_lyt, R.id.privacy_lyt,
				R.id.setting_lyt };
		Class<?>[] screens = { HomeActivity.class, MyProfileActivity.class, InboxActivity.class,
				FindUserActivity.class, PrivacyPolicyActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// Tapping a row hides the menu, so it is reopened before each row is tapped.
			home.findViewById(R.id.slider_btn).performClick();
			assertEquals(View.VISIBLE, home.menu.getVisibility());
			home.menu.findViewById(rows[i]).performClick();
			assertEquals(View.GONE, home.menu.getVisibility());
			Intent started = next(home);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}

		home.menu.findViewById(R.id.logout_lyt).performClick();
		assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
		// Logout must leave the "VallaLix" preferences empty and finish HomeActivity as it starts
		// LoginActivity.
		assertTrue(home.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(home.isFinishing());
	}

	@Test
	public void contactUsTileWritesToSupport() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		grid.performItemClick(grid, 4, 4);

		Intent chooser = next(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent inside EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "support@vallalix.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	static Intent next(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void backWithTheMenuOpenClosesTheMenuAndStays() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.slider_btn).performClick();

		// The first back press only closes the open menu; the second one finishes the activity.
		home.onBackPressed();
		assertEquals(View.GONE, home.menu.getVisibility());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}

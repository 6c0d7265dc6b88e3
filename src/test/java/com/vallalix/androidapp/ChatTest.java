/*
 * Drives a two-user conversation against the HTTP backend: one member opens the other's profile
 * and sends messages, then the same preferences are rewritten as the other member, who opens the
 * inbox and the chat. Each screen is built by hand from the intent the previous activity recorded,
 * since Robolectric only records started activities.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Messages sent from another user's profile show in my chat, and in that user's inbox and chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void messagesFromProfileReachTheOtherUsersInbox() throws Exception {
		// Both members share gym 2, and each gets a fresh unique email so reruns in one JVM do not
		// collide.
		String[] me = Backend.member("Cara Chat", "2");
		String[] friend = Backend.member("Dev Reply", "2");
		Context app = RuntimeEnvironment.getApplication();
		Backend.signIn(app, me, "2", "Cara Chat");
		Intent profile = new Intent(app, OtherUserActivity.class).putExtra("ChatUserID", friend[0])
				.putExtra("ProfileID", friend[1]).putExtra("Chat_Username", "Dev Reply")
				.putExtra("CHAT_USERIMAGE", "").putExtra("GYM_ID", "2");
		OtherUserActivity other = Robolectric.buildActivity(OtherUserActivity.class, profile).setup().get();
		other.findViewById(R.id.message_btn).performClick();
		ActivityController<ChatActivity> mine = Robolectric.buildActivity(ChatActivity.class,
				shadowOf(other).getNextStartedActivity()).setup();
		ListView list = mine.get().findViewById(R.id.chat_listview);

		// A message of only spaces goes first; the row checks below expect it to add no row, since
		// rows 0 and 1 must be the two real messages.
		send(mine.get(), "   ");
		send(mine.get(), "Leg day?");
		// Waiting for each row before the next send keeps the server's order equal to the send
		// order.
		Backend.waitUntil(() -> list.getCount() == 1);
		send(mine.get(), "See you at six");
		Backend.waitUntil(() -> list.getCount() == 2);
		assertRow(list, 0, "Leg day?", Gravity.RIGHT);
		assertRow(list, 1, "See you at six", Gravity.RIGHT);
		assertNotEquals("Message not sent.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Ends my chat screen before the preferences switch to the friend.
		mine.pause().stop().destroy();

		Backend.signIn(app, friend, "2", "Dev Reply");
		InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
		ListView rows = inbox.findViewById(R.id.inbox_listview);
		Backend.waitUntil(() -> rows.getAdapter() != null);
		// Row 0 is the conversation with Cara, showing the last message sent.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Cara Chat", ((TextView) row.findViewById(R.id.inbox_user_name)).getText().toString());
		assertEquals("See you at six", ((TextView) row.findViewById(R.id.inbox_last_message)).getText().toString());
		rows.performItemClick(row, 0, 0);
		ActivityController<ChatActivity> theirs = Robolectric.buildActivity(ChatActivity.class,
				shadowOf(inbox).getNextStartedActivity()).setup();
		ListView their = theirs.get().findViewById(R.id.chat_listview);
		Backend.waitUntil(() -> their.getCount() == 2);
		// On the friend's side the same messages sit on the left.
		assertRow(their, 0, "Leg day?", Gravity.LEFT);
		assertRow(their, 1, "See you at six", Gravity.LEFT);
		theirs.pause().stop().destroy();
	}

	private static void send(Activity chat, String message) {
		((EditText) chat.findViewById(R.id.chat_message_edit)).setText(message);
		chat.findViewById(R.id.chat_send_btn).performClick();
	}

	private static void assertRow(ListView list, int position, String message, int side) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(message, ((TextView) row.findViewById(R.id.chat_message_text)).getText().toString());
		// The mask keeps only the horizontal bits, so RIGHT combined with CENTER_VERTICAL still
		// equals RIGHT.
		assertEquals(side, ((LinearLayout) row).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}
}

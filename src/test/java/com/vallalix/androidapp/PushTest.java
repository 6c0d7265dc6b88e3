/*
 * Simulates push messages by sending the GCM RECEIVE broadcast, letting GcmBroadcastReceiver run
 * on the main looper, and then running by hand the GcmIntentService it starts. Notifications are
 * read from Robolectric's NotificationManager shadow. Static state in GcmIntentService and
 * ChatActivity outlives a single test, so freshProcess resets the message counter, the events list
 * and the open chat before each test. Only the chat-in-place test uses Backend, for the signed-in
 * user and an earlier message.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach GcmBroadcastReceiver and GcmIntentService: chat notifications, chat in place, invitations. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Reassigned before each test by freshProcess.
	 */
	Application app;

	@Before
	public void freshProcess() {
		// Each test stands for a freshly started app: no chat open, no chat message counted yet.
		GcmIntentService.numMessages = 0;
		GcmIntentService.events.clear();
		// With chatact null no chat screen counts as open, so chat pushes become notifications, as
		// the first test expects.
		ChatActivity.chatact = null;
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void chatPushesWithNoChatOpenCountInOneNotification() {
		push(chat("41", "Ann", "Hi"));
		Backend.waitUntil(() -> notifications().size() == 1);
		// The summary carries the count: the first message gives "1 chat message", and a second
		// one updates that same notification to "2 chat messages" instead of adding a new one.
		assertEquals("1 chat message", summary());

		push(chat("41", "Ann", "Still there?"));
		Backend.waitUntil(() -> "2 chat messages".equals(summary()));
		assertEquals(1, notifications().size());
	}

	@Test
	public void chatPushFromTheOpenChatIsAddedToItInPlace() throws Exception {
		Backend.start();
		String[] me = Backend.member("Pia Push", "3");
		String[] sender = Backend.member("Ole Sender", "3");
		Backend.signIn(app, me, "3", "Pia Push");
		// One message is already on the server, so the chat list starts with one row.
		Backend.post("SendChatMessage", "SenderUserID", sender[0], "ReceiverUserID", me[0], "ChatMessage", "Warm up first",
				"ChatDateTime", "2026-01-05 18:00:00");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("ChatUserID", sender[0])).setup().get();
		ListView list = chat.findViewById(R.id.chat_listview);
		Backend.waitUntil(() -> list.getCount() == 1);

		// A push from the sender of the open chat is appended to ChatActivity.listchatbean as a
		// received message, taking the list from 1 to 2 rows, and posts no notification.
		push(chat(sender[0], "Ole Sender", "On my way"));
		Backend.waitUntil(() -> list.getCount() == 2);

		assertEquals("On my way", ChatActivity.listchatbean.get(1).getMessage());
		assertFalse(ChatActivity.listchatbean.get(1).getIsMe());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void invitationPushPostsANotification() {
		// An invitation push's message becomes the notification's EXTRA_TEXT.
		push(new Intent().putExtra("Type", "Invitation").putExtra("message", "Ann sent you a follow request"));

		Backend.waitUntil(() -> notifications().size() == 1);
		assertEquals("Ann sent you a follow request",
				notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	private static Intent chat(String senderId, String senderName, String text) {
		// The message extra holds the sender's name, while ChatMessage holds the text itself.
		return new Intent().putExtra("Type", "chat").putExtra("SenderUserID", senderId)
				.putExtra("SenderUserName", senderName).putExtra("message", senderName).putExtra("ChatMessage", text)
				.putExtra("ChatDateTime", "2026-01-05 18:30:00");
	}

	/** Delivers the push as the device's push service does, and runs the service the receiver starts. */
	private void push(Intent payload) {
		// The c2dm RECEIVE action, with the app's package as category, is the form in which GCM
		// delivers pushes.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtras(payload);
		app.sendOrderedBroadcast(gcm, null);
		// Idling the main looper runs the receiver, so the service it starts is recorded before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is created and
		// handed the intent with startId 1.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().startCommand(0, 1);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String summary() {
		// Reads only the first notification, and returns null when there is none.
		return notifications().isEmpty() ? null
				: String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
	}
}

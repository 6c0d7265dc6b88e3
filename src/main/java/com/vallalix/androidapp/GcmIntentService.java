/*
 * Turns each incoming push message into either a system notification or an in-app chat hand-off.
 * onHandleIntent copies the known string extras into instance fields, builds the chat preview line
 * chatmsg, and passes everything to sendNotification, which branches on the Type extra. Chat
 * pushes either update a grouped inbox notification, built from the static events list and
 * numMessages counter, or, when ChatActivity's current chat user is the sender, wrap the message
 * in a ChatBean for AsyncTaskRunner. Invitation, RequestedAccepted and following pushes post a
 * single-line notice, and any other type posts nothing.
 */
package com.vallalix.androidapp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vallalix.model.ChatBean;
import com.vallalix.volley.AppController;

import java.util.ArrayList;
import java.util.List;

public class GcmIntentService extends IntentService {

    /**
     * All notifications from this service use this one id, so a new chat summary, invitation,
     * acceptance or following notice replaces whichever one is showing rather than stacking beside
     * it.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    AppController globals;
    String TAG = "Log";
    SharedPreferences sp;
    Context c;
    /**
     * Static, so the count of chat pushes and the lines in events outlive each service instance
     * and accumulate across pushes for as long as the process lives; nothing in this class resets
     * them.
     */
    public static int numMessages = 0;
    /**
     * Preview lines for the inbox notification, kept in step with numMessages; this class adds at
     * most six.
     */
    public static List<String> events = new ArrayList<String>();
    // Push payload fields
    String ChatDateTime = "";
    String Type = "";
    String ReceiveruserID = "";
    String ChatMessage = "";
    String SenderUserName = "";
    String message = "";
    String SenderUserID = "";

    /**
     * chatmsg holds the preview line stored into events; staticchatmsg holds the count summary
     * shown as the notification text.
     */
    String chatmsg = "";
    String staticchatmsg = "";

    public GcmIntentService() {
        super("GCMIntentService");
    }

    String msg;
    String item_id;
    String item_name;
    String sms;
    String sender_name;
    boolean notify;

    String title;
    String senderid;
    String msgcount;

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);

        c = getApplicationContext();
        globals = (AppController) getApplicationContext();

        sp = c.getSharedPreferences("pref_name", Context.MODE_PRIVATE);

        Log.e("000", "Message: "+intent.toString());

        if (intent != null) {

            // The service instance handles every queued push, so a field a push omits starts empty.
            ChatDateTime = Type = ReceiveruserID = ChatMessage = SenderUserName = message = SenderUserID = "";

            // Each extra is copied only when present, so an absent key leaves its field at the
            // empty string set above; for Type this means no branch in sendNotification matches
            // and nothing is shown.
            if (!(intent.getStringExtra("ChatDateTime") == null)) {
                ChatDateTime = intent.getStringExtra("ChatDateTime");
                Log.d("response ChatDateTime", ChatDateTime);
            }
            if (!(intent.getStringExtra("Type") == null)) {
                Type = intent.getStringExtra("Type");

                Log.d("response Type", Type);
            }
            if (!(intent.getStringExtra("SenderUserID") == null)) {
                SenderUserID = intent.getStringExtra("SenderUserID");
                Log.d("response SenderUserID", SenderUserID);
            }
            if (!(intent.getStringExtra("message") == null)) {
                message = intent.getStringExtra("message");

                Log.d("response message", message);
            }
            if (!(intent.getStringExtra("ReceiveruserID") == null)) {
                ReceiveruserID = intent.getStringExtra("ReceiveruserID");
                Log.d("response ReceiveruserID", ReceiveruserID);
            }
            if (!(intent.getStringExtra("ChatMessage") == null)) {
                ChatMessage = intent.getStringExtra("ChatMessage");
                Log.d("response ChatMessage", ChatMessage);
            }
            if (!(intent.getStringExtra("SenderUserName") == null)) {
                SenderUserName = intent.getStringExtra("SenderUserName");
                Log.d("response SenderUserName", SenderUserName);
            }
            Log.d("response check", "testing" + Type);

            // Preview line for the inbox style, e.g. message "user" and ChatMessage "hi" give
            // "user: hi"; it is set here because sendNotification reads this field, not a
            // parameter.
            chatmsg = message + ": " + ChatMessage;
            sendNotification(ChatDateTime, Type, ReceiveruserID, ChatMessage, SenderUserName, message,SenderUserID);


            // Called only after sendNotification returns, so the receiver's wakeful hold covers
            // the whole handling, including the notification or chat hand-off.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }

    }


    /**
     * Type is compared ignoring case, so "Chat" and "CHAT" both take the chat branch, and it is
     * never null because the fields start as empty strings. The msg parameter shadows the msg
     * field, so the non-chat notices show the payload's message extra.
     */
    private void sendNotification(String chatdateTime, String type, String receiverUserID, String chatMessage, String senderusername, String msg, String senderuserid) {

        if(type.equalsIgnoreCase("chat"))
        {
            // With no live ChatActivity reference, every chat push is summarized in the inbox
            // notification.
            if (ChatActivity.chatact == null) {
                Log.e("Chat Puch Case : ", "Third");
                // Adding at index numMessages appends while events.size() equals the counter; past
                // six messages nothing is added but the counter keeps rising, e.g. the seventh
                // push still lists the first six lines while the summary reads "7 chat messages".
                if (numMessages < 6) {
                    events.add(numMessages, chatmsg);
                }

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Copies at most the first six stored lines into the expanded view, oldest first.
                for (int i = 0; i < events.size(); i++) {
                    if (i < 6) {
                        inboxStyle.addLine(events.get(i));
                    }
                }
                numMessages++;
                inboxStyle.setBigContentTitle("VallaLix");

                // Singular only for exactly one, e.g. counter 1 gives "1 chat message" and 3 gives
                // "3 chat messages".
                if (numMessages == 1) {
                    staticchatmsg = numMessages + " chat message";
                } else {
                    staticchatmsg = numMessages + " chat messages";
                }

                inboxStyle.setSummaryText(staticchatmsg);


                mNotificationManager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);

                // Tapping opens InboxActivity with the back button flag; CLEAR_TOP with SINGLE_TOP
                // reuses an existing InboxActivity instead of stacking another copy.
                Intent intent = new Intent(c, InboxActivity.class);
                intent.putExtra("SHOW_BACK_BUTTON", "yes");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
                        intent, 0);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(c)
                                .setSmallIcon(R.drawable.notification_logo)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setAutoCancel(true)
                                .setStyle(inboxStyle)
                                .setContentText(staticchatmsg)
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                // Vibrates for 500 ms alongside the default notification sound; the vibrate call
                // needs the VIBRATE permission granted to the app.
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);

                mBuilder.setContentIntent(contentIntent);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

            } else {

                // A chat screen exists, so its current partner is compared with the push's sender
                // to choose between notifying and delivering the message in place.
                String otheruser = ChatActivity.getCurrentChatUser();
                Log.i("on gcm class", otheruser);
                Log.i("inside chat,....", "chat");
                // Sender differs from the open conversation: the same summary notification as the
                // branch above, but the tap intent carries no SHOW_BACK_BUTTON extra.
                if (!otheruser.equals(SenderUserID)) {
                    Log.e("Chat Puch Case : ", "Second");

                    if (numMessages < 6) {
                        events.add(numMessages, chatmsg);
                    }

                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                    for (int i = 0; i < events.size(); i++) {
                        if (i < 6) {
                            inboxStyle.addLine(events.get(i));
                        }
                    }
                    numMessages++;
                    inboxStyle.setBigContentTitle("VallaLix");

                    if (numMessages == 1) {
                        staticchatmsg = numMessages + " chat message";
                    } else {
                        staticchatmsg = numMessages + " chat messages";
                    }
                    inboxStyle.setSummaryText(staticchatmsg);

                    mNotificationManager = (NotificationManager)
                            this.getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent intent = new Intent(c, InboxActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
                            intent, 0);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(c)
                                    .setSmallIcon(R.drawable.notification_logo)
                                    .setContentTitle(getResources().getString(R.string.app_name))
                                    .setAutoCancel(true).setStyle(inboxStyle)
                                    .setContentText(staticchatmsg)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                    Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);


                    mBuilder.setContentIntent(contentIntent);
                    mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
                } else {
                    Log.e("Chat Puch Case : ", "First");
                    // Sender matches the open conversation, so no notification is posted and
                    // neither numMessages nor events changes; the message becomes an incoming
                    // ChatBean (isMe false) handed to AsyncTaskRunner.
                    ChatBean chatbean = new ChatBean();
                    chatbean.setIsMe(false);
                    chatbean.setSenderUserName(senderusername);
                    chatbean.setMessage(chatMessage);
                    chatbean.setReceiveruserID(receiverUserID);
                    chatbean.setMsgtime(chatdateTime);
                    chatbean.setSenderuserid(senderuserid);
                    AsyncTaskRunner asyncTask = new AsyncTaskRunner();
                    asyncTask.execute(chatbean);
                }
            }
        }
        else if (type.equalsIgnoreCase("Invitation"))
        {
            Log.e("Chat Puch Case : ", "Fourth");
            Log.d("response gcmIntentService", "Invitation case");
            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Single-line notice whose text is the payload message; unlike the chat branches it
            // sets no content intent and no explicit sound, and it leaves numMessages and events
            // alone.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(c)
                            .setSmallIcon(R.drawable.notification_logo)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setAutoCancel(true)
                            .setContentText(msg)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(""));



            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        }
        else if (type.equalsIgnoreCase("RequestedAccepted"))
        {
            Log.d("response gcmIntentService", "requested case");
            Log.e("Chat Puch Case : ", "Fifth");

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(c)
                            .setSmallIcon(R.drawable.notification_logo)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setAutoCancel(true)
                            .setContentText(msg)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(""));


            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        }
        else if(type.equalsIgnoreCase("following"))
        {
            // Built the same way as the two branches above; a type other than these four matches
            // no branch and the push is dropped without any notice.
            Log.d("response gcmIntentService", "following");

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(c)
                            .setSmallIcon(R.drawable.notification_logo)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setAutoCancel(true)
                            .setContentText(msg)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(""));


            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());


        }

    }




    }

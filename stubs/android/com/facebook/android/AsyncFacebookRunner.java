/*
 * Stand-in for the old Facebook Android SDK (a sign-in service), which no registry serves. No
 * account is built in: Facebook.signIn puts one on the stand-in, and only that one can authorize.
 */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Answers graph requests on a thread of its own, as the SDK did. */
public class AsyncFacebookRunner {
	Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	/** "/me" answers the session's account; without a session, or for another path, onFacebookError. */
	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (!fb.isSessionValid()) {
					listener.onFacebookError(new FacebookError("An active access token must be used"), null);
				} else if (graphPath.equals("/me")) {
					listener.onComplete(fb.me, null);
				} else {
					listener.onFacebookError(new FacebookError("Unknown path " + graphPath), null);
				}
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}

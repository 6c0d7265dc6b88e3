/*
 * Stand-in for the old Facebook Android SDK (a sign-in service), which no registry serves. No
 * account is built in: Facebook.signIn puts one on the stand-in, and only that one can authorize.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}

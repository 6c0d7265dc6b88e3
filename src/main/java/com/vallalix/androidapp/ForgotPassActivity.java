/*
 * Collects an email address and, when it is non-empty and the network is available, hands it to
 * ForgotPasswordApi. The back button starts LoginActivity explicitly instead of just closing this
 * screen.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallalix.service.ForgotPasswordApi;
import com.vallalix.util.ConnectionDetactor;

public class ForgotPassActivity extends Activity {
	
	ImageView back;
	Context context;
	Button btn_submit;
	EditText emailId;
	String email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pass);
		
		context = this;
		back =(ImageView) findViewById(R.id.back_btn);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		emailId = (EditText)findViewById(R.id.email_edit);
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Finishing after the start means this screen is not kept on the back stack.
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
				finish();
			}
			
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so input of only spaces counts as empty
				// and shows the field error.
				email = emailId.getText().toString().trim();
				if (email.length() == 0) {
					emailId.setError("Please Enter EmailId.");
				} else {
					if (ConnectionDetactor.isNetworkAvailable(context))
						new ForgotPasswordApi(context, email).execute();
					else
						ConnectionDetactor.DisplayConnectionAlert(context);
				}
			}
		});
	}

	// hides the soft keyboard on any touch
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try
		{
		    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    // getCurrentFocus() returns null when no view has focus; the resulting exception is
		    // swallowed below, so the touch is still passed on by the super call.
		    im.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
		}
		catch(Exception ex){}
		return super.dispatchTouchEvent(ev);
	}
}

/*
 * Signs a user up by email: the register button checks the name, email and password fields and,
 * when a network is available, starts RegisterApi with them, the device token and the account type
 * "Email". The token is read once in onCreate from a separate preferences file. Other taps open
 * the Terms of Use or Privacy Policy screen, start Facebook login, or return to SwapeActivity. The
 * system back key also returns to SwapeActivity. Every touch first hides the soft keyboard.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vallalix.fb.FacebookClass;
import com.vallalix.service.RegisterApi;
import com.vallalix.util.ConnectionDetactor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener {
	Context context;
	Activity activity;
	GoogleCloudMessaging gcm;
	EditText name, email, pwd, dob;
	Spinner male;
	String DeviceToken = "", DeviceType = "";
	TextView register_btn,privacy;
	TextView Privacy_text, tearmsOfuse_text;
	LinearLayout lyt_fb_register;
	ImageButton datebutton;
	ImageView back;
	String username, emailId, password,Email="Email";
	boolean isval;
	SharedPreferences prefs,prefs_deviceToken;
	RelativeLayout dob_lt,gender_lauout;
	String [] genderArray=new String[]{};
	int poss;
	String usertype="Email";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = RegisterActivity.this;
		activity = RegisterActivity.this;
		// The device token lives in its own preferences file under "gcmtoken". If nothing was
		// stored, DeviceToken stays an empty string and is sent to RegisterApi as such.
		prefs_deviceToken = context.getSharedPreferences("DeviceToken_VallaLix",Context.MODE_PRIVATE);
		prefs  = getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		DeviceToken=prefs_deviceToken.getString("gcmtoken","");
		Log.v("Device Token on Register",DeviceToken);
		genderArray=getResources().getStringArray(R.array.gender);
		lyt_fb_register=(LinearLayout)findViewById(R.id.lyt_fb_register);
		lyt_fb_register.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back_register_btn);
		register_btn = (TextView) findViewById(R.id.register_text_btn);
		register_btn.setImeOptions(EditorInfo.IME_ACTION_DONE);
		Privacy_text = (TextView) findViewById(R.id.Privacy_text);
		Privacy_text.setOnClickListener(this);
		tearmsOfuse_text = (TextView) findViewById(R.id.tearmsOfuse_text);
		tearmsOfuse_text.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		back.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name_textt);
		email = (EditText) findViewById(R.id.email_edit_regis);
		pwd = (EditText) findViewById(R.id.password_textt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_register_btn:
			Intent intent = new Intent(RegisterActivity.this,
					SwapeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tearmsinuse_lyt:
			Intent mIntent = new Intent();
			mIntent.setAction(Intent.ACTION_VIEW);
			mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			mIntent.setData(Uri.parse("http://www.trainer-hub.example/terms"));
			startActivity(mIntent);
			break;
		case R.id.tearmsOfuse_text:
			Intent mIntent1 = new Intent(context, PrivacyPolicyActivity.class);
			// Both legal links open PrivacyPolicyActivity; only the "formWhere" extra value
			// differs between them.
			mIntent1.putExtra("formWhere", "Terms of Use");
			startActivity(mIntent1);
			break;
		case R.id.Privacy_text:
			Intent intent1 = new Intent(context, PrivacyPolicyActivity.class);
			intent1.putExtra("formWhere", "Privacy Policy");
			startActivity(intent1);
			break;
		case R.id.register_text_btn:
			// Validations also copies the trimmed inputs into the username, emailId and password
			// fields, so it must run before the RegisterApi call that reads them.
			isval = Validations();
			if (isval) {
				
				// Without a network no request is made; an alert is shown instead and the form
				// keeps its input.
				if(ConnectionDetactor.isNetworkAvailable(context))
				{
					Log.v("Deevice token..on registerapi..",DeviceToken);
					new RegisterApi(context,username,password,emailId,"","","Android",DeviceToken,Email).execute();
				}
				
				else
				ConnectionDetactor.RecordNotFoundAlert(context);
			}
			break;
		case R.id.lyt_fb_register: 
			FacebookClass.loginToFacebook(context, activity);
		   break;
		default:
			break;
		}

	}

	boolean Validations() {

		username = name.getText().toString().trim();
		emailId = email.getText().toString().trim();
		password = pwd.getText().toString().trim();

		if (username.length() == 0) {
			name.setError("Please Enter Username.");
		} else if (emailId.length() == 0) {
			email.setError("Please Enter Email.");
		}

		else if (email.getText().toString().contains(" ")) {
			email.setError("No spaces allowed.");
		}

		else if (!isValidEmail(emailId)) {
			email.setError("Please Enter Valid Email.");
		} else if (password.length() == 0) {
			pwd.setError("Please Enter Password.");
		} else {

			username = name.getText().toString().trim();
			emailId = email.getText().toString().trim();
			password = pwd.getText().toString().trim();

			return true;
		}
		return false;

	}

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Hides the keyboard before passing every touch on. With no focused view, getCurrentFocus
		// returns null and the resulting exception is swallowed, so the touch is still dispatched.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen, and SwapeActivity is then started explicitly,
		// so back lands there rather than on whatever screen opened registration.
		super.onBackPressed();
		Intent intent = new Intent(RegisterActivity.this,
				SwapeActivity.class);
		startActivity(intent);
		finish();
		}
}

/*
 * Signs a user in with a name and password. After checking that both fields are non-empty, a
 * background task posts them, with device info and the stored location, to "operatorLogin". On a
 * "00" reply it stores the OperatorLogin in the session, fills MyApplication's username,
 * customerno, usernametext and head-image url, and opens HomePageFragmentActivity. The last name
 * entered is saved in the "test" preferences and pre-filled next time. The location helper started
 * in onCreate is stopped before the screen closes.
 */
package com.zalvarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lx.helper.BaiduLocation;
import com.lx.helper.CurrentAppOption;
import com.lx.helper.MyApplication;
import com.zalvarix.R;
import com.zalvarix.common.MyToast;
import com.zalvarix.common.ResultData;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.HttpPostUtil;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.common.utils.RequestParamsUtil;
import com.zalvarix.model.AllBaseActivity;
import com.zalvarix.model.message.OperatorLogin;

import java.util.HashMap;
import java.util.Map;

public class LoginNormalActivity extends AllBaseActivity implements
		View.OnClickListener {

	private ImageView return_back;
	private EditText uname;
	private EditText upass;
	private BaiduLocation mLocation;

	private SharedPreferences mySharedPreferences;
	private String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page_activity_main_normal);
		mySharedPreferences = getSharedPreferences("test",
				MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mLocation = new BaiduLocation(this);
		this.mLocation.start();
		uname = findViewById(R.id.login_name);
		upass = findViewById(R.id.login_passwd);

		// getString returns null when no name has been saved yet, and in that case the field keeps
		// its layout text.
		String savedName = mySharedPreferences.getString("uname", null);
		if (savedName != null) {
			uname.setText(savedName);
		}
		init();
	}

	private void init() {
		findViewById(R.id.mer_detial_back).setOnClickListener(this);
		findViewById(R.id.tableRow8).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		CurrentAppOption.setViewString(findViewById(R.id.bar_title_text),
				"麦店用户登录");
	}

	@Override
	public void onBackPressed() {
		// Back always goes to LoginMGActivity and closes this screen, rather than returning to
		// whatever screen came before.
		CurrentAppOption.appDing();
		mLocation.stop();
		Intent intent = new Intent(LoginNormalActivity.this,
				LoginMGActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		mLocation.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mer_detial_back:
			onBackPressed();
			break;

		case R.id.tableRow8:

			// The check uses the raw text without trimming, so input made only of spaces passes
			// it.
			if (uname.getText().toString().length() == 0
					|| upass.getText().toString().length() == 0) {
				Toast.makeText(LoginNormalActivity.this, "请输入用户名和密码~",
						Toast.LENGTH_SHORT).show();
				return;
			}
			GetDataAsyncTask gdat = new GetDataAsyncTask();
			gdat.execute(uname.getText().toString(), upass.getText()
					.toString());
			// username is set on the main thread right after execute, so it is already set when
			// onPostExecute, also on the main thread, reads it.
			username = uname.getText().toString();
			break;

		case R.id.forget_password:
			Intent intent = new Intent(this, VerificationActivity.class);
			startActivity(intent);
			mLocation.stop();
			finish();
			break;

		default:
			break;
		}
	}

	public class GetDataAsyncTask extends AsyncTask<String, Void, String> {

		/**
		 * The loading dialog opens when the task is constructed, and each branch of onPostExecute
		 * dismisses it.
		 */
		public GetDataAsyncTask() {
			MyToast.showDialog(LoginNormalActivity.this, "登陆中,请稍后~",
					R.layout.mydialog_network_load);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// The name is saved before the request is sent, so it is pre-filled next time even if
			// the login fails.
			SharedPreferences.Editor editor = mySharedPreferences.edit();// 获取编辑器
			editor.putString("uname", params[0]);
			editor.commit();

			AndroidSessionUtils.put("uname", params[0]);
			String s = "";
			try {
				Map<String, Object> requestData = new HashMap<String, Object>();
				requestData.put("username", params[0]);
				requestData.put("password", params[1]);
				requestData.put("mobileType",
						CurrentAppOption.handSetInfo);
				requestData.put("location",
						MyApplication.getInstance().get("location"));
				HttpPostUtil httpPostUtil = new HttpPostUtil(
						HttpPostUtil.HttpMethod.POST, "operatorLogin");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				// Exceptions are swallowed, so s stays "" and onPostExecute shows the network
				// message.
				s = httpPostUtil.doSend();
			} catch (Exception e) {
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.isEmpty()) {

				try {
					MyToast.dismissDialog();
					ResultData r = JacsonUtils
							.json2T(result, ResultData.class);
					// A code other than "00" shows the server's own responseInfo text.
					if ("00".equals(r.getResponseCode())) {
						String responseData = RequestParamsUtil
								.parseResponseData(r.getResponseData());
						Log.e("login_info", responseData);
						OperatorLogin operatorlogin = JacsonUtils.json2T(
								responseData, OperatorLogin.class);
						AndroidSessionUtils.put("operatorLogin",
								operatorlogin);

						Intent intent = new Intent(LoginNormalActivity.this,
								HomePageFragmentActivity.class);
						startActivity(intent);
						MyApplication.getInstance().username = username;
						MyApplication.getInstance().customerno = operatorlogin
								.getCustomerNo();
						MyApplication.getInstance().usernametext = operatorlogin
								.getCustomerName();
						// The head-image address is built from operatorlogin.getWeChatId()
						// followed by ".png".
						MyApplication.getInstance().url =
								"http://www1.shop.example/mpos/showImg.action?fileName=headimg/"
										+ operatorlogin.getWeChatId()
										+ ".png";

						mLocation.stop();
						finish();
					} else {
						Toast.makeText(LoginNormalActivity.this,
								r.getResponseInfo(), Toast.LENGTH_SHORT).show();

					}

				} catch (Exception e) {
					// This message appears when the reply does not parse as a ResultData or
					// OperatorLogin.
					Toast.makeText(LoginNormalActivity.this,
									"返回json数据格式错误~", Toast.LENGTH_SHORT)
											.show();
					MyToast.dismissDialog();
				}

			} else {

				Toast.makeText(LoginNormalActivity.this,
								"请检查网络连接~然后重新登录", Toast.LENGTH_SHORT)
										.show();
				MyToast.dismissDialog();
			}
		}

	}


}

/*
 * Receiving tab that, on each creation, fetches the merchant's customer info in a background task
 * and stores it in the session under customerInfo. The customer number goes out as JSON in a GET
 * requestData parameter. The reply is parsed on the main thread and stored only when the code is
 * 00 and the data is not empty.
 */
package com.zalvarix.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lx.helper.MyApplication;
import com.zalvarix.common.ResultData;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.HttpPostUtil;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.common.utils.RequestParamsUtil;
import com.zalvarix.model.message.CustomerInfo;

import java.util.HashMap;
import java.util.Map;

// 收款页：创建时读取商户信息放入会话（合伙人、掌柜宝页要用）
public class PayFragment extends PlainFragment {
	/**
	 * Shared by all instances, and starts as N.
	 */
	public static String bindState = "N";

	public PayFragment() {
		super("收款");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new GetCustomerInfo().execute("");
	}

	class GetCustomerInfo extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("customerNo", MyApplication.getInstance().customerno);
			try {
				HttpPostUtil httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET, "customerInfo");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				return httpPostUtil.doSend();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any failure returns empty text, which onPostExecute treats as nothing to store.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (null == result || result.isEmpty()) {
				return;
			}
			ResultData r = JacsonUtils.json2T(result, ResultData.class);
			// Null data becomes empty text, so the isEmpty check cannot meet null.
			String responseData = RequestParamsUtil.parseResponseData(r.getResponseData());
			if ("00".equals(r.getResponseCode()) && !responseData.isEmpty()) {
				AndroidSessionUtils.put("customerInfo", JacsonUtils.json2T(responseData, CustomerInfo.class));
			}
		}
	}
}

/*
 * Runs the home screen: four tab fragments sit under a drag layout with a side menu, and
 * setChioceItem switches between them. setChioceItem sends the user to the login screen when
 * MyApplication.customerno is empty. onCreate adds the first tab and wires every click. It also
 * starts background work: a bind-state request that may set PayFragment.bindState, an account-info
 * request that stores an AccountInfo in the session and sets MyApplication.accountid, and two
 * plain threads that fill the static bitmap, txt and newsTxt fields. Rows in the side menu open
 * other screens, clear the cache, or log out. The static fields outlive any one instance and can
 * be read from elsewhere.
 */
package com.zalvarix.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bluemor.reddotface.view.DragLayout;
import com.lx.helper.CurrentAppOption;
import com.lx.helper.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvarix.R;
import com.zalvarix.activity.fragment.OrderQueryFragment;
import com.zalvarix.activity.fragment.PayFragment;
import com.zalvarix.common.HttpDownloader;
import com.zalvarix.common.HttpSender;
import com.zalvarix.common.ResultData;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.DataCleanManager;
import com.zalvarix.common.utils.HttpPostUtil;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.common.utils.PreferenceUtil;
import com.zalvarix.common.utils.RequestParamsUtil;
import com.zalvarix.model.AllBaseActivity;
import com.zalvarix.model.message.AccountInfo;
import com.zalvarix.model.message.OperatorLogin;
import com.zalvarix.view.AlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HomePageFragmentActivity extends AllBaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the launching intent's "weixin" extra. It stays null when the intent has no
	 * extras.
	 */
	private String[] weixinStrings;
	/**
	 * Static. It is reloaded from the session key "operatorLogin" in onCreate and again on
	 * GetBindState's background thread.
	 */
	private static OperatorLogin ol;
	/**
	 * Static alert handle. While it is non-null, Back dismisses it and clears it instead of asking
	 * to exit.
	 */
	public static AlertView mAlertView;
	public FragmentManager fragmentManager;
	/**
	 * One slot per tab index, 0 to 3. A slot stays null until setChioceItem first creates that
	 * tab, except slot 0, which onCreate fills.
	 */
	private Fragment[] mAllFragments = new Fragment[4];
	public static String YYG_URL = "http://1.vip.189.cn/front/index.do";
	public static String BK_URL = "http://m.51credit.com/mp/cc.html";
	public static String QTDK_URL = "http://m.51credit.com/loan_apply.html";
	private TextView cacheSize_tv;
	public DragLayout dl;
	public DisplayImageOptions options; // imageLoader的加载设置
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Written from the worker thread in getImageData. It stays null until a download returns 200,
	 * and remains null if the body does not decode as an image.
	 */
	public static Bitmap bitmap;
	/**
	 * Filled by the thread in getTxtData. There is no callback, so readers must cope with the
	 * field not being set yet.
	 */
	public static String txt;
	public static String newsTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main_page_activity_layout_frame);

		PackageManager pm = getPackageManager();
		try {
			// Copies the installed version name into HttpSender.SoftVersionShow. If the lookup
			// fails, that field keeps whatever value it had.
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			/* 获取当前的版本号 */
			HttpSender.SoftVersionShow = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ol = (OperatorLogin) AndroidSessionUtils.get("operatorLogin");
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Slot 0 is filled here so that setChioceItem(0) at the end of onCreate only shows it and
		// does not add a second PayFragment.
		mAllFragments[0] = new PayFragment(); // 设置第一个tab
		transaction.add(R.id.HomePageFragment, mAllFragments[0]);
		transaction.commit();
		DragLayout.showLeftMenu = true;
		initDragLayout();

		initView();

		new GetBindState().execute("");
		getImageData();
		getTxtData();
		// Both the intent and its extras are checked, because getExtras returns null when nothing
		// was attached.
		if (getIntent() != null && getIntent().getExtras() != null) {
			weixinStrings = (String[]) getIntent().getExtras().get("weixin");

		}

		new GetAccountInfoDataAsyncTask().execute();
		// When the user is logged in, this re-shows tab 0. When customerno is empty, it opens the
		// login screen on top of this activity instead.
		setChioceItem(0);
	}

	public String[] getWeiXinStrings() {
		return weixinStrings;
	}

	private void initDragLayout() {
		dl = findViewById(R.id.dl);
		dl.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onDrag(float percent) {
			}
		});
	}

	private void initView() {
		// Tab one starts highlighted: closeTabs greys all four tabs, then tab one gets its
		// selected icon and the orange colour 0xFFFC6746.
		closeTabs();
		CurrentAppOption.setViewImage(findViewById(R.id.rbOne),
				R.drawable.shoukuan2);
		CurrentAppOption.fixTextSize(
				findViewById(R.id.home_taber_text_wodedianpu), 0, 0, 0xFFFC6746);

		cacheSize_tv = findViewById(R.id.cache_size_tv);// 缓存

		findViewById(R.id.iv_head_icon).setOnClickListener(this);
		findViewById(R.id.login_user_name_lefttop).setOnClickListener(this);
		findViewById(R.id.main_page_login_menu_exit).setOnClickListener(this);

		findViewById(R.id.tableRow2).setOnClickListener(this);// 修改密码
		findViewById(R.id.tableRow4).setOnClickListener(this);
		findViewById(R.id.tableRow5).setOnClickListener(this);// 清除缓存
		findViewById(R.id.tableRow7).setOnClickListener(this);// 关于我们

		findViewById(R.id.home_main_page_tab_one).setOnClickListener(this);
		findViewById(R.id.home_main_page_tab_two).setOnClickListener(this);
		findViewById(R.id.home_main_page_tab_three).setOnClickListener(this);
		findViewById(R.id.home_main_page_tab_four).setOnClickListener(this);

		// The menu shows the user's name only when customerno is non-empty; otherwise the label
		// keeps its layout text.
		if (MyApplication.getInstance().customerno != null
				&& MyApplication.getInstance().customerno.length() != 0) {
			CurrentAppOption.setViewString(
					findViewById(R.id.login_user_name_lefttop),
					MyApplication.getInstance().usernametext);

		}

	}

	/* 设置主页显示的哪个tab里面的内容 */
	public void setChioceItem(int index) {
		// Every existing fragment is hidden first so that only the chosen one ends up visible. For
		// example, the first call with index 1 hides PayFragment and adds a new OrderQueryFragment
		// to the ProductChampionFragment container.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < mAllFragments.length; i++) {
			if (mAllFragments[i] != null)
				transaction.hide(mAllFragments[i]);
		}
		// When the user is not logged in, this transaction is never committed. The hides are
		// discarded, the current tab stays on screen, and only the login screen is opened.
		if (MyApplication.getInstance().customerno == null
				|| MyApplication.getInstance().customerno.length() == 0) {
			Intent intent = new Intent(HomePageFragmentActivity.this,
					LoginMGActivity.class);
			startActivity(intent);

		} else {
			// Each tab has its own container id. An index outside 0 to 3 matches no case, so the
			// commit applies only the hides and leaves no tab visible.
			switch (index) {
			case 0:
				if (mAllFragments[0] == null) {
					mAllFragments[0] = new PayFragment();
					transaction.add(R.id.HomePageFragment, mAllFragments[0]);
				} else {
					transaction.show(mAllFragments[0]);

				}
				DragLayout.showLeftMenu = true;
				break;
			case 1:
				if (mAllFragments[1] == null) {
					mAllFragments[1] = new OrderQueryFragment();
					transaction.add(R.id.ProductChampionFragment,
							mAllFragments[1]);
				} else {
					transaction.show(mAllFragments[1]);

				}
				DragLayout.showLeftMenu = true;
				break;
			case 2:
				if (mAllFragments[2] == null) {
					mAllFragments[2] = new PartnerActivity();
					transaction.add(R.id.EShopFragment, mAllFragments[2]);
				} else {
					transaction.show(mAllFragments[2]);

				}
				DragLayout.showLeftMenu = true;
				break;
			case 3:
				if (mAllFragments[3] == null) {
					mAllFragments[3] = new MoneyBagActivity();
					transaction.add(R.id.UserSettingFragment, mAllFragments[3]);
				} else {
					transaction.show(mAllFragments[3]);

				}
				DragLayout.showLeftMenu = true;
				break;

			}
			transaction.commit();

		}

	}

	/**
	 * Fetches "accountInfo" for the current customerno. On a "00" reply it stores the parsed
	 * AccountInfo in the session and copies its id into MyApplication.
	 */
	public class GetAccountInfoDataAsyncTask extends
			AsyncTask<String, Void, String> {

		public GetAccountInfoDataAsyncTask() {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// s starts empty, so a failed request returns "" and onPostExecute does nothing.
			String s = "";
			try {
				Map<String, Object> requestData = new HashMap<String, Object>();
				requestData.put("customerNo",
						MyApplication.getInstance().customerno);

				HttpPostUtil httpPostUtil = new HttpPostUtil(
						HttpPostUtil.HttpMethod.GET, "accountInfo");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				s = httpPostUtil.doSend();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.isEmpty()) {

				try {
					ResultData r = JacsonUtils
							.json2T(result, ResultData.class);
					// Only code "00" is handled. Any other code, and any parse exception caught
					// below, leaves the session and accountid unchanged without telling the user.
					if ("00".equals(r.getResponseCode())) {
						String responseData = RequestParamsUtil
								.parseResponseData(r.getResponseData());
						AccountInfo ai = JacsonUtils.json2T(responseData,
								AccountInfo.class);
						AndroidSessionUtils.put("accountInfo", ai);
						// 赋值给到全局
						MyApplication.getInstance().accountid = ""
								+ ai.getAccountId();

					}

				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * The body is empty, so the menu actions that call this after startActivity leave this
	 * activity running underneath.
	 */
	public void mainFinish() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on every resume, so the cache size label updates when the user comes back from
			// another screen.
			String cache = DataCleanManager
					.getTotalCacheSize(getApplication());
			cacheSize_tv.setText(cache);
			Log.e("cache_size", "//" + cache);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		// Stops and clears the image loader. Setting the field to null makes the check skip any
		// later call.
		if (imageLoader != null) {
			imageLoader.stop();
			CurrentAppOption.clearImageLoader(imageLoader);
			imageLoader = null;
		}
		super.onDestroy();
	}

	public void onBackPressed() {
		// Back first closes an open static alert. Only when there is none does it ask to confirm
		// exit; confirming finishes this screen, clears MyApplication state and calls its exit.
		if (mAlertView != null) {
			mAlertView.dismiss();
			mAlertView = null;

		} else {
			new AlertDialog(HomePageFragmentActivity.this).builder()
					.setTitle("确认退出吗？\n")
					.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View v) {
							finish();
							MyApplication.getInstance().Clear();
							MyApplication.getInstance().exit();
						}
					})
					.setNegativeButton("取消", new View.OnClickListener() {
						@SuppressWarnings("unused")
						public void onClick(View v) {
						}
					}).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab click switches the fragment, greys every tab, then highlights the clicked one.
		// The highlight changes even when setChioceItem has gone to the login screen instead.
		switch (v.getId()) {
		case R.id.home_main_page_tab_one:
			setChioceItem(0);
			closeTabs();
			CurrentAppOption.setViewImage(findViewById(R.id.rbOne),
					R.drawable.shoukuan2);
			CurrentAppOption.fixTextSize(
					findViewById(R.id.home_taber_text_wodedianpu), 0, 0,
					0xFFFC6746);

			break;
		case R.id.home_main_page_tab_two:
			setChioceItem(1);
			closeTabs();
			CurrentAppOption.setViewImage(findViewById(R.id.rbTwo),
					R.drawable.dingdan2);
			CurrentAppOption.fixTextSize(
					findViewById(R.id.home_taber_text_bianmin), 0, 0,
					0xFFFC6746);
			break;
		case R.id.home_main_page_tab_three:
			setChioceItem(2);
			closeTabs();
			CurrentAppOption.setViewImage(findViewById(R.id.rbThree),
					R.drawable.fenxiang_2);
			CurrentAppOption.fixTextSize(
					findViewById(R.id.home_taber_text_touzi), 0, 0, 0xFFFC6746);

			break;
		case R.id.home_main_page_tab_four:
			setChioceItem(3);
			closeTabs();
			CurrentAppOption.setViewImage(findViewById(R.id.rbFour),
					R.drawable.zhanggui2);
			CurrentAppOption
					.fixTextSize(findViewById(R.id.home_taber_text_fudianketang),
							0, 0, 0xFFFC6746);
			break;

		case R.id.tableRow2: // 修改密码
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			startActivity(intent);
			mainFinish();
			break;

		case R.id.tableRow4:
			startActivity(new Intent(this, ShopCollege.class));
			mainFinish();
			break;

		case R.id.tableRow5:

			// Clearing only happens after the user confirms. The label is then re-read from
			// DataCleanManager rather than set to zero.
			new AlertDialog(HomePageFragmentActivity.this).builder()
					.setTitle("是否清除缓存\n")
					.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View v) {

							DataCleanManager
									.clearAllCache(getApplication());
							try {
								String cache = DataCleanManager
										.getTotalCacheSize(getApplication());
								cacheSize_tv.setText(cache);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton("取消", new View.OnClickListener() {
						@SuppressWarnings("unused")
						public void onClick(View v) {
						}
					}).show();

			break;
		case R.id.tableRow7: // 关于我们
			Intent intent1 = new Intent(this, About_Us.class);
			startActivity(intent1);
			mainFinish();
			break;

		case R.id.login_user_name_lefttop:
		case R.id.iv_head_icon:
			// The head icon and the name label share one rule: no customerno opens login;
			// otherwise the customer info screen opens.
			if (MyApplication.getInstance().customerno == null
					|| MyApplication.getInstance().customerno.length() <= 0) {
				startActivity(new Intent(v.getContext(), LoginMGActivity.class));
				mainFinish();
			} else {
				startActivity(new Intent(this, CustomerInfoPageActivity.class));
				mainFinish();
			}

			break;

		case R.id.main_page_login_menu_exit: /* 注销按钮 */
			// When nobody is logged in, this acts like Back and shows the exit prompt. Otherwise
			// it clears app state, sets LoginMGActivity.flag to 0 and opens login.
			if (MyApplication.getInstance().customerno == null
					|| MyApplication.getInstance().customerno.length() <= 0) {
				onBackPressed();
			} else {
				MyApplication.getInstance().Clear();
				LoginMGActivity.flag = 0;
				Intent intentlogout = new Intent(this, LoginMGActivity.class);
				startActivity(intentlogout);
				mainFinish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Puts all four tabs in the unselected state, with their plain icons and grey text 0xFF7F7F7F.
	 * Callers then highlight a single tab.
	 */
	public void closeTabs() {
		CurrentAppOption.setViewImage(findViewById(R.id.rbOne),
				R.drawable.shoukuan1);

		CurrentAppOption.setViewImage(findViewById(R.id.rbTwo),
				R.drawable.dingdan1);

		CurrentAppOption.setViewImage(findViewById(R.id.rbThree),
				R.drawable.fenxiang_1);
		CurrentAppOption.setViewImage(findViewById(R.id.rbFour),
				R.drawable.zhanggui1);
		CurrentAppOption.fixTextSize(
				findViewById(R.id.home_taber_text_wodedianpu), 0, 0, 0xFF7F7F7F);

		CurrentAppOption.fixTextSize(
				findViewById(R.id.home_taber_text_bianmin), 0, 0, 0xFF7F7F7F);

		CurrentAppOption.fixTextSize(
				findViewById(R.id.home_taber_text_touzi), 0, 0, 0xFF7F7F7F);
		CurrentAppOption.fixTextSize(
				findViewById(R.id.home_taber_text_fudianketang), 0, 0,
				0xFF7F7F7F);
	}

	private void getImageData() {
		// A plain thread with no UI callback. Its only output is the static bitmap field.
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpGet httpRequest = new HttpGet(
						"http://h5.shop.example/image/myfolder/wenjian/sxyk.jpg");
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpclient
							.execute(httpRequest);

					// Only a 200 status is decoded; any other status leaves bitmap as it was.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity httpEntity = httpResponse.getEntity();

						InputStream is = httpEntity.getContent();
						if (bitmap != null) {
							bitmap = null;
						}
						// BitmapFactory.decodeStream returns null when the data is not an image,
						// so bitmap can end up null even on a 200.
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The connection manager is shut down whether the request succeeded or threw,
					// which releases this client's connections.
					httpclient.getConnectionManager().shutdown();
				}

			}
		}).start();

	}

	private void getTxtData() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpDownloader httpDownloader = new HttpDownloader();

				// Both downloads run one after the other on this one thread, so newsTxt is set
				// only after txt's download has returned.
				txt = httpDownloader
						.download("http://h5.shop.example/image/myfolder/wenjian/cheshi.txt");

				newsTxt = httpDownloader
						.download("http://h5.shop.example/image/myfolder/wenjian/shangchengkuaibao.txt");
				// The news text is saved to the "app_table" preferences only when non-empty, so an
				// empty or failed download keeps the last saved news.
				if (newsTxt != null && !newsTxt.equals("")) {
					PreferenceUtil.getInstance(
							HomePageFragmentActivity.this, "app_table")
							.setShopnews(newsTxt);
				}

			}
		}).start();
	}

	/**
	 * Asks "settleAccountInfo" for the current customerno. PayFragment.bindState is set to "Y"
	 * only when the code is "00" and the parsed data is non-empty, and this task never sets it to
	 * anything else.
	 */
	class GetBindState extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("customerNo",
					MyApplication.getInstance().customerno);
			try {
				HttpPostUtil httpPostUtil = new HttpPostUtil(
						HttpPostUtil.HttpMethod.GET, "settleAccountInfo");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				String rs = httpPostUtil.doSend();
				ResultData r = JacsonUtils.json2T(rs, ResultData.class);
				String responseData = RequestParamsUtil.parseResponseData(r
						.getResponseData());
				ol = (OperatorLogin) AndroidSessionUtils.get("operatorLogin");
				if ("00".equals(r.getResponseCode()) && !responseData.isEmpty()) {
					PayFragment.bindState = "Y";
				}

			} catch (Exception e) {
				// Any failure is caught here, including a null reply reaching json2T or
				// parseResponseData. The returned "" is not used.
				e.printStackTrace();
			}
			return "";
		}

	}

}

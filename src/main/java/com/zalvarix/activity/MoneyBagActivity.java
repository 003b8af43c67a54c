/*
 * Shows a merchant's account balances and transaction history. GetDataAsyncTask fetches the
 * account info and stores six balances in lf_values. It then builds the pie chart through
 * ChartInit, init and setData, which ends by calling ClickReportItem(4). ClickReportItem sets the
 * account type code in clickType and starts a pull refresh, whose listener runs GetDataTask to
 * load that type's history into the list. Each click first checks the session's customer and
 * operator records: an unverified identity hands off to GetIdAuthState, which routes to
 * verification screens, and otherwise the click opens the credit, drawer, withdrawal or card
 * binding screens.
 */
package com.zalvarix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.DrawableProvider;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lx.helper.CurrentAppOption;
import com.lx.helper.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalvarix.R;
import com.zalvarix.activity.fragment.PayFragment;
import com.zalvarix.common.DateTimeUtils;
import com.zalvarix.common.MyToast;
import com.zalvarix.common.ResultData;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.HttpPostUtil;
import com.zalvarix.common.utils.ImageLoadUtil;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.common.utils.RequestParamsUtil;
import com.zalvarix.model.message.AccountHistory;
import com.zalvarix.model.message.AccountHistoryDetail;
import com.zalvarix.model.message.AccountInfo;
import com.zalvarix.model.message.CustomerInfo;
import com.zalvarix.model.message.OperatorLogin;
import com.zalvarix.view.pullrefresh.PullToRefreshBase;
import com.zalvarix.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the balance page; every network task is an inner class, so it reads and writes this
 * fragment's fields directly on the UI thread in onPostExecute.
 */
public class MoneyBagActivity extends  Fragment implements View.OnClickListener {
	private LinearLayout mTypePopu;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Set to false once a refresh has started or a page of history has been processed; GetDataTask
	 * clears the list either way, so its value does not change the result.
	 */
	private boolean mIsStart = true;
	private int currentPage = 1;//页数
	private int totalPage = 0;
	private boolean hasMoreData = true;

	private String[] typeArr;
	private ListView mList;
	private DrawableProvider drawableprovider;
	private TextView report_text, withdrawBtn;
	private TableRow moneybag_wujiaoyitishi, money_bag_withdraw_lay;
	private ImageView page_report_icon;
	private SimpleAdapter adapter;
	/**
	 * Backing rows for the SimpleAdapter; each map holds the six keys that processOrder writes,
	 * and GetDataTask clears and refills it on each successful query.
	 */
	private List<Map<String, Object>> listItems = new ArrayList<>();
	private ArrayList<String> orderTypeList = new ArrayList<String>();
	private ScreenPopuAdapter mScreenAdapter;
	private static CustomerInfo info;
	private static OperatorLogin ol;

	private HomePageFragmentActivity homeContext;

	/**
	 * Account type labels; their order fixes the index used by lf_values, angleSit, withdrawflag
	 * and ClickReportItem, and onClick sends these same strings as the withdrawal type.
	 */
	protected String[] mParties = new String[] { "T+0", "T+1", "D+0", "佣金", "微信", "会员"
	};

	/**
	 * Balance per account type, filled from AccountInfo in the same order as mParties (T+0, T+1,
	 * D+0, commission, WeChat, member).
	 */
	private float[] lf_values = new float[mParties.length];

	ArrayList<Integer> mlist;
	private float[] lf_tmps;
	/**
	 * Rotation angle that brings each pie slice's centre to the 90-degree position; setData fills
	 * it and the chart spins to it when a slice is tapped.
	 */
	private float[] angleSit = new float[mParties.length];
	/**
	 * Shown in the chart centre text; GetDataAsyncTask sets it to the WeChat balance, not to a sum
	 * of all six.
	 */
	private float totalBalance = 0;
	// 体现状态 0T+0，1T+1，2D+0，3佣金，4微信，5会员
	private int withdrawflag = 0;
	public DisplayImageOptions options;
	private PieChart mChart;
	/**
	 * Design size of the chart; integer division gives hole and transparent circle radii of 486 /
	 * 8 = 60.
	 */
	private int scaleValue = 486;
	/**
	 * Account type code sent to the history query; while it is empty, a pull refresh starts no
	 * query.
	 */
	private String clickType = "";
	private int clickNum=0;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Builds the view, starts the pull refresh and the account info request; the history list
	 * stays empty until the info request sets clickType and ClickReportItem refreshes again.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All six slots point to the same drawable; the array is published through
		// CurrentAppOption for code that reads it by account index.
		int[] loadimp = new int[mParties.length];
		loadimp[4] = R.drawable.moneybagweixin;

		loadimp[0] = R.drawable.moneybagweixin;
		loadimp[1] = R.drawable.moneybagweixin;
		loadimp[2] = R.drawable.moneybagweixin;
		loadimp[3] = R.drawable.moneybagweixin;
		loadimp[5] = R.drawable.moneybagweixin;
		CurrentAppOption.resourceidTmp = loadimp;
		View v = inflater.inflate(R.layout.fragment_moneybag, null);
		homeContext = (HomePageFragmentActivity) getActivity();
		LinearLayout ll_list = v.findViewById(R.id.listview);
		mChart = v.findViewById(R.id.chart1);
		CurrentAppOption.setViewImage(v.findViewById(R.id.home_main_page_fragment_login_head_img), R.drawable.touxiang);
		CurrentAppOption.fixViewSizeDesign(
				v.findViewById(R.id.home_main_page_fragment_login_head_img), 60, 60,
				null, new int[] { 0, 0, 0, 0 });
		DrawableProvider drawableprovider=new DrawableProvider(getActivity());
		CurrentAppOption.setViewImage(v.findViewById(R.id.home_main_page_fragment_login_head_back),
				drawableprovider.getRoundAndColor(" ",Color.parseColor("#77FFFFFF")));
		CurrentAppOption.fixViewSizeDesign(
				v.findViewById(R.id.home_main_page_fragment_login_head_back), 64, 64,
				null, new int[] { 0, 0, 0, 0 });
		moneybag_wujiaoyitishi = v.findViewById(R.id.moneybag_wujiaoyitishi);
		money_bag_withdraw_lay = v.findViewById(R.id.money_bag_page_report_withdraw);
		withdrawBtn = v.findViewById(R.id.bag_page_report_withdraw_btn);
		page_report_icon = v.findViewById(R.id.money_bag_page_report_icon);
		report_text = v.findViewById(R.id.money_bag_page_report_text);
		v.findViewById(R.id.home_main_page_fragment_login_head_img).setOnClickListener(this);
		withdrawBtn.setOnClickListener(this);
		CurrentAppOption.setViewString(v.findViewById(R.id.bar_title_text), "掌柜宝");
		CurrentAppOption.setViewImage(v.findViewById(R.id.list_back_ground),R.drawable.all_page_radius_back_shap);
		// Passing null margins leaves the chart's margins as laid out and only forces a square of
		// scaleValue design units.
		CurrentAppOption.fixViewSizeDesign(v.findViewById(R.id.chart1), scaleValue, scaleValue, null, null);
		v.findViewById(R.id.bar_title_right_btn).setOnClickListener(this);

		// The pull list is created in code and added into the layout's container, so its ListView
		// is reached through getRefreshableView rather than findViewById.
		mPullListView = new PullToRefreshListView(homeContext);
		ll_list.addView(mPullListView);
		// 设置是否可以下拉刷新
		mPullListView.setPullLoadEnabled(false);
		// 设置是否可以上拉加载
		mPullListView.setScrollLoadEnabled(true);

		// Keys and view ids pair by position; adding a column needs a matching key here, an id
		// here and a put in processOrder.
		adapter = new SimpleAdapter(
				homeContext,
				listItems,
				R.layout.account_history_page_fragment_list_item_layout,
				new String[]{"list_item_textview_zero","list_item_textview_one","list_item_textview_two", "list_item_textview_three", "list_item_textview_four","list_item_textview_six" },
				new int[]{R.id.list_item_textview_zero,R.id.list_item_textview_one,R.id.list_item_textview_two,
						R.id.list_item_textview_three,R.id.list_item_textview_four,R.id.list_item_textview_six });

		mListView = mPullListView.getRefreshableView();
		// A transparent cache colour hint keeps the background behind the list while scrolling.
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setDividerHeight(0);
		mListView.setAdapter(adapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mIsStart = false;
						// On the first refresh clickType is still empty, so no query starts; the
						// pending refresh is completed later by GetDataAsyncTask.
						if (clickType.length() != 0) {
							new GetDataTask(clickType).
									execute(MyApplication.getInstance().customerno, currentPage + "");
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});
		mPullListView.setLastUpdatedLabel(DateTimeUtils.magicTime("MM-dd HH:mm"));
		// Starts a refresh after a 100 ms delay, which calls onPullDownToRefresh through the
		// listener set above.
		mPullListView.doPullRefreshing(true, 100);

		options = new DisplayImageOptions.Builder()
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片加载/解码过程中的占位图片
				.showImageOnLoading(getResources().getDrawable(R.drawable.touxiang))
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.touxiang))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(getResources().getDrawable(R.drawable.touxiang))
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置成圆角图片
				.displayer(new RoundedBitmapDisplayer(90)).build();
		Log.e("URL", "//" + MyApplication.getInstance().url);
		// The avatar is loaded only when a URL is known; otherwise the touxiang placeholder set
		// earlier stays.
		if (MyApplication.getInstance().url != null
				&& MyApplication.getInstance().url.length() > 0) {
			ImageLoadUtil.displayImage(MyApplication.getInstance().url,
					v.findViewById(R.id.home_main_page_fragment_login_head_img), homeContext, options);
		}
		// Constructing the task shows the loading dialog, so it must be created on the UI thread
		// as here.
		new GetDataAsyncTask().execute("");
		return v;
	}

	/**
	 * Configures the pie chart's look, then continues into init and setData; it needs lf_values
	 * and totalBalance already filled, so GetDataAsyncTask calls it only after parsing.
	 */
	private void ChartInit() {
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 7, 5, 0);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		// 486 / 8 is integer division, giving 60 rather than 60.75.
		mChart.setHoleRadius(scaleValue / 8);
		mChart.setTransparentCircleRadius(scaleValue / 8);
		mChart.setDrawCenterText(true);
		// 设置饼状图起始位置
		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		l.setXEntrySpace(0f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		l.setEnabled(false);
		// The centre text uses the float's default string form, for example 12.5 shows as 12.5 and
		// 100 shows as 100.0.
		mChart.setCenterText("账户总余额\n" + totalBalance);
		init();
	}

	/**
	 * Installs the slice tap listener and then draws the data; the listener has to exist before
	 * setData so taps are handled as soon as the chart shows.
	 */
	private void init() {
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// Finds the tapped slice's index by comparing its label with mParties; if several
				// match, the last one wins, and if none match the index stays 0.
				String ls_text = mChart.getXValue(e.getXIndex());
				float fromAngle = mChart.getRawRotationAngle();
				int i, li_index = 0;
				for (i = 0; i < mParties.length; i++) {
					if (ls_text.equals(mParties[i])) {
						li_index = i;
					}
				}
				// Animates a 300 ms linear spin from the current raw rotation to the stored angle
				// for that label's index.
				mChart.spin(300, fromAngle, angleSit[li_index],
						Easing.EasingOption.Linear);
				// Whatever slice is tapped, the detail row and withdrawal type are set to the
				// WeChat account (index 4).
				ClickReportItem(4);
				withdrawflag = 4;
			}

			@Override
			public void onNothingSelected() {
			}

		});
		setData(lf_values);
	}

	/**
	 * Appends one row per history detail without clearing; callers clear listItems first when a
	 * fresh page replaces the old one.
	 */
	void processOrder(ArrayList<AccountHistoryDetail> list_order) {
		if (list_order != null) {
			for (AccountHistoryDetail o : list_order) {
				Map<String, Object> mp = new HashMap<String, Object>();
				mp.put("list_item_textview_zero", o.getAccountId());
				String ls_tmp=o.getDescription();
				// Descriptions longer than 10 characters are cut to characters 5 to 9, e.g.
				// "ABCDEFGHIJKL" becomes "FGHIJ"; shorter or null ones are kept as they are.
				if(ls_tmp!=null && ls_tmp.length()>10) {
					ls_tmp=o.getDescription().substring(5,10);
				}
				mp.put("list_item_textview_one", ls_tmp);
				mp.put("list_item_textview_two", o.getTransTime());
				mp.put("list_item_textview_three", R.drawable.icon_weixin);
				mp.put("list_item_textview_four", o.getBizType());
				mp.put("list_item_textview_six", o.getAmount());

				listItems.add(mp);
			}
			// A null list leaves both listItems and mIsStart unchanged.
			mIsStart = false;
		}
	}

	String getData(int year, int month, int day) {
		return "";
	}

	/**
	 * Picks the first set flag in order 0 to 5 as the withdrawal type; with no flag set
	 * withdrawflag keeps its old value.
	 */
	private void judgeInitWithDraw() {
		if (flag0) {
			withdrawflag = 0;
		} else if (flag1) {
			withdrawflag = 1;
		} else if (flag2) {
			withdrawflag = 2;
		} else if (flag3) {
			withdrawflag = 3;
		} else if (flag4) {
			withdrawflag = 4;
		} else if (flag5) {
			withdrawflag = 5;
		}
	}

	/**
	 * Only flag4 is ever set in this class, by GetDataAsyncTask, so judgeInitWithDraw yields 4
	 * there.
	 */
	private boolean flag0 = false;
	private boolean flag1 = false;
	private boolean flag2 = false;
	private boolean flag3 = false;
	private boolean flag4 = false;
	private boolean flag5 = false;
	/**
	 * Copied from AccountInfo's WeChat status; the value "FALSE" hides the withdraw button in
	 * ClickReportItem.
	 */
	private String wxStatus= "";
	/**
	 * Formats a date string as month, a dot, day, two spaces and the weekday, each part produced
	 * by DateTimeUtils.
	 */
	String processDate(String str) {
		StringBuffer sb = new StringBuffer();
		Date d = DateTimeUtils.String2Date(str);
		sb.append(DateTimeUtils.getMonthByDate(d))
				.append(".").append(DateTimeUtils.getDateByDate(d)).append("  ")
				.append(DateTimeUtils.getWeekOfDate(d));
		return sb.toString();
	}

	/**
	 * Publishes indexes 0 to value.length - 1 through CurrentAppOption, then draws count equal
	 * slices labelled with the WeChat label, computes their angles and finally selects the WeChat
	 * detail row.
	 */
	private void setData(float[] value) {
		Log.e("setData", "//" + value.length);
		// One slice is drawn; with 100 as its value and percent values on, it shows 100%.
		int count = 1;
		mlist = new ArrayList<Integer>();
		int i = 0;
		for (i = 0; i < value.length; i++) {
			mlist.add(i);
		}
		CurrentAppOption.resourceData = mlist;
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		float lf_sum = 0, lf_tmp, lf_onePice, lf_offset;
		int j;
		lf_tmps = new float[count];
		// Each slice gets the same weight of 100, so the slices are always equal regardless of the
		// balances in value.
		for (i = 0; i < count; i++) {
			yVals1.add(new Entry(100, i));
			lf_sum += 100;
			lf_tmps[i] = 100;
		}
		// Degrees per unit: with count 1, lf_sum is 100 and each unit is 3.6 degrees.
		lf_onePice = 360 / lf_sum;
		for (i = 0; i < lf_tmps.length; i++) {
			lf_offset = 0;
			lf_tmp = lf_tmps[i] * lf_onePice;
			for (j = 0; j < i; j++) {
				lf_offset += lf_tmps[j] * lf_onePice;
			}
			// Subtracts half the slice and all earlier slices from 90; with one slice of 360
			// degrees this gives 90 - 180 - 0 = -90.
			angleSit[i] = 90 - lf_tmp / 2 - lf_offset;
		}
		ArrayList<String> xVals = new ArrayList<String>();
		for (i = 0; i < count; i++) {
			xVals.add(mParties[4]);
		}
		if (count == 0)
			yVals1.add(new Entry(100, 0));
		PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
		dataSet.setSelectionShift(5f);
		// Eight shades are listed; the data set takes colours in slice order, so one slice uses
		// only the first.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		if (count > 0) {
			colors.add(Color.parseColor("#FFFC5041"));
			colors.add(Color.parseColor("#FFFC6746"));
			colors.add(Color.parseColor("#FFFC8346"));
			colors.add(Color.parseColor("#FFFC4646"));
			colors.add(Color.parseColor("#FFFC7646"));
			colors.add(Color.parseColor("#FFFC6046"));
			colors.add(Color.parseColor("#FFFC5555"));
			colors.add(Color.parseColor("#FFFC8888"));
			dataSet.setColors(colors);
		} else {
			xVals.add(" ");
			colors.add(Color.parseColor("#FFD9D9D9"));
		}

		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// Starting rotation puts slice 0's centre at the 90-degree position.
		mChart.setRotationAngle(angleSit[0]);
		// undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
		mChart.setVisibility(View.VISIBLE);
		// Selecting index 4 here also starts the pull refresh that loads the WeChat history.
		ClickReportItem(4);
	}

	/**
	 * Every click is gated by the session's customer and operator records; if either is missing
	 * the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		// Stored in static fields, so every instance of this fragment sees the latest session
		// records; GetIdAuthState overwrites info after its query.
		info = (CustomerInfo) AndroidSessionUtils.get("customerInfo");
		ol = (OperatorLogin) AndroidSessionUtils.get("operatorLogin");

		if (info != null && ol != null) {
			// Until identity verification is "Y", no button works; the click only starts a status
			// query that decides which verification screen or alert to show.
			if (!("Y".equals(info.getIsIdAuth()))) {
				new GetIdAuthState().execute("");
			} else {
				// Both the settlement card binding state and the operator's open authorisation
				// must be "Y" before any button action runs; otherwise the user is sent to card
				// binding.
				if (PayFragment.bindState.equals("Y")
						&& ol.getIsOpenAuth().equals("Y")) {
					switch (v.getId()) {
						case R.id.mer_detial_back:
							onBackPressed();
							break;
						case R.id.bar_title_right_btn:
							startActivity(new Intent(homeContext, ShopCreditRiseActivity.class));
							break;
						case R.id.home_main_page_fragment_login_head_img:
							HomePageFragmentActivity homeMain = (HomePageFragmentActivity) v
									.getContext();
							homeMain.dl.open();
							break;
						case R.id.bag_page_report_withdraw_btn:
							// The withdrawal type is the mParties label for withdrawflag; a value
							// outside 0 to 5 sends no type extra.
							Intent intent = new Intent(homeContext,
									WithdrawDepositPageActivity.class);
							if (withdrawflag == 0)
								intent.putExtra("withdrawtype", "T+0");
							if (withdrawflag == 1)
								intent.putExtra("withdrawtype", "T+1");
							if (withdrawflag == 2)
								intent.putExtra("withdrawtype", "D+0");
							if (withdrawflag == 3)
								intent.putExtra("withdrawtype", "佣金");
							if (withdrawflag == 5)
								intent.putExtra("withdrawtype", "会员");
							if (withdrawflag == 4)
								intent.putExtra("withdrawtype", "微信");
							startActivity(intent);
							mainFinish();
							break;
						default:
							break;
					}
				} else {
					// Opens card binding with a back target and title, then asks the host activity
					// to finish.
					Intent intent = new Intent(homeContext,
							AuthenticationShopBindAccountActivity.class);
					intent.putExtra("backActivity", "HomePageFragmentActivity");
					intent.putExtra("title", "绑定结算卡");
					startActivity(intent);
					homeContext.mainFinish();
				}
			}
		}
	}

	/**
	 * Shows the balance for the given index and sets clickType to its account code, then reloads
	 * the history; position must be 0 to 5 or the lf_values read throws.
	 */
	public void ClickReportItem(int position) {
		// Balance is shown in the float's default string form, such as 0.0 for an empty account.
		CurrentAppOption.setViewString(report_text, "" + lf_values[position]);
		money_bag_withdraw_lay.setVisibility(View.VISIBLE);
		// Each index maps to an account code and icon: 0 T0, 1 T1, 2 D0, 3 CM, 4 WECHAT, 5 MEMBER.
		if (position == 0) {
			clickType = "T0";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.tzero);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		if (position == 1) {
			clickType = "T1";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.tone);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		if (position == 2) {
			clickType = "D0";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.dtotone);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		if (position == 3) {
			clickType = "CM";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.shouxufeio);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		if (position == 4) {
			clickType = "WECHAT";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.posshuaka);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		if (position == 5) {
			clickType = "MEMBER";
			CurrentAppOption.setViewImage(page_report_icon, R.drawable.huiyuan);
			withdrawBtn.setVisibility(View.VISIBLE);
		}
		CurrentAppOption.fixViewSizeDesign(page_report_icon,	100, 0, null, null);

		// Checked after the position branches, so a "FALSE" WeChat status hides the withdraw
		// button for every account type.
		if(wxStatus.equals("FALSE")){
			withdrawBtn.setVisibility(View.GONE);
		}

		// Each selection triggers a refresh, which runs GetDataTask with the clickType just set.
		mPullListView.setLastUpdatedLabel(DateTimeUtils
				.magicTime("MM-dd HH:mm"));
		mPullListView.doPullRefreshing(true, 100);
	}

	public void mainFinish() {
	}

	/**
	 * List adapter that reuses rows through a Holder tag and shows one orderTypeList string per
	 * row.
	 */
	class ScreenPopuAdapter extends BaseAdapter {

		private Context context;

		public ScreenPopuAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return orderTypeList.size();
		}

		@Override
		public Object getItem(int i) {
			return orderTypeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.common_popu_item, null);
				holder.mText = convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.mText.setText(orderTypeList.get(i));
			return convertView;
		}

		private class Holder {
			TextView mText;
		}
	}

	/**
	 * Fetches the customer's identity verification state and routes an unverified user to the
	 * matching screen or alert.
	 */
	class GetIdAuthState extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("customerNo", MyApplication.getInstance().customerno);
			try {
				HttpPostUtil httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET,
						"customerInfo");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				return httpPostUtil.doSend();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result, including the "" returned after an exception, does nothing; nor
			// does an answer that arrives after the fragment has left its activity.
			if (null == result || result.isEmpty() || !isAdded()) {
				return;
			}

			// The response is parsed and logged before its code is checked, so a body that fails
			// to parse fails here even for a non-"00" code.
			ResultData r = JacsonUtils.json2T(result, ResultData.class);
			String responseData = RequestParamsUtil.parseResponseData(r
					.getResponseData());
			CustomerInfo info = JacsonUtils.json2T(responseData, CustomerInfo.class);
			Log.e("reqData_json", responseData);

			// Only a "00" code with a non-empty body updates the session; any other code is
			// ignored silently.
			if ("00".equals(r.getResponseCode())) {
				if (responseData.isEmpty()) {
					return;
				}

				AndroidSessionUtils.put("customerInfo", info);

				// Rereads the record from the session so the static field shared with onClick
				// holds what was just stored.
				MoneyBagActivity.info = (CustomerInfo) AndroidSessionUtils.get("customerInfo");

				// "N" opens the verification form, "REJECT" shows the reason and then opens the
				// form, and "WAIT_AUDIT" only shows a notice; any other state does nothing.
				if (MoneyBagActivity.info.getIsIdAuth().equals("N")) {
					Log.e("transfer", "1111");
					Intent intent = new Intent(homeContext,
							AuthenticationDetailedActivity.class);
					intent.putExtra("backActivity", "HomePageFragmentActivity");
					startActivity(intent);
					homeContext.mainFinish();
				} else if (MoneyBagActivity.info.getIsIdAuth().equals("REJECT")) {
					if (null != HomePageFragmentActivity.mAlertView) {
						HomePageFragmentActivity.mAlertView = null;
					}

					HomePageFragmentActivity.mAlertView = new AlertView(
							"审核拒绝",
							MoneyBagActivity.info.getRejectReason() + "",
							null, new String[] { "确定" }, null,getActivity(),
							AlertView.Style.Alert, new OnItemClickListener() {

						@Override
						public void onItemClick(Object o, int position) {
							HomePageFragmentActivity.mAlertView.dismiss();
							Intent intent = new Intent(
									homeContext,
									AuthenticationDetailedActivity.class);
							intent.putExtra("backActivity",
									"HomePageFragmentActivity");
							startActivity(intent);
							homeContext.mainFinish();
						}
					});

					HomePageFragmentActivity.mAlertView.show();
				} else if (MoneyBagActivity.info.getIsIdAuth().equals("WAIT_AUDIT")) {
					if (null != HomePageFragmentActivity.mAlertView) {
						HomePageFragmentActivity.mAlertView = null;
					}

					HomePageFragmentActivity.mAlertView = new AlertView("", "身份证审核中请稍候",
							null, new String[] { "确定" }, null,
							getActivity(), AlertView.Style.Alert,
							new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position) {
									HomePageFragmentActivity.mAlertView
											.dismiss();
								}
							});
					HomePageFragmentActivity.mAlertView.show();
				}
			}
		}
	}

	/**
	 * Loads the account info once per view creation and feeds the balances into the chart and
	 * detail row.
	 */
	public class GetDataAsyncTask extends AsyncTask<String, Void, String> {

		public GetDataAsyncTask() {
			super();

			// The loading dialog appears as soon as the task is constructed, not in onPreExecute;
			// each path of onPostExecute dismisses it.
			MyToast.showDialog(homeContext, "读取中,请稍后~",
					R.layout.mydialog_network_load);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("customerNo",
					MyApplication.getInstance().customerno);
			try {
				HttpPostUtil httpPostUtil = new HttpPostUtil(
						HttpPostUtil.HttpMethod.POST, "accountInfo");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				return httpPostUtil.doSend();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty result, including the "" returned after a caught exception, is reported as
			// a network problem.
			if (null == result || result.isEmpty()) {
				Toast.makeText(homeContext, "请检查网络连接~然后重新登录", Toast.LENGTH_SHORT)
						.show();
				MyToast.dismissDialog();
				return;
			}

			try {
				MyToast.dismissDialog();
				ResultData r = JacsonUtils.json2T(result, ResultData.class);
				// A non-"00" code only dismisses the dialog, leaving the chart unbuilt and the
				// pending refresh still running.
				if ("00".equals(r.getResponseCode())) {
					String responseData = RequestParamsUtil.parseResponseData(r
							.getResponseData());
					Log.e("onPostExecute", "00" + responseData);
					AccountInfo ai = JacsonUtils.json2T(responseData,
							AccountInfo.class);
					AndroidSessionUtils.put("accountInfo", ai);
					MyApplication.getInstance().accountid = ai.getAccountId()
							+ "";
					// Indexes must follow mParties, since ClickReportItem and the withdrawal type
					// read them by the same position.
					lf_values[0] = ai.getBalanceT0();
					lf_values[1] = ai.getBalanceT1();
					lf_values[2] = ai.getBalanceD0();
					lf_values[3] = ai.getBalanceComm();
					lf_values[4] = ai.getBalanceWechat();
					lf_values[5] = ai.getBalanceMember();

					totalBalance = lf_values[4];
					wxStatus = ai.getStatusWechat();
					// clickType is set before the refresh is completed so the WeChat history is
					// the first query.
					clickType="WECHAT";
					mPullListView.onPullDownRefreshComplete();
					clickNum = 4;
					flag4 = true;
					// With flag4 set and no lower flag set, this gives withdrawflag 4, matching
					// the WeChat row selected by setData.
					judgeInitWithDraw();
					// The chart build ends in ClickReportItem(4), which starts the refresh that
					// finally loads history.
					ChartInit();
				}

			} catch (Exception e) {
				MyToast.dismissDialog();
				e.printStackTrace();
			}
		}
	}

	// 查询
	private class GetDataTask extends AsyncTask<String, Void, String> {

		/**
		 * Account type code sent as accountType, captured when the task is created so later
		 * clickType changes do not affect it.
		 */
		public String type;

		public GetDataTask(String type) {
			this.type = type;
		}

		@Override
		protected String doInBackground(String... values) {
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("accountId", MyApplication.getInstance().accountid);
			requestData.put("transDate", CurrentAppOption.getCurrentDate(0));
			requestData.put("accountType", type);
			requestData.put("bizType", "");// 交易类型
			requestData.put("accountForward", "");// 收支类型
			requestData.put("pageSize", "1000");// 查询条数
			requestData.put("currentPage", values[1]);// 页数
			try {
				HttpPostUtil httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET,
						"accountHistoryQuery");
				RequestParamsUtil.genRequestData(httpPostUtil, requestData);
				return httpPostUtil.doSend();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (null != result && !result.isEmpty()) {
				ResultData r = JacsonUtils.json2T(result, ResultData.class);
				if ("00".equals(r.getResponseCode())) {
					String responseData = RequestParamsUtil.parseResponseData(r
							.getResponseData());
					// A null body or the empty object "{}" is treated as no records and leaves the
					// current list untouched.
					if (responseData == null || responseData.equals("{}")) {
						Toast.makeText(homeContext, "暂无数据~",
								Toast.LENGTH_LONG).show();
					} else {
						AccountHistory accountHistory = JacsonUtils.json2T(responseData,
								AccountHistory.class);

						// A body that parses to null returns before onPullDownRefreshComplete, so
						// the refresh indicator is not reset on that path.
						if (null == accountHistory) {
							return;
						}
						// Both branches replace the list, so each query shows only the latest
						// page.
						if (mIsStart) {
							listItems.clear();
							processOrder(accountHistory.getList());
						} else {
							listItems.clear();
							processOrder(accountHistory.getList());
						}
						// The empty-list hint is only hidden here, never shown again, so it stays
						// hidden after later empty results.
						if (accountHistory.getList() != null && accountHistory.getList().size() > 0) {
							moneybag_wujiaoyitishi.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						// 设置更多数据
						mPullListView.setHasMoreData(hasMoreData);
						// 设置最后更新时间
						mPullListView.setLastUpdatedLabel(DateTimeUtils
								.magicTime("MM-dd HH:mm"));
					}
				} else {
					Toast.makeText(homeContext, r.getResponseInfo(),
							Toast.LENGTH_SHORT).show();
				}
			}

			// Ends the refresh for every path above except the null-history early return.
			mPullListView.onPullDownRefreshComplete();
		}

	}

	/**
	 * Plays the app's notification sound through CurrentAppOption, then calls mainFinish, which
	 * does nothing in this class.
	 */
	public void onBackPressed() {
		CurrentAppOption.appDing();
		mainFinish();
	}

	@Override
	public void onDestroyView() {
		if (mChart!=null ) {
			mChart.clearAnimation();
			mChart.clearAllJobs();
			mChart.jumpDrawablesToCurrentState();
			mChart.removeAllViews();
			mChart.clearValues();
			mChart.clear();
			mChart = null;
			System.gc();
		}
		super.onDestroyView();
	}
}

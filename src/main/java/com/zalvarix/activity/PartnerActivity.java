/*
 * Runs the partner screen as a fragment inside HomePageFragmentActivity. It shows the customer's
 * level badge and avatar, a banner GIF that opens the QR scanner, the commission balance and
 * commission totals, and three tabs that switch between merchant, list and commission-order child
 * fragments in one container layout. onCreateView binds the views, shows the merchant tab and
 * starts GetDataTask(1). That task loads account info, stores the account id and then chains
 * GetDataTask(0), which sends that id to fetch the totals. Every click in onClick first re-reads
 * customerInfo and operatorLogin from the session. It then either asks the server for the ID-check
 * state via GetIdAuthState, runs the tab or withdraw action, or sends the user to bind a
 * settlement card.
 */
package com.zalvarix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.DrawableProvider;
import com.ant.liao.GifView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lx.helper.CurrentAppOption;
import com.lx.helper.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.wigdet.view.SpinerWindow;
import com.zalvarix.R;
import com.zalvarix.activity.fragment.PayFragment;
import com.zalvarix.common.ResourceReader;
import com.zalvarix.common.ResultData;
import com.zalvarix.common.utils.AndroidSessionUtils;
import com.zalvarix.common.utils.DensityUtils;
import com.zalvarix.common.utils.HttpPostUtil;
import com.zalvarix.common.utils.ImageLoadUtil;
import com.zalvarix.common.utils.JacsonUtils;
import com.zalvarix.common.utils.RequestParamsUtil;
import com.zalvarix.model.message.AccountInfo;
import com.zalvarix.model.message.CustomerInfo;
import com.zalvarix.model.message.OperatorLogin;
import com.zalvarix.model.message.RecommendTotal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 合伙人界面
 *
 */
public class PartnerActivity extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast once in onCreateView; it supplies the fragment manager, the context for
     * intents and toasts, mainFinish and the drawer opened from the avatar.
     */
    private HomePageFragmentActivity homeContext;
    private LinearLayout layout_tab;
    private ImageButton spinnerBtn1, spinnerBtn2, spinnerBtn3;
    private Button btnTab001;
    private Button btnTab002;
    private Button btnTab003;
    private TextView total;

    private ImageView mCustomerLevel;
    private GifView mGifView;

    private TextView text_one;
    private TextView text_three;
    private TextView text_five;
    /**
     * Static, so it is shared by every instance of this fragment; onClick overwrites it on each
     * click and GetIdAuthState replaces it after a successful check.
     */
    private static CustomerInfo info;

    private static OperatorLogin ol;

    /**
     * The child fragments below are created lazily on first selection and then only hidden or
     * shown, so null means that tab has never been opened.
     */
    private FragmentManager fragmentManager;
    private PartnerCustomerFragment customerfragment;
    private PartnerListFragment listfragment;
    private PartnerIndentFragment indentfragment;
    private TextView withdraw_money;

    private Drawable selectedDrawable = null;
    public DisplayImageOptions options;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.partner_activity_main_layout, null);
        // Assumes the host is HomePageFragmentActivity; any other host fails here with a
        // ClassCastException.
        homeContext = (HomePageFragmentActivity) getActivity();
        // Uses the activity's manager, not the child manager, so the three tab fragments are added
        // to the activity while their container ids live in this layout.
        fragmentManager = homeContext.getSupportFragmentManager();

        // Order matters: initView must bind the buttons, GIF view and text views before init and
        // initList use them.
        initView(v);
        init(v);
        initList(v);

        // Starts on the merchant tab with its underline drawn, matching the tab state that onClick
        // sets later.
        setChioceItem(0);
        setTabSelected(v.findViewById(R.id.btnTab001));

        // Only the account request is started here; the totals request follows from its result.
        new GetDataTask(1).execute("");

        return v;
    }

    /**
     * Hides every child fragment that exists, then adds or shows the one for index 0, 1 or 2 in
     * the same transaction. Any other index leaves all fragments hidden. For example, with index 2
     * and chooseItem 1, the order fragment is shown with refreshType "WITHDRAW_COMM".
     */
    public void setChioceItem(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                if (customerfragment == null) {
                    customerfragment = new PartnerCustomerFragment();
                    transaction.add(R.id.customer_frame_layout, customerfragment);
                } else {
                    transaction.show(customerfragment);
                }
                break;
            case 1:
                if (listfragment == null) {
                    listfragment = new PartnerListFragment();
                    transaction.add(R.id.list_frame_layout, listfragment);
                } else {
                    transaction.show(listfragment);
                }
                break;
            case 2:
                if (indentfragment == null) {
                    indentfragment = new PartnerIndentFragment();
                    transaction.add(R.id.indent_frame_layout, indentfragment);
                } else {
                    transaction.show(indentfragment);
                }
                // The type follows chooseItem, whether the order fragment is new or shown again.
                if (chooseItem == 0) {
                    indentfragment.refreshType = "RECEIPT_COMM";
                }
                if (chooseItem == 1) {
                    indentfragment.refreshType = "WITHDRAW_COMM";
                }
                if (chooseItem == 2) {
                    indentfragment.refreshType = "POS_COMM";
                }
                break;

            default:
                break;
        }

        // The transaction is queued and applied asynchronously, not at this call.
        transaction.commit();
    }

    /**
     * Hides only the fragments already created, so a tab that has never been opened is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (customerfragment != null) {
            transaction.hide(customerfragment);
        }
        if (listfragment != null) {
            transaction.hide(listfragment);
        }
        if (indentfragment != null) {
            transaction.hide(indentfragment);
        }

    }

    /**
     * Routes the list tab, the two spinner arrows, the withdraw button and the avatar to onClick,
     * so all of them pass its session and authorization checks; the scan icon below does not.
     */
    private void initList(View view) {
        view.findViewById(R.id.btnTab002).setOnClickListener(this);
        view.findViewById(R.id.spinner1_button).setOnClickListener(this);
        view.findViewById(R.id.spinner3_button).setOnClickListener(this);
        view.findViewById(R.id.withdraw_money).setOnClickListener(this);
        view.findViewById(R.id.home_main_page_fragment_login_head_img).setOnClickListener(this);

        View qr_code = view.findViewById(R.id.icon_home_main_page_scan);
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Request code 0, the same one used by the GIF banner; no result handling appears
                // in this class.
                startActivityForResult(new Intent(context, Qr_code.class), 0);
            }
        });

    }

    private void initView(View view) {

        // 等级图标用来展示不同等级图标
        mCustomerLevel = view.findViewById(R.id.level_iv);

        btnTab001 = view.findViewById(R.id.btnTab001);
        btnTab002 = view.findViewById(R.id.btnTab002);
        btnTab003 = view.findViewById(R.id.btnTab003);

        spinnerBtn1 = view.findViewById(R.id.spinner1_button);
        spinnerBtn2 = view.findViewById(R.id.spinner2_button);
        spinnerBtn3 = view.findViewById(R.id.spinner3_button);
        layout_tab = view.findViewById(R.id.layout_tab);

        total = view.findViewById(R.id.total);

        text_one = view.findViewById(R.id.text_one);
        text_three = view.findViewById(R.id.text_three);
        text_five = view.findViewById(R.id.text_five);

        mGifView = view.findViewById(R.id.gif_view);
        withdraw_money = view.findViewById(R.id.withdraw_money);

        // Shows the same placeholder while loading, for an empty URI and on failure, and draws the
        // avatar with rounded corners of radius 90.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(getResources().getDrawable(R.drawable.touxiang))
                .showImageForEmptyUri(getResources().getDrawable(R.drawable.touxiang))
                .showImageOnFail(getResources().getDrawable(R.drawable.touxiang))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(90)).build();

        // Requires customerInfo to be in the session before this view is created; a null value
        // here throws.
        CustomerInfo customerInfo = (CustomerInfo) AndroidSessionUtils.get("customerInfo");
        if (customerInfo.getCustomerLevel() != null && !customerInfo.getCustomerLevel().equals("")) {
            if (customerInfo.getCustomerLevel().equals("C")) {
                mCustomerLevel.setImageResource(R.drawable.jibieone);
            } else if (customerInfo.getCustomerLevel().equals("CC")) {
                mCustomerLevel.setImageResource(R.drawable.jibietwo);
            } else if (customerInfo.getCustomerLevel().equals("CCC")) {
                mCustomerLevel.setImageResource(R.drawable.jibiethree);
            } else if (customerInfo.getCustomerLevel().equals("B")) {
                mCustomerLevel.setImageResource(R.drawable.jibiefour);
            } else if (customerInfo.getCustomerLevel().equals("BB")) {
                mCustomerLevel.setImageResource(R.drawable.jibiefive);
            } else if (customerInfo.getCustomerLevel().equals("BBB")) {
                mCustomerLevel.setImageResource(R.drawable.jibiesix);
            } else {
                mCustomerLevel.setImageResource(R.drawable.jibieone);
            }
        } else {
            mCustomerLevel.setImageResource(R.drawable.jibieone);
        }
        String imgurl = MyApplication.getInstance().url;
        // Loads the remote avatar only when the application holds a non-empty URL; otherwise the
        // placeholder set in init stays.
        if(imgurl!=null&&imgurl.length()>0) {
            ImageLoadUtil.displayImage(MyApplication.getInstance().url,
                view.findViewById(R.id.home_main_page_fragment_login_head_img),
                homeContext,
                options
            );
        }

    }

    private void init(View view) {
        CurrentAppOption.setViewString(view.findViewById(R.id.bar_title_text), "合伙人");
        CurrentAppOption.setViewImage(view.findViewById(R.id.home_main_page_fragment_login_head_img), R.drawable.touxiang);
        // Sizes the avatar to 60x60 design units and places a 64x64 semi-transparent white round
        // background behind it.
        CurrentAppOption.fixViewSizeDesign(view.findViewById(R.id.home_main_page_fragment_login_head_img), 60, 60, null, new int[]{0, 0, 0, 0});

        DrawableProvider drawableprovider = new DrawableProvider(getActivity());
        CurrentAppOption.setViewImage(view.findViewById(R.id.home_main_page_fragment_login_head_back), drawableprovider.getRoundAndColor(" ", Color.parseColor("#77FFFFFF")));
        CurrentAppOption.fixViewSizeDesign(view.findViewById(R.id.home_main_page_fragment_login_head_back), 64, 64, null, new int[]{0, 0, 0, 0});

        mGifView.setGifImage(R.drawable.gif_img);

        // The resource is decoded only to read its aspect ratio. The GIF is stretched to full
        // screen width with a height scaled to match: on a 1080-pixel-wide screen, a 540x200
        // bitmap gives a height of 1080/540*200 = 400.
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.gif_img);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int winWidth = windowManager.getDefaultDisplay().getWidth();
        int height = (int) (((float) winWidth / bitmap.getWidth()) * bitmap.getHeight());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mGifView.setLayoutParams(params);
        mGifView.setGifImageType(GifView.GifImageType.COVER);
        mGifView.setShowDimension(winWidth, height);
        mGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                startActivityForResult(new Intent(context, Qr_code.class), 0);
            }
        });

        // In the merchant-type dropdown, a choice only relabels btnTab001 and then clicks
        // spinnerBtn1, which goes through onClick to select tab 0; the chosen position is not
        // stored.
        final SpinerWindow sw_customer = new SpinerWindow(homeContext);
        final String strs[] = {"直接推广", "间接推广"};
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                sw_customer.closeSpinWindow();

                Log.e("Button", "View:" + view);
                btnTab001.setText("我的商户(" + strs[position] + ")");
                spinnerBtn1.performClick();
            }
        };

        // In the order-type dropdown, the position is saved in chooseItem before spinnerBtn3 is
        // clicked, so setChioceItem(2) reads it. Position 2 labels the tab 购机类 and sets
        // refreshType "POS_COMM".
        final SpinerWindow sw_indent = new SpinerWindow(homeContext);
        final String strs_two[] = {"收款类", "提现类", "购机类"};
        AdapterView.OnItemClickListener listener_two = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sw_indent.closeSpinWindow();
                chooseItem = position;
                btnTab003.setText("佣金订单(" + strs_two[position] + ")");
                spinnerBtn3.performClick();
            }
        };

        // Ties each dropdown to its tab button and arrow button.
        sw_customer.setupViews(btnTab001, spinnerBtn1, listener, strs);
        sw_indent.setupViews(btnTab003, spinnerBtn3, listener_two, strs_two);

    }

    private ConvenientBanner convenientBanner;
    private ArrayList<Integer> localImages;

    public void mainFinish() {
        try {
            convenientBanner.stopTurning();
            localImages.clear();
            convenientBanner.notifyDataSetChanged();
            convenientBanner = null;
        } catch (Exception e) {
        }
    }

    /**
     * Defaults to 0, so opening the order tab before any dropdown choice uses "RECEIPT_COMM".
     */
    private int chooseItem = 0;

    @Override
    public void onClick(View v) {
        // Re-read from the session on every click; if either value is missing, the click does
        // nothing.
        info = (CustomerInfo) AndroidSessionUtils.get("customerInfo");
        ol = (OperatorLogin) AndroidSessionUtils.get("operatorLogin");
        if (info != null && ol != null) {
            // Any value other than "Y", including null, starts a server check instead, whichever
            // view was clicked.
            if (!"Y".equals(info.getIsIdAuth())) {
                new GetIdAuthState().execute("");
            } else if (PayFragment.bindState.equals("Y") && ol.getIsOpenAuth().equals("Y")) {
                switch (v.getId()) {
                    case R.id.btnTab002:
                        setChioceItem(1);
                        setTabSelected(btnTab002);
                        break;

                    case R.id.spinner1_button:
                        setChioceItem(0);
                        setTabSelected(btnTab001);
                        break;

                    case R.id.spinner3_button:
                        setChioceItem(2);
                        setTabSelected(btnTab003);
                        break;

                    case R.id.home_main_page_fragment_login_head_img:// 主界面头像
                        // Takes the host from the clicked view's context and opens its drawer.
                        HomePageFragmentActivity homeMain = (HomePageFragmentActivity) v.getContext();
                        homeMain.dl.open();

                        break;

                    case R.id.withdraw_money:// 提现
                        // Opens withdrawal for commission, telling the next screen to return to
                        // this fragment, then calls mainFinish; its exceptions are swallowed.
                        Intent intent = new Intent(homeContext, WithdrawDepositPageActivity.class);
                        intent.putExtra("withdrawtype", "佣金");
                        intent.putExtra("backActivity", "PartnerActivity");
                        startActivity(intent);
                        this.mainFinish();

                        break;

                    default:
                        break;
                }
            } else {
                // An ID-verified user who lacks a bound card or open authorization is sent to bind
                // a settlement card, and the host is finished.
                Intent intent = new Intent(homeContext, AuthenticationShopBindAccountActivity.class);
                intent.putExtra("backActivity", "HomePageFragmentActivity");
                intent.putExtra("title", "绑定结算卡");
                startActivity(intent);
                homeContext.mainFinish();
            }
        }
    }

    /**
     * Fetches the current customer record by customerNo; any failure leaves an empty response,
     * which onPostExecute ignores.
     */
    class GetIdAuthState extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Map<String, Object> requestData = new HashMap<String, Object>();
            requestData.put("customerNo", MyApplication.getInstance().customerno);
            String response = "";
            try {
                HttpPostUtil httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET, "customerInfo");
                RequestParamsUtil.genRequestData(httpPostUtil, requestData);
                response = httpPostUtil.doSend();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // An answer that arrives after the fragment has left its activity is dropped.
            if (null == result || result.isEmpty() || !isAdded()) {
                return;
            } else {
                ResultData r = JacsonUtils.json2T(result, ResultData.class);
                String responseData = RequestParamsUtil.parseResponseData(r.getResponseData());
                CustomerInfo info = JacsonUtils.json2T(responseData, CustomerInfo.class);
                Log.e("reqData_json", responseData);
                // Acts only on code "00" with non-empty data. The fresh record goes into the
                // session and into the static info. "N" opens ID verification; "REJECT" shows the
                // reason and then opens verification; "WAIT_AUDIT" shows a waiting notice. Any
                // other state, such as "Y", is only stored, so the next click passes the first
                // check in onClick.
                if ("00".equals(r.getResponseCode()) && !responseData.isEmpty()) {
                    AndroidSessionUtils.put("customerInfo", info);
                    PartnerActivity.info = (CustomerInfo) AndroidSessionUtils.get("customerInfo");
                    if (PartnerActivity.info.getIsIdAuth().equals("N")) {
                        Log.e("transfer", "1111");
                        Intent intent = new Intent(homeContext, AuthenticationDetailedActivity.class);
                        intent.putExtra("backActivity", "HomePageFragmentActivity");
                        startActivity(intent);
                        homeContext.mainFinish();
                        return;
                    } else if (PartnerActivity.info.getIsIdAuth().equals("REJECT")) {
                        // The alert is held in a static field on the host, so each new alert
                        // replaces any earlier reference before being shown.
                        if (HomePageFragmentActivity.mAlertView != null) {
                            HomePageFragmentActivity.mAlertView = null;
                        }
                        HomePageFragmentActivity.mAlertView = new AlertView("审核拒绝", "" + PartnerActivity.info.getRejectReason(), null, new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                HomePageFragmentActivity.mAlertView.dismiss();
                                Intent intent = new Intent(homeContext, AuthenticationDetailedActivity.class);
                                intent.putExtra("backActivity", "HomePageFragmentActivity");
                                startActivity(intent);
                                homeContext.mainFinish();
                            }
                        });
                        HomePageFragmentActivity.mAlertView.show();
                        return;
                    } else if (PartnerActivity.info.getIsIdAuth().equals("WAIT_AUDIT")) {
                        if (HomePageFragmentActivity.mAlertView != null) {
                            HomePageFragmentActivity.mAlertView = null;
                        }
                        HomePageFragmentActivity.mAlertView = new AlertView("", "身份证审核中请稍候", null, new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                HomePageFragmentActivity.mAlertView.dismiss();
                            }
                        });
                        HomePageFragmentActivity.mAlertView.show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 选中tab时变色
     */
    private void setTabSelected(Button btnSelected) {
        // Draws an orange underline one third of the screen wide and 1 dp high under the chosen
        // tab (360 px on a 1080-px screen), and resets colour, selection and drawable on every
        // other child. Every child of layout_tab must be a Button, or the cast throws.
        selectedDrawable = ResourceReader.readDrawable(homeContext, R.drawable.orange);
        int screenWidth = DensityUtils.getScreenSize(homeContext)[0];
        int width = screenWidth / 3;
        selectedDrawable.setBounds(0, 0, width, DensityUtils.dipTopx(homeContext, 1));
        btnSelected.setSelected(true);
        btnSelected.setTextColor(Color.parseColor("#FC6746"));
        btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);
        int size = layout_tab.getChildCount();
        for (int i = 0; i < size; i++) {
            if (btnSelected.getId() != layout_tab.getChildAt(i).getId()) {
                layout_tab.getChildAt(i).setSelected(false);
                ((Button) layout_tab.getChildAt(i)).setTextColor(Color.parseColor("#7C7C7C"));
                ((Button) layout_tab.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Flag 1 requests account info and flag 0 requests commission totals. Any other flag leaves
     * the request null; the resulting exception is caught and yields an empty response.
     */
    private class GetDataTask extends AsyncTask<String, Void, String> {
        private int flag = 0;

        public GetDataTask(int flag) {
            this.flag = flag;
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, Object> requestData = new HashMap<String, Object>();
            String response = "";
            HttpPostUtil httpPostUtil = null;
            try {
                if (flag == 0) {
                    requestData.put("customerNo", MyApplication.getInstance().customerno);
                    // Sends the account id saved from the flag-1 response, so this request is only
                    // meaningful after that one completes.
                    requestData.put("accountId", MyApplication.getInstance().accountid);
                    httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET,
                            "recommendTotalInfo");
                }
                if (flag == 1) {
                    requestData.put("customerNo", MyApplication.getInstance().customerno);
                    httpPostUtil = new HttpPostUtil(HttpPostUtil.HttpMethod.GET, "accountInfo");
                }
                RequestParamsUtil.genRequestData(httpPostUtil, requestData);
                response = httpPostUtil.doSend();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty response, including one caused by a caught network error, shows a no-data
            // toast.
            if (null == result || result.isEmpty()) {
                Toast.makeText(homeContext, "暂无数据~", Toast.LENGTH_SHORT).show();
                return;
            } else {
                ResultData r = JacsonUtils.json2T(result, ResultData.class);
                if ("00".equals(r.getResponseCode())) {
                    String responseData = RequestParamsUtil.parseResponseData(r.getResponseData());
                    // An empty JSON object counts as no data and changes nothing on screen.
                    if (null == responseData || responseData.equals("{}")) {
                        return;
                    }
                    if (flag == 0) {
                        RecommendTotal recommendTotal = JacsonUtils.json2T(responseData, RecommendTotal.class);
                        if (null == recommendTotal) {
                            return;
                        }
                        CurrentAppOption.setViewString(text_one, "" + recommendTotal.getYesterdayTotalAmount());
                        CurrentAppOption.setViewString(text_three, "" + recommendTotal.getMonthTotalAmount());
                        CurrentAppOption.setViewString(text_five, "" + recommendTotal.getTotalAmount());
                    }
                    if (flag == 1) {
                        AccountInfo ai = JacsonUtils.json2T(responseData, AccountInfo.class);
                        if (ai != null) {
                            // The account id is stored before GetDataTask(0) is started, because
                            // that request reads it.
                            MyApplication.getInstance().accountid = ai.getAccountId() + "";
                            CurrentAppOption.setViewString(total, "￥" + ai.getBalanceComm());
                            // A commission status of "FALSE" hides the withdraw button; nothing in
                            // this class makes it visible again. Any non-null status requires
                            // getStatusComm to return a value, or this line throws.
                            if (ai.getStatusComm().equals("FALSE")) {
                                withdraw_money.setVisibility(View.GONE);
                            }
                            new GetDataTask(0).execute("");
                        }
                    }
                } else {
                    // Any code other than "00" shows the server's own message as a long toast.
                    Toast.makeText(homeContext, r.getResponseInfo(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}

/*
 * Drives the main VPN screen: a connect button, a free-time countdown, the chosen server line, ads
 * and a side drawer, with most views looked up through the host activity rather than the binding.
 * In onCreate a worker thread downloads an encoded server list to a local file, and onViewCreated
 * decodes it with LocalUrlService.myDecode. getJson then fills parallel arrays whose slot 0 is the
 * "best line", and the bundled raw list is used when the file is missing or yields no servers.
 * Thread_Nettime ticks once a second, adding a per-second charge and any reward to the seconds
 * stored in SharedPreferences, and posts the total to handler_Nettime, which displays and stores
 * it again. Connecting goes from MyClick to Vpn_connect, which checks switchProxy;
 * onCheckedChanged obtains VPN consent, and startVPNService hands the chosen URL to
 * LocalVpnService. A polling thread asks BillingRepository for the subscription state every five
 * seconds, and setSubState switches the screen between free and subscribed.
 */
package com.free.vpn.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.flurry.android.FlurryAgent;
import com.free.vpn.MyApplication;
import com.free.vpn.R;
import com.free.vpn.billing.BillingRepository;
import com.free.vpn.core.LocalUrlService;
import com.free.vpn.core.LocalVpnService;
import com.free.vpn.core.NetSpeed;
import com.free.vpn.databinding.FragmentVpnBinding;
import com.free.vpn.ui.Dialog_CommonProblem;
import com.free.vpn.util.SpanStringUtil;
import com.free.vpn.util.TimeUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for switchProxy, and the switch, not the round button, is what
 * starts the service, so Vpn_connect and Vpn_disconnect both work by setting the switch.
 */
public class VpnFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "VpnFragment";
    /**
     * The binding only supplies the root view; every widget below is found with
     * getActivity().findViewById, which works only once that root is attached to the activity.
     */
    private FragmentVpnBinding binding;
    private TextView vpn_connected;
    private Button buttonVpn;
    private TextView click_disconnect;
    /**
     * Index into the server arrays: 0 means the best line, where Vpn_connect picks the server
     * itself, and 1..size are concrete servers set through setProxy.
     */
    public int proxyLine = 0;
    private TextView tv_remain_time;
    private int lineIndex = 0;
    /**
     * Number of servers getJson parsed, at most vpn_url.length - 1 = 29 because slot 0 is
     * reserved; it stays 0 if no list was ever parsed, which setProxy and Vpn_connect both check
     * against.
     */
    private int size = 0;
    private TextView vip_remain_time;
    private TextView addTime;
    private static final int START_VPN_SERVICE_REQUEST_CODE = 2012;
    private RelativeLayout ad_relativeLayout;
    /**
     * Four parallel 30-slot arrays: slot n (1..size) holds server n's URL, title, detail and
     * country code, while only vpn_city[0] is filled for slot 0 (in onViewCreated).
     */
    String[] vpn_url = new String[30];
    String[] vpn_city = new String[30];
    String[] vpn_country = new String[30];
    String[] vpn_icon_info = new String[30];
    private RelativeLayout logo_layout;
    private Toolbar toolbar;
    private Switch switchProxy;
    private TextView getSubscription;
    private ImageView reward_time;
    /**
     * Starts 30 s in the past, so the very first click already passes MyClick's "more than 30000
     * ms since" test for showing an interstitial.
     */
    private long chronometer_ad = SystemClock.elapsedRealtime() - 30000;
    private boolean line = false;
    private InterstitialAd interstitialad;
    /**
     * The screen's own idea of being connected, set by Vpn_connect and cleared by Vpn_disconnect;
     * MyClick uses it to decide between connecting and disconnecting.
     */
    private boolean vpn_boolean = false;
    private TextView ad_title;
    private NativeAdView nativeAdView;
    private NativeAd nativeAd;
    private TableLayout main_tablelayout;
    private ImageView ad_icon;

    private TextView main_sub_state;
    private AlertDialog timeNullDialog;
    private TextView ad_text;
    private ConstraintLayout select_proxy;
    private DrawerLayout drawerLayout;
    private TextView ad_sub_text;
    private TextView select_background;
    /**
     * Name of the cached server list file: downFile writes it and read and isChanged read it, all
     * under the same storage directory rule.
     */
    private String filename = "get_server_download";
    /**
     * Decoded JSON text of the list currently loaded into the arrays; isChanged compares a fresh
     * decode of the file against it.
     */
    private String html_decode;
    /**
     * Keeps the loading dialog to the first onViewCreated of this fragment instance, so returning
     * from another screen, which rebuilds the view, does not show it again.
     */
    private boolean isOnCreate = true;
    private Map<String, String> enter_vip;
    private Dialog_CommonProblem commonProblemDialog;
    private AlertDialog feedbackDialog;
    private AlertDialog progressDialog;
    private AlertDialog evaluationDialog;
    private AlertDialog encourageDialog;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private int count;
    /**
     * Written to the ProxyLine preference when the subscription lapses, putting the saved choice
     * back on slot 0, the best line.
     */
    public static final int UNSUB = 0;
    private boolean subState = false;
    /**
     * Seconds shown by the loading dialog: myDialog_initialization sets 3, each what=2 message
     * shows it and counts down, and Thread_Initialization dismisses the dialog on the tick after
     * it has gone below 0, so 3, 2, 1 and 0 are shown for about a second each.
     */
    private int recLen;

    /**
     * Both parameters are ignored; the fragment is returned without arguments.
     */
    public static VpnFragment newInstance(String param1, String param2) {
        VpnFragment fragment = new VpnFragment();
        return fragment;
    }

    private TextView country_flag;
    private AlertDialog rewardedInterstitialAdDialog;
    private String proxy;
    private int randNumber;
    private BillingRepository billingRepository;
    private boolean isEva = false;
    private AdView mAdView;
    /**
     * Subscription time helper handed in by setSubState; null until the first subscribed update,
     * which is why the tick handler checks it before showing days left.
     */
    private TimeUtil vipTime;
    /**
     * Subscription polling thread, created only when null so a rebuilt view does not start a
     * second one, and interrupted in onDestroy.
     */
    private Thread refresh;
    private TextView proxy_city;
    private int mWidth;
    /**
     * One key shared by the separate preference files RemainingTime, ProxyLine, Day and
     * Reconnections; the file name, not the key, tells the values apart.
     */
    private static final String CONFIG_URL_KEY = "CONFIG_URL_KEY";
    /**
     * Started in onCreate, before any view exists, and stopped only in onDestroy, so it keeps
     * ticking while the view is torn down and rebuilt; its results reach the screen only through
     * handler_Nettime.
     */
    private Thread_Nettime thread_Nettime;
    private NetSpeed netSpeed;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and both
     * cases touch views, so the fragment must be constructed on the main thread.
     */
    Handler handler_Nettime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the remaining free time in seconds, already capped below 3600 by
                    // the timer: for 1505 the minutes are 1505 % 3600 / 60 = 25 and the seconds
                    // 1505 % 60 = 5, shown as "25:05".
                    int save_time = (int) msg.obj;
                    int st_min = save_time % 3600 / 60;
                    int st_sec = save_time % 60;
                    String timeUsable = getString(R.string.time_usable) + "  " + new DecimalFormat("00").format(st_min) + ":" + new DecimalFormat("00").format(st_sec);
                    tv_remain_time.setText(SpanStringUtil.timeView(getString(R.string.time_usable).length(), timeUsable));
                    // Storing the displayed value makes this handler the writer of the countdown;
                    // the timer's next tick, a second later, reads this value back as its starting
                    // point.
                    setRemainingTime(save_time);
                    if (null != vipTime) {
                        // Subscribers see a day count taken from vipTime instead of minutes and
                        // seconds; the text is refreshed on every tick once vipTime is set.
                        String vip_timeUsable = getString(R.string.time_usable) + ":" + vipTime.getRemainTime(0) + getString(R.string.day);
                        vip_remain_time.setText(SpanStringUtil.timeView(getString(R.string.time_usable).length(), vip_timeUsable));
                    }
                    break;
                case 2:
                    // Countdown tick for the loading dialog: the current recLen is shown first and
                    // only then lowered, so the first tick shows 3.
                    TextView view = progressDialog.findViewById(R.id.loading_time);
                    view.setText(String.valueOf(recLen));
                    recLen--;
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");

        // The countdown must be running before onViewCreated so a first-start reward set there is
        // applied on the next tick.
        thread_Nettime = new Thread_Nettime();
        thread_Nettime.start();

        // The rewarded interstitial and the interstitial are only requested from the completion
        // callback, once the Mobile Ads SDK has finished initializing.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                loadRewardedInterstitialAd();
                load_interstitialad();
            }
        });

        // This rewarded ad goes through AdManager rather than the SDK directly; its reward
        // callback grants 30 minutes through the timer.
        loadRewardAd();
        // The download runs off the main thread because network access there is refused by the
        // platform; it races onViewCreated, so on a first run the file is usually absent and the
        // bundled list is used until the view is next created.
        new Thread(() -> {
            try {
                downFile(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentVpnBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when the switch disagrees with LocalVpnService.IsRunning, so programmatic
        // setChecked calls that match the flag do nothing. The flag is raised before consent is
        // known; a refusal unchecks the switch, which comes back here with false and lowers it
        // again.
        if (LocalVpnService.IsRunning != isChecked) {
            if (isChecked) {
                LocalVpnService.IsRunning = true;
                // A null intent is taken as consent already held and the service starts at once;
                // otherwise the consent screen opens and its answer arrives in onActivityResult.
                Intent intent = LocalVpnService.prepare(getActivity());
                if (intent == null) {
                    startVPNService();
                } else {
                    Log.e(TAG, "start activity for result");
                    startActivityForResult(intent, START_VPN_SERVICE_REQUEST_CODE);
                }
            } else {
                // Turning the switch off only clears the shared flag; nothing in this method stops
                // the service itself.
                LocalVpnService.IsRunning = false;
            }
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        Log.d("life", "MainActivity.onActivityResult: ");
        // Only the consent request is handled here: RESULT_OK continues to startVPNService, and
        // any other result unchecks the switch, which in turn clears IsRunning through
        // onCheckedChanged.
        if (request == START_VPN_SERVICE_REQUEST_CODE) {
            if (result == Activity.RESULT_OK) {
                startVPNService();
            } else {
                switchProxy.setChecked(false);
            }
        } else {
            super.onActivityResult(request, result, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used to size the dialogs to three quarters of it, e.g. 1080 / 4
        // * 3 = 810 px.
        mWidth = wm.getDefaultDisplay().getWidth();
        // initView has to run first because it fills toolbar, drawerLayout and the ad views used
        // further down this method.
        initView(getActivity());
        logo_layout = getActivity().findViewById(R.id.logo_layout);
        // Label for slot 0, the best line; getJson fills only slots 1 and up.
        vpn_city[0] = getString(R.string.vpn_city_best);
        netSpeed = new NetSpeed(getActivity(), mHandler);
        // The meter lives with the view and is stopped again in onDestroyView.
        netSpeed.startShowNetSpeed();
        buttonVpn = view.findViewById(R.id.togglebutton_vpn_fragment);
        // Opaque black text while disconnected; Vpn_connect makes the text fully transparent and
        // Vpn_disconnect restores this colour.
        buttonVpn.setTextColor(Color.argb(255, 0, 0, 0));
        buttonVpn.setOnClickListener(new MyClick());
        vpn_connected = getActivity().findViewById(R.id.vpn_connected);
        click_disconnect = getActivity().findViewById(R.id.disconnect);
        tv_remain_time = getActivity().findViewById(R.id.remain_time);
        main_sub_state = getActivity().findViewById(R.id.main_sub_state);
        vip_remain_time = getActivity().findViewById(R.id.vip_remain_time);
        // On the first view subState is still false; the block near the end of this method handles
        // a view rebuilt after the subscription is already known.
        if (!subState) {
            vip_remain_time.setVisibility(View.INVISIBLE);
        }
        addTime = getActivity().findViewById(R.id.add_time);
        switchProxy = getActivity().findViewById(R.id.vpn_open_fragment);
        // Unchecked before the listener is attached, so this reset cannot trigger
        // onCheckedChanged.
        switchProxy.setChecked(false);
        switchProxy.setOnCheckedChangeListener(this);
        // The cached download is tried first; a missing or unreadable file, or a decode that
        // throws IllegalArgumentException, drops to the bundled list for the current language.
        try {
            html_decode = LocalUrlService.myDecode(read(filename));
            getJson();
            // getJson swallows its own parse errors and leaves size at 0, so a malformed or empty
            // file is detected here by the server count and turned into an IOException.
            if (size == 0) {
                throw new IOException("the downloaded server list holds no servers");
            }
        } catch (IOException | IllegalArgumentException e) {
            try {
                // If the bundled list cannot be read either, html_decode keeps whatever it held
                // and getJson below simply fails again, leaving the arrays as they were.
                html_decode = LocalUrlService.myDecode(readRaw());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            getJson();
            e.printStackTrace();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The three-second loading dialog is shown only for the first view of this instance.
        if (isOnCreate) {
            isOnCreate = false;
            myDialog_initialization();
        }

        // isFirstStart clears its flag on the first call, so the 20 free minutes (1200 s) are
        // granted once per install and are added by the timer's next tick.
        if (VpnFragment.isFirstStart(getActivity())) {
            /*
             * 首次打开时赠送20分钟
             * */
            thread_Nettime.setTime_reward(20);
        }
        billingRepository = ((MyApplication) getActivity().getApplication()).appContainer.billingRepository;
        select_proxy = getActivity().findViewById(R.id.select_proxy);

        select_background = getActivity().findViewById(R.id.select_background);
        // Returning false leaves the touch unconsumed, so the click listener below still receives
        // the tap; the touch listener only swaps the pressed background.
        select_proxy.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                select_background.setBackgroundResource(R.drawable.select_ontouch);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                select_background.setBackgroundResource(R.drawable.select_background);
            }
            return false;
        });
        select_proxy.setOnClickListener((v) -> {
            NavHostFragment.findNavController(this).navigate(R.id.action_vpnFragment_to_proxyFragment);
        });

        proxy_city = getActivity().findViewById(R.id.proxy_city);
        country_flag = getActivity().findViewById(R.id.country_flag);

        getSubscription = getActivity().findViewById(R.id.get_subscription);
        getSubscription.setOnClickListener((v) -> {
            // The "where" value tells the analytics which entry led to the billing screen: buy
            // here, gift, sidebar and pop elsewhere.
            enter_vip = new HashMap<>();
            enter_vip.put("where", "buy");
            FlurryAgent.logEvent("enter_vip", enter_vip);
            NavHostFragment.findNavController(this).navigate(R.id.action_vpnFragment_to_billingFragment);
        });
        getSubscription.setOnTouchListener((v,event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.go_sub_ontouch);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackgroundResource(R.drawable.go_sub_btn);
            }
            return false;
        });
        reward_time =  getActivity().findViewById(R.id.reward_time);
        reward_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("where", "gift");
                FlurryAgent.logEvent("enter_vip", map);
                NavHostFragment.findNavController(VpnFragment.this).navigate(R.id.action_vpnFragment_to_billingFragment);
            }
        });
        reward_time.setOnTouchListener((v,event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Shrinks the gift icon to 80% while pressed and restores it on release; returning
                // false lets the click through.
                reward_time.setScaleX(0.8f);
                reward_time.setScaleY(0.8f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                reward_time.setScaleX(1);
                reward_time.setScaleY(1);
            }
            return false;
        });

        // Free users get the native ad and the stored remaining time at once, instead of waiting
        // up to a second for the first timer tick.
        if (!subState) {
            loadNativeAd();
            /*
             * 获取剩余时间
             * */
            showRemainTime();
        }

        // Covers a view rebuilt while subscribed: the ad block is hidden and the day count
        // replaces the minute countdown.
        if (subState) {
            if (ad_relativeLayout != null) {
                ad_relativeLayout.setVisibility(View.GONE);
            }

            main_sub_state.setText(R.string.subscribed);
            tv_remain_time.setVisibility(View.INVISIBLE);
            vip_remain_time.setVisibility(View.VISIBLE);
        }

        //将ToolBar与Fragment绑定
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        //获取ToolBar实例
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            //设置默认的返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            //设置图标
            actionBar.setHomeAsUpIndicator(R.drawable.navigation);
            actionBar.setTitle(null);
        }
        // Widens the drawer's swipe edge to 10% of the screen width; must follow initView, which
        // finds drawerLayout.
        VpnFragment.setDrawerLeftEdgeSize(getActivity(), drawerLayout, 0.1f);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // The loop hands this fragment to the billing repository every five seconds. An interrupt
        // during the sleep ends the loop; one arriving during updateSubState is kept as the
        // thread's interrupted status, so the next sleep throws at once and the loop still ends.
        if (refresh == null) {
            refresh = new Thread(() -> {
                while (true) {
                    billingRepository.updateSubState(this);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
            refresh.start();
        }

        // A rebuilt view starts out drawn as disconnected, so the connected look is restored;
        // Vpn_connect also counts a reconnection each time it runs.
        if (vpn_boolean) {
            Vpn_connect();
        }
        // setProxy bounds the saved line against the current list, so a line saved from a longer
        // list falls back to slot 0.
        setProxy(readProxyLine());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");

        // A non-null intent means VPN consent is no longer held, so the screen is put back to the
        // disconnected state.
        if (LocalVpnService.prepare(getActivity()) != null) {
            Vpn_disconnect();
        }

        // Re-reads the saved line a second after resuming, so a line saved while this screen was
        // away is shown. The activity and isAdded checks are needed because the fragment may have
        // been detached during the wait.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (isAdded()) {
                        setProxy(readProxyLine());
                    }
                });
            }
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The speed meter is tied to the view's lifetime, unlike the countdown thread, which runs
        // until onDestroy.
        netSpeed.stopShowNetSpeed();

        if (getActivity() != null) {
            AdManager.onDestroy(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // stopThread must come before interrupt: the thread catches InterruptedException and loops
        // on, so the flag is what ends it.
        thread_Nettime.stopThread(true);
        // The threads end at once and what they sent is dropped: the fragment and its dialog are gone.
        thread_Nettime.interrupt();
        if (thread_initialization != null) {
            thread_initialization.stopThread(true);
            thread_initialization.interrupt();
        }
        if (refresh != null) {
            refresh.interrupt();
        }
        handler_Nettime.removeCallbacksAndMessages(null);
        Log.e(TAG, "onDestroy: ");
        super.onDestroy();
    }

    /**
     * Returns true exactly once: the first call writes FIRST_START=false with a synchronous
     * commit, so any later call, even in the same process, reads false.
     */
    public static boolean isFirstStart(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("FIRST_START", true);//从app的配置文件中取出数据
        if (isFirst) //判断是不是首次启动
        {
            preferences.edit().putBoolean("FIRST_START", false).commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 2.625 gives 52.5 + 0.5 = 53 px.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Expects a JSON object whose "servers" array holds entries with url, title, detail and
     * country; optString gives an empty string for a missing key. Entry n goes to slot n + 1, and
     * a title gets a trailing newline that setProxy strips again.
     */
    private void getJson() {
        try {
            JSONObject jsonObject = new JSONObject(html_decode);

            JSONArray jsonArray = jsonObject.getJSONArray("servers");
            // Capped at 29 so slot 0 stays free: a list of 40 servers keeps only the first 29.
            size = Math.min(jsonArray.length(), vpn_url.length - 1);
            for (int i = 1; i <= size; i++) {
                JSONObject server = jsonArray.getJSONObject(i - 1);
                vpn_url[i] = server.optString("url");
                vpn_city[i] = server.optString("title") + "\n";
                vpn_country[i] = server.optString("detail");
                vpn_icon_info[i] = server.optString("country");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the side drawer. The one-element array lets the anonymous listeners share a last-click
     * time: a tap on share, common problems or the privacy policy within 400 ms of another of
     * these three is ignored.
     */
    private void initView(FragmentActivity activity) {

        ad_relativeLayout = activity.findViewById(R.id.ad_relativeLayout);
        nativeAdView = ad_relativeLayout.findViewById(R.id.native_ad_view);
        logo_layout = activity.findViewById(R.id.logo_layout);
        main_tablelayout = activity.findViewById(R.id.main_tablelayout);

        ad_text = activity.findViewById(R.id.ad_text);
        ad_icon = activity.findViewById(R.id.ad_icon);
        ad_title = activity.findViewById(R.id.ad_title);
        ad_sub_text = activity.findViewById(R.id.ad_sub_text);


        toolbar = activity.findViewById(R.id.toolbar);
        drawerLayout = activity.findViewById(R.id.drawerlayout);

        long[] mLastClickTime = new long[1];

        //设置版本号
        TextView version = activity.findViewById(R.id.version);
        // getVersionName can return null, and a null text shows as an empty TextView.
        version.setText(getVersionName());
        //设置侧边栏的监听器
        TextView share = activity.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTime = System.currentTimeMillis();
                if (mCurrentTime - mLastClickTime[0] > 400) {
                    myShare();
                    drawerLayout.closeDrawer(Gravity.START);
                    mLastClickTime[0] = mCurrentTime;
                }
            }
        });
        TextView common_problem = activity.findViewById(R.id.common_problem);
        common_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTime = System.currentTimeMillis();
                if (mCurrentTime - mLastClickTime[0] > 400) {
                    // Each sidebar dialog is built once and reused; later taps only show the
                    // existing instance again.
                    if (commonProblemDialog == null) {
                        myDialog_commonProblem();
                    } else {
                        commonProblemDialog.show();
                    }
                    mLastClickTime[0] = mCurrentTime;
                }
            }
        });
        TextView feedback = activity.findViewById(R.id.feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackDialog == null) {
                    myDialog_feedback();
                } else {
                    feedbackDialog.show();
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        TextView evaluation = activity.findViewById(R.id.evaluation);
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (evaluationDialog == null) {
                    myEvaluation();
                } else {
                    evaluationDialog.show();
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        TextView privacy_policy = activity.findViewById(R.id.privacy_policy);
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTime = System.currentTimeMillis();
                if (mCurrentTime - mLastClickTime[0] > 400) {
                    myPrivacy_Policy();
                    drawerLayout.closeDrawer(Gravity.START);
                    mLastClickTime[0] = mCurrentTime;
                }
            }
        });


        TextView change_area = activity.findViewById(R.id.change_area);
        change_area.setOnClickListener((v) -> {
            // Popping back to this screen first keeps it at the base of the stack, so repeated
            // sidebar navigation does not pile screens on top of each other.
            NavHostFragment.findNavController(this).popBackStack(R.id.vpnFragment, false);
            NavHostFragment.findNavController(this).navigate(R.id.proxyFragment);
            drawerLayout.closeDrawer(Gravity.START);
        });

        TextView become_vip = activity.findViewById(R.id.become_vip);
        become_vip.setOnClickListener((v) -> {
            Map<String, String> map = new HashMap<>();
            map.put("where", "sidebar");
            FlurryAgent.logEvent("enter_vip", map);
            NavHostFragment.findNavController(this).popBackStack(R.id.vpnFragment, false);
            NavHostFragment.findNavController(this).navigate(R.id.billingFragment);
            drawerLayout.closeDrawer(Gravity.START);
        });

    }

    /**
     * Not a Fragment callback; it runs only if the host activity forwards key events here. Back
     * with the drawer open closes it and reports false; anything else goes to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return false;
        } else
            return getActivity().onKeyDown(keyCode, event);
    }

    /**
     * 通过反射扩大DrawerLayout左侧边缘的手势响应区域：
     * 取原边缘大小与屏幕宽度乘以displayWidthPercentage两者中的较大值
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null)
            return;
        try {
            // Reads private fields of DrawerLayout and ViewDragHelper by their field names; if
            // those names are absent the exception is swallowed and the default edge stays. On a
            // 1080-pixel-wide screen with 0.1 the edge becomes 108 px, unless the existing edge is
            // already larger.
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");//找到view属性leftDraggerField
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");    //找到mEdgeSize属性
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);   //得到原边栏大小
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage))); //取原边栏大小和现有的边栏大小中的较大值
        } catch (Exception e) {
        }

    }

    /**
     * Sends the store page link as plain text through the system share chooser.
     */
    public void myShare() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        //设置文本数据，这里是发送纯文本内容
        textIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.free.vpn.super.turbo.trust.express.private.speed.master");
        //设置发送方式和类型
        textIntent.setType("text/plain");
        //设置对话窗口标题并且开启
        startActivity(Intent.createChooser(textIntent, "选择分享应用"));
    }

    /**
     * Both buttons of the common-problem dialog simply dismiss it.
     */
    public void myDialog_commonProblem() {
        commonProblemDialog = new Dialog_CommonProblem(getActivity());
        commonProblemDialog.setOnClickBottomListener(new Dialog_CommonProblem.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonProblemDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonProblemDialog.dismiss();
            }
        }).show();

    }

    /**
     * Opens a mail composer addressed to the feedback mailbox, with the subject taken from a
     * string resource.
     */
    public void myFeedback() {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email));

        startActivity(intent);

    }

    /**
     * show() has to come before findViewById and setLayout: the AlertDialog builds its content
     * view and window size only once shown, so the lookups would return null before it.
     */
    public void myDialog_feedback() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_feedback);
        feedbackDialog = builder.create();
        feedbackDialog.show();
        feedbackDialog.setCancelable(false);
        feedbackDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        // Three quarters of the screen width, divided first: 1080 / 4 * 3 = 810 px.
        feedbackDialog.getWindow().setLayout(mWidth / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout feedback_false = feedbackDialog.findViewById(R.id.feedback_false);
        feedback_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("click", "off");
                FlurryAgent.logEvent("en_pop", map);
                feedbackDialog.dismiss();
            }
        });
        TextView feedback_true = feedbackDialog.findViewById(R.id.feedback_true);
        feedback_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("click", "email");
                FlurryAgent.logEvent("en_pop", map);
                myFeedback();
            }
        });
    }

    /**
     * The rating dialog; tapping its positive button sets isEva, which stops Vpn_connect from
     * offering the encouragement dialog at later milestones.
     */
    public void myEvaluation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_evaluation);
        evaluationDialog = builder.create();
        evaluationDialog.show();
        evaluationDialog.setCancelable(false);
        evaluationDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        evaluationDialog.getWindow().setLayout(mWidth / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout evaluation_false = evaluationDialog.findViewById(R.id.evaluation_false);
        evaluation_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("click", "off");
                FlurryAgent.logEvent("en_pop", map);
                evaluationDialog.dismiss();
            }
        });
        TextView evaluation_true = evaluationDialog.findViewById(R.id.evaluation_true);
        evaluation_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluationDialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("click", "google");
                FlurryAgent.logEvent("en_pop", map);
                isEva = true;
                //选择Google Play
                launchApp(getActivity().getPackageName(), "com.android.vending");
            }
        });
    }

    /**
     * Opens the store's details page for the given package; a non-empty marketPackageName pins the
     * intent to that store app, and any failure to start it is swallowed after logging.
     */
    public void launchApp(String appPackageName, String marketPackageName) {
        try {
            if (TextUtils.isEmpty(appPackageName)) {
                return;
            }
            String marketUri = "market://details?id=" + appPackageName;
            Uri uri = Uri.parse(marketUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The encouragement dialog offers feedback or rating, each of which reuses or builds the
     * matching dialog. Its two buttons are sized from the screen width: for 1080 px they are 108
     * px high and 270 px wide with 90 px margins.
     */
    public void myDialog_encourage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_encourage);
        encourageDialog = builder.create();
        encourageDialog.show();
        encourageDialog.setCancelable(false);
        encourageDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        encourageDialog.getWindow().setLayout(mWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout encourage_false = encourageDialog.findViewById(R.id.encourage_false);
        encourage_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("click", "off");
                FlurryAgent.logEvent("en_pop", map);
                encourageDialog.dismiss();
            }
        });
        TextView encourage_true_1 = encourageDialog.findViewById(R.id.encourage_true_1);
        encourage_true_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encourageDialog.dismiss();
                if (feedbackDialog == null) {
                    myDialog_feedback();
                } else {
                    feedbackDialog.show();
                }
            }
        });
        // The cast requires the button's parent in dialog_encourage to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) encourage_true_1.getLayoutParams();
        layoutParams1.height = mWidth / 10;
        layoutParams1.width = mWidth / 4;
        layoutParams1.setMargins(mWidth / 12, mWidth / 12, 0, mWidth / 12);
        encourage_true_1.setLayoutParams(layoutParams1);


        TextView encourage_true_2 = encourageDialog.findViewById(R.id.encourage_true_2);
        encourage_true_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encourageDialog.dismiss();
                if (evaluationDialog == null) {
                    myEvaluation();
                } else {
                    evaluationDialog.show();
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) encourage_true_2.getLayoutParams();
        layoutParams2.height = mWidth / 10;
        layoutParams2.width = mWidth / 4;
        layoutParams2.setMargins(0, mWidth / 12, mWidth / 12, mWidth / 12);
        encourage_true_2.setLayoutParams(layoutParams2);

    }

    /**
     * Opens the privacy policy page in whatever app handles the link.
     */
    public void myPrivacy_Policy() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy/policy.html"));
        startActivity(intent);
    }

    /** The list server's host: the setting com.free.vpn.server (a system property), which the test run points at this machine. */
    private static final String LIST_SERVER = System.getProperty("com.free.vpn.server", "203.0.113.10");

    /**
     * Chooses the list's language from the default locale: de, es, fr and pt map directly, zh
     * splits by the country name shown in the locale's own language (the name for China selects
     * zh-CN, any other zh-TW), and everything else gets en.
     */
    public void downFile(String name) throws IOException {
        URL url;
        String lang = Locale.getDefault().getLanguage();
        Log.e(TAG, "lang: " + lang);
        switch (lang) {
            case "de":
                url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=de");
                break;
            case "es":
                url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=es");
                break;
            case "fr":
                url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=fr");
                break;
            case "pt":
                url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=pt");
                break;
            case "zh":
                String country = Locale.getDefault().getDisplayCountry();
                if ("中国".equals(country)) {
                    url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=zh-CN");
                } else {
                    url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=zh-TW");
                }
                break;
            default:
                url = new URL("https://" + LIST_SERVER + "/cgi-bin/vpn/get_server.py?hl=en");
                break;
        }

        // The body is read one byte at a time into a fixed 102400-byte buffer, and len ends up as
        // the number of bytes received.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        InputStream inputStream = connection.getInputStream();
        //读到该数组
        byte[] buffer = new byte[1024 * 100];
        int len = 0;
        int i;
        while ((i = inputStream.read()) != -1) {
            buffer[len++] = (byte) i;
        }
        //关闭通道
        inputStream.close();
        //缓存到本地
        String fileName;
        // External app files are used when mounted, otherwise internal files; read applies the
        // same test, so writer and reader agree as long as the mount state does not change in
        // between.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //外部存储器可用
            fileName = getActivity().getExternalFilesDir("").getAbsolutePath() + "/" + name;
        } else {
            //外部存储器不可用
            fileName = getActivity().getFilesDir().getAbsolutePath() + "/" + name;
        }
        // Written aside, then renamed in one step: a screen reading the list never sees it half written.
        FileOutputStream outputStream = new FileOutputStream(fileName + ".part");
        outputStream.write(buffer, 0, len);
        outputStream.close();
        new File(fileName + ".part").renameTo(new File(fileName));
    }

    //读取文件
    public byte[] read(String name) throws IOException {
        String filePath = null;//指定文件名及路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //外部存储器可用
            filePath = getActivity().getExternalFilesDir("").getAbsolutePath() + "/" + name;
        } else {
            //外部存储器不可用
            filePath = getActivity().getFilesDir().getAbsolutePath() + "/" + name;
        }
        FileInputStream in = new FileInputStream(filePath);
        byte[] buffer = new byte[in.available()];
        in.read(buffer);
        in.close();
        return buffer;
    }

    /**
     * Same language mapping as downFile, but reading the list bundled as a raw resource, so the
     * fallback matches the language the download would have asked for.
     */
    public byte[] readRaw() throws IOException {
        InputStream inputStream;
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "de":
                inputStream = getResources().openRawResource(R.raw.get_server_de_test);
                break;
            case "es":
                inputStream = getResources().openRawResource(R.raw.get_server_es_test);
                break;
            case "fr":
                inputStream = getResources().openRawResource(R.raw.get_server_fr_test);
                break;
            case "pt":
                inputStream = getResources().openRawResource(R.raw.get_server_pt_test);
                break;
            case "zh":
                String country = Locale.getDefault().getDisplayCountry();
                if ("中国".equals(country)) {
                    inputStream = getResources().openRawResource(R.raw.get_server_cn_test);
                } else {
                    inputStream = getResources().openRawResource(R.raw.get_server_tw_test);
                }
                break;
            default:
                inputStream = getResources().openRawResource(R.raw.get_server_en_test);
                break;
        }
        byte[] buffer = new byte[inputStream.available()];//用于将读入的流保存起来
        inputStream.read(buffer);//将流读出来
        inputStream.close();//读完关闭流
        return buffer;
    }

    /**
     * Reports whether the cached file now decodes to text other than the loaded list; any read or
     * decode failure counts as unchanged.
     */
    public boolean isChanged() {
        try {
            if (html_decode.equals(LocalUrlService.myDecode(read(filename)))) {
                Log.e(TAG, "isChanged: false");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the countdown to 3 before starting a fresh counting thread, so the dialog always
     * stays for the same few seconds; it cannot be cancelled by the user.
     */
    public void myDialog_initialization() {
        recLen = 3;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_loading);
        progressDialog = builder.create();
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        progressDialog.getWindow().setLayout(mWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        thread_initialization = new Thread_Initialization();
        thread_initialization.start();
    }

    private Thread_Initialization thread_initialization;

    /**
     * Free seconds left, 0 when never stored; it also returns 0 once the fragment is detached,
     * which MyClick treats the same as time used up.
     */
    int readRemainingTime() {
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("RemainingTime", Context.MODE_PRIVATE);
            return sharedPreferences.getInt(CONFIG_URL_KEY, 0);
        } else {
            return 0;
        }
    }

    /**
     * apply() writes to disk later but updates the in-memory value at once, so the timer thread's
     * next readRemainingTime already sees this value.
     */
    void setRemainingTime(int s) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("RemainingTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CONFIG_URL_KEY, s);
        editor.apply();
    }

    /**
     * Saved server slot, defaulting to 0, the best line.
     */
    int readProxyLine() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProxyLine", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CONFIG_URL_KEY, 0);
    }

    void setProxyLine(int s) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProxyLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CONFIG_URL_KEY, s);
        editor.apply();
    }

    String readDay() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Day", Context.MODE_PRIVATE);
        return sharedPreferences.getString(CONFIG_URL_KEY, null);
    }

    void setDay(String d) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Day", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIG_URL_KEY, d);
        editor.apply();
    }

    private void getDayTime(boolean isShow) {
        String today = get_Localtime();
        if (!today.equals(readDay())) {
            setDay(today);
        } else {
            if (readRemainingTime() == 0 && !subState && isShow) {
                if (timeNullDialog == null) {
                    myTimeNull();
                } else {
                    timeNullDialog.show();
                }
            }
        }
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone, built from the current wall-clock time.
     */
    public String get_Localtime() {
        //yyyy表示年  MM表示月  dd表示日
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Shown by the timer when free time would pass an hour; the dialog is not kept, and the timer
     * stores 3599 afterwards, so the next tick stays under the cap and does not show it again
     * unless more time is added.
     */
    public void myTimeOver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_time_over);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        dialog.getWindow().setLayout(mWidth / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView time_over_true = dialog.findViewById(R.id.time_over_true);
        time_over_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when free time is used up: one button closes it, the other logs the "pop" entry and
     * opens the billing screen.
     */
    public void myTimeNull() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_time_null);
        timeNullDialog = builder.create();
        timeNullDialog.show();
        timeNullDialog.setCancelable(false);
        timeNullDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        timeNullDialog.getWindow().setLayout(mWidth / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout time_null_false = timeNullDialog.findViewById(R.id.time_null_false);
        time_null_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNullDialog.dismiss();
            }
        });
        RelativeLayout time_null_true = timeNullDialog.findViewById(R.id.time_null_true);
        time_null_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeNullDialog.dismiss();
                enter_vip = new HashMap<>();
                enter_vip.put("where", "pop");
                FlurryAgent.logEvent("enter_vip", enter_vip);
                NavHostFragment.findNavController(VpnFragment.this).navigate(R.id.billingFragment);
            }
        });
    }

    private void translateAnimation_time(int saveTime) {

        Log.d("life", "translateAnimation_time: ");
        // The "+N min" label slides up from 20 dp below its place while fading from opaque to
        // clear over 3 s.
        TranslateAnimation anim_translate = new TranslateAnimation(0, 0, VpnFragment.dp2px(getActivity(), 20), 0);

        anim_translate.setDuration(3000);
        AlphaAnimation anim_alpha = new AlphaAnimation(1, 0);
        anim_alpha.setDuration(3000);
        anim_alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its end state, so alpha is set to 0 here to keep the
                // label hidden afterwards.
                addTime.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AnimationSet set = new AnimationSet(true);

        set.addAnimation(anim_alpha);
        set.addAnimation(anim_translate);
        // The text is always set, but only free users see it animate; for subscribers it keeps its
        // earlier alpha.
        addTime.setText("+" + saveTime + "min");
        if (!subState) {
            addTime.setAlpha(1);
            addTime.setAnimation(set);
            set.startNow();
        }

    }

    private void loadNativeAd() {
        // A held ad with an icon is reused; otherwise a new native ad is requested. An ad without
        // an icon, or a failed load, hides the ad block and falls back to a banner for free users.
        if (nativeAd == null || nativeAd.getIcon() == null) {
            AdLoader adLoader = new AdLoader.Builder(getActivity(), "YOUR_NATIVE_AD_UNIT_ID")
                    .forNativeAd(nativeAd1 -> {
                        nativeAd = nativeAd1;
                        // The callback can arrive after the screen has changed, so the ad
                        // container is looked up again before views are filled.
                        if (getActivity().findViewById(R.id.ad_relativeLayout) != null) {
                            if (nativeAd1.getIcon() == null) {
                                if (ad_relativeLayout != null) {
                                    ad_relativeLayout.setVisibility(View.GONE);
                                }
                                if (!subState) {
                                    loadBannerAd();
                                }
                            } else {
                                ad_relativeLayout.setVisibility(View.VISIBLE);
                                ad_icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                                ad_text.setText(nativeAd.getBody());
                                ad_title.setText(nativeAd.getHeadline());
                                // Registers the sub-text button as the call to action so the SDK
                                // handles its clicks for this newly loaded ad.
                                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_sub_text));
                                nativeAdView.setNativeAd(nativeAd1);

                                ad_sub_text.setOnTouchListener((view, event) -> {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        view.setBackgroundResource(R.drawable.ad_button_ontouch);
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        view.setBackgroundResource(R.drawable.ad_button);
                                    }
                                    return false;
                                });
                            }
                        }

                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e(TAG, "onAdFailedToLoad: failed to load native ad" + loadAdError);
                            if (ad_relativeLayout != null) {
                                ad_relativeLayout.setVisibility(View.GONE);
                            }
                            if (!subState) {
                                loadBannerAd();
                            }
                            super.onAdFailedToLoad(loadAdError);
                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Reuse path: the stored ad's assets are shown again, but here the button gets its own
            // click listener that opens the store page.
            if (getActivity().findViewById(R.id.ad_relativeLayout) != null) {
                ad_relativeLayout.setVisibility(View.VISIBLE);
                ad_icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                ad_text.setText(nativeAd.getBody());
                ad_title.setText(nativeAd.getHeadline());
                ad_sub_text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.free.vpn.super.turbo.trust.express.private.speed.master"));
                        intent.setPackage("com.android.vending");
                        startActivity(intent);

                        for (int i = 0; i < vpn_url.length; i++) {
                            Log.e(TAG, "url: " + vpn_url[i]);
                        }

                    }
                });
                ad_sub_text.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setBackgroundResource(R.drawable.ad_button_ontouch);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.setBackgroundResource(R.drawable.ad_button);
                    }
                    return false;
                });
            }
        }

    }

    private void loadBannerAd() {
        Log.e(TAG, "loadBannerAd: loading");

        // The banner lives in the activity layout; it is only loaded after the native ad failed or
        // came without an icon.
        mAdView = getActivity().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "banner onAdFailedToLoad: " + loadAdError);
            }

            @Override
            public void onAdImpression() {
                Log.e(TAG, "onAdImpression: ");
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: " + mAdView.getWidth() + " " + mAdView.getHeight() + " ");
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened: ");
            }
        });
        Log.e(TAG, "loadBannerAd: " + mAdView.getVisibility());
    }

    private boolean isLoadingAds;
    private static final String AD_UNIT_ID = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Requests a rewarded interstitial only when none is held; after it is shown, dismissed or
     * fails to show, the callbacks clear the reference and request the next one.
     */
    private void loadRewardedInterstitialAd() {
        if (rewardedInterstitialAd == null) {
            isLoadingAds = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(getActivity(), AD_UNIT_ID, adRequest, new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {
                    Log.d("life", "onAdLoaded");
                    rewardedInterstitialAd = ad;
                    isLoadingAds = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    rewardedInterstitialAd = null;
                    isLoadingAds = false;
                }
            });
        }

    }

    /**
     * The callback is set before this method's own null check, so callers check interstitialad
     * first; once the ad is dismissed or fails the reference is cleared and MyClick stops offering
     * it.
     */
    private void showInterAd() {
        interstitialad.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                interstitialad = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                interstitialad = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
        if (interstitialad != null) {
            interstitialad.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void showRewardedVideo() {
        if (rewardedInterstitialAd == null) {
            Log.d("life", "The rewarded interstitial ad wasn't ready yet.");
            Toast.makeText(getActivity(), R.string.reward_loadFailure, Toast.LENGTH_SHORT).show();
            return;
        }
        rewardedInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when the rewarded ad is shown.
                        Log.d("life", "onAdShowedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.d("life", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        rewardedInterstitialAd = null;
                        loadRewardedInterstitialAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        rewardedInterstitialAd = null;
                        Log.d("life", "onAdDismissedFullScreenContent");
                        loadRewardedInterstitialAd();
                    }
                });
        rewardedInterstitialAd.show(
                getActivity(),
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Log.d("life", "The user earned the reward.");
                        thread_Nettime.setTime_reward(20);
                        translateAnimation_time(20);
                    }
                });
    }

    /**
     * Shows the given slot's flag and label; for slot 0 only the best-line flag and label are set
     * and proxy is left for Vpn_connect to choose. Any other slot copies its URL into proxy, picks
     * a flag by country code (unknown codes get a transparent one) and labels it "detail - title",
     * e.g. detail "Japan" with title "Tokyo\n" gives "Japan - Tokyo".
     */
    public void setProxy(int i) {
        if (i > size) {
            i = 0; // a line saved from a longer list: the best line stands in
        }
        proxyLine = i;
        Log.e(TAG, "setProxy: " + i);
        String end = vpn_country[i] + " - " + vpn_city[i].replace("\n", "");

        if (i == 0) {
            country_flag.setBackgroundResource(R.drawable.bestline);
            proxy_city.setText(getString(R.string.vpn_city_best).replace("\n", ""));
        } else {
            switch (vpn_icon_info[i]) {
                case "au":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.au);
                    proxy_city.setText(end);
                    break;
                case "br":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.br);
                    proxy_city.setText(end);
                    break;
                case "ca":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.ca);
                    proxy_city.setText(end);
                    break;
                case "ch":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.ch);
                    proxy_city.setText(end);
                    break;
                case "de":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.de);
                    proxy_city.setText(end);
                    break;
                case "fr":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.fr);
                    proxy_city.setText(end);
                    break;
                case "gb":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.gb);
                    proxy_city.setText(end);
                    break;
                case "hk":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.hk);
                    proxy_city.setText(end);
                    break;
                case "jp":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.jp);
                    proxy_city.setText(end);
                    break;
                case "kr":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.kr);
                    proxy_city.setText(end);
                    break;
                case "nl":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.nl);
                    proxy_city.setText(end);
                    break;
                case "sg":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.sg);
                    proxy_city.setText(end);
                    break;
                case "tw":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.tw);
                    proxy_city.setText(end);
                    break;
                case "us":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.us);
                    proxy_city.setText(end);
                    break;
                case "ita":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.ita);
                    proxy_city.setText(end);
                    break;
                case "rus":
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.rus);
                    proxy_city.setText(end);
                    break;
                default:
                    proxy = vpn_url[i];
                    country_flag.setBackgroundResource(R.drawable.transparent);
                    proxy_city.setText(end);
                    break;
            }
        }

        Log.e(TAG, "setProxy: set textView animation");
        // Keeps the label on a single centred line with horizontal scrolling; the selected state
        // is what a scrolling label needs in order to move.
        proxy_city.setSelected(true);
        proxy_city.setSingleLine(true);
        proxy_city.setGravity(Gravity.CENTER);
        proxy_city.setHorizontallyScrolling(true);
    }

    /**
     * 根据需求修改相应属性
     *
     * @param view   需要动态设置的布局
     * @param width  宽
     * @param height 高
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        //尺寸未变化时不重新设置
        if (para.height == height && para.width == width) {
            return;
        } else {
            para.width = width;
            para.height = height;
            view.setLayoutParams(para);
        }
    }

    /**
     * Version name of this app, or null if the package manager is missing or the package is not
     * found.
     */
    String getVersionName() {
        PackageManager packageManager = getActivity().getPackageManager();
        if (null == packageManager) {
            return null;
        }

        try {
            return packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 判断url是否有效
     */
    boolean isValidUrl(String url) {
        try {
            if (url == null || url.isEmpty()) {
                return false;
            }
            if (url.startsWith("ss://")) {
                return true;
            }
            Uri uri = Uri.parse(url);
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                return false;
            }
            if (uri.getHost() == null) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Reads the proxy field, so Vpn_connect or setProxy must have set it before the switch is
     * checked.
     */
    private void startVPNService() {
        Log.e(TAG, "startVPNService:");
        String url = proxy;
        if (!isValidUrl(url)) {
            Toast.makeText(getActivity(), R.string.err_invalid_url, Toast.LENGTH_SHORT).show();
            // This runs inside the switch's own change callback, so the uncheck is posted to run
            // afterwards; it then re-enters onCheckedChanged with false and clears IsRunning.
            switchProxy.post(new Runnable() {
                @Override
                public void run() {
                    switchProxy.setChecked(false);
                }
            });
            return;
        }

        // The service takes the URL from this static field, so it has to be set before
        // startService.
        LocalVpnService.ProxyUrl = url;

        getActivity().startService(new Intent(getActivity(), LocalVpnService.class));
    }

    public boolean isSubState() {
        return subState;
    }

    /**
     * Called from outside the UI thread (the polling thread), so the view changes are posted with
     * runOnUiThread while subState and the application copy change at once. Subscribing zeroes the
     * stored free time; losing the subscription resets the saved line to UNSUB.
     */
    public void setSubState(boolean userState, TimeUtil vipTime_remain) {

        Log.e(TAG, "setSubState: " + userState);
        if (userState) {
            getActivity().runOnUiThread(() -> {
                setRemainingTime(0);
                main_sub_state.setText(R.string.subscribed);
                tv_remain_time.setVisibility(View.INVISIBLE);
                vip_remain_time.setVisibility(View.VISIBLE);
                vipTime = vipTime_remain;
                Log.e(TAG, "setSubState: time set!");
                if (null != vipTime) {
                    String vip_timeUsable = getString(R.string.time_usable) + ":" + vipTime.getRemainTime(0) + getString(R.string.day);
                    vip_remain_time.setText(SpanStringUtil.timeView(getString(R.string.time_usable).length(), vip_timeUsable));
                }
                if (ad_relativeLayout != null) {
                    ad_relativeLayout.setVisibility(View.GONE);
                }
            });
        } else {
            getActivity().runOnUiThread(() -> {
                Log.e(TAG, "setSubState: " + userState);
                main_sub_state.setText(R.string.unsubscrib);
                tv_remain_time.setVisibility(View.VISIBLE);
                vip_remain_time.setVisibility(View.INVISIBLE);
                setProxyLine(UNSUB);
            });
        }
        subState = userState;
        MyApplication application = (MyApplication) getActivity().getApplication();
        application.setSubState(userState);
    }

    /**
     * Number of connects recorded so far, 0 when never stored; Vpn_connect raises it by one per
     * connect.
     */
    int readReconnections() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Reconnections", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CONFIG_URL_KEY, 0);
    }

    void setReconnections(int s) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Reconnections", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CONFIG_URL_KEY, s);
        editor.apply();
    }

    /**
     * Free-time clock: each second it computes the stored seconds, plus the charge set this tick,
     * plus any reward, and posts the sum to handler_Nettime. For example, 600 stored while
     * connected without a subscription gives 599; a 20-minute reward adds 1200 once.
     */
    private class Thread_Nettime extends Thread {
        private volatile boolean isStop = false;
        private volatile int time_connect = 0;
        private volatile int time_reward = 0;

        @Override
        public void run() {
            super.run();
            while (true) {
                if (isStop) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                    FragmentActivity activity = getActivity();
                    // A detached fragment ends the thread instead of posting further ticks.
                    if (activity == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    //VPN连接中且未订阅时，每秒剩余时间减1
                    if (LocalVpnService.IsRunning && !subState) {
                        setTime_connect(-1);
                    } else {
                        setTime_connect(0);
                    }
                    msg.obj = readRemainingTime() + time_connect + time_reward;
                    // The reward is consumed by this tick, so it is added exactly once.
                    time_reward = 0;
                    // Totals of an hour or more are capped at 3599 after the time-over dialog:
                    // 3000 stored plus a 1200-second reward gives 4200, which shows the dialog and
                    // stores 3599.
                    if ((int) msg.obj >= 3600) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myTimeOver();
                            }
                        });
                        msg.obj = 3600 - 1;
                    } else if ((int) msg.obj < 0 && !subState) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vpn_disconnect();
                                if (timeNullDialog == null) {
                                    myTimeNull();
                                } else {
                                    timeNullDialog.show();
                                }
                            }
                        });
                        msg.obj = 0;
                    }
                    handler_Nettime.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Checked once per loop turn; interrupting the thread only cuts the sleep short, and the
         * flag then ends the loop.
         */
        public void stopThread(boolean isStop) {
            this.isStop = isStop;
        }

        public void setTime_connect(int time) {
            this.time_connect = time;
        }

        /**
         * Minutes become seconds (20 gives 1200), replacing any reward not yet applied by a tick.
         */
        public void setTime_reward(int time) {
            this.time_reward = time * 60;
        }
    }

    /**
     * Paces the loading dialog: one what=2 message per second and, once recLen has gone below 0,
     * stops itself and dismisses the dialog.
     */
    private class Thread_Initialization extends Thread {
        private volatile boolean isStop = false;

        @Override
        public void run() {
            super.run();
            while (true) {
                if (isStop) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 2;
                    if (recLen < 0) {
                        stopThread(true);
                        progressDialog.dismiss();
                    }
                    handler_Nettime.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopThread(boolean isStop) {
            this.isStop = isStop;
        }
    }

    /**
     * Handles the round button. Free users with no time left get the time-up dialog; otherwise it
     * connects or disconnects according to vpn_boolean, showing an interstitial only for free
     * users when one is loaded, more than 30 s have passed since chronometer_ad, and VPN consent
     * is already held, so the ad does not meet the consent screen.
     */
    class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d("life", "MainActivity.MyClick");
            if (v.getId() == R.id.togglebutton_vpn_fragment) {
                FlurryAgent.logEvent("home_click_on");
                if (readRemainingTime() == 0 && !subState) {
                    if (timeNullDialog == null) {
                        myTimeNull();
                    } else {
                        timeNullDialog.show();
                    }

                } else {
                    if (!vpn_boolean) {
                        if (interstitialad != null) {
                            if (SystemClock.elapsedRealtime() - chronometer_ad > 30000) {
                                Vpn_connect();

                                Log.e(TAG, "onClick: " + (VpnService.prepare(getActivity()) == null));
                                // Vpn_connect runs before the ad, so the switch is already on and
                                // the service starting when the ad appears.
                                if (!subState && VpnService.prepare(getActivity()) == null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("where", "click_on");
                                    FlurryAgent.logEvent("inter_show", map);
                                    showInterAd();
                                }
                            } else {
                                Vpn_connect();
                            }
                        } else {
                            Vpn_connect();
                        }
                        Map<String, String> map = new HashMap<>();
                        // Analytics label for the connect event, chosen from this list by
                        // lineIndex.
                        String[] line = new String[]{"Auto", "United", "United", "Germany", "England", "Australia", "Japan"};
                        map.put("line", "line_" + line[lineIndex]);
                        FlurryAgent.logEvent("connect_on", map);
                    } else {
                        if (interstitialad != null) {
                            if (SystemClock.elapsedRealtime() - chronometer_ad > 30000) {
                                Vpn_disconnect();
                                if (!subState && VpnService.prepare(getActivity()) == null) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("where", "click_off");
                                    FlurryAgent.logEvent("inter_show", map);
                                    showInterAd();
                                }
                            } else {
                                Vpn_disconnect();
                            }
                        } else {
                            Vpn_disconnect();
                        }
                        FlurryAgent.logEvent("home_click_off");
                    }
                }
            }
        }

    }

    /**
     * Main-looper handler passed to NetSpeed; its messages are only passed on to the base class.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Sets up the connected state; it runs on the UI thread, which the 300 ms sleep holds up. The
     * proxy has to be chosen before setChecked(true), because checking the switch reaches
     * startVPNService synchronously and reads proxy there.
     */
    private void Vpn_connect() {
        Log.e(TAG, "vpnFragment.Vpn_connect() ");
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        buttonVpn.setBackground(getResources().getDrawable(R.drawable.togglebutton_checked));
        vpn_boolean = true;
        if (proxyLine == 0) {
            Random rand = new Random();
            // Best line for subscribers is a random server 1..size: with 12 servers nextInt(12)
            // gives 0..11 and adding 1 gives 1..12; with no list it stays on slot 0.
            randNumber = size > 0 ? rand.nextInt(size) + 1 : 0;
            if (subState) {
                proxy = vpn_url[randNumber];
            } else {
                proxy = vpn_url[24];
            }

        } else {
            setProxy(proxyLine);
        }
        vpn_connected.setAlpha(1);
        click_disconnect.setAlpha(1);
        buttonVpn.setTextColor(Color.argb(0, 0, 0, 0));

        switchProxy.setChecked(true);

        // Counts connects across launches; at the 5th, 20th and 40th the milestone is logged and,
        // unless the user already chose to rate, the encouragement dialog appears.
        count = readReconnections();
        count++;
        setReconnections(count);
        if (count == 5 || count == 20 || count == 40) {
            Map<String, String> map = new HashMap<>();
            map.put("where", "" + count);
            FlurryAgent.logEvent("en_pop", map);
            if (!isEva) {
                if (encourageDialog == null) {
                    myDialog_encourage();
                } else {
                    encourageDialog.show();
                }
            }
        }
    }

    /**
     * Resets the button and labels; unchecking the switch goes through onCheckedChanged, which
     * lowers IsRunning while it is still raised.
     */
    private void Vpn_disconnect() {

        buttonVpn.setBackground(getResources().getDrawable(R.drawable.togglebutton_unchecked));
        vpn_boolean = false;
        Log.d("life", "MainActivity.Vpn_disconnect() ");
        vpn_connected.setAlpha(0);
        click_disconnect.setAlpha(0);
        buttonVpn.setTextColor(Color.argb(255, 0, 0, 0));
        switchProxy.setChecked(false);
    }

    /**
     * Requested once from the SDK init callback; the loaded ad is stored for MyClick, and a
     * failure leaves the field null so no interstitial is offered.
     */
    private void load_interstitialad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialad = interstitialAd;
                        Log.e(TAG, "inter ad onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.e(TAG, "onAdFailedToLoad: inter failed" + loadAdError);
                        interstitialad = null;
                    }
                });

    }

    /**
     * Same minute:second formatting as the tick handler, applied straight from the stored value:
     * 90 seconds shows as "01:30".
     */
    private void showRemainTime() {
        int s = readRemainingTime();
        int st_min = s % 3600 / 60;
        int st_sec = s % 60;
        String timeUsable = getString(R.string.time_usable) + "  " + new DecimalFormat("00").format(st_min) + ":" + new DecimalFormat("00").format(st_sec);
        tv_remain_time.setText(SpanStringUtil.timeView(getString(R.string.time_usable).length(), timeUsable));
    }
    /**
     * AdManager's rewarded ad: only a finished reward matters here, granting 30 minutes (1800 s)
     * on the next timer tick and playing the "+30min" animation.
     */
    private void loadRewardAd() {
        AdManager.loadRewardAd(new RewardedAdListener() {
            @Override
            public void onSuccess(RewardedAd rewardedAd) {

            }

            @Override
            public void onFailure(RewardedAd rewardedAd) {

            }

            @Override
            public void onClick(RewardedAd rewardedAd) {

            }

            @Override
            public void onDismiss(RewardedAd rewardedAd) {

            }

            @Override
            public void onShow(RewardedAd rewardedAd, String adSource, String adLogLevel) {

            }

            @Override
            public void onFinishWithReward(RewardedAd rewardedAd) {
                thread_Nettime.setTime_reward(30);
                translateAnimation_time(30);
            }
        });
    }
}

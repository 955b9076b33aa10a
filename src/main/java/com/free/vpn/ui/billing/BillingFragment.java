/*
 * Presents the subscription purchase screen: each plan button asks the shared BillingRepository to
 * buy a fixed product id, and its touch listener swaps the button background while pressed. The
 * repository comes from the application's container in onCreateView, so initView in onViewCreated
 * can use it. Between onResume and onPause a background thread asks the repository every five
 * seconds to refresh the subscription state, passing this fragment as the SetSubState callback.
 * setSubState keeps the fragment field and the application's flag in step. A separate
 * remaining-time counter lives in the "RemainingTime" shared preferences.
 */
package com.free.vpn.ui.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.free.vpn.MyApplication;
import com.free.vpn.R;
import com.free.vpn.billing.BillingRepository;
import com.free.vpn.inter.SetSubState;

public class BillingFragment extends Fragment implements SetSubState {
    private static final String CONFIG_URL_KEY = "CONFIG_URL_KEY";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String TAG = "BillingActivity";
    private boolean isLoadingAds;
    private AlertDialog rewardedInterstitialAdDialog;
    private ImageView month_1, try_free, month_3, year_1;
    private ImageView back;

    private BillingRefresh billingRefresh;

    private TextView ad_text1, ad_button;
    private boolean subState;
    private int mWidth;

    BillingRepository billingRepository;

    private int onStartCount = 0;

    public static BillingFragment newInstance(String param1, String param2) {
        BillingFragment fragment = new BillingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing, container, false);
        // Must be set here, before onViewCreated, because initView reads billingRepository to
        // choose the visible layouts and to wire the buy clicks.
        billingRepository = ((MyApplication) getActivity().getApplication()).appContainer.billingRepository;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width in pixels of the default display, kept in mWidth.
        mWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        initView(view);


        // Seeds the state from the application, and setSubState writes the same value back to it.
        setSubState(((MyApplication) getActivity().getApplication()).isSubState());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is built on every resume because a Java Thread cannot be started a second
        // time once it has run.
        billingRefresh = new BillingRefresh(billingRepository, this);
        billingRefresh.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets a flag. The loop checks it after each sleep-and-update step, so a pause during
        // the sleep still lets one more updateSubState call run up to five seconds later.
        billingRefresh.stopThread(true);
    }


    private void initView(View view) {
        month_1 = view.findViewById(R.id.month_1_btn);
        try_free = view.findViewById(R.id.try_free);
        month_3 = view.findViewById(R.id.month_3);
        year_1 = view.findViewById(R.id.year_1);

        // Returning false leaves the event unconsumed, so the click listener below still fires.
        // ACTION_DOWN shows the pressed drawable and ACTION_UP restores the normal one.
        month_1.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    month_1.setBackgroundResource(R.drawable.month_1_btn_ontouch);
                    break;
                case MotionEvent.ACTION_UP:
                    month_1.setBackgroundResource(R.drawable.month_1_btn);
                    break;

                default:
                    break;
            }
            return false;
        });

        try_free.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try_free.setBackgroundResource(R.drawable.try_ontouch);
                    break;
                case MotionEvent.ACTION_UP:
                    try_free.setBackgroundResource(R.drawable.try_billing_btn);
                    break;

                default:
                    break;
            }
            return false;
        });

        month_3.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    month_3.setBackgroundResource(R.drawable.billing_ontouch);
                    break;
                case MotionEvent.ACTION_UP:
                    month_3.setBackgroundResource(R.drawable.billing_btn);
                    break;

                default:
                    break;
            }
            return false;
        });


        year_1.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    year_1.setBackgroundResource(R.drawable.billing_ontouch);
                    break;
                case MotionEvent.ACTION_UP:
                    year_1.setBackgroundResource(R.drawable.billing_btn);
                    break;

                default:
                    break;
            }
            return false;
        });

        // month_1 and try_free request the same product id, "month_1.3rd". Only one of the two is
        // visible, as chosen at the end of initView.
        month_1.setOnClickListener(view1 -> {
            Log.e(TAG, "month_1");
            billingRepository.buySku(getActivity(), "month_1.3rd");
        });

        try_free.setOnClickListener(view1 -> {
            Log.e(TAG, "month_1.3rd");
            billingRepository.buySku(getActivity(), "month_1.3rd");
        });

        month_3.setOnClickListener(view1 -> {
            Log.e(TAG, "month_3.3rd");
            billingRepository.buySku(getActivity(), "month_3.3rd");
        });

        year_1.setOnClickListener(view1 -> {
            Log.e(TAG, "year_1.3rd");
            billingRepository.buySku(getActivity(), "year_1.3rd");
        });

        // Looked up in the activity's view tree, not in this fragment's view, so the activity's
        // layout must contain back_button_billing.
        back = getActivity().findViewById(R.id.back_button_billing);
        back.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        // Exactly one of the two layouts is shown. A true isHaveFreeTrial shows month_1_layout,
        // and a false one shows the try-free layout.
        if (billingRepository.isHaveFreeTrial()) {
            view.findViewById(R.id.month_1_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.try_free_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.month_1_layout).setVisibility(View.GONE);
            view.findViewById(R.id.try_free_layout).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds minutes * 60 to the stored count. With 100 stored and minutes = 5, it stores 100 + 300
     * = 400.
     */
    private void setRewardTime(int minutes) {
        setRemainingTime(readRemainingTime() + minutes * 60);
    }

    /**
     * Returns 0 when nothing is stored yet or when the fragment has no activity.
     */
    int readRemainingTime() {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("RemainingTime", Context.MODE_PRIVATE);
            return preferences.getInt(CONFIG_URL_KEY, 0);
        } else {
            return 0;
        }
    }

    /**
     * Needs an attached activity, unlike readRemainingTime. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    void setRemainingTime(int time) {
        SharedPreferences preferences = getActivity().getSharedPreferences("RemainingTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CONFIG_URL_KEY, time);
        editor.apply();
    }

    @Override
    public void setSubState(boolean subState) {
        this.subState = subState;
        ((MyApplication) getActivity().getApplication()).setSubState(subState);
    }

    /**
     * Static nested class, so it holds only the repository and the fragment it is given, not an
     * implicit outer reference.
     */
    static class BillingRefresh extends Thread {

        BillingRepository billingRepository;
        /**
         * Volatile so that a stopThread call on the main thread is seen by the loop running on
         * this thread.
         */
        private volatile boolean isStop;
        BillingFragment billingFragment;

        public BillingRefresh(BillingRepository billingRepository, BillingFragment billingFragment) {
            this.billingRepository = billingRepository;
            this.billingFragment = billingFragment;
        }

        @Override
        public void run() {
            super.run();
            while (!isStop) {
                // Locks on the class, so if an old thread is still sleeping when onResume starts a
                // new one, their sleep-and-update steps run one at a time.
                synchronized (BillingRefresh.class) {
                    try {
                        sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    billingRepository.updateSubState(billingFragment);
                }
            }
        }

        public void stopThread(boolean stop) {
            isStop = stop;
        }
    }

}

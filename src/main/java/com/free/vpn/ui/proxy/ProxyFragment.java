/*
 * Shows the VPN server list as two matching columns of radio buttons and keeps the selection in
 * both columns in step. onViewCreated reads a downloaded list, or a bundled one chosen by device
 * language, and decodes it with LocalUrlService.myDecode. getJson fills the parallel arrays from
 * row 1, keeping row 0 for the best row, and setupRadioGroup then adds buttons that
 * installRadioGroup styles. Left button ids equal the row index and right ids are size plus the
 * row index, which is how each listener finds the partner row.
 */
package com.free.vpn.ui.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.flurry.android.FlurryAgent;
import com.free.vpn.MyApplication;
import com.free.vpn.R;
import com.free.vpn.core.LocalUrlService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyFragment extends Fragment {

    private static final String CONFIG_URL_KEY = "CONFIG_URL_KEY";
    /**
     * Row index of the saved or last checked left button, where 0 is the best row.
     */
    private int proxyLine = 0;
    /**
     * Subscription flag copied from MyApplication by initData. It decides whether a non-best pick
     * opens the billing dialog and whether onPause saves the row.
     */
    private boolean subState;
    private static final String TAG = "ProxyFragment";
    /**
     * Number of server rows, from 0 to 29. Rows 1..size exist in the arrays and in both radio
     * groups.
     */
    private int size = 0;
    /**
     * Parallel arrays indexed by row. Slot 0 is the best row and slots 1..29 hold servers, so 30
     * slots cap the list at 29 servers. vpn_city holds the title plus a newline, vpn_country the
     * detail and vpn_icon_info the country code that picks a flag.
     */
    String[] vpn_url = new String[30];
    String[] vpn_city = new String[30];
    String[] vpn_country = new String[30];
    String[] vpn_icon_info = new String[30];
    /**
     * URL of the last non-best row picked in the left column.
     */
    private String proxy;
    private RadioGroup radiogroup_left, radiogroup_right;
    /**
     * next is the row whose left text the right listener drew white. It is restored before a new
     * row is highlighted and starts at 0, the best row.
     */
    private int j = 0, next;
    /**
     * File name that read looks up in the app's external or internal files directory.
     */
    private final String filename = "get_server_download";
    /**
     * Decoded JSON text of the server list, parsed by getJson.
     */
    private String html_decode;
    private ImageView back;
    /**
     * Display width in pixels, used to size the billing dialog.
     */
    private int mWidth;
    private int randNumber;
    private AlertDialog changeProxy;

    private void initView() {
        back = getActivity().findViewById(R.id.back_button_proxy);
        back.setOnClickListener((view) -> {
            getActivity().onBackPressed();
        });
    }

    /**
     * Runs after the buttons exist, just before onViewCreated restores the saved row.
     */
    private void initData() {
        subState = ((MyApplication) getActivity().getApplication()).isSubState();
        proxyLine = readProxyLine();
    }

    public static ProxyFragment newInstance(String param1, String param2) {
        ProxyFragment fragment = new ProxyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_proxy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Kept for changProxy, which makes the dialog three quarters of this width.
        mWidth = manager.getDefaultDisplay().getWidth();
        radiogroup_left = getActivity().findViewById(R.id.radiogroup_left);
        radiogroup_right = getActivity().findViewById(R.id.radiogroup_right);
        // Listeners are attached before any button is generated, so the later check calls reach
        // them.
        radiogroup_left.setOnCheckedChangeListener(new VpnLineSelector_left());
        radiogroup_right.setOnCheckedChangeListener(new VpnLineSelector_Right());
        try {
            // The downloaded server list is tried first. If it cannot be read or holds no servers,
            // the bundled list for the device language is used instead. Either way getJson runs
            // here, before setupRadioGroup, because size and the arrays decide how many buttons are
            // built and what text they get.
            html_decode = LocalUrlService.myDecode(read(filename));
            Log.e(TAG, "read: " + html_decode);
            getJson();
            if (size == 0) {
                throw new IOException("the downloaded server list holds no servers");
            }
        } catch (IOException | IllegalArgumentException e) {
            try {
                html_decode = LocalUrlService.myDecode(readRaw());
                Log.e(TAG, "onCreate: " + html_decode);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            getJson();
            e.printStackTrace();
        }
        // onViewCreated runs on the UI thread, where Activity.runOnUiThread runs the action at
        // once. The buttons therefore exist before the styling and the selection restore below.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupRadioGroup();
            }
        });
        // Row 0 keeps its text from the layout. Only its title is set here, so the bold span
        // covers the first vpn_city[0].length() characters and the rest shrinks to 80%. This needs
        // the button text to begin with that string.
        vpn_city[0] = getString(R.string.vpn_city_best);
        RadioButton radioBut = (RadioButton) radiogroup_left.getChildAt(0);
        SpannableString spanText = new SpannableString(radioBut.getText());
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, vpn_city[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(0.8f),
                vpn_city[0].length(),
                spanText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        radioBut.setText(spanText);
        installRadioGroup();
        initData();
        // The saved value is a row index. It works as an id because generated left buttons get
        // their row index as id. 0 means the best row, which the layout already provides, and so
        // does a row that a longer list had.
        if (proxyLine != 0 && proxyLine <= size) {
            radiogroup_left.check(proxyLine);
        }
    }

    /**
     * Picks the bundled list by language. For example "de" opens the German list, "zh" is split by
     * the display country name, and any other language gets the English list.
     */
    public byte[] readRaw() throws IOException {
        String language = Locale.getDefault().getLanguage();
        InputStream inputStream;
        switch (language) {
            case "de":
                inputStream = getResources().openRawResource(R.raw.get_server_de_test);
                break;
            case "fr":
                inputStream = getResources().openRawResource(R.raw.get_server_fr_test);
                break;
            case "pt":
                inputStream = getResources().openRawResource(R.raw.get_server_pt_test);
                break;
            case "es":
                inputStream = getResources().openRawResource(R.raw.get_server_es_test);
                break;
            case "zh":
                if ("中国".equals(Locale.getDefault().getDisplayCountry())) {
                    inputStream = getResources().openRawResource(R.raw.get_server_cn_test);
                } else {
                    inputStream = getResources().openRawResource(R.raw.get_server_tw_test);
                }
                break;
            default:
                inputStream = getResources().openRawResource(R.raw.get_server_en_test);
                break;
        }
        // The buffer is sized by available() and filled by one read call.
        byte[] buff = new byte[inputStream.available()];
        inputStream.read(buff);
        inputStream.close();
        return buff;
    }

    /**
     * Uses the app-specific external files directory when external storage is mounted, otherwise
     * internal files. A missing file throws FileNotFoundException, an IOException, which sends
     * onViewCreated to the bundled list.
     */
    public byte[] read(String fileName) throws IOException {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = getActivity().getExternalFilesDir("").getAbsolutePath();
        } else {
            path = getActivity().getFilesDir().getAbsolutePath();
        }
        path += "/" + fileName;
        FileInputStream inputStream = new FileInputStream(path);
        byte[] buff = new byte[inputStream.available()];
        inputStream.read(buff);
        inputStream.close();
        return buff;
    }


    /**
     * Expects an object whose "servers" array holds objects with url, title, detail and country
     * fields. Errors are only printed, and one thrown before size is assigned leaves size
     * unchanged.
     */
    private void getJson() {
        try {
            JSONObject jo = new JSONObject(html_decode);
            JSONArray servers = jo.getJSONArray("servers");
            // One slot is kept for the best row. For example, 40 servers give size 29 and 3
            // servers give size 3.
            size = Math.min(servers.length(), vpn_url.length - 1);
            // Row i is filled from servers[i - 1], leaving slot 0 for the best row. The "\n" after
            // the title puts the detail on a second line. It also marks where the bold span ends
            // in installRadioGroup. Servers past the 29th are left out; a missing field reads "".
            for (int i = 1; i <= size; i++) {
                JSONObject server = servers.getJSONObject(i - 1);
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
     * Adds one left and one right button for each row that the layout does not already provide.
     * With one static child and size 3, rows 1, 2 and 3 are created.
     */
    private void setupRadioGroup() {
        Context context = getActivity();
        RadioButton rb;
        RadioGroup.LayoutParams params;
        for (int i = radiogroup_left.getChildCount(); i <= size; i++) {
            rb = new RadioButton(context);
            params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Id equals the row index. onPause, the saved-row restore and the left listener all
            // rely on this.
            rb.setId(i);
            rb.setBackgroundResource(R.drawable.radio_selector_left);
            rb.setWidth(radiogroup_left.getWidth());
            rb.setHeight(dp2px(context, 50));
            rb.setButtonDrawable(0);
            rb.setMaxLines(2);
            rb.setText(vpn_city[i] + vpn_country[i]);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, 12));
            rb.setTextColor(getResources().getColor(R.color.black));

            // Country code to flag icon. Codes not listed here, and an empty code, get a
            // transparent drawable.
            switch (vpn_icon_info[i]) {
                case "au":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.au), null, null, null);
                    break;
                case "br":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.br), null, null, null);
                    break;
                case "ca":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ca), null, null, null);
                    break;
                case "ch":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ch), null, null, null);
                    break;
                case "de":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.de), null, null, null);
                    break;
                case "fr":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fr), null, null, null);
                    break;
                case "gb":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gb), null, null, null);
                    break;
                case "hk":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hk), null, null, null);
                    break;
                case "jp":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.jp), null, null, null);
                    break;
                case "kr":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kr), null, null, null);
                    break;
                case "nl":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nl), null, null, null);
                    break;
                case "sg":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sg), null, null, null);
                    break;
                case "tw":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tw), null, null, null);
                    break;
                case "us":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.us), null, null, null);
                    break;
                case "ita":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ita), null, null, null);
                    break;
                case "rus":
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rus), null, null, null);
                    break;
                default:
                    rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.transparent), null, null, null);
                    break;
            }
            rb.setCompoundDrawablePadding(dp2px(context, 13));
            rb.setPadding(dp2px(context, 13), 0, 0, 0);
            params.setMargins(0, 0, 0, dp2px(context, 10));
            radiogroup_left.addView(rb, params);
        }

        // Right row i gets id size + i. For example, with size 5 row 3 has id 8, and the right
        // listener subtracts 5 to get back to row 3.
        for (int i = radiogroup_right.getChildCount(); i <= size; i++) {
            rb = new RadioButton(context);
            params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setId(size + i);
            rb.setBackgroundResource(R.drawable.radio_selector_right);
            rb.setHeight(dp2px(context, 50));
            // Width is copied from the left best button, not from the right group.
            rb.setWidth(radiogroup_left.getChildAt(0).getWidth());
            rb.setButtonDrawable(0);
            rb.setMaxLines(1);
            rb.setText(R.string.free);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, 12));
            rb.setTextColor(getResources().getColor(R.color.black));
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.free), null);
            rb.setCompoundDrawablePadding(dp2px(context, 5));
            rb.setPadding(-50, 0, dp2px(context, 13), 0);
            params.setMargins(0, 0, 0, dp2px(context, 10));
            radiogroup_right.addView(rb, params);
        }
    }

    /**
     * Rounds to the nearest pixel: 13 dp at density 1.5 gives 19.5, plus 0.5 makes 20.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Splits each generated left text at vpn_city[i].length(), since the text is vpn_city[i] +
     * vpn_country[i]. For "Tokyo\n" plus a detail, chars 0..6 are bold and the rest grey at 80%
     * size.
     */
    private void installRadioGroup() {
        RadioButton radioBut;
        SpannableString spanText;
        for (int i = 1; i < radiogroup_left.getChildCount(); i++) {
            radioBut = (RadioButton) radiogroup_left.getChildAt(i);
            spanText = new SpannableString(radioBut.getText());
            spanText.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#a2a8b5")),
                    vpn_city[i].length(),
                    spanText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, vpn_city[i].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RelativeSizeSpan(0.8f),
                    vpn_city[i].length(),
                    spanText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            radioBut.setText(spanText);
        }
    }

    /**
     * The index of the checked left button becomes proxyLine. It is saved only for subscribers, so
     * other users come back to the value stored earlier, or 0.
     */
    @Override
    public void onPause() {
        RadioButton radioButton;
        for (int i = 0; i < radiogroup_left.getChildCount(); i++) {
            radioButton = (RadioButton) radiogroup_left.getChildAt(i);
            if (radioButton.isChecked()) {
                proxyLine = i;
                if (subState) {
                    setProxyLine(proxyLine);
                }
            }
        }
        super.onPause();
    }

    /**
     * Shows a dialog that cannot be cancelled and whose width uses integer steps: 1080 / 4 * 3 =
     * 810.
     */
    void changProxy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_change_proxy);
        changeProxy = builder.create();
        changeProxy.show();
        changeProxy.setCancelable(false);
        changeProxy.getWindow().setBackgroundDrawableResource(R.drawable.shape_radius_evaluation_outline);
        changeProxy.getWindow().setLayout(mWidth / 4 * 3, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout getSubscribe = changeProxy.findViewById(R.id.get_subscribe);
        getSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeProxy.dismiss();
                ((RadioButton) radiogroup_left.getChildAt(0)).setChecked(true);
                NavController navController = NavHostFragment.findNavController(ProxyFragment.this);
                navController.popBackStack(R.id.vpnFragment, false);
                navController.navigate(R.id.action_vpnFragment_to_billingFragment);
            }
        });
    }

    /**
     * Reads the saved row from the "ProxyLine" preferences, or 0 when nothing is stored.
     */
    int readProxyLine() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProxyLine", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CONFIG_URL_KEY, 0);
    }

    /**
     * Saved with apply, so the write completes in the background.
     */
    void setProxyLine(int line) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProxyLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(CONFIG_URL_KEY, line);
        edit.apply();
    }

    /**
     * Receives the id of the newly checked left button, which for generated rows is the row index.
     */
    class VpnLineSelector_left implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            Log.d("life", "MainActivity.VpnLineSelector_left");
            // Without a subscription, picking any non-best row logs an event and opens the dialog.
            // The code below still applies the selection until the dialog's subscribe button
            // resets it.
            if (!subState && i != R.id.vpnLine_best) {
                HashMap<String, String> params = new HashMap<>();
                params.put("where", "line");
                FlurryAgent.logEvent("enter_vip", params);
                changProxy();
            }
            Map<String, String> params;
            if (i == R.id.vpnLine_best) {
                ((RadioButton) radiogroup_right.getChildAt(0)).setChecked(true);
                params = new HashMap<>();
                params.put("line", "smart");
            } else {
                // The left id equals the row index, so it also indexes the partner right child.
                // Checking it fires the right listener, which updates the icons and the highlight.
                RadioButton radioButton = (RadioButton) radiogroup_right.getChildAt(i);
                radioButton.setChecked(true);
                radioButton.setTextColor(getResources().getColor(R.color.white));
                proxy = vpn_url[i];
                params = new HashMap<>();
                params.put("line", vpn_city[i] + vpn_country[i]);
            }
            params.put("action", "line");
            FlurryAgent.logEvent("vpn_connect", params);
        }
    }

    class VpnLineSelector_Right implements RadioGroup.OnCheckedChangeListener {

        /**
         * Receives a right id: either the right best row or size plus a row index.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Every generated right row goes back to the free icon, and child 0 is left as it is.
            for (int j = 1; j < radiogroup_right.getChildCount(); j++) {
                ((RadioButton) radiogroup_right.getChildAt(j)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.free), null);
            }
            // Restores the row highlighted last time: the detail is grey again and the title
            // black.
            RadioButton radioButton_iv = (RadioButton) radiogroup_left.getChildAt(next);
            SpannableString spanTe = new SpannableString(radioButton_iv.getText());
            spanTe.setSpan(new ForegroundColorSpan(Color.parseColor("#a2a8b5")), vpn_city[next].length(), spanTe.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTe.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, vpn_city[next].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            radioButton_iv.setText(spanTe);

            RadioButton radioButton_te = (RadioButton) radiogroup_right.getChildAt(next);

            radioButton_te.setTextColor(getResources().getColor(R.color.black));
            if (i == R.id.vpnLine_best_right) {
                ((RadioButton) radiogroup_left.getChildAt(0)).setChecked(true);
                next = 0;
            } else {
                // Maps the id back to a row, as in 8 - 5 = 3, then marks that right row connected
                // and checks the matching left row.
                RadioButton radioButton = (RadioButton) radiogroup_left.getChildAt(i - size);
                ((RadioButton) radiogroup_right.getChildAt(i - size)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.connected), null);
                radioButton.setChecked(true);
                next = i - size;
            }
            // Draws the whole text of the newly selected left row white.
            RadioButton highlighted = (RadioButton) radiogroup_left.getChildAt(next);
            SpannableString spanText = new SpannableString(highlighted.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlighted.setText(spanText);
        }
    }
}

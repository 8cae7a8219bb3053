/*
 * Home screen that lets the user either scan a barcode or type a product name, and then hands the
 * result to OverviewActivity with a "whichservice" extra of "code" or "name". Both paths are gated
 * on a privacy checkbox whose state is kept in SharedPreferences. onCreate sends an analytics
 * screen view, builds the Constant and CommonMethods helpers, offers a one-time email-consent
 * dialog and then calls setBodyUI. setBodyUI wires the views, store links and auto-scrolling slide
 * pager. Scanning runs through CaptureActivity, and its result comes back in onActivityResult.
 */
package com.Zalvodex.Zalvodex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zalvodex.Zalvodex.VO.FooterResponce;
import com.Zalvodex.Zalvodex.adapter.MyCustomPagerAdapter;
import com.Zalvodex.Zalvodex.network.APIResponse;
import com.Zalvodex.Zalvodex.network.ZalvodexResponseController;
import com.Zalvodex.Zalvodex.util.AutoScrollViewPager;
import com.Zalvodex.Zalvodex.util.CommonMethods;
import com.Zalvodex.Zalvodex.util.Constant;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.client.android.CaptureActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class ScanAndSearchActivity extends Activity implements ZalvodexResponseController{
	/**
	 * Request code passed to startActivityForResult when launching CaptureActivity and matched
	 * again in onActivityResult.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;

    /**
     * Drawable ids shown in order by the slide pager; MyCustomPagerAdapter receives this array in
     * setBodyUI.
     */
    int[] images = {R.drawable.slide_one, R.drawable.slide_one_two,
             R.drawable.slide_two,
            R.drawable.slide_three, R.drawable.slide_four};

    private int width;
    Constant constant;
    private Activity _activity;
    private MyCustomPagerAdapter myCustomPagerAdapter;
    private CirclePageIndicator welcomeIndicator;
    private AutoScrollViewPager autoscroll;
    private LinearLayout horizontalOuterLayout;
    private LinearLayout root;
    private EditText edBarCode;
    private LinearLayout llScanmid;
    private CheckBox checkBox;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private ImageView clickedButton = null;

    private TimerTask scrollerSchedule;
    private TimerTask clickSchedule;
    private TimerTask faceAnimationSchedule;

    private Timer scrollTimer = null;
    private Timer clickTimer = null;
    private Timer faceTimer = null;
    private CommonMethods common;
    /**
     * Filled only when the user accepts the email dialog and the device has a Google account; it
     * is also copied into the static field on OverviewActivity.
     */
    private String marketAssociatedEmailId = "";
    Tracker mTracker;


    private static final String CAMPAIGN_SOURCE_PARAM = "papaya";

    private static final String GA_PROPERTY_ID ="UA-00000000-0";


    private static final String SCREEN_LABEL = "Home Screen";

    private FooterResponce footerResponce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scan_search_activity);
        // The tracker is created before anything else so that the screen-view hit below can be
        // sent during creation.
        mTracker = GoogleAnalytics.getInstance(this).newTracker(GA_PROPERTY_ID);

        String campaignData = "https://play.google.com/store/apps/details?id=com.Zalvodex.Zalvodex&referrer=utm_source%3Dpapaya%26utm_medium%3Dfacebook%26utm_term%3Dtestterm%26utm_content%3Dtest%26utm_campaign%3Dpapaya";
        // checkBox must be looked up here, before setBodyUI reads and sets its checked state.
        checkBox=(CheckBox) findViewById(R.id.checkbox);
        // The screen-view hit carries campaign parameters parsed from the fixed referrer URL
        // above.
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(campaignData)
                .build());
        constant=new Constant(ScanAndSearchActivity.this);
        common=new CommonMethods(ScanAndSearchActivity.this,ScanAndSearchActivity.this);

        // The dialog is requested before the body is built; whether it actually appears depends on
        // the app-wide "isShowing" flag checked inside showDialog.
        showDialog(ScanAndSearchActivity.this);
        setBodyUI();
    }

    /**
     * method to get default gmail id of phone if user opt to allow it
     */
    private void getDeviceLoginEmailId() {
        // Reads the device's accounts of type "com.google" and uses only the first one. With zero
        // accounts nothing is stored, sent or shown.
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.google");
        if (accounts.length > 0) {
            // The chained assignment stores the same name both in this activity and in
            // OverviewActivity's static field, so the later screen can read it.
            OverviewActivity.marketAssociatedEmailId = marketAssociatedEmailId = accounts[0].name;

            // The subscription is sent only when Constant reports connectivity; otherwise the user
            // sees the internet error string and the email is still kept locally.
            if (constant.getConnectivityStatus()){
                try {
                    // setSubscriber builds the request value from the email and SetSubscribeEmail
                    // sends it; an encoding failure is only printed and does not stop the
                    // activity.
                    common.SetSubscribeEmail(common.setSubscriber(marketAssociatedEmailId));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                constant.showMsg(getResources().getString(R.string.internet_error_message));
            }
        }
    }

    //initialize body objects
    private void setBodyUI() {
        _activity=ScanAndSearchActivity.this;
        constant=new Constant(ScanAndSearchActivity.this);
        common=new CommonMethods(ScanAndSearchActivity.this,ScanAndSearchActivity.this);
        // The consent state lives in the "ischcekprivacypolicy" preferences under key "isCheck".
        // The value is "checked" when ticked and an empty string otherwise, so a missing key reads
        // as unticked.
        sharedPreferences=getSharedPreferences("ischcekprivacypolicy",MODE_PRIVATE);
        editor=sharedPreferences.edit();

        if(sharedPreferences.getString("isCheck","")
                .equalsIgnoreCase("checked")){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        // Every toggle is committed at once, so the choice is already on disk when the scan or
        // search handlers read checkBox.isChecked().
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    editor.putString("isCheck","checked");
                    editor.commit();
                }else {
                    editor.putString("isCheck","");
                    editor.commit();
                }
            }
        });

       // Each of the three store buttons opens its fixed link through an ACTION_VIEW intent,
       // letting the system pick a browser or app.
       View btnamazon = findViewById(R.id.btn_amazon);
        btnamazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://amzn.to/2DtrDdF"));
                _activity.startActivity(intent);

            }
        });

        View btnflipkart = findViewById(R.id.btn_flipkart);
        btnflipkart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://dl.flipkart.com/dl/?affid=affiliate206"));
                _activity.startActivity(intent);

            }
        });

        View btnebay = findViewById(R.id.btn_ebay);
        btnebay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ebay.in/?aff_source=hasoffers&offer_id=19"));
                _activity.startActivity(intent);
            }
        });


        DisplayMetrics displayMetrics = _activity.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        autoscroll=(AutoScrollViewPager)findViewById(R.id.autoscroll);
        // Cycling lets the pager wrap from the last slide back to the first during auto-scroll.
        autoscroll.setCycle(true);
        autoscroll.startAutoScroll();

        edBarCode=(EditText)findViewById(R.id.ed_barcode);
        root=(LinearLayout)findViewById(R.id.root);

        TextView imgPrivacy=(TextView)findViewById(R.id.imgPrivacy);
        imgPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_activity,PrivacyPolicyActivity.class));
            }
        });
        // Tapping anywhere on the root layout dismisses the soft keyboard opened by the search
        // field.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        llScanmid=(LinearLayout)findViewById(R.id.llScanmid);
        llScanmid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera check comes before the consent check, so a device without a rear
                // camera gets the camera message even when the box is unticked.
                if (constant.isCameraAvailable()) {
                    if(checkBox.isChecked()){
                        Intent intent = new Intent(_activity, CaptureActivity.class);
                        startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
                        // The slide animation is applied right after starting the scanner,
                        // matching the transitions used when OverviewActivity is opened.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }else {
                        Toast.makeText(ScanAndSearchActivity.this, "Please check terms and condition first", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    constant.showMsg("Rear Facing Camera Unavailable. Please check it.");
                }
            }
        });

        findViewById(R.id.imgGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){
                    // Only the length check distinguishes input here: an empty field shows the
                    // "enter product name" dialog, and any text is sent as a name search.
                    if (!(edBarCode.equals("")) && edBarCode.length() != 0) {
                        String strCode = edBarCode.getText().toString();
                        Intent intent = new Intent(_activity, OverviewActivity.class);
                        intent.putExtra("whichservice", "name");
                        intent.putExtra("code", strCode);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // This activity is finished after handing off, so going back from
                        // OverviewActivity does not return to this screen.
                        _activity.finish();
                    } else {
                        Constant.showDialog(_activity, "Please enter product name.");
                    }
                }else {
                    Toast.makeText(ScanAndSearchActivity.this, "Please check privacy policy", Toast.LENGTH_SHORT).show();
                }
            }
        });
        edBarCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key event or on the keyboard's Done action. Unlike the
                // Go button, this path does not check the privacy box.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (!(edBarCode.equals("")) && edBarCode.length() != 0) {
                        String strCode = edBarCode.getText().toString();
                        Intent intent = new Intent(_activity, OverviewActivity.class);
                        intent.putExtra("whichservice", "name");
                        intent.putExtra("code", strCode);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        _activity.finish();
                    } else {
                        Constant.showDialog(_activity, "Please enter product name.");
                    }
                }
                // Returning false leaves the editor action unconsumed, so the system still runs
                // its default handling after the search has started.
                return false;
            }
        });

        findViewById(R.id.llInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.showDialog(_activity, getResources().getString(R.string.scan_page_info));
            }
        });


        myCustomPagerAdapter = new MyCustomPagerAdapter(this,images);
        welcomeIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        autoscroll.setAdapter(myCustomPagerAdapter);
        // The indicator is bound after the adapter is set, so it reads the page count from the
        // five images.
        welcomeIndicator.setViewPager(autoscroll);
    }


    /**
     * Wraps text in an HTML font tag without quoting the color. For example, "Sale" and "#FF0000"
     * give <font color=#FF0000>Sale</font>.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        View focused = getCurrentFocus();
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ZBAR_SCANNER_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // CaptureActivity returns the decoded text under "SCAN_RESULT" and its barcode
                    // format under "SCAN_RESULT_FORMAT"; only the text is forwarded.
                    String content = data.getStringExtra("SCAN_RESULT");
                    String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                    System.out.println("Content:"+content+" Format:"+format);
                    Intent intent = new Intent();
                    intent.putExtra("code",content);
                    // "code" tells OverviewActivity to look the value up as a barcode, unlike the
                    // "name" service used by the typed search.
                    intent.putExtra("whichservice","code");
                    intent.setClass(this._activity, OverviewActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    _activity.finish();
                }
                // A cancelled or failed scan falls through to this break and leaves the user on
                // this screen.
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Each task and timer is cancelled and then nulled. The helpers skip nulls, so entries
        // that were never created are ignored.
        clearTimerTaks(clickSchedule);
        clearTimerTaks(scrollerSchedule);
        clearTimerTaks(faceAnimationSchedule);

        clearTimers(scrollTimer);
        clearTimers(clickTimer);
        clearTimers(faceTimer);

        clickSchedule = null;
        scrollerSchedule = null;
        faceAnimationSchedule = null;

        scrollTimer = null;
        clickTimer = null;
        faceTimer = null;
        super.onDestroy();
    }


    /**
     * Cancels the given timer task, if any
     */
    private void clearTimerTaks(TimerTask timerTask) {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Cancels the given timer, if any
     */
    private void clearTimers(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void OnComplete(APIResponse response) {

    }

    /**
     * The positive button reads the device account and subscribes it, while Cancel only dismisses.
     * Both handlers close the dialog explicitly.
     */
    private void showDialog(final Context mContext) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Please allow us to use your email id to send you best cashback offers , deals & discounts related to your shopping today.");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDeviceLoginEmailId();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // The title feature has to be requested on the window before show(), because requesting it
        // afterwards is not allowed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // shown only once per install
        if(!MyApplication.prefs.getBoolean("isShowing",false)){
            // The flag is committed before the dialog is shown, so even a Cancel press or a crash
            // during display keeps the prompt from appearing again.
            MyApplication.editor.putBoolean("isShowing",true).commit();
            dialog.show();
        }
    }
}

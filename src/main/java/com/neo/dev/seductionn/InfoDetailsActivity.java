/*
 * Shows one text entry passed in by intent, with a title, a message and an explanation, and lets
 * the user share it or copy it; a copy tap also shows a rewarded interstitial ad when one is
 * loaded. When the intent's type is not "type", back and next arrows step through the serialised
 * list of SearchResult items passed with it. The group position extra picks which set of getters
 * is read: the unnumbered ones, or those numbered 1 to 5. The current position is kept as an item
 * id under the "idInteger" key of a SharedPreferences file, which onCreate clears so that stepping
 * starts from the intent's id. Ads are initialised first, then loaded, and loaded again after each
 * dismissal or failed show.
 */
package com.neo.dev.seductionn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.neo.dev.seductionn.model.SearchResult;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailsActivity extends AppCompatActivity
        implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener,  SwipeRefreshLayout.OnRefreshListener, OnUserEarnedRewardListener {
    /**
     * Log tag for the ad load and show callbacks and for onUserEarnedReward.
     */
    private final String tag = "MainActivity";
    private TextView titleView;
    private TextView subtitleView;
    private TextView activityTitleView;
    String titleTop;
    String message;
    String explanation;
    String itemId;
    String type;
    /**
     * Replaced in onCreate by the "listdata" extra. The arrow handlers index into it, so it must
     * be present when an arrow is tapped, and each item's id getter for the chosen group must
     * parse as an int.
     */
    List<SearchResult> items = new ArrayList<>();
    ImageView backButton;
    ImageView nextButton;
    private CardView cardView1, cardView2, cardView0;
    private ImageView shareButton;
    String sourceActivity;
    /**
     * Id of the entry on screen. Each navigation method reloads it from preferences, or from
     * itemId, before using it, so no value carries over between calls through this field.
     */
    Integer currentId;
    /**
     * Taken from the "group_position" extra. The arrow listeners act only on "0" to "5", ignore
     * any other string, and need it to be non-null when an arrow is tapped.
     */
    String groupPosition;
    Button copyButton;
    /**
     * Set by onAdLoaded and cleared by the copy listener right after show, so a non-null value
     * means an ad is loaded and not yet shown.
     */
    public RewardedInterstitialAd interstitialAd;
    private AdView bannerAd;
    String adUnitId = "YOUR_AD_UNIT_ID";
    /**
     * Latest status reported through onConnectivityChanged; it stays null until the first callback
     * after the listener is registered in onResume.
     */
    Boolean connected;

    /**
     * Builds an ACTION_SEND plain-text intent and opens it in a chooser titled with the contenu
     * string. The subject is the string behind the app's label resource, and the body is the
     * contenu string, a colon and a blank line, then the text. Any exception is swallowed, for
     * example from getString when the label is not a string resource, so the tap then does
     * nothing.
     */
    private void shareText(String text) {
        try {
            int stringId = getApplicationInfo().labelRes;
            getPackageName();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(stringId));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.contenu) + ":\n\n" + text);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.contenu)));
        } catch (Exception e) {
        }

    }

    /**
     * The refresh callback required by SwipeRefreshLayout.OnRefreshListener does nothing here.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Binds the views, loads ads, reads the intent extras and installs the click listeners. The
     * extras are read inside one try, so a missing title or type extra sends control to the catch
     * branch. That branch sets only the texts and a copy listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_details);
        // Remove status bar (top part of the phone)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Setup ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load an interstitial ad.
                loadInterstitialAd();
            }
        });
        // The banner loads on its own request, without waiting for the MobileAds initialisation
        // callback that starts the interstitial load.
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // Setup action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Default title; the titleTop switch below replaces it in each case that is reached.
        getSupportActionBar().setTitle("Favoris");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blacknew)));
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.title2);
        activityTitleView = (TextView) findViewById(R.id.titleActivity);
        copyButton = (Button) findViewById(R.id.overflow);
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (ImageView) findViewById(R.id.next);
        cardView1 = (CardView) findViewById(R.id.card_view);
        cardView2 = (CardView) findViewById(R.id.card_view2);
        cardView0 = (CardView) findViewById(R.id.card_view0);
        shareButton = (ImageView) findViewById(R.id.shareText);
        try {
            titleTop = getIntent().getStringExtra("titleTop");
            // A null titleTop makes the string switch throw NullPointerException, and control
            // passes to the catch branch. An empty string keeps "Favoris", "recherche" maps to
            // "Recherche", and any other value becomes the title as it is.
            switch (titleTop) {
                case "":
                    getSupportActionBar().setTitle("Favoris");
                    break;
                case "recherche":
                    getSupportActionBar().setTitle("Recherche");
                    break;
                default:
                    getSupportActionBar().setTitle(titleTop);
                    break;
            }
            cardView1.setCardBackgroundColor(getResources().getColor(R.color.material_grey_800));
            cardView2.setCardBackgroundColor(getResources().getColor(R.color.material_grey_800));
            cardView0.setCardBackgroundColor(getResources().getColor(R.color.material_grey_800));
            sourceActivity = getIntent().getStringExtra("stActivity");
            message = getIntent().getStringExtra("message");
            explanation = getIntent().getStringExtra("explanation");
            groupPosition = getIntent().getStringExtra("group_position");
            type = getIntent().getStringExtra("type");
            // Equal to the literal "type" means a single entry with no arrows and no source title.
            // Any other value shows them. A null type throws here and also lands in the catch
            // branch.
            if (type.equals("type")) {
                backButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                activityTitleView.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                activityTitleView.setVisibility(View.VISIBLE);
            }
            // Unchecked cast of the serialised list. If the extra is absent, getSerializableExtra
            // returns null and items becomes null.
            items = (ArrayList<SearchResult>) getIntent().getSerializableExtra("listdata");
            // Mode 0 is MODE_PRIVATE. The preferences file outlives the activity, so removing
            // idInteger makes the first arrow tap fall back to this intent's id rather than to a
            // position left over from an earlier screen.
            SharedPreferences pref = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
            SharedPreferences.Editor prefEditor = pref.edit();
            prefEditor.remove("idInteger");
            prefEditor.apply();
            // itemId is parsed only on an arrow tap, so a missing or non-numeric id shows up
            // there, not here.
            itemId = getIntent().getStringExtra("id");
            Log.i("IDID", String.valueOf(itemId));
            activityTitleView.setText(sourceActivity);
            titleView.setText(message);
            subtitleView.setText(explanation);
            // ScrollingMovementMethod lets long text scroll inside each TextView rather than being
            // cut off.
            titleView.setMovementMethod(new ScrollingMovementMethod());
            subtitleView.setMovementMethod(new ScrollingMovementMethod());
            // Sharing text
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text view at tap time, so after the arrows have moved it shares
                    // the entry on screen, not the intent's message.
                    shareText(titleView.getText().toString());
                }
            });
            // Copying text handler
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // As with sharing, the clip holds the text on screen at the moment of the tap;
                    // "label" is only the clip's description.
                    ClipData clip = ClipData.newPlainText("label", titleView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(InfoDetailsActivity.this, "Copié !", Toast.LENGTH_SHORT).show();
                    // Show interstitial ad each time the user hits the copy button
                    try {
                        // The ad is loaded asynchronously after initialisation and stays null
                        // until a load succeeds, so early taps, and taps while the next ad
                        // loads, only copy.
                        if (interstitialAd != null) {
                            // The activity is passed for both arguments; it implements
                            // OnUserEarnedRewardListener, whose onUserEarnedReward here only logs.
                            interstitialAd.show(InfoDetailsActivity.this, InfoDetailsActivity.this);
                            // An ad shows once; the next one comes from the load its callbacks start.
                            interstitialAd = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Handler on back button hit
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each case calls the method whose number matches, with "0" using the
                    // unnumbered getters. A null groupPosition makes this switch throw inside the
                    // listener.
                    switch (groupPosition) {
                        case "0":
                            navigatePreviousGroup0();
                            break;
                        case "1":
                            navigatePreviousGroup1();
                            break;
                        case "2":
                            navigatePreviousGroup2();
                            break;
                        case "3":
                            navigatePreviousGroup3();
                            break;
                        case "4":
                            navigatePreviousGroup4();
                            break;
                        case "5":
                            navigatePreviousGroup5();
                            break;
                    }
                }

            });
            // Handler on next button hit
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dispatch as the back button, but calling the methods that step forward.
                    switch (groupPosition) {
                        case "0":
                            navigateNextGroup0();
                            break;
                        case "1":
                            navigateNextGroup1();
                            break;
                        case "2":
                            navigateNextGroup2();
                            break;
                        case "3":
                            navigateNextGroup3();
                            break;
                        case "4":
                            navigateNextGroup4();
                            break;
                        case "5":
                            navigateNextGroup5();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Reached on any exception in the try, such as a null titleTop or type. Listeners
            // already installed before the throw stay in place.
            message = getIntent().getStringExtra("message");
            explanation = getIntent().getStringExtra("explanation");
            titleView.setText(message);
            subtitleView.setText(explanation);
            e.printStackTrace();
            // A plain copy listener without the ad step. If the try had already set a copy
            // listener, this one replaces it.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", titleView.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(InfoDetailsActivity.this, "Copié !", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Steps one entry back. It scans items for each index whose parsed id equals currentId, shows
     * the entry before it and stores that entry's id for the next tap. Example with ids 3, 7, 9
     * and intent id 7: with nothing stored, currentId is 7, the match at index 1 shows index 0,
     * and 3 is stored. A second tap matches index 0, get(-1) throws IndexOutOfBoundsException, and
     * the catch shows index 0 again, leaving 3 stored.
     */
    private void navigatePreviousGroup0() {
        // Get the current id, falling back to the one passed in the intent
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        // Iterate through the whole output and retrieve the index
        for (int i = 0; i < items.size(); i++) {
            // currentId is an Integer and parseInt returns an int, so == unboxes and compares
            // values. Every item's getId() must parse as an int.
            if (Integer.parseInt(items.get(i).getId()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage());
                    subtitleView.setText(items.get(i - 1).getExplanation());
                    activityTitleView.setText(items.get(i - 1).getTitle());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    // apply writes to disk in the background, but it updates the in-memory
                    // preferences at once, so the next tap's getInt already sees this id.
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    // Reached only at index 0, where get(i - 1) throws before any view changes.
                    // The current entry is shown again and nothing is stored, so the position
                    // stays at the first item.
                    titleView.setText(items.get(i).getMessage());
                    subtitleView.setText(items.get(i).getExplanation());
                    activityTitleView.setText(items.get(i).getTitle());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Steps one entry forward in the same way: a match at index i shows i + 1 and stores its id.
     * With ids 3, 7, 9 and current id 7, the entry with id 9 is shown and 9 is stored. The next
     * tap matches the last index, get(3) throws, and the catch shows that entry again. currentId
     * is not changed inside the loop, so the entry just shown at i + 1 is not matched again in the
     * same pass.
     */
    private void navigateNextGroup0() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            // The loop does not stop at a match. If several items share the id, each match
            // rewrites the views and the stored id, so the last match wins.
            if (Integer.parseInt(items.get(i).getId()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId()));
                try {
                    titleView.setText(items.get(i + 1).getMessage());
                    subtitleView.setText(items.get(i + 1).getExplanation());
                    activityTitleView.setText(items.get(i + 1).getTitle());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    // Reached only at the last index: the same entry is shown again and the stored
                    // id stays unchanged.
                    titleView.setText(items.get(i).getMessage());
                    subtitleView.setText(items.get(i).getExplanation());
                    activityTitleView.setText(items.get(i).getTitle());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as navigatePreviousGroup0, but matching and displaying through the getters
     * numbered 1. All twelve navigation methods share the idInteger key. groupPosition is read
     * once in onCreate, so a single screen only ever stores ids from one group.
     */
    private void navigatePreviousGroup1() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId1()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage1());
                    subtitleView.setText(items.get(i - 1).getExplanation1());
                    activityTitleView.setText(items.get(i - 1).getTitle1());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId1()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage1());
                    subtitleView.setText(items.get(i).getExplanation1());
                    activityTitleView.setText(items.get(i).getTitle1());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Same forward step as navigateNextGroup0, using the getters numbered 1. Index 0 is a normal
     * match here; only the last index falls into the catch.
     */
    private void navigateNextGroup1() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId1()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId1()));
                try {
                    titleView.setText(items.get(i + 1).getMessage1());
                    subtitleView.setText(items.get(i + 1).getExplanation1());
                    activityTitleView.setText(items.get(i + 1).getTitle1());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId1()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage1());
                    subtitleView.setText(items.get(i).getExplanation1());
                    activityTitleView.setText(items.get(i).getTitle1());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backward step as in navigatePreviousGroup0, using the getters numbered 2.
     */
    private void navigatePreviousGroup2() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId2()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage2());
                    subtitleView.setText(items.get(i - 1).getExplanation2());
                    activityTitleView.setText(items.get(i - 1).getTitle2());
                    // The decrement changes only the logged value. The stored id below is read
                    // from the previous item, not derived from currentId, so ids do not need to be
                    // consecutive numbers.
                    currentId--;
                    Log.i("IDINTEGER_BEFORE", String.valueOf(currentId));
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId2()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage2());
                    subtitleView.setText(items.get(i).getExplanation2());
                    activityTitleView.setText(items.get(i).getTitle2());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Forward step as in navigateNextGroup0, using the getters numbered 2.
     */
    private void navigateNextGroup2() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId2()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId2()));
                try {
                    titleView.setText(items.get(i + 1).getMessage2());
                    subtitleView.setText(items.get(i + 1).getExplanation2());
                    activityTitleView.setText(items.get(i + 1).getTitle2());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId2()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage2());
                    subtitleView.setText(items.get(i).getExplanation2());
                    activityTitleView.setText(items.get(i).getTitle2());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backward step as in navigatePreviousGroup0, using the getters numbered 3, with extra logging
     * of the starting id and of every id scanned.
     */
    private void navigatePreviousGroup3() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        Log.i("IDOPENER", String.valueOf(currentId));
        for (int i = 0; i < items.size(); i++) {
            // Logs every item's id during the scan. The parse on the next line still needs each of
            // these ids to be numeric.
            Log.i("IDID", items.get(i).getId3());
            if (Integer.parseInt(items.get(i).getId3()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage3());
                    subtitleView.setText(items.get(i - 1).getExplanation3());
                    activityTitleView.setText(items.get(i - 1).getTitle3());
                    Log.i("IDINTEGER_BEFORE", items.get(i - 1).getId3());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId3()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage3());
                    subtitleView.setText(items.get(i).getExplanation3());
                    activityTitleView.setText(items.get(i).getTitle3());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Forward step as in navigateNextGroup0, using the getters numbered 3.
     */
    private void navigateNextGroup3() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId3()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId3()));
                try {
                    titleView.setText(items.get(i + 1).getMessage3());
                    subtitleView.setText(items.get(i + 1).getExplanation3());
                    activityTitleView.setText(items.get(i + 1).getTitle3());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    // Logged before apply; the value is already in the editor, and apply makes it
                    // visible to the next getInt.
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId3()));
                    Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i + 1).getId3()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage3());
                    subtitleView.setText(items.get(i).getExplanation3());
                    activityTitleView.setText(items.get(i).getTitle3());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backward step as in navigatePreviousGroup0, using the getters numbered 4.
     */
    private void navigatePreviousGroup4() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId4()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage4());
                    subtitleView.setText(items.get(i - 1).getExplanation4());
                    activityTitleView.setText(items.get(i - 1).getTitle4());
                    // As in group 2, this decrement only changes the log line; the stored id comes
                    // from the previous item's id.
                    currentId--;
                    Log.i("IDINTEGER_BEFORE", String.valueOf(currentId));
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId4()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage4());
                    subtitleView.setText(items.get(i).getExplanation4());
                    activityTitleView.setText(items.get(i).getTitle4());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Forward step as in navigateNextGroup0, using the getters numbered 4.
     */
    private void navigateNextGroup4() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId4()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId4()));
                try {
                    titleView.setText(items.get(i + 1).getMessage4());
                    subtitleView.setText(items.get(i + 1).getExplanation4());
                    activityTitleView.setText(items.get(i + 1).getTitle4());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId4()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage4());
                    subtitleView.setText(items.get(i).getExplanation4());
                    activityTitleView.setText(items.get(i).getTitle4());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Backward step as in navigatePreviousGroup0, using the getters numbered 5.
     */
    private void navigatePreviousGroup5() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId5()) == currentId && i != items.size())
                try {
                    titleView.setText(items.get(i - 1).getMessage5());
                    subtitleView.setText(items.get(i - 1).getExplanation5());
                    activityTitleView.setText(items.get(i - 1).getTitle5());
                    // As in groups 2 and 4, only the logged value changes; the stored id comes
                    // from items.get(i - 1).
                    currentId--;
                    Log.i("IDINTEGER_BEFORE", String.valueOf(currentId));
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i - 1).getId5()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage5());
                    subtitleView.setText(items.get(i).getExplanation5());
                    activityTitleView.setText(items.get(i).getTitle5());
                    e.printStackTrace();
                }
        }
    }

    /**
     * Forward step as in navigateNextGroup0, using the getters numbered 5.
     */
    private void navigateNextGroup5() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_CAT_1), 0);
        currentId = prefs.getInt("idInteger", -1);
        if (currentId == -1) {
            currentId = Integer.parseInt(itemId);
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i).getId5()) == currentId && i != items.size()) {
                Log.i("IDINTEGER_AFTER", String.valueOf(items.get(i).getId5()));
                try {
                    titleView.setText(items.get(i + 1).getMessage5());
                    subtitleView.setText(items.get(i + 1).getExplanation5());
                    activityTitleView.setText(items.get(i + 1).getTitle5());
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences(getString(R.string.PREF_CAT_1), 0).edit();
                    editor.putInt("idInteger", Integer.parseInt(items.get(i + 1).getId5()));
                    editor.apply();
                } catch (IndexOutOfBoundsException e) {
                    titleView.setText(items.get(i).getMessage5());
                    subtitleView.setText(items.get(i).getExplanation5());
                    activityTitleView.setText(items.get(i).getTitle5());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every button gets its own anonymous listener in onCreate, so this interface method has
     * nothing to handle.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar closes the screen. super is still called and its result
        // returned for every item, this one included.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered with the app-wide AppController on each resume, so connectivity callbacks
        // reach this activity while it is in the foreground.
        AppController.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only stores the flag; nothing on this screen reads it to change what is shown.
        connected = isConnected; // get call back when the internet status changes
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Called when the user earns the reward for watching the ad; it only logs, and no reward
        // is granted here.
        Log.i(tag, "onUserEarnedReward");
    }

    // Begin code related to interstitial ad
    public void loadInterstitialAd() {
        // Loads a rewarded interstitial asynchronously and delivers the result to the callback
        // below. It is first called from the MobileAds initialisation callback, then again after
        // each dismissal or failed show.
        RewardedInterstitialAd.load(this, "YOUR_FULL_SCREEN_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure interstitialAd stays null: it is set only by a load that
                        // succeeds and cleared when its ad is shown.
                        Log.e(tag, "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        // Storing the ad lets the next copy tap show it. The full-screen callback
                        // is attached before any show, so a dismissal or a failed show always
                        // starts the next load.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.i(tag, "onAdDismissedFullScreenContent");
                                        // Loading again after each dismissal keeps an ad ready for
                                        // the next copy tap; the shown one was dropped at the tap.
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.i(tag, "onAdFailedToShowFullScreenContent");
                                        // Loading again here matters too: the copy listener
                                        // already set interstitialAd to null at the tap, so
                                        // without this reload no further ad would be available.
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.i(tag, "onAdShowedFullScreenContent");
                                    }
                                });
                        // Logged at error level even though the load succeeded, the same level
                        // used for a failed load.
                        Log.e(tag, "onAdLoaded");
                    }
                });
    }
}

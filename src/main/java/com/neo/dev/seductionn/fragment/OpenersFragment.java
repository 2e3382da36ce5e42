/*
 * Fetches opener texts from a remote API and shows them in an animated expandable list, one group
 * per category, with per-item favorite toggling and a dialog for locked items. loadOpeners resets
 * the shared collections and starts two POST requests: one fills openerCounts, the other fills
 * categoryTitles and then calls requestOpeners, whose response goes to populateOpeners.
 * populateOpeners sorts items into six category lists by matching the first six titles, then
 * installs a new OpenersAdapter over those lists. The adapter reads item fields through
 * index-suffixed getters chosen by group position, so group position k must always line up with
 * category index k and its suffixed setters.
 */
package com.neo.dev.seductionn.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neo.dev.seductionn.InfoDetailsActivity;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.model.SearchResult;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;
import com.neo.dev.seductionn.view.AnimatedExpandableListView;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenersFragment extends Fragment implements View.OnClickListener,ConnectivityReceiver.ConnectivityListener,SwipeRefreshLayout.OnRefreshListener {

    //SALT APPENDED TO THE URL BEFORE HASHING
    private static final String TODAY_TOKEN = "TOKEN_SALT_PLACEHOLDER";

    /**
     * Animated expandable list holding one group per category title; group taps are handled in
     * onCreateView, and its adapter is replaced by every call to populateOpeners.
     */
    private AnimatedExpandableListView listView;
    /**
     * Rebuilt by each populateOpeners call, so any state an adapter instance keeps, such as its
     * favorites list, lasts only until the next load finishes.
     */
    private OpenersAdapter adapter;
    /**
     * Every load path ends by setting refreshing to false, including each request's error listener
     * and the parse failure branch, so the spinner cannot stay on after a response or an error
     * arrives.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Maps each category title to its full opener list, in the order of the put calls in
     * populateOpeners, which is the order of the first six titles. Replaced by an empty map in
     * loadOpeners and left empty if parsing fails before the puts run.
     */
    LinkedHashMap<String, ArrayList<SearchResult>> openersByCategory;

    /**
     * Full per-category lists: index k holds items whose name_category equals
     * categoryTitles.get(k). They are cleared and refilled in place on each load, so any adapter
     * still holding them sees the new contents.
     */
    ArrayList<SearchResult> category0Openers = new ArrayList<>();
    ArrayList<SearchResult> category1Openers = new ArrayList<>();
    ArrayList<SearchResult> category2Openers = new ArrayList<>();
    ArrayList<SearchResult> category3Openers = new ArrayList<>();
    ArrayList<SearchResult> category4Openers = new ArrayList<>();
    ArrayList<SearchResult> category5Openers = new ArrayList<>();
    /**
     * Per-category subsets holding only items whose lock_status is "0"; each entry is the same
     * object as in the matching full list. The adapter sends the matching one as the listdata
     * extra when a row is opened.
     */
    ArrayList<SearchResult> category0Unlocked = new ArrayList<>();
    ArrayList<SearchResult> category1Unlocked = new ArrayList<>();
    ArrayList<SearchResult> category2Unlocked = new ArrayList<>();
    ArrayList<SearchResult> category3Unlocked = new ArrayList<>();
    ArrayList<SearchResult> category4Unlocked = new ArrayList<>();
    ArrayList<SearchResult> category5Unlocked = new ArrayList<>();
    ArrayList<?> emptyList = new ArrayList<>();
    /**
     * Category names in the order of the header response; populateOpeners uses only the first six
     * for grouping, while getGroupCount returns the whole size of this list.
     */
    List<String> categoryTitles = new ArrayList<>();
    /**
     * Category reference id, as sent in ref_category, mapped to its total, both kept as strings;
     * the adapter looks up key "1" for group 0 through key "6" for group 5.
     */
    HashMap<String, String> openerCounts = new HashMap<>();
    public String selectedTitle = "";
    private Boolean connected;
    /**
     * Read from the fragment arguments in onCreate.
     */
    private int position;
    /**
     * Anchor view for both snackbars; assigned in onCreateView, so neither snackbar method may run
     * before the view is created.
     */
    private RelativeLayout rootLayout;

    /**
     * Shared scratch reference overwritten by every child bind and every click; click handlers
     * fetch their own item again through getChild instead of relying on whatever this holds when
     * they run.
     */
    SearchResult selectedItem = new SearchResult();

    /**
     * Factory that stores the position in an arguments bundle under the key "position"; onCreate
     * reads it back with getArguments(), which is null for a fragment built through the bare
     * constructor, so instances must come from here.
     */
    public static OpenersFragment newInstance(int position) {
        OpenersFragment openersFragment = new OpenersFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        openersFragment.setArguments(args);
        return openersFragment;
    }


    //METHOD TO TRANSFORM JSONRESPONSE TO ARRAY
    private void populateOpeners(String response, List<String> categoryTitles, HashMap<String, String> openerCounts) {

        // A JSONException from a malformed array or missing key, or an IndexOutOfBoundsException
        // when fewer than six titles arrived, skips the rest of the loop and the map puts; the
        // adapter is still built after the catch with whatever was collected, and
        // getRealChildrenCount then reports zero for titles left without a list.
        try {

            // Expects a JSON array of objects, each carrying id_opener, name_category, title,
            // message, message_mini, explanation and lock_status; getString throws JSONException
            // on a missing key, which ends the whole parse at that item.
            JSONArray openersArray = new JSONArray(response);

            // The same list objects are reused across loads, so they are emptied first; without
            // these clears a refresh would append every opener a second time.
            category0Openers.clear();
            category1Openers.clear();
            category2Openers.clear();
            category3Openers.clear();
            category4Openers.clear();
            category5Openers.clear();

            category0Unlocked.clear();
            category1Unlocked.clear();
            category2Unlocked.clear();
            category3Unlocked.clear();
            category4Unlocked.clear();
            category5Unlocked.clear();

            // Example: an item whose name_category equals categoryTitles.get(2) and whose
            // lock_status is "0" gets the setters ending in 2 and is added to both
            // category2Openers and category2Unlocked; with lock_status "1" it goes only into
            // category2Openers. An item matching none of the first six titles is dropped.
            for (int i = 0; i < openersArray.length(); i++) {

                JSONObject openerObject = openersArray.getJSONObject(i);
                // On Android, org.json's getString coerces non-string values to text, so numeric
                // ids and lock statuses from the server still arrive here as strings.
                String idOpener = openerObject.getString("id_opener");
                String categoryName = openerObject.getString("name_category");
                String openerTitle = openerObject.getString("title");
                String message = openerObject.getString("message");
                String message_mini = openerObject.getString("message_mini");
                String explanation = openerObject.getString("explanation");
                String lockStatus = openerObject.getString("lock_status");

                // A fresh object per item; only the field set matching its category index is
                // filled, so it must be read with getters of the same index, as getRealChildView
                // does by group position.
                SearchResult searchResult = new SearchResult();


                //POPULATE ARRAYS BY CATEGORY
                if (categoryName.equals(categoryTitles.get(0))) {
                    // Category 0 uses the unsuffixed setters, which the adapter reads back through
                    // the unsuffixed getters for group position 0.
                    searchResult.setId(idOpener);
                    searchResult.setCategoryName(categoryName);
                    searchResult.setTitle(openerTitle);
                    searchResult.setMessage(message);
                    searchResult.setMessageMini(message_mini);
                    searchResult.setExplanation(explanation);

                    // Lock status is compared as text; only "0" counts as unlocked, so any other
                    // value keeps the item out of the unlocked list while it still appears in the
                    // full list.
                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus(lockStatus);
                        category0Openers.add(searchResult);
                        category0Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus(lockStatus);
                        category0Openers.add(searchResult);
                    }
                } else if (categoryName.equals(categoryTitles.get(1))) {
                    // Same shape as the category 0 branch but writing the setters ending in 1,
                    // which getRealChildView reads for group position 1; the branches for 2 to 5
                    // follow the same pattern with their own suffix.
                    searchResult.setId1(idOpener);
                    searchResult.setCategoryName1(categoryName);
                    searchResult.setTitle1(openerTitle);
                    searchResult.setMessage1(message);
                    searchResult.setMessageMini1(message_mini);
                    searchResult.setExplanation1(explanation);

                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus1(lockStatus);
                        category1Openers.add(searchResult);
                        category1Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus1(lockStatus);
                        category1Openers.add(searchResult);
                    }
                } else if (categoryName.equals(categoryTitles.get(2))) {
                    searchResult.setId2(idOpener);
                    searchResult.setCategoryName2(categoryName);
                    searchResult.setTitle2(openerTitle);
                    searchResult.setMessage2(message);
                    searchResult.setMessageMini2(message_mini);
                    searchResult.setExplanation2(explanation);

                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus2(lockStatus);
                        category2Openers.add(searchResult);
                        category2Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus2(lockStatus);
                        category2Openers.add(searchResult);
                    }
                } else if (categoryName.equals(categoryTitles.get(3))) {
                    searchResult.setId3(idOpener);
                    searchResult.setCategoryName3(categoryName);
                    searchResult.setTitle3(openerTitle);
                    searchResult.setMessage3(message);
                    searchResult.setMessageMini3(message_mini);
                    searchResult.setExplanation3(explanation);

                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus3(lockStatus);
                        category3Openers.add(searchResult);
                        category3Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus3(lockStatus);
                        category3Openers.add(searchResult);
                    }
                } else if (categoryName.equals(categoryTitles.get(4))) {
                    searchResult.setId4(idOpener);
                    searchResult.setCategoryName4(categoryName);
                    searchResult.setTitle4(openerTitle);
                    searchResult.setMessage4(message);
                    searchResult.setMessageMini4(message_mini);
                    searchResult.setExplanation4(explanation);

                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus4(lockStatus);
                        category4Openers.add(searchResult);
                        category4Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus4(lockStatus);
                        category4Openers.add(searchResult);
                    }
                } else if (categoryName.equals(categoryTitles.get(5))) {
                    searchResult.setId5(idOpener);
                    searchResult.setCategoryName5(categoryName);
                    searchResult.setTitle5(openerTitle);
                    searchResult.setMessage5(message);
                    searchResult.setMessageMini5(message_mini);
                    searchResult.setExplanation5(explanation);

                    if(lockStatus.equals("0")){
                        searchResult.setLockStatus5(lockStatus);
                        category5Openers.add(searchResult);
                        category5Unlocked.add(searchResult);
                    } else {
                        searchResult.setLockStatus5(lockStatus);
                        category5Openers.add(searchResult);
                    }
                }
            }

            // The title-to-list mapping is only made after the whole array has been read. If two
            // titles are equal, the later put replaces the earlier list under that key while
            // keeping the key's original position, so both group positions then show the later
            // list.
            this.openersByCategory.put(categoryTitles.get(0), this.category0Openers);
            this.openersByCategory.put(categoryTitles.get(1), this.category1Openers);
            this.openersByCategory.put(categoryTitles.get(2), this.category2Openers);
            this.openersByCategory.put(categoryTitles.get(3), this.category3Openers);
            this.openersByCategory.put(categoryTitles.get(4), this.category4Openers);
            this.openersByCategory.put(categoryTitles.get(5), this.category5Openers);

        } catch (JSONException | IndexOutOfBoundsException e) {
            // Stops the spinner at once; the call after the catch block stops it again, which has
            // no further effect.
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }

        //INITIALIZE ADAPTER AND PASS ARRAYS TO ADAPTER
        adapter = new OpenersAdapter(getContext(), categoryTitles, this.openersByCategory, openerCounts, this.category0Unlocked, this.category1Unlocked, this.category2Unlocked, this.category3Unlocked, this.category4Unlocked, this.category5Unlocked);
        //Set Adapter
        listView.setAdapter(adapter);
        //Stop Refresh
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Suppresses the lint check for setIndicatorBoundsRelative, whose call below sits behind an
     * SDK version check.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // The layout must supply the expandable list, the swipe layout and the root view; all
        // three are looked up before loadOpeners runs, because it uses the swipe layout and, when
        // offline, the root view for the snackbar.
        final View rootView = inflater.inflate(R.layout.activity_expandable_list_view_social, container, false);

        listView = rootView.findViewById(R.id.expandable_lv_social_list_view);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        rootLayout = rootView.findViewById(R.id.linearlayout);

        //Refresh Layout
        swipeRefreshLayout.setOnRefreshListener(this);


        // Handles group taps itself so expansion and collapse go through the animated methods of
        // AnimatedExpandableListView, chosen by the group's current expanded state.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(
                    ExpandableListView expandableListView, View view, int i, long l) {
                if (listView.isGroupExpanded(i)) {
                    listView.collapseGroupWithAnimation(i);
                } else {
                    listView.expandGroupWithAnimation(i);
                }
                // Returning true marks the click as consumed, so ExpandableListView does not also
                // run its default, non-animated expand or collapse on top of the animation.
                return true;
            }
        });

        //GET SCREEN WIDTH
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The display size in pixels gives the right edge for the group indicator.
        final Point outSize = new Point();
        display.getSize(outSize);
        int width = outSize.x;

        // Indicator width in dp; example: at density 3.0 it becomes 150 px, so on a 1080 px wide
        // display start is 930 and the indicator spans 930 to 1080.
        final int INDICATOR_WIDTH = 50;
        // applyDimension returns a float; the int cast truncates any fraction, so at density 1.5
        // the 50 dp give exactly 75 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_WIDTH, getResources().getDisplayMetrics());
        int start = width - px;

        //PLACE GROUP INDICATOR AT THE RIGHT EDGE
        if (Build.VERSION.SDK_INT<18)
        listView.setIndicatorBounds(start, width);
        else
            listView.setIndicatorBoundsRelative(start, width);


        //LOAD OPENERS DATA
        try {
            // Starts the first load as soon as the views exist; any exception is only logged,
            // leaving the list empty until the user pulls to refresh.
            loadOpeners();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    //HOME MENU ITEM IS CONSUMED
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the home item so nothing further reacts to it here; every other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }


        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //CANCEL REQUESTS TAGGED WITH THIS FRAGMENT
    @Override
    public void onStop() {
        super.onStop();
        // Passes the fragment itself as the cancel tag; which queued requests this reaches is
        // decided inside AppController.
        AppController.getInstance().cancelPendingRequests(this);
    }


    //CHECK FOR INTERNET CONNECTION
    public  boolean isNetworkAvailable(){
        // Reads the connectivity state through ConnectivityReceiver's static check; loadOpeners
        // uses the answer to choose between starting the requests and showing the offline
        // snackbar.
        return ConnectivityReceiver.isConnected();
    }


    // REQUEST FOR OPENERS PROCEDURE
    public void requestOpeners(final List<String> categoryTitles, final HashMap<String, String> openerCounts) throws NoSuchAlgorithmException {

        // Endpoint for the opener data; the same string is the input to the token hash, so
        // changing it also changes the secret sent with the request.
        final String URL = "https://openers.example/api/openers_data.php";
        // Computed once per call, before the request is queued; throws NoSuchAlgorithmException if
        // SHA-512 is unavailable, which the caller in the header listener catches and logs.
        final String secret = buildSecretToken(URL);


        // POST string request; the success listener hands the raw body to populateOpeners, and the
        // error listener only stops the spinner and logs.
        StringRequest openersDataRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the full response body before parsing.
                Log.i("openersResponse", response);
                 // Uses the titles and counts captured when the request was built; the parse and
                 // the adapter rebuild both happen inside this callback.
                 populateOpeners(response, categoryTitles, openerCounts);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The string concatenation turns a null error message into printable text before
                // logging; the catch stops the spinner again if anything in the block throws a
                // NullPointerException.
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("errorOpeners", error.getMessage() + "");
                } catch (NullPointerException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("secret", secret);
                return params;
            }
        };

        // Queued under the "Openers" tag, the same tag as the count and header requests.
        AppController.getInstance().addToRequestQueue(openersDataRequest, "Openers");
    }

    //LOAD COUNTS AND HEADER (CATEGORY NAMES)
    public void loadOpenersData() {
        // Counts request: sends no params and fills openerCounts. It runs independently of the
        // header request, and because the adapter holds this same map, counts that arrive after
        // the adapter exists appear once group views are bound again.
        StringRequest openersCountRequest = new StringRequest(Request.Method.POST, "https://openers.example/api/openers_count.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("openersCountResponse", response);
                try {
                    // A malformed body stops the loop at the failing element; totals already put
                    // stay in the map.
                    JSONArray openers_data_array = new JSONArray(response);
                    for (int i = 0; i < openers_data_array.length(); i++) {
                        JSONObject openerObject = openers_data_array.getJSONObject(i);
                        // Each element carries total and ref_category; a repeated ref_category
                        // overwrites the earlier total in the map.
                        String total = openerObject.getString("total");
                        String refCategory = openerObject.getString("ref_category");

                        // Writes to the field, which is the same map loadOpeners created for this
                        // load and that requestOpeners later hands to the adapter.
                        OpenersFragment.this.openerCounts.put(refCategory,total);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("errorOpenersCount", error.getMessage() + "");
                } catch (NullPointerException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }

            }
        });

        // Both requests are queued back to back; nothing orders the count response relative to the
        // header and data responses.
        AppController.getInstance().addToRequestQueue(openersCountRequest, "Openers");

        // Header request: it alone triggers requestOpeners, so the data request is only sent after
        // titles have been collected, since populateOpeners indexes the first six titles.
        StringRequest openersDataHeaderRequest = new StringRequest(Request.Method.POST, "https://openers.example/api/openers_header.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("openersResponse", response);
                try {
                    // Titles are appended one element at a time, so a failure midway leaves the
                    // titles read so far in the list.
                    JSONArray openers_data_array = new JSONArray(response);
                    for (int i = 0; i < openers_data_array.length(); i++) {
                        JSONObject openerObject = openers_data_array.getJSONObject(i);
                        // The value is discarded; the call only makes an element without
                        // id_category end the loop with a JSONException before its name is added.
                        openerObject.getString("id_category");
                        String categoryName = openerObject.getString("name_category");
                        // Appends to categoryTitles, which loadOpeners has just replaced with an
                        // empty list, so titles keep the server's order from index 0.
                        categoryTitles.add(categoryName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a header parse failure, with whatever titles were collected;
                // populateOpeners then takes its IndexOutOfBoundsException path when fewer than
                // six exist.
                try {
                    requestOpeners(OpenersFragment.this.categoryTitles, OpenersFragment.this.openerCounts);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("errorOpeners", error.getMessage() + "");
                } catch (NullPointerException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }

            }
        });
        AppController.getInstance().addToRequestQueue(openersDataHeaderRequest, "Openers");
    }


    //LOAD OPENERS
    public void loadOpeners(){
        // Fresh title list, counts map and title map for each load; the current adapter keeps its
        // references to the old ones until populateOpeners installs a new adapter.
        categoryTitles = new ArrayList<>();
        openerCounts = new HashMap<>();
        openersByCategory = new LinkedHashMap<>();
        // Offline, no request is made; the existing list stays on screen, the spinner stops and
        // the snackbar is shown.
        if (isNetworkAvailable()) {
            try {
                // The spinner is turned on before the requests are queued and stays on until
                // populateOpeners or one of the error listeners stops it.
                swipeRefreshLayout.setRefreshing(true);
                this.loadOpenersData();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showNoInternetSnackbar();
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    //BUILD SECRET TOKEN
    public static String buildSecretToken(String URL) throws NoSuchAlgorithmException {
        // The salt follows the URL; the whole string is hashed as bytes from the platform default
        // charset.
        String TOKEN_SED = URL + TODAY_TOKEN;

        // SHA-512 always yields 64 bytes, so the hex string built below is always 128 characters
        // long.
        MessageDigest md = MessageDigest.getInstance("SHA-512"); //SHA-512
        byte[] hashInBytes = md.digest(TOKEN_SED.getBytes());

        // bytes to hex
        StringBuilder sb = new StringBuilder();
        for (byte b : hashInBytes) {
            // Adding 0x100 to the unsigned byte forces three hex digits, so substring(1) keeps a
            // zero-padded pair; example: byte 0x0A gives 10 + 256 = 266, "10a", then "0a"; byte -1
            // gives 255 + 256 = 511, "1ff", then "ff".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }

        // Hex digits from Integer.toString with radix 16 are lowercase.
        return sb.toString();
    }

    //SHOW NO INTERNET SNACKBAR
    public void showNoInternetSnackbar() {
        // Uses rootLayout from onCreateView as the anchor; called by loadOpeners when no
        // connection is reported.
        Snackbar.make(rootLayout, getString(R.string.no_internet_connected), Snackbar.LENGTH_LONG).show();
    }

    //SHOW TRY AGAIN SNACKBAR
    public void showTryAgainSnackbar() {
        // Shown by the favorite click handlers when an item has no usable id, just before they
        // reload the whole list.
        Snackbar.make(rootLayout, getString(R.string.try_again), Snackbar.LENGTH_SHORT).show();
    }


    //ON REFRESH
    @Override
    public void onRefresh() {
        // Clears the counts map the current adapter is showing, then loadOpeners replaces it with
        // a new empty map for the next load.
        try {
            this.openerCounts.clear();
            this.loadOpeners();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //NET CONNECT,DISCONNECT
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        this.connected = Boolean.valueOf(isConnected);
    }

    //READ POSITION ARGUMENT
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws a NullPointerException when no arguments bundle was set, so the fragment must be
        // created through newInstance.
        this.position = getArguments().getInt("position");
        this.isNetworkAvailable();

    }

    //ADAPTER CLASS
    public class OpenersAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * The adapter serves group k as categoryTitles k and its children as that title's list in
         * the shared map; child rows read the SearchResult fields whose suffix matches k and wire
         * the open and favorite actions. This inflater comes from the context populateOpeners
         * passes in.
         */
        private LayoutInflater inflater;
        private List<String> titles;
        /**
         * Favorite entries as strings of the form message///id///explanation///messageMini,
         * reloaded from the "cat1" preference on every child bind and written back whole by
         * saveFavorites after each toggle.
         */
        List<String> favorites = new ArrayList<>();
        /**
         * Same map instance as the fragment's openersByCategory for the load that built this
         * adapter; looked up by title in getChild and getRealChildrenCount.
         */
        private LinkedHashMap<String, ArrayList<SearchResult>> groups;
        /**
         * Same map as the fragment's openerCounts for that load, so totals put into it later show
         * when group views are bound again.
         */
        HashMap<String, String> counts = new HashMap<>();
        /**
         * items0 through items5 receive the unlocked lists for groups 0 to 5; each open click
         * sends its own group's list as the listdata extra.
         */
        ArrayList<SearchResult> items0 = new ArrayList<>();
        ArrayList<SearchResult> items1 = new ArrayList<>();
        ArrayList<SearchResult> items2 = new ArrayList<>();
        ArrayList<SearchResult> items3 = new ArrayList<>();
        ArrayList<SearchResult> items4 = new ArrayList<>();
        ArrayList<SearchResult> items5 = new ArrayList<>();




        //CONSTRUCTOR
        public OpenersAdapter(Context context, List<String> titles, LinkedHashMap<String, ArrayList<SearchResult>> groups, HashMap<String, String> counts, ArrayList<SearchResult> items0, ArrayList<SearchResult> items1, ArrayList<SearchResult> items2, ArrayList<SearchResult> items3, ArrayList<SearchResult> items4, ArrayList<SearchResult> items5) {
        // Stores references only; the lists are shared with the fragment, so populateOpeners
        // clearing or refilling them changes what this adapter sees.
        this.titles = titles;
        this.groups = groups;
        this.counts = counts;
        this.items0 = items0;
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        this.items4 = items4;
        this.items5 = items5;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Shown when a locked row is tapped; a positive answer opens the store listing of another
         * package, trying the market scheme first and falling back to a web URL if no activity
         * handles it.
         */
        private void showUnlockDialog(){
            // Built with getContext(), so the fragment must still be attached when a locked row is
            // tapped.
            androidx.appcompat.app.AlertDialog.Builder builder = (new androidx.appcompat.app.AlertDialog.Builder(getContext()));
            builder.setMessage("Pour pouvoir lire ce message, il faut installer l'application PRO");
            builder.setCancelable(true);


            builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The market scheme is handled by a store app if one is installed; otherwise
                    // startActivity below throws.
                    Uri uri = Uri.parse("market://details?id=com.neo.dev.seductionn.pro");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    // On API 21 and up the store opens in a separate task that is not kept in
                    // history, so leaving it does not leave it on this app's back stack.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    try {

                        // Throws ActivityNotFoundException when no app handles the market scheme,
                        // which sends control to the web fallback below.
                        startActivity(goToMarket);

                    } catch (ActivityNotFoundException e) {
                        // The fallback intent has no flags and no catch; if no browser handles it
                        // the exception leaves the click handler.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.neo.dev.seductionn.pro")));
                    }
                }
            });
            builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses the dialog with no other action.
                    dialog.cancel();

                }
            });

            // Cancelable, so tapping outside or pressing back closes it the same way as the
            // negative button.
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
        }


        //GET CHILD
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Looks up the title for the group, then that title's list, then the child; the list
            // view only asks for children counted by getRealChildrenCount, which is zero when the
            // map holds no list for the title.
            return groups.get(titles.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are plain positions within the group.
            return childPosition;
        }

        //GET GROUP
        @Override
        public Object getGroup(int groupPosition) {
            // Group titles come straight from the titles list, so getGroupCount and this method
            // agree for every position.
            return titles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Counts every title the header returned, including any beyond the six that
            // populateOpeners groups; those groups have no list in the map and therefore no
            // children.
            return titles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        //CREATE GROUPS
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final String title = (String) getGroup(groupPosition);
            GroupViewHolder holder;


            //INITIALIZE GROUPS DROPDOWN CELL
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.expandable_item_social_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon);
                holder.countView = (TextView) convertView.findViewById(R.id.expandable_item_social_number_of_people);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The title is set on every bind, whether the row is new or recycled.
            holder.nameView.setText(title);

            //BIND COUNTER VALUE
            if (groupPosition == 0) {

                // Group position maps to counts key position + 1: group 0 reads key "1" and group
                // 5 reads key "6"; positions above 5 set no count. When the key is absent the
                // count view keeps its earlier text, which on a recycled row is the previous
                // group's count.
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("1")) {
                        String openerCount = value;
                        // The total is shown as the server sent it; String.valueOf leaves the
                        // string unchanged.
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }

            } else if (groupPosition == 1) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("2")) {
                        String openerCount = value;
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }

            } else if (groupPosition == 2) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("3")) {
                        String openerCount = value;
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }

            } else if (groupPosition == 3) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("4")) {
                        String openerCount = value;
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }

            } else if (groupPosition == 4) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("5")) {
                        String openerCount = value;
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }
            } else if (groupPosition == 5) {
                // Last mapped group; titles past the sixth keep whatever count text their row
                // already had.
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("6")) {
                        String openerCount = value;
                        holder.countView.setText(String.valueOf(openerCount));
                    }
                }

            }

            return convertView;
        }


        //CONTROL CHILDREN ITEMS CLICKABILITY
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row accepts clicks; opening and favoriting are handled by listeners on
            // views inside the row, set in getRealChildView.
            return true;
        }


        //CREATE CHILDREN
        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


            // Fetched before the holder exists and again inside each group branch below; both
            // calls return the same item.
            selectedItem = (SearchResult) getChild(groupPosition, childPosition);
            final ChildViewHolder holder;


            //INITIALIZE CHILDREN ITEMS CELLS
            if (convertView == null) {
                // New rows cache their views in a ChildViewHolder; recycled rows still carry
                // listeners from an earlier bind, which each of the six branches below replaces
                // with listeners for this row's positions.
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);
                // By the bind code, subtitleView receives the opener title and titleView the short
                // message.
                holder.titleView = (TextView) convertView.findViewById(R.id.expandable_item_social_child_name);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.expandable_item_social_child_image);
                holder.childLayout = (LinearLayout) convertView.findViewById(R.id.linear_child);
                holder.favIcon = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon);
                holder.lockIcon = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon2);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }


            // Reloads favorites on each child bind from the "cat1" key of the PREF_CAT_1 file; if
            // reading or parsing throws, favorites keeps the list it already had, starting from an
            // empty list.
            try {
                Gson gson = new Gson();
                SharedPreferences pref = OpenersFragment.this.getActivity()
                        .getSharedPreferences(OpenersFragment.this.getActivity().getString(R.string.PREF_CAT_1), 0);
                String json = pref.getString("cat1", "oopsDintWork");
                // The anonymous TypeToken subclass keeps the generic type List<String> at runtime
                // so Gson builds a list of strings.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                favorites = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //BIND OPENERS VALUE
            //////////////////////CATEGORY INDEX 0==1//////////////////////////
            if (groupPosition==0){

                // Group 0 uses the unsuffixed getters because populateOpeners filled category 0
                // through the unsuffixed setters.
                selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                holder.subtitleView.setText(selectedItem.getTitle());
                holder.titleView.setText(selectedItem.getMessageMini());

                // Bookmark state lives in the same preference file as the favorites list: each
                // bookmarked id is stored as a key whose value is the id itself, so a non-empty
                // lookup means the item is bookmarked.
                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                final String bookmarked = pref.getString(selectedItem.getId(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                //CHECK FOR UNLOCKED AND LOCKED CATEGORY
                if(selectedItem.getLockStatus().equals("1")){
                    // Only status "1" shows the lock and hides the favorite icon; any other status
                    // shows the favorite icon. Opening requires exactly "0", so an item with some
                    // third status shows the favorite icon yet still gets the unlock dialog when
                    // tapped.
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }
                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Fetches the row's item again from the captured positions, because
                            // selectedItem may by now hold whichever row was bound last.
                            selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                            if (selectedItem.getLockStatus().equals("0")) {
                                // The details screen receives the message, explanation, title and
                                // id as separate extras, plus the fixed type "nothing".
                                Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                                intent.putExtra("message", selectedItem.getMessage());
                                intent.putExtra("explanation", selectedItem.getExplanation());
                                intent.putExtra("stActivity", selectedItem.getTitle());
                                intent.putExtra("id", selectedItem.getId());
                                // Sends the group's unlocked list rather than its full list,
                                // together with the group position as a string and the fragment's
                                // title for that group.
                                intent.putExtra("listdata", items0);
                                intent.putExtra("type","nothing");
                                intent.putExtra("group_position",""+groupPosition);
                                // Reads the fragment's current categoryTitles at click time, not
                                // this adapter's titles list.
                                intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                                OpenersFragment.this.startActivity(intent);
                            } else {
                                // Locked and other non-"0" items open the dialog instead of the
                                // details screen.
                                showUnlockDialog();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The bookmark state is read again at click time, so the toggle follows
                        // the stored value rather than the icon drawn at bind time.
                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(selectedItem.getId()!=null && !selectedItem.getId().isEmpty()) {
                                // Adding marks the id in preferences, appends the joined entry to
                                // favorites, saves the whole list under "cat1" and fills the icon;
                                // example: message "Hi", id "12", explanation "E", mini "H" give
                                // the entry "Hi///12///E///H".
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId(), selectedItem.getId());
                                editor.apply();

                                // The preference check above decides whether to add, so a second
                                // tap on the same item removes rather than adds a duplicate entry.
                                favorites.add(selectedItem.getMessage() + "///" + selectedItem.getId() + "///" + selectedItem.getExplanation()+"///"+selectedItem.getMessageMini());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                // With a null or empty id there is no usable preference key, so
                                // the user is asked to retry and the whole list is reloaded.
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId()!=null && !selectedItem.getId().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                // Removal deletes the id key and removes the entry by string
                                // equality, so the list entry goes only if all four fields are
                                // unchanged since it was added; remove on a missing entry does
                                // nothing.
                                editor.remove(selectedItem.getId());
                                editor.apply();

                                favorites.remove(selectedItem.getMessage() + "///" + selectedItem.getId() + "///" + selectedItem.getExplanation()+"///"+selectedItem.getMessageMini());
                                // saveFavorites rewrites the entire list under "cat1" through
                                // apply, which updates the in-memory preferences at once and
                                // writes to disk in the background.
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });

            }

            //////////////////////CATEGORY INDEX 1==2//////////////////////////
            else if(groupPosition==1) {

                // Groups 1 to 5 repeat group 0's behavior with getters ending in their own index;
                // unlike group 0 they set the open listener before the bookmark and lock bindings
                // and do not catch exceptions thrown by the open click.
                selectedItem = (SearchResult) getChild(groupPosition, childPosition);


                holder.subtitleView.setText(selectedItem.getTitle1());
                holder.titleView.setText(selectedItem.getMessageMini1());

                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                        // Opening needs lock status exactly "0", read through the getter for index
                        // 1 because that is the only status field populateOpeners filled on this
                        // item.
                        if (selectedItem.getLockStatus1().equals("0")) {

                            Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                            intent.putExtra("message", selectedItem.getMessage1());
                            intent.putExtra("explanation", selectedItem.getExplanation1());
                            intent.putExtra("stActivity", selectedItem.getTitle1());
                            intent.putExtra("id", selectedItem.getId1());
                            // Sends items1, the unlocked list for category index 1.
                            intent.putExtra("listdata", items1);
                            intent.putExtra("type","nothing");
                            intent.putExtra("group_position",""+groupPosition);
                            intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                            OpenersFragment.this.startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });

                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                // Bookmark keys for every group share one preference file, so equal ids from
                // different categories share a single bookmark state.
                final String bookmarked = pref.getString(selectedItem.getId1(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                if(selectedItem.getLockStatus1().equals("1")){
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId1(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(selectedItem.getId1()!=null && !selectedItem.getId1().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId1(), selectedItem.getId1());
                                editor.apply();

                                favorites.add(selectedItem.getMessage1() + "///" + selectedItem.getId1() + "///" + selectedItem.getExplanation1()+"///"+selectedItem.getMessageMini1());
                                // Every group saves to the same "cat1" key, so the favorites list
                                // mixes openers from all categories.
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId1()!=null && !selectedItem.getId1().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.remove(selectedItem.getId1());
                                editor.apply();

                                favorites.remove(selectedItem.getMessage1() + "///" + selectedItem.getId1() + "///" + selectedItem.getExplanation1()+"///"+selectedItem.getMessageMini1());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
            //////////////////////CATEGORY INDEX 2==3//////////////////////////
            else if(groupPosition==2) {

                selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                holder.subtitleView.setText(selectedItem.getTitle2());
                holder.titleView.setText(selectedItem.getMessageMini2());

                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                        if (selectedItem.getLockStatus2().equals("0")) {

                            Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                            intent.putExtra("message", selectedItem.getMessage2());
                            intent.putExtra("explanation", selectedItem.getExplanation2());
                            intent.putExtra("stActivity", selectedItem.getTitle2());
                            intent.putExtra("id", selectedItem.getId2());
                            intent.putExtra("type","nothing");
                            // The extras are put in a different order than in the other groups,
                            // but the keys and their meaning are the same.
                            intent.putExtra("listdata", items2);
                            intent.putExtra("group_position",""+groupPosition);
                            intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                            OpenersFragment.this.startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });

                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                final String bookmarked = pref.getString(selectedItem.getId2(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                if(selectedItem.getLockStatus2().equals("1")){
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId2(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(selectedItem.getId2()!=null && !selectedItem.getId2().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId2(), selectedItem.getId2());
                                editor.apply();

                                favorites.add(selectedItem.getMessage2() + "///" + selectedItem.getId2() + "///" + selectedItem.getExplanation2()+"///"+selectedItem.getMessageMini2());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId2()!=null && !selectedItem.getId2().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.remove(selectedItem.getId2());
                                editor.apply();

                                // Same equality rule as group 0: the entry is rebuilt from the
                                // index 2 fields and removed only on an exact match.
                                favorites.remove(selectedItem.getMessage2() + "///" + selectedItem.getId2() + "///" + selectedItem.getExplanation2()+"///"+selectedItem.getMessageMini2());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
            //////////////////////CATEGORY INDEX 3==4//////////////////////////
            else if(groupPosition==3) {

                selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                holder.subtitleView.setText(selectedItem.getTitle3());
                holder.titleView.setText(selectedItem.getMessageMini3());

                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                        if (selectedItem.getLockStatus3().equals("0")) {


                            Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                            intent.putExtra("message", selectedItem.getMessage3());
                            intent.putExtra("explanation", selectedItem.getExplanation3());
                            intent.putExtra("stActivity", selectedItem.getTitle3());
                            intent.putExtra("id", selectedItem.getId3());
                            // items3 is the list the fragment passed as category3Unlocked,
                            // matching group position 3.
                            intent.putExtra("listdata", items3);
                            intent.putExtra("type","nothing");
                            intent.putExtra("group_position",""+groupPosition);
                            intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                            OpenersFragment.this.startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });

                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                final String bookmarked = pref.getString(selectedItem.getId3(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                if(selectedItem.getLockStatus3().equals("1")){
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId3(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(selectedItem.getId3()!=null && !selectedItem.getId3().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId3(), selectedItem.getId3());
                                editor.apply();

                                favorites.add(selectedItem.getMessage3() + "///" + selectedItem.getId3() + "///" + selectedItem.getExplanation3()+"///"+selectedItem.getMessageMini3());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId3()!=null && !selectedItem.getId3().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.remove(selectedItem.getId3());
                                editor.apply();

                                favorites.remove(selectedItem.getMessage3() + "///" + selectedItem.getId3() + "///" + selectedItem.getExplanation3()+"///"+selectedItem.getMessageMini3());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
            //////////////////////CATEGORY INDEX 4==5//////////////////////////
            else if(groupPosition==4) {

                selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                holder.subtitleView.setText(selectedItem.getTitle4());
                holder.titleView.setText(selectedItem.getMessageMini4());

                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                        if (selectedItem.getLockStatus4().equals("0")) {


                            Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                            intent.putExtra("message", selectedItem.getMessage4());
                            intent.putExtra("explanation", selectedItem.getExplanation4());
                            intent.putExtra("stActivity", selectedItem.getTitle4());
                            intent.putExtra("id", selectedItem.getId4());
                            // items4 is the list the fragment passed as category4Unlocked,
                            // matching group position 4.
                            intent.putExtra("listdata", items4);
                            intent.putExtra("type","nothing");
                            intent.putExtra("group_position",""+groupPosition);
                            intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                            OpenersFragment.this.startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });

                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                final String bookmarked = pref.getString(selectedItem.getId4(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                if(selectedItem.getLockStatus4().equals("1")){
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId4(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(!selectedItem.getId4().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId4(), selectedItem.getId4());
                                editor.apply();

                                favorites.add(selectedItem.getMessage4() + "///" + selectedItem.getId4() + "///" + selectedItem.getExplanation4()+"///"+selectedItem.getMessageMini4());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId4()!=null && !selectedItem.getId4().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.remove(selectedItem.getId4());
                                editor.apply();

                                favorites.remove(selectedItem.getMessage4() + "///" + selectedItem.getId4() + "///" + selectedItem.getExplanation4()+"///"+selectedItem.getMessageMini4());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
            //////////////////////CATEGORY INDEX 5==6//////////////////////////
            else if(groupPosition==5) {

                selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                // Group 5 is the last index populateOpeners fills; rows in any later group get no
                // text, icons or listeners from these branches.
                holder.subtitleView.setText(selectedItem.getTitle5());
                holder.titleView.setText(selectedItem.getMessageMini5());

                //ON OPENER CLICK
                holder.childLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);

                        if (selectedItem.getLockStatus5().equals("0")) {


                            Intent intent = new Intent(OpenersFragment.this.getActivity(), InfoDetailsActivity.class);
                            intent.putExtra("message", selectedItem.getMessage5());
                            intent.putExtra("type","nothing");
                            intent.putExtra("explanation", selectedItem.getExplanation5());
                            intent.putExtra("stActivity", selectedItem.getTitle5());
                            intent.putExtra("id", selectedItem.getId5());
                            intent.putExtra("listdata", items5);
                            intent.putExtra("group_position",""+groupPosition);
                            intent.putExtra("titleTop",""+categoryTitles.get(groupPosition));
                            OpenersFragment.this.startActivity(intent);
                        } else {
                            showUnlockDialog();
                        }
                    }
                });

                SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);

                final String bookmarked = pref.getString(selectedItem.getId5(),"");

                if(!bookmarked.equals("")){
                    holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                } else {
                    holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                }
                if(selectedItem.getLockStatus5().equals("1")){
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.favIcon.setVisibility(View.GONE);
                } else {
                    holder.favIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                //ON OPENER FAVORITE BUTTON CLICK
                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectedItem = (SearchResult) getChild(groupPosition, childPosition);
                        SharedPreferences pref = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0);
                        final String bookmarked = pref.getString(selectedItem.getId5(),"");


                        if (bookmarked.equals("")) {
                            //IF NOT IN FAVORITE
                            if(selectedItem.getId5()!=null && !selectedItem.getId5().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.putString(selectedItem.getId5(), selectedItem.getId5());
                                editor.apply();

                                // The joined entry uses the index 5 fields in the same four-part
                                // order as the other groups, so one saved list can hold entries
                                // from every group.
                                favorites.add(selectedItem.getMessage5() + "///" + selectedItem.getId5()+ "///" + selectedItem.getExplanation5()+"///"+selectedItem.getMessageMini5());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            //IF IN FAVORITE
                            if(selectedItem.getId5()!=null && !selectedItem.getId5().isEmpty()) {
                                SharedPreferences.Editor editor = OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit();
                                editor.remove(selectedItem.getId5());
                                editor.apply();

                                favorites.remove(selectedItem.getMessage5() + "///" + selectedItem.getId5() + "///" + selectedItem.getExplanation5()+"///"+selectedItem.getMessageMini5());
                                saveFavorites(favorites, "cat1");
                                holder.favIcon.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {
                                    loadOpeners();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });

            }


            // Returned even for group positions above 5, where the row keeps whatever text and
            // listeners it had when recycled, or the layout's defaults when new.
            return convertView;
        }

        //GET CHILDREN COUNT
        @Override
        public int getRealChildrenCount(int groupPosition) {
            //A TITLE LEFT WITHOUT A LIST BY A FAILED PARSE HAS NO CHILDREN
            ArrayList<SearchResult> children = groups.get(titles.get(groupPosition));
            // Counts every item of the category, locked ones included; locked rows are shown with
            // the lock icon instead of the favorite icon.
            return children == null ? 0 : children.size();
        }


        //SAVE FAVORITES TO SHAREDPREFERENCES
        public void saveFavorites(List<String> favo, String key) {

            // Serializes the list as a JSON array of strings, the same form the bind step reads
            // back with its List<String> TypeToken; every caller in this adapter passes "cat1" as
            // the key.
            Gson gson = new Gson();
            String json = gson.toJson(favo);
            // Uses the fragment's context, so it must run while the fragment is attached; it
            // writes into the same preference file that holds the per-id bookmark keys.
            OpenersFragment.this.getContext().getSharedPreferences(OpenersFragment.this.getContext().getString(R.string.PREF_CAT_1), 0).edit().putString(key, json).apply();
        }
    }

    /**
     * Cached views of a group row, kept in the row's tag so recycled rows skip findViewById.
     */
    private static class GroupViewHolder {
        TextView nameView;
        ImageView iconView;
        TextView countView;
    }

    /**
     * Cached views of a child row; for each of the six groups the bind code makes exactly one of
     * favIcon and lockIcon visible, depending on the item's lock status.
     */
    private static class ChildViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView favIcon,lockIcon;
        LinearLayout childLayout;
    }


}

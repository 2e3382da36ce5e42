/*
 * Shows server-provided conversation entries grouped into categories in an animated expandable
 * list with pull-to-refresh; readable entries open a details screen and the rest lead to an
 * upgrade prompt. A load starts from onCreateView or onRefresh and queues a count request and a
 * header request. The header response fills categoryTitles and then triggers a conversation
 * request signed with a SHA-512 token, and parseConversations sorts that response into eight fixed
 * per-group lists before building a new ConversationAdapter. Titles, the grouped map, the count
 * map and the per-group lists are fragment fields that the adapter holds by reference, so each
 * load and parse changes state the visible list reads. Favourites are toggled per row and kept in
 * one preferences file, both as per-id keys and as a Gson-encoded list. onCreateView must bind the
 * list and swipe layout before the first load, because every load path touches them.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neo.dev.seductionn.InfoDetailsConvActivity;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.model.SearchResult;
import com.neo.dev.seductionn.model.UserProfile;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;
import com.neo.dev.seductionn.view.AnimatedExpandableListView;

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

/**
 * Implements three listener interfaces so the swipe layout can call onRefresh and the connectivity
 * receiver can call onConnectivityChanged directly on this instance. Network callbacks, row
 * bindings and click handlers all read and write the fields below. Treat them as shared state
 * across asynchronous callbacks, not as per-call values.
 */
public class ConversationFragment extends Fragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the arguments bundle in onCreate; it is 0 when the bundle lacks the key.
     */
    private int position;
    private AnimatedExpandableListView listView;
    private ConversationAdapter adapter;
    /**
     * loadData switches the spinner on. The error listeners of all three requests switch it off,
     * as does the end of parseConversations. Anything that ends a load some other way has to clear
     * it too, or the spinner keeps turning.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Anchor view for both snackbars. It is bound in onCreateView, so the snackbar helpers only
     * work after the view exists.
     */
    RelativeLayout rootLayout;
    /**
     * Maps each header title to the list of conversations of that group. loadData replaces it with
     * an empty map, and it is filled only at the end of a complete parse. The adapter holds this
     * same instance and finds a group's children by title, never by iteration order.
     */
    LinkedHashMap<String, ArrayList<UserProfile>> groupedConversations;
    /**
     * Header titles in server order. A title's index is its group position in the list view, and
     * that index also selects the numbered UserProfile field set (index 0 uses the ...1 fields)
     * that the parse fills and the adapter reads.
     */
    List<String> categoryTitles;
    /**
     * Last connectivity state pushed by the receiver through onConnectivityChanged.
     */
    private Boolean isConnected;
    ArrayList<SearchResult> allConversations = new ArrayList<>();
    /**
     * categoryItemsN collects every parsed conversation of group N, whatever its lock status. The
     * eight lists are created once per fragment and reused by every parse, which clears them
     * first.
     */
    ArrayList<UserProfile> categoryItems0 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems1 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems2 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems3 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems4 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems5 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems6 = new ArrayList<>();
    ArrayList<UserProfile> categoryItems7 = new ArrayList<>();
    /**
     * unlockedItemsN is the subset of categoryItemsN whose lock status is exactly "0". These lists
     * go to the adapter as items0 to items7 and from there into the details intent. The details
     * screen therefore receives only readable entries of the tapped row's group.
     */
    ArrayList<UserProfile> unlockedItems0 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems1 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems2 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems3 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems4 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems5 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems6 = new ArrayList<>();
    ArrayList<UserProfile> unlockedItems7 = new ArrayList<>();
    /**
     * Scratch reference overwritten on every child bind and every click. Each click handler
     * re-reads it through getChild with its own captured positions, so the handler's result never
     * depends on which row was bound last.
     */
    UserProfile selectedConversation = new UserProfile();
    /**
     * Category ref mapped to the user-count text, filled by the count request. The adapter keeps a
     * reference to this same map within one load. Counts that arrive after the adapter was built
     * therefore appear when a group header is next drawn.
     */
    HashMap<String, String> conversationCounts = new HashMap<>();

    /**
     * The position travels in the arguments bundle under "position" and is read back in onCreate.
     */
    public static ConversationFragment newInstance(int position) {
        ConversationFragment conversationFragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        conversationFragment.setArguments(args);
        return conversationFragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // getArguments returns null unless arguments were set, as newInstance does; in that case
        // this line throws NullPointerException. A bundle without the "position" key yields 0.
        this.position = bundle.getInt("position");
        isNetworkConnected();

    }

    /**
     * Inflates the list layout, wires the listeners and starts the first load. loadData uses
     * swipeRefresh and rootLayout, and parseConversations later uses listView, so all three
     * lookups must run before loadData is called.
     */
    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_expandable_list_view_social, container, false);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.expandable_lv_social_list_view);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.linearlayout);
        // A pull-down gesture calls onRefresh on this fragment, which starts a full reload.
        swipeRefresh.setOnRefreshListener(this);
        // Group clicks are handled here so that expanding and collapsing run with the list's
        // animation. Returning true consumes the click, so the default non-animated toggle of
        // ExpandableListView does not run on top of it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        // The display width in pixels places the group indicator at the right edge, because
        // indicator bounds are given in pixels from the left.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Converts 50dp to pixels; the cast truncates the float. On a 1080-pixel-wide screen at
        // density 3.0 this is 150, so the indicator spans pixels 930 to 1080, the last 50dp of the
        // row.
        int widthInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // setIndicatorBoundsRelative exists only from API 18 and measures from the start edge,
        // which respects layout direction. Older releases take the absolute left/right variant
        // with the same numbers.
        if (Build.VERSION.SDK_INT < 18)
            listView.setIndicatorBounds(width - widthInDp, width);
        else
            listView.setIndicatorBoundsRelative(width - widthInDp, width);
        // A failure while starting the load is only logged, and the inflated view is still
        // returned. The fragment then shows an empty list instead of failing its view creation.
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Each call replaces the title list, grouped map and count map with new empty instances, so
     * requests from this load write into fresh containers. The adapter from the previous load
     * keeps the old instances until parseConversations builds a new adapter. When offline, no
     * request is queued: the spinner is stopped and the no-internet snackbar shown. Besides
     * onCreateView and onRefresh, the favourite handlers call this method when a row has no usable
     * id.
     */
    public void loadData() {
        categoryTitles = new ArrayList<>();
        groupedConversations = new LinkedHashMap<>();
        conversationCounts = new HashMap<>();
        if (isNetworkConnected()) {
            try {
                // Turned on before queueing; one of the error listeners or the end of
                // parseConversations turns it off again.
                swipeRefresh.setRefreshing(true);
                fetchHeadersAndCounts();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            swipeRefresh.setRefreshing(false);
            showNoInternetSnackbar();
        }
    }

    /**
     * Queues two independent POST requests under the same tag. The count request only fills
     * conversationCounts. The header request fills categoryTitles and then chains into
     * fetchConversations. Neither request waits for the other, so counts may arrive before or
     * after the list is built, and the shared map reference covers both orders.
     */
    public void fetchHeadersAndCounts() {
        String countUrl = "https://app.example/api/conversations_count.php";
        StringRequest countRequest = new StringRequest(Request.Method.POST, countUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("openersCountResponse", response);
                try {
                    // Expects a JSON array of objects, each with "total" and "ref_conv_category".
                    // A repeated ref overwrites the earlier count. A malformed element throws
                    // JSONException, which ends the loop but keeps the counts already stored.
                    JSONArray jsonResponse = new JSONArray(response);
                    for (int i = 0; i < jsonResponse.length(); i++) {
                        JSONObject c = jsonResponse.getJSONObject(i);
                        String countUsers = c.getString(TAG_COUNT);
                        String id_conv_category = c.getString(TAG_CATEGORY);
                        // Writes into the conversationCounts field as it is when the response
                        // arrives, which is the map created by the loadData call that queued this
                        // request.
                        conversationCounts.put(id_conv_category, countUsers);
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    swipeRefresh.setRefreshing(false);
                    // Concatenating with an empty string turns a null error message into the text
                    // "null", so the log call always receives a non-null string.
                    Log.e("errorOpenersCount", "" + error.getMessage());
                }catch (NullPointerException npe) {swipeRefresh.setRefreshing(false);npe.printStackTrace();}

            }
        });
        // All three requests of one load use this same tag in the app-wide queue.
        AppController.getInstance().addToRequestQueue(countRequest, "CONVERSATIONS");
        String headerUrl = "https://app.example/api/conversations_header.php";
        StringRequest headerRequest = new StringRequest(Request.Method.POST, headerUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("conversationsResponse", response);
                try {
                    // Titles are appended in response order, and that order fixes each group's
                    // position, its numbered UserProfile fields and the count key it shows.
                    JSONArray jsonResponse = new JSONArray(response);
                    for (int i = 0; i < jsonResponse.length(); i++) {
                        JSONObject c = jsonResponse.getJSONObject(i);
                        // The id value is discarded, yet getString throws JSONException when the
                        // key is missing. That ends the loop with only the titles read so far.
                        c.getString(TAG_ID);
                        String name_cat = c.getString(TAG_NAME);
                        categoryTitles.add(name_cat);
                    }
                } catch (JSONException e) { e.printStackTrace();}

                try {
                    // Runs even when title parsing stopped early, so the conversation request is
                    // sent with however many titles were collected. With fewer than eight,
                    // parseConversations meets the IndexOutOfBoundsException that its own catch
                    // handles.
                    fetchConversations(categoryTitles, conversationCounts);
                }catch (Exception e) { e.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    swipeRefresh.setRefreshing(false);
                    Log.e("errorOpeners", "" + error.getMessage());
                }catch (NullPointerException npe) { swipeRefresh.setRefreshing(false);npe.printStackTrace();}
            }
        });
        AppController.getInstance().addToRequestQueue(headerRequest, "CONVERSATIONS");
    }

    /**
     * Queries the receiver's static state at call time instead of using the isConnected field.
     */
    public boolean isNetworkConnected() {return ConnectivityReceiver.isConnected();}

    @Override
    public void onRefresh() {
        try {
            conversationCounts.clear();
            loadData();
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * JSON keys for the three responses. TAG_CATEGORY is read from both the count objects and the
     * conversation objects. TAG_NAME is read from both the header objects and the conversation
     * objects, and the parse assigns conversations to groups by comparing these name values.
     */
    private static final String TAG_COUNT = "total";
    private static final String TAG_CATEGORY = "ref_conv_category";
    private static final String TAG_ID = "id_conv_category";
    private static final String TAG_NAME = "name_conv_category";
    private static final String TAG_TITLE = "title";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_MESSAGE_MINI = "message_mini";
    private static final String TAG_EXPL = "explanation";
    private static final String TAG_ID_CONV = "id_conversation";
    /**
     * A lock status of exactly "0" marks a readable conversation. Any other value sends row clicks
     * to the upgrade dialog.
     */
    private static final String TAG_LOCK = "lock_status";

    /**
     * Sends one POST whose only form field is the hashed token. Inside the listeners,
     * categoryTitles and conversationCounts are this method's parameters, which shadow the fields.
     * The response is therefore parsed against the title list and count map of the load that sent
     * the request.
     */
    public void fetchConversations(List<String> categoryTitles, HashMap<String, String> conversationCounts) throws NoSuchAlgorithmException {
        String url = "https://app.example/api/conversation_data.php";
        // Computed once before queueing and captured as a final local, so getParams returns the
        // same value whenever Volley asks for it.
        final String token = hashToken(url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("conversationsResponse", response);
                parseConversations(response, categoryTitles, conversationCounts);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    swipeRefresh.setRefreshing(false);
                    Log.e("errorConversations", "" + error.getMessage());
                }catch (NullPointerException npe) { swipeRefresh.setRefreshing(false); npe.printStackTrace();}
            }
        }) {
            // Volley calls getParams when it builds the form-encoded POST body, giving the body
            // the single field "secret".
            @Override protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("secret", token);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, "CONVERSATIONS");
    }

    /**
     * Appends a fixed suffix to the URL, digests the bytes with SHA-512 and returns lowercase hex.
     * The 64 digest bytes become 128 characters. getBytes uses the platform default charset, which
     * affects the digest only for non-ASCII input. NoSuchAlgorithmException goes to the caller,
     * and the header listener catches it and logs it.
     */
    public String hashToken(String url) throws NoSuchAlgorithmException {
        String finalToken = url + "YOUR_TOKEN_SALT";
        MessageDigest md = MessageDigest.getInstance("SHA-512");
        byte messageDigest[] = md.digest(finalToken.getBytes());
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < messageDigest.length; ++i) {
            // Masking with 0xFF makes the byte unsigned, and adding 0x100 forces exactly three hex
            // digits; substring(1) drops the leading 1, giving a zero-padded pair. Byte 0x0A gives
            // 266, "10a", then "0a". Byte -1 masks to 255, gives 511, "1ff", then "ff".
            String h = Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1);
            hexString.append(h);
        }
        return hexString.toString();
    }

    /**
     * Called from the Volley success listener, which Volley runs on the main thread, so this
     * method may touch listView and swipeRefresh. It sorts the conversation array into the eight
     * numbered lists and publishes them through groupedConversations. The new adapter is built
     * after the try block, so a JSONException or IndexOutOfBoundsException still ends with a list
     * showing what was collected.
     */
    private void parseConversations(String response, List<String> categoryTitles, HashMap<String, String> conversationCounts) {
        try {
            JSONArray jsonResponse = new JSONArray(response);
            // The sixteen lists are shared with the previous adapter and reused. They are cleared
            // before parsing so that a refresh does not append a second copy of every entry.
            categoryItems0.clear(); categoryItems1.clear(); categoryItems2.clear();categoryItems3.clear(); categoryItems4.clear();
            categoryItems5.clear(); categoryItems6.clear(); categoryItems7.clear();
            unlockedItems0.clear(); unlockedItems1.clear(); unlockedItems2.clear();unlockedItems3.clear(); unlockedItems4.clear();
            unlockedItems5.clear(); unlockedItems6.clear(); unlockedItems7.clear();

            // Every conversation goes to its category list; unlocked ones ("0") also go to the list handed to the details screen
            for (int i = 0; i < jsonResponse.length(); i++) {
                JSONObject response_obj = jsonResponse.getJSONObject(i);
                // getString throws JSONException when any of these keys is missing. That stops the
                // loop at that item, before groupedConversations is filled, so every group shows
                // no children even though earlier items are already in the lists.
                String id_conv = response_obj.getString(TAG_ID_CONV);
                String ref_conv_category = response_obj.getString(TAG_CATEGORY);
                String name_conv_category = response_obj.getString(TAG_NAME);
                String title = response_obj.getString(TAG_TITLE);
                String message = response_obj.getString(TAG_MESSAGE);
                String message_mini = response_obj.getString(TAG_MESSAGE_MINI);
                String explanation = response_obj.getString(TAG_EXPL);
                String lock_status = response_obj.getString(TAG_LOCK);
                // A new UserProfile is created per item, and only the field set numbered after its
                // group is filled (group 0 uses the ...1 setters). getRealChildView reads the
                // getters with the same number for that group, so the numbering here and there
                // must stay in step.
                UserProfile user = new UserProfile();
                // Items are matched by category name against the first eight header titles, tested
                // in order, and the first equal title wins. An item whose name equals none of them
                // is dropped. A get past the last title throws IndexOutOfBoundsException, which
                // the handler below catches like a JSONException.
                if (name_conv_category.equals(categoryTitles.get(0))) {
                    user.setIdConversation1(id_conv);  user.setRefConvCategory1(ref_conv_category); user.setNameConvCategory1(name_conv_category);
                    user.setTitle1(title); user.setMessage1(message); user.setMessageMini1(message_mini); user.setExplanation1(explanation);
                    // A status of "0" puts the item in both the group list and the unlocked list.
                    // Any other value, "1" included, adds it only to categoryItems0, so it still
                    // appears as a row but is absent from the list the details screen receives.
                    if (lock_status.equals("0")) {
                        user.setLockStatus1(lock_status); categoryItems0.add(user);unlockedItems0.add(user);
                    } else {user.setLockStatus1(lock_status);categoryItems0.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(1))) {
                    // Group 1 fills the ...2 setters and categoryItems1 and unlockedItems1. Each
                    // later branch shifts the setter number and the list index by one, up to group
                    // 7 with the ...8 setters.
                    user.setIdConversation2(id_conv);  user.setRefConvCategory2(ref_conv_category); user.setNameConvCategory2(name_conv_category);
                    user.setTitle2(title); user.setMessage2(message); user.setMessageMini2(message_mini); user.setExplanation2(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus2(lock_status); categoryItems1.add(user);unlockedItems1.add(user);
                    } else {user.setLockStatus2(lock_status); categoryItems1.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(2))) {
                    // Group 2 sets its lock status before the branch as well; both branches then
                    // store the same value again, so the result matches the other groups.
                    user.setIdConversation3(id_conv);  user.setRefConvCategory3(ref_conv_category); user.setNameConvCategory3(name_conv_category);
                    user.setTitle3(title); user.setMessage3(message); user.setMessageMini3(message_mini); user.setExplanation3(explanation);
                    user.setLockStatus3(lock_status);
                    if (lock_status.equals("0")) {
                        user.setLockStatus3(lock_status); categoryItems2.add(user);unlockedItems2.add(user);
                    } else {user.setLockStatus3(lock_status); categoryItems2.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(3))) {
                    user.setIdConversation4(id_conv);  user.setRefConvCategory4(ref_conv_category); user.setNameConvCategory4(name_conv_category);
                    user.setTitle4(title); user.setMessage4(message); user.setMessageMini4(message_mini); user.setExplanation4(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus4(lock_status); categoryItems3.add(user);unlockedItems3.add(user);
                    } else {user.setLockStatus4(lock_status); categoryItems3.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(4))) {
                    user.setIdConversation5(id_conv);  user.setRefConvCategory5(ref_conv_category); user.setNameConvCategory5(name_conv_category);
                    user.setTitle5(title); user.setMessage5(message); user.setMessageMini5(message_mini); user.setExplanation5(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus5(lock_status); categoryItems4.add(user);unlockedItems4.add(user);
                    } else {user.setLockStatus5(lock_status); categoryItems4.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(5))) {
                    user.setIdConversation6(id_conv);  user.setRefConvCategory6(ref_conv_category); user.setNameConvCategory6(name_conv_category);
                    user.setTitle6(title); user.setMessage6(message); user.setMessageMini6(message_mini); user.setExplanation6(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus6(lock_status); categoryItems5.add(user); unlockedItems5.add(user);
                    } else {user.setLockStatus6(lock_status); categoryItems5.add(user); }
                }
                else if (name_conv_category.equals(categoryTitles.get(6))) {
                    user.setIdConversation7(id_conv);  user.setRefConvCategory7(ref_conv_category); user.setNameConvCategory7(name_conv_category);
                    user.setTitle7(title); user.setMessage7(message); user.setMessageMini7(message_mini); user.setExplanation7(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus7(lock_status); categoryItems6.add(user); unlockedItems6.add(user); } else {user.setLockStatus7(lock_status); categoryItems6.add(user);}
                }
                else if (name_conv_category.equals(categoryTitles.get(7))) {
                    user.setIdConversation8(id_conv);  user.setRefConvCategory8(ref_conv_category); user.setNameConvCategory8(name_conv_category);
                    user.setTitle8(title); user.setMessage8(message); user.setMessageMini8(message_mini); user.setExplanation8(explanation);
                    if (lock_status.equals("0")) {
                        user.setLockStatus8(lock_status); categoryItems7.add(user); unlockedItems7.add(user); } else {user.setLockStatus8(lock_status); categoryItems7.add(user);}
                }
            }
            // Puts run in title order, and LinkedHashMap keeps that order. Two equal titles share
            // one key, so the later put replaces the earlier list and both groups show it. With
            // fewer than eight titles, the loop above can still finish when every item matched an
            // existing title; the puts then stop at the first missing index. With five titles,
            // groups 0 to 4 get their lists and the catch below runs.
            groupedConversations.put(categoryTitles.get(0), categoryItems0);
            groupedConversations.put(categoryTitles.get(1), categoryItems1);
            groupedConversations.put(categoryTitles.get(2), categoryItems2);
            groupedConversations.put(categoryTitles.get(3), categoryItems3);
            groupedConversations.put(categoryTitles.get(4), categoryItems4);
            groupedConversations.put(categoryTitles.get(5), categoryItems5);
            groupedConversations.put(categoryTitles.get(6), categoryItems6);
            groupedConversations.put(categoryTitles.get(7), categoryItems7);
        } catch (JSONException | IndexOutOfBoundsException e) {
            // Only stops the spinner and logs. Execution continues past the catch, so the adapter
            // is still built from whatever the map and lists hold.
            swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
        // The adapter gets references, not copies, of the titles, the grouped map, the count map
        // and the eight unlocked lists. The next parse clears those same lists in place, even
        // before it replaces this adapter.
        adapter = new ConversationAdapter(getContext(), categoryTitles, groupedConversations, conversationCounts, unlockedItems0, unlockedItems1, unlockedItems2, unlockedItems3, unlockedItems4, unlockedItems5, unlockedItems6, unlockedItems7);
        listView.setAdapter(adapter);
        // Stops the spinner on the success path, after the new adapter is installed.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void showNoInternetSnackbar() {
        // Needs rootLayout, so it works only after onCreateView. The long duration is used for the
        // offline case.
        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.no_internet_connected), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Shown by the favourite handlers when a row has no usable conversation id, right before a
     * full reload.
     */
    public void showTryAgainSnackbar() {
        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.try_again), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home)
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onStop() {
        super.onStop();
        // Removes this fragment from the app-wide connectivity listeners, so the receiver stops
        // calling onConnectivityChanged and stops holding this instance after the fragment stops.
        AppController.getInstance().removeConnectivityListener(ConversationFragment.this);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only records the flag. The load decision in loadData queries the receiver through
        // isNetworkConnected instead.
        this.isConnected = isConnected;
    }

    /**
     * Provides header rows from the title list and child rows from the grouped map. Child rows
     * read the numbered UserProfile field set matching their group position, so positions 0 to 7
     * each have their own branch in getRealChildView. Titles past the eighth normally get no list
     * in the map and show as empty groups. Methods of the enclosing fragment, such as loadData and
     * the dialogs, are called directly from the row handlers.
     */
    public class ConversationAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * Same list instance as the fragment's categoryTitles of the load that built this adapter.
         */
        private List<String> categories = null;
        /**
         * Count map shared with the fragment, keyed by category ref "1" to "8" as written by the
         * count request.
         */
        private HashMap<String, String> counts = new HashMap<>();
        private LinkedHashMap<String, ArrayList<UserProfile>> groupedItems = null;
        private LayoutInflater inflater;
        /**
         * In-memory copy of the JSON list stored under "cat1". Each child bind reloads it from
         * preferences, and each favourite toggle rewrites the whole stored list through
         * saveFavorites.
         */
        List<String> favoritesCat1 = new ArrayList<>();
        /**
         * itemsN holds the unlocked conversations of group N. The adapter uses these lists only as
         * the "listdataConv" extra of the details intent for that group.
         */
        ArrayList<UserProfile> items0 = new ArrayList<>();
        ArrayList<UserProfile> items1 = new ArrayList<>();
        ArrayList<UserProfile> items2 = new ArrayList<>();
        ArrayList<UserProfile> items3 = new ArrayList<>();
        ArrayList<UserProfile> items4 = new ArrayList<>();
        ArrayList<UserProfile> items5 = new ArrayList<>();
        ArrayList<UserProfile> items6 = new ArrayList<>();
        ArrayList<UserProfile> items7 = new ArrayList<>();

        public ConversationAdapter(Context context, List<String> categories, LinkedHashMap<String, ArrayList<UserProfile>> groupedItems, HashMap<String, String> conversationCounts, ArrayList<UserProfile> items0, ArrayList<UserProfile> items1, ArrayList<UserProfile> items2, ArrayList<UserProfile> items3, ArrayList<UserProfile> items4, ArrayList<UserProfile> items5, ArrayList<UserProfile> items6, ArrayList<UserProfile> items7) {
            this.categories = categories; this.groupedItems = groupedItems; this.counts = conversationCounts; this.items0 = items0; this.items1 = items1;
            this.items2 = items2; this.items3 = items3; this.items4 = items4; this.items5 = items5; this.items6 = items6; this.items7 = items7;
            // The inflater comes from the context passed in, which parseConversations takes from
            // the fragment's getContext().
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) { return groupedItems.get(categories.get(groupPosition)).get(childPosition); }

        @Override
        public long getChildId(int groupPosition, int childPosition) { return childPosition; }

        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
            ChildViewHolder holder;
            // A new row looks up its views once and stores them in a holder on the tag, and
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social_child, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.expandable_item_social_child_name);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.expandable_item_social_child_image);
                holder.childContainer = (LinearLayout) convertView.findViewById(R.id.linear_child);
                holder.favIconView = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon);
                holder.lockIconView = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon2);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            try {
                // Reloads the stored favourites list on each bind. When "cat1" is absent, the
                // fallback text is not a JSON array, so Gson throws. The catch then keeps the list
                // from the previous bind, which is empty the first time, and the first toggle
                // creates the stored entry.
                favoritesCat1 = new Gson().fromJson(getActivity().getSharedPreferences(getActivity().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString("cat1", "oopsDintWork"), new TypeToken<List<String>>() {}.getType());
            }catch (Exception e) {e.printStackTrace();}

            // Group 0 reads the ...1 getters, unlockedItems0 as items0 and header index 0. Each
            // later branch shifts all three by one.
            if (groupPosition == 0) {
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                // subtitleView shows the conversation title and titleView the short message,
                // regardless of what their names suggest.
                holder.subtitleView.setText(selectedConversation.getTitle1());
                holder.titleView.setText(selectedConversation.getMessageMini1());

                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Re-read with this row's captured positions, so the intent describes
                            // the tapped item and not the last row bound.
                            selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                            if (selectedConversation.getLockStatus1().equals("0")) {
                                Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                                infoDetConvAct.putExtra("message", selectedConversation.getMessage1());
                                infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation1()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle1());
                                infoDetConvAct.putExtra("id", selectedConversation.getIdConversation1());
                                infoDetConvAct.putExtra("type", "nothing");
                                // An ArrayList resolves to the Serializable overload of putExtra,
                                // so each UserProfile in it is serialized when the intent is sent.
                                infoDetConvAct.putExtra("listdataConv", items0);
                                // The group position travels as a String. titleTop takes the
                                // header from the fragment's current categoryTitles field, not
                                // from the adapter's own list.
                                infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                                infoDetConvAct.putExtra("titleTop", categoryTitles.get(0));
                                startActivity(infoDetConvAct);
                            } else {
                                showAppRequiredDialog();
                            }
                        } catch (Exception e){e.printStackTrace();}
                    }});

                // A favourite is marked by a preferences entry whose key is the conversation id.
                // An absent key reads as the empty default, which means not a favourite. The icon
                // is set on each bind because recycled rows carry the previous item's icon.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation1(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                // Only "1" swaps the favourite toggle for lockIconView, while the click handler
                // opens details only for "0". Any other value shows the toggle but still leads to
                // the PRO dialog. Both visibilities are set in each branch because a recycled row
                // keeps its previous state.
                if (selectedConversation.getLockStatus1().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                // A toggle updates two records in the PREF_CAT_1 file that must agree: the per-id
                // key that drives the icon, and the "cat1" JSON list of entries that join message,
                // id, explanation and short message with "///". The current per-id key decides
                // whether this tap adds or removes.
                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation1(),"").equals("")) {
                            // A null or empty id cannot serve as a preference key. Instead of
                            // toggling, the row shows the try-again snackbar and the whole screen
                            // reloads.
                            if (selectedConversation.getIdConversation1() != null && !selectedConversation.getIdConversation1().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                // apply writes to disk asynchronously, but the in-memory
                                // SharedPreferences reflects the change at once, so the next bind
                                // of this row already sees it.
                                editor.putString(selectedConversation.getIdConversation1(), selectedConversation.getIdConversation1());editor.apply();
                                // Adds to the in-memory list, which was last loaded at the latest
                                // bind, and saveFavorites then replaces the stored JSON with that
                                // whole list.
                                favoritesCat1.add(selectedConversation.getMessage1() + "///" + selectedConversation.getIdConversation1() + "///" + selectedConversation.getExplanation1() + "///" + selectedConversation.getMessageMini1());
                                saveFavorites(favoritesCat1, "cat1");
                                // The icon is changed directly because tapping does not rebind the
                                // row.
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation1() != null && !selectedConversation.getIdConversation1().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation1()); editor.apply();
                                // List.remove matches by equals on the rebuilt string, so the
                                // entry is removed only if all four fields are the same as when it
                                // was added.
                                favoritesCat1.remove(selectedConversation.getMessage1() + "///" + selectedConversation.getIdConversation1() + "///" + selectedConversation.getExplanation1() + "///" + selectedConversation.getMessageMini1());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }});
            } else if (groupPosition == 1) {
                // Group 1 uses the ...2 getters, items1 for the details list and header index 1.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle2());
                holder.titleView.setText(selectedConversation.getMessageMini2());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus2().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage2());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation2()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle2());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation2());
                            // Extras are keyed, so their order here differs from group 0 with no
                            // effect on the intent.
                            infoDetConvAct.putExtra("listdataConv", items1);
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(1));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }});
                // Favourite state for group 1 is looked up by getIdConversation2 in the same
                // preferences file that all groups share.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation2(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus2().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 1 toggles the same two records as group 0, with the ...2 fields
                        // making up the list entry.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation2(),"").equals("")) {
                            if (selectedConversation.getIdConversation2() != null && !selectedConversation.getIdConversation2().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation2(), selectedConversation.getIdConversation2());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage2() + "///" + selectedConversation.getIdConversation2() + "///" + selectedConversation.getExplanation2() + "///" + selectedConversation.getMessageMini2());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation2() != null && !selectedConversation.getIdConversation2().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation2()); editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage2() + "///" + selectedConversation.getIdConversation2() + "///" + selectedConversation.getExplanation2() + "///" + selectedConversation.getMessageMini2());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }});
            } else if (groupPosition == 2) {
                // Group 2 uses the ...3 getters, items2 for the details list and header index 2.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle3());
                holder.titleView.setText(selectedConversation.getMessageMini3());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus3().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage3());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation3()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle3());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation3());
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("listdataConv", items2);
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(2));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 2 is looked up by getIdConversation3.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation3(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus3().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 2 toggles the shared records with the ...3 fields.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation3(),"").equals("")) {
                            if (selectedConversation.getIdConversation3() != null && !selectedConversation.getIdConversation3().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation3(), selectedConversation.getIdConversation3());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage3() + "///" + selectedConversation.getIdConversation3() + "///" + selectedConversation.getExplanation3() + "///" + selectedConversation.getMessageMini3());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation3() != null && !selectedConversation.getIdConversation3().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation3()); editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage3() + "///" + selectedConversation.getIdConversation3() + "///" + selectedConversation.getExplanation3() + "///" + selectedConversation.getMessageMini3());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }});
            } else if (groupPosition == 3) {
                // Group 3 uses the ...4 getters, items3 for the details list and header index 3.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle4());holder.titleView.setText(selectedConversation.getMessageMini4());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus4().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage4());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation4()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle4());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation4());
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("listdataConv", items3);
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(3));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 3 is looked up by getIdConversation4.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation4(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus4().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 3 toggles the shared records with the ...4 fields.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation4(),"").equals("")) {
                            if (selectedConversation.getIdConversation4() != null && !selectedConversation.getIdConversation4().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation4(), selectedConversation.getIdConversation4());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage4() + "///" + selectedConversation.getIdConversation4() + "///" + selectedConversation.getExplanation4() + "///" + selectedConversation.getMessageMini4());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation4() != null && !selectedConversation.getIdConversation4().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation4());editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage4() + "///" + selectedConversation.getIdConversation4() + "///" + selectedConversation.getExplanation4() + "///" + selectedConversation.getMessageMini4());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }
                        }
                    }});
            } else if (groupPosition == 4) {
                // Group 4 uses the ...5 getters, items4 for the details list and header index 4.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle5());
                holder.titleView.setText(selectedConversation.getMessageMini5());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus5().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage5());
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation5()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle5());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation5());
                            infoDetConvAct.putExtra("listdataConv", items4);
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(4));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 4 is looked up by getIdConversation5.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation5(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus5().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 4 toggles the shared records with the ...5 fields; this add path
                        // tests only emptiness before the id is used as a key.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation5(),"").equals("")) {
                            if (!selectedConversation.getIdConversation5().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation5(), selectedConversation.getIdConversation5());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage5() + "///" + selectedConversation.getIdConversation5() + "///" + selectedConversation.getExplanation5() + "///" + selectedConversation.getMessageMini5());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation5() != null && !selectedConversation.getIdConversation5().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation5()); editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage5() + "///" + selectedConversation.getIdConversation5() + "///" + selectedConversation.getExplanation5() + "///" + selectedConversation.getMessageMini5());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}catch (Exception e) {e.printStackTrace();}
                            }
                        }
                    }});
            } else if (groupPosition == 5) {
                // Group 5 uses the ...6 getters, items5 for the details list and header index 5.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle6());
                holder.titleView.setText(selectedConversation.getMessageMini6());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus6().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage6());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation6());
                            infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle6());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation6());
                            infoDetConvAct.putExtra("listdataConv", items5);
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(5));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 5 is looked up by getIdConversation6.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation6(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus6().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 5 toggles the shared records with the ...6 fields.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation6(),"").equals("")) {
                            if (selectedConversation.getIdConversation6() != null && !selectedConversation.getIdConversation6().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation6(), selectedConversation.getIdConversation6());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage6() + "///" + selectedConversation.getIdConversation6() + "///" + selectedConversation.getExplanation6() + "///" + selectedConversation.getMessageMini6());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation6() != null && !selectedConversation.getIdConversation6().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation6());
                                editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage6() + "///" + selectedConversation.getIdConversation6() + "///" + selectedConversation.getExplanation6() + "///" + selectedConversation.getMessageMini6());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }});
            } else if (groupPosition == 6) {
                // Group 6 uses the ...7 getters, items6 for the details list and header index 6.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle7());holder.titleView.setText(selectedConversation.getMessageMini7());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus7().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage7());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation7());
                            infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle7());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation7());
                            infoDetConvAct.putExtra("listdataConv", items6);
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(6));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 6 is looked up by getIdConversation7.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation7(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus7().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 6 toggles the shared records with the ...7 fields.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation7(),"").equals("")) {
                            if (selectedConversation.getIdConversation7() != null && !selectedConversation.getIdConversation7().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation7(), selectedConversation.getIdConversation7());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage7() + "///" + selectedConversation.getIdConversation7() + "///" + selectedConversation.getExplanation7() + "///" + selectedConversation.getMessageMini7());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation7() != null && !selectedConversation.getIdConversation7().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation7());
                                editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage7() + "///" + selectedConversation.getIdConversation7() + "///" + selectedConversation.getExplanation7() + "///" + selectedConversation.getMessageMini7());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }});
            } else if (groupPosition == 7) {
                // Group 7, the last group with a branch, uses the ...8 getters, items7 for the
                // details list and header index 7. A child of any higher group would get a row
                // with no texts or listeners bound.
                selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                holder.subtitleView.setText(selectedConversation.getTitle8());holder.titleView.setText(selectedConversation.getMessageMini8());
                holder.childContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        if (selectedConversation.getLockStatus8().equals("0")) {
                            Intent infoDetConvAct = new Intent(getActivity(), InfoDetailsConvActivity.class);
                            infoDetConvAct.putExtra("message", selectedConversation.getMessage8());
                            infoDetConvAct.putExtra("explanation", selectedConversation.getExplanation8()); infoDetConvAct.putExtra("stActivity", selectedConversation.getTitle8());
                            infoDetConvAct.putExtra("id", selectedConversation.getIdConversation8());
                            infoDetConvAct.putExtra("listdataConv", items7);
                            infoDetConvAct.putExtra("type", "nothing");
                            infoDetConvAct.putExtra("group_position", String.valueOf(groupPosition));
                            infoDetConvAct.putExtra("titleTop", categoryTitles.get(7));
                            startActivity(infoDetConvAct);
                        } else {
                            showAppRequiredDialog();
                        }
                    }
                });
                // Favourite state for group 7 is looked up by getIdConversation8.
                if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation8(),"").equals("")) {
                    holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                } else {holder.favIconView.setBackgroundResource(R.drawable.fav_filled);}

                if (selectedConversation.getLockStatus8().equals("1")) {
                    holder.lockIconView.setVisibility(View.VISIBLE);
                    holder.favIconView.setVisibility(View.GONE);
                } else {holder.favIconView.setVisibility(View.VISIBLE);holder.lockIconView.setVisibility(View.GONE);}

                holder.favIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedConversation = (UserProfile) getChild(groupPosition, childPosition);
                        // Group 7 toggles the shared records with the ...8 fields.
                        if (getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).getString(selectedConversation.getIdConversation8(),"").equals("")) {
                            if (selectedConversation.getIdConversation8() != null && !selectedConversation.getIdConversation8().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.putString(selectedConversation.getIdConversation8(), selectedConversation.getIdConversation8());editor.apply();
                                favoritesCat1.add(selectedConversation.getMessage8() + "///" + selectedConversation.getIdConversation8() + "///" + selectedConversation.getExplanation8() + "///" + selectedConversation.getMessageMini8());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_filled);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }

                        } else {
                            if (selectedConversation.getIdConversation8() != null && !selectedConversation.getIdConversation8().isEmpty()) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit();
                                editor.remove(selectedConversation.getIdConversation8());
                                editor.apply();
                                favoritesCat1.remove(selectedConversation.getMessage8() + "///" + selectedConversation.getIdConversation8() + "///" + selectedConversation.getExplanation8() + "///" + selectedConversation.getMessageMini8());
                                saveFavorites(favoritesCat1, "cat1");
                                holder.favIconView.setBackgroundResource(R.drawable.fav_normal);
                            } else {
                                showTryAgainSnackbar();
                                try {loadData();}
                                catch (Exception e) {e.printStackTrace();}
                            }
                        }

                    }
                });
            }

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // A parse that stopped early leaves titles without a list: such a group has no children.
            ArrayList<UserProfile> children = groupedItems.get(categories.get(groupPosition));
            return children == null ? 0 : children.size();
        }

        @Override
        public Object getGroup(int groupPosition) { return categories.get(groupPosition); }

        @Override
        public int getGroupCount() { return categories.size(); }

        @Override
        public long getGroupId(int groupPosition) { return groupPosition; }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            String group = (String) getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_social, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.expandable_item_social_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.expandable_item_social_icon);
                holder.numberView = (TextView) convertView.findViewById(R.id.expandable_item_social_number_of_people);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.nameView.setText(group);
            if (groupPosition == 0) {
                // The loop scans the entries rather than calling get; map keys are unique, so at
                // most one entry can equal "1" and the result matches a direct lookup.
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("1")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 1) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("2")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 2) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("3")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 3) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("4")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 4) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("5")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 5) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("6")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 6) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("7")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            } else if (groupPosition == 7) {
                for (Map.Entry<String, String> entry : counts.entrySet()) {
                    if (entry.getKey().equals("8")) {
                        holder.numberView.setText(String.valueOf(entry.getValue()));
                    }
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {return true;}

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {return true;}

        /**
         * Views of one child row, looked up once per inflated row and kept on its tag.
         */
        private class ChildViewHolder {
            TextView subtitleView;
            TextView titleView;
            LinearLayout childContainer;
            ImageView favIconView;
            ImageView lockIconView;
        }

        /**
         * Views of one header row. nameView gets the title and numberView the count.
         */
        private class GroupViewHolder {
            TextView nameView;
            ImageView iconView;
            TextView numberView;
        }

        /**
         * Serializes the whole list with Gson and stores it under key s in the same preferences
         * file that holds the per-id favourite keys. apply makes the new value visible in memory
         * at once and writes it to disk later.
         */
        public void saveFavorites(List<String> favorites, String s) {
            Gson gson = new Gson();
            String jsonFavorites = gson.toJson(favorites);
            SharedPreferences settings = getContext().getSharedPreferences(getContext().getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
            settings.edit().putString(s, jsonFavorites).apply();
        }
    }

    /**
     * Offers to open the store listing of the separate PRO package. The dialog is cancelable, so
     * back or a tap outside dismisses it just like "Non".
     */
    private void showAppRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Pour pouvoir lire ce message, il faut installer l'application PRO");
        builder.setCancelable(true);
        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The market scheme is handled by an installed store app when one is present.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.neo.dev.seductionn.pro"));
                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21. Combined with MULTIPLE_TASK
                // it opens the store as a separate task, and NO_HISTORY keeps that task's activity
                // off the back stack once the user leaves it.
                if (Build.VERSION.SDK_INT >= 21)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Reached when no app handles the market scheme: the same listing opens as a
                    // web page. If nothing handles that intent either, this second startActivity
                    // throws ActivityNotFoundException out of the click handler.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.neo.dev.seductionn.pro")));
                }

            }
        });
        builder.setNegativeButton("Non", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // cancel dismisses the dialog and reports a cancel.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

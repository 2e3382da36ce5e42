/*
 * Fetches all openers with one Volley POST when the view is created, keeps only the unlocked ones
 * and lists them under a search box that filters as the user types. The request goes through
 * AppController's shared queue, tagged "Search". Its response reaches showOpeners, which builds
 * the adapter the text watcher then filters. Until that response arrives the adapter is null, so
 * typing does nothing. With no connection, only a snackbar is shown and no request is made.
 */
package com.neo.dev.seductionn.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.adapter.SearchResultAdapter;
import com.neo.dev.seductionn.model.SearchResult;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * "Recherche" tab: the unlocked openers, filtered as the user types.
 */
public class SearchFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Null until showOpeners runs; each run replaces it with a new adapter over the freshly parsed
     * list.
     */
    private SearchResultAdapter adapter;

    /**
     * The tab position goes into the arguments under "position", so it is still there when the
     * system recreates the fragment.
     */
    public static SearchFragment newInstance(int position) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        EditText searchText = (EditText) rootView.findViewById(R.id.search_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to filter until the openers have arrived.
                if (adapter != null) {
                    // Each keystroke passes the whole current text, so the filter always sees the
                    // full query.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The check is made once, when the view is created; coming back online later does not
        // start the request again.
        if (ConnectivityReceiver.isConnected()) {
            try {
                // An exception while building the secret or queueing is only printed; the list
                // then stays empty.
                requestOpeners();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Snackbar.make(rootView, getString(R.string.no_internet_connected), Snackbar.LENGTH_LONG).show();
        }
        return rootView;
    }

    // Same request and secret as OpenersFragment.requestOpeners.
    private void requestOpeners() throws Exception {
        final String URL = "https://openers.example/api/openers_data.php";
        final String secret = OpenersFragment.buildSecretToken(URL);

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showOpeners(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged, and the adapter stays null. Appending "" turns a null
                // message into the text null, because Log.e needs a non-null message.
                Log.e("errorSearch", error.getMessage() + "");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("secret", secret);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, "Search");
    }

    private void showOpeners(String response) {
        // The response can arrive after the fragment has left its activity, when getContext is
        // null, so the result is dropped.
        if (!isAdded()) {
            return;
        }
        ArrayList<SearchResult> results = new ArrayList<>();
        try {
            JSONArray openersArray = new JSONArray(response);
            for (int i = 0; i < openersArray.length(); i++) {
                JSONObject openerObject = openersArray.getJSONObject(i);
                // Locked (PRO) openers are left out.
                if (!openerObject.getString("lock_status").equals("0")) {
                    continue;
                }
                SearchResult searchResult = new SearchResult();
                searchResult.setId(openerObject.getString("id_opener"));
                searchResult.setTitle(openerObject.getString("title"));
                searchResult.setCategoryName(openerObject.getString("name_category"));
                searchResult.setMessage(openerObject.getString("message"));
                searchResult.setExplanation(openerObject.getString("explanation"));
                results.add(searchResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new SearchResultAdapter(getContext(), results);
        recyclerView.setAdapter(adapter);
    }
}

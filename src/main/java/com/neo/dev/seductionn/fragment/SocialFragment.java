/*
 * Shows the strings stored as a JSON list under the key "cat1" in a private preferences file. The
 * list is reloaded when the view is created, when the fragment resumes and when its tab becomes
 * visible, so changes made on other screens show when the user comes back. All three triggers call
 * loadFavorites, which rebuilds the adapter from scratch.
 */
package com.neo.dev.seductionn.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.adapter.StringListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * "Favoris" tab: the favourites saved under "cat1", read again each time the tab is shown.
 */
public class SocialFragment extends Fragment {

    private RecyclerView recyclerView;

    public static SocialFragment newInstance(int position) {
        SocialFragment socialFragment = new SocialFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        socialFragment.setArguments(args);
        return socialFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.social_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadFavorites();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    // The pager adapter uses the legacy FragmentPagerAdapter(fm) mode, which calls this when the
    // tab becomes the current one.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has set recyclerView, so the load waits until
        // the view exists.
        if (isVisibleToUser && recyclerView != null) {
            loadFavorites();
        }
    }

    private void loadFavorites() {
        Context context = getContext();
        // Returns early when the fragment is not attached, for example on a visibility hint sent
        // while it is detached.
        if (context == null) {
            return;
        }
        List<String> favorites = null;
        try {
            SharedPreferences pref = context.getSharedPreferences(getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
            String json = pref.getString("cat1", null);
            if (json != null) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                favorites = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // A new adapter on each load keeps the list equal to the stored value at that moment.
        recyclerView.setAdapter(new StringListAdapter(context, favorites));
    }
}

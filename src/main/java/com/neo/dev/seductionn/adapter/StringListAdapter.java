/*
 * Shows saved favourites, each stored as one string of four parts joined by "///": message, id,
 * explanation and title. Only the title is shown, and tapping it splits the string again and opens
 * InfoDetailsActivity with those parts. The remove icon deletes the id's key from the PREF_CAT_1
 * preferences and drops the string from the list. It then stores the remaining list as JSON under
 * "cat1" in the same preferences and redraws.
 */
package com.neo.dev.seductionn.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.neo.dev.seductionn.InfoDetailsActivity;
import com.neo.dev.seductionn.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {
    public Context context;
    /**
     * This is the caller's list, and removing a favourite changes it in place.
     */
    private List<String> items;
    public int position = 0;
    /**
     * These four fields are scratch values shared by all rows and overwritten on every bind or
     * click.
     */
    private String message;
    private String id;
    private String explanation;
    private String title;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private RelativeLayout container;
        private ImageView favRemove;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_tous);
            container = (RelativeLayout) view.findViewById(R.id.relative_tous);
            favRemove = (ImageView) view.findViewById(R.id.favRemove);
            // The holder's own onClick does nothing, so only the title and the remove icon react
            // to taps.
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tous_fragment, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final String item = items.get(position);
            // The limit -1 keeps an empty title as the fourth part. Fewer than four parts throws
            // here; the catch then leaves a recycled row showing older text.
            title = item.split("///", -1)[3];
            holder.title.setText(title);

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(context, InfoDetailsActivity.class);
                    // Splitting again at click time keeps this row's values, because the shared
                    // fields may hold another row's parts by then. For example, "a///7///b///c"
                    // gives message "a", id "7", explanation "b" and title "c".
                    String[] info = item.split("///", -1);
                    message = info[0];
                    id = info[1];
                    explanation = info[2];
                    title = info[3];
                    Log.i("IDNEW", id);

                    mIntent.putExtra("message", message);
                    mIntent.putExtra("explanation", explanation);
                    mIntent.putExtra("type", "type");
                    mIntent.putExtra("titleTop", "Favoris");
                    mIntent.putExtra("id", id);
                    context.startActivity(mIntent);


                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.favRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from bind time. notifyDataSetChanged below rebinds every
                    // row, so after a removal each listener gets its row's current position.
                    String[] info = items.get(position).split("///", -1);
                    message = info[0];
                    id = info[1];
                    explanation = info[2];
                    title = info[3];
                    SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // A favourite's preference key is its id, so removing that key drops the
                    // entry.
                    editor.remove(id);
                    editor.apply();

                    // Rebuilding the string from its parts gives back the stored string when it
                    // had exactly four parts. List.remove(Object) then drops the first equal
                    // entry.
                    items.remove(message + "///" + id + "///" + explanation + "///" + title);
                    saveItems(items, "cat1");
                    notifyDataSetChanged();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serialises the list with Gson as a JSON array of strings, for example ["a///7///b///c"], and
     * stores it under the given key in the PREF_CAT_1 preferences. apply writes asynchronously.
     */
    public void saveItems(List<String> items, String type) {
        String json = new Gson().toJson(items);

        context.getSharedPreferences(context.getString(R.string.PREF_CAT_1), Context.MODE_PRIVATE).edit().putString(type, json).apply();

    }


    @Override
    public int getItemCount() {
        // The count follows the backing list, which the remove action shrinks in place.
        return items.size();

    }

}

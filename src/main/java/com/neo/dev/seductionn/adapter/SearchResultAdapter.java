/*
 * Lists search results in a RecyclerView and narrows them by a text query. items holds the full
 * set and filteredItems holds the rows shown, and both start as the same list. On each query
 * ResultFilter builds a new list of matches from items, and publishResults swaps it into
 * filteredItems and redraws. Tapping a row's title or its body layout opens InfoDetailsActivity
 * with that result's message and explanation.
 */
package com.neo.dev.seductionn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.dev.seductionn.InfoDetailsActivity;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.model.SearchResult;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> implements Filterable {
    public ArrayList<SearchResult> items = new ArrayList<>();
    public ArrayList<SearchResult> filteredItems = new ArrayList<>();
    /**
     * One filter instance serves every getFilter call.
     */
    ResultFilter filter = new ResultFilter();
    public Context context;

    public SearchResultAdapter(Context context, ArrayList<SearchResult> searchResults) {
        this.context = context;
        this.items = searchResults;
        // Until the first filter result is published, filteredItems is the caller's list itself,
        // so changes the caller makes to that list show up in the adapter.
        filteredItems = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView bodyText;
        LinearLayout linearLayout;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.txt_title);
            bodyText = (TextView) view.findViewById(R.id.txt_body);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            cardView = (CardView) view.findViewById(R.id.card_view);
            // context is the adapter's constructor argument. Each holder gets the grey card colour
            // once, when it is created, not on every bind.
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.material_grey_800));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the rows shown, so a query with no matches gives 0 and an empty list.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes filteredItems, the current filtered view, not the full list.
        final SearchResult item = filteredItems.get(position);
        holder.titleText.setText(item.getMessage());
        holder.titleText.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Besides the message and explanation, every result
                                                    // sends the same fixed extras: type, titleTop
                                                    // "recherche", group_position "0" and id "1000".
                                                    Intent mIntent = new Intent(context, InfoDetailsActivity.class);
                                                    mIntent.putExtra("message", item.getMessage());
                                                    mIntent.putExtra("explanation", item.getExplanation());
                                                    mIntent.putExtra("type", "type");
                                                    mIntent.putExtra("titleTop", "recherche");
                                                    mIntent.putExtra("group_position", "0");
                                                    mIntent.putExtra("id", "1000");
                                                    context.startActivity(mIntent);
                                                }
                                            }

        );

        // The body layout repeats the title's click action, so a tap anywhere on the row opens the
        // same details.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       Intent mIntent = new Intent(context, InfoDetailsActivity.class);
                                                       mIntent.putExtra("message", item.getMessage());
                                                       mIntent.putExtra("explanation", item.getExplanation());
                                                       mIntent.putExtra("type", "type");
                                                       mIntent.putExtra("titleTop", "recherche");
                                                       mIntent.putExtra("group_position", "0");
                                                       mIntent.putExtra("id", "1000");
                                                       context.startActivity(mIntent);
                                                   }
                                               }

        );
    }

    private class ResultFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this method on a worker thread, and the constraint must not be null.
            // Matching ignores case because both sides are lowercased. An empty query keeps every
            // item, since every string contains "".
            String searchString = constraint.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();
            // Always searches the full items list, so each query starts from all results rather
            // than from the previous matches.
            ArrayList<SearchResult> temp = items;
            ArrayList<SearchResult> tempList = new ArrayList<SearchResult>(temp.size());
            for (int x = 0; x < temp.size(); x++) {
                String searchName = temp.get(x).getTitle();
                String searchEmail = temp.get(x).getCategoryName();
                String searchToken = temp.get(x).getMessage();
                String searchFan = temp.get(x).getExplanation();

                // An item matches when the query appears in its title, category name, message or
                // explanation. For example, the query "Hi" becomes "hi" and matches the message
                // "Oh hi there". All four fields must be non-null.
                if (searchName.toLowerCase().contains(searchString) || searchEmail.toLowerCase().contains(searchString) || searchToken.toLowerCase().contains(searchString)
                        || searchFan.toLowerCase().contains(searchString)
                ) {
                    SearchResult item = temp.get(x);
                    tempList.add(item);
                }
            }
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. From here on filteredItems is a new list, no longer the
            // caller's list.
            filteredItems = (ArrayList<SearchResult>) results.values;
            notifyDataSetChanged();
        }
    }

}

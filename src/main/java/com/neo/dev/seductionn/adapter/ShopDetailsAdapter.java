/*
 * Shows CategoryItem cards, each with a title and a thumbnail loaded by Glide. Tapping the card or
 * the thumbnail hands the item's link to the system as a view intent. The overflow icon opens a
 * popup built from menu_shop, and the popup's listener only reports whether the add-favourite
 * entry was picked. A click on the whole row goes to the holder's listener only when one is set.
 */
package com.neo.dev.seductionn.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.neo.dev.seductionn.R;
import com.neo.dev.seductionn.model.CategoryItem;

import java.util.ArrayList;

public class ShopDetailsAdapter extends RecyclerView.Adapter<ShopDetailsAdapter.ViewHolder> {
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public Context context;

    public ShopDetailsAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.categories = items;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView subtitleText;
        private TextView countText;
        private ImageView thumbnail;
        private ImageView overflowButton;
        private CardView cardView;
        private ItemActionListener listener;

        public ViewHolder(final View view) {
            super(view);
            subtitleText = (TextView) view.findViewById(R.id.title);
            countText = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflowButton = (ImageView) view.findViewById(R.id.overflow);
            cardView = (CardView) view.findViewById(R.id.card_view);

            // The root view sends its clicks to onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener set, a row click is ignored.
            if (listener != null) {
                listener.onItemAction();
            }
        }
    }


    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view) {
        // inflate menu

        PopupMenu popup = new PopupMenu(context, view);

        // The popup is anchored to the tapped view, and menu_shop fills its menu.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_shop, popup.getMenu());

        popup.setOnMenuItemClickListener(new FavouriteMenuListener());
        popup.show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_categories_one_column2, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Handles clicks on the popup menu items
     */
    class FavouriteMenuListener implements PopupMenu.OnMenuItemClickListener {

        public FavouriteMenuListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Returns true, marking the click as handled, only for the add-favourite entry. Every
            // other entry returns false, and no entry triggers any further action.
            return item.getItemId() == R.id.action_add_favourite;
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any exception while binding is printed, and the row keeps whatever a recycled holder
        // showed before.
        try {
            final CategoryItem category = categories.get(position);
            holder.subtitleText.setText(category.getTitle());

            // load the thumbnail image
            Glide.with(context).load(category.getImage()).into(holder.thumbnail);
            holder.overflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupMenu(holder.overflowButton);
                }
            });
            // The thumbnail gets the same handler because a clickable child handles its own taps
            // rather than passing them on to the card.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // The link becomes the intent data, and the system picks an app for its
                    // scheme, for example a browser for an http link.
                    browserIntent.setData(Uri.parse(category.getLink()));
                    context.startActivity(browserIntent);
                }
            });
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(category.getLink()));
                    context.startActivity(browserIntent);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

/*
 * Turns a list of WearStopListItemDTO objects into rows for the wear stop RecyclerView and renders
 * each row with one of two view holders. buildList produces a mixed Object list and puts a
 * FavouriteToggleListItem in it when there are no stops. getViewType classifies each entry by its
 * runtime class, and that type picks both the layout in onCreateViewHolder and the bind method in
 * onBindViewHolder. Labels and drawables are read from resources once in the constructor, while
 * AppConfig is queried on every bind. Taps on stop rows report the adapter position to the
 * supplied listener.
 */
package com.evtania.transitnow.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.CircledImageView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListItemDTO;
import com.evtania.transitnow.wearcommunication.messages.DarkThemeToggleListItem;
import com.evtania.transitnow.wearcommunication.messages.FavouriteToggleListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a list of items as a {@link RecyclerView.Adapter}, used to render
 * items in the {@link RecyclerView}.
 *
 */

public final class WearableStopListAdapter extends RecyclerView.Adapter {
    /**
     * view types for items
     */
    private static final int TYPE_STOP = 0;
    private static final int TYPE_FAV = 1;
    private static final int TYPE_THEME = 2;

    /**
     * Entries are classified by getViewType by class, and positions in this list are the positions
     * passed to the click listener.
     */
    private List<Object> items;
    private final StopListItemOnClickListener stopListItemClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    private final String lblGoToFavourites;
    private final String lblGoToNearby;
    private final String lblNightMode,lblNormalMode;
    private final Drawable drawableStarFixedIcon;
    private final Drawable drawableGpsFixedIcon;
    private final Drawable drawableCheckFixedIcon;
    private final Drawable drawableCloseFixedIcon;
    private final AppConfig appConfig;

    public WearableStopListAdapter(Context context,
                                   List<WearStopListItemDTO> dto,
                                   AppConfig appConfig,
                                   StopListItemOnClickListener stopListItemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.stopListItemClickListener = stopListItemClickListener;

        lblGoToFavourites = context.getString(R.string.view_favourites);
        lblGoToNearby = context.getString(R.string.view_nearby);
        lblNightMode = context.getString(R.string.night_mode);
        lblNormalMode = context.getString(R.string.normal_mode);

        drawableStarFixedIcon = this.context.getResources().getDrawable(R.drawable.ic_star_rate_white_18dp);
        drawableGpsFixedIcon = this.context.getResources().getDrawable(R.drawable.ic_place_white_18dp);
        drawableCheckFixedIcon = this.context.getResources().getDrawable(R.drawable.ic_cc_checkmark);
        drawableCloseFixedIcon = this.context.getResources().getDrawable(R.drawable.ic_close_white_18dp);
        this.appConfig = appConfig;
        // buildList also assigns the field itself, so items is already set when this line stores
        // the same list.
        this.items = buildList(dto);
    }

    private List<Object> buildList(List<WearStopListItemDTO> dto) {
        items = new ArrayList<Object>();
        // An empty or null list still yields one row, the toggle. For example, null gives
        // [toggle], while three stops give only those three rows.
        if (dto == null || dto.isEmpty()) {
            FavouriteToggleListItem toggle = new FavouriteToggleListItem();
            items.add(toggle);
        }

        if (dto != null) {
            for (WearStopListItemDTO stopItem : dto) {
                items.add(stopItem);
            }
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than TYPE_FAV and TYPE_STOP gets the toggle layout, including TYPE_THEME
        // and the -1 returned for an unknown class.
        if (viewType == TYPE_FAV) {
            vh = new WearableStopListAdapter.ToggleItemViewHolder(inflater.inflate(R.layout.generic_toggle, null));
        } else if (viewType == TYPE_STOP) {
            vh = new WearableStopListAdapter.StopItemViewHolder(inflater.inflate(R.layout.list_item_stop, null),
                    stopListItemClickListener);
        } else {
            vh = new WearableStopListAdapter.ToggleItemViewHolder(inflater.inflate(R.layout.generic_toggle, null));
        }

        return vh;
    }


    /**
     * Binds the item at the given position to the view holder.
     *
     * @param holder   view holder to bind
     * @param position position in adapter
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // The type is recomputed from the item rather than read from the holder, so the casts
        // below rely on the holder having been created for the same type. A -1 type matches no
        // branch and leaves the holder unbound.
        final int type = getViewType(position);

        if (type == TYPE_FAV) {
            // Cast view holder
            bindToggleFav((ToggleItemViewHolder) holder, position);
        } else if (type == TYPE_STOP) {
            // cast stop view holder
            bindStopItem((StopItemViewHolder) holder, position);
        } else if (type == TYPE_THEME) {
            // cast toggle view holder
            bindToggleTheme((ToggleItemViewHolder) holder, position);
        }
    }

    private void bindToggleFav(ToggleItemViewHolder holder, int index) {
        FavouriteToggleListItem toggleItem = (FavouriteToggleListItem) items.get(index);
        ToggleItemViewHolder toggleItemViewHolder = holder;
        // The toggle row shows the nearby label; the image view is not touched here.
        toggleItemViewHolder.text.setText(lblGoToNearby);
    }

    private void bindToggleTheme(ToggleItemViewHolder holder, int index) {
        DarkThemeToggleListItem toggleItem = (DarkThemeToggleListItem) items.get(index);
        // With dark theme off, the row offers night mode with the check icon; with dark theme on,
        // it offers normal mode with the close icon.
        if (toggleItem != null && !appConfig.isDarkTheme()) {
            ToggleItemViewHolder toggleItemViewHolder = holder;
            toggleItemViewHolder.text.setText(lblNightMode);
            toggleItemViewHolder.img.setImageDrawable(drawableCheckFixedIcon);
        } else if (toggleItem != null && appConfig.isDarkTheme()) {
            ToggleItemViewHolder toggleItemViewHolder = holder;
            toggleItemViewHolder.text.setText(lblNormalMode);
            toggleItemViewHolder.img.setImageDrawable(drawableCloseFixedIcon);
        }
    }

    private void bindStopItem(StopItemViewHolder holder, int index) {
        final StopItemViewHolder stopItemViewHolder = holder;

        final WearStopListItemDTO dto = (WearStopListItemDTO) items.get(index);
        stopItemViewHolder.routeTag.setText(dto.getRouteTag());
        stopItemViewHolder.directionSymbol.setText(dto.getDirectionName());
        stopItemViewHolder.directionTitle.setText(dto.getDirectionTitle());
        stopItemViewHolder.stopTitle.setText(dto.getStopTitle());
        // Anti-aliasing on these four text views is turned off while ambient mode is enabled and
        // on otherwise; the predictions view's paint is left as it is.
        stopItemViewHolder.stopTitle.getPaint().setAntiAlias(!appConfig.isAmbientEnabled());
        stopItemViewHolder.routeTag.getPaint().setAntiAlias(!appConfig.isAmbientEnabled());
        stopItemViewHolder.directionSymbol.getPaint().setAntiAlias(!appConfig.isAmbientEnabled());
        stopItemViewHolder.directionTitle.getPaint().setAntiAlias(!appConfig.isAmbientEnabled());
        // A null predictions string shows a string resource instead; otherwise the string is
        // parsed as HTML so that its markup is rendered.
        if (dto.getPredictions() == null) {
            stopItemViewHolder.predictions.setText(R.string.warning_update_phone_app);
        } else {
            stopItemViewHolder.predictions.setText(Html.fromHtml(dto.getPredictions()));
        }

        //stash the object as the tag
        holder.itemView.setTag(dto);
    }

    /**
     * return the size of the dataset
     *
     * @return Integer count
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, although buildList as shown always returns a non-null
        // list.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    private int getViewType(int position) {
        Object item = this.items.get(position);
        // Classification is by instanceof in this order. For example, a WearStopListItemDTO gives
        // 0, a FavouriteToggleListItem gives 1, and any other class gives -1.
        return item instanceof FavouriteToggleListItem ? TYPE_FAV :
                item instanceof WearStopListItemDTO ? TYPE_STOP :
                        item instanceof DarkThemeToggleListItem ? TYPE_THEME : -1;
    }

    public void updateData(final List<WearStopListItemDTO> dto) {
        // Replaces the rows with a fresh list built the same way as in the constructor; no change
        // notification is sent from here.
        this.items = buildList(dto);
    }

    private static class ToggleItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final CircledImageView img;

        ToggleItemViewHolder(View itemView) {
            super(itemView);
            // Both ids come from the generic_toggle layout, which the favourite and theme rows
            // share.
            text = (TextView) itemView.findViewById(R.id.content);
            img = (CircledImageView) itemView.findViewById(R.id.img_left);
        }
    }

    private static class StopItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView routeTag;
        private final TextView directionSymbol;
        private final TextView directionTitle;
        private final TextView stopTitle;
        private final TextView predictions;

        StopItemViewHolder(View itemView, final StopListItemOnClickListener listener) {
            super(itemView);
            routeTag = (TextView) itemView.findViewById(R.id.route_tag);
            directionSymbol = (TextView) itemView.findViewById(R.id.direction_symbol);
            directionTitle = (TextView) itemView.findViewById(R.id.direction_title);
            stopTitle = (TextView) itemView.findViewById(R.id.stop_title);
            predictions = (TextView) itemView.findViewById(R.id.predictions);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, and NO_POSITION, returned while the
                    // holder has no current position, is skipped so the listener only receives
                    // real indexes.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onStopListItemClicked(position);
                    }
                }
            });
        }

    }
}

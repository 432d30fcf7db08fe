package com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.uicommon.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the quick-toggle dialog. The selected agency is shown in bold.
 */
public class AgencyOrAppAdapter extends RecyclerView.Adapter<AgencyOrAppAdapter.ViewHolder> {

    private final List<AgencyOrAppListItem> items = new ArrayList<>();
    private final AppConfig appConfig;
    private ItemClickListener itemClickListener;

    public AgencyOrAppAdapter(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void init(List<AgencyOrAppListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public AgencyOrAppListItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AgencyOrAppListItem item = items.get(position);
        TextView text = (TextView) holder.itemView;
        switch (item.getType()) {
            case ADD_AGENCY:
                text.setText(R.string.agency_or_app_add_agency);
                break;
            case OPEN_CYCLE_NOW_APP:
                text.setText(R.string.agency_or_app_open_cycle_now);
                break;
            case TOGGLE_FAVOURITES_NEARBY:
                text.setText(R.string.agency_or_app_toggle_list);
                break;
            default:
                text.setText(item.getAgencyTag().toUpperCase());
        }
        text.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}

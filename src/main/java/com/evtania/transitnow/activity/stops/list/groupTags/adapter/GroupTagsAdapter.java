/*
 * Feeds group-tag chips to a RecyclerView from a list copied out of the tag set given to initTags.
 * There is one view type, so each created holder is a GroupTagViewHolder wired to the click
 * listener. Each bind hands the tag at that position to GroupTagBinder. setItemClickListener must
 * be called before holders are created, because the listener is only passed to a holder in its
 * constructor.
 */
package com.evtania.transitnow.activity.stops.list.groupTags.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.adapter.AbstractViewHolder;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class GroupTagsAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private static final String TAG = GroupTagsAdapter.class.getSimpleName();
    private static final int ITEM_TYPE_GROUP_TAG_FILTER = 0;

    /**
     * Ordered copy of the tag set giving each tag a fixed position; its order follows the set's
     * iteration order.
     */
    private final List<String> currentGroupTags = new ArrayList<>();

    private final GroupTagBinder groupTagBinder;
    private Set<String> originalGroupTags;
    private ItemClickListener itemClickListener;

    public GroupTagsAdapter(GroupTagBinder groupTagBinder) {
        this.groupTagBinder = groupTagBinder;
    }

    public String getItem(int position) {
        // Positions at or past the end give null, which GroupTagBinder ignores.
        if (position < currentGroupTags.size()) {
            try {
                return currentGroupTags.get(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                Logg.e(TAG, e.getMessage());
                CrashReporter.report(e);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return currentGroupTags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No need to pull from the position if only one view type
        return ITEM_TYPE_GROUP_TAG_FILTER;
    }

    public Set<String> getOriginalGroupTags() {
        return originalGroupTags;
    }

    /**
     * The set is kept as given, while the list is cleared and refilled from it. A null set keeps
     * the old list contents even though getOriginalGroupTags then returns null. No change
     * notification is sent here, so the RecyclerView redraws only when the caller triggers it.
     */
    public void initTags(Set<String> originalGroupTags) {
        this.originalGroupTags = originalGroupTags;
        if (originalGroupTags != null) {
            currentGroupTags.clear();
            for (String tag : originalGroupTags) {
                currentGroupTags.add(tag);
            }
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            // getItemViewType always returns this type, so every holder reaching this case was
            // created as a GroupTagViewHolder and the cast holds.
            case ITEM_TYPE_GROUP_TAG_FILTER:
                String groupTag = getItem(position);
                groupTagBinder.bind((GroupTagViewHolder) viewHolder, groupTag);
                break;
        }
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the filter type.
        AbstractViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_GROUP_TAG_FILTER:
                ViewGroup groupTagFilterLayout = (ViewGroup) inflater.inflate(R.layout.list_item_group_tag, parent, false);
                holder = new GroupTagViewHolder(groupTagFilterLayout, itemClickListener);
                break;
        }
        return holder;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Backs a RecyclerView picker with PickeableItem rows, each drawn by one of three view holders
 * chosen from the item's runtime class. allItems keeps the full list given to initCurrentItemList,
 * and currentItems is what is on screen. filterList builds a subset of allItems, and animateTo
 * applies such a list by editing currentItems in place through removals, additions and moves, each
 * reported to RecyclerView so rows animate. Cursor selection is stored on the
 * GenericPickerListItem objects themselves: filterList clears it and selectFirstNonHeaderItem sets
 * it.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.uicommon.ItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GenericPickerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SectionIndexer {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the three values must stay distinct.
     */
    private static final int ITEM_GENERIC_PICKER = 0;
    private static final int ITEM_GENERIC_PICKER_HEADER = 1;
    private static final int ITEM_GENERIC_PICKER_SUB = 2;
    /**
     * Rows on screen, in order; every position given to a notify call indexes into this list, so
     * it must be changed before RecyclerView is notified.
     */
    private final List<PickeableItem> currentItems = new ArrayList<>();
    /**
     * Unfiltered source for filterList, changed only by initCurrentItemList.
     */
    private final List<PickeableItem> allItems = new ArrayList<>();
    private final GenericPickerListItemViewHolderBinder
            genericPickerListItemViewHolderBinder;
    /**
     * Held weakly so the adapter and its holders do not keep the listener alive; it stays null
     * until setItemClickListener, and holders created before then receive null.
     */
    private WeakReference<ItemClickListener> itemClickListener;

    public GenericPickerRecyclerAdapter(
            GenericPickerListItemViewHolderBinder genericPickerListItemViewHolderBinder) {
        this.genericPickerListItemViewHolderBinder = genericPickerListItemViewHolderBinder;
    }

    private void addItem(int position, PickeableItem item) {
        currentItems.add(position, item);
        notifyItemChanged(position);
        notifyItemInserted(position);
    }

    /**
     * Runs after removals, so every item still in currentItems is also in newItems; a missing item
     * is inserted at its index in newItems, e.g. current [A, C] and new [A, B, C] insert B at 1,
     * giving [A, B, C].
     */
    private void applyAndAnimateAdditions(final List<PickeableItem> newItems) {
        for (int i = 0, count = newItems.size(); i < count; i++) {
            final PickeableItem item = newItems.get(i);
            if (!currentItems.contains(item)) {
                addItem(i, item);
            }
        }
    }

    /**
     * Walks target positions from the end and moves each item found at another index, e.g. current
     * [B, A] with new [A, B]: toPosition 1 finds B at 0 and moves it, giving [A, B], then A is
     * already at 0.
     */
    private void applyAndAnimateMovedItems(final List<PickeableItem> newItems) {
        for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
            final PickeableItem item = newItems.get(toPosition);
            final int fromPosition = currentItems.indexOf(item);
            // indexOf gives -1 for an item not in currentItems, and such items are skipped.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void applyAndAnimateRemovals(List<PickeableItem> newItems) {
        // Iterates from the end so removing index i does not shift the indexes still to be
        // visited.
        for (int i = currentItems.size() - 1; i >= 0; i--) {
            PickeableItem item = currentItems.get(i);
            if (!newItems.contains(item)) {
                removeItem(i);
            }
        }
    }

    private List<PickeableItem> getCurrentItems() {
        return currentItems;
    }

    private void moveItem(int fromPosition, int toPosition) {
        // Remove then insert shifts the rows between the two positions by one, which is the
        // reordering notifyItemMoved describes.
        PickeableItem model = currentItems.remove(fromPosition);
        currentItems.add(toPosition, model);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    private PickeableItem removeItem(int position) {
        PickeableItem item = currentItems.remove(position);
        notifyItemChanged(position);
        notifyItemRemoved(position);
        return item;
    }

    /**
     * Removals run first so additions and moves see only surviving items; additions then put in
     * new items, and moves reorder what is present to the order of newItems.
     */
    public void animateTo(List<PickeableItem> newItems) {
        applyAndAnimateRemovals(newItems);
        applyAndAnimateAdditions(newItems);
        applyAndAnimateMovedItems(newItems);
    }

    /**
     * Case-insensitive substring match on the title, or on a non-blank subtitle of a
     * GenericPickerListItem; GenericPickerHeaderListItem rows are kept whatever they contain. With
     * "main", a title "Main St" and a subtitle "near main" both match; an empty constraint matches
     * every title because contains("") is true. currentItems is left untouched.
     */
    public List<PickeableItem> filterList(CharSequence constraint) {
        List<PickeableItem> filteredList = new ArrayList<>();
        String filterString = constraint.toString().toLowerCase();

        for (PickeableItem item : allItems) {
            final String title = item.getTitle().toLowerCase();

            if (title.contains(filterString)) {
                filteredList.add(item);
            } else if (item instanceof GenericPickerListItem
                    && StringUtils.isNotBlank(((GenericPickerListItem) item).getSubTitle())
                    && ((GenericPickerListItem) item).getSubTitle().toLowerCase().contains(filterString)) {
                filteredList.add(item);
            } else if (item instanceof GenericPickerHeaderListItem) {
                filteredList.add(item);
            }

            // Every GenericPickerListItem in allItems loses its cursor selection, whether it
            // matched or not, so no old highlight carries into the new result.
            if (item instanceof GenericPickerListItem) {
                ((GenericPickerListItem) item).setCursorSelected(false);
            }
        }

        return filteredList;
    }

    /**
     * Finds the index of the next clickable item (not a header item), returns -1 if there are no
     * clickable items left.
     *
     * @return -1 if there are no valid clickable items left, otherwise the index of the next
     * positive item.
     */
    public int findIndexOfNextClickableItem() {
        // Scans currentItems, not allItems; only GenericPickerListItem rows can qualify, and those
        // whose pickedType is HEADER are skipped.
        for (int i = 0; i < getCurrentItems().size(); i++) {
            PickeableItem item = getItem(i);

            if (item != null && item instanceof GenericPickerListItem) {
                if (((GenericPickerListItem) item).getPickedType() != GenericPickerListItem.PickedType.HEADER) {
                    return i;
                }
            }
        }

        return -1;
    }

    public PickeableItem getItem(int position) {
        // Positions outside 0..size-1, such as -1 or size, give null instead of throwing.
        return position < currentItems.size() && position > -1 ? currentItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return currentItems == null ? 0 : currentItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Checks the most specific class first: GenericPickerSubListItem extends
        // GenericPickerListItem, so testing GenericPickerListItem first would treat sub items as
        // plain rows. A null from getItem falls through to the exception.
        PickeableItem item = getItem(position);

        if (item instanceof GenericPickerHeaderListItem) {
            return ITEM_GENERIC_PICKER_HEADER;
        } else if (item instanceof GenericPickerSubListItem) {
            return ITEM_GENERIC_PICKER_SUB;
        } else if (item instanceof GenericPickerListItem) {
            return ITEM_GENERIC_PICKER;
        } else {
            throw new IllegalStateException("Not a proper list item subclass type");
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Each position is its own section; a position equal to size is clamped to the last index,
        // e.g. size 5 and position 5 give 4, and an empty list gives 0.
        if (currentItems == null || currentItems.isEmpty()) {
            return 0;
        }

        if (position == currentItems.size()) {
            return currentItems.size() - 1;
        }

        return position;
    }

    @Override
    public Object[] getSections() {
        if (currentItems == null || currentItems.isEmpty()) {
            return new Object[0];
        }

        // The sections are the displayed items themselves, which matches the one-to-one mapping in
        // getSectionForPosition.
        return currentItems.toArray();
    }

    public void initCurrentItemList(final List<PickeableItem> newItems) {
        // Resets both lists to the same contents; a null argument leaves both empty, and no notify
        // call is made here.
        currentItems.clear();
        allItems.clear();

        if (newItems != null) {
            currentItems.addAll(newItems);
            allItems.addAll(newItems);
        }
    }

    /**
     * Notifies the first non {@link GenericPickerHeaderListItem} that a change has occurred.
     */
    public void notifyFirstNonHeaderItemChanged(List<PickeableItem> newItems) {
        // Searches the given list but notifies adapter position i, so the row that redraws is the
        // intended one only when newItems has the same order as currentItems.
        for (int i = 0; i < newItems.size(); i++) {
            if (newItems.get(i) instanceof GenericPickerListItem) {
                if (((GenericPickerListItem) newItems.get(i)).getPickedType() != GenericPickerListItem.PickedType.HEADER) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type was set from getItemViewType when the holder was created, so each
        // cast matches the holder class made in onCreateViewHolder. Plain rows go through the
        // shared binder; header and sub rows only set their title.
        switch (holder.getItemViewType()) {
            case ITEM_GENERIC_PICKER_HEADER:
                GenericPickerHeaderListItem header = (GenericPickerHeaderListItem) getItem(position);
                GenericPickerHeaderListItemViewHolder headerHolder =
                        (GenericPickerHeaderListItemViewHolder) holder;

                headerHolder.title.setText(header.getTitle());
                break;
            case ITEM_GENERIC_PICKER:
                GenericPickerListItem item = (GenericPickerListItem) getItem(position);
                GenericPickerListItemViewHolder itemHolder = (GenericPickerListItemViewHolder) holder;

                genericPickerListItemViewHolderBinder.bind(itemHolder, item);
                break;
            case ITEM_GENERIC_PICKER_SUB:
                GenericPickerSubListItem subItem = (GenericPickerSubListItem) getItem(position);
                GenericPickerSubListItemViewHolder subTitleHolder =
                        (GenericPickerSubListItemViewHolder) holder;

                subTitleHolder.title.setText(subItem.getTitle());
                break;

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_GENERIC_PICKER:
                // attachToRoot is false because RecyclerView attaches the row itself; an unknown
                // viewType falls out of the switch and returns null.
                view = (ViewGroup) inflater.inflate(R.layout.list_item_generic_picker, parent, false);
                return new GenericPickerListItemViewHolder(view, itemClickListener);
            case ITEM_GENERIC_PICKER_HEADER:
                view = (ViewGroup) inflater.inflate(R.layout.list_item_generic_picker_header, parent, false);
                return new GenericPickerHeaderListItemViewHolder(view);
            case ITEM_GENERIC_PICKER_SUB:
                view = (ViewGroup) inflater.inflate(R.layout.list_item_generic_picker_sub, parent, false);
                return new GenericPickerSubListItemViewHolder(view, itemClickListener);
        }

        return null;
    }

    /**
     * Selects the first non {@link GenericPickerHeaderListItem} in the list;
     */
    public void selectFirstNonHeaderItem(List<PickeableItem> currentBindData) {
        // Marks the first non-HEADER GenericPickerListItem as cursor-selected, but only when
        // currentBindData's size differs from allItems' size, that is, when the list is smaller or
        // larger than the full set; an unfiltered list gets no selection. No notify call is made
        // here.
        for (int i = 0; i < currentBindData.size(); i++) {
            if (currentBindData.get(i) instanceof GenericPickerListItem) {
                GenericPickerListItem listItem = (GenericPickerListItem) currentBindData.get(i);

                if (listItem.getPickedType() != GenericPickerListItem.PickedType.HEADER
                        && currentBindData.size() != allItems.size()) {
                    listItem.setCursorSelected(true);
                    return;
                }
            }
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        // The highlight setting lives in the one binder that draws every plain row.
        genericPickerListItemViewHolderBinder.setHighlightEnabled(enabled);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Only holders created after this call see the new reference, because each holder keeps
        // the reference it was given in onCreateViewHolder.
        this.itemClickListener = new WeakReference<>(itemClickListener);
    }
}

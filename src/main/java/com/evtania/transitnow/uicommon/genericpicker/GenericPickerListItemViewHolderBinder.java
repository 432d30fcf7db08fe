/*
 * Fills an item view holder from a GenericPickerListItem: sets the title, shows or hides the
 * subtitle, and chooses the row background. Colors are resolved once at construction, with a
 * darker highlight under night mode, so a binder made before a theme change keeps the old colors.
 * Call bind for each row; setHighlightEnabled changes how later binds treat the highlighted flag.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;

public class GenericPickerListItemViewHolderBinder {

    private final int backgroundResource;
    private final int cursorSelectedItemColor;
    private final int highlightItemColor;
    private boolean highlightEnabled;

    public GenericPickerListItemViewHolderBinder(Context context) {
        highlightItemColor = ContextCompat.getColor(context, AppConfig.isNightModeOrNightTime(context) ? R.color.dark_highlighted_generic_picker_list_item : R.color.highlighted_generic_picker_list_item);
        // Cursor selection reuses the highlight color, so the two states look the same.
        cursorSelectedItemColor = highlightItemColor;

        // Reads the theme's selectableItemBackground drawable id; 0 when the attribute is absent,
        // which setBackgroundResource treats as removing the background.
        TypedArray a = context.obtainStyledAttributes(new int[]{
                R.attr.selectableItemBackground
        });
        backgroundResource = a.getResourceId(0, 0);
    }

    private void bindBackgroundColor(GenericPickerListItemViewHolder holder, GenericPickerListItem item) {

        ViewGroup pickerItemLayout = holder.pickerItemLayout;

        // With highlighting on, either flag paints the highlight color; with it off, only cursor
        // selection does, so a highlighted item looks like any other row.
        if (highlightEnabled) {
            if (item.isHighlighted() || item.isCursorSelected()) {
                pickerItemLayout.setBackgroundColor(highlightItemColor);
            } else {
                pickerItemLayout.setBackgroundResource(backgroundResource);
            }

        } else {
            if (item.isCursorSelected()) {
                pickerItemLayout.setBackgroundColor(cursorSelectedItemColor);
            } else {
                pickerItemLayout.setBackgroundResource(backgroundResource);
            }
        }
    }

    private void bindSubTitle(GenericPickerListItemViewHolder holder, GenericPickerListItem item) {
        TextView textView = holder.subTitle;

        // A null subtitle hides the view, so a recycled row never shows an earlier item's text; an
        // empty string still leaves it visible.
        if (item.getSubTitle() != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getSubTitle());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void bindTitle(GenericPickerListItemViewHolder holder, GenericPickerListItem item) {
        TextView textView = holder.title;
        textView.setText(item.getTitle());
    }

    public void bind(GenericPickerListItemViewHolder genericPickerListItemViewHolder, GenericPickerListItem item) {
        bindTitle(genericPickerListItemViewHolder, item);
        bindSubTitle(genericPickerListItemViewHolder, item);
        bindBackgroundColor(genericPickerListItemViewHolder, item);
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /**
     * @param highlightEnabled true to highlight list item
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}

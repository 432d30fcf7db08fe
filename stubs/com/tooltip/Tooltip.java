// Stand-in for the com.tooltip library: a PopupWindow under the anchor view holding the text on a
// rounded background. Cancelable: a touch outside dismisses it; dismiss-on-click: a tap on it does.
package com.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        Context context = builder.anchor.getContext();
        Resources resources = context.getResources();
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        if (builder.textSizeRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(builder.textSizeRes));
        }
        int padding = (int) (8 * resources.getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        if (builder.cornerRadiusRes != 0) {
            background.setCornerRadius(resources.getDimension(builder.cornerRadiusRes));
        }
        textView.setBackground(background);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            textView.setOnClickListener(v -> dismiss());
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Only a string-resource text, colours, text size, corner radius and the two dismiss flags can
     * be set; the library's Builder also takes plain String text and a gravity, which this stub
     * lacks.
     */
    public static final class Builder {
        private final View anchor;
        private CharSequence text;
        private boolean cancelable;
        private boolean dismissOnClick;
        private int textSizeRes;
        private int cornerRadiusRes;
        private int backgroundColor = Color.GRAY;
        private int textColor = Color.WHITE;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(int resId) {
            text = anchor.getContext().getString(resId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** resId: a dimension resource. */
        public Builder setTextSize(int resId) {
            textSizeRes = resId;
            return this;
        }

        /** resId: a dimension resource. */
        public Builder setCornerRadius(int resId) {
            cornerRadiusRes = resId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            // Always shown below the anchor, because the stub has no gravity setting; the library
            // lets a caller choose the side.
            tooltip.popupWindow.showAsDropDown(anchor);
            return tooltip;
        }
    }
}

/*
 * Stand-in for the list-adapter library's view holder, which no package registry serves under the
 * name the app uses. Written from the app's calls: it sets the text, text colour and visibility of
 * the row's views.
 */
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class b_2 extends RecyclerView.ViewHolder {

    public b_2(View view) {
        super(view);
    }

    /** Sets the text of a TextView. */
    public b_2 a(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    /** Sets the text colour of a TextView. */
    public b_2 a(int viewId, int color) {
        ((TextView) itemView.findViewById(viewId)).setTextColor(color);
        return this;
    }

    /** Shows the view, or hides it without keeping its space. */
    public b_2 a(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

// Stand-in for the SpringView library (com.liaoinstan.springview): only the members this app calls.
package com.liaoinstan.springview.acfunheader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.liaoinstan.springview.widget.SpringView;

/** Footer shown while loading more: the given drawable. */
public class AcFunFooter implements SpringView.DragHandler {
    private final int drawableRes;

    public AcFunFooter(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
    }

    @Override
    public View getView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        return view;
    }
}

// Stand-in for the CSSTextView library (com.sflin.csstextview): only the members this app calls.
package com.sflin.csstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app uses it only as a TextView. */
public class CSSTextView extends TextView {
    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

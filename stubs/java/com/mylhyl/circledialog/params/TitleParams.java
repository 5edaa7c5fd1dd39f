// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this app calls.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class TitleParams {
    public String text;
    public int textColor = Color.BLACK;
}

// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this app calls.
package com.mylhyl.circledialog.params;

import android.text.InputType;

public class InputParams {
    public String hintText;
    public int inputType = InputType.TYPE_CLASS_TEXT;
    /** Maximum length of the input; 0 means no limit. */
    public int maxLen;
}

// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this app calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}

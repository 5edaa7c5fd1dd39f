// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this app calls.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

public interface ConfigInput {
    void onConfig(InputParams params);
}

// Stand-in for the CheckVersionLib library: only the members this app calls.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}

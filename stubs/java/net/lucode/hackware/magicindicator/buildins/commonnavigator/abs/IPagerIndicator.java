// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** The view drawn over the titles that marks the selected one. */
public interface IPagerIndicator {
    void onPageSelected(View titleView);
}

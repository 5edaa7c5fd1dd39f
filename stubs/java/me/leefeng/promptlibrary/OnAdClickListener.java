// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): only the members this app calls.
package me.leefeng.promptlibrary;

public interface OnAdClickListener {
    void onAdClick();
}

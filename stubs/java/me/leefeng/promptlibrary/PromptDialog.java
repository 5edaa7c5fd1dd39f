// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): only the members this app calls.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Short messages, a loading note and button sheets, each shown as a real android.app.Dialog. */
public class PromptDialog {
    private static final long AUTO_DISMISS_MS = 1500;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        show(message(text, true), false);
    }

    public void showWarn(String text) {
        show(message(text, false), true);
    }

    /**
     * Shows only the text, exactly as showWarn does, with no success or warning icon, unlike the
     * library, which draws an icon for each.
     */
    public void showSuccess(String text) {
        show(message(text, false), true);
    }

    /** One Button per PromptButton, in the order given; a click dismisses the sheet, then calls the button's listener. */
    public void showAlertSheet(String title, boolean withAnim, PromptButton... buttons) {
        // withAnim is not read, so the sheet appears without the library's slide-in animation.
        LinearLayout sheet = column();
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 24, 0, 24);
            sheet.addView(titleView);
        }
        for (final PromptButton button : buttons) {
            Button view = new Button(activity);
            view.setText(button.getText());
            view.setTextColor(button.getTextColor());
            view.setOnClickListener(v -> {
                dismiss();
                if (button.getListener() != null) {
                    button.getListener().onClick(button);
                }
            });
            sheet.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Dialog d = show(sheet, false);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a dialog holding one ImageView (returned, for the caller to load a picture into); clicking it dismisses and calls the listener. */
    public ImageView showAd(boolean withAnim, final OnAdClickListener listener) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAdClick();
            }
        });
        show(image, false);
        return image;
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 24, 32, 24);
        return layout;
    }

    private View message(String text, boolean loading) {
        LinearLayout layout = column();
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (loading) {
            layout.addView(new ProgressBar(activity));
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        return layout;
    }

    private Dialog show(View content, boolean autoDismiss) {
        dismiss();
        // Each prompt is a separate android.app.Dialog window, unlike the library, which draws its
        // prompts inside the activity's own view.
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        if (builder.backAlpha >= 0) {
            d.getWindow().setDimAmount(builder.backAlpha / 255f);
        }
        d.show();
        dialog = d;
        if (autoDismiss) {
            handler.postDelayed(() -> {
                if (dialog == d) {
                    dismiss();
                }
            }, AUTO_DISMISS_MS);
        }
        return d;
    }

    /** Display settings shared by this PromptDialog's dialogs. */
    public static class Builder {
        private int backAlpha = -1;

        /** How strongly the background is dimmed, 0 to 255. */
        public Builder backAlpha(int alpha) {
            backAlpha = alpha;
            return this;
        }
    }
}

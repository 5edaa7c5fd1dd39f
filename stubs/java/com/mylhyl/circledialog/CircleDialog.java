// Stand-in for the CircleDialog library (com.mylhyl.circledialog): only the members this app calls.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialog {

    /** Builds an input dialog: a title, one EditText and a positive Button, as a real android.app.Dialog. */
    public static class Builder {
        private final FragmentActivity activity;
        private final TitleParams titleParams = new TitleParams();
        private final InputParams inputParams = new InputParams();
        private final ButtonParams positiveParams = new ButtonParams();
        private float width = 0.9f;
        private boolean showKeyboard;
        private OnInputClickListener inputListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String text) {
            titleParams.text = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleParams.textColor = color;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder setInputHint(String hint) {
            inputParams.hintText = hint;
            return this;
        }

        /** Limits the input to maxLen characters. */
        public Builder setInputCounter(int maxLen) {
            // This stub only cuts the text at maxLen with a LengthFilter. The library also shows a
            // character counter with the input.
            inputParams.maxLen = maxLen;
            return this;
        }

        public Builder configInput(ConfigInput config) {
            config.onConfig(inputParams);
            return this;
        }

        /** Dialog width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Maximum height as a fraction of the screen height; this dialog is always shorter, so it has no effect. */
        public Builder setMaxHeight(float maxHeight) {
            // The argument is ignored in this stub. In the library it caps the dialog's height at
            // that fraction of the screen height.
            return this;
        }

        public Builder autoInputShowKeyboard() {
            showKeyboard = true;
            return this;
        }

        /** The positive button: a click dismisses the dialog, then passes the typed text to the listener. */
        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            positiveParams.text = text;
            inputListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        /**
         * This stub builds a plain android.app.Dialog on the activity, shows it and returns it.
         * The library's builder instead shows its dialog as a DialogFragment through the
         * activity's fragment manager.
         */
        public Dialog show() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 24, 32, 8);

            TextView title = new TextView(activity);
            title.setText(titleParams.text);
            title.setTextColor(titleParams.textColor);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);

            final EditText input = new EditText(activity);
            input.setHint(inputParams.hintText);
            input.setInputType(inputParams.inputType);
            if (inputParams.maxLen > 0) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputParams.maxLen)});
            }
            layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Button positive = new Button(activity);
            positive.setText(positiveParams.text);
            positive.setTextColor(positiveParams.textColor);
            positive.setOnClickListener(v -> {
                dialog.dismiss();
                if (inputListener != null) {
                    inputListener.onClick(input.getText().toString(), v);
                }
            });
            layout.addView(positive, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(layout);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setLayout((int) (screenWidth * width), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (showKeyboard) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            return dialog;
        }
    }
}

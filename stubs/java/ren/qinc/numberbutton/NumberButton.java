// Stand-in for the NumberButton library (ren.qinc.numberbutton): only the members this app calls.
package ren.qinc.numberbutton;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "-", an editable count and "+". The count stays within 1 and the smaller of the inventory and the buy maximum;
 * going past either calls its warning. A change made by the user ("-", "+" or typing) calls onTextChange;
 * setCurrentNumber does not.
 */
public class NumberButton extends LinearLayout {

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int buyMax);

        void onTextChange(int num);
    }

    private final EditText count;
    private int inventory = Integer.MAX_VALUE;
    private int buyMax = Integer.MAX_VALUE;
    private int number = 1;
    private boolean settingText;
    private OnWarnListener listener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button("-");
        count = new EditText(context);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setGravity(Gravity.CENTER);
        count.setMinEms(2);
        TextView plus = button("+");
        addView(minus);
        addView(count);
        addView(plus);
        showNumber();
        minus.setOnClickListener(v -> userSets(number - 1));
        plus.setOnClickListener(v -> userSets(number + 1));
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText && s.length() > 0) {
                    try {
                        userSets(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        userSets(Integer.MAX_VALUE);
                    }
                }
            }
        });
    }

    public int getNumber() {
        return number;
    }

    /**
     * The value is shown as given, without being raised to 1 or cut to the inventory and buy
     * maximum, whereas the library clamps it to those bounds.
     */
    public NumberButton setCurrentNumber(int number) {
        this.number = number;
        showNumber();
        return this;
    }

    public NumberButton setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public NumberButton setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }

    public NumberButton setOnWarnListener(OnWarnListener listener) {
        this.listener = listener;
        return this;
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private void userSets(int wanted) {
        int limit = Math.min(inventory, buyMax);
        int value = Math.min(Math.max(1, wanted), limit);
        if (wanted > limit && listener != null) {
            if (inventory <= buyMax) {
                listener.onWarningForInventory(inventory);
            } else {
                listener.onWarningForBuyMax(buyMax);
            }
        }
        boolean changed = value != number;
        number = value;
        showNumber();
        if (changed && listener != null) {
            listener.onTextChange(number);
        }
    }

    private void showNumber() {
        String text = String.valueOf(number);
        if (!text.equals(count.getText().toString())) {
            settingText = true;
            count.setText(text);
            count.setSelection(text.length());
            settingText = false;
        }
    }
}

/*
 * A full-screen popup where the user picks a colour, a size and a quantity for a product and adds
 * it to the cart. The caller assigns shopDetailBean, calls initData to fill the image, stock,
 * prices and the two tag rows, and then calls showPop to slide the panel in. Tag taps store the
 * chosen names in colorMark and sizeMark. The cart button checks both before calling
 * postAddShopCart on the hosting ShopDetailActivity. If no usermark entry is stored in Hawk, the
 * button closes the popup and offers a login sheet instead. dismiss plays a slide-out animation
 * and only closes the window when it ends.
 */
package com.privavan.aimian.user.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.ShopDetailBean;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.orhanobut.hawk.Hawk;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import ren.qinc.numberbutton.NumberButton;

public class SelectParamPopupWindow extends PopupWindow {
    /**
     * The visible panel inside the full-screen content view. A tap on the root outside this panel
     * dismisses the popup.
     */
    private View mRealContentLayout;
    private OnCancelListener mListener;
    /**
     * True from the start of the slide-out until its end callback. dismiss uses it to ignore
     * repeated calls.
     */
    private boolean dismissing;

    private ImageView iv_image;
    private TextView tv_price_dj;
    private TextView tv_price_wk;
    private TextView tv_price_qk;
    private TextView tv_gwc;
    public NumberButton number_button;
    private TextView tv_stock;
    private TagFlowLayout flowlayout_color;
    private TagFlowLayout flowlayout_size;
    private TagAdapter tagAdapter_color;
    private TagAdapter tagAdapter_size;

    /**
     * initData and both tag listeners read this bean, so the caller must replace it before calling
     * initData.
     */
    public ShopDetailBean shopDetailBean = new ShopDetailBean();
    /**
     * Holds the names copied from shopDetailBean, in the same order. Both adapters keep a
     * reference to these list objects, so initData refills them in place rather than replacing
     * them.
     */
    private List<String> colorList = new ArrayList<>();
    private List<String> sizeList = new ArrayList<>();
    /**
     * An empty string means nothing is chosen. The cart button checks both marks.
     */
    public String colorMark = "";
    public String sizeMark = "";

    public SelectParamPopupWindow(Activity activity) {
        // The content is inflated without a parent and sized to match the parent in both
        // directions, so the root covers the whole window and serves as the tap-to-close area.
        super(activity.getLayoutInflater().inflate(R.layout.popup_select_param, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRealContentLayout = getContentView().findViewById(R.id.realContentLayout);
        // The panel stays invisible until showPop, so it appears only together with the slide-in
        // animation.
        mRealContentLayout.setVisibility(View.INVISIBLE);
        mRealContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里写事件的屏蔽  拦截事件不往下传递
            }
        });

        mRealContentLayout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_image = mRealContentLayout.findViewById(R.id.iv_image);
        tv_price_dj = mRealContentLayout.findViewById(R.id.tv_price_dj);
        tv_price_wk = mRealContentLayout.findViewById(R.id.tv_price_wk);
        tv_price_qk = mRealContentLayout.findViewById(R.id.tv_price_qk);
        tv_gwc = mRealContentLayout.findViewById(R.id.tv_gwc);
        tv_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored usermark entry, the popup closes and the login sheet opens
                // instead.
                if (Hawk.contains("usermark")) {
                    if (StringUtils.isEmpty(colorMark)) {
                        ToastUtils.showMessage(getContentView().getContext().getApplicationContext(), "请选择颜色");
                    } else {
                        // Colour is checked before size, so with neither chosen only the colour
                        // toast appears. The add call casts the panel's context to
                        // ShopDetailActivity, so the popup must be created from that activity.
                        if (StringUtils.isEmpty(sizeMark)) {
                            ToastUtils.showMessage(getContentView().getContext().getApplicationContext(), "请选择尺寸");
                        } else {
                            ((ShopDetailActivity) mRealContentLayout.getContext()).postAddShopCart();
                        }
                    }
                } else {
                    // dismiss runs first, and showlogin then uses the panel's context, which is
                    // still the hosting activity.
                    dismiss();
                    showlogin();
                }
            }
        });
        number_button = mRealContentLayout.findViewById(R.id.number_button);
        tv_stock = mRealContentLayout.findViewById(R.id.tv_stock);
        flowlayout_color = mRealContentLayout.findViewById(R.id.flowlayout_color);
        flowlayout_size = mRealContentLayout.findViewById(R.id.flowlayout_size);
        flowlayout_color.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single choice: every other tag is deselected, and the mark follows the tapped
                // tag, empty once it is tapped off. position indexes getProColour() directly, so
                // it relies on colorList being built in the same order.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setSelected(false);
                    } else {
                        colorMark = view.isSelected() ? shopDetailBean.getProColour().get(position).getName() : "";
                    }
                }
                return true;
            }
        });

        // Uses the same single-choice logic as the colour row. For example, tapping position 2
        // while 0 is selected deselects 0 and sets sizeMark to the name of getProSize().get(2) if
        // that tag is now selected.
        flowlayout_size.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setSelected(false);
                    } else {
                        sizeMark = view.isSelected() ? shopDetailBean.getProSize().get(position).getName() : "";
                    }
                }
                return true;
            }
        });

        tagAdapter_color = new TagAdapter<String>(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the parent without attaching it, then given fresh margin
                // params: 20 px left and 10 px right, no vertical margin. setTextSize(15) uses sp
                // units.
                TextView tv = (TextView) LayoutInflater.from(mRealContentLayout.getContext()).inflate(R.layout.tv_shop_tag, parent, false);
                tv.setTextSize(15);
                tv.setTextColor(mRealContentLayout.getContext().getResources().getColor(R.color.black));
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                param.setMargins(20, 0, 10, 0);
                tv.setLayoutParams(param);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout_color.setAdapter(tagAdapter_color);

        tagAdapter_size = new TagAdapter<String>(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Built the same way as the colour tags.
                TextView tv = (TextView) LayoutInflater.from(mRealContentLayout.getContext()).inflate(R.layout.tv_shop_tag, parent, false);
                tv.setTextSize(15);
                tv.setTextColor(mRealContentLayout.getContext().getResources().getColor(R.color.black));
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                param.setMargins(20, 0, 10, 0);
                tv.setLayoutParams(param);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout_size.setAdapter(tagAdapter_size);

        // The fully transparent colour (alpha 0) gives the window a background drawable without
        // drawing anything visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Being focusable lets the popup take key events, so the back key closes it through the
        // overridden dismiss.
        this.setFocusable(true);
    }


    public void showPop(View parent) {
        // The guard prevents the popup from being shown twice. The panel is made visible only
        // after the window is placed, just before its slide-in starts.
        if (!isShowing() && getContentView() != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation inAnimation = AnimationUtils.loadAnimation(getContentView().getContext(),
                    R.anim.slide_in_bottom);
            mRealContentLayout.startAnimation(inAnimation);
        }
    }

    public void initData() {
        // The system error icon is shown while the image loads.
        Glide.with(mRealContentLayout.getContext())
                .load(shopDetailBean.getImg())
                .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error))
                .into(iv_image);

        tv_stock.setText("本团剩余" + shopDetailBean.getNum() + "件");

        // The stock count arrives as a string. "0" locks the counter at 0. Any other value must
        // parse as an integer, because it becomes both the buy limit and the inventory. For
        // example, "5" allows 1 to 5, starting at 1.
        if (!shopDetailBean.getNum().equals("0")) {
            number_button.setBuyMax(Integer.parseInt(shopDetailBean.getNum())).setInventory(Integer.parseInt(shopDetailBean.getNum())).setCurrentNumber(1)
                    .setOnWarnListener(new NumberButton.OnWarnListener() {

                        @Override
                        public void onWarningForInventory(int inventory) {
                            // Only the inventory warning shows a message; the other two callbacks
                            // do nothing.
                            Toast.makeText(mRealContentLayout.getContext().getApplicationContext(), "当前库存:" + inventory, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onWarningForBuyMax(int buyMax) {

                        }

                        @Override
                        public void onTextChange(int num) {

                        }
                    });
        } else {
            number_button.setCurrentNumber(0);
            number_button.setInventory(0);
        }

        // When displayType is "1", all three price rows are hidden. Otherwise priceType "0" shows
        // deposit and balance, and any other value shows only the full price.
        if (shopDetailBean.getDisplayType().equals("1")) {
            tv_price_dj.setVisibility(View.GONE);
            tv_price_wk.setVisibility(View.GONE);
            tv_price_qk.setVisibility(View.GONE);
        } else {
            if (shopDetailBean.getPriceType().equals("0")) {
                tv_price_dj.setVisibility(View.VISIBLE);
                tv_price_wk.setVisibility(View.VISIBLE);
                tv_price_qk.setVisibility(View.GONE);

                tv_price_dj.setText("定金：￥" + shopDetailBean.getDeposit());
                tv_price_wk.setText("尾款：￥" + shopDetailBean.getTailMoney());
            } else {
                tv_price_dj.setVisibility(View.GONE);
                tv_price_wk.setVisibility(View.GONE);
                tv_price_qk.setVisibility(View.VISIBLE);
                tv_price_qk.setText("全款：￥" + shopDetailBean.getFullSection());
            }
        }

        // Clearing first means that calling initData again for another bean replaces the old tags
        // instead of appending to them.
        colorList.clear();
        sizeList.clear();
        for (int i = 0; i < shopDetailBean.getProColour().size(); i++) {
            colorList.add(shopDetailBean.getProColour().get(i).getName());
        }
        for (int i = 0; i < shopDetailBean.getProSize().size(); i++) {
            sizeList.add(shopDetailBean.getProSize().get(i).getName());
        }
        // These calls make both TagFlowLayouts rebuild their tag views from the refilled lists.
        tagAdapter_color.notifyDataChanged();
        tagAdapter_size.notifyDataChanged();
    }

    @Override
    public void dismiss() {
        // Returns early so that repeated calls, also while the slide-out still runs, do not
        // restart the animation or fire onCancel again.
        if (!isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        // The panel is forced visible so the slide-out animation can be seen.
        mRealContentLayout.setVisibility(View.VISIBLE);
        Animation outAnimation = AnimationUtils.loadAnimation(getContentView().getContext(),
                R.anim.slide_out_bottom);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before the real close, so a later show and dismiss cycle
                // works again. super.dismiss is what actually removes the window.
                dismissing = false;
                SelectParamPopupWindow.super.dismiss();
            }
        });
        mRealContentLayout.startAnimation(outAnimation);
        // The listener fires as soon as the slide-out starts, not after the window has closed.
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    // 监听
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

    private void showlogin() {
        // The cancel button has no listener of its own.
        PromptButton cancle = new PromptButton("取消", null);

        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                mRealContentLayout.getContext().startActivity(new Intent(mRealContentLayout.getContext(), LoginActivity.class));
            }
        });
        login.setTextColor(mRealContentLayout.getContext().getResources().getColor(R.color.pink_fa));
        // Like the cart call, this requires the panel's context to be a ShopDetailActivity.
        PromptDialog promptDialog = new PromptDialog((ShopDetailActivity) mRealContentLayout.getContext());
        promptDialog.showAlertSheet("需要登录才能继续噢！", true, login, cancle);
    }
}

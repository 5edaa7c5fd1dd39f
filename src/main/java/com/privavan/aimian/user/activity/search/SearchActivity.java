/*
 * Lets the user type a keyword or tap a suggested tag, then opens ShopListActivity with that
 * keyword and empty selectType and selMark extras. onCreate binds the views, registers the
 * activity once with AppActivityManag, styles the status bar, then calls initView to wire the text
 * field and initData to fill the tag row. The tv_cannle label serves as both the cancel and the
 * search button: the text watcher sets its text, and onClick reads that text back to choose
 * between starting the search and finishing the activity.
 */
package com.privavan.aimian.user.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.shop.ShopListActivity;
import com.jaeger.library.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_cannle)
    TextView tv_cannle;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayout_tag;

    private TagAdapter tagAdapter;
    private List<String> taglist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView and initData, because both read the bound fields.
        ButterKnife.bind(this);

        // The contains check keeps this instance from being added twice to the shared activity
        // list.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(SearchActivity.this);
        initView();
        initData();
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this edit, so typing or pasting
                // even one character switches the label to 搜索.
                if (count > 0) {
                    tv_cannle.setText("搜索");
                } else {
                    // The label goes back to "取消" only when the edit leaves the field empty.
                    // Deleting characters that leave some text keeps "搜索".
                    if (s.length() == 0) {
                        tv_cannle.setText("取消");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This runs for any editor action, not only the search key. The keyword is
                // trimmed, so "  abc " is sent as "abc", and an empty field still opens the list
                // with an empty keyword.
                startActivity(new Intent(SearchActivity.this, ShopListActivity.class)
                        .putExtra("selectType", "")
                        .putExtra("selMark", "")
                        .putExtra("keyword", v.getText().toString().trim()));
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void initData() {
        taglist.add("安东太太");
        taglist.add("种草姬");
        taglist.add("中世纪熊");
        taglist.add("Elpress");
        taglist.add("童话");
        taglist.add("安东太太");

        tagAdapter = new TagAdapter<String>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View child = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tag_search_history, null, false);
                TextView tv = child.findViewById(R.id.flowlayout_tv);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout_tag.setAdapter(tagAdapter);

        flowlayout_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap only fills the field. setText fires the text watcher, which turns the
                // label into 搜索, and the user then starts the search from the label or the
                // keyboard. Returning true marks the tap as handled.
                et_search.setText(taglist.get(position).trim());
                return true;
            }
        });
    }

    @Override
    public int intiLayout() {
        // Layout resource for this screen, returned through the base class hook.
        return R.layout.activity_search;
    }

    @Override
    @OnClick({R.id.tv_cannle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cannle:
                // This compares against the literal that the text watcher sets, so the two strings
                // must stay identical. Any other label text closes the screen.
                if (tv_cannle.getText().toString().equals("搜索")) {
                    startActivity(new Intent(SearchActivity.this, ShopListActivity.class)
                            .putExtra("selectType", "")
                            .putExtra("selMark", "")
                            .putExtra("keyword", et_search.getText().toString().trim()));
                } else {
                    finish();
                }
                break;
        }
    }
}

/*
 * Lets the user pick up to 15 gallery images and build a list of #-wrapped tags, with no network
 * request made here. onCreate binds the views, registers the activity with AppActivityManag,
 * styles the status bar and wires the image grid and tag flow layout in initView. The picker hands
 * its selection back through onActivityResult, which swaps selectList and gives it to the grid
 * adapter, and tapping a grid item previews that entry from the same list. Tags are added through
 * an input dialog and removed through a confirm sheet. Each change to taglist is followed by
 * notifyDataChanged so the flow layout redraws.
 */
package com.privavan.aimian.user.activity.fb;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.privavan.aimian.user.adapter.GridImageAdapter;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class FB_CWZActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.tv_xilie)
    TextView tvXilie;
    private GridImageAdapter adapter;

    /**
     * Current picker selection. onActivityResult replaces the whole object, so the click listener
     * reads the field at tap time rather than a saved copy.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Tag strings already wrapped as #text#. An index here equals the tag's position in
     * flowlayoutTag, which the delete sheet relies on.
     */
    private List<String> taglist = new ArrayList<>();
    private TagAdapter tagAdapter;

    @Override
    public int intiLayout() {
        // Shares its layout id with FB_DTActivity, so the ids bound above must exist in
        // activity_fb_dt.
        return R.layout.activity_fb_dt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to come before initView, which dereferences recyclerView and flowlayoutTag.
        ButterKnife.bind(this);
        // The contains check keeps this instance from being added to the shared activity list
        // twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(FB_CWZActivity.this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        initView();
        initData();
    }

    private void initView() {
        // The thumbnail grid shows three per row, while the picker itself shows four per row
        // through imageSpanCount.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Caps the grid at 15 entries, the same number as maxSelectNum in the picker listener.
        adapter.setSelectMax(15);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly, so an empty list is skipped before get is
                // called.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The numeric media kind chooses the preview. Any value other than 1, 2 or 3
                    // falls through the switch and nothing opens.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FB_CWZActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FB_CWZActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FB_CWZActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        tagAdapter = new TagAdapter<String>(taglist) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(FB_CWZActivity.this);
                // Each tag renders as a bare TextView in the lan colour, with no background or
                // padding set.
                tv.setTextColor(getResources().getColor(R.color.lan));
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutTag.setAdapter(tagAdapter);
        flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                showpopupwindow( position);
                // Returning true marks the tap as handled once the delete sheet has been
                // requested.
                return true;
            }
        });
    }

    private void initData() {


    }


    /**
     * ButterKnife routes both ids here. tv_fans only opens the fans list and expects no result
     * back.
     */
    @OnClick({R.id.tv_fans, R.id.tv_xilie})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans:
                startActivity(new Intent(this, Mine_FansActivity.class));
                break;

            case R.id.tv_xilie:
                // Input dialog with a counter of 10, sized by fractional width and max height.
                // Confirming adds at most one tag.
                new CircleDialog.Builder(this)
                        .setTitle("内容编辑")
                        .setInputHint("请输入内容")
                        .setWidth(0.75f)
                        .setMaxHeight(0.5f)
                        .setTitleColor(getResources().getColor(R.color.pin_fa))
                        .setInputCounter(10)
                        .configTitle(new ConfigTitle() {
                            @Override
                            public void onConfig(TitleParams params) {
                            }
                        })
                        .autoInputShowKeyboard()
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                // Empty input is dropped, and anything else is wrapped, so
                                // entering abc adds #abc#. Nothing checks for an existing equal
                                // tag, so the same tag can appear twice.
                                if (!StringUtils.isEmpty(text)) {
                                    taglist.add("#" + text + "#");
                                    tagAdapter.notifyDataChanged();
                                }
                            }
                        })
                        .configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = getResources().getColor(R.color.pin_fa);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * The request code must match the case in onActivityResult. Passing selectList preselects the
     * current picks, and the picker returns the full new selection.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // No compress(true) call is made here, and nothing in this class reads compressed paths.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(FB_CWZActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(15)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectList and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter still holds the previous list object, so it must be handed the
                    // new one before notifyDataSetChanged.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * position is captured when the sheet opens, and confirming removes that index from taglist,
     * so it must still match the tag at that moment. Each call builds its own PromptDialog,
     * separate from any other.
     */
    public void showpopupwindow(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        PromptDialog promptDialog = new PromptDialog(FB_CWZActivity.this);
        promptDialog.showAlertSheet("是否删除", true, cancle, new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                taglist.remove(position);
                tagAdapter.notifyDataChanged();
            }
        }));
    }
}

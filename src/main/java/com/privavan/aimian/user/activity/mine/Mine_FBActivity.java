/*
 * Shows one user's profile page and feed, where the user comes from the "ilomark" intent extra.
 * Creation shows the follow button only when that user is not the one stored under the Hawk
 * "usermark" key. It then fires two independent OkGo posts: one fills the header (avatar with or
 * without a frame, nickname colour, counts, background), and one fills beanlist, the list the
 * adapter shows. Pull-to-refresh resets page to 1 and makes later list responses clear the rows
 * before adding new ones. The follow button's current label picks the follow or unfollow request,
 * and each success swaps the label.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.DTBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.adapter.Mine_FBAdapter;
import com.jaeger.library.StatusBarUtil;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 文件的描述：个人中心的动态列表
 *
 ***/

public class Mine_FBActivity extends BaseActivity implements View.OnClickListener {

    private Mine_FBAdapter mine_fbAdapter;
    /**
     * This is the same list instance the adapter was given, so clear, addAll and
     * notifyDataSetChanged here change the rows on screen. Row clicks also index into it by
     * position.
     */
    public List<DTBean> beanlist = new ArrayList<>();
    /**
     * Sent as "Page" with every list request. This class only sets it, to 1 on refresh, and never
     * advances it.
     */
    public int page = 1;
    /**
     * Sent unchanged as "Code" with every list request.
     */
    private int code = 5;
    /**
     * Set true by pull-to-refresh so that the next list response clears beanlist first. Nothing in
     * this class sets it back to false, so after one refresh every later list response also clears
     * first.
     */
    private boolean refreshtype = false;

    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.img_txk)
    ImageView imgTxk;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_gxqm)
    TextView tvGxqm;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_fb_num)
    TextView tvFbNum;
    @BindView(R.id.tv_gz_num)
    TextView tvGzNum;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Public because it is handed to the adapter, and both requests show or hide this one
     * indicator.
     */
    @BindView(R.id.loadView)
    public LoadingView loadView;
    @BindView(R.id.main_img_user_pic)
    ImageView mainImgUserPic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this))
            AppActivityManag.addActivity(this);
        StatusBarUtil.setTransparentForImageView(this, null);//设置沉浸式
        StatusBarUtil.setLightMode(this);//修改状态栏字体颜色
        initView();
        initData();
    }

    private void initView() {
        /***
         * 用户自己访问自己的时候不显示关注按钮
         */
        if (Hawk.contains("usermark")) {
            // The stored user is JSON; only its "Mark" field is compared with the viewed user's
            // mark.
            String user_current = JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark");
            String user_other = getIntent().getStringExtra("ilomark");
            // If the "ilomark" extra is missing, equals(null) is false and the button is shown.
            // When the marks match, visibility is left as the layout sets it.
            if (!user_current.equals(user_other)) {
                tvGz.setVisibility(View.VISIBLE);
            }
        }


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // Turned off so the list does not take part in nested scrolling, which leaves the scroll
        // gestures to the SpringView around it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The detail screen gets the post's Mark1 as "fb_mark", its Mark as "fb_user_mark"
                // and its Give value as "give".
                startActivity(new Intent(Mine_FBActivity.this, DT_DetailActivity.class)
                        .putExtra("fb_mark", beanlist.get(position).getMark1())
                        .putExtra("fb_user_mark", beanlist.get(position).getMark())
                        .putExtra("give", beanlist.get(position).getGive())
                );
            }
        });

        /***设置下拉刷新的头部***/
        AcFunHeader header = new AcFunHeader(this, R.drawable.refresh_bg);
        springview.setHeader(header);

        /***设置刷新监听**/
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the feed, from page 1; the header request is not sent
                // again.
                loadView.setVisibility(View.VISIBLE);
                page = 1;
                refreshtype = true;
                postFBList(getIntent().getStringExtra("ilomark"));
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    private void initData() {
        // The adapter must exist before postFBList runs, because its callback calls
        // notifyDataSetChanged on it.
        mine_fbAdapter = new Mine_FBAdapter(this, R.layout.item_dt_one, beanlist,loadView);
        recyclerView.setAdapter(mine_fbAdapter);
        /***
         * 请求个人信息
         */
        postBusinessinfo(getIntent().getStringExtra("ilomark"));
        postFBList(getIntent().getStringExtra("ilomark"));

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_fb_list;
    }

    @OnClick({R.id.tv_gz})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gz:
                // The choice matches the exact label "＋关注", which uses a full-width plus sign. Any
                // other text, including the label the layout starts with, sends the unfollow
                // request. Labels set elsewhere in this class have to use the same string.
                if (tvGz.getText().toString().trim().equals("＋关注")) {
                    //进行关注
                    postGZ(getIntent().getStringExtra("ilomark"));
                } else {
                    //取消关注
                    cannelGZ(getIntent().getStringExtra("ilomark"));
                }
                break;
        }

    }


    /***
     * 请求发布
     */
    public void postFBList(String Mark) {
        // "Mark" is the user whose posts are listed and "Mark1" is the signed-in user, or "" when
        // nothing is stored.
        HttpParams params = new HttpParams();
        params.put("Mark", Mark);
        if (Hawk.contains("usermark")) {
            String user_current = JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark");
            params.put("Mark1", user_current);
        } else {
            params.put("Mark1", "");
        }
        params.put("Page", page);
        params.put("Code", code);

        // Tagging the request with the activity lets OkGo cancel every request from this screen at
        // once by that tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_PersonalHomePage")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // Clearing happens before the State check. So a refresh whose response has
                        // a State other than "1" leaves the list empty, and the adapter is told.
                        if (refreshtype) {
                            beanlist.clear();
                            mine_fbAdapter.notifyDataSetChanged();
                        }
                        // springview is checked for null before the header is reset, which ends
                        // the pull-to-refresh animation on every response.
                        if (springview != null)
                            springview.onFinishFreshAndLoad();
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==获取发布的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Only State "1" fills the list. Any other State just leaves the stopped
                        // indicators and the list as they are.
                        if (obj.getString("State").equals("1")) {
                            // Only element 0 of Data.list is read. Its "Give" sets the follow
                            // label and its "List" string holds the posts.
                            JSONArray jsonArray = obj.getJSONObject("Data").getJSONArray("list");
                            // Give "0" means the signed-in user does not follow this user yet, so
                            // the button offers to follow. Any other value shows the unfollow
                            // label.
                            if (jsonArray.getJSONObject(0).getString("Give").equals("0")) {
                                tvGz.setText("＋关注");
                            } else {
                                tvGz.setText("取消关注");
                            }

                            Gson gson = new Gson();
                            // "List" is read as a string and then parsed again with Gson into
                            // DTBean objects. The new items are added after the existing ones, so
                            // two successive non-refresh responses of 10 posts each leave 20 rows.
                            List<DTBean> list = gson.fromJson(
                                    jsonArray.getJSONObject(0).getString("List"),
                                    new TypeToken<List<DTBean>>() {
                                    }.getType()
                            );
                            beanlist.addAll(list);
                            mine_fbAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (springview != null)
                            springview.onFinishFreshAndLoad();
                        loadView.setVisibility(View.GONE);
                    }
                });

    }

    /***
     * 获取用户的基本信息
     */
    private void postBusinessinfo(String Mark) {
        // Shown here rather than in initData, so the indicator is visible from when the header
        // request starts.
        loadView.setVisibility(View.VISIBLE);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_UserInfo")
                .tag(this)
                .params("Mark", Mark)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==用户的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {
                            // A non-empty FrameImg uses the framed layout. rlPic is shown, the
                            // head image gets a 0-width white border in imgUserPic, and the frame
                            // is centre-cropped into imgTxk. Otherwise mainImgUserPic is shown
                            // with a 5-width white border.
                            if (!StringUtils.isEmpty(obj.getJSONObject("Data").getString("FrameImg"))) {
                                //显示有Fram的头像
                                rlPic.setVisibility(View.VISIBLE);
                                Glide.with(Mine_FBActivity.this)
                                        .load(obj.getJSONObject("Data").getString("HeadImg"))
                                        .apply(new RequestOptions()
                                                .placeholder(android.R.drawable.stat_notify_error)
                                                .transform(new GlideCircleBorderTransform(Mine_FBActivity.this, 0, getResources().getColor(R.color.white)))
                                        )
                                        .into(imgUserPic);
                                Glide.with(Mine_FBActivity.this)
                                        .load(obj.getJSONObject("Data").getString("FrameImg"))
                                        .apply(new RequestOptions()
                                                .placeholder(android.R.drawable.stat_notify_error)
                                                .centerCrop())
                                        .into(imgTxk);
                            } else {
                                //显示无Frame的头像
                                mainImgUserPic.setVisibility(View.VISIBLE);
                                Glide.with(Mine_FBActivity.this)
                                        .load(obj.getJSONObject("Data").getString("HeadImg"))
                                        .apply(new RequestOptions()
                                                .placeholder(android.R.drawable.stat_notify_error)
                                                .transform(new GlideCircleBorderTransform(Mine_FBActivity.this, 5, getResources().getColor(R.color.white)))
                                        )
                                        .into(mainImgUserPic);


                            }
                            // VIP "1" gives the nickname the VIP colour; any other value gives
                            // white.
                            if (obj.getJSONObject("Data").getString("VIP").equals("1")) {
                                tvNickname.setTextColor(getResources().getColor(R.color.vip_color));
                            } else {
                                tvNickname.setTextColor(getResources().getColor(R.color.white));
                            }

                            tvNickname.setText(obj.getJSONObject("Data").getString("NName"));
                            tvGxqm.setText(obj.getJSONObject("Data").getString("PersonalityName"));

                            // The counts are shown as the server's strings with no formatting.
                            tvFansNum.setText(obj.getJSONObject("Data").getString("Fans"));
                            tvFbNum.setText(obj.getJSONObject("Data").getString("Release"));
                            tvGzNum.setText(obj.getJSONObject("Data").getString("Follow"));


                            //背景
                            Glide.with(Mine_FBActivity.this)
                                    .load(obj.getJSONObject("Data").getString("BackgroundImg"))
                                    .apply(new RequestOptions()
                                            .placeholder(android.R.drawable.stat_notify_error)
                                    )
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            llBg.setBackground(resource);
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    //关注
    private void postGZ(String mark1) {
        loadView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        // Here "Mark" is the signed-in user and "Mark1" the viewed user, the opposite of the order
        // used in postFBList.
        params.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        params.put("Mark1", mark1);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Follow")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==关注请求==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Changing the label is what makes the next tap of the same button send an
                        // unfollow request.
                        if (obj.getString("State").equals("1")) {
                            ToastUtils.showMessage(Mine_FBActivity.this, "关注成功");
                            tvGz.setText("取消关注");

                        } else {
                            ToastUtils.showMessage(Mine_FBActivity.this, obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);

                    }
                });
    }

    /***
     * 取消关注
     */
    private void cannelGZ(String mark1) {
        loadView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        params.put("Mark1", mark1);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Unfollow")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==取消关注接口==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Restoring the exact "＋关注" label makes the next tap follow again. On
                        // failure the label stays and the server's Message is shown.
                        if (obj.getString("State").equals("1")) {
                            tvGz.setText("＋关注");
                        } else {
                            ToastUtils.showMessage(getApplicationContext(), obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);

                    }
                });
    }

}

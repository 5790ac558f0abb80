/*
 * Shows the VIP membership screen: the member's name and end date, a single-video purchase block,
 * a grid of purchase plans and a grid of privileges. The presenter pushes each text and list
 * through the MeVipView setters, and null texts are ignored. initView binds the widgets and
 * initData prepares the grids and the image loader, so data setters work only after both have run.
 * Tapping a plan records its position in the adapter and the presenter, and pay opens the payment
 * screen.
 */
package com.cn.caldevio.floorpager.mevip.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.mevip.adapter.VipPrivilegeAdapter;
import com.cn.caldevio.floorpager.mevip.adapter.VipPurchaseAdapter;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.floorpager.mevip.moudle.MeVipMoudle;
import com.cn.caldevio.floorpager.mevip.perwenter.MeVipPersenter;
import com.cn.caldevio.floorpager.mevip.view.MeVipView;
import com.cn.caldevio.floorpager.pay.acitvity.SelectPaymentActivity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbButton;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MeVipActivity extends BaseMvpActivity<MeVipView, MeVipMoudle, MeVipPersenter> implements MeVipView {

    private ImageView mVipIcon;
    private AlbTextView mVipName;
    private AlbTextView mVipEndTime;
    private RelativeLayout mSingleVideoLayout;
    private AlbTextView mSingleLayoutTitle;
    private ImageView mSingleVideoImage;
    private AlbTextView mSingleVideoTitle;
    private AlbTextView mSingleVideoPrice;
    private AlbTextView mSingleVideoEndTime;
    private AlbTextView mSingleVideoPurchase;
    private AlbTextView mVipPurchaseLayoutTitle;
    private RecyclerView mVipPurchaseRecyclerView;
    private AlbButton mVipPurchaseBtn;
    private AlbTextView mVipPrivilegeLayoutTitle;
    private RecyclerView mVipPrivilegeRecyclerView;
    private VipPurchaseAdapter mVipPurchaseAdapter;
    private FinalBitmap mFinalBitmap;
    private VipPrivilegeAdapter mVipPrivilegeAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter comes from initPresenter through the base class, so it is checked before
        // the resume is forwarded.
        if (mPresenter!=null){
            mPresenter.onResume();
        }
    }

    @Override
    public MeVipPersenter initPresenter() {
        return new MeVipPersenter();
    }

    @Override
    public int getContentView() {
        // Both layouts must hold every id looked up in initView with the same view types, or the
        // casts there fail.
        return "alb".equals(MyLanguage.getInstance().getLgage())?R.layout.activity_me_vip_alb:R.layout.activity_me_vip;
    }

    @Override
    public void initView() {
        super.initView();
        mVipIcon= (ImageView) findView(R.id.me_vip_icon);
        mVipName= (AlbTextView) findView(R.id.me_vip_name);
        mVipEndTime= (AlbTextView) findView(R.id.me_vip_end_timd);
        mSingleLayoutTitle= (AlbTextView) findView(R.id.single_video_purchase);
        mSingleVideoImage= (ImageView) findView(R.id.single_video_image);
        mSingleVideoTitle= (AlbTextView) findView(R.id.single_video_title);
        mSingleVideoPrice= (AlbTextView) findView(R.id.single_video_price);
        mSingleVideoEndTime= (AlbTextView) findView(R.id.single_videi_endtime);
        mSingleVideoPurchase= (AlbTextView) findView(R.id.single_videi_purchase_);
        mVipPurchaseLayoutTitle= (AlbTextView) findView(R.id.vip_purchase);
        mVipPurchaseRecyclerView= (RecyclerView) findView(R.id.vip_purchase_recyclerview);
        mVipPurchaseBtn= (AlbButton) findView(R.id.vip_purchase_btn);
        mVipPrivilegeLayoutTitle= (AlbTextView) findView(R.id.vip_privilege);
        mVipPrivilegeRecyclerView= (RecyclerView) findView(R.id.vip_privilege_recyclerview);

        // This layout and its title are switched to visible only by onSingleLayoutVisibility;
        // nothing in this class hides them.
        mSingleVideoLayout= (RelativeLayout) findView(R.id.single_video_Layout);
    }

    @Override
    public void initData() {
        // The loader is created here, so setSingleVideoImage drops any url that arrives earlier,
        // and the privilege adapter receives whatever this field holds.
        mFinalBitmap=FinalBitmap.create(this);
        // Each grid needs its own manager because a RecyclerView LayoutManager can be attached to
        // only one RecyclerView; both grids use four columns.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        mVipPurchaseRecyclerView.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManager1=new GridLayoutManager(this,4);
        mVipPrivilegeRecyclerView.setLayoutManager(gridLayoutManager1);
    }

    @Override
    public void initListener() {
        // The activity itself handles taps on the member name, the single-video purchase text and
        // the VIP purchase button.
        mVipName.setOnClickListener(this);
        mSingleVideoPurchase.setOnClickListener(this);
        mVipPurchaseBtn.setOnClickListener(this);
    }

    @Override
    public void setVipName(String vipName) {
        // A null name keeps the previous text, while an empty string clears it; the setters below
        // follow the same rule.
        if (vipName!=null){
            mVipName.setText(vipName);
        }
    }

    @Override
    public void setVipNameColor(int colorId) {
        // setTextColor takes a resolved ARGB color, not a resource id, so callers must resolve the
        // color before passing it.
        mVipName.setTextColor(colorId);
    }

    @Override
    public void setVipEndTime(String endTime) {
        if (endTime!=null){
            mVipEndTime.setText(endTime);
        }
    }

    @Override
    public void onSingleLayoutVisibility() {
        mSingleVideoLayout.setVisibility(View.VISIBLE);
        mSingleLayoutTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSingleLayoutTitle(String singleLayoutTitle) {
        if (singleLayoutTitle!=null){
            mSingleLayoutTitle.setText(singleLayoutTitle);
        }
    }

    @Override
    public void setSingleVideoImage(String url) {
        // A null or empty url is skipped, and the image keeps whatever it showed before.
        if (mFinalBitmap!=null&&!TextUtils.isEmpty(url)){
            mFinalBitmap.display(mSingleVideoImage,url);
        }
    }

    @Override
    public void setSingleVideoTitle(String singleVideoTitle) {
        if (singleVideoTitle!=null){
            mSingleVideoTitle.setText(singleVideoTitle);
        }
    }

    @Override
    public void setSingleVideoPrice(String price) {
        if (price!=null){
            mSingleVideoPrice.setText(price);
        }
    }

    @Override
    public void setSingleVideoEndTime(String endTime) {
        if (endTime!=null){
            mSingleVideoEndTime.setText(endTime);
        }
    }

    @Override
    public void setSingleVideoPurchase(String purchase) {
        if (purchase!=null){
            mSingleVideoPurchase.setText(purchase);
        }
    }

    @Override
    public void setVipLayoutTitle(String vipLayoutTitle) {
        if (vipLayoutTitle!=null){
            mVipPurchaseLayoutTitle.setText(vipLayoutTitle);
        }
    }

    @Override
    public void SetVipPurchase(String vipPurchase) {
        if (vipPurchase!=null){
            mVipPurchaseBtn.setText(vipPurchase);
        }
    }

    @Override
    public void setVipPurchaseData(List<VipEntity.DataBean.ChargeListBean> chargeListBeans) {
        // Each call builds a new adapter, so any previously highlighted plan is dropped along with
        // the old list.
        mVipPurchaseAdapter =new VipPurchaseAdapter(this,chargeListBeans);
        mVipPurchaseRecyclerView.setAdapter(mVipPurchaseAdapter);
        mVipPurchaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mVipPurchaseAdapter!=null){
                    // The adapter redraws every row so the old highlight clears. The presenter
                    // receives the same position, keeping its choice in step with what is shown.
                    mVipPurchaseAdapter.setIndex(position);
                    mVipPurchaseAdapter.notifyDataSetChanged();
                    if (mPresenter!=null){
                        mPresenter.setPurchaseIndex(position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setVipPrivilegeLayoutTitle(String vipPrivilegeLayoutTitle) {
        if (vipPrivilegeLayoutTitle!=null){
            mVipPrivilegeLayoutTitle.setText(vipPrivilegeLayoutTitle);
        }
    }

    @Override
    public void setVipPrivileData(List<VipEntity.DataBean.VipMiseListBean> vipMiseListBeen) {
        // A new adapter replaces the old one on each call; it gets mFinalBitmap as it stands,
        // which is null if initData has not run.
        mVipPrivilegeAdapter =new VipPrivilegeAdapter(this,mFinalBitmap,vipMiseListBeen);
        mVipPrivilegeRecyclerView.setAdapter(mVipPrivilegeAdapter);
    }

    @Override
    public void pay() {
        // No extras are attached, so the payment screen gets nothing about the chosen plan from
        // this intent.
        Intent pay_type=new Intent(this,SelectPaymentActivity.class);
        startActivity(pay_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-wide flag is cleared after the base teardown, each time this screen is
        // destroyed.
        AppContext.getInstance().setMineStart(false);
    }
}

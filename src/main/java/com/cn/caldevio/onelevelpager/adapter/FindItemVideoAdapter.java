/*
 * Binds a list of ItemListBean entries to RecyclerView rows that show a picture, a title, an
 * optional play icon, a favourite toggle and a share button, and passes row clicks on to a
 * HomeItemOnClickListener. The share and toast strings are localised once in the constructor, but
 * the row layout is picked from the current language each time a row is inflated. At bind time the
 * favourite state is read from the CollectUtil store and kept on the favourite icon's tag.
 * collect() then flips that state by inserting or deleting the stored record and swapping the
 * icon. Each share click builds a new SharePopupwindow from the row's title, video address and
 * picture.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.share.SharePopupwindow;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FindItemVideoAdapter extends RecyclerView.Adapter<FindItemVideoAdapter.ViewHolder>{
    private Context mContext;
    private List mList;
    private final FinalBitmap fb ;
    /**
     * Tag key under which each favourite icon holds its CollectDbBean, or null when the item is
     * not collected, so each tap sees the state left by the previous tap.
     */
    private final int mCollbeanKey=100000000;
    private final int mPosition=100000001;
    /**
     * Holds only the most recently opened share popup; each showShare call replaces it.
     */
    private SharePopupwindow mPopupwindow;
    private HomeItemOnClickListener mOnItemClickListener;
    private String mShareTitle;
    private String mShareComplete;
    private String mShareError;
    private String mCollectToast;
    private String mNoCollectToast;
    private String mshareClean;

    /**
     * The list is kept by reference, so changes to it show up on the next bind. Item types are
     * checked at bind time against its first element.
     */
    public FindItemVideoAdapter(Context context, List list){
        this.mContext = context;
        this.mList = list;
        fb =FinalBitmap.create(mContext);
        initLaguage();
    }

    /**
     * Picks the zh_ strings when the language is "china", and otherwise the ar_ strings passed
     * through LanguageSwitchUtil. Because it runs only from the constructor, a later language
     * change needs a new adapter.
     */
    private void initLaguage() {
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean=mContext.getResources().getString(R.string.zh_clean);
            mShareComplete=mContext.getResources().getString(R.string.zh_share_complete);
            mShareError=mContext.getResources().getString(R.string.zh_share_error);
            mCollectToast=mContext.getResources().getString(R.string.zh_vod_collect);
            mNoCollectToast=mContext.getResources().getString(R.string.zh_no_collect);
        }else{
            mShareTitle= LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean=LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete= LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError=LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_error));
            mCollectToast=LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vod_collect));
            mNoCollectToast=LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_no_collect));
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The language is read on every inflation, so "alb" gives the alternate layout and any
        // other value, "china" included, gives the default one.
        int res=R.layout.type_item_find_video;
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            res = R.layout.type_item_find_video_alb;
        }
        View view = LayoutInflater.from(mContext).inflate(res, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first element's type is checked, and every position is then cast on the
        // assumption that it holds the same type. Rows of any type still get the row click
        // listener below.
        if(mList.get(0) instanceof ItemListBean){
            final ItemListBean bean = (ItemListBean) mList.get(position);
            //最后一个隐藏底部横线
            if (position==mList.size()-1){
                // Rows are recycled, so the visibility is set in both branches. With 5 items, only
                // position 4 hides the line.
                holder.mBline.setVisibility(View.GONE);
            }else{
                holder.mBline.setVisibility(View.VISIBLE);
            }
            //防止添加的时候iciond为null
            if(bean.getVideoPicAdd()!=null&&!TextUtils.isEmpty(bean.getVideoPicAdd())){
                // An empty picture address skips loading, and the view keeps its current content.
                // Otherwise the image is loaded and then sized through FitScreenUtil with argument
                // 1.
                fb.display(holder.mIvPic,bean.getVideoPicAdd());
                FitScreenUtil.setParams(holder.mIvPic,1);
            }
            if(bean.getTitle()!=null&&!TextUtils.isEmpty(bean.getTitle())){
                holder.mTvTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
            }
            //是否显示播放按钮
            if("4".equals(bean.getPagetype())||"5".equals(bean.getPagetype())){
                // Page types "4" and "5" hide the play icon; any other value, null included, shows
                // it.
                holder.mPlayIcon.setVisibility(View.GONE);
            }else{
                holder.mPlayIcon.setVisibility(View.VISIBLE);
            }
            // collect toggle and share: the favourite record of the item rides on the view's tag
            CollectDbBean collectBean = "3".equals(bean.getPagetype())
                    ? CollectUtil.getInstance(AppContext.getInstance()).hasInfoVsetId(bean.getEpisodeid())
                    : CollectUtil.getInstance(AppContext.getInstance()).hasInfoPid(bean.getVideoid());
            // Type "3" items are looked up by episode id and all others by video id, the same
            // split collect() uses for new records. The tag is rewritten on every bind, so a
            // recycled row never keeps another item's record.
            holder.mCollect.setTag(mCollbeanKey, collectBean);
            setColelctDrawable(holder.mCollect, collectBean != null);
            // The record is read back from the tag at click time instead of being captured here,
            // because collect() updates the tag after each toggle.
            holder.mCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect((CollectDbBean) v.getTag(mCollbeanKey), bean, (ImageView) v);
                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(v, bean);
                }
            });
        }

            // This listener is set for every row whatever the item type. The listener receives
            // only the bound position, with null view arguments and 0 as the id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for click tracing. The null
                    // check allows clicks before setListener has been called.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, null, position, 0);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
    }


    @Override
    public int getItemCount() {
        // mList must be non-null from construction, because it is not checked here.
        return mList.size();
    }

    //设置条目点击监听
    public void setListener(HomeItemOnClickListener listener){
        this.mOnItemClickListener =listener;
    }


    //自定义ViewHolder继承自RecyclerView.ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder{
        AlbTextView mTvTitle;
        ImageView mIvPic;
        ImageView mCollect;
        ImageView mShare;
        ImageView mPlayIcon;
        View mBline;

        /**
         * Looks up each child once per inflated row. Both layout variants must define these ids,
         * or a field is null and binding fails on it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (AlbTextView) itemView.findViewById(R.id.tv_title1);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mCollect = (ImageView) itemView.findViewById(R.id.collect1);
            mShare = (ImageView) itemView.findViewById(R.id.share1);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.play_button);
            mBline = itemView.findViewById(R.id.bottom_line1);
        }
    }

    /**
     * Builds a new popup on every call from the strings set in initLaguage. The item's title
     * serves as both the share title and the content.
     */
    private void showShare(View v,ItemListBean bean){
        mPopupwindow = new SharePopupwindow(mContext,v,false)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(bean.getTitle())
                .setUrl(bean.getVideoAdd())
                .setImags(bean.getVideoPicAdd())
                .setContent(bean.getTitle());
        mPopupwindow.show();
    }
    /**
     * A non-null record is deleted from the store and the tag is cleared. Otherwise a new record
     * is built, inserted and put on the tag, so the next click on the same view deletes it. When
     * removing, the toast comes before the store change; when adding, it comes after.
     */
    private void collect(CollectDbBean collectBean,ItemListBean itemListBean, ImageView v) {
        if(collectBean!=null){
            v.setTag(mCollbeanKey,null);
            ToastTools.showLong(mContext,mNoCollectToast);
            CollectUtil.getInstance(AppContext.getInstance()).deleteCollect(collectBean);
            setColelctDrawable(v,false);
        }else {
            CollectDbBean newCollectBean=new CollectDbBean();
            newCollectBean.setImg(itemListBean.getVideoPicAdd());
            newCollectBean.setTitle(itemListBean.getTitle());
            // Type "3" records store the episode id as vsetid and are flagged as a set; all others
            // store the video id as pid. These match the lookups in onBindViewHolder.
            if("3".equals(itemListBean.getPagetype())){
                newCollectBean.setVsetid(itemListBean.getEpisodeid());
                newCollectBean.setIsVset(true);
            }else{
                newCollectBean.setPid(itemListBean.getVideoid());
                newCollectBean.setIsVset(false);
            }
            newCollectBean.setEspinid("");
            newCollectBean.setUpdateVideo("");
            // Only the exact string "1" sets the flag; null or any other value gives false.
            newCollectBean.setIsAixiYou("1".equals(itemListBean.getIsAiXiYou()));
            newCollectBean.setIsNews(false);
            CollectUtil.getInstance(AppContext.getInstance()).insertCollect(newCollectBean);
            v.setTag(mCollbeanKey,newCollectBean);
            setColelctDrawable(v,true);
            ToastTools.showLong(mContext,mCollectToast);
        }
    }
    /**
     * true, meaning collected, shows collect_off, and false shows collect_on.
     */
    private void setColelctDrawable(ImageView view,boolean is){
        if(is){
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_off));
        }else{
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_on));
        }
    }

}

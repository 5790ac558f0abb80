/*
 * Turns a tap on home-screen content into a launch of the matching video, live or web screen. An
 * instance works either as an AdapterView item listener over a list, built with one of the List
 * constructors, or as a View click listener bound to one bean through the Object constructor. For
 * list taps, onItemClick checks the context and the network, then onRecommendItemClick picks the
 * branch from the element's runtime class and either calls an eventClick overload or launches a
 * live activity directly. For single-bean taps, onClick picks the branch from the bound bean's
 * class. The int passed to the three-argument constructor only affects live-channel elements.
 */
package com.cn.caldevio.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.live.activity.LiveFullActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.onelevelpager.HomeXiyouActivity;
import com.cn.caldevio.onelevelpager.bean.FindBean;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.onelevelpager.bean.MultiVideoBean;
import com.cn.caldevio.onelevelpager.bean.SingleVideoBean;
import com.cn.caldevio.onelevelpager.bean.XiyouAlbumBean;
import com.cn.caldevio.onelevelpager.bean.XiyouVideoBean;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.Logs;
import com.cn.caldevio.utils.ScanBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import utils.NetUtils;

@NBSInstrumented
public class HomeItemOnClickListener implements AdapterView.OnItemClickListener, View.OnClickListener
{

    private static final String TAG = "HomeItemOnClickListener";
    private Context mContext;
    /**
     * Set only by the List constructors and indexed by the adapter position, so it must hold the
     * adapter's own data in the same order.
     */
    private List mList;
    /**
     * Set only by the (Context, Object) constructor and read only by onClick.
     */
    private Object mBean;
    /**
     * Mode for LiveChinaInfoBean elements: 0 opens LiveFullActivity, 1 opens LiveActivity, and any
     * other value opens nothing. Constructors that take no int leave it at 0.
     */
    private int mType;

    public HomeItemOnClickListener(Context context, Object item)
    {
        this.mContext = context;
        this.mBean = item;
    }

    public HomeItemOnClickListener(Context context, List list, int i)
    {
        this.mContext = context;
        this.mList = list;
        this.mType = i;
    }

    public HomeItemOnClickListener(Context context, List list)
    {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Each return path must call onItemClickExit to close this enter call, which is why both
        // early returns below repeat it.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (mContext == null)
        {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // When offline, no screen opens. The toast uses the zh string if the language is "china";
        // otherwise it uses ar_network_exception passed through
        // LanguageSwitchUtil.getSwiStringSimple.
        if (!NetUtils.isNetworkConnected(mContext))
        {
            ToastTools.showShort(mContext, "china".equals(MyLanguage.getInstance().getLgage()) ? mContext.getResources().getString(R.string.zh_network_exception) : LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_network_exception)));
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        onRecommendItemClick(mList, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Dispatches on the runtime class of the tapped element: Home item, live channel, VIP item
     * (InfoUrlBean) or Find module. Elements of any other type are ignored.
     */
    private void onRecommendItemClick(List items, int position)
    {
        if (mContext == null)
        {
            mContext = AppContext.getInstance();
        }

        if (items.get(position) instanceof ItemListBean)
        {
            ItemListBean itemlistbean = (ItemListBean) items.get(position);
            // The second argument is only a label added to the log line; it does not affect
            // routing.
            eventClick(itemlistbean, "首页");

        }
        else if (items.get(position) instanceof LiveChinaInfoBean)
        {
            LiveChinaInfoBean liveChinaInfoBean = (LiveChinaInfoBean) items.get(position);
            // Mode 0 reads getChannelID and mode 1 reads getChannel, so the two modes take the
            // channel id from different fields. Both lower-case it before passing it on.
            if (mType == 0)
            {
                Logs.e(this, liveChinaInfoBean.getTitle() + "------直播中国");

                LiveFullActivity.getInstance(liveChinaInfoBean.getChannelID().toLowerCase(), liveChinaInfoBean.getChannelID().toLowerCase(),
                        liveChinaInfoBean.getTitle(),liveChinaInfoBean.getShareUrl(), liveChinaInfoBean.getChannelImgUrl(),mContext);
            }
            else if (mType == 1)
            {
                //直播电视
                Logs.e(this, liveChinaInfoBean.getTitle() + "------直播电视");
                LiveActivity.getInstance(liveChinaInfoBean.getChannel().toLowerCase(), liveChinaInfoBean.getChannel().toLowerCase(),
                        liveChinaInfoBean.getTitle(),liveChinaInfoBean.getShareUrl(), liveChinaInfoBean.getChannelImgUrl(),mContext);
            }
        }
        else if (items.get(position) instanceof VIpInfoEntity.DataBean.InfoUrlBean)
        {
            eventClick((VIpInfoEntity.DataBean.InfoUrlBean) items.get(position), "VIP");
        }
        else if (items.get(position) instanceof FindBean.DataBean.ModerListBean)
        {
            FindBean.DataBean.ModerListBean moerBean = (FindBean.DataBean.ModerListBean) items.get(position);
            // Only addresses beginning exactly with "http:" open in the web view. An empty, null
            // or "https:" address falls through to the Xiyou screen.
            if (!TextUtils.isEmpty(moerBean.getUrl()) && moerBean.getUrl().startsWith("http:"))
            {
                WebViewActivity.launch(mContext, moerBean.getTitle(), Uri.parse(moerBean.getUrl()).toString());
            }
            else
            {
                // 爱西柚
                Intent intent = new Intent();
                // The hot and new list sources are fixed here, while MoreOnClickListener takes
                // them from the bean.
                intent.putExtra("hotUrl", "http://app.ixtato.cn/special/weiyu4/xml/xiyouHot/index.json");
                intent.putExtra("newUrl", "http://app.ixtato.cn/special/weiyu4/xml/xiyouNew/index.json");
                intent.setClass(mContext, HomeXiyouActivity.class);
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * Routes on the ScanBean type code. An empty type, or any code outside "1" to "5", opens
     * nothing and logs only the title.
     */
    public void eventClick(ScanBean scanBean, String Str_Type)
    {
        Logs.e(this, scanBean.getTitle() + "------" + Str_Type);
/**
 * 3:播放vod
 * 2:播放live
 * 4,5:播放web
 */
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(scanBean.getType()))
        {
            String type = scanBean.getType();
            switch (type)
            {
                case "1"://单视频
                    // Differs from case "3" only in the fifth argument: false here and true there,
                    // with the same id field. The seventh argument is always false for ScanBean.
                    VodActivity.getInstance(scanBean.getId() + "", scanBean.getTitle() + "", scanBean.getImageUrl() + "", "", false, "1".equals(scanBean.getIsAiXiYou()), false,scanBean.getShareUrl(), mContext);
                    break;
                case "2"://直播
                    // Only the exact value "1" picks LiveFullActivity; any other value, including
                    // null, picks LiveActivity.
                    if ("1".equals(scanBean.getIsMobileWebcast()))
                    {
                        // Both id arguments are the lower-cased id, so an id "ABC" reaches the
                        // player as "abc".
                        LiveFullActivity.getInstance(scanBean.getId().toLowerCase(), scanBean.getId().toLowerCase(), scanBean.getTitle(),scanBean.getShareUrl(), scanBean.getImageUrl(), mContext);
                    }
                    else
                    {
                        LiveActivity.getInstance(scanBean.getId().toLowerCase(), scanBean.getId().toLowerCase(), scanBean.getTitle(),scanBean.getShareUrl(), scanBean.getImageUrl(), mContext);
                    }
                    break;
                case "3"://视频集
                    VodActivity.getInstance(scanBean.getId() + "", scanBean.getTitle() + "", scanBean.getImageUrl() + "", "", true, "1".equals(scanBean.getIsAiXiYou()), false,scanBean.getShareUrl(), mContext);
                    break;
                case "4"://地址
                case "5"://地址
                    // For web types the id field holds the page address itself.
                    WebViewActivity.launch(mContext, scanBean.getTitle(), Uri.parse(scanBean.getId()).toString());
                    break;
            }
        }
    }

    /**
     * Uses the same type codes as the ScanBean overload, read from getPagetype. Single videos use
     * getVideoid while sets use getEpisodeid. getVideoAdd is the last player argument and also the
     * page address for types 4 and 5, and a channel type of "01" sets the seventh argument to
     * true.
     */
    public void eventClick(ItemListBean itemlistbean, String Str_Type)
    {
        Logs.e(this, itemlistbean.getTitle() + "------" + Str_Type);
/**
 * 3:播放vod
 * 2:播放live
 * 4,5:播放web
 */
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(itemlistbean.getPagetype()))
        {
            String type = itemlistbean.getPagetype();
            switch (type)
            {
                case "1"://单视频
                    // The concatenations with "" turn a null field into the text "null". For
                    // example, a null update count is passed as "null", not as an empty string.
                    VodActivity.getInstance(itemlistbean.getVideoid() + "", itemlistbean.getTitle() + "", itemlistbean.getVideoPicAdd() + "", itemlistbean.getUpdateCount() + "", false, "1".equals(itemlistbean.getIsAiXiYou()), "01".equals(itemlistbean.getChannelType()), itemlistbean.getVideoAdd(), mContext);
                    break;
                case "2"://直播
                    // getMobileWebcast chooses the live screen the same way getIsMobileWebcast
                    // does in the ScanBean overload.
                    if ("1".equals(itemlistbean.getMobileWebcast()))
                    {
                        LiveFullActivity.getInstance(itemlistbean.getVideoid().toLowerCase(), itemlistbean.getVideoid().toLowerCase(), itemlistbean.getTitle(),itemlistbean.getVideoAdd(), itemlistbean.getVideoPicAdd(), mContext);
                    }
                    else
                    {
                        LiveActivity.getInstance(itemlistbean.getVideoid().toLowerCase(), itemlistbean.getVideoid().toLowerCase(), itemlistbean.getTitle(),itemlistbean.getVideoAdd(), itemlistbean.getVideoPicAdd(), mContext);
                    }
                    break;
                case "3"://视频集
                    VodActivity.getInstance(itemlistbean.getEpisodeid() + "", itemlistbean.getTitle() + "", itemlistbean.getVideoPicAdd() + "", itemlistbean.getUpdateCount() + "", true, "1".equals(itemlistbean.getIsAiXiYou()), "01".equals(itemlistbean.getChannelType()), itemlistbean.getVideoAdd(), mContext);
                    break;
                case "4": //地址
                case "5": //地址
                    WebViewActivity.launch(mContext, itemlistbean.getTitle(), Uri.parse(itemlistbean.getVideoAdd()).toString());
                    break;
            }
        }
    }


    /**
     * A VIP page item: an episode set ("1".equals(getIsEpisode)) or a single video, by getVideoPlayId.
     */
    public void eventClick(VIpInfoEntity.DataBean.InfoUrlBean infoUrlBean, String Str_Type)
    {
        Logs.e(this, infoUrlBean.getTitle() + "------" + Str_Type);
        // Every VIP item goes to VodActivity, with no live or web case. The sixth and seventh
        // arguments are fixed false, and the update count is always empty.
        VodActivity.getInstance(infoUrlBean.getVideoPlayId() + "", infoUrlBean.getTitle() + "", infoUrlBean.getVideoImage() + "", "", "1".equals(infoUrlBean.getIsEpisode()), false, false, infoUrlBean.getShareUrl(), mContext);
    }

    @Override
    public void onClick(View v)
    {
        // The exit call at the end runs in every case, including a null bean or a bean of an
        // unhandled type.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Unlike onItemClick, there is no network check here. A bean of any class other than the
        // four below is ignored without feedback.
        if (mBean != null)
        {
            if (mBean instanceof SingleVideoBean)
            {
                SingleVideoBean singleVideoBean = (SingleVideoBean) mBean;
                Logs.e(this, singleVideoBean.getTitle() + "------单视频");
                //单视频
                VodActivity.getInstance(singleVideoBean.getGuid() + "", singleVideoBean.getTitle() + "", singleVideoBean.getPicurl() + "", "", false, false, false,singleVideoBean.getUrl(), mContext);
            }
            else if (mBean instanceof MultiVideoBean)
            {
                //视频集
                MultiVideoBean multiVideoBean = (MultiVideoBean) mBean;
                Logs.e(this, multiVideoBean.getTitle() + "------视频集");
                VodActivity.getInstance(multiVideoBean.getVideo_album_id() + "", multiVideoBean.getTitle() + "", multiVideoBean.getVideo_album_bigpic() + "", multiVideoBean.getUpdatecount() + "", true, "1".equals(multiVideoBean.getIsaixiyou()), false, multiVideoBean.getShareurl(),mContext);
            }
            else if (mBean instanceof XiyouVideoBean)
            {
                //爱西柚单视频
                XiyouVideoBean xiyouVideoBean = (XiyouVideoBean) mBean;
                Logs.e(this, xiyouVideoBean.getTitle() + "------爱西柚");
                // Xiyou single videos pass true as the sixth argument and forward getUpcount,
                // while plain single videos pass false and an empty count.
                VodActivity.getInstance(xiyouVideoBean.getPlayid() + "", xiyouVideoBean.getTitle() + "", xiyouVideoBean.getThumbpath() + "", xiyouVideoBean.getUpcount() + "", false, true, false,xiyouVideoBean.getPlaylink(), mContext);
            }
            else if (mBean instanceof XiyouAlbumBean)
            {
                XiyouAlbumBean xiyouAlbumBean = (XiyouAlbumBean) mBean;
                Logs.e(this, xiyouAlbumBean.getName() + "------爱西柚专辑");
                // Albums open in set mode with the sixth argument true, and pass an empty string
                // as the last text argument.
                VodActivity.getInstance(xiyouAlbumBean.getAlbumid() + "", xiyouAlbumBean.getName() + "", xiyouAlbumBean.getImgurl() + "", "", true, true, false,"", mContext);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

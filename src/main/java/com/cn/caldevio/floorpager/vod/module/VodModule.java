/*
 * Fetches several kinds of video data over HTTP, converts each JSON response into the shared
 * VodBean shape and reports the outcome to the listener held by BaseModule. Each public method
 * validates its input where it has one, passes one HttpCallback to HttpTools.get, parses the body
 * with JsonUtils.toBean and then calls an overload of switchBean. The recommendation and
 * set-detail overloads fill VodBean's video list, while the two brief overloads fill its header
 * fields. Success goes to onRequestSuccess with a string tag, and failure goes to onRequestError
 * with a Throwable whose message is a short code ("1", "2" or "3"). Two recommendation methods
 * choose their endpoint at random from a fixed array on each call.
 */
package com.cn.caldevio.floorpager.vod.module;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.floorpager.vod.entity.AiXiYouData;
import com.cn.caldevio.floorpager.vod.entity.AiXiYouReCommend;
import com.cn.caldevio.floorpager.vod.entity.RecommendVideoBean;
import com.cn.caldevio.floorpager.vod.entity.SingleVideoBriefBean;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.cn.caldevio.floorpager.vod.entity.VodVestRecommendBean;
import com.cn.caldevio.floorpager.vod.entity.VsetVideoBriefBean;
import com.cn.caldevio.http.UrlEnum;

import component.net.HttpCallback;
import component.net.HttpTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utils.JsonUtils;

public class VodModule extends BaseModule<VodBean> {

    /**
     * Endpoints for single-video recommendations; getSingleVideoRecommendData picks one at random
     * on every call, so this array must stay non-empty, because Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    private String[] mSinglRecommend = {"http://app.ixtato.cn/weiyu/video/ph/1.json",
            "http://app.ixtato.cn/weiyu/video/ph/4.json",
            "http://app.ixtato.cn/weiyu/video/ph/5.json",
            "http://app.ixtato.cn/weiyu/video/ph/6.json"
    };
    /**
     * Endpoints for set recommendations, chosen at random by getVestRecommend under the same
     * non-empty requirement.
     */
    private String[] mVestRecommend = {
            "http://app.ixtato.cn/weiyu/video/ph/2.json",
            "http://app.ixtato.cn/weiyu/video/ph/3.json "
    };

    /**
     * The listener goes to BaseModule, and the methods below reach it as mListener to deliver
     * every result.
     */
    public VodModule(BaseListener<VodBean> listener) {
        super(listener);
    }


    //选集列表
    public void getVmsXuanJIData(String id, final int satuts) {
        // A null or empty id ends the call before any request is made, and the listener gets error
        // code "1" immediately.
        if (TextUtils.isEmpty(id)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("1"));
            }
            return;
        }
        // Logs the exact request URL, which is the VMS_URL value with id appended directly and no
        // separator.
        RxLogUtils.e("VodModule", UrlEnum.VMS_URL.getValue() + id);
        HttpTools.get(UrlEnum.VMS_URL.getValue() + id, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    if (mListener != null) {
                        // The body is parsed straight into VodBean with no switchBean step,
                        // because this response already has the target shape.
                        VodBean ob = JsonUtils.toBean(VodBean.class, t);
                        if (ob != null) {
                            // Echoes satuts back as the tag, so a value of 3 arrives as "3"; the
                            // caller can use it to match the response to its request.
                            mListener.onRequestSuccess(ob, "" + satuts);
                        } else {
                            //集合为空
                            mListener.onRequestError(new Throwable("1"));
                        }
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions thrown from inside onRequestSuccess both land
                    // here, so the listener can receive error "1" after it has already been given
                    // a success.
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("1"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The base callback's handler runs first, and only then is the failure reported
                // with the same code "1" used for a bad id and a bad body.
                super.onFailure(errorNo, strMsg);
                //请求失败
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("1"));
                }
            }
        });
    }

    //获取单集推荐数据
    public void getSingleVideoRecommendData() {
        // The index falls in [0, length); with the four entries above, it is 0 to 3.
        Random random = new Random();
        int index = random.nextInt(mSinglRecommend.length);
        HttpTools.get(mSinglRecommend[index], new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    if (mListener != null) {

                        RecommendVideoBean bean = JsonUtils.toBean(RecommendVideoBean.class, t);
                        // A null bean, a null DATAS list or an empty one each give error "2"
                        // before conversion, so switchBean below always receives a non-null list.
                        if (bean == null || bean.getDATAS() == null || bean.getDATAS().size() == 0) {
                            //处理错误
                            mListener.onRequestError(new Throwable("2"));
                        } else {
                            // The converter adds one VideoListBean per DATAS entry, so a non-empty
                            // DATAS list yields a non-empty video list.
                            VodBean vodBean = switchBean(bean);
                            //转换结束
                            if (vodBean != null && vodBean.getVideoList() != null && vodBean.getVideoList().size() > 0) {
                                // Tag "10000" marks a result from this method.
                                mListener.onRequestSuccess(vodBean, "10000");
                            } else {
                                //处理其他错误
                                mListener.onRequestError(new Throwable("2"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"));
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                //处理请求失败的情况
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"));
                }
            }
        });

    }


    //单集简介
    public void getSingleVideoBrief(String videoID) {

        // Error code "3" is also the code getVestVideoBrief uses, so the two brief requests report
        // failures identically.
        if (TextUtils.isEmpty(videoID)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("3"));
            }
            return;
        }
        HttpTools.get(UrlEnum.SINGEL_VIDEO_BREF.getValue() + videoID, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // If parsing yields null, switchBean returns null and neither listener method
                    // is called for this response.
                    SingleVideoBriefBean singleVideoBriefBean = JsonUtils.toBean(SingleVideoBriefBean.class, t);
                    // If the parsed bean has a null getData(), switchBean throws a
                    // NullPointerException, which the catch below reports as "3".
                    VodBean vodBean = switchBean(singleVideoBriefBean);
                    //转换结束
                    if (mListener != null && vodBean != null) {
                        // Tag "10007" marks a single-video brief; only header fields such as title
                        // and description are set, not a video list.
                        mListener.onRequestSuccess(vodBean, "10007");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("3"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                //处理请求失败的情况
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("3"));
                }
            }
        });
    }


    //专辑简介
    public void getVestVideoBrief(String videoID) {

        // The same empty-id guard as getSingleVideoBrief, also with code "3".
        if (TextUtils.isEmpty(videoID)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("3"));
            }
            return;
        }
        HttpTools.get(UrlEnum.AIXIYOU_VEST_BRIEF.getValue() + videoID, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The set brief response carries a list, but switchBean reads only its first
                    // element; an empty list throws IndexOutOfBoundsException, which the catch
                    // reports as "3".
                    VsetVideoBriefBean singleVideoBriefBean = JsonUtils.toBean(VsetVideoBriefBean.class, t);
                    VodBean vodBean = switchBean(singleVideoBriefBean);
                    //转换结束
                    if (mListener != null && vodBean != null) {
                        // Tag "10004" marks a set brief.
                        mListener.onRequestSuccess(vodBean, "10004");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("3"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                //处理请求失败的情况
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("3"));
                }
            }
        });

    }


    /**
     * Fetches one randomly chosen set-recommendation file and maps it into a video list whose
     * entries have vset true; success is tagged "10006" and failures give "2".
     */
    public void getVestRecommend() {
        Random random = new Random();
        int index = random.nextInt(mVestRecommend.length);
        HttpTools.get(mVestRecommend[index], new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    VodVestRecommendBean vestRecommendBean = JsonUtils.toBean(VodVestRecommendBean.class, t);
                    // A null bean, null DATAS or empty DATAS all produce error "2" before
                    // conversion, in the same way as the single-video recommendation method.
                    if (vestRecommendBean == null || vestRecommendBean.getDATAS() == null || vestRecommendBean.getDATAS().size() == 0) {
                        mListener.onRequestError(new Throwable("2"));
                        return;
                    }
                    //转换数据
                    VodBean vodBean = switchBean(vestRecommendBean);
                    // After the check above, the converted list has as many entries as DATAS and
                    // is therefore non-empty.
                    if (vodBean.getVideoList().size() > 0) {
                        mListener.onRequestSuccess(vodBean, "10006");
                        return;
                    } else {
                        mListener.onRequestError(new Throwable("2"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"));
                }
            }
        });
    }

    /**
     * Always requests the single AI_XI_YOU_RECOMMEND_URL endpoint rather than a random one;
     * success is tagged "10003" and failures give "2".
     */
    public void getAiXiYouRecommendVideo() {
        HttpTools.get(UrlEnum.AI_XI_YOU_RECOMMEND_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AiXiYouReCommend aiXiYouReCommend = JsonUtils.toBean(AiXiYouReCommend.class, t);
                    // Empty or missing data ends the call with "2" before conversion; note that
                    // this source uses getData() rather than getDATAS().
                    if (aiXiYouReCommend == null || aiXiYouReCommend.getData() == null || aiXiYouReCommend.getData().size() == 0) {
                        //集合为空
                        mListener.onRequestError(new Throwable("2"));
                        return;
                    }
                    //转换数据
                    VodBean vodBean = switchBean(aiXiYouReCommend);
                    // Entries carry playid as videoID with aiXiYou true; a non-empty result is
                    // tagged "10003".
                    if (vodBean.getVideoList().size() > 0) {
                        mListener.onRequestSuccess(vodBean, "10003");
                        return;
                    }
                    mListener.onRequestError(new Throwable("2"));
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"));
                }
            }
        });
    }

    //爱戏优专辑详情
    public void getAiXiYouData(String aixiyouSetID) {
        // The set id is appended directly to the AIXIYOU_VEST_DATA value; failures use code "1",
        // the same code as getVmsXuanJIData.
        HttpTools.get(UrlEnum.AIXIYOU_VEST_DATA.getValue() + aixiyouSetID, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AiXiYouData aiXiYouData = JsonUtils.toBean(AiXiYouData.class, t);
                    // A missing or empty data list gives error "1", which also keeps switchBean's
                    // null branch from being reached.
                    if (aiXiYouData == null || aiXiYouData.getData() == null || aiXiYouData.getData().size() == 0) {
                        //集合为空
                        mListener.onRequestError(new Throwable("1"));
                        return;
                    }
                    VodBean vodBean = switchBean(aiXiYouData);
                    if (vodBean.getVideoList().size() > 0) {
                        // Tag "10008" marks a set's episode list; here the entries carry
                        // videoPlayID rather than videoID.
                        mListener.onRequestSuccess(vodBean, "10008");
                        return;
                    }
                    mListener.onRequestError(new Throwable("1"));
                } catch (Exception e) {
                    e.printStackTrace();
                    //处理其他错误
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("1"));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("1"));
                }
            }
        });
    }

    /**
     * Converts each recommendation entry: TITLE becomes the title, BRIEF is stored as videoID,
     * IMGURL becomes the image and URL becomes shareUrl, with both vset and aiXiYou false. DATAS
     * must be non-null because the loop dereferences it.
     */
    private VodBean switchBean(RecommendVideoBean videoBean) {
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> datas = new ArrayList<>();
        for (RecommendVideoBean.DATASBean data : videoBean.getDATAS()) {
            VodBean.VideoListBean listBean = new VodBean.VideoListBean();
            listBean.setVideoTitle(data.getTITLE());
            listBean.setVideoID(data.getBRIEF());
            listBean.setVideoImage(data.getIMGURL());
            listBean.setVset(false);
            listBean.setAiXiYou(false);
            listBean.setShareUrl(data.getURL());
            datas.add(listBean);
        }
        vodBean.setVideoList(datas);
        return vodBean;
    }

    /**
     * The same mapping as the single-video converter, except that ID (not BRIEF) fills videoID and
     * vset is true, which marks each entry as a set.
     */
    private VodBean switchBean(VodVestRecommendBean vodVestRecommendBean) {
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> datas = new ArrayList<>();
        for (VodVestRecommendBean.DATASBean data : vodVestRecommendBean.getDATAS()) {
            VodBean.VideoListBean listBean = new VodBean.VideoListBean();
            listBean.setVideoTitle(data.getTITLE());
            listBean.setVideoID(data.getID());
            listBean.setVideoImage(data.getIMGURL());
            listBean.setVset(true);
            listBean.setAiXiYou(false);
            listBean.setShareUrl(data.getURL());
            datas.add(listBean);
        }
        vodBean.setVideoList(datas);
        return vodBean;
    }

    /**
     * The field names follow this source: playid fills videoID, thumbpath the image and playlink
     * shareUrl; aiXiYou is true and vset is false.
     */
    private VodBean switchBean(AiXiYouReCommend aiXiYouReCommend) {
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> datas = new ArrayList<>();
        for (AiXiYouReCommend.DataBean data : aiXiYouReCommend.getData()) {
            VodBean.VideoListBean listBean = new VodBean.VideoListBean();
            listBean.setVideoTitle(data.getTitle());
            listBean.setVideoID(data.getPlayid());
            listBean.setVideoImage(data.getThumbpath());
            listBean.setVset(false);
            listBean.setAiXiYou(true);
            listBean.setShareUrl(data.getPlaylink());
            datas.add(listBean);
        }
        vodBean.setVideoList(datas);
        return vodBean;
    }

    /**
     * Fills VodBean header fields instead of a list: lastupdatedtime is stored as presentyear,
     * categoryname as video_album_mediatype and playcount as playercount. Null input returns null,
     * but a null getData() throws.
     */
    private VodBean switchBean(SingleVideoBriefBean singleVideoBriefBean) {

        if (singleVideoBriefBean == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            vodBean.setDescription(singleVideoBriefBean.getData().getDescription());
            vodBean.setPresentyear(singleVideoBriefBean.getData().getLastupdatedtime());
            vodBean.setUsername(singleVideoBriefBean.getData().getUsername());
            vodBean.setVideo_album_mediatype(singleVideoBriefBean.getData().getCategoryname());
            vodBean.setTitle(singleVideoBriefBean.getData().getTitle());
            vodBean.setPlayercount(singleVideoBriefBean.getData().getPlaycount());
            return vodBean;
        }

    }

    /**
     * Copies the same header fields as the single-video brief, taken only from element 0 of
     * getData(); here the title comes from getName rather than getTitle.
     */
    private VodBean switchBean(VsetVideoBriefBean singleVideoBriefBean) {
        if (singleVideoBriefBean == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            vodBean.setDescription(singleVideoBriefBean.getData().get(0).getDescription());
            vodBean.setPresentyear(singleVideoBriefBean.getData().get(0).getLastupdatedtime());
            vodBean.setUsername(singleVideoBriefBean.getData().get(0).getUsername());
            vodBean.setVideo_album_mediatype(singleVideoBriefBean.getData().get(0).getCategoryname());
            vodBean.setTitle(singleVideoBriefBean.getData().get(0).getName());
            vodBean.setPlayercount(singleVideoBriefBean.getData().get(0).getPlaycount());
            return vodBean;
        }

    }

    /**
     * Across the four list converters, each vset/aiXiYou pair appears once: (false,false) for
     * single recommendations, (true,false) for set recommendations, (false,true) for this source's
     * recommendations and (true,true) here. This converter alone writes videoPlayID instead of
     * videoID.
     */
    private VodBean switchBean(AiXiYouData aiXiYouData) {

        if (aiXiYouData == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            List<VodBean.VideoListBean> datas = new ArrayList<>();
            for (AiXiYouData.DataBean data : aiXiYouData.getData()) {
                VodBean.VideoListBean listBean = new VodBean.VideoListBean();
                listBean.setVideoTitle(data.getTitle());
                listBean.setVideoPlayID(data.getPlayid());
                listBean.setVideoImage(data.getThumbpath());
                listBean.setVset(true);
                listBean.setAiXiYou(true);
                listBean.setShareUrl(data.getPlaylink());
                datas.add(listBean);
            }
            // The list has one entry per data element in the original order, and it is non-empty
            // because the caller has already rejected empty data.
            vodBean.setVideoList(datas);
            return vodBean;
        }

    }

}

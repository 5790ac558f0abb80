/*
 * Keeps the app's collected (favourite) video rows in greenDAO through one shared instance that
 * holds the DAO taken from the session in GreeenDaoUtlis. getInstance builds that instance from
 * the Context given on the first call, and later Contexts are ignored. Lists are split by two
 * flags: IsAixiYou true gives one list, while IsAixiYou false splits on IsVset into single videos
 * (false) and video sets (true).
 */
package com.cn.caldevio.greendao.DBUtile;

import android.content.Context;

import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.greendao.dao.CollectDbBeanDao;
import com.cn.caldevio.greendao.manager.GreeenDaoUtlis;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CollectUtil {
    private final String TAG = HisRecordUtil.class.getName();

    private static CollectUtil mCollectUtil;
    private CollectDbBeanDao mCollectDbBeanDao;

    /**
     * Public, so a caller can also build a separate instance that holds its own DAO reference.
     */
    public CollectUtil(Context context) {
        mCollectDbBeanDao = GreeenDaoUtlis.getInstance(context).getSession().getCollectDbBeanDao();
    }

    public static CollectUtil getInstance(Context context) {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (mCollectUtil == null) {
            synchronized (HisRecordUtil.class) {
                if (mCollectUtil == null) {
                    mCollectUtil = new CollectUtil(context);
                }
            }
        }
        return mCollectUtil;
    }

    public void insertCollect(CollectDbBean bean) {
        // A bean whose id matches an existing row overwrites that row instead of failing on the
        // primary key.
        mCollectDbBeanDao.insertOrReplace(bean);
    }

    public void deleteCollect(CollectDbBean bean) {
        mCollectDbBeanDao.delete(bean);
    }

    public void deleteAll() {
        mCollectDbBeanDao.deleteAll();
    }

    public void updateCollect(CollectDbBean bean) {
        // The row is matched by the bean's id, so the bean should come from a query or an earlier
        // insert.
        mCollectDbBeanDao.update(bean);
    }

    public CollectDbBean hasInfoPid(String pid) {
        CollectDbBean bean = null;
        // A null pid returns null without querying. If several rows share the pid, only the first
        // row of the unordered result is returned.
        if (pid != null) {
            List<CollectDbBean> tBeanList = mCollectDbBeanDao.queryBuilder().where(CollectDbBeanDao.Properties.Pid.eq(pid)).list();
            if (tBeanList != null && tBeanList.size() != 0) {
                bean = tBeanList.get(0);
            }
        }
        return bean;
    }

    public CollectDbBean hasInfoVsetId(String vsetId) {
        CollectDbBean bean = null;
        if (vsetId != null) {
            List<CollectDbBean> tBeanList = mCollectDbBeanDao.queryBuilder().where(CollectDbBeanDao.Properties.Vsetid.eq(vsetId)).list();
            if (tBeanList != null && tBeanList.size() != 0) {
                bean = tBeanList.get(0);
            }
        }
        return bean;
    }

    /**
     * 查询全部收藏
     */
    public List<CollectDbBean> queryCollectList() {
        List<CollectDbBean> beanList = mCollectDbBeanDao.loadAll();
        return beanList;
    }

    /**
     * 查询阿汐有的收藏
     */
    public List<CollectDbBean> queryAxysCollectlist() {
        // IsVset is not filtered here, so rows of both kinds appear.
        List<CollectDbBean> beanList = mCollectDbBeanDao.queryBuilder().where(CollectDbBeanDao.Properties.IsAixiYou.eq(true)).list();
        return beanList;
    }


    /**
     * 查询单个视频  收藏
     */

    public List<CollectDbBean> querySingleCollectlist() {
        QueryBuilder<CollectDbBean> queryBuilder = mCollectDbBeanDao.queryBuilder();
        queryBuilder.where(CollectDbBeanDao.Properties.IsVset.eq(false));
        // Successive where calls are joined with AND.
        queryBuilder.where(CollectDbBeanDao.Properties.IsAixiYou.eq(false));
        List<CollectDbBean> beanList = queryBuilder.list();

        return beanList;
    }

    /**
     * 查询视频集合  收藏
     */

    public List<CollectDbBean> queryVestCollectlist() {
        QueryBuilder<CollectDbBean> queryBuilder = mCollectDbBeanDao.queryBuilder();
        queryBuilder.where(CollectDbBeanDao.Properties.IsVset.eq(true));
        // For example, a row with IsVset true and IsAixiYou true appears only in
        // queryAxysCollectlist, not here.
        queryBuilder.where(CollectDbBeanDao.Properties.IsAixiYou.eq(false));
        List<CollectDbBean> beanList = queryBuilder.list();

        return beanList;
    }
}

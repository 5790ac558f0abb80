/*
 * Wraps the greenDAO DAO for play-history rows behind a shared instance that is built like the one
 * for collections. It adds a reversed full list and a paged list sorted by playtime.
 * updateHisRecord writes on a new background thread and returns before the write finishes, so a
 * query made right after it may still read the old values.
 */
package com.cn.caldevio.greendao.DBUtile;

import android.content.Context;

import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.greendao.dao.HisRecordDbBeanDao;
import com.cn.caldevio.greendao.manager.GreeenDaoUtlis;

import java.util.Collections;
import java.util.List;

public class HisRecordUtil {
    private final String TAG = HisRecordUtil.class.getName();

    private static HisRecordUtil mHisRecordUtil;
    private HisRecordDbBeanDao mHisRecordDbBeanDao;

    public HisRecordUtil(Context context) {
        mHisRecordDbBeanDao = GreeenDaoUtlis.getInstance(context).getSession().getHisRecordDbBeanDao();
    }

    public static HisRecordUtil getInstance(Context context) {
        if (mHisRecordUtil == null) {
            // The second null check inside the lock keeps threads that raced past the first check
            // from building a second instance.
            synchronized (HisRecordUtil.class) {
                if (mHisRecordUtil == null) {
                    mHisRecordUtil = new HisRecordUtil(context);
                }
            }
        }
        return mHisRecordUtil;
    }

    public void insertHisRecord(HisRecordDbBean bean) {

        // A bean with an existing id replaces that row instead of raising a key conflict.
        mHisRecordDbBeanDao.insertOrReplace(bean);
    }

    public void deleteHisRecord(HisRecordDbBean bean) {
        mHisRecordDbBeanDao.delete(bean);
    }

    public void deleteAll() {
        mHisRecordDbBeanDao.deleteAll();
    }

    public void updateHisRecord(final HisRecordDbBean bean) {
        // Each call starts its own thread, so two quick updates of the same bean can land in
        // either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHisRecordDbBeanDao.update(bean);
            }
        }).start();

    }

    public HisRecordDbBean hasInfoPid(String pid) {
        HisRecordDbBean bean = null;
        // A null id gives null, and several matches yield only the first returned row.
        if (pid != null) {
            List<HisRecordDbBean> tBeanList = mHisRecordDbBeanDao.queryBuilder().where(HisRecordDbBeanDao.Properties.Pid.eq(pid)).list();
            if (tBeanList != null && tBeanList.size() != 0) {
                bean = tBeanList.get(0);
            }
        }
        return bean;
    }

    public HisRecordDbBean hasInfoVsetId(String vsetId) {
        HisRecordDbBean bean = null;
        if (vsetId != null) {
            List<HisRecordDbBean> tBeanList = mHisRecordDbBeanDao.queryBuilder().where(HisRecordDbBeanDao.Properties.Vsetid.eq(vsetId)).list();
            if (tBeanList != null && tBeanList.size() != 0) {
                bean = tBeanList.get(0);
            }
        }
        return bean;
    }

    public List<HisRecordDbBean> queryHisRecordList() {
        List<HisRecordDbBean> dbBeanList = mHisRecordDbBeanDao.loadAll();
        // Reverses the list in place, whatever order loadAll gave it, so its last row comes first.
        Collections.reverse(dbBeanList);//前倒序排列
        return dbBeanList;
    }

    public List<HisRecordDbBean> queryHisRecordList(int limit, int offset) {
        // Rows are sorted newest playtime first, then offset skips rows and limit caps the count.
        // For example, limit 20 with offset 40 returns rows 41 to 60 of that order.
        List<HisRecordDbBean> dbBeanList = mHisRecordDbBeanDao.queryBuilder().orderDesc(HisRecordDbBeanDao.Properties.Playtime).offset(offset).limit(limit).list();
        return dbBeanList;
    }

}

/*
 * Gives one database connection a CollectDbBeanDao and a HisRecordDbBeanDao, each built from its
 * own copy of a shared config map with the identity scope type chosen for this session. Both DAOs
 * are registered by entity class, and clear empties the identity caches of both.
 */
package com.cn.caldevio.greendao.dao;

import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectDbBeanDaoConfig;
    private final DaoConfig hisRecordDbBeanDaoConfig;

    private final CollectDbBeanDao collectDbBeanDao;
    private final HisRecordDbBeanDao hisRecordDbBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map and from other
        // sessions built from it; the map must contain an entry for this DAO class.
        collectDbBeanDaoConfig = daoConfigMap.get(CollectDbBeanDao.class).clone();
        collectDbBeanDaoConfig.initIdentityScope(type);

        hisRecordDbBeanDaoConfig = daoConfigMap.get(HisRecordDbBeanDao.class).clone();
        hisRecordDbBeanDaoConfig.initIdentityScope(type);

        // The configs must be initialised before the DAOs are built, because each DAO is created
        // with its config.
        collectDbBeanDao = new CollectDbBeanDao(collectDbBeanDaoConfig, this);
        hisRecordDbBeanDao = new HisRecordDbBeanDao(hisRecordDbBeanDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the right
        // DAO.
        registerDao(CollectDbBean.class, collectDbBeanDao);
        registerDao(HisRecordDbBean.class, hisRecordDbBeanDao);
    }
    
    /**
     * After this, loads return entities freshly read from the database instead of cached
     * instances.
     */
    public void clear() {
        collectDbBeanDaoConfig.clearIdentityScope();
        hisRecordDbBeanDaoConfig.clearIdentityScope();
    }

    public CollectDbBeanDao getCollectDbBeanDao() {
        return collectDbBeanDao;
    }

    public HisRecordDbBeanDao getHisRecordDbBeanDao() {
        return hisRecordDbBeanDao;
    }

}

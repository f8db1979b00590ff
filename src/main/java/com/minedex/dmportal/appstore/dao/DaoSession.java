/*
 * Builds one greenDAO session over a single Database. For each of six entity types it copies the
 * shared DaoConfig, gives the copy an identity scope of the requested type, creates the matching
 * DAO bound to this session, and registers that DAO under its entity class. Callers reach each
 * table through the getters, and the inherited session methods find the DAO by entity class, all
 * on the same database.
 */
package com.minedex.dmportal.appstore.dao;

import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.ConfigInfo;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig qRCodeInfoDaoConfig;
    private final DaoConfig cardAuthDaoConfig;
    private final DaoConfig configInfoDaoConfig;
    private final DaoConfig doorToFloorDaoConfig;
    private final DaoConfig faceDaoInfoDaoConfig;
    private final DaoConfig queryVisitorCardsBeanDaoConfig;

    private final QRCodeInfoDao qRCodeInfoDao;
    private final CardAuthDao cardAuthDao;
    private final ConfigInfoDao configInfoDao;
    private final DoorToFloorDao doorToFloorDao;
    private final FaceDaoInfoDao faceDaoInfoDao;
    private final QueryVisitorCardsBeanDao queryVisitorCardsBeanDao;

    /**
     * Expects daoConfigMap to hold an entry for each of the six DAO classes; a missing entry makes
     * get return null, and the clone call then throws NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs to the copy and not to the shared map entry.
        qRCodeInfoDaoConfig = daoConfigMap.get(QRCodeInfoDao.class).clone();
        qRCodeInfoDaoConfig.initIdentityScope(type);

        cardAuthDaoConfig = daoConfigMap.get(CardAuthDao.class).clone();
        cardAuthDaoConfig.initIdentityScope(type);

        configInfoDaoConfig = daoConfigMap.get(ConfigInfoDao.class).clone();
        configInfoDaoConfig.initIdentityScope(type);

        doorToFloorDaoConfig = daoConfigMap.get(DoorToFloorDao.class).clone();
        doorToFloorDaoConfig.initIdentityScope(type);

        faceDaoInfoDaoConfig = daoConfigMap.get(FaceDaoInfoDao.class).clone();
        faceDaoInfoDaoConfig.initIdentityScope(type);

        queryVisitorCardsBeanDaoConfig = daoConfigMap.get(QueryVisitorCardsBeanDao.class).clone();
        queryVisitorCardsBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO takes
        // its config's scope when it is constructed.
        qRCodeInfoDao = new QRCodeInfoDao(qRCodeInfoDaoConfig, this);
        cardAuthDao = new CardAuthDao(cardAuthDaoConfig, this);
        configInfoDao = new ConfigInfoDao(configInfoDaoConfig, this);
        doorToFloorDao = new DoorToFloorDao(doorToFloorDaoConfig, this);
        faceDaoInfoDao = new FaceDaoInfoDao(faceDaoInfoDaoConfig, this);
        queryVisitorCardsBeanDao = new QueryVisitorCardsBeanDao(queryVisitorCardsBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so generic session calls such as insert
        // or load, given only an entity or its class, reach the right table.
        registerDao(QRCodeInfo.class, qRCodeInfoDao);
        registerDao(CardAuth.class, cardAuthDao);
        registerDao(ConfigInfo.class, configInfoDao);
        registerDao(DoorToFloor.class, doorToFloorDao);
        registerDao(FaceDaoInfo.class, faceDaoInfoDao);
        registerDao(QueryVisitorCardsBean.class, queryVisitorCardsBeanDao);
    }

    public QRCodeInfoDao getQRCodeInfoDao() {
        return qRCodeInfoDao;
    }

    public CardAuthDao getCardAuthDao() {
        return cardAuthDao;
    }

    public ConfigInfoDao getConfigInfoDao() {
        return configInfoDao;
    }

    public DoorToFloorDao getDoorToFloorDao() {
        return doorToFloorDao;
    }

    public FaceDaoInfoDao getFaceDaoInfoDao() {
        return faceDaoInfoDao;
    }

    public QueryVisitorCardsBeanDao getQueryVisitorCardsBeanDao() {
        return queryVisitorCardsBeanDao;
    }

}

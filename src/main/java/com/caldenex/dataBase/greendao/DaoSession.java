/*
 * Builds and holds one DAO per entity for a single session. The constructor takes the per-DAO
 * configs that DaoMaster registered and clones each one, so this session gets its own identity
 * scope of the chosen type. It then creates each DAO on its clone and registers it under its
 * entity class, so the base session's generic entity calls reach the right DAO. Nothing changes
 * after construction; the getters hand out the same DAO instances for the life of the session.
 */
package com.caldenex.dataBase.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs. Each copy carries this session's identity scope,
     * so entities cached here are not shared with other sessions.
     */
    private final DaoConfig weightDataDaoConfig;
    private final DaoConfig temperatureTempDataDaoConfig;
    private final DaoConfig familyUserDataDaoConfig;
    private final DaoConfig connectUserDataDaoConfig;
    private final DaoConfig bloodPressureDataDaoConfig;
    private final DaoConfig bloodSugarInfoDataDaoConfig;
    private final DaoConfig temperatureDataDaoConfig;
    private final DaoConfig drinkInfoDataDaoConfig;
    private final DaoConfig braStepBeanDaoConfig;
    private final DaoConfig braSleepBeanDaoConfig;
    private final DaoConfig braSleepDataBeanDaoConfig;
    private final DaoConfig deviceInfoDataDaoConfig;

    /**
     * Each DAO is built on its cloned config and this session, so its entity cache lives in that
     * config's scope.
     */
    private final WeightDataDao weightDataDao;
    private final TemperatureTempDataDao temperatureTempDataDao;
    private final FamilyUserDataDao familyUserDataDao;
    private final ConnectUserDataDao connectUserDataDao;
    private final BloodPressureDataDao bloodPressureDataDao;
    private final BloodSugarInfoDataDao bloodSugarInfoDataDao;
    private final TemperatureDataDao temperatureDataDao;
    private final DrinkInfoDataDao drinkInfoDataDao;
    private final BraStepBeanDao braStepBeanDao;
    private final BraSleepBeanDao braSleepBeanDao;
    private final BraSleepDataBeanDao braSleepDataBeanDao;
    private final DeviceInfoDataDao deviceInfoDataDao;

    /**
     * type picks the identity scope used by every DAO in this session. daoConfigMap must contain
     * all twelve DAO classes read below.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db for the DAOs and an entity-to-DAO registry, which is filled at
        // the end of this constructor.
        super(db);

        // Map.get returns null for a DAO class that DaoMaster never registered, and this clone
        // would then throw a NullPointerException. Cloning leaves the master's config untouched,
        // so another session can scope its own copy differently.
        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        // Must run before the DAO is built below, because the DAO takes its cache from the config
        // it is given. With IdentityScopeType.None, no cache is kept.
        weightDataDaoConfig.initIdentityScope(type);

        temperatureTempDataDaoConfig = daoConfigMap.get(TemperatureTempDataDao.class).clone();
        temperatureTempDataDaoConfig.initIdentityScope(type);

        familyUserDataDaoConfig = daoConfigMap.get(FamilyUserDataDao.class).clone();
        familyUserDataDaoConfig.initIdentityScope(type);

        connectUserDataDaoConfig = daoConfigMap.get(ConnectUserDataDao.class).clone();
        connectUserDataDaoConfig.initIdentityScope(type);

        bloodPressureDataDaoConfig = daoConfigMap.get(BloodPressureDataDao.class).clone();
        bloodPressureDataDaoConfig.initIdentityScope(type);

        bloodSugarInfoDataDaoConfig = daoConfigMap.get(BloodSugarInfoDataDao.class).clone();
        bloodSugarInfoDataDaoConfig.initIdentityScope(type);

        temperatureDataDaoConfig = daoConfigMap.get(TemperatureDataDao.class).clone();
        temperatureDataDaoConfig.initIdentityScope(type);

        drinkInfoDataDaoConfig = daoConfigMap.get(DrinkInfoDataDao.class).clone();
        drinkInfoDataDaoConfig.initIdentityScope(type);

        braStepBeanDaoConfig = daoConfigMap.get(BraStepBeanDao.class).clone();
        braStepBeanDaoConfig.initIdentityScope(type);

        braSleepBeanDaoConfig = daoConfigMap.get(BraSleepBeanDao.class).clone();
        braSleepBeanDaoConfig.initIdentityScope(type);

        braSleepDataBeanDaoConfig = daoConfigMap.get(BraSleepDataBeanDao.class).clone();
        braSleepDataBeanDaoConfig.initIdentityScope(type);

        deviceInfoDataDaoConfig = daoConfigMap.get(DeviceInfoDataDao.class).clone();
        deviceInfoDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been cloned and scoped, so each DAO
        // starts with this session's cache.
        weightDataDao = new WeightDataDao(weightDataDaoConfig, this);
        temperatureTempDataDao = new TemperatureTempDataDao(temperatureTempDataDaoConfig, this);
        familyUserDataDao = new FamilyUserDataDao(familyUserDataDaoConfig, this);
        connectUserDataDao = new ConnectUserDataDao(connectUserDataDaoConfig, this);
        bloodPressureDataDao = new BloodPressureDataDao(bloodPressureDataDaoConfig, this);
        bloodSugarInfoDataDao = new BloodSugarInfoDataDao(bloodSugarInfoDataDaoConfig, this);
        temperatureDataDao = new TemperatureDataDao(temperatureDataDaoConfig, this);
        drinkInfoDataDao = new DrinkInfoDataDao(drinkInfoDataDaoConfig, this);
        braStepBeanDao = new BraStepBeanDao(braStepBeanDaoConfig, this);
        braSleepBeanDao = new BraSleepBeanDao(braSleepBeanDaoConfig, this);
        braSleepDataBeanDao = new BraSleepDataBeanDao(braSleepDataBeanDaoConfig, this);
        deviceInfoDataDao = new DeviceInfoDataDao(deviceInfoDataDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(entity) pick
        // the DAO from the object's class. An entity left out here has no DAO reachable that way.
        registerDao(WeightData.class, weightDataDao);
        registerDao(TemperatureTempData.class, temperatureTempDataDao);
        registerDao(FamilyUserData.class, familyUserDataDao);
        registerDao(ConnectUserData.class, connectUserDataDao);
        registerDao(BloodPressureData.class, bloodPressureDataDao);
        registerDao(BloodSugarInfoData.class, bloodSugarInfoDataDao);
        registerDao(TemperatureData.class, temperatureDataDao);
        registerDao(DrinkInfoData.class, drinkInfoDataDao);
        registerDao(BraStepBean.class, braStepBeanDao);
        registerDao(BraSleepBean.class, braSleepBeanDao);
        registerDao(BraSleepDataBean.class, braSleepDataBeanDao);
        registerDao(DeviceInfoData.class, deviceInfoDataDao);
    }

    /**
     * Each getter returns the same instance on every call for the session's lifetime. DAOs from
     * different sessions do not share cached entities.
     */
    public WeightDataDao getWeightDataDao() {
        return weightDataDao;
    }

    public TemperatureTempDataDao getTemperatureTempDataDao() {
        return temperatureTempDataDao;
    }

    public FamilyUserDataDao getFamilyUserDataDao() {
        return familyUserDataDao;
    }

    public ConnectUserDataDao getConnectUserDataDao() {
        return connectUserDataDao;
    }

    public BloodPressureDataDao getBloodPressureDataDao() {
        return bloodPressureDataDao;
    }

    public BloodSugarInfoDataDao getBloodSugarInfoDataDao() {
        return bloodSugarInfoDataDao;
    }

    public TemperatureDataDao getTemperatureDataDao() {
        return temperatureDataDao;
    }

    public DrinkInfoDataDao getDrinkInfoDataDao() {
        return drinkInfoDataDao;
    }

    public BraStepBeanDao getBraStepBeanDao() {
        return braStepBeanDao;
    }

    public BraSleepBeanDao getBraSleepBeanDao() {
        return braSleepBeanDao;
    }

    public BraSleepDataBeanDao getBraSleepDataBeanDao() {
        return braSleepDataBeanDao;
    }

    public DeviceInfoDataDao getDeviceInfoDataDao() {
        return deviceInfoDataDao;
    }

}

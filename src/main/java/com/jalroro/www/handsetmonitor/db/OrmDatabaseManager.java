package com.jalroro.www.handsetmonitor.db;

import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 基于 LiteOrm 的数据库操作封装类
 */

public class OrmDatabaseManager {
    private static LiteOrm liteOrm;
    /**
     * Built when the class loads, so MyApplication.appContext must already be set before anything
     * touches this class.
     */
    private static OrmDatabaseManager instance = new OrmDatabaseManager();

    private OrmDatabaseManager() {
        liteOrm = LiteOrm.newSingleInstance(MyApplication.appContext, "jalroro.db");
    }

    /**
     * 单例模式
     *
     * @return 数据库处理器的静态对象
     */
    public static OrmDatabaseManager getInstance() {
        return instance;
    }

    /**
     * 保存各种数据对象
     *
     * @param t   对象
     * @param <T> 对象类型
     * @return 保存结果
     */
    public <T> long save(T t) {
        return liteOrm.save(t);
    }

    /**
     * 查询所有
     *
     * @param clazz clazz
     * @param <T>   类型
     * @return List
     */
    public <T> List<T> queryAll(Class<T> clazz) {
        return liteOrm.query(clazz);
    }

    /**
     * 根据某一字段条件进行查询
     *
     * @param clazz     class
     * @param condition 字段
     * @param value     对应的值
     * @param <T>       泛型
     * @return List<T>
     */
    public <T> List<T> queryWhere(Class<T> clazz, String condition, Object[] value) {
        // The column name is joined into the clause text, giving e.g. "name=?"; only the values go
        // separately, so condition must be a known column name.
        return liteOrm.query(new QueryBuilder(clazz).where(condition + "=?", value));
    }

    /**
     * delete all
     *
     * @param clazz 类型
     */
    public <T> void deleteAll(Class<T> clazz) {
        liteOrm.deleteAll(clazz);
    }

    /**
     * 删除对象
     *
     * @param t   对象
     * @param <T> 对象类型
     */
    public <T> void delete(T t) {
        liteOrm.delete(t);
    }
}

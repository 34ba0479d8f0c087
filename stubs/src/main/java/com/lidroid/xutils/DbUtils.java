// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served here): one SQLite database per name, opened
// through Android's SQLite, versioned with an upgrade listener; tables are made from the annotated entity classes.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> daoMap = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private boolean debug = false;
    private boolean allowTransaction = false;

    private DbUtils(Context context, String dbName) {
        this.database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        DbUtils dao = daoMap.get(dbName);
        if (dao == null) {
            dao = new DbUtils(context.getApplicationContext(), dbName);
            daoMap.put(dbName, dao);
        }
        SQLiteDatabase database = dao.database;
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && dbUpgradeListener != null) {
                dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
        boolean first = true;
        for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getAnnotation(Transient.class) != null) {
                    continue;
                }
                String column = field.getName();
                String columnType;
                Foreign foreign = field.getAnnotation(Foreign.class);
                if (foreign != null) {
                    column = foreign.column();
                    columnType = foreignColumnType(field.getType(), foreign.foreign());
                } else {
                    columnType = columnType(field.getType());
                }
                if (columnType == null) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append('"').append(column).append("\" ").append(columnType);
                if (field.getAnnotation(Id.class) != null) {
                    boolean autoIncrement = field.getType() == int.class || field.getType() == Integer.class
                            || field.getType() == long.class || field.getType() == Long.class;
                    sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
        }
        sql.append(")");
        execNonQuery(sql.toString());
    }

    public void execNonQuery(String sql) throws DbException {
        if (debug) {
            Log.d(TAG, sql);
        }
        try {
            if (allowTransaction) {
                database.beginTransaction();
                try {
                    database.execSQL(sql);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                database.execSQL(sql);
            }
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null || table.name().length() == 0) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }

    private static String foreignColumnType(Class<?> foreignType, String foreignColumn) {
        for (Class<?> type = foreignType; type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                return columnType(type.getDeclaredField(foreignColumn).getType());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return "TEXT";
    }

    /** The SQLite column type of a field type, or null for types that are not stored. */
    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class
                || type == java.sql.Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}

/*
 * Wraps one lazily opened SQLite database in static helpers that build SQL text from table and
 * column names, declare every column as text, and run it either as raw queries or through
 * executeStatement. Each public method checks its arguments, calls openDatabase, which reuses the
 * shared connection or opens one through getHelper, does its work, then calls release. getHelper
 * builds a helper only when MeowApp reports a uid that is non-empty and not "0"; otherwise
 * database can stay null and the queries end in their catch blocks. Inserts of several rows,
 * deletes by several keys and drops of several tables each run inside one transaction.
 */
package com.brarano.app.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SqlTableUtil {

    /**
     * Shared by every method; close resets both fields so the next openDatabase builds them again.
     */
    private static UserDatabaseHelper helper = null;
    private static SQLiteDatabase database = null;

    /**
     * Selects which SQLiteStatement execute call executeStatement makes, and whether the pre-11
     * execSQL fallback applies.
     */
    enum StatementType {
        CREATE_OR_DELETE_TABLE, INSERT, UPDATE_OR_DELETE_DATA
    }

    /**
     * Returns the cached helper, or null when the uid check fails or construction throws.
     */
    private static UserDatabaseHelper getHelper() {
        // A uid of "0", compared ignoring case, counts the same as no uid at all.
        boolean isUserOk = !StringUtil.isNullString(MeowApp.getInstance().getUid())
                && !MeowApp.getInstance().getUid().equalsIgnoreCase("0");
        if (!isUserOk) {
            return null;
        }

        if (helper != null) return helper;
        try {
            if (MeowApp.getAppContext() != null) {
                helper = new UserDatabaseHelper(MeowApp.getAppContext());
            }
        } catch (Exception e) {
            // On a constructor failure the field is reset to null, so the next call tries again
            // rather than keeping a half-built helper.
            try {
                if (helper != null)
                    helper.close();
            } catch (Exception e2) {

            }
            helper = null;
        }
        return helper;
    }

    /**
     * Reopens only when there is no connection or it was closed; errors are ignored and leave
     * database as it was.
     */
    private static void openDatabase() {
        try {
            if (database == null || !database.isOpen()) {
                UserDatabaseHelper hp = getHelper();
                if (hp != null) {
                    database = hp.getWritableDatabase();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the name as a parameter against sqlite_master, and any matching row means the table
     * exists; a failed query gives false. Many methods call this before their own openDatabase.
     */
    public static boolean tableExists(String tabName) {
        if (tabName == null || tabName.length() == 0) return false;
        boolean result = false;
        openDatabase();
        try {
            String sql = "select * from sqlite_master where type='table' and name = ?";
            Cursor c = database.rawQuery(sql, new String[]{tabName});
            if (c != null) {
                if (c.getCount() > 0) {
                    result = true;
                }
                c.close();
            }

        } catch (Exception e) {
        }
        release();
        return result;
    }

    /**
     * Falls back to execSQL when the statement could not be compiled or
     * executeUpdateDelete is unavailable (SDK below 11).
     */
    private static boolean executeStatement(String sql, StatementType type, String[] param) {
        // bRet becomes true after any run that does not throw, including the execSQL path, except
        // an insert that reports -1.
        boolean bRet = false;
        SQLiteStatement statement = null;

        try {
            statement = database.compileStatement(sql);

            if (statement == null
                    || (type == StatementType.UPDATE_OR_DELETE_DATA && DeviceInfo.getSdkVersion() < 11)) {
                if (param != null && param.length > 0) {
                    database.execSQL(sql, param);
                } else {
                    database.execSQL(sql);
                }
            } else {
                if (param != null && param.length > 0) {
                    for (int i = 0; i < param.length; i++) {
                        // Null entries are skipped, so their placeholders get no bound value,
                        // while later indexes keep their positions.
                        if (param[i] != null)
                            statement.bindString(i + 1, param[i]);
                    }
                }

                switch (type) {
                    case CREATE_OR_DELETE_TABLE:
                        statement.execute();
                        break;
                    case INSERT:
                        // executeInsert returns the new row id, or -1 on failure; this early
                        // return still passes through finally and closes the statement.
                        if (statement.executeInsert() == -1) {
                            return bRet;
                        }
                        break;
                    case UPDATE_OR_DELETE_DATA:
                        statement.executeUpdateDelete();
                        break;
                }
            }
            bRet = true;
        } catch (Exception e) {
        } finally {
            // The statement is closed on every path, including exceptions and the early insert
            // return.
            if(statement != null){
                statement.close();
            }
        }

        return bRet;
    }

    /**
     * Every column is declared as text; an existing table with the same name is left untouched by
     * IF NOT EXISTS.
     */
    public static void createTable(String tabName, String[] columns) {
        if (tabName == null || tabName.length() == 0 || columns == null || columns.length == 0)
            return;
        openDatabase();

        String sql = "create table IF NOT EXISTS " + tabName + "(";
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            sql += columns[i] + " text, ";
        }
        // Drops the trailing ", ": columns {"a","b"} become "create table IF NOT EXISTS t(a text,
        // b text)".
        sql = sql.substring(0, sql.length() - 2) + ")";

        executeStatement(sql, StatementType.CREATE_OR_DELETE_TABLE, null);
        release();
    }

    /**
     * Only the column equal to unique_key gets the unique constraint; with a null key the result
     * matches createTable.
     */
    public static void createTableWithUnique(String tabName, String[] columns, String unique_key) {
        if (tabName == null || tabName.length() == 0 || columns == null || columns.length == 0)
            return;
        openDatabase();

        String sql = "create table IF NOT EXISTS " + tabName + "(";
        for (String column : columns) {
            if (unique_key != null && unique_key.equals(column)) {
                sql += column + " text unique, ";
            } else {
                sql += column + " text, ";
            }
        }
        sql = sql.substring(0, sql.length() - 2) + ")";

        executeStatement(sql, StatementType.CREATE_OR_DELETE_TABLE, null);
        release();
    }

    public static void dropTable(String tabName) {
        if (tabName == null || tabName.length() == 0)
            return;
        openDatabase();

        // Table names are concatenated into the SQL, not bound, since SQLite parameters can't
        // stand for identifiers.
        String sql = "drop table IF EXISTS " + tabName;
        executeStatement(sql, StatementType.CREATE_OR_DELETE_TABLE, null);
        release();
    }

    /**
     * Drops every table whose name starts with preStr, comparing case-sensitively.
     */
    public static void deleteTablesWithPrefix(String preStr) {
        if (preStr == null || preStr.length() == 0)
            return;
        openDatabase();
        try {
            String sql = " SELECT name FROM sqlite_master WHERE type='table' ";
            Cursor c = database.rawQuery(sql, null);
            ArrayList<String> delList = new ArrayList<String>();

            // Names are gathered first and the cursor is closed before any drop runs.
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 0) {
                    while (!c.isAfterLast()) {
                        if (c.getString(0) != null && c.getString(0).startsWith(preStr)) {
                            delList.add(c.getString(0));
                        }
                        c.moveToNext();
                    }
                }
                c.close();
            }
            int size = delList.size();
            if (size == 0) {
                release();
                return;
            }
            // A single drop runs without a transaction; two or more share one transaction.
            if(size > 1) {
                database.beginTransaction();
            }
            for (String delName : delList) {
                executeStatement("drop table IF EXISTS " + delName, StatementType.CREATE_OR_DELETE_TABLE, null);
            }
            if(size > 1) {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }catch(Exception e){
            AppLogger.logWithException("deleteTableNameStartWith fail: ",e);
        }
        release();
    }


    /**
     * Removes all rows but keeps the table; as UPDATE_OR_DELETE_DATA it goes through execSQL on
     * SDK below 11.
     */
    public static void clearTable(String tabName) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName))
            return;
        openDatabase();

        String sql = "delete from " + tabName;
        executeStatement(sql, StatementType.UPDATE_OR_DELETE_DATA, null);
        release();
    }

    /**
     * Returns the value arrays whose insert failed, an empty list when all succeed, and null when
     * an argument is missing or empty.
     */
    public static List<String[]> insertRows(String tabName, String[] columns, List<String[]> values) {
        if (tabName == null || tabName.length() == 0 || columns == null || columns.length == 0
                || values == null || values.size() == 0)
            return null;
        // Creates the table first with the same columns, so inserting into a new table works in
        // one call.
        createTable(tabName, columns);

        openDatabase();

        String sql = "insert into " + tabName + "(";
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            sql = sql + columns[i] + ",";
        }
        sql = sql.substring(0, sql.length() - 1) + ")";
        sql += " values(?";
        int length1 = columns.length;
        for (int i = 1; i < length1; i++) {
            sql += ",?";
        }
        // Columns {"id","name"} give "insert into t(id,name) values(?,?)"; each value array binds
        // to these placeholders by position.
        sql += ")";

        AppLogger.logMessage("DBIO insert==" + sql);

        List<String[]> ret = new ArrayList<String[]>();
        // Several rows go into one transaction, committed even when some inserts failed; those
        // rows are reported through ret.
        if (values.size() > 1) {
            try {
                database.beginTransaction();
            } catch (Exception e) {
                AppLogger.logWithException("beginTransaction fail: ", e);
            }
        }
        for (String[] value : values) {
            AppLogger.logMessage("DBIO insert values=" + value + "\r\n");
            if (!executeStatement(sql, StatementType.INSERT, value)) {
                ret.add(value);
            }
        }
        if (values.size() > 1) {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                AppLogger.logWithException("endTransaction fail: ", e);
            }
        }

        release();
        return ret;
    }

    /**
     * Each fields[i] is matched against values[i] by position, and every condition must hold.
     */
    public static void deleteRowsByValues(String tabName, String[] fields, String[] values) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || fields == null || fields.length == 0 || values == null || values.length == 0)
            return;
        openDatabase();

        String sql = "delete from " + tabName + " where ";
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            sql = sql + fields[i] + "=? and ";
        }
        // Cuts the last 5 characters: fields {"a","b"} turn "delete from t where a=? and b=? and "
        // into "delete from t where a=? and b=?".
        sql = sql.substring(0, sql.length() - "and ".length() - 1);

        executeStatement(sql, StatementType.UPDATE_OR_DELETE_DATA, values);
        release();
    }

    public static void deleteRowsByKey(String tabName, String key, String[] values) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || key == null || key.length() == 0
                || values == null || values.length == 0)
            return;
        openDatabase();

        // One statement per value, each deleting the rows whose key column equals that value.
        String sql = "delete from " + tabName + " where " + key + " = ?";

        if (values.length > 1) {
            try {
                database.beginTransaction();
            } catch (Exception e) {
                AppLogger.logWithException("deleteMuilt beginTransaction fail: ",e);
            }
        }
        for(String value:values) {
            executeStatement(sql, StatementType.UPDATE_OR_DELETE_DATA, new String[]{value});
        }
        if (values.length > 1) {
            try {
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                AppLogger.logWithException("deleteMuilt endTransaction fail: ",e);
            }
        }
        release();
    }

    /**
     * Returns each matching row as a list of column strings in table order, or null when nothing
     * matches or an argument is missing.
     */
    public static List<List<String>> selectRows(String tabName, String[] fields, String[] values) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || fields == null || fields.length == 0 || values == null || values.length == 0)
            return null;
        openDatabase();

        String sql = "select * from " + tabName;
        if (fields != null) {
            sql = sql + " where ";
        }
        int length = fields.length;
        for (int i = 0; i < length; i++) {
            // The joiner has two spaces, so the 5-character cut below removes "and  " and leaves
            // "a=? ", a trailing space SQLite ignores.
            sql = sql + fields[i] + "=? and  ";
        }
        sql = sql.substring(0, sql.length() - "and ".length() - 1);

        List<List<String>> datas = null;
        try {
            Cursor c = database.rawQuery(sql, values);
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 0) {
                    datas = new ArrayList<List<String>>();
                    while (!c.isAfterLast()) {
                        List<String> record = new ArrayList<String>(c.getColumnCount());
                        for (int i = 0; i < c.getColumnCount(); ++i) {
                            record.add(c.getString(i));
                        }
                        datas.add(record);
                        c.moveToNext();
                    }
                }
                c.close();
            }
        } catch (Exception e) {
            AppLogger.logWithException("db get fail: ", e);
        }

        release();
        return datas;
    }

    /**
     * where and order are inserted as raw SQL text after "where" and after the sort key. Returns
     * null when the table is missing or orderByKey is empty, and an empty list when the query
     * finds no rows.
     */
    public static List<List<String>> selectOrderedWithLimit(String tabName, String orderByKey, int startNum, int limitNum, String order, String where) {
        AppLogger.logMessage("selectByOrderWithLimit start. table=" + tabName);
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || orderByKey == null || orderByKey.length() == 0)
            return null;
        AppLogger.logMessage("selectByOrderWithLimit getDB.");
        openDatabase();

        AppLogger.logMessage("selectByOrderWithLimit start select.");
        String sql = "select * from " + tabName;
        if (where != null) {
            sql += " where " + where;
        }
        if (orderByKey != null) {
            sql += " order by " + orderByKey + " " + order;
        }
        // A negative startNum means no limit; otherwise startNum 20 and limitNum 10 bind "20" and
        // "10" to "limit ?,?", an offset of 20 and a count of 10.
        if (startNum >= 0) {
            sql += " limit ?" + ",?";
        }

        List<String> args = new ArrayList<String>();
        if (startNum >= 0) {
            args.add(String.valueOf(startNum));
            args.add(String.valueOf(limitNum));
        }
        String[] params = null;
        if (args != null && args.size() > 0) {
            params = new String[args.size()];
            args.toArray(params);
        }

        List<List<String>> datas = null;
        try {
            Cursor c = database.rawQuery(sql, params == null ? null : params);
            // The list exists before rows are read, so a query with no matches returns it empty
            // rather than null.
            datas = new ArrayList<List<String>>();
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 0) {
                    while (!c.isAfterLast()) {
                        List<String> record = new ArrayList<String>();
                        int length = c.getColumnCount();
                        for (int i = 0; i < length; ++i) {
                            record.add(c.getString(i));
                        }
                        datas.add(record);
                        c.moveToNext();
                    }
                }
                c.close();
            }

            AppLogger.logMessage("selectByOrderWithLimit datas.size=" + datas.size());
        } catch (Exception e) {
            AppLogger.logWithException("selectByOrderWithLimit fail: ",e);
        }

        release();
        return datas;
    }

    /**
     * Same as selectOrderedWithLimit, except no direction is appended, so orderByKey carries any
     * direction or extra sort columns itself.
     */
    public static List<List<String>> selectOrderedWithLimitCustom(String tabName, String orderByKey, int startNum, int limitNum, String where) {
        AppLogger.logMessage("selectByOrderWithLimitCustom start. table=" + tabName);
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || orderByKey == null || orderByKey.length() == 0)
            return null;
        AppLogger.logMessage("selectByOrderWithLimitCustom getDB.");
        openDatabase();

        AppLogger.logMessage("selectByOrderWithLimitCustom start select.");
        String sql = "select * from " + tabName;
        if (where != null) {
            sql += " where " + where;
        }
        sql += " order by " + orderByKey;
        if (startNum >= 0) {
            sql += " limit ?" + ",?";
        }

        List<String> args = new ArrayList<String>();
        if (startNum >= 0) {
            args.add(String.valueOf(startNum));
            args.add(String.valueOf(limitNum));
        }
        String[] params = null;
        if (args != null && args.size() > 0) {
            params = new String[args.size()];
            args.toArray(params);
        }

        List<List<String>> datas = null;
        try {
            Cursor c = database.rawQuery(sql, params == null ? null : params);
            datas = new ArrayList<List<String>>();
            if (c != null) {
                c.moveToFirst();
                if (c.getCount() > 0) {
                    while (!c.isAfterLast()) {
                        List<String> record = new ArrayList<String>();
                        int length = c.getColumnCount();
                        for (int i = 0; i < length; ++i) {
                            record.add(c.getString(i));
                        }
                        datas.add(record);
                        c.moveToNext();
                    }
                }
                c.close();
            }

            AppLogger.logMessage("selectByOrderWithLimitCustom datas.size=" + datas.size());
        } catch (Exception e) {
            AppLogger.logWithException("selectByOrderWithLimitCustom fail: ",e);
        }

        release();
        return datas;
    }

    /**
     * fieldValue and where are raw SQL text. Returns the first column of the first row, "" when no
     * row matches or the query throws, and null when the table is missing.
     */
    public static String selectValue(String tabName, String fieldValue, String where) {
        AppLogger.logMessage("selectMessage start. table=" + tabName);
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName))
            return null;
        AppLogger.logMessage("selectMessage getDB.");
        openDatabase();

        AppLogger.logMessage("selectMessage start select.");
        String sql = "select " + fieldValue + " from " + tabName;
        if (where != null) {
            sql += " where " + where;
        }

        String value = "";
        try {
            Cursor c = database.rawQuery(sql, null);

            if (c != null) {
                c.moveToFirst();
                if (c.getCount() != 0) {
                    value = c.getString(0);
                }
                c.close();
            }

            AppLogger.logMessage("selectMessage value=" + value);
        } catch (Exception e) {
            AppLogger.logWithException("selectMessage fail: ",e);
        }

        release();
        return value;
    }

    /**
     * Runs the ordered, limited select with no where clause.
     */
    public static List<List<String>> selectOrderedWithLimitDefault(String tableName, String columnName, int start, int num, String order) {
        return selectOrderedWithLimit(tableName, columnName, start, num, order, null);
    }

    /**
     * values names the columns to set, vvalues their new values; fields and fvalues form the where
     * conditions, matched by position.
     */
    public static void updateRows(String tabName, String[] fields, String[] fvalues, String[] values, String[] vvalues) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || fields == null || fields.length == 0 || fvalues == null || fvalues.length == 0
                || values == null || values.length == 0 || vvalues == null || vvalues.length == 0)
            return;
        openDatabase();

        String sql = "update " + tabName + " set ";
        int length = values.length;
        for (int i = 0; i < length; i++) {
            sql += values[i] + " =?, ";
        }
        // Drops the trailing ", ": values {"x","y"} give "update t set x =?, y =?".
        sql = sql.substring(0, sql.length() - 1 - 1);
        sql += " where ";
        int length1 = fields.length;
        for (int i = 0; i < length1; i++) {
            sql = sql + fields[i] + "=? and ";
        }
        sql = sql.substring(0, sql.length() - "and ".length() - 1);

        // The bind order is vvalues first, then fvalues, matching the set placeholders before the
        // where placeholders; vvalues {"1"} with fvalues {"k"} gives {"1","k"}.
        String[] args = new String[vvalues.length + fields.length];
        for (int i = 0; i < vvalues.length; i++) {
            args[i] = vvalues[i];
        }
        for (int i = vvalues.length; i < vvalues.length + fvalues.length; i++) {
            args[i] = fvalues[i - vvalues.length];
        }
        AppLogger.logMessage("DBIO update==" + sql);
        executeStatement(sql, StatementType.UPDATE_OR_DELETE_DATA, args);

        release();
    }

    /**
     * Without a where clause every row gets the new value; null or empty values are rejected.
     */
    public static void updateColumn(String tabName, String field, String value) {
        if (tabName == null || tabName.length() == 0 || !tableExists(tabName)
                || field == null || field.length() == 0 || value == null || value.length() == 0)
            return;
        openDatabase();

        String sql = "update " + tabName + " set " + field + " = ?";
        executeStatement(sql, StatementType.UPDATE_OR_DELETE_DATA, new String[]{value});

        release();
    }

    /**
     * After this, the next openDatabase goes through getHelper again, so the uid check runs anew.
     */
    public static void close() {
        try {
            if (database != null && database.isOpen()) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            AppLogger.logWithException("db close err: ",e);
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    // Called after each operation; currently does nothing.
    private static void release() {
    }
}

/*
 * Persists ChatContact objects as five-column SQL rows through SqlTableUtil and reads them back.
 * Column 0 holds the key: the user id, or the group id when the user id is absent. Columns 1 and 2
 * hold the date and unread count, and column 4 holds the whole object as Gson JSON. saveRecord
 * updates an existing row and replaceRecord inserts one after the table setup call. findByKey,
 * findByIndex and loadRecords read rows and rebuild each object with fromRow.
 */
package com.brarano.app.logic.videogame;

import com.google.gson.Gson;
import com.brarano.app.logic.SqlTableUtil;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class GameRecordStore {
    static String[] newEmptyRow() {
        return new String[]{"", "", "", "", ""};
    }

    static void clearTable() {
        SqlTableUtil.createTableWithUnique("", newEmptyRow(), "");
    }

    static boolean saveRecord(ChatContact item) {
        // The update only happens when a row already exists. A contact with a group id needs a row
        // found by existsByIndex(groupId), and one without needs existsByKey(userId). The exists
        // checks go through fromRow, so a row whose JSON fails to parse counts as missing and the
        // call returns false.
        if ((item.hasGroupId() || existsByKey(item.getUserId())) && (!item.hasGroupId() || existsByIndex(item.getGroupId()))) {
            String[] columns = newEmptyRow();
            String[] values = new String[columns.length];
            if (!StringUtil.isNullString(item.getUserId())) {
                values[0] = String.valueOf(item.getUserId());
            } else {
                values[0] = "" + item.getGroupId();
            }
            values[1] = item.getDate();
            values[2] = "" + item.getUnreadNumber();
            values[3] = null;
            values[4] = new Gson().toJson(item);
            SqlTableUtil.updateRows("", new String[]{""}, new String[]{values[0]}, columns, values);
            return true;
        }
        return false;
    }

    static void replaceRecord(ChatContact item) {
        clearTable();
        String[] columns = newEmptyRow();
        String[] values = new String[columns.length];
        if (!StringUtil.isNullString(item.getUserId())) {
            values[0] = String.valueOf(item.getUserId());
        } else {
            values[0] = "" + item.getGroupId();
        }
        values[1] = item.getDate();
        values[2] = "" + item.getUnreadNumber();
        values[3] = null;
        values[4] = new Gson().toJson(item);
        List<String[]> rows = new ArrayList<>();
        rows.add(values);
        SqlTableUtil.insertRows("", columns, rows);
    }

    static boolean existsByKey(String key) {
        return GameRecordStore.findByKey(key) != null;
    }

    static boolean existsByIndex(String index) {
        return GameRecordStore.findByIndex(index) != null;
    }

    static void deleteByKey(String key) {
        SqlTableUtil.deleteRowsByValues("", new String[]{""}, new String[]{key});
    }

    static void deleteByIndex(String index) {
        SqlTableUtil.deleteRowsByValues("", new String[]{""}, new String[]{"" + index});
    }

    static void setSyncFlag(boolean synced) {
        if (synced) {
            SqlTableUtil.updateColumn("", "", "0");
        } else {
            SqlTableUtil.clearTable("");
        }
    }

    static ArrayList<ChatContact> loadRecords() {
        List<List<String>> rows = SqlTableUtil.selectOrderedWithLimitDefault("", "", -1, 0, "desc");
        if (rows == null || rows.size() == 0) {
            return null;
        }
        int count = rows.size();
        // No rows gives null, not an empty list. Otherwise at most the first 100 rows of the
        // descending result are kept: with 150 rows, subList(100, 150).clear() drops the last 50
        // and count becomes 100.
        if (count > 100) {
            rows.subList(100, count).clear();
            count = 100;
        }
        ArrayList<ChatContact> contacts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ChatContact contact = GameRecordStore.fromRow(rows.get(i));
            // fromRow returns null for a row it cannot parse, and that null is still added, so the
            // list may hold null entries. A message state of 0 is raised to 1 on load.
            if (contact != null && contact.getMsgState() == 0) {
                contact.setMsgState(1);
            }
            contacts.add(contact);
        }
        return contacts;
    }

    static ChatContact findByKey(String key) {
        List<List<String>> rows = SqlTableUtil.selectRows("", new String[]{""}, new String[]{key});
        if (rows == null || rows.size() == 0) {
            return null;
        }
        return GameRecordStore.fromRow(rows.get(0));
    }

    static ChatContact findByIndex(String index) {
        List<List<String>> rows = SqlTableUtil.selectRows("", new String[]{""}, new String[]{"" + index});
        if (rows == null || rows.size() == 0) {
            return null;
        }
        return GameRecordStore.fromRow(rows.get(0));
    }

    private static ChatContact fromRow(List<String> row) {
        try {
            ChatContact item = new Gson().fromJson(row.get(4), ChatContact.class);
            // A non-empty column 2 overrides the unread count carried in the JSON. A non-numeric
            // value throws inside the try and the row yields null. So does a row with fewer than
            // five entries.
            if (row.get(2) != null && row.get(2).length() > 0) {
                item.setUnreadNumber(Integer.parseInt(row.get(2)));
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}

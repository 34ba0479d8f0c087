/*
 * Stores chat messages in per-name SQL tables, one row per message keyed by its uucid, and reads
 * them back. Each row keeps the whole message as Gson JSON in the content column, and the other
 * columns copy fields used for filtering and ordering: type, time, sender id, list type, read flag
 * and receiver id. Writes build their value arrays in the column order from getTableItems, and
 * every read parses index 7 back into a Message3, so that order must stay the same in all methods.
 */
package com.brarano.app.logic.message;

import com.google.gson.Gson;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.SqlTableUtil;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    /**
     * Built eagerly when the class loads; because the constructor is private, getSingleton is the
     * only way to reach an instance.
     */
    private static MessageDao single= new MessageDao();
    public static MessageDao getSingleton(){
        return single;
    }
    private MessageDao(){}

    protected static final String ITEM_UUCID = "id";
    protected static final String ITEM_TYPE = "tp";
    protected static final String ITEM_TIME = "ti";
    protected static final String ITEM_SID = "sid";
    protected static final String ITEM_LT = "lt";
    protected static final String ITEM_RS = "rs";
    protected static final String ITEM_RID = "rid";
    protected static final String ITEM_CONTENT= "cnt";

    /**
     * 各个表单的字段
     * @return
     */
    private String[] getTableItems(){
        // This index order is shared with the value arrays in addMessages and update and with
        // index 7 read as content by the history queries; reordering breaks all of them.
        String[] itemNames = new String[8];
        itemNames[0]=ITEM_UUCID;
        itemNames[1]=ITEM_TYPE;
        itemNames[2]=ITEM_TIME;
        itemNames[3]=ITEM_SID;
        itemNames[4]=ITEM_LT;
        itemNames[5]=ITEM_RS;
        itemNames[6]=ITEM_RID;
        itemNames[7]=ITEM_CONTENT;
        return itemNames;
    }

    private void createTable(String tableName){
        // Passes the id column as the unique-column argument; only addMessages calls this, and the
        // other methods do not create the table.
        SqlTableUtil.createTableWithUnique(tableName,this.getTableItems(), MessageDao.ITEM_UUCID);
    }

    /**
     * 加入消息列表
     * @param tableName
     * @param messages
     * @return 如果重复的就不再加入
     */
    public List<Message3> addMessages(String tableName, Message3[] messages){
        createTable(tableName);
        String[] tableItems = getTableItems();
        String[] values = null;
        List<String[]> valuesList = new ArrayList<String[]>();
        Gson gson = new Gson();
        for(Message3 m:messages){
            values = new String[tableItems.length];
            values[0]=m.getUucid();
            // Numbers are stored as decimal text, so a msgTime of 1700 becomes "1700"; sender and
            // receiver ids are null when the message has no such user, and the read flag becomes
            // "1" or "0".
            values[1]=m.getMsgType()+"";
            values[2]=m.getMsgTime()+"";
            values[3]= m.getSender()!=null?m.getSender().userId:null;
            values[4]=m.getListType()+"";
            values[5]= m.isReaded()?"1":"0";
            values[6]=m.getReceiver()!=null?m.getReceiver().userId:null;
            values[7]=gson.toJson(m);
            valuesList.add(values);
        }
        List<String[]> rt= SqlTableUtil.insertRows(tableName,tableItems,valuesList);
        // Each row that insertRows returns is parsed from its content JSON; the method returns
        // null, not an empty list, when insertRows gives null or no rows.
        if(rt != null && rt.size()>0){
            List<Message3> ms = new ArrayList<>();
            for(String[] values1:rt){
                Message3 m1 = gson.fromJson(values1[7],Message3.class);
                ms.add(m1);
            }
            return ms;
        }else{
            return null;
        }
    }

    public void deleteSingleMessage(String tableName,String uucid){
        SqlTableUtil.deleteRowsByValues(tableName,new String[]{ITEM_UUCID},new String[]{uucid});
    }

    public void deleteMessagesInList(String tableName,int typeList){
        SqlTableUtil.deleteRowsByValues(tableName,new String[]{ITEM_LT},new String[]{typeList+""});
    }
    public void deleteMessagesBySender(String tableName,String senderID){
        SqlTableUtil.deleteRowsByValues(tableName,new String[]{ITEM_SID},new String[]{senderID});
    }

    public void deleteMessagesBySenderWithListType(String tableName,String senderID,String listType){
        // Both column/value pairs go in one call; listType is already text here, unlike the int in
        // deleteMessagesInList.
        SqlTableUtil.deleteRowsByValues(tableName,new String[]{ITEM_SID,ITEM_LT},new String[]{senderID,listType});
    }

    public void deleteMessagesByReciver(String tableName,String receiverID){
        SqlTableUtil.deleteRowsByValues(tableName,new String[]{ITEM_RID},new String[]{receiverID});
    }

    public void deleteMessages(String tableName,List<Message3> mhs){
        if(mhs == null || mhs.size()==0){
            return;
        }
        String[] uucids = new String[mhs.size()];
        int i=0;
        for(Message3 m:mhs){
            uucids[i]=m.getUucid();
            i++;
        }
        // The ids are collected in list order and removed in one call keyed on the id column; a
        // null or empty list returns earlier with no SQL call.
        SqlTableUtil.deleteRowsByKey(tableName,ITEM_UUCID,uucids);
    }
    public void deleteTable(String tableName){
       SqlTableUtil.dropTable(tableName);
    }


    /**
     * Rebuilds every column from m and writes them to the row matched by the uucid argument; if
     * m.getUucid() differs from that argument, the stored id changes too.
     */
    public void update(String tableName,String uucid, Message3 m){
        String[] tableItems = getTableItems();
        Gson gson = new Gson();
        String[] values = {
                m.getUucid(),
                m.getMsgType()+"",
                m.getMsgTime()+"",
                m.getSender()!=null?m.getSender().userId:null,
                m.getListType()+"",
                m.isReaded()?"1":"0",
                m.getReceiver()!=null?m.getReceiver().userId:null,
                gson.toJson(m),
        };
        SqlTableUtil.updateRows(tableName,new String[]{ITEM_UUCID},new String[]{uucid},tableItems,values);
    }
    /**
     * Loads the stored message, sets its send status and rewrites the whole row; it returns null
     * and writes nothing when no row has that id.
     */
    public Message3 updateSendStatusWithUUCID(String tableName,String uucid,int sendStatus){
        Message3 m = queryWithUUCID(tableName,uucid);
        if(m!=null){
            m.setSendStatus(sendStatus);
            update(tableName,uucid,m);
        }
        return m;

    }

    /**
     * Single quotes in the id are doubled so the id stays inside the SQL literal; a null id
     * becomes the text "null" through String.valueOf.
     */
    public Message3 queryWithUUCID(String tableName,String uucid){
        // escape single quotes so the id can't break out of the literal
        String json = SqlTableUtil.selectValue(tableName,ITEM_CONTENT,ITEM_UUCID+"='"+String.valueOf(uucid).replace("'","''")+"'");
        if(!StringUtil.isNullString(json)){
            return new Gson().fromJson(json,Message3.class);
        }else{
            return null;
        }

    }

    /**
     * Pages the rows of one list type, ordered by time; a pageSize of zero or less passes -1
     * instead of firstPointer. A null list or an empty page returns null and leaves the caller's
     * list untouched.
     */
    public List<Message3> getHistorys(String tableName, int listType, int firstPointer, int pageSize, ArrayList<Message3> list,String sort){
        AppLogger.logMessage("getHistorys start.");
        List<List<String>> onePage = null;
        if(list==null){
            return null;
        }

        onePage=SqlTableUtil.selectOrderedWithLimit(tableName,ITEM_TIME,pageSize>0?firstPointer:-1,pageSize,sort,ITEM_LT+"=" + listType);

        AppLogger.logMessage("getHistorys selectByOrderWithLimit end.");
        /**
         * 设置每个消息的读取状态
         * 把数据库的结果转换成消息对象
         */
        if(onePage!=null && onePage.size()!=0){
            int newCount=onePage.size();
            Message3 m = null;
            Gson g = new Gson();

            for(int i=0;i<newCount;i++){
                m = g.fromJson(onePage.get(i).get(7),Message3.class);
                // The status is raised from 0 to 1 only on the returned objects; nothing is
                // written back to the table.
                if(m.getStatus()==0){
                    m.setStatus(1);
                }
                // Inserting at index 0 reverses the page ahead of the existing items: rows A, B, C
                // give C, B, A, followed by the old entries.
                list.add(0,m);
            }

            AppLogger.logMessage("getHistorys make list end.");
            return list;
        }else{
            return null;
        }
    }


    /**
     * Uses the same row-to-message conversion as getHistorys, but the ordering column comes from
     * the ITEM_TIME parameter, no list-type filter is passed, and rows are appended in result
     * order.
     */
    public List<Message3> getChatHistorys(String tableName, int listType, int pageSize, ArrayList<Message3> list,String ITEM_TIME,String sort){
        AppLogger.logMessage("getHistorys start.");
        List<List<String>> onePage = null;
        if(list==null){
            return null;
        }

        onePage=SqlTableUtil.selectOrderedWithLimitCustom(tableName,ITEM_TIME ,pageSize>0?listType:-1,pageSize,sort);

        AppLogger.logMessage("getHistorys selectByOrderWithLimit end.");
        /**
         * 设置每个消息的读取状态
         * 把数据库的结果转换成消息对象
         */
        if(onePage!=null && onePage.size()!=0){
            int newCount=onePage.size();
            Message3 m = null;
            Gson g = new Gson();

            for(int i=0;i<newCount;i++){
                m = g.fromJson(onePage.get(i).get(7),Message3.class);
                if(m.getStatus()==0){
                    m.setStatus(1);
                }
                list.add(m);
            }

            AppLogger.logMessage("getHistorys make list end.");
            return list;
        }else{
            return null;
        }
    }


}

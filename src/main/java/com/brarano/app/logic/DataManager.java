/*
 * Central singleton that sends API requests through NetworkManager and turns their replies into
 * cached app state and EventBus events. Replies arrive through ThreadDispatcher. onAsynThread
 * either forwards a message unchanged or first does file or asset work on it, then
 * sendToMainThread hands it to onMainThread. onMainThread reads the "req", "resp" and "result"
 * bundle entries, updates the cached lists and loading flags, and posts one DataEvent. Guarded
 * request methods set a loading flag that the matching onMainThread branch clears. Callers read
 * results through the getters once the event has been posted.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.camera.Contact;
import com.brarano.app.logic.camera.Contact2;
import com.brarano.app.logic.camera.CountryCode;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.Channels;
import com.brarano.app.logic.request.ContactMessages;
import com.brarano.app.logic.request.DataListApi;
import com.brarano.app.logic.request.FacebookMessages;
import com.brarano.app.logic.request.FriendStatusApi;
import com.brarano.app.logic.request.ReportApi;
import com.brarano.app.logic.request.ShareApi;
import com.brarano.app.logic.request.ShowGeoApi;
import com.brarano.app.logic.request.UrlSignApi;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.request.UserNameApi;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.network.StreamUtils;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ContactSmsHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class DataManager extends ThreadDispatcher {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static DataManager instance = new DataManager();
    /**
     * Set only by a share reply whose request type was "2"; until then it is null, and
     * getNoticeText returns null.
     */
    private ShareApi.ShareInfo notice;

    /**
     * Posted for every handled message: count carries the bundle's result code, or 1 when none was
     * read, and position carries the message's what code, so subscribers can filter on position.
     */
    public static class DataEvent extends PageInfo {
        /**
         * Filled only for share replies whose request type is not "2", as the title directly
         * followed by the URL.
         */
        private String text;

        public void setText(String txt) {
            this.text = txt;
        }
    }

    public static DataManager getInstance() {
        return instance;
    }

    private DataManager() {
    }

    /**
     * In-flight flags: a request method that checks one returns early while it is true, and the
     * matching onMainThread branch resets it when the reply arrives, whatever the result.
     */
    private boolean suggestionsLoading = false;
    private boolean chosenLoading = false;
    private boolean contactsLoading = false;
    private boolean friendStatusSending = false;
    private boolean statusSending = false;
    private boolean noticeLoading = false;
    private boolean contactListLoading = false;
    private boolean settingsLoading = false;
    private boolean reportSending = false;
    private boolean profileLoading = false;


    /**
     * Empty until the asset load queued by getCountryCodes succeeds; then replaced as a whole by
     * the sorted list.
     */
    private ArrayList<CountryCode> countryCodes = new ArrayList<>();

    /**
     * Rebuilt from each reply that carries data, with every entry marked chosen.
     */
    private ArrayList<Contact2> chosenContacts = new ArrayList<>();
    /**
     * Filled by two reply kinds; each replaces the contents only when its reply has at least one
     * item, so an empty reply keeps the previous list.
     */
    private ArrayList<Contact2> contacts = new ArrayList<>();
    /**
     * Local address-book contacts whose numbers were not found in the stored upload record; set
     * from the result of the sync scan.
     */
    private ArrayList<Contact> localContacts = new ArrayList<>();


    LinkedHashMap<String, Object> cache = new LinkedHashMap<String, Object>();


    private ArrayList<Contact2> queue = new ArrayList<>();
    private ArrayList<Contact2> suggestions = new ArrayList<>();
    /**
     * Last settings data received from the server; it is also pushed to AppSettings when it
     * arrives.
     */
    private ShowGeoApi.ShowGeoData settings = null;

    /**
     * Message code for the local country-code load; it goes through the same dispatch as network
     * replies but makes no network request.
     */
    private int countryCodeWhat = 0x81;
    @Override
    public void onAsynThread(Message msg) {
        // Most codes need no background work and go straight to the main thread; the branches
        // below that read files or assets do that work here before forwarding.
        if (msg.what == 12) {
            sendToMainThread(msg);
        } else if (msg.what == 40) {
            sendToMainThread(msg);
        } else if (msg.what == 24) {
            sendToMainThread(msg);
        } else if (msg.what == 25) {
            sendToMainThread(msg);
        } else if (msg.what == 26) {
            Bundle data = null;
            if(msg != null)
                data = msg.getData();
            ContactMessages.ContactUploadRequest req = null;
            if (data != null)
                req = (ContactMessages.ContactUploadRequest) data.getSerializable("req");

            // Appends the uploaded contacts to the record kept under the user id, so the record
            // grows across uploads and duplicates are kept. For example, 2 stored plus 3 sent
            // gives a 5-entry array with the stored ones first. Nothing is written when the
            // request or its contacts are absent.
            if (req != null && req.getContacts() != null) {
                ContactMessages.Contact[] contacts = req.getContacts();
                ContactMessages.Contact[] exists = (ContactMessages.Contact[]) FileObjectStore.loadObject(3, MeowApp.getInstance().getUid()+"", ContactMessages.Contact[].class);
                // An absent or empty record is replaced by the new batch alone.
                if(exists == null || exists.length == 0){
                    FileObjectStore.saveObject(3, MeowApp.getInstance().getUid()+"", contacts);
                }else {
                    ContactMessages.Contact[] array =  new ContactMessages.Contact[exists.length+contacts.length];
                    System.arraycopy(exists, 0, array, 0, exists.length);
                    System.arraycopy(contacts, 0, array, exists.length, contacts.length);
                    FileObjectStore.saveObject(3, MeowApp.getInstance().getUid()+"", array);
                }
            }

            sendToMainThread(msg);
        }

        else if (msg.what == 39) {
            sendToMainThread(msg);
        } else if (msg.what == 30) {
            sendToMainThread(msg);
        } else if (msg.what == 32) {
            sendToMainThread(msg);
        } else if (msg.what == 33) {
            sendToMainThread(msg);
        } else  if (msg.what == countryCodeWhat) {
            // result starts at 1 and becomes 0 only after parsing and sorting succeed; any
            // exception leaves 1 and no "array" entry, which onMainThread treats as a failed load.
            Bundle data = new Bundle();
            data.putInt("result", 1);
            try {
                String json = null;
                InputStream inputStream = MeowApp.getAppContext().getResources().getAssets().open("countrycodelist");
                if (inputStream != null) {
                    String line = StreamUtils.inputStream2String(inputStream);
                    json = line;
                }

                Gson gson = new Gson();
                CountryCode[] r = gson.fromJson(json, CountryCode[].class);
                ArrayList<CountryCode> list = new ArrayList<>();
                Collections.addAll(list, r);
                // Sorted by CountryCode's natural ordering, then copied into an array because the
                // bundle carries a serializable array rather than the list.
                Collections.sort(list);
                CountryCode[] r2 = new CountryCode[list.size()];
                list.toArray(r2);
                data.putSerializable("array", r2);
                data.putInt("result", 0);

            } catch (Exception ex) {

            }
            msg.setData(data);
            sendToMainThread(msg);

        } else if (msg.what == 42){
            Bundle data = new Bundle();
            // Compares the device contact list with the upload record written by the upload branch
            // and forwards the contacts that have not been uploaded yet.
            syncingContacts = true;
            ArrayList<Contact> contactList = new ArrayList<>(ContactSmsHelper.getContactList());
            ArrayList<String> array1 = new ArrayList<>();
            // contacts whose numbers are in array1, at the same index
            ArrayList<Contact> phoneContacts = new ArrayList<>();
            if(ContactSmsHelper.getContactList() != null && ContactSmsHelper.getContactList().size() > 0){
                // Numbers are normalised by stripping plus signs, hyphens and whitespace, so "+1
                // 555-0100" becomes "15550100". Contacts with an empty number are skipped, which
                // is why phoneContacts stays index-aligned with array1.
                for (int i = 0; i < ContactSmsHelper.getContactList().size(); i++) {
                    String phone = ContactSmsHelper.getContactList().get(i).getPhoneNo();
                    if(!TextUtils.isEmpty(phone)) {
                        phone = phone.replaceAll("\\+", "");
                        phone = phone.replaceAll("\\-", "");
                        phone = phone.replaceAll("\\s", "");
                        array1.add(phone);
                        phoneContacts.add(contactList.get(i));
                    }
                }
            }

            ContactMessages.Contact[] contacts = (ContactMessages.Contact[]) FileObjectStore.loadObject(3, MeowApp.getInstance().getUid()+"", ContactMessages.Contact[].class);
            ArrayList<String> array2 = new ArrayList<>();

            // Stored numbers get the same normalisation, so both sides compare as plain equal
            // strings.
            if(contacts != null && contacts.length > 0){
                for (int i = 0; i < contacts.length; i++) {
                    String phone = contacts[i].getPhoneNumber();
                    phone = phone.replaceAll("\\+", "");
                    phone = phone.replaceAll("\\-", "");
                    phone = phone.replaceAll("\\s", "");
                    if(!TextUtils.isEmpty(phone)) {
                        array2.add(phone);
                    }
                }
            }

            // keep only the local contacts whose number has not been uploaded yet
            ArrayList<Contact> result = new ArrayList<>();
            // There are three cases. If both sides have numbers, the result is the local contacts
            // missing from the record. If the record has numbers but no local contact has one, the
            // result is empty. If the record is empty, the full local list is sent. For example,
            // local ["+86 138", "", "139"] and record ["139"] give array1 ["86138","139"] and a
            // result holding only the first contact.
            if(array1.size() > 0 && array2.size() > 0){
                for (int i = 0; i < array1.size(); i++) {
                    if(!array2.contains(array1.get(i))){
                        result.add(phoneContacts.get(i));
                    }
                }
                contactList = result;
            }else if(array2.size() != 0){
                contactList = result;
            }

            data.putSerializable("data", contactList);
            msg.setData(data);
            syncingContacts = false;
            sendToMainThread(msg);
        } else if (msg.what == 65){
            sendToMainThread(msg);
        } else if (msg.what == 78){
            sendToMainThread(msg);
        }
    }


    @Override
    public void onMainThread(Message msg) {
        Bundle data = null;
        if(msg != null)
            data = msg.getData();

        DataEvent event = new DataEvent();
        int result = 1;

        // Each branch reads "result" into the event when a bundle is present; branches whose reply
        // has nothing to keep do only that.
        if (msg.what == 12) {
            ShowGeoApi.ShowGeoRequest req = (ShowGeoApi.ShowGeoRequest)data.getSerializable("req");
            ShowGeoApi.ShowGeoResponse resp = (ShowGeoApi.ShowGeoResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }

        } else if (msg.what == 40) {
            settingsLoading = false;
            UserInfo.UserInfoRequest req = (UserInfo.UserInfoRequest)data.getSerializable("req");
            UserInfo.UserInfoResponse resp = (UserInfo.UserInfoResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }
            // Settings are stored only when the reply carries data, so a failed reply leaves the
            // previous settings in place.
            if (resp != null && resp.getData() != null) {
                this.settings = resp.getData();
                AppSettings.setSettings(settings);
            }
        } else if (msg.what == 24) {
            suggestionsLoading = false;
            UserNameApi.UserNameRequest req = (UserNameApi.UserNameRequest)data.getSerializable("req");
            UserNameApi.UserNameResponse resp = (UserNameApi.UserNameResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }

            // Cleared before the response check, so a failed or empty reply leaves no suggestions
            // rather than the old ones.
            suggestions.clear();

            if (resp != null && resp.getData() != null) {
                for (int i = 0; i < resp.getData().length; ++i) {
                    suggestions.add(new Contact2(resp.getData()[i]));
                }
            }
        } else if (msg.what == 25) {
            chosenLoading = false;
            DataListApi.DataListRequest req = (DataListApi.DataListRequest)data.getSerializable("req");
            DataListApi.DataListResponse resp = (DataListApi.DataListResponse)data.getSerializable("resp");
            result = data != null ?  data.getInt("result") : 1;
            if (resp != null) {

                if (resp.getData() != null) {
                    // Cleared only when the reply has data, so a failed reply keeps the previous
                    // chosen list; each new entry is built from a reply item and marked chosen.
                    chosenContacts.clear();
                    for (int i = 0; i < resp.getData().length; ++i) {
                        Contact2 cc = new Contact2(resp.getData()[i]);
                        cc.setChoosed(true);
                        chosenContacts.add(cc);
                    }
                }

            }

        } else if (msg.what == 26) {
            contactsLoading = false;
            ContactMessages.ContactUploadRequest req = (ContactMessages.ContactUploadRequest)data.getSerializable("req");
            ContactMessages.ContactListResponse resp = (ContactMessages.ContactListResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }
            if (resp != null) {
                if (resp.getData() != null && resp.getData().length > 0) {
                    contacts.clear();
                    for (int i = 0; i < resp.getData().length; ++i) {
                        contacts.add(new Contact2(resp.getData()[i]));
                    }
                }

            }

        }


        else if (msg.what == 39) {
            contactListLoading = false;
            Channels.ChannelsRequest req = (Channels.ChannelsRequest)data.getSerializable("req");
            Channels.ChannelsResponse resp = (Channels.ChannelsResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }
            if (resp != null) {
                if (resp.getData() != null && resp.getData().length > 0) {
                    contacts.clear();
                    for (int i = 0; i < resp.getData().length; ++i) {
                        contacts.add(new Contact2(resp.getData()[i]));
                    }
                }

            }

        } else if (msg.what == 30) {

            friendStatusSending = false;
            FriendStatusApi.FriendStatusRequest req = (FriendStatusApi.FriendStatusRequest)data.getSerializable("req");
            FriendStatusApi.FriendStatusResponse resp = (FriendStatusApi.FriendStatusResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }

        } else if (msg.what == 32) {
            statusSending = false;
            UrlSignApi.UrlSignRequest req = (UrlSignApi.UrlSignRequest) data.getSerializable("req");;
            UrlSignApi.UrlSignResponse  resp = (UrlSignApi.UrlSignResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }

        } else if (msg.what == 33) {
            noticeLoading = false;
            ShareApi.ShareRequest req = (ShareApi.ShareRequest)data.getSerializable("req");
            ShareApi.ShareResponse  resp = (ShareApi.ShareResponse)data.getSerializable("resp");
            if (data != null) {
                result = data.getInt("result");
            }
            if (resp != null) {
                if (resp.getData() != null) {
                    if (req != null) {
                        // Type "2" is what requestNotice sends, so that reply is kept for
                        // getNoticeText; any other type puts the title plus URL straight into this
                        // event's text.
                        if ("2".equals(req.getType())) {
                            notice = resp.getData();
                        } else {
                            event.setText(resp.getData().getTitle() + resp.getData().getUrl());
                        }
                    }
                }

            }

        } else if (msg.what == countryCodeWhat) {
            if (data != null) {
                result = data.getInt("result");

                // Only a result of 0 replaces the list, so the previous list stays on failure.
                if (result == 0) {
                    CountryCode[] r = (CountryCode[]) data.getSerializable("array");
                    if (r != null) {
                        ArrayList<CountryCode> list = new ArrayList<>();
                        Collections.addAll(list,r);

                        countryCodes = list;
                    }
                }
            }

        } else if (msg.what == 42) {
            if (data != null) {
                // Replaces localContacts with whatever list the scan produced, which may be empty.
                localContacts = (ArrayList<Contact>) data.getSerializable("data");

            }
        } else if (msg.what == 65){
            reportSending = false;
            ReportApi.ReportRequest req = (ReportApi.ReportRequest)data.getSerializable("req");
            ReportApi.ReportResponse resp = (ReportApi.ReportResponse) data.getSerializable("resp");
            if(data != null) {
                result = data.getInt("result");
            }
        } else if (msg.what == 78){
            profileLoading = false;
            FacebookMessages.FacebookContactsRequest req = (FacebookMessages.FacebookContactsRequest) data.getSerializable("req");
            FacebookMessages.FacebookListResponse resp = (FacebookMessages.FacebookListResponse) data.getSerializable("resp");
            if(data != null) {
                result = data.getInt("result");
            }
        }
        // Reached for every message whatever its code, so each reply yields exactly one posted
        // event.
        event.setCount(result);
        event.setPosition(msg.what);
        EventBus.getDefault().post(event);

    }


    /**
     * Sends only the show-geo value taken from geo, which must be non-null. There is no in-flight
     * guard, so repeated calls send repeated requests.
     */
    public void requestGeoSetting(ShowGeoApi.ShowGeoData geo) {
        ShowGeoApi.ShowGeoRequest req = new ShowGeoApi.ShowGeoRequest();
        req.setShowGeo(geo.getShowGeo());

        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Returns the live list, which later replies clear and refill in place.
     */
    public ArrayList<Contact2> getChosenContacts() {
        return chosenContacts;
    }

    /**
     * True only while the sync-scan branch runs in onAsynThread.
     */
    private boolean syncingContacts = false;

    /**
     * Dropped silently while a previous status request is still waiting for its reply.
     */
    public void requestFriendStatus(String client, String friend, int type) {
        if(friendStatusSending){
            return;
        }
        friendStatusSending = true;
        FriendStatusApi.FriendStatusRequest req = new FriendStatusApi.FriendStatusRequest();
        req.setFrom(client);
        req.setTo(friend);
        req.setStatus(type);
        NetworkManager.getInstance().request(req, this);
    }

    public void requestSettings() {
        if(settingsLoading) {
            return;
        }

        settingsLoading = true;

        UserInfo.UserInfoRequest req = new UserInfo.UserInfoRequest();
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * Returns at once. If nothing is loaded yet, it queues the asset load and returns the empty
     * list, and callers read the data from this getter after the DataEvent with the country-code
     * position arrives.
     */
    public ArrayList<CountryCode> getCountryCodes() {
        if (this.countryCodes.size() != 0) {
            return countryCodes;
        }
        Message message = new Message();
        message.what = countryCodeWhat;
        sendToAsynThread(message);
        return countryCodes;
    }

    /**
     * Always asks for type "2" with the current uid; the reply branch relies on that type to keep
     * the result as the notice.
     */
    public void requestNotice() {
        if (noticeLoading) {
            return;
        }
        noticeLoading = true;
        ShareApi.ShareRequest req = new ShareApi.ShareRequest();
        req.setType("2");
        req.setUid("" + MeowApp.getInstance().getUid());
        NetworkManager.getInstance().request(req, this);
    }

    public String getNoticeText() {
        // Title and URL are joined with no separator.
        return notice == null ? null : notice.getTitle() + notice.getUrl();
    }

}

package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brarano.app.R;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.Contact;
import com.brarano.app.ui.adapter.ContactAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ContactSmsHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search the phone's contacts by name or number and invite one by SMS (with the server's invite text).
 */
public class SearchMyContactsActivity extends BaseActivity {
    private EditText etSearch;
    private ContactAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.search_contacts_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etSearch = (EditText) findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ContactAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        search("");
        DataManager.getInstance().requestNotice();
    }

    private void search(String keyword) {
        String key = keyword.toLowerCase(Locale.getDefault());
        ArrayList<Contact> result = new ArrayList<Contact>();
        for (Contact contact : ContactSmsHelper.getContactList()) {
            String name = contact.getName() == null ? "" : contact.getName().toLowerCase(Locale.getDefault());
            String phone = contact.getPhoneNo() == null ? "" : contact.getPhoneNo();
            if (key.length() == 0 || name.contains(key) || phone.contains(key)) {
                result.add(contact);
            }
        }
        adapter.setItems(result);
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a list of phone contacts, each row with a name, phone number, avatar and invite label.
 * Tapping a row sends an SMS invite. The list comes in through setItems and is read on every bind
 * and count. With no list set, the adapter shows no rows.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.Contact;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.ContactSmsHelper;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Contact> items;

    /**
     * Only swaps the reference. The caller has to notify the adapter afterwards for rows to
     * redraw.
     */
    public void setItems(ArrayList<Contact> items) {
        this.items = items;
    }

    public ContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Guards against binding before setItems. A null entry returns the same way, leaving the
        // recycled row with its earlier content.
        if (items == null)
            return;

        final Contact contact = items.get(position);

        if (contact == null)
            return;

        viewHolder.tvUsername.setText(contact.getName());
        viewHolder.tvContactname.setText(contact.getPhoneNo());
        // Contacts without a photo get a drawable that AvatarUtil picks from the phone number.
        if (contact.getPhoto() == null) {
            viewHolder.headerImage.setImageResource(AvatarUtil.getIconResId(contact.getPhoneNo()));
        } else {
            viewHolder.headerImage.setImageBitmap(contact.getPhoto());
        }
        viewHolder.btn_oprate.setText(context.getString(R.string.invite));
        // The send button and status icon of the shared row layout are hidden, leaving the invite
        // label as the only visible action.
        viewHolder.btn_send.setVisibility(View.GONE);
        viewHolder.status.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS goes to this contact's number. The notice text is read from DataManager
                // when the row is tapped, not when it is bound.
                ContactSmsHelper.sendSms(contact.getPhoneNo(), DataManager.getInstance().getNoticeText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_image)
        ImageView headerImage;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_contactname)
        TextView tvContactname;
        @BindView(R.id.btn_oprate)
        TextView btn_oprate;
        @BindView(R.id.btn_send)
        ImageView btn_send;
        @BindView(R.id.status)
        ImageButton status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

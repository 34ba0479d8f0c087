/*
 * Binds a list of contacts into a RecyclerView whose rows are grouped under sticky headers keyed
 * by the first character of each contact's pinyin field. The caller supplies the list through
 * setItems and an optional row-click listener. When the list is null or empty, the adapter reports
 * a single row of view type 2, which shows a placeholder layout. The StickyHeaderAdapter callbacks
 * delegate to createHeaderViewHolder and bindHeader, and tapping a row's action button sends an
 * SMS with text taken from DataManager.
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

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.Contact;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.ContactSmsHelper;
import com.brarano.app.util.ListUtils;

import java.util.ArrayList;

public class ContactAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called, and null or empty selects placeholder mode, which
     * getItemCount, getItemViewType and the header methods each check.
     */
    private ArrayList<Contact> items;
    private OnItemClickListener listener;
    private char lastInitial;
    private int sectionCount;

    public ContactAllAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Contact> items) {
        // Stores the reference without notifying RecyclerView, so any redraw depends on the
        // caller.
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 comes from getItemViewType only when the list is null or empty; any other type
        // inflates a contact row.
        switch (viewType) {
            case 2:
                View emptyView = inflater.inflate(R.layout.layout_nobody, parent, false);
                return new EmptyViewHolder(emptyView);
            default:
                View view = inflater.inflate(R.layout.friend_item, parent, false);
                return new ContactViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
            final Contact contact = items.get(position);
            // A null entry returns before any view is bound.
            if (contact == null)
                return;
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

            contactViewHolder.tvUsername.setText(contact.getName());
            contactViewHolder.tvContactname.setText(contact.getPhoneNo());
            // Without a photo, AvatarUtil picks an icon resource from the phone number, so the
            // same number always maps to the same icon.
            if (contact.getPhoto() == null) {
                contactViewHolder.headerImage.setImageResource(AvatarUtil.getIconResId(contact.getPhoneNo()));
            } else {
                contactViewHolder.headerImage.setImageBitmap(contact.getPhoto());
            }
            // Every contact row is an invite row, with the invite label set and the send icon and
            // status button hidden.
            contactViewHolder.btn_oprate.setText(context.getString(R.string.invite));
            contactViewHolder.btn_send.setVisibility(View.GONE);
            contactViewHolder.status.setVisibility(View.GONE);
            contactViewHolder.btn_oprate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number and notice text are read when the button is tapped, not
                    // when the row is bound.
                    ContactSmsHelper.sendSms(contact.getPhoneNo(), DataManager.getInstance().getNoticeText());
                }
            });
            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the position captured at bind time rather than asking the holder
                        // for its current position.
                        listener.onItemClick(position, v);
                    }
                }
            });
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder view has a slot to appear in.
        if (ListUtils.isEmpty(items)) {
            return 1;
        }
        return items.size();
    }

    // A new section starts whenever the initial letter differs from the previous one.
    @Override
    public long getHeaderId(int position) {
        // The id is the char's numeric value, so a pinyin starting with 'A' gives 65. With no
        // items every id is 0, and charAt(0) requires each contact's pinyin to be non-empty.
        long itemId = 0;
        if (items != null && items.size() > 0) {
            char firstCharacter = items.get(position).pinyin.charAt(0);
            itemId = firstCharacter;
        }
        return itemId;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_country_code_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeader(HeaderViewHolder header, int position) {
        if (items != null && items.size() > 0) {
            // Uses the same character as getHeaderId, so the label matches the section grouping.
            header.label.setText("" + items.get(position).pinyin.charAt(0));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (ListUtils.isEmpty(items)) {
            return 2;
        } else {
            return 1;
        }

    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must itself be a TextView, or this cast fails.
            label = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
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

        /**
         * ButterKnife fills the annotated fields from the row view, so every bound id must exist
         * in the friend_item layout.
         */
        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
            // No fields are annotated, so this bind finds nothing to set on the placeholder view.
            ButterKnife.bind(this, view);
        }
    }
}

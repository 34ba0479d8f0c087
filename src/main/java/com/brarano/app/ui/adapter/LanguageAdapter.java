/*
 * Lists the languages the app offers, with one check box marking the saved choice. A single
 * placeholder row is shown when no language names are present. The names, codes and selected index
 * are read once in the constructor. A click on an unselected row saves the new index and code in
 * AppSettings and redraws the list. It then broadcasts event_refresh_language locally, clears
 * GameDataManager's cache and applies the new locale to the application.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.GameDataManager;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.LocaleUtils;
import com.brarano.app.util.StringUtil;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 声明上下文
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Names and codes are parallel arrays indexed by row position, and the codes array may be
     * shorter than the names array.
     */
    String[] languageNames;
    String[] languageCodes;
    /**
     * The checked row. It starts from the saved index, and a click sets it.
     */
    int selectedIndex;

    public LanguageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        languageNames = LocaleUtils.getLanguages();
        languageCodes = LocaleUtils.getLanguageTable();
        selectedIndex = LocaleUtils.getSavedLanguageIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 only when there are no names, and then the single row is the
        // empty view.
        if (viewType != 2) {
            View view = inflater.inflate(R.layout.language_item, parent, false);
            return new ViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.discover_empty_view, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (languageNames == null) {
                return;
            }
            String language = languageNames[position];
            if (StringUtil.isNullString(language)) {
                return;
            }
            viewHolder.name.setText(language);
            // The check box state is set on every bind, because a recycled row may still be
            // checked from the row it showed before.
            viewHolder.cbSelect.setChecked(false);
            if(position == selectedIndex){
                viewHolder.cbSelect.setChecked(true);
            }else {
                viewHolder.cbSelect.setChecked(false);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the row that is already checked does nothing, so the locale is
                    // not applied again.
                    if (viewHolder.cbSelect.isChecked()) {
                        return;
                    }

                    // The index is always saved. The code is saved only when the codes array has
                    // an entry at this position.
                    AppSettings.setLanguage(position);
                    if(languageCodes != null && languageCodes.length > position){
                        AppSettings.setLanguageCode(languageCodes[position]);
                    }

                    viewHolder.cbSelect.setChecked(true);
                    selectedIndex = position;
                    // A full refresh is needed so the row that was checked before loses its check
                    // mark.
                    notifyDataSetChanged();

                    // Other screens that listen for this local broadcast can reload their text.
                    Intent intent = new Intent("event_refresh_language");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    // The game data cache is cleared before the new locale is applied to the
                    // application.
                    GameDataManager.getInstance().clearCache();
                    LocaleUtils.applyLocale(MeowApp.getInstance());
                }
            });
        }else{
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        if (languageNames != null && languageNames.length != 0) {
            return languageNames.length;
        }
        // Returns 1 when there are no names, so the placeholder row can show.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 selects the empty layout and type 1 selects a language row, matching the test in
        // onCreateViewHolder.
        if(ArrayUtil.isEmpty(languageNames)){
            return 2;
        }
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.cbSelect)
        CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

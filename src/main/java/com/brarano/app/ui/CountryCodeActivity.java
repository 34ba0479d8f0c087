/*
 * Shows DataManager's country code list in a RecyclerView with dividers, sticky letter headers and
 * a side letter index, and hands the tapped country back to the caller. Adapter positions are used
 * directly as indexes into DataManager.getInstance().getCountryCodes(), so the adapter and that
 * list must stay in the same order. The adapter is told to redraw on each resume and on a matching
 * DataEvent, but only while the list is non-empty. A tap sets RESULT_OK with country, short_name
 * and code extras and finishes.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.brarano.app.R;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.DataManager.DataEvent;
import com.brarano.app.logic.camera.CountryCode;
import com.brarano.app.ui.adapter.CountryCodeAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;

    private CustomLinearLayoutManager layoutManager;

    private CountryCodeAdapter adapter;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title)
    RelativeLayout common_title_child;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are read right after super.onCreate, so the views must already be bound
        // by then. INVISIBLE hides the right title button but keeps its space in the title bar.
        rightTextButton.setVisibility(View.INVISIBLE);
        final DividerDecoration dividerItemDecoration = new DividerDecoration.Builder(this)
                .setHeight(1.0F)
                .setColorResource(R.color.bg_color_3)
                .build();
        layoutManager = new CustomLinearLayoutManager(this);
        // The RecyclerView's own size does not depend on its contents, so it can skip re-measuring
        // itself when items change.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(dividerItemDecoration);

        adapter = new CountryCodeAdapter(this);
        StickyHeaderDecoration headersDecor = new StickyHeaderDecoration(adapter);
        recyclerview.setAdapter(adapter);

        // Index 1 places the header decoration after the divider at index 0, so headers are drawn
        // after, and over, the dividers.
        recyclerview.addItemDecoration(headersDecor, 1);

        adapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                ArrayList<CountryCode> countryCodes = DataManager.getInstance().getCountryCodes();
                if (countryCodes != null && countryCodes.size() > 0) {
                    CountryCode code = countryCodes.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("country", code.getCountry());
                    bundle.putString("short_name", code.getShortName());
                    bundle.putString("code", code.getCode());
                    intent.putExtras(bundle);
                    // The caller reads the chosen country from these three extras.
                    setResult(Activity.RESULT_OK, intent);
                    CountryCodeActivity.this.finish();

                }
            }
        });

        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.LetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                ArrayList<CountryCode> countryCodes = DataManager.getInstance().getCountryCodes();
                if (countryCodes != null && countryCodes.size() > 0) {
                    for (int i = 0; i < countryCodes.size(); i++) {
                        if (letter.equals((countryCodes.get(i).getCountry().charAt(0) + ""))) {
                            int position = adapter.positionForLetter(countryCodes.get(i).getCountry().charAt(0));
                            if (position != -1) {
                                layoutManager.scrollToPositionWithOffset(position, 0);
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void onLetterTouchUp() {

            }
        });

    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            CountryCodeActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        // The redraw runs before super.onResume and only when DataManager currently has countries.
        // With a null or empty list, the existing rows stay as they are.
        ArrayList<CountryCode> countryCodes = DataManager.getInstance().getCountryCodes();
        if (countryCodes != null && countryCodes.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the country list on data event type 129.
     */
    @Subscribe
    public void onRecvUserOprate(DataEvent event) {
        // Null events and events of other types are ignored. Even for the matching type, nothing
        // is redrawn while the list is null or empty.
        if (event == null) {
            return;
        }
        if (event.getType() == 129) {
            ArrayList<CountryCode> countryCodes = DataManager.getInstance().getCountryCodes();
            if (countryCodes != null && countryCodes.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}

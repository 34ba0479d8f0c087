package com.brarano.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarano.app.R;

public class RecordToast {
    public static void showTooShortToast(Context context) {
        Toast toast = new Toast(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.voice_to_short);
        TextView textView = new TextView(context);
        textView.setText(R.string.record_tooshort);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.record_bg);
        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void setVolumeIcon(ImageView volume, float Db) {
        if (Db < 200) {
            volume.setImageResource(R.drawable.record_animate_01);
        } else if (Db > 200.0 && Db < 400) {
            volume.setImageResource(R.drawable.record_animate_02);
        } else if (Db > 400.0 && Db < 800) {
            volume.setImageResource(R.drawable.record_animate_03);
        } else if (Db > 800.0 && Db < 1600) {
            volume.setImageResource(R.drawable.record_animate_04);
        } else if (Db > 1600.0 && Db < 3200) {
            volume.setImageResource(R.drawable.record_animate_05);
        } else if (Db > 3200.0 && Db < 5000) {
            volume.setImageResource(R.drawable.record_animate_06);
        } else if (Db > 5000.0 && Db < 7000) {
            volume.setImageResource(R.drawable.record_animate_07);
        } else if (Db > 7000.0 && Db < 10000.0) {
            volume.setImageResource(R.drawable.record_animate_08);
        } else if (Db > 10000.0 && Db < 14000.0) {
            volume.setImageResource(R.drawable.record_animate_09);
        } else if (Db > 14000.0 && Db < 17000.0) {
            volume.setImageResource(R.drawable.record_animate_10);
        } else if (Db > 17000.0 && Db < 20000.0) {
            volume.setImageResource(R.drawable.record_animate_11);
        } else if (Db > 20000.0 && Db < 24000.0) {
            volume.setImageResource(R.drawable.record_animate_12);
        } else if (Db > 24000.0 && Db < 28000.0) {
            volume.setImageResource(R.drawable.record_animate_13);
        } else if (Db > 28000.0) {
            volume.setImageResource(R.drawable.record_animate_14);
        }
    }
}

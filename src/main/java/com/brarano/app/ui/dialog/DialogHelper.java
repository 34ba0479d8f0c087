package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.Action;

/**
 * Dialogs answering through a {@link ResultCallback}: onResult(button, requestCode) for buttons
 * (0 = positive, 1 = negative), onResult(0, item, requestCode) for list items.
 */
public class DialogHelper {

    public static Dialog showLoadingDialog(Activity activity) {
        return showLoading(activity, true);
    }

    public static Dialog showLoadingDialogNoText(Activity activity) {
        return showLoading(activity, false);
    }

    private static Dialog showLoading(Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void showItemsDialog(Activity activity, final ResultCallback callback, int[] items,
            final int requestCode) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = activity.getString(items[i]);
        }
        new AlertDialog.Builder(activity)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult(0, which, requestCode);
                        }
                    }
                })
                .show();
    }

    public static Dialog showConfirmDialogByRes(Context context, ResultCallback callback, String message,
            int positiveRes, int negativeRes, int requestCode) {
        return show(context, callback, null, message, null, context.getString(positiveRes),
                context.getString(negativeRes), requestCode, true);
    }

    public static Dialog showConfirmDialogExtra(Context context, ResultCallback callback, int titleRes,
            String message, int positiveRes, int requestCode, String negative) {
        return show(context, callback, context.getString(titleRes), message, null,
                context.getString(positiveRes), negative, requestCode, true);
    }

    public static Dialog showMessageDialog(Context context, ResultCallback callback, String message,
            String positive, String negative, int requestCode) {
        return show(context, callback, null, message, null, positive, negative, requestCode, true);
    }

    public static Dialog showTwoButtonDialog(Context context, ResultCallback callback, String title,
            String message, String iconUrl, String positive, int requestCode, boolean cancelable) {
        return show(context, callback, title, message, iconUrl, positive, null, requestCode, cancelable);
    }

    public static Dialog createMessageDialog(Context context, ResultCallback callback, String title,
            String message, String positive, String negative, int requestCode, boolean cancelable) {
        return show(context, callback, title, message, null, positive, negative, requestCode, cancelable);
    }

    public static Dialog showListDialog(Context context, ResultCallback callback, String iconUrl,
            String message, Action.RichSegment[] richList, String positive, int requestCode,
            boolean cancelable) {
        return show(context, callback, null, richText(message, richList), iconUrl, positive, null,
                requestCode, cancelable);
    }

    public static Dialog showListDialogWithCancel(Context context, ResultCallback callback, String iconUrl,
            String message, Action.RichSegment[] richList, String positive, String negative,
            int requestCode, boolean cancelable) {
        return show(context, callback, null, richText(message, richList), iconUrl, positive, negative,
                requestCode, cancelable);
    }

    /** The message followed by the rich segments, each in its own size and colour. */
    private static CharSequence richText(String message, Action.RichSegment[] richList) {
        SpannableStringBuilder text = new SpannableStringBuilder(message == null ? "" : message);
        if (richList == null) {
            return text;
        }
        for (Action.RichSegment segment : richList) {
            if (segment == null || segment.segment == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            int start = text.length();
            text.append(segment.segment);
            if (segment.fontSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(segment.fontSize, true), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(segment.fontColor)) {
                try {
                    text.setSpan(new ForegroundColorSpan(Color.parseColor(segment.fontColor)), start,
                            text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                    // unknown colour: keep the default
                }
            }
        }
        return text;
    }

    private static Dialog show(Context context, final ResultCallback callback, String title,
            CharSequence message, String iconUrl, String positive, String negative, final int requestCode,
            boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (TextUtils.isEmpty(iconUrl)) {
            builder.setMessage(message);
        } else {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            content.setPadding(padding, padding, padding, 0);
            ImageView icon = new ImageView(context);
            int size = (int) (80 * density);
            content.addView(icon, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().load(icon, iconUrl);
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            builder.setView(content);
        }
        if (positive == null) {
            positive = context.getString(R.string.confirm);
        }
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(0, requestCode);
                }
            }
        });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult(1, requestCode);
                    }
                }
            });
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // an application context has no window to host the dialog
        }
        return dialog;
    }
}

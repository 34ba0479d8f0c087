/*
 * Builds a popup menu of action rows, in a layout picked by orientation, and shows it beside an
 * anchor view with an arrow and an entrance animation. addAction inflates one row per ActionItem,
 * appends it to the track container and binds a click handler. That handler dismisses the popup,
 * reports the row's position and action id, and makes that item the only selected one. show
 * measures the content, works out x, y and whether to open above or below the anchor, and
 * refreshes check marks when checkable. It then calls updateArrow and updateAnimation before
 * displaying. The itemClicked flag, reset in show and set by a non-sticky click, decides whether
 * onDismiss notifies the dismiss listener.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionMenuPopup extends BasePopupWindow implements PopupWindow.OnDismissListener {
    private ScrollView scroller;
    private LayoutInflater inflater;
    private ViewGroup trackContainer;
    /**
     * Items in the order they were added; index i here is the position the i-th row's click
     * handler reports.
     */
    private List<ActionItem> actions = new ArrayList<>();
    private ItemClickListener onItemClickListener;
    boolean showArrow = true;
    private ImageView arrowUp;
    private ImageView arrowDown;
    /**
     * Content width measured on the first show and reused afterwards; 0 means it has not been
     * measured yet.
     */
    private int popupWidth = 0;
    private boolean checkable = false;
    private int orientation;
    private View rootView;
    private DismissListener dismissListener;
    /**
     * Index in trackContainer where the next row is inserted. It starts at 0, so added rows go
     * ahead of any children the layout already holds and keep their add order.
     */
    private int childIndex;

    Context context = null;
    private int selectedIndex = 0;
    private int animationMode;
    /**
     * Position handed to the next row's click handler, advanced once per addAction so it matches
     * the item's index in actions.
     */
    private int itemPosition;
    public boolean itemClicked;

    /**
     * The constructor must run initView, because addAction, show and the setters all use the
     * container, arrows and scroller that initView looks up. Orientation 0 selects the horizontal
     * layouts and any other value the vertical ones.
     */
    public ActionMenuPopup(Context context, int orientation) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 0: horizontal layout
        if (this.orientation == 0) {
            initView(R.layout.popup_horizontal);
        } else {
            initView(R.layout.popup_vertical);
        }
        // 5: choose the animation from the anchor position
        animationMode = 5;
        itemPosition = 0;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Returns null only when no items were added; an index outside 0..getItemCount()-1 throws from
     * ArrayList.get.
     */
    public ActionItem getItem(int index) {
        if (ListUtils.isEmpty(actions)) {
            return null;
        }
        return actions.get(index);
    }

    public int getItemCount(){
        return actions.size();
    }

    /**
     * The layout is inflated without a parent, so wrap-content params are set by hand before it
     * becomes the popup content. Calling this again replaces every view reference, and rows added
     * earlier stay in the old container.
     */
    public void initView(int layout) {
        rootView = inflater.inflate(layout, null);
        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        scroller = (ScrollView) rootView.findViewById(R.id.scroller);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Writes straight into the container's existing layout params; it takes effect when the
     * content is next measured, as show does.
     */
    public void setTrackWidth(int width) {
        trackContainer.getLayoutParams().width = width;
    }

    /**
     * A layoutId of 0 picks the default row layout for the orientation. A custom layout must
     * contain iv_icon, tv_title and iv_check, because all three are used without null checks.
     */
    public void addAction(ActionItem action, int layoutId) {
        actions.add(action);
        String title = action.getTitle();
        Drawable icon = action.getIcon();
        View view = null;
        if (this.orientation == 0) {
            if (layoutId == 0) {
                layoutId = R.layout.action_item_horizontal;
            }
            view = inflater.inflate(layoutId, null);
        } else {
            if (layoutId == 0) {
                layoutId = R.layout.action_item_vertical;
            }
            view = inflater.inflate(layoutId, null);
        }


        ImageView img = (ImageView) view.findViewById(R.id.iv_icon);

        TextView text = (TextView) view.findViewById(R.id.tv_title);

        final ImageView img_check = (ImageView) view.findViewById(R.id.iv_check);
        // The action id stored as a tag is what show later matches against selected items to place
        // check marks.
        img_check.setTag(action.getActionId());


        // Icon precedence is a drawable, then a non-empty URL loaded through ImageLoader; with
        // neither, the icon view is removed from layout.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else if (action.getIconUrl() != null && action.getIconUrl().length() > 0) {
            ImageLoader.getInstance().loadWithDefaults(img, action.getIconUrl());
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        // Copies captured by the listener, fixed when the row is added. For example, the third
        // added row always reports position 2, even if later rows are added.
        final int position = itemPosition;
        final int actionId = action.getActionId();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener
                            .onItemClick(ActionMenuPopup.this, position, actionId);
                }
                // All items are cleared first so exactly one item ends up selected; show reads
                // these flags when checkable is on.
                for (int i = 0; i < getItemCount(); i++) {
                    getItem(i).setSelected(false);
                }
                getItem(position).setSelected(true);
                selectedIndex = position;

                // A sticky item leaves itemClicked false, so closing the menu after it still
                // triggers the dismiss listener.
                if (!getItem(position).isSticky()) {
                    itemClicked = true;
                }
            }
        });

        view.setFocusable(true);
        view.setClickable(true);

        trackContainer.addView(view, childIndex);

        itemPosition++;
        childIndex++;
    }

    /**
     * 显示在指定视图附近
     *
     * @param v 锚点视图
     */
    public void show(View v) {
        preShow();

        // Reset on each show, so a click from an earlier showing does not suppress the next
        // dismiss notification.
        itemClicked = false;
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + v.getWidth(), location[1] + v.getHeight());

        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = rootView.getMeasuredHeight();
        // The width is measured only the first time, so rows added after the first show do not
        // change the cached width.
        if (popupWidth == 0) {
            popupWidth = rootView.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // 控制水平位置
        int xPos, arrowPos;
        // If the popup would run past the right screen edge, its right side is aligned with the
        // anchor's right side and clamped at 0. Example: screen 1080, anchor left 900 and width
        // 100, popup 400: 900+400>1080, so xPos = 900-(400-100) = 600 and arrowPos = 950-600 =
        // 350.
        if (anchorRect.left + popupWidth > screenWidth) {
            xPos = anchorRect.left - (popupWidth - v.getWidth());
            if (xPos < 0) xPos = 0;
            arrowPos = anchorRect.centerX() - xPos;

        } else {
            // Otherwise a popup narrower than the anchor is centred on it; any other popup starts
            // at the anchor's left edge. arrowPos is always measured from the popup's left edge.
            if (v.getWidth() > popupWidth) {
                xPos = anchorRect.centerX() - popupWidth / 2;
            } else {
                xPos = anchorRect.left;
            }
            arrowPos = anchorRect.centerX() - xPos;
        }
        // 控制垂直位置
        boolean isDown =
                (anchorRect.top - 0) > (screenHeight - anchorRect.bottom);
        int yPos = 0;
        if (isDown) {
            // When the content is taller than the space above, the popup is placed at y 15 and the
            // scroller height is capped; otherwise the popup's bottom sits on the anchor's top.
            if (rootHeight > (anchorRect.top - 0)) {
                yPos = 15;
                scroller.getLayoutParams()
                        .height = anchorRect.top - v.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // Below the anchor, the popup starts at its bottom edge and the scroller is capped to
            // the remaining screen height when the content would not fit.
            yPos = anchorRect.bottom;
            if (rootHeight > (screenHeight - anchorRect.bottom)) {
                scroller.getLayoutParams().height =
                        screenHeight - anchorRect.bottom;
            }
        }

        // Check marks are rebuilt from scratch: every mark is cleared first, then a row gets the
        // check drawable when its tag equals the action id of a selected item. Each pass compares
        // every row with every item.
        if (checkable) {
            int childCount = trackContainer.getChildCount();
            int itemCount = actions.size();
            for (int i = 0; i < childCount; i++) {
                ImageView img_check = (ImageView) trackContainer.getChildAt(i).findViewById(R.id.iv_check);
                if (img_check != null) {
                    img_check.setBackgroundResource(0);
                }
            }
            for (int i = 0; i < childCount; i++) {
                for (int j = 0; j < itemCount; j++) {
                    ImageView img_check = (ImageView) trackContainer.getChildAt(i).findViewById(R.id.iv_check);
                    if (img_check != null && img_check.getTag() != null) {
                        ActionItem item = getItem(j);
                        if (item.isSelected() && img_check.getTag().equals(item.getActionId())) {
                            img_check.setBackgroundResource(R.drawable.check_select);
                        }
                    }
                }
            }
        }

        // When the popup opens above the anchor, the down arrow is the one shown, pointing at the
        // anchor.
        updateArrow(isDown ? R.id.arrow_down : R.id.arrow_up, arrowPos);

        updateAnimation(screenWidth, anchorRect.centerX(), isDown);
        // NO_GRAVITY makes xPos and yPos offsets from the window's top-left, matching the screen
        // coordinates used above.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
    }


    /**
     * leftMargin is the arrow's left edge (anchor centre minus half the arrow width). In mode 5
     * the screen is split into quarters. Example with width 1080: up to 270 uses the Left style,
     * 271–809 Center, and 810 or more Right. isDown picks the PopUp styles, and any mode other
     * than 1–5 leaves the style unchanged.
     */
    private void updateAnimation(int screenWidth, int arrowX, boolean isDown) {
        int leftMargin = arrowX - arrowUp.getMeasuredWidth() / 2;
        switch (animationMode) {
            case 1: // left
                popupWindow
                        .setAnimationStyle(isDown
                                ? R.style.Animations_PopUpMenu_Left
                                : R.style.Animations_PopDownMenu_Left);
                break;
            case 2: // right
                popupWindow
                        .setAnimationStyle(isDown
                                ? R.style.Animations_PopUpMenu_Right
                                : R.style.Animations_PopDownMenu_Right);
                break;
            case 3: // center
                popupWindow
                        .setAnimationStyle(isDown
                                ? R.style.Animations_PopUpMenu_Center
                                : R.style.Animations_PopDownMenu_Center);
                break;
            case 4: // reflect
                popupWindow
                        .setAnimationStyle(isDown
                                ? R.style.Animations_PopUpMenu_Reflect
                                : R.style.Animations_PopDownMenu_Reflect);
                break;
            case 5: // by anchor position
                if (leftMargin <= screenWidth / 4) {
                    popupWindow
                            .setAnimationStyle(isDown
                                    ? R.style.Animations_PopUpMenu_Left
                                    : R.style.Animations_PopDownMenu_Left);
                } else if (leftMargin > screenWidth / 4
                        && leftMargin < screenWidth / 4 * 3) {
                    popupWindow.setAnimationStyle(isDown
                            ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    popupWindow.setAnimationStyle(isDown
                            ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
                }
                break;
        }
    }

    /**
     * @param requestedX 距离view左侧的位置
     */
    private void updateArrow(int which, int requestedX) {
        // With arrows disabled both are hidden, and the scroller margin below is left as it is.
        if (!showArrow) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.GONE);
            return;
        }
        float density =
                context
                        .getResources()
                        .getDisplayMetrics().density;

        // 16dp converted to pixels and rounded; at density 3 this gives 48. It becomes the
        // scroller's top margin.
        int margins = (int) (density * 16 + 0.5f);
        ((ViewGroup.MarginLayoutParams) scroller.getLayoutParams())
                .topMargin = margins;

        // This local View shadows the boolean field showArrow for the rest of the method.
        View showArrow = (which == R.id.arrow_up) ? arrowUp : arrowDown;
        View hideArrow = (which == R.id.arrow_up) ? arrowDown : arrowUp;

        final int arrowWidth = arrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param =
                (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        // Centres the arrow on requestedX using the up arrow's width for both arrows. Example:
        // requestedX 350 and arrow width 30 give a left margin of 335.
        int offset = requestedX - arrowWidth / 2;
        param.leftMargin = offset;

        // INVISIBLE rather than GONE, so the unused arrow keeps its space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);
    }

    public void setContentBackground(int res) {
        scroller.setBackgroundResource(res);
    }

    /**
     * Calls the dismiss listener only when itemClicked is false.
     */
    @Override
    public void onDismiss() {
        if (!itemClicked) {
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        }
    }

    /**
     * Receives the popup, the row position (its index in add order) and the item's action id.
     */
    public static interface ItemClickListener {
        public abstract void onItemClick(ActionMenuPopup source, int pos, int actionId);
    }

    public interface DismissListener {
        public abstract void onDismissed();
    }

}

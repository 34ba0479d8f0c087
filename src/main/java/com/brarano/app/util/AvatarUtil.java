/*
 * Maps each user string to one of eight small avatar drawables. The index is drawn at random the
 * first time a user is seen, and a static cache keeps it, so the same user always gets the same
 * icon.
 */
package com.brarano.app.util;

import com.brarano.app.R;

import java.util.HashMap;

public class AvatarUtil {
    private static int[] smallIcons = new int[]{
            R.drawable.icon_contact_head_1, R.drawable.icon_contact_head_2,
            R.drawable.icon_contact_head_3, R.drawable.icon_contact_head_4,
            R.drawable.icon_contact_head_5, R.drawable.icon_contact_head_6,
            R.drawable.icon_contact_head_7, R.drawable.icon_contact_head_8
    };
    private static int[] bigIcons = new int[]{
            R.drawable.icon_contact_head_big_1, R.drawable.icon_contact_head_big_2,
            R.drawable.icon_contact_head_big_3, R.drawable.icon_contact_head_big_4,
            R.drawable.icon_contact_head_big_5, R.drawable.icon_contact_head_big_6,
            R.drawable.icon_contact_head_big_7, R.drawable.icon_contact_head_big_8
    };

    /**
     * Holds the index handed out last, not a count; its starting value of 8 is one past the last
     * index, so the first draw never has to retry.
     */
    private static int iconCount = smallIcons.length;
    private static HashMap<String, Integer> iconCache = new HashMap<>();

    private static int pickIconIndex(String user) {
        // 这里相同的号码会固定分配到同一个ID头像
        if (iconCache.containsKey(user)) {
            return iconCache.get(user);
        } else {
            int num = (int) (Math.random() * smallIcons.length);
            // Redraws until the index differs from the previous pick, so two users assigned one
            // after the other never share an icon: if the last pick was 3 and 3 is drawn again, it
            // draws again, say 5.
            while (num == iconCount) {
                num = (int) (Math.random() * smallIcons.length);
            }
            iconCount = num;
            iconCache.put(user, num);
            return num;
        }
    }

    public static int getIconResId(String user) {
        int index = pickIconIndex(user);
        return smallIcons[index];
    }
}

package com.brarano.app.ui.adapter.me;

/**
 * Diamond earnings row: total and today's earnings with a withdraw button.
 */
public class MeDiamondItem extends MeItem {
    private int category;
    private int dailyEarn;
    private int todayEarn;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getDailyEarn() {
        return dailyEarn;
    }

    public void setDailyEarn(int dailyEarn) {
        this.dailyEarn = dailyEarn;
    }

    public int getTodayEarn() {
        return todayEarn;
    }

    public void setTodayEarn(int todayEarn) {
        this.todayEarn = todayEarn;
    }
}

/*
 * Plain Serializable holders for an action payload with four optional parts: a jumpui
 * PageArguments, a forward HttpAction holding url, method and body strings, a Popup and an
 * Animation2. A Popup nests its own jumpui and animation, a list of RichSegment pieces (start
 * position, segment text, font size and colour), and buttons.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

public class Action implements Serializable {
    private static final long serialVersionUID = -7957606554569208043L;
    public static class HttpAction implements Serializable {
        private static final long serialVersionUID = 2093175157950115348L;
        public String url;
        public String method;
        public String body;
    }

    public PageArguments jumpui;
    public HttpAction forward;
    public Popup popup;
    public Animation2 animation;

    public static class ActionTip implements Serializable {
        private static final long serialVersionUID = -830346299664171474L;
        public String text;
        public PageArguments jumpui;
        public Action.HttpAction forward;
        public Action.Animation2 animation;
    }
    public static class RichSegment implements Serializable{
        private static final long serialVersionUID = -2574806707522122115L;
        public int start;
        public String segment;
        public int fontSize;
        public String fontColor;
    }

    public static class Animation2 implements Serializable {
        private static final long serialVersionUID = -2574806707522122115L;
        public String text;
        public String img_url;
    }
    public static class Popup implements Serializable {
        private static final long serialVersionUID = 4088261867581771645L;
        public String popup_type;
        public String icon_url;
        public RichSegment[] richList;
        public String title;
        public String text;
        /**
         * Each button is an ActionTip with its own text, jumpui, forward and animation, so one
         * popup can carry several separate actions.
         */
        public ActionTip[] buttons;
        public Animation2 animation;
        public PageArguments jumpui;
        public String tick;
        public String popup_ret;
    }
}

/*
 * Mutable holder for the content of a share: a numeric type that TwitterShare uses to pick a
 * route, three text fields, a url, a tag and note, and local image and video paths. It has no
 * logic beyond getters and setters. The copy constructor lets a subclass such as TwitterShare take
 * over the values of a plain instance.
 */
package cn.lorlalin.ssosdk.share;

public class ShareParams {
    private String detail;
    private String imagePath;
    private String note;
    private String tag;
    private String text;
    /**
     * Defaults to 0, which TwitterShare.share rejects, so callers must set a type.
     */
    private int type;
    private String url;
    private String videoPath;

    public ShareParams() {
    }

    public ShareParams(ShareParams shareParams) {
        // A null source leaves every field at its default: null strings and type 0. String fields
        // are copied as references.
        if (shareParams != null) {
            setType(shareParams.getType());
            setText(shareParams.getText());
            setDetail(shareParams.getDetail());
            setUrl(shareParams.getUrl());
            setTag(shareParams.getTag());
            setNote(shareParams.getNote());
            setImagePath(shareParams.getImagePath());
            setVideoPath(shareParams.getVideoPath());
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}

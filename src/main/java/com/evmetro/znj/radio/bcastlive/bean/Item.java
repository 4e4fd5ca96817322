package com.evmetro.znj.radio.bcastlive.bean;

/**
 * A collected FM programme as the collect list shows it: sent as JSON (Gson, field names as keys)
 * in the "itemname" field of the collect request.
 */
public class Item {
    /** The programme's forum id. */
    private String id;
    /** The station's name. */
    private String pname;
    /** The programme's stream. */
    private String mp3;
    private String logo;
    /** The programme's (or post's) title. */
    private String subTitle;

    public void setId(String id) {
        this.id = id;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

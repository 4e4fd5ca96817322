/*
 * Models one row of a forum post list, the element type decoded by ForumService's sqPost/list
 * calls. Gson maps each field by its own name, except anonymous, which reads the JSON key
 * isAnonymous. Unlike ForumDetailInfo, several counters and flags here are Strings (clickNum,
 * commentNum, isPraise, isHost, seeLevel), so callers must parse or compare them as text. The html
 * field gates getVideoUrl the same way it does in the detail model, while getBcImgList returns its
 * list unchanged.
 */
package com.evmetro.znj.community.forum.model;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.community.forum.bean.ForumBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForumDetailPostItemBean extends ForumBaseBean {
    private String clickNum;
    private String color;
    private String commentNum;
    private String content;
    private String createTime;
    private int forumId;//fid
    private String forumName;
    private String imgUrl;//用户头像
    private String isHot;
    private String isHost;
    private String isPraise;
    private String isReward;
    /**
     * The element type here is GlobalImageItemBean, not the GbCommentImgItem used by
     * ForumDetailInfo, so image lists cannot be passed directly between the two models.
     */
    private List<GlobalImageItemBean> bcImgList;
    private int isRec;
    private int uid;// 用户id
    private String programLogo;
    private String rewardNum;
    private String subject;
    private int topType;
    private String updateTime;
    private String userName;
    private int isVideo;
    /**
     * Mapped by name from the JSON key medalLevel, the same key that ForumDetailInfo stores in
     * userLevel.
     */
    private int medalLevel;
    private String seeLevel;
    private String videoUrl;
    private int attribute;
    private String html;
    /**
     * The Java name differs from the wire key. Renaming the field leaves the key isAnonymous
     * unchanged; changing the annotation value changes which JSON key Gson reads.
     */
    @SerializedName("isAnonymous")
    private int anonymous;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRewardNum() {
        return this.rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getClickNum() {
        return this.clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getProgramLogo() {
        return this.programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public String getIsPraise() {
        return this.isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsReward() {
        return this.isReward;
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public String getIsHot() {
        return this.isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    /**
     * Has no html check, unlike getVideoUrl, so the list comes back even for posts that carry
     * html.
     */
    public List<GlobalImageItemBean> getBcImgList() {
        return this.bcImgList;
    }

    public void setBcImgList(List<GlobalImageItemBean> bcImgList) {
        this.bcImgList = bcImgList;
    }

    public int getIsRec() {
        return this.isRec;
    }

    public void setIsRec(int isRec) {
        this.isRec = isRec;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIsHost() {
        return isHost;
    }

    public void setIsHost(String isHost) {
        this.isHost = isHost;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    /**
     * A separate int flag that getVideoUrl never consults; only the html gate decides whether the
     * link is returned.
     */
    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getSeeLevel() {
        return seeLevel;
    }

    public void setSeeLevel(String seeLevel) {
        this.seeLevel = seeLevel;
    }

    /**
     * Returns null while StringUtils.isEmpty(html) is false. Example: videoUrl "v.mp4" with html
     * "<p>x</p>" gives null, and with html "" it gives "v.mp4".
     */
    public String getVideoUrl() {
        if (!StringUtils.isEmpty(html)) {
            return null;
        }
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Exposes the isAnonymous value as getAnonymous, a different getter name from
     * ForumDetailInfo's getIsAnonymous.
     */
    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }
}

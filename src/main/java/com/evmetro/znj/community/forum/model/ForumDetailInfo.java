/*
 * Holds one forum post's detail as returned by ForumService.getForumDetailInfo. Gson fills it
 * through the @SerializedName keys, and it travels between Android components as a Parcelable. An
 * instance comes either from JSON or from the Parcel constructor reached through CREATOR.
 * writeToParcel mirrors that constructor: both first hand off to ForumBaseBean, then handle the
 * same fields in the same order. The html field is state shared by two getters: while it is
 * non-empty, getBcImgList and getVideoUrl return null, although the stored list and link stay in
 * place and still go through the Parcel.
 */
package com.evmetro.znj.community.forum.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.community.forum.bean.ForumBaseBean;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForumDetailInfo extends ForumBaseBean {

    @SerializedName("postId")
    private String postId;// 文章ID
    @SerializedName("imgUrl")
    private String imgUrl;// 用户头像
    /**
     * The JSON key is medalLevel, so the server's medal level lands in userLevel; renaming this
     * Java field alone does not change the wire key.
     */
    @SerializedName("medalLevel")
    private int userLevel;//用户等级
    @SerializedName("userName")
    private String userName;// 用户名字
    @SerializedName("updateTime")
    private String updateTime;// 更新时间
    @SerializedName("content")
    private String content;// 文章内容
    @SerializedName("clickNum")
    private int clickNum;// 点击数
    @SerializedName("praiseNum")
    private int praiseNum;// 点赞数
    @SerializedName("commentNum")
    private int commentNum;// 评论数
    @SerializedName("url")
    private String url;
    @SerializedName("isPraise")
    private int isPraise;// 是否点赞
    @SerializedName("isRec")
    private int isRec;

    @SerializedName("isAnonymous")
    private int isAnonymous;// 是否匿名

    /**
     * Callers read this through getBcImgList, which hides it while html is non-empty; nothing in
     * this class clears the field itself.
     */
    @SerializedName("bcImgList")
    private ArrayList<GbCommentImgItem> bcImgList;// 图片列表
    /**
     * Comment items from the detail response; its getter returns them with no html check.
     */
    @SerializedName("sqCommentList")
    private ArrayList<ForumCommentItem> sqCommentList;// 评论列表
    @SerializedName("subject")
    private String subject;// 文章标题
    @SerializedName("forumId")
    private int forumId;//板块ID
    @SerializedName("programId")
    private String programId; // programId
    @SerializedName("type")
    private int type;// 类型
    @SerializedName("programLogo")
    private String programLogo;//节目logo
    @SerializedName("forumLogo")
    private String forumLogo;//板块logo
    @SerializedName("createTime")
    private String createTime;// 创建时间
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("color")
    private String color;// 文章字体颜色
    @SerializedName("seeLevel")
    private int seeLevel;//浏览权限
    @SerializedName("isTop")
    private int isTop;
    @SerializedName("isHost")
    private int isHost;
    @SerializedName("uid")
    private int uid;//用户id
    @SerializedName("videoUrl")
    private String videoUrl;//用户视频
    @SerializedName("videoImg")
    private String videoImg;
    @SerializedName("forumName")
    private String forumName;//板块名称
    @SerializedName("isCollect")
    private int isCollect;//是否收藏
    /**
     * Its JSON key matches the collectedid form field sent by ForumService.deleteForumCollection.
     */
    @SerializedName("collectedid")
    private String collectedid;
    @SerializedName("haveHidden")
    private int haveHidden;
    @SerializedName("hiddenContent")
    private String hiddenContent;
    @SerializedName("hasComment")
    private int hasComment;
    @SerializedName("canReply")
    private int canReply;
    private int attribute;
    /**
     * getBcImgList and getVideoUrl test this with StringUtils.isEmpty, so setHtml changes what
     * those two getters return without touching their stored fields.
     */
    private String html;//非空时不返回图片列表和视频
    /**
     * Starts at 0 through this initializer when the no-arg constructor builds the object; the
     * Parcel constructor overwrites it with the last int it reads.
     */
    private int forumDetailIntoModule = 0;


    public int getCanReply() {
        return canReply;
    }

    public void setCanReply(int canReply) {
        this.canReply = canReply;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null rather than an empty list while html is non-empty, so callers must null-check
     * before iterating. With html empty it returns the stored list, which is itself null when Gson
     * found no bcImgList key.
     */
    public ArrayList<GbCommentImgItem> getBcImgList() {
        if (!StringUtils.isEmpty(html)) {
            return null;
        }
        return bcImgList;
    }

    public void setBcImgList(ArrayList<GbCommentImgItem> bcImgList) {
        this.bcImgList = bcImgList;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSeeLevel() {
        return seeLevel;
    }

    public void setSeeLevel(int seeLevel) {
        this.seeLevel = seeLevel;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Uses the same gate as getBcImgList. Example: with videoUrl "v.mp4" and html "<p>x</p>" this
     * returns null; after setHtml("") it returns "v.mp4" again, because the field was never
     * cleared.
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

    /**
     * Not gated by html, so a cover image can still come back while getVideoUrl gives null.
     */
    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getHaveHidden() {
        return haveHidden;
    }

    public void setHaveHidden(int haveHidden) {
        this.haveHidden = haveHidden;
    }

    public String getHiddenContent() {
        return hiddenContent;
    }

    public void setHiddenContent(String hiddenContent) {
        this.hiddenContent = hiddenContent;
    }

    public String getCollectedid() {
        return collectedid;
    }

    public void setCollectedid(String collectedid) {
        this.collectedid = collectedid;
    }

    public int getHasComment() {
        return hasComment;
    }

    public void setHasComment(int hasComment) {
        this.hasComment = hasComment;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
    }


    public ArrayList<ForumCommentItem> getSqCommentList() {
        return sqCommentList;
    }

    public void setSqCommentList(ArrayList<ForumCommentItem> sqCommentList) {
        this.sqCommentList = sqCommentList;
    }


    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsRec() {
        return isRec;
    }

    public void setIsRec(int isRec) {
        this.isRec = isRec;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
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

    public int getForumDetailIntoModule() {
        return forumDetailIntoModule;
    }

    public void setForumDetailIntoModule(int forumDetailIntoModule) {
        this.forumDetailIntoModule = forumDetailIntoModule;
    }

    /**
     * Gson uses this constructor when it builds the object from JSON; every field starts at its
     * default, with forumDetailIntoModule at 0.
     */
    public ForumDetailInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after ForumBaseBean's own data.
     * Any field added, removed or moved must change both methods at the same position, or every
     * later value is read from the wrong slot. userName is read before userLevel, which differs
     * from the order of the declarations but matches the writer.
     */
    protected ForumDetailInfo(Parcel in) {
        super(in);
        this.postId = in.readString();
        this.imgUrl = in.readString();
        this.userName = in.readString();
        this.userLevel = in.readInt();
        this.updateTime = in.readString();
        this.content = in.readString();
        this.clickNum = in.readInt();
        this.praiseNum = in.readInt();
        this.commentNum = in.readInt();
        this.url = in.readString();
        this.isPraise = in.readInt();
        this.isRec = in.readInt();
        this.isAnonymous = in.readInt();
        // Both lists are created here before readList fills them, so after unparceling they are
        // non-null objects whatever the JSON held.
        this.bcImgList = new ArrayList<GbCommentImgItem>();
        // Passing the element class's loader lets Parcel rebuild the GbCommentImgItem entries that
        // writeList stored.
        in.readList(this.bcImgList, GbCommentImgItem.class.getClassLoader());
        this.sqCommentList = new ArrayList<ForumCommentItem>();
        in.readList(this.sqCommentList, ForumCommentItem.class.getClassLoader());
        this.subject = in.readString();
        this.forumId = in.readInt();
        this.programId = in.readString();
        this.type = in.readInt();
        this.programLogo = in.readString();
        this.forumLogo = in.readString();
        this.createTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.color = in.readString();
        this.seeLevel = in.readInt();
        this.isTop = in.readInt();
        this.isHost = in.readInt();
        this.uid = in.readInt();
        this.videoUrl = in.readString();
        this.videoImg = in.readString();
        this.forumName = in.readString();
        this.isCollect = in.readInt();
        this.collectedid = in.readString();
        this.haveHidden = in.readInt();
        this.hiddenContent = in.readString();
        this.hasComment = in.readInt();
        this.canReply = in.readInt();
        this.attribute = in.readInt();
        this.html = in.readString();
        this.forumDetailIntoModule = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first so that super(in) in the Parcel constructor finds it at the
        // front.
        super.writeToParcel(dest, flags);
        dest.writeString(this.postId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.userName);
        dest.writeInt(this.userLevel);
        dest.writeString(this.updateTime);
        dest.writeString(this.content);
        dest.writeInt(this.clickNum);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.commentNum);
        dest.writeString(this.url);
        dest.writeInt(this.isPraise);
        dest.writeInt(this.isRec);
        dest.writeInt(this.isAnonymous);
        // Writes the raw field, not getBcImgList, so the list survives the Parcel even while html
        // hides it.
        dest.writeList(this.bcImgList);
        dest.writeList(this.sqCommentList);
        dest.writeString(this.subject);
        dest.writeInt(this.forumId);
        dest.writeString(this.programId);
        dest.writeInt(this.type);
        dest.writeString(this.programLogo);
        dest.writeString(this.forumLogo);
        dest.writeString(this.createTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.color);
        dest.writeInt(this.seeLevel);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isHost);
        dest.writeInt(this.uid);
        // Also written from the field, so a videoUrl hidden by html is kept across the Parcel.
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoImg);
        dest.writeString(this.forumName);
        dest.writeInt(this.isCollect);
        dest.writeString(this.collectedid);
        dest.writeInt(this.haveHidden);
        dest.writeString(this.hiddenContent);
        dest.writeInt(this.hasComment);
        dest.writeInt(this.canReply);
        dest.writeInt(this.attribute);
        dest.writeString(this.html);
        dest.writeInt(this.forumDetailIntoModule);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the Parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android unparcels through this static field. createFromParcel hands off to the protected
     * Parcel constructor, and newArray supplies a typed array of the requested size.
     */
    public static final Parcelable.Creator<ForumDetailInfo> CREATOR = new Parcelable.Creator<ForumDetailInfo>() {
        @Override
        public ForumDetailInfo createFromParcel(Parcel source) {
            return new ForumDetailInfo(source);
        }

        @Override
        public ForumDetailInfo[] newArray(int size) {
            return new ForumDetailInfo[size];
        }
    };
}

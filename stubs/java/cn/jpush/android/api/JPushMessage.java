/*
 * Stand-in for JPush's cn.jpush.android.api.JPushMessage, the result of an alias or tag operation
 * handed to JPushMessageReceiver. Part of the plain JPush stand-in (see JPushInterface).
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;
    private final String checkTag;
    private final boolean tagCheckStateResult;

    JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String checkTag, boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
    }

    /** The sequence number the operation was started with. */
    public int getSequence() {
        return sequence;
    }

    /** 0 on success, else a JPushInterface.ERROR_* code. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The alias set after the operation (alias operations). */
    public String getAlias() {
        return alias;
    }

    /** The tags set after the operation (tag operations). */
    public Set<String> getTags() {
        return tags;
    }

    /** The tag that checkTagBindState asked about. */
    public String getCheckTag() {
        return checkTag;
    }

    /** Whether that tag is set. */
    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }
}

package com.evmetro.znj.locallife.message;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.message.fans.MessageFansActivity;
import com.evmetro.znj.locallife.message.forum.MessageForumActivity;
import com.evmetro.znj.locallife.message.trade.MsgTradeActivity;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.NavigationUtil;

/**
 * The header of the message centre: one row each for system messages, trade, community and
 * new-follower notices, with the latest text and the unread count. A tap opens that list and
 * clears its count.
 */
public class MessageItemLayout extends LinearLayout {

    private static final int SYSTEM = 0;
    private static final int TRADE = 1;
    private static final int FORUM = 2;
    private static final int FANS = 3;

    private final View[] mRows = new View[4];
    private MsgHeaderBean mHeaderBean;

    public MessageItemLayout(Context context) {
        this(context, null);
    }

    public MessageItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRows[SYSTEM] = addRow(R.string.msg_system, SYSTEM);
        mRows[TRADE] = addRow(R.string.msg_trade, TRADE);
        mRows[FORUM] = addRow(R.string.msg_forum, FORUM);
        mRows[FANS] = addRow(R.string.msg_fans, FANS);
    }

    private View addRow(@StringRes int titleId, final int which) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_message_header_row, this, false);
        ((TextView) row.findViewById(R.id.message_header_title_tv)).setText(titleId);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openList(which);
            }
        });
        addView(row);
        return row;
    }

    /**
     * Shows the latest text and unread count of each row.
     */
    public void showMessageContext(MsgHeaderBean headerBean) {
        mHeaderBean = headerBean;
        if (headerBean == null) {
            headerBean = new MsgHeaderBean();
        }
        bindRow(mRows[SYSTEM], headerBean.getSystemContent(), headerBean.getSystemNum());
        bindRow(mRows[TRADE], headerBean.getTradeContent(), headerBean.getTradeNum());
        bindRow(mRows[FORUM], headerBean.getForumContent(), headerBean.getForumNum());
        bindRow(mRows[FANS], headerBean.getFansContent(), headerBean.getFansNum());
    }

    private void bindRow(View row, String content, int unreadNum) {
        ((TextView) row.findViewById(R.id.message_header_content_tv)).setText(content);
        BadgeView badge = (BadgeView) row.findViewById(R.id.message_header_badge);
        badge.setNumber(unreadNum);
        badge.setVisibility(unreadNum > 0 ? VISIBLE : GONE);
    }

    private void openList(int which) {
        // Opening a list shows its notices, so its unread count is cleared.
        if (mHeaderBean != null) {
            switch (which) {
                case SYSTEM:
                    mHeaderBean.setSystemNum(0);
                    break;
                case TRADE:
                    mHeaderBean.setTradeNum(0);
                    break;
                case FORUM:
                    mHeaderBean.setForumNum(0);
                    break;
                default:
                    mHeaderBean.setFansNum(0);
                    break;
            }
            showMessageContext(mHeaderBean);
        }
        Context context = getContext();
        switch (which) {
            case SYSTEM:
                NavigationUtil.toMessageSystem((Activity) context);
                break;
            case TRADE:
                NavigationUtil.startActivity(context, MsgTradeActivity.class);
                break;
            case FORUM:
                NavigationUtil.startActivity(context, MessageForumActivity.class);
                break;
            default:
                NavigationUtil.startActivity(context, MessageFansActivity.class);
                break;
        }
    }
}

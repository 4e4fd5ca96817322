/*
 * Gives forum presenters shared permission, reward-check and delete requests. Each helper fetches
 * a service from the RetrofitManager singleton and maps the response to a Boolean with
 * RxUtil.transformerBaseJson. No helper subscribes or sets schedulers, so the subclass chooses
 * threading, the loading indicator and disposal.
 */
package com.evmetro.znj.community;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;

public abstract class BaseForumPresenter extends RxPresenter {

    //校验发帖权限
    protected Observable<Boolean> checkPermission(String id, String type, String permission_id) {
        // Only this helper composes transformerRetryWhen, and it does so after the map. That puts
        // the JSON mapping inside whatever resubscription the retry performs.
        return RetrofitManager.getInstance().getForumService().checkPostingPermissions(id,type,permission_id)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen());
    }
    //校验奖励权限
    protected Observable<Boolean> checkRewardPermission(String type,String userId) {
        return RetrofitManager.getInstance().getUserService().checkReward(type, userId)
                .map(RxUtil.<Boolean>transformerBaseJson());
    }
    //删除帖子
    protected Observable<Boolean> deletePostById(String post_id){
        return RetrofitManager.getInstance().getForumService().deleteForumPostById(post_id)
                .map(RxUtil.<Boolean>transformerBaseJson());
    }

    //删除评论
    protected Observable<Boolean> deleteCommentById(String comment_id,int comment_type){
        return RetrofitManager.getInstance().getForumService().deleteForumComment(comment_id, comment_type)
                .map(RxUtil.<Boolean>transformerBaseJson());
    }
}

/*
 * Adds client details to every outgoing OkHttp request. The app version name, the Android release
 * and the device model each go into their own header only when non-empty. A User-Agent combining
 * all three is always added before the request proceeds.
 */
package com.evmetro.znj.common;

import android.os.Build;

import com.evmetro.lib.utils.PackageUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.ZNJApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String appVersion  =PackageUtils.getVersionName(ZNJApplication.getInstance().getContext());
        String systemVersion = Build.VERSION.RELEASE;
        String androidModel=Build.MODEL;
        if(!StringUtils.isEmpty(appVersion)) {
            builder.addHeader("HP_AppVersion",appVersion);
        }
        if(!StringUtils.isEmpty(systemVersion)) {
            builder.addHeader("HP_ModelVersion",systemVersion);
        }
        if(!StringUtils.isEmpty(androidModel)) {
            builder.addHeader("phoneModels",androidModel);
        }
        // Unlike the headers above, empty values are not skipped here. A null version name appends
        // the text "null", giving for example "versionName=null;systemVersion=9;phoneModels=X".
        StringBuilder sbStr=new StringBuilder();
        sbStr.append("versionName").append("=").append(appVersion).append(";").
                append("systemVersion").append("=").append(systemVersion).append(";").
                append("phoneModels").append("=").append(Build.MODEL);
        // addHeader appends, so a User-Agent already on the request stays alongside this one.
        Request request =builder.addHeader("User-Agent", sbStr.toString()).build();

        return chain.proceed(request);
    }
}

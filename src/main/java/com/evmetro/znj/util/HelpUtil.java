/*
 * Builds strings and styled text pieces: one method joins the label codes and ids from a map into
 * a comma-separated string, and the createPiece overloads build BabushkaText pieces whose color
 * and size come from resource ids, with the text given directly or as a string resource, and
 * optionally a background color and a corner.
 */
package com.evmetro.znj.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.locallife.productdetail.entity.Label;

import io.reactivex.annotations.NonNull;

import java.util.Map;

public class HelpUtil {
   /**
    * Keys are ignored; each value contributes code_id, and the parts are joined by commas in the
    * map's iteration order. For example, labels (A,1) and (B,2) give "A_1,B_2", while a null or
    * empty map gives an empty string.
    */
   public static String conertMapToString(Map<String, Label> labelMap) {
        String idStr = "";
        if (labelMap != null) {
            StringBuilder sbStr = new StringBuilder();
            for (Map.Entry<String, Label> entry : labelMap.entrySet()) {
                Label label = entry.getValue();
                sbStr.append(label.getCode()).append("_").append(label.getId()).append(",");
            }
            // drop the trailing separator, if any
            if (sbStr.length() > 0) {
                sbStr.deleteCharAt(sbStr.length() - 1);
            }
            idStr = sbStr.toString();
        }
        return idStr;
    }


     /**
      * The text comes from the string resource; textColor and textSize are resource ids that are
      * resolved through Util before they are set.
      */
     public static BabushkaText.Piece createPiece(@StringRes int stringResId, @ColorRes int textColor, @DimenRes int textSize){
       return new BabushkaText.Piece.Builder(Util.getString(stringResId))
                .textColor(Util.resolveColor(textColor))
                .textSize(Util.getDimensionPixelSize(textSize))
                .build();
    }


     public static BabushkaText.Piece createPiece(String text, @ColorRes int textColor, @DimenRes int textSize){
        return new BabushkaText.Piece.Builder(text)
                .textColor(Util.resolveColor(textColor))
                .textSize(Util.getDimensionPixelSize(textSize))
                .build();
    }

    /**
     * Adds a resolved background color; corner goes to the builder as given and is not resolved
     * from a resource.
     */
    public static BabushkaText.Piece createPiece(@StringRes int stringResId, @ColorRes int textColor, @DimenRes int textSize, int corner, @ColorRes int bgColor){
        return new BabushkaText.Piece.Builder(Util.getString(stringResId))
                .textColor(Util.resolveColor(textColor))
                .backgroundColor(Util.resolveColor(bgColor))
                .textSize(Util.getDimensionPixelSize(textSize))
                .corner(corner)
                .build();
    }

    public static BabushkaText.Piece createPiece(@NonNull String text, @ColorRes int textColor, @DimenRes int textSize, int corner, @ColorRes int bgColor){
        return new BabushkaText.Piece.Builder(text)
                .textColor(Util.resolveColor(textColor))
                .backgroundColor(Util.resolveColor(bgColor))
                .textSize(Util.getDimensionPixelSize(textSize))
                .corner(corner)
                .build();
    }

}

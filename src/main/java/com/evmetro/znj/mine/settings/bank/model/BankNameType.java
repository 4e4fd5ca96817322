/*
 * Describes a fixed set of banks plus a fallback "other" entry. Each entry carries an id, a
 * drawable resource for its logo, a display name and a number that selects a colour list.
 * getColorList turns that number into one of three shared two-colour gradient arrays.
 */
package com.evmetro.znj.mine.settings.bank.model;

import com.evmetro.znj.R;

public enum BankNameType {

    Gongshang(0, R.drawable.ic_bank_gongshang, "工商银行", 0),
    Guangda(1, R.drawable.ic_bank_guangda, "光大银行", 0),
    Guangfa(2, R.drawable.ic_bank_guangfa, "广发银行", 0),
    Huaxia(3, R.drawable.ic_bank_huaxia, "华夏银行", 0),
    Jianshe(4, R.drawable.ic_bank_jianshe, "建设银行", 1),
    Jiaotong(5, R.drawable.ic_bank_jiaotong, "交通银行", 1),
    Minsheng(6, R.drawable.ic_bank_minsheng, "民生银行", 2),
    Nanjing(7, R.drawable.ic_bank_nanjing, "南京银行", 0),
    Nongye(8, R.drawable.ic_bank_nongye, "农业银行", 2),
    Pufa(9, R.drawable.ic_bank_pufa, "浦发银行", 1),
    Shanghai(10, R.drawable.ic_bank_shanghai, "上海银行", 1),
    Xingye(11, R.drawable.ic_bank_xingye, "兴业银行", 1),
    Youzheng(12, R.drawable.ic_bank_youzheng, "邮政银行", 2),
    Zhaoshang(13, R.drawable.ic_bank_zhaoshang, "招商银行", 0),
    Zheshang(14, R.drawable.ic_bank_zheshang, "浙商银行", 0),
    Zhongguo(15, R.drawable.ic_bank_zhongguo, "中国银行", 0),
    Zhongxin(16, R.drawable.ic_bank_zhongxin, "中信银行", 0),
    Unknown(17, R.drawable.default_pic, "其他银行", 0);

    /**
     * All constants that use a gradient share the same array, and getColorList returns it without
     * copying, so a caller that writes into one changes the colours for every bank using it.
     */
    private static final int[] PINK_GRADIENT = {-1614748, -1486722};
    private static final int[] BLUE_GRADIENT = {-11500609, -12820823};
    private static final int[] GREEN_GRADIENT = {-14962031, -16212298};

    private int id;
    private int resId;
    private String name;
    /**
     * Selects the gradient: 0 is pink, 1 is blue and 2 is green.
     */
    private int colorListType;

    BankNameType(int id, int resId, String name, int colorList) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.colorListType = colorList;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Any number outside 0 to 2 falls through the switch to the pink gradient. Unknown is given 0,
     * so it also gets pink.
     */
    public int[] getColorList(){
        switch (colorListType){
            case 0:
                return PINK_GRADIENT;
            case 1:
                return BLUE_GRADIENT;
            case 2:
                return GREEN_GRADIENT;
        }
        return PINK_GRADIENT;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a name set here is seen by every user of that
     * constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }
}

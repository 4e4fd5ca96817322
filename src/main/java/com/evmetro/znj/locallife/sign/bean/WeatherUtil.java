/*
 * Maps integer weather codes to drawable resource ids so that a code can be turned into an icon.
 * The static block fills the table once, when the class is first initialized, and callers read the
 * public map directly with get.
 */
package com.evmetro.znj.locallife.sign.bean;

import com.evmetro.znj.R;

import java.util.HashMap;

public class WeatherUtil {
    /**
     * Keyed by code and holding an R.drawable id; get returns null for any code not put below, for
     * example 505, and unboxing that null into an int throws NullPointerException. The field is
     * not final, so any caller can replace or change the table.
     */
    public static HashMap<Integer, Integer> weather = null;
    static {
        // The table holds 50 codes in six runs: 100-104, 200-212, 300-313, 400-407, 500-508 less
        // 505 and 506, then 900, 901 and 999.
        weather = new HashMap<>();
        weather.put(100, R.drawable.weather_100);
        weather.put(101, R.drawable.weather_101);
        weather.put(102, R.drawable.weather_102);
        weather.put(103, R.drawable.weather_103);
        weather.put(104, R.drawable.weather_104);

        weather.put(200, R.drawable.weather_200);
        weather.put(201, R.drawable.weather_201);
        weather.put(202, R.drawable.weather_202);
        weather.put(203, R.drawable.weather_203);
        weather.put(204, R.drawable.weather_204);

        weather.put(205, R.drawable.weather_205);
        weather.put(206, R.drawable.weather_206);
        weather.put(207, R.drawable.weather_207);
        weather.put(208, R.drawable.weather_208);
        weather.put(209, R.drawable.weather_209);

        weather.put(210, R.drawable.weather_210);
        weather.put(211, R.drawable.weather_211);
        weather.put(212, R.drawable.weather_212);
        weather.put(300, R.drawable.weather_300);
        weather.put(301, R.drawable.weather_301);

        weather.put(302, R.drawable.weather_302);
        weather.put(303, R.drawable.weather_303);
        weather.put(304, R.drawable.weather_304);
        weather.put(305, R.drawable.weather_305);
        weather.put(306, R.drawable.weather_306);

        weather.put(307, R.drawable.weather_307);
        weather.put(308, R.drawable.weather_308);
        weather.put(309, R.drawable.weather_309);
        weather.put(310, R.drawable.weather_310);
        weather.put(311, R.drawable.weather_311);

        weather.put(312, R.drawable.weather_312);
        weather.put(313, R.drawable.weather_313);
        weather.put(400, R.drawable.weather_400);
        weather.put(401, R.drawable.weather_401);
        weather.put(402, R.drawable.weather_402);

        weather.put(403, R.drawable.weather_403);
        weather.put(404, R.drawable.weather_404);
        weather.put(405, R.drawable.weather_405);
        weather.put(406, R.drawable.weather_406);
        weather.put(407, R.drawable.weather_407);

        weather.put(500, R.drawable.weather_500);
        weather.put(501, R.drawable.weather_501);
        weather.put(502, R.drawable.weather_502);
        weather.put(503, R.drawable.weather_503);
        weather.put(504, R.drawable.weather_504);

        // 505 and 506 are skipped, so those codes find no icon.
        weather.put(507, R.drawable.weather_507);
        weather.put(508, R.drawable.weather_508);
        weather.put(900, R.drawable.weather_900);
        weather.put(901, R.drawable.weather_901);
        weather.put(999, R.drawable.weather_999);
    }
}

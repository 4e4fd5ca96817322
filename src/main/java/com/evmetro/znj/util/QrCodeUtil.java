package com.evmetro.znj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.ImageView;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.jpush.PushItem;
import com.evmetro.znj.mine.order.CouponQrCodeDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes: drawing them (with zxing), showing a voucher code in a dialog, and reading the app's
 * own QR links (a shop payment link and a jump link).
 */
public class QrCodeUtil {

    /** Side of a QR image when its view has no size yet. */
    private static final int DEFAULT_SIZE = 400;
    /** The logo covers this fraction of the QR code's width. */
    private static final float LOGO_FRACTION = 0.2f;
    private static final String KEY_BID = "bid";
    /** What matchData answers for a payment link without a usable shop id. */
    private static final String INVALID_BID = "-1";

    private QrCodeUtil() {
    }

    /**
     * The QR code of content as a black on white bitmap of the given size, or null when the
     * content can't be encoded.
     */
    public static Bitmap generateBmp(String content, int width, int height) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction keeps the code readable under a logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * A copy of the QR code with the logo drawn in its centre; the QR code itself when either is
     * missing.
     */
    public static Bitmap addlogo(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return qrCode;
        }
        int width = qrCode.getWidth();
        int height = qrCode.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrCode, 0, 0, null);
        int logoWidth = (int) (width * LOGO_FRACTION);
        int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
        int left = (width - logoWidth) / 2;
        int top = (height - logoHeight) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return result;
    }

    /**
     * Draws the QR code of content into the view, sized to the view (or a default size before
     * layout).
     */
    public static void createQRImage(String content, ImageView imageView) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : width;
        int size = Math.min(width, height);
        imageView.setImageBitmap(generateBmp(content, size, size));
    }

    /**
     * Shows a voucher code as a QR code in a full-screen dialog, with the number of vouchers it
     * stands for.
     */
    public static void showQrCode(Context context, String code, int count,
                                  CouponQrCodeDialog.QrCodeCloseListener closeListener) {
        CouponQrCodeDialog dialog = new CouponQrCodeDialog(context, closeListener);
        dialog.setMsg(context.getString(R.string.qrcode_voucher_count, count));
        // show() creates the dialog's views, which setQrCode draws into.
        dialog.show();
        dialog.setQrCode(code);
    }

    /**
     * The shop id of a payment link "prefix" + "bid=ID" (or "prefix" + "ID"). Null when the text
     * isn't such a link, "-1" when it is but carries no numeric id.
     */
    public static String matchData(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return null;
        }
        String rest = text.substring(prefix.length());
        String bid = rest.contains("=") ? getQueryParameter(rest, KEY_BID) : rest.trim();
        if (bid == null || !bid.matches("\\d+")) {
            return INVALID_BID;
        }
        return bid;
    }

    /**
     * The target of a jump link "prefix" + query, read with the keys of a push payload (linkmodule,
     * linktype, linkurl, resourceid, itemcount, linkto). Null when the text isn't such a link.
     */
    public static BaseAdBean matchGoodsData(String text, String prefix) {
        if (text == null || prefix == null || !text.startsWith(prefix)) {
            return null;
        }
        String query = text.substring(prefix.length());
        PushItem item = new PushItem();
        item.setLinkmodule(getQueryParameter(query, "linkmodule"));
        item.setLinktype(getQueryParameter(query, "linktype"));
        item.setLinkurl(getQueryParameter(query, "linkurl"));
        item.setResourceid(getQueryParameter(query, "resourceid"));
        item.setItemcount(getQueryParameter(query, "itemcount"));
        item.setLinkto(getQueryParameter(query, "linkto"));
        return item.toAdBean();
    }

    /**
     * The decoded value of key in a query string "a=1&b=2", or null.
     */
    private static String getQueryParameter(String query, String key) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(Uri.decode(name))) {
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }
}

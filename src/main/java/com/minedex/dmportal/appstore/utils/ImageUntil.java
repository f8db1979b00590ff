/*
 * Renders QR code bitmaps, captures views as bitmaps and saves bitmaps as JPEG files.
 * Create2DCodeNoLogo turns a hex string into a black-and-white bitmap, optionally cropped by
 * deleteWhite. saveBitmapFromView halves a bitmap and picks a name, then passes it to saveBitmap.
 * saveBitmap chooses the folder from type, avoids overwriting and notifies the media scanner.
 */
package com.minedex.dmportal.appstore.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.minedex.dmportal.device.ble.util.HexUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

public class ImageUntil {


    public static Bitmap Create2DCodeNoLogo(String str, int width, int height, boolean needShearWhite) {
        try {
            // str must be hex. ISO-8859-1 maps all 256 byte values, so each decoded byte becomes
            // exactly one char.
            str = new String(HexUtil.decodeHex(str.toCharArray()),"ISO-8859-1");
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, String> table = new Hashtable<EncodeHintType, String>();
            table.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            Hashtable<EncodeHintType, ErrorCorrectionLevel> hst = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
            hst.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height);
            if (needShearWhite) {
                //移除白边
                matrix = deleteWhite(matrix);
            }

            // The encoder's matrix can differ from the requested size, and cropping shrinks it, so
            // the bitmap is sized from the matrix.
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            //按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are row-major, so (x, y) lands at y * width + x; for example, (3,
                        // 2) in a 200-wide code is index 403. Set modules are opaque black and the
                        // rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e){
            // Bad hex, an empty or oversized payload, or any other failure returns null instead of
            // throwing.
            return null;
        }
    }

    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the area with set modules. The copy reads
        // from that corner onward.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 保存图片到SD卡
     * @param bm
     * @param context
     * @param type 保存位置：是缓存还是图库
     * @return
     */
    public static String saveBitmapFromView(Bitmap bm, Context context, final int type) throws ParseException {
        String fileName = null;
        Bitmap newB  = null;
        try {
            final Matrix matrix = new Matrix();
            matrix.postScale(0.5f, 0.5f);
            // Scaling by 0.5 on both axes halves each side, so 400x300 becomes 200x150.
            newB = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            if(type == 2) {
                // Types 2 and 3 are named by a new UUID, and other types by the current time to
                // the second. currentUUID is refreshed on every call either way.
                currentUUID = UUID.randomUUID().toString();
                fileName = saveBitmap(newB, currentUUID + ".JPEG", context, type);
            } else {
                currentUUID = UUID.randomUUID().toString();
                SimpleDateFormat sim=new SimpleDateFormat("yyyyMMddHHmmss");
                fileName = saveBitmap(newB, (type == 3 ? currentUUID : sim.format(new Date())) + ".JPEG", context, type);
            }
            newB.recycle();
        } catch (Exception e) {
            throw e;
        } finally {
            if(bm != null && !bm.isRecycled()) {

            }
            // newB is normally recycled in the try block already. This check avoids a second
            // recycle, and frees newB when saving threw.
            if(newB != null && !newB.isRecycled()) {
                newB.recycle();
            }
        }
        return fileName;

    }

    /**
     * Types 0 and 3 write to the cache directory and type 1 to DCIM, using its Camera subfolder
     * for one Build.BRAND value. Type 2 writes to faceImages under the files directory. Any other
     * type leaves filePath null, and new File(null) throws NullPointerException.
     */
    private static String saveBitmap(Bitmap bm, String picName, Context context, final int type) {
        String filePath = null;
        if (type == 0) {//内部缓存
            filePath = context.getCacheDir() + "/" + picName;
        } else if(type == 1) {//图库"/DCIM/camera/"---图库
            if (Build.BRAND.equals("Xiaomi")) {
                filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
            } else {
                filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
            }
        } else if(type == 2){ //faceImages
            if(!new File(context.getFilesDir() + "/faceImages/").exists())
                new File(context.getFilesDir() + "/faceImages/").mkdir();
            filePath = context.getFilesDir() + "/faceImages/" + picName;
        } else if(type == 3) { //cache
            filePath = context.getCacheDir() + "/" + picName;
        }
        File file = new File(filePath);
        int i = 0;
        // If the name is taken, a counter is appended after the extension, so a clash on x.JPEG
        // tries x.JPEG1, then x.JPEG2.
        while(file.exists()) {
            file = new File(filePath + (++i));
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();

                // Only gallery saves are also inserted into MediaStore, and only when compression
                // succeeded.
                if (type == 1) {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), picName, null);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Write errors are only printed, so the scan broadcast is sent and the path returned even
        // if no file was written.
        context.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( "file://"+ file.getPath())));  //刷新图库中显示自己的图片
        return file.getPath();
    }

    /**
     * 将View转换成Bitmap
     */
    public static Bitmap convertViewToBitmap(View view){
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Set by every saveBitmapFromView call, even when the file is named by time. It is static, so
     * all callers share it.
     */
    public static String currentUUID;
}

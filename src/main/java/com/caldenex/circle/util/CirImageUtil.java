/*
 * Prepares photos for upload. compressImageFromFile reads only the bounds first and then decodes
 * at a power-of-two sample size. loadRightDirectioniBitmap rotates the decoded bitmap according to
 * the file's EXIF orientation. compressImage chains the two and hands the result to
 * compressBmpToFile, which writes a JPEG and returns its path.
 */
package com.caldenex.circle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 相片的压缩、旋转和另存
 */
public class CirImageUtil {

    /**
     * 按宽高缩小采样解码
     */
    public static Bitmap compressImageFromFile(String srcPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample while the next halving would still reach the target. For a 3000x2000
        // source at 200x200: 2, 4, 8, then 3000/16 = 187 and 2000/16 = 125 both fall short, so the
        // sample stays 8 and decodes about 375x250.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * 按相片 EXIF 中的方向把图片转正
     */
    public static Bitmap loadRightDirectioniBitmap(Bitmap bitmap, String path) {
        // Any orientation other than the three rotations, and any EXIF read error, leaves the
        // degree at 0.
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no rotation or no bitmap, the same object comes back unchanged.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Produces a new rotated bitmap with filtering; the input bitmap is neither recycled nor
        // changed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩到 width x height 以内并转正，存到 dir 下同名的 jpg，返回新路径
     */
    public static String compressImage(String srcPath, String dir, int width, int height) {
        // The image is downsampled before it is rotated, so the matrix works on the small bitmap
        // rather than the full-size one.
        Bitmap bitmap = loadRightDirectioniBitmap(compressImageFromFile(srcPath, width, height), srcPath);
        String name = new File(srcPath).getName();
        // Only a dot after the first character counts as an extension: IMG_1.png becomes
        // IMG_1.jpg, while .png keeps its whole name and becomes .png.jpg.
        int dot = name.lastIndexOf('.');
        return compressBmpToFile(bitmap, new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg"));
    }

    /**
     * 存为 jpg，file 为空时存到 AlbumFileUtils.SDPATH 下以时间命名的文件，返回路径
     */
    public static String compressBmpToFile(Bitmap bmp, File file) {
        if (file == null) {
            // The millisecond time gives a name such as 1234567.jpg; two saves within the same
            // millisecond share a file.
            file = new File(AlbumFileUtils.SDPATH, System.currentTimeMillis() + ".jpg");
        }
        try {
            // Creates the missing parent folders, so any dir passed in works.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path comes back in every case, because any failure inside the try is only printed.
        return file.getAbsolutePath();
    }
}

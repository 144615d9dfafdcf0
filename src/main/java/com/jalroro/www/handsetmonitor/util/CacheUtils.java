/*
 * Measures and clears the app's cache directories. getTotalCacheSize adds the size of the internal
 * cache directory, plus the external one when external storage is mounted, and formats the byte
 * count with formatSize. clearAllCache deletes the same two directories. getFolderSize and
 * deleteDir both walk subdirectories recursively.
 */
package com.jalroro.www.handsetmonitor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 描述:缓存工具类
 *
 */

public class CacheUtils {
    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        // listFiles gives null for a path that is not a readable directory; any exception here is
        // caught, and the size summed so far is returned.
        try {
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化数据大小
     *
     * @param size 字节
     */
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is below 1024 is used, rounded
        // half-up to two places. For example, 1536 bytes gives 1.5 KB, printed as "1.50KB".
        // Anything under 1024 bytes returns "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {

            // Building from Double.toString makes the rounding act on the printed decimal value
            // rather than on the double's binary expansion.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取总缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        //是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     * @param context 上下文对象
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        //是否有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted depth-first before the directory itself, because File.delete only
     * removes empty directories. The first child that fails stops the walk and returns false. A
     * plain file gets a single delete, and null returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }
}

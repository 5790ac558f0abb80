/*
 * Builds directory paths, each ending in a separator, for the P2P core.
 */
package com.ixtato.cbox.player.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * P2P 核心的缓存与系统目录
 */
public class CBoxFileUtil {

    /**
     * 应用文件目录（以 / 结尾），没有上下文时用外部存储根目录
     */
    public static String getAppFilePath() {
        Context context = P2PParam.getInstance().getContext();
        // The files directory needs the context stored in P2PParam; without one, the external
        // storage root is used.
        File dir = context != null ? context.getFilesDir() : Environment.getExternalStorageDirectory();
        // A null directory leaves only the separator.
        return (dir == null ? "" : dir.getAbsolutePath()) + File.separator;
    }

    /**
     * 系统数据目录，调用方在后面拼包名
     */
    public static String getDataPath() {
        // With the usual /data data directory this gives /data/data/.
        return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator;
    }
}

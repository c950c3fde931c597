/*
 * Makes sure a file exists at a path, creating missing parent directories first. An existing file
 * is returned as is, and any failed step returns null.
 */
package utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** 创建文件（含上级目录），失败返回 null */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            // createNewFile returns false if the file appeared in the meantime, and that case also
            // yields null.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.helper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips files and folders: {@code ZipHelper.zip().addSourceFile(f).setTarget(dir, name).execute()}.
 */
public class ZipHelper {
    private ZipHelper() {
    }

    public static ZipExecutor zip() {
        return new ZipExecutor();
    }

    public static class ZipExecutor {
        private final List<File> sources = new ArrayList<>();
        private boolean replace;
        private int level = Deflater.DEFAULT_COMPRESSION;
        private File target;

        private ZipExecutor() {
        }

        /**
         * A file, or a folder that goes into the zip with its name as the root entry.
         */
        public ZipExecutor addSourceFile(File file) {
            sources.add(file);
            return this;
        }

        /**
         * Whether an existing target file is overwritten; if not, execute() fails on it.
         */
        public ZipExecutor setReplace(boolean replace) {
            this.replace = replace;
            return this;
        }

        /**
         * Compression level 0..9.
         */
        public ZipExecutor setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * The zip goes to {@code dir/name.zip} (".zip" is added unless name ends with it).
         */
        public ZipExecutor setTarget(String dir, String name) {
            target = new File(dir, name.toLowerCase().endsWith(".zip") ? name : name + ".zip");
            return this;
        }

        /**
         * Writes the zip and returns it, or null when there is nothing to zip, no target, the
         * target exists without replace, or writing fails.
         */
        public File execute() {
            if (target == null || sources.isEmpty()) {
                return null;
            }
            if (target.exists() && (!replace || !target.delete())) {
                return null;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target)))) {
                zos.setLevel(level);
                for (File source : sources) {
                    add(zos, source, source.getName());
                }
            } catch (IOException e) {
                target.delete();
                return null;
            }
            return target;
        }

        private void add(ZipOutputStream zos, File file, String entryName) throws IOException {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children == null || children.length == 0) {
                    zos.putNextEntry(new ZipEntry(entryName + "/"));
                    zos.closeEntry();
                    return;
                }
                for (File child : children) {
                    add(zos, child, entryName + "/" + child.getName());
                }
            } else if (file.exists()) {
                zos.putNextEntry(new ZipEntry(entryName));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                }
                zos.closeEntry();
            }
        }
    }
}

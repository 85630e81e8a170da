/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public static void emptyDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                emptyDir(file);
            }
            file.delete();
        }
    }

    /**
     * A size for people: "512B", "1.5KB", "2.25MB", "1GB" (1024 steps, up to two decimals).
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return new DecimalFormat("0.##").format(value) + units[unit];
    }

    /**
     * The last part of a path or name ("" for null); without its suffix when withoutSuffix is true.
     */
    public static String getFileName(String path, boolean withoutSuffix) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (withoutSuffix) {
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /**
     * The suffix of a path or name with its dot (".txt"), or "" if it has none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path, false);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }

    /**
     * The file-system path of a file: or content: Uri (documents, media, downloads, or a provider
     * that gives its _data column), or null if it has none.
     */
    public static String getFileRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + (split.length > 1 ? "/" + split[1] : "");
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) {
                        return path;
                    }
                } catch (NumberFormatException ignored) {
                    // Not a numeric id; try the Uri itself below.
                }
                return getDataColumn(context, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":", 2);
                Uri contentUri;
                switch (split[0]) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Files.getContentUri("external");
                        break;
                }
                if (split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception ignored) {
            // The provider has no such column or refused the query.
        }
        return null;
    }
}

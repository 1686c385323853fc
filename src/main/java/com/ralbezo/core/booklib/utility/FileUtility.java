/*
 * Manages the app's private ledu folder under getFilesDir and stores objects there with Java
 * serialization. Read and write failures are printed and swallowed: WriteObject just returns and
 * ReadObject returns null, so IndexDataCache treats an unreadable file the same as a missing one.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用文件夹和缓存文件读写
 */
public class FileUtility {

    //应用自己的文件夹，各种缓存都放在这里，没有就创建
    public static String GetAppFold(Context ctx) {
        File fold = new File(ctx.getFilesDir(), "ledu");
        // The mkdirs result is ignored; it is false when the folder already exists, which is the
        // usual case.
        fold.mkdirs();
        return fold.getAbsolutePath();
    }

    //删除文件或整个文件夹
    public static void DeleteFoldOrFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    //用java序列化保存对象
    public static void WriteObject(File file, Object obj) {
        // Creates missing parent folders; file needs a parent path, because getParentFile is null
        // for a bare name.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if writeObject throws. obj and everything it
        // references must be Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取保存的对象，没有或读不出来返回null
    @SuppressWarnings("unchecked")
    public static <T> T ReadObject(File file) {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller assigns the result, not here.
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

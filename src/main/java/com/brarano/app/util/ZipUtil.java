package com.brarano.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    public static void unzip(String zipfile, String folder) throws Exception {
        ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(zipfile));
        File file = new File(folder);
        file.mkdir();
        while (true) {
            ZipEntry zipentry = zipinputstream.getNextEntry();
            if (zipentry == null) {
                break;
            }

            String name = zipentry.getName();
            //skip entries with any path component starting with a dot
            String[] strArr = name.split(File.separator);
            boolean mac = false;
            for (int i = 0; i < strArr.length; i++) {
                if (strArr[i] != null && strArr[i].startsWith(".")) {
                    mac = true;
                    break;
                }
            }
            if (mac) {
                continue;
            }

            if (zipentry.isDirectory()) {
                //获取部件的文件夹名
                name = name.substring(0, name.length() - 1);
                file = new File(folder + File.separator + name);
                file.mkdirs();
            } else {
                file = new File(folder + File.separator + name);
                file.createNewFile();
                FileOutputStream fileoutputstream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = zipinputstream.read(buf)) != -1) {
                    fileoutputstream.write(buf, 0, len);
                    fileoutputstream.flush();
                }
                fileoutputstream.close();
            }
        }
        zipinputstream.close();
    }
}

/*
 * Static helpers for the app's media storage that resolve paths given either as plain file paths
 * or as URI strings through getFile, which most path-taking methods use. They list and count media
 * by extension, build timestamped target files, and delete, move or rename files and directory
 * trees. Several listings are sorted newest first by the shared filePathComparator.
 * getContentFromPath combines subdirectories, the safe-photo directory moved to the front, and
 * media files. Exceptions raised inside delDir are passed to ExceptionThrowableHandling.
 */
package com.renravo.utils;

import android.net.Uri;
import android.os.Environment;

import com.renravo.core.ConstantsCore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CUtilsFile {

    /**
     * Orders path strings by last-modified time, newest first: for a file modified at 200 and one
     * at 100, compare returns a negative value, so the 200 file sorts ahead. Non-String items, or
     * paths getFile cannot resolve, compare as equal to anything.
     */
    private static Comparator filePathComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            int res = 0;
            if(lhs instanceof String && rhs instanceof String) {
                File lFile = CUtilsFile.getFile((String) lhs);
                File rFile = CUtilsFile.getFile((String) rhs);
                if(lFile != null && rFile != null) {
                    res = Long.valueOf(rFile.lastModified()).compareTo(Long.valueOf(lFile.lastModified()));
                }
            }
            return res;
        }
    };

    /**
     * Create a dir if don't exist
     * and return dir in File type
     *
     * @param dirPath - path to dir
     * @return - File
     */
    public static  File createDirIfNotExist(String dirPath) {
        // mkdirs creates any missing parents too, and a fresh File is returned whether or not
        // creation succeeded.
        if(!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return new File(dirPath);
    }

    private static boolean delFile(File srcFile){
        boolean result = false;
        // The result reports only whether the file existed when checked.
        if(srcFile.exists()){
            srcFile.delete();
            result = true;
        }
        return result;
    }

    private static boolean delDir(String srcDir){
        return delDir(new File(srcDir));
    }

    private static boolean delDir(File srcDir){
        boolean result = false;
        if(srcDir.exists()){
            try {
                // If listFiles returns null, for example for an unreadable directory, iterating
                // throws. The catch passes the exception to ExceptionThrowableHandling and false
                // is returned.
                File [] files = srcDir.listFiles();
                // Deletion stops at the first child that fails and returns false, leaving earlier
                // children removed and this directory in place.
                for (File file:files) {
                    if(file.isDirectory()){
                        // File.delete removes only empty directories, so delDir empties the
                        // subdirectory and then removes it.
                        if(!delDir(file.getPath())){
                            return false;
                        }
                    } else if(!delFile(file)){
                        return false;
                    }
                }
                // Once its children are gone, the now-empty directory itself is removed through
                // delFile.
                if(delFile(srcDir)){
                    result = true;
                }
            } catch (Exception e){
                ExceptionThrowableHandling.exceptionHandling(e);
            }
        }
        return result;
    }

    public static boolean delSource(File source){
        // Unlike the String overload, this one does not resolve URI strings before choosing tree
        // or single-file deletion.
        if(source.isDirectory()){
            return delDir(source);
        } else {
            return delFile(source);
        }
    }

    public static boolean delSource(String source){
        File src = getFile(source);
        if(src == null){
            return false;
        } else {
            if(src.isDirectory()){
                return delDir(src);
            } else {
                return delFile(src);
            }
        }
    }

    public static boolean equalsSourcesPaths(String source1, String source2){
        File src1 = getFile(source1);
        File src2 = getFile(source2);
        if(src1 != null && src2 != null && src1.getAbsolutePath().equals(src2.getAbsolutePath())){
            return true;
        } else {
            return false;
        }
    }

    public static byte [] fileToByteArray(File file) throws IOException {
        byte [] bytes = null;
        // Returns null for a missing path or a directory. The buffer size is the file length at
        // this moment, cast to int.
        if(file.exists() && !file.isDirectory()){
            bytes = new byte[ (int) file.length() ];
            BufferedInputStream reader = new BufferedInputStream( new FileInputStream(file) );
            try {
                reader.read(bytes);
            } finally {
                reader.close();
            }
        }
        return bytes;
    }

    public static ArrayList<String> getAllFilesPaths(String source){
        ArrayList<String> list = new ArrayList<String>();
        File src = getFile(source);
        // An unresolvable source yields an empty list rather than null.
        if(src == null){
            return list;
        } else {
            // A directory contributes its own path before its contents, and subdirectories are
            // walked recursively. For /d holding file x and folder s with file y, the list holds
            // /d, /d/x, /d/s and /d/s/y, with siblings in listFiles order.
            if(src.isDirectory()){
                list.add(src.getAbsolutePath());
                File [] files = src.listFiles();
                for (File file:files) {
                    if(file.isDirectory()){
                        list.addAll(getAllFilesPaths(file.getAbsolutePath()));
                    } else {
                        list.add(file.getAbsolutePath());
                    }
                }
            } else {
                list.add(src.getAbsolutePath());
            }
        }
        return list;
    }

    public static ArrayList<String> getContentFromPath(ConstantsCore.MEDIA_TYPE mediaType, String srcDirPath){
        ArrayList<String> list = new ArrayList<String>();
        // The whole list is built only when getDirPathToSaveSafePhoto gives a non-null path;
        // otherwise the result is empty.
        String dirPath = getDirPathToSaveSafePhoto();
        if(dirPath != null){
            File fSrcDirPath = new File(srcDirPath);
            if(fSrcDirPath.isDirectory()) {
                File[] files = fSrcDirPath.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        list.add(file.getAbsolutePath());
                    }
                }
            }
            // Immediate subdirectories of srcDirPath are ordered newest first.
            Collections.sort(list, filePathComparator);
            // indexOf matches by String.equals, so the safe-photo directory moves to the front
            // only when its configured path equals the absolute path from listFiles character for
            // character.
            int index = list.indexOf(dirPath);
            if(index > -1){
                list.remove(index);
                list.add(0, dirPath);
            }
            // The mediaType files directly in srcDirPath, also newest first, are appended after
            // all directories, so directories always precede files.
            list.addAll(list.size(), getFilesFromPath(mediaType, srcDirPath));
        }
        return list;
    }

    public static int getCountFiles(String mediaDirectory){
        return getCountFiles(mediaDirectory, null);
    }

    public static int getCountFiles(String mediaDirectory, ConstantsCore.MEDIA_TYPE mediaType){
        int count = 0;
        // With no media type, every entry counts, including subdirectories. With a type, any
        // entry, file or directory, whose extension is supported for that type counts. A missing
        // or unreadable directory counts 0.
        if(null == mediaType){
            File[] entries = new File(mediaDirectory).listFiles();
            count = (null != entries) ? entries.length : 0;
        } else {
            File[] files = new File(mediaDirectory).listFiles();
            if(null != files){
                for (File f : files) {
                    if (isSupportedMediaType(mediaType, f)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static String getDirPathToSaveBackup(){
        // The directory is created before its path is returned.
        createDirIfNotExist(ConstantsCore.getBackupsDir());
        return ConstantsCore.getBackupsDir();
    }

    /**
     * Get a path to own directory for save safe media
     * @return - path to dir
     */
    public static String getDirPathToSaveSafePhoto() {
        return ConstantsCore.getMediaPhotoDir();
    }

    public static File getExternalStorageDirectory(){
        File file = Environment.getExternalStorageDirectory();
        if(file.exists()){
        }
        return file;
    }

    public static File getFile(String path) {
        File rezult = null;
        File file = new File(path);
        if(!file.exists()){
            file = new File(Uri.parse(path).getPath());
            if(file.exists()){
                rezult = file;
            }
        } else {
            rezult = file;
        }
        return rezult;
    }

    public static File getFileToSaveMedia(String dirPath,  String prefix){
        // The extension depends on exact string equality with the configured directories: the
        // audio directory gets .mp3, the video directory .mp4, and any other directory .isf. The
        // name is prefix plus the current time formatted with
        // yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, and the directory is created if needed.
        return (dirPath.equals(ConstantsCore.getMediaAudioDir())) ?
                new File(createDirIfNotExist(dirPath),
                        prefix + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, Long.valueOf(System.currentTimeMillis())) + ".mp3")
                :
                (dirPath.equals(ConstantsCore.getMediaVideoDir())) ?
                        new File(createDirIfNotExist(dirPath),
                                prefix + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, Long.valueOf(System.currentTimeMillis())) + ".mp4")
                        :
                        new File(createDirIfNotExist(dirPath),
                                prefix + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, Long.valueOf(System.currentTimeMillis())) + ".isf");

    }

    /**
     * Creating a File with a path of dirPath & name, with name: prefix + DateTime + extension
     * @param dirPath Dir for save photo
     * @param prefix Prefix that will be first in the name of the saved photo
     * @return file to save the photo to
     */
    public static File getFileToSaveSafePhoto(String dirPath, String prefix){
        // Unlike getFileToSaveMedia, the extension is .isf whatever the directory. Creating the
        // directory is a side effect of building the File.
        return new File(createDirIfNotExist(dirPath), prefix +
                CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.yyyy_MINUS_MM_MINUS_dd_HH_MINUS_mm_MINUS_ss, Long.valueOf(System.currentTimeMillis())) + ".isf");
    }

    public static ArrayList<String> getFilesFromPath(ConstantsCore.MEDIA_TYPE mediaType, String dirPath){
        ArrayList<String> list = new ArrayList<String>();
        File dir = new File(dirPath);
        // Only regular files directly in dirPath are taken, not subfolders. Paths come from
        // File.getPath, so a relative dirPath gives relative entries. A path that is not a
        // directory gives an empty list.
        if(dir.isDirectory()){
            for(File file: dir.listFiles()){
                if(file.isFile() && isSupportedMediaType(mediaType, file)){
                    list.add(file.getPath());
                }
            }
        }
        Collections.sort(list, filePathComparator);
        return list;
    }

    public static ArrayList<String> getImageFromPath(String path){
        ArrayList<String> list = new ArrayList<String>();
        // Every occurrence of file: is removed so URI-style input works, e.g. file:/sdcard/Pics
        // becomes /sdcard/Pics.
        File dir = new File( path.replace("file:","") );
        if(dir.isDirectory()){
            for(File file: dir.listFiles()){
                if(file.isFile() && isSupportedMediaType(ConstantsCore.MEDIA_TYPE.IMAGE, file)){
                    list.add(file.getPath());
                }
            }
        }
        Collections.sort(list, filePathComparator);
        return list;
    }

    public static ArrayList<String> getInnerDirs(String dirPath) {
        ArrayList<String> list = new ArrayList<String>();
        File dir = new File(dirPath);
        // Only direct subdirectories are listed, as absolute paths, newest first.
        if(dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(list, filePathComparator);
        return list;
    }

    public static long getLastUpdate(String srcFile){
        File file = new File(srcFile);
        // File.lastModified returns 0 for a missing file, so 0 means unknown rather than an error.
        return file.lastModified();
    }

    public static String getNameFromPath(String source, String name){
        String rezult = name;
        // The fallback name is used only for a null or empty source.
        if(source == null || source.isEmpty()){
            return rezult;
        }
        // The last slash-separated segment is returned: /a/b/c.jpg gives c.jpg, and /a/b/ gives b
        // because split drops trailing empty strings.
        String [] arraySource = source.split("/");
        rezult = arraySource[arraySource.length - 1];
        return rezult;
    }

    public static String getPatternNameFileToSavePhoto(String dirPath, String namePrefix, String ownerTrusted){
        createDirIfNotExist(dirPath);
        // Returns a format pattern, not a file name: for dirPath /d, prefix p_ and owner x the
        // result is /d/p_%sx.isf, with %s left as a placeholder.
        return dirPath+"/" + namePrefix + "%s" + ownerTrusted + ".isf";
    }

    public static HashMap<String, List<String>> getPhotoInInnerDirs(String path) {
        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        // The starting folder's key is path as given, while subfolder keys are absolute paths from
        // getInnerDirs. Each value lists only that folder's own images, not nested ones.
        map.put( path, getImageFromPath(path) );
        for (String file : getInnerDirs(path)) {
            map.put( file, getImageFromPath(file));
        }
        return map;
    }

    public static String getRootDir(String source){
        // getFile runs twice here. An unresolvable source comes back unchanged, and a root path
        // yields null from getParent.
        return ((getFile(source)!=null)?getFile(source).getParent():source);
    }

    public static ArrayList<String> getSaveImageFilePaths(String path) {
        ArrayList<String> list = new ArrayList<String>();
        File dir = new File(path);
        if(dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile() && isSupportedImageFile(file.getAbsolutePath())) {
                    // Entries are file URIs decoded back to readable text, so a file named a b.jpg
                    // appears with a space rather than %20. This list is not sorted.
                    list.add(Uri.decode(Uri.fromFile(file).toString()));
                }
            }
        }
        return list;
    }

    public static ArrayList<String> getTouchGuardDirPaths(String path){
        ArrayList<String> list = new ArrayList<String>();
        File dir = new File(path);
        if(dir.isDirectory()) {
            for (File file : dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Inside accept, dir is the folder being listed, not the entry, so selection
                    // rests on the name, which must start with a space followed by Alert.
                    return dir.isDirectory() && filename.startsWith(" Alert");
                }
            })) {
                // Matching entries that are empty directories are deleted and left out; everything
                // else that matched, plain files included, is returned.
                if(file.isDirectory() && file.listFiles().length == 0){
                    delDir(file.getAbsolutePath());
                } else {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public static Uri getUriFromFileName(String fileName){
        return Uri.fromFile(new File(fileName));
    }

    public static boolean isCryptedAudio(String srcFile){
        // These checks test only the path suffix, without a dot, so x.asf matches and so does any
        // name ending in asf.
        return srcFile.endsWith("asf");
    }

    public static boolean isCryptedImage(String srcFile){
        return srcFile.endsWith("isf") || srcFile.endsWith("csf");
    }

    public static boolean isCryptedVideo(String srcFile){
        return srcFile.endsWith("vsf");
    }

    public static boolean isDirectory(String source){
        File src = getFile(source);
        return (src == null) ? false : src.isDirectory();
    }

    public static boolean isFileExist(String srcFile){
        return getFile(srcFile) == null ? false : true;
    }

    private static boolean isSupportedImageFile(File file) {
        return isSupportedImageFile(file.getAbsolutePath());
    }

    private static boolean isSupportedImageFile(String image) {
        // The extension is the text after the last dot, lowercased, so /a/B.JPG gives jpg. A path
        // with no dot uses the whole path as the extension.
        String ext = image.substring( (image.lastIndexOf(".") + 1), image.length());
        if (ConstantsCore.SUPPORTED_IMAGE_FILE_EXTN.contains(ext.toLowerCase(Locale.getDefault()))){
            return true;
        } else {
            return false;
        }
    }

    private static boolean isSupportedMediaType(ConstantsCore.MEDIA_TYPE mediaType, File file) {
        String path = file.getAbsolutePath();
        // Uses the same extension rule as isSupportedImageFile, checked against the set for the
        // given type. A type not listed in the switch yields false.
        String ext = path.substring((path.lastIndexOf(".") + 1), path.length());
        ext = ext.toLowerCase();
        boolean rezult = false;
        switch(mediaType){
            case IMAGE:
                rezult = ConstantsCore.SUPPORTED_IMAGE_FILE_EXTN.contains(ext);
                break;
            case VIDEO:
                rezult = ConstantsCore.SUPPORTED_VIDEO_FILE_EXTN.contains(ext);
                break;
            case AUDIO:
                rezult = ConstantsCore.SUPPORTED_AUDIO_FILE_EXTN.contains(ext);
                break;
        }
        return rezult;
    }

    public static boolean moveFile(File srcFile, File destFile){
        if(srcFile.exists() && destFile != null){
            // Returns false without trying when the source is missing or the destination is null;
            // otherwise it returns whatever File.renameTo reports.
            return srcFile.renameTo(destFile);
        } else {
            return false;
        }
    }

    public static Boolean renameSource(File oldFile, File newFile) {
        return (oldFile.exists())?oldFile.renameTo(newFile):false;
    }

    public static Boolean renameSource(String oldPath, String newPath) {
        // The old path is resolved through getFile, so URI strings work for it, while newPath is
        // used as a plain path. An unresolvable old path gives false.
        File oldFile = getFile(oldPath);
        return (oldFile != null) ? renameSource(oldFile, new File(newPath)) : false;
    }
}

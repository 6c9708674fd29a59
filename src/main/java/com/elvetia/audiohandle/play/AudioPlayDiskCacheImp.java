package com.elvetia.audiohandle.play;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Disk cache for audio: downloads the file at a URL into the cache directory,
 * named after the last path segment of the URL.
 */

public class AudioPlayDiskCacheImp extends AudioPlayCache {
    @Override
    protected String getCachePath(String urlpath) {

        // Only the last URL segment names the file, so two URLs ending in the same name share one
        // cache entry.
        String saveFileName = getNameFromUrl(urlpath);
        File file = new File(audioPlayData.getCACHE_DIR()+"/"+saveFileName);

        if(file.exists()){
            return file.getAbsolutePath();
        }else {
            // Null means the file has not been downloaded yet.
            return null;
        }

    }

    @Override
    protected String downCache(String url) {

        InputStream is = null;
        FileOutputStream fos = null;
        File fileResult = null;
        try {
            URL targetUrl = new URL(url);
            HttpURLConnection urlConnect = (HttpURLConnection)targetUrl.openConnection();
            is = urlConnect.getInputStream();
            byte[] buffer = new byte[2048];
            int count=0;
            // The target file is created empty before any bytes arrive; a failure after this point
            // deletes it, so a download cut short is never taken for a copy.
            String filePath = createCacheFile(audioPlayData.getCACHE_DIR(),getNameFromUrl(url));
            fileResult = new File(filePath);
            fos = new FileOutputStream(fileResult);
            while ((count=is.read(buffer))!=-1){
                // Write only count bytes, because the last read usually fills the 2048-byte
                // buffer only in part.
                fos.write(buffer,0,count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if(fileResult!=null){
                fileResult.delete();
                fileResult = null;
            }
        }finally
        {
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        if(fileResult==null)
        {
            return null;
        }else {
            return fileResult.getAbsolutePath();
        }
    }
    private  String createCacheFile(String saveDir, String saveFileName) throws IOException {

        File dir = new File(saveDir);
        if(!dir.exists()) dir.mkdirs();
        File file = new File(saveDir,saveFileName);
        // The FileOutputStream that follows truncates any existing file, so a repeat download
        // overwrites it.
        if(!file.exists()) file.createNewFile();
        return file.getAbsolutePath();
    }

    private String getNameFromUrl(String urlpath){
        return urlpath.substring(urlpath.lastIndexOf("/") + 1);
    }
}

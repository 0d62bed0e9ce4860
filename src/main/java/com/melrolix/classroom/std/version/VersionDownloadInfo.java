/*
 * Describes one update file to fetch: where to download it, where it is saved, the checksum it
 * must match, and a download state code. VersionDownloadManager reads url, filePath, fileName,
 * suffix and checksum, and rewrites fileName and uri before it checks or downloads the file.
 */
package com.melrolix.classroom.std.version;

import java.io.Serializable;

public class VersionDownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Codes for downloadState. VersionDownloadManager never calls setDownloadState, so the value
     * stays DOWNLOAD_READY unless a caller sets it.
     */
    public static final int DOWNLOAD_READY = 0x00; //准备下载
    public static final int DOWNLOADING = 0x01;  //下载中
    public static final int DOWNLOAD_SUCCESS = 0x02; //下载成功
    public static final int DOWNLOAD_FAIL = 0x03;    //下载失败


    private String id;
    private String url;//下载地址
    private String feature;
    private String version;
    /**
     * Full local path, built by the manager as filePath followed directly by fileName with no
     * separator added, so filePath must end with one.
     */
    private String uri;
    private String filePath;
    private String fileName;
    /**
     * Compared by exact string equality with the manager's computed SHA-1, which is 40 lowercase
     * hex characters, so a server value in uppercase never matches.
     */
    private String checksum;

    private String featureURL;
    private String versionURL;
    private String checksumURL;

    private float size;
    private int downloadState = DOWNLOAD_READY;
    /**
     * Replaces the file name's extension when the manager builds the local name; the manager reads
     * the public field directly rather than through getSuffix.
     */
    public String suffix;

    private String downloadname;

    public int what1;
    public int what2;
    public Object obj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {

        this.filePath=filePath;
    }

    public void setFileName(String fileName) {

        this.fileName=fileName;
    }

    public void setChecksum(String checksum) {

        this.checksum=checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getVersionURL() {
        return versionURL;
    }

    public void setVersionURL(String versionURL) {
        this.versionURL = versionURL;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }

    public String getFeatureURL() {
        return featureURL;
    }

    public void setFeatureURL(String featureURL) {
        this.featureURL = featureURL;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getChecksumURL() {
        return checksumURL;
    }

    public void setChecksumURL(String checksumURL) {
        this.checksumURL = checksumURL;
    }

}

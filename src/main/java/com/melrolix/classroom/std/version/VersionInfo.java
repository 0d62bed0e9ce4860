package com.melrolix.classroom.std.version;

/**
 * A version found on the server: number, feature text, APK url and the download's file name.
 */
public class VersionInfo {
    private String version;
    private String info;
    private String url;
    private String downloadname;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }
}

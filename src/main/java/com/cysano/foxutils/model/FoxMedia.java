package com.cysano.foxutils.model;

/**
 * A media file that lives at a url and, once downloaded, in filePath + fileName (uri). The
 * saved file gets the extension in suffix.
 */
public class FoxMedia {
    public String suffix;

    private String id;
    private String url;
    private String uri;
    private String filePath;
    private String fileName;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

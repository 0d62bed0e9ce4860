/*
 * Mutable holder for the outcome of one check, with fields for ping, download, Wi-Fi and message
 * tests side by side. The ping and Wi-Fi items shown each fill only their own fields and leave the
 * rest at defaults. pingTime and received start at -1 rather than 0, so an unset value can be told
 * apart from a measured zero.
 */
package com.melrolix.classroom.std.widget.networkdetection;

public class TestResult {
    //ping 测试耗时（毫秒），-1 表示失败
    private long pingTime = -1;
    //download 总字节数
    private long totalSize;
    //download 当前下载进度字节数
    private long currentSize;
    //download 第一次下载数据时间戳
    private long downloadStartTime;
    //download 是否下载成功
    private boolean success;

    private int returnResultCount;
    /**
     * The item that produced this result, set by both PingTestItem and WifiTestItem so a consumer
     * receiving mixed results can tell which check each came from.
     */
    private TestItem testItem;
    private int published;
    /**
     * Defaults to -1, unlike published, which defaults to 0, so "nothing recorded" differs from
     * "zero messages received".
     */
    private int received = -1;
    private long totalTime;
    private String errorMsg;
    /**
     * Ping items copy their constructor key here, so results for different sites can be told
     * apart.
     */
    private String key;
    /**
     * Holds one of WifiTestItem's three status codes, or stays null when WifiTestItem sets none.
     */
    private String wifiStatus;
    private boolean isInstallWPS;
    private boolean isControlMachine;

    public TestItem getTestItem() {
        return testItem;
    }

    public void setTestItem(TestItem testItem) {
        this.testItem = testItem;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public boolean isInstallWPS() {
        return isInstallWPS;
    }

    public void setInstallWPS(boolean installWPS) {
        isInstallWPS = installWPS;
    }

    public boolean isControlMachine() {
        return isControlMachine;
    }

    public void setControlMachine(boolean controlMachine) {
        isControlMachine = controlMachine;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getReturnResultCount() {
        return returnResultCount;
    }

    public void setReturnResultCount(int returnResultCount) {
        this.returnResultCount = returnResultCount;
    }
}

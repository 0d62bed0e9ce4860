/*
 * Describes one stored resource file as a mutable bean. It covers identity and owning module,
 * uploader and school, file name and paths, transcode status, size and timing, usage counters and
 * an attached comment list. Two constructors fill common subsets of fields and leave all the
 * others null. Besides plain accessors, its only behaviour is building image URLs: the source and
 * thumbnail methods pass this resource's id and a caller-supplied ApiService to OEdResourceUtils.
 * The TRANS_FLAG_ constants name the four transFlag codes.
 */
package com.melrolix.model;

import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.commons.service.ApiService;

import java.util.List;

public class ResourceDTO {
    private static final long serialVersionUID = -3809101952047554544L;
    /**
     * Values for transFlag. Because transFlag is a nullable Integer, transFlag ==
     * TRANS_FLAG_SUCCESS unboxes it and throws NullPointerException when unset; check for null
     * first or compare with Integer.valueOf(TRANS_FLAG_SUCCESS).equals(transFlag).
     */
    public static final int TRANS_FLAG_NOT = 0;
    public static final int TRANS_FLAG_SUCCESS = 1;
    public static final int TRANS_FLAG_ERROR = 2;
    public static final int TRANS_FLAG_ING = 3;
    private Long id;
    private String fileType;
    private Long resourceModuleId;
    private String moduleType;
    private Long moduleTypeId;
    /**
     * name and resourceName are separate fields. Neither constructor sets name, and no accessor
     * copies one into the other.
     */
    private String name;
    private Long uid;//上传者;
    private String filepath;//资源地址;
    private String resourceName;//文件名;
    private String suffix;//文件后缀名
    private String transfilePath;//转码或者转换之后的路径;
    private String transpicPath;//转码转换之后其他文件路径;
    private Long size;
    private String resourceContent;
    private Integer dateline;//添加时间;
    private Integer mdateline;//修改时间;
    private Long schoolId;
    private String description;//描述
    private Integer duration;//声文音频时长
    private Integer clicks;
    private Integer lastModifyTime;
    private Integer bgMusic;
    private Integer love;
    private Integer transFlag;//转码状态 0:没转换 1:转换成功 2:转换失败 3:转换中
    private String downloadPower;//下载权限
    private Integer sysExtra;//是否已经做标签
    private String md5;
    private String code;
    private String source;//资源来源
    private String metainfo;
    /**
     * Holds the same list reference that setCommentList received, with no copy, so callers share
     * it. commentCount is stored separately and is not derived from this list's size.
     */
    private List<FlCommentDTO> commentList;
    private Integer num;
    private Integer likeCount;
    private Integer commentCount;

    public ResourceDTO() {
    }

    /**
     * Sets only id, resourceName, fileType and suffix; every other field, transFlag included,
     * stays null.
     */
    public ResourceDTO(Long id, String resourceName, String fileType, String suffix) {
        this.id = id;
        this.resourceName = resourceName;
        this.fileType = fileType;
        this.suffix = suffix;
    }

    /**
     * The parameter order does not follow the field order: fileType comes before resourceModuleId,
     * and resourceName before size. Because id, resourceModuleId and size are all Long, swapping
     * them still compiles. For example, new ResourceDTO(7L, "image", 3L, "a.png", 2048L, null, 0,
     * 0) gives id 7, module 3 and size 2048.
     */
    public ResourceDTO(Long id, String fileType, Long resourceModuleId, String resourceName, Long size, Integer duration, Integer clicks, Integer bgMusic) {
        this.id = id;
        this.fileType = fileType;
        this.resourceModuleId = resourceModuleId;
        this.resourceName = resourceName;
        this.size = size;
        this.duration = duration;
        this.clicks = clicks;
        this.bgMusic = bgMusic;
    }

    public List<FlCommentDTO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<FlCommentDTO> commentList) {
        this.commentList = commentList;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLove() {
        return love;
    }

    public void setLove(Integer love) {
        this.love = love;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getResourceModuleId() {
        return resourceModuleId;
    }

    public void setResourceModuleId(Long resourceModuleId) {
        this.resourceModuleId = resourceModuleId;
    }

    public Long getModuleTypeId() {
        return moduleTypeId;
    }

    public void setModuleTypeId(Long moduleTypeId) {
        this.moduleTypeId = moduleTypeId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTransfilePath() {
        return transfilePath;
    }

    public void setTransfilePath(String transfilePath) {
        this.transfilePath = transfilePath;
    }

    public String getTranspicPath() {
        return transpicPath;
    }

    public void setTranspicPath(String transpicPath) {
        this.transpicPath = transpicPath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public Integer getDateline() {
        return dateline;
    }

    public void setDateline(Integer dateline) {
        this.dateline = dateline;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Integer lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getBgMusic() {
        return bgMusic;
    }

    public void setBgMusic(Integer bgMusic) {
        this.bgMusic = bgMusic;
    }

    public Integer getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(Integer transFlag) {
        this.transFlag = transFlag;
    }

    public String getDownloadPower() {
        return downloadPower;
    }

    public void setDownloadPower(String downloadPower) {
        this.downloadPower = downloadPower;
    }

    public Integer getSysExtra() {
        return sysExtra;
    }

    public void setSysExtra(Integer sysExtra) {
        this.sysExtra = sysExtra;
    }

    public Integer getMdateline() {
        return mdateline;
    }

    public void setMdateline(Integer mdateline) {
        this.mdateline = mdateline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMetainfo() {
        return metainfo;
    }

    public void setMetainfo(String metainfo) {
        this.metainfo = metainfo;
    }

    /**
     * Builds the URL from id alone, so id must be set first; filepath and transfilePath are not
     * consulted. The two boolean arguments are fixed at false and true. Because the method takes a
     * parameter, bean introspection and Jackson do not treat it as a property getter.
     */
    public String getImageSrcHttpPath(ApiService svc) {
        return OEdResourceUtils.getResUrl(svc, id, false, true);
    }

    /**
     * Follows the same pattern as getImageSrcHttpPath but goes through the thumbnail helper, again
     * keyed only by id.
     */
    public String getImageThumbHttpPath(ApiService svc) {
        return OEdResourceUtils.getImgThumbResUrl(svc, id);
    }
}

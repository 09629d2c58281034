/*
 * Holds one attached file's path, an optional second path and a media type code. It also derives a
 * display name and icon resource from these. The type code selects the icon: 0 picture, 1 audio,
 * anything else video.
 */
package hnzx.pydaily.tools;

import hnzx.pydaily.R;

public class OpenActivityBean {
    private String filePath; // 路径
    private String fileName; // 文件名
    private int type; // 文件类型 0 - 图片，1 - 音频 -- 2 视频
    private String fileSpath;

    public OpenActivityBean() {
        super();
    }

    public OpenActivityBean(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    /**
     * fileSpath is stored and returned unchanged, and nothing in this class reads it.
     */
    public OpenActivityBean(String filePath,String fileSpath, int type) {
        this.filePath = filePath;
        this.fileSpath = fileSpath;
        this.type = type;
    }

    public String getFileSpath() {
        return fileSpath;
    }

    public void setFileSpath(String fileSpath) {
        this.fileSpath = fileSpath;
    }

    /**
     * The name is always computed from filePath and never from the fileName field. Example:
     * "dir/b.jpg" gives "b.jpg". A path with no "/" gives lastIndexOf −1, so substring(0) returns
     * the whole path. filePath must be non-null.
     */
    public String getFileName() {
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDrawAble() {
        // Any type other than 0 or 1, including negative values, falls to the video icon.
        if (type == 0) {
            return R.drawable.file_image;
        } else if (type == 1) {
            return R.drawable.file_record;
        } else {
            return R.drawable.file_video;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


}

/*
 * Describes one news article and is also an ORMLite table row, so one object can be filled from a
 * reply and saved locally. newsid is the table id, so another object with the same newsid maps to
 * the same row. getImageList pulls image addresses out of an HTML string.
 */
package hnzx.pydaily.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reply of GetNewsDetial: one news.
 */
@DatabaseTable
public class GetNewsDetialRsp {
    @DatabaseField(id = true)
    public int newsid;
    @DatabaseField
    public int reporterid;
    @DatabaseField
    public String reporterportrait;
    @DatabaseField
    public String reportername;
    @DatabaseField
    public String cellphonetlilte;
    @DatabaseField
    public String notes;
    @DatabaseField
    public String breviaryimges;
    @DatabaseField
    public String bodys;
    @DatabaseField
    public int iscollection;
    @DatabaseField
    public int isscreenread;
    @DatabaseField
    public int articletype;
    @DatabaseField
    public int connectid;
    @DatabaseField
    public boolean setcomment;
    @DatabaseField
    public String newsorigin;
    @DatabaseField
    public String updatetime;
    @DatabaseField
    public String applyorsurvey;
    @DatabaseField
    public int admirecount;
    @DatabaseField
    public String reportercheck;
    @DatabaseField
    public String plnum;
    @DatabaseField
    public String supportnum;
    @DatabaseField
    public String gift;
    @DatabaseField
    public String url;

    /**
     * Scans html for each img tag and takes its quoted src value, in document order, wrapping each
     * match in a one-element array. For example, '<IMG class=a src="x.jpg">' yields one entry
     * holding x.jpg, because matching ignores case. A src without quotes is skipped, text with no
     * img tag gives an empty list, and a null html throws because Pattern.matcher needs text. Only
     * the argument is read, never bodys or any other field.
     */
    public List<String[]> getImageList(String html) {
        List<String[]> list = new ArrayList<>();
        Matcher m = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) {
            list.add(new String[]{m.group(1)});
        }
        return list;
    }
}

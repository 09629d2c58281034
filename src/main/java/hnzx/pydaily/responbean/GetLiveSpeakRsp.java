/*
 * Replies in nextreply are speeches of this same type, so speeches nest to any depth and
 * serialization walks the whole tree.
 */
package hnzx.pydaily.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetLiveSpeak: one speech of a live room.
 */
public class GetLiveSpeakRsp implements Serializable {
    public String usertype;
    public String username;
    public String speaktime;
    public String livespeak;
    public String portrait;
    /**
     * Attachments are String arrays, which serialize as they are.
     */
    public List<String[]> image;
    public List<GetLiveSpeakRsp> nextreply;
    public List<String[]> video;
    public String speakvideoimg;
    public List<String[]> voice;
    public String audio;
    public String audiolength;
    public String userid;
    public int speakid;
    public int istop;

    /**
     * Getters return the field itself, not a copy, so changing a returned list changes the bean.
     */
    public String getLivespeak() {
        return livespeak;
    }

    public List<String[]> getImage() {
        return image;
    }

    public List<String[]> getVideo() {
        return video;
    }

    public List<String[]> getVoice() {
        return voice;
    }
}

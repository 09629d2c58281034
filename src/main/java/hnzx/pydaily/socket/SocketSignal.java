/*
 * Request body that SocketClient serializes with fastjson and sends on connect and on each
 * heartbeat. The constructor maps its arguments by position: IMEI becomes sn, typeid becomes type,
 * msgcontent becomes liveid and msgtype becomes dotype.
 */
package hnzx.pydaily.socket;

public class SocketSignal {

    private String sn;
    private int type;
    private int liveid;
    private int dotype;

    public SocketSignal(String IMEI, int typeid, int msgcontent, int msgtype) {
        sn = IMEI;
        type = typeid;
        liveid = msgcontent;
        dotype = msgtype;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDotype() {
        return dotype;
    }

    public void setDotype(int dotype) {
        this.dotype = dotype;
    }
}

/*
 * Plain holder pairing an int liveid with a String dotype, with accessors and a toString that
 * prints both; SocketClient.socketMessages is typed to hold it.
 */
package hnzx.pydaily.socket;

public class SocketMessage {
    private int liveid;

    private String dotype;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    @Override
    public String toString() {
        return "SocketMessage[" +
                "liveid=" + liveid +
                ", dotype='" + dotype +
                "]";
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }
}

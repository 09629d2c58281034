/*
 * Holds a single audioname value; it extends no base class and defines no address or response
 * type.
 */
package hnzx.pydaily.requestbean;

public class BeanUploadAudio {

    public Object audioname;
}

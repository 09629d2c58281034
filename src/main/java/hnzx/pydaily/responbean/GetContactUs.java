package hnzx.pydaily.responbean;

/**
 * Reply of GetContactUs: the contact details.
 */
public class GetContactUs {
    public String severtel;
}

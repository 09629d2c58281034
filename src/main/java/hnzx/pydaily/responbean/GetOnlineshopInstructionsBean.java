package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopInstructions (BeanGetOnlineshopInstructions): an instructions text.
 */
public class GetOnlineshopInstructionsBean {
    public String info;
}

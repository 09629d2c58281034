package hnzx.pydaily.responbean;

/**
 * Reply of GetOnlineshopInstructions (GetOnlineshopInstructionsReq): an instructions text.
 */
public class GetOnlineshopInstructionsRsp {
    public String info;
}

package hnzx.pydaily.adapter;

import java.util.List;

/**
 * The amount grid of the reporter tip screen: WelfareAdapter's selectable amounts (its cells are
 * layout_reporter_award_item), with refreshdate marking the tapped amount.
 */
public class ReporterAwardAdapter extends WelfareAdapter {

    public ReporterAwardAdapter(List<String> list) {
        super(list);
    }
}

package hnzx.pydaily.reader;

/**
 * The page corner a turn starts from in BookLayout; None when no turn is selected.
 */
public enum Corner {
	None, LeftTop, LeftBottom, RightTop, RightBottom
}

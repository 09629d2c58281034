package hnzx.pydaily.column.helper;

/**
 * Implemented by an adapter whose rows ItemDragHelperCallback moves.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}

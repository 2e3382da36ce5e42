package com.neo.dev.seductionn.adapter;

/**
 * Interface for actions available on items when using an adapter.
 */
public interface ItemActionListener {

    /**
     * Receives no item or position, so each implementation must already know its target.
     */
    void onItemAction();

}

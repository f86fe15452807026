package com.aspsine.swipetoloadlayout;

/**
 * Single callback with no arguments; implementers supply the whole behavior in a().
 */
public interface e_2 {
    void a();
}

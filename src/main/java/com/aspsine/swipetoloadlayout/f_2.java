/*
 * Declares five void methods; only a takes arguments: an int and a boolean.
 */
package com.aspsine.swipetoloadlayout;

public interface f_2 {
    public void a(int y, boolean isCompleteing);

    public void b();

    public void c();

    public void d();

    public void e();
}

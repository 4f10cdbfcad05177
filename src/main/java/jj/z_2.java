/*
 * Empty subclass of y_2 that declares only a public no-argument constructor.
 */
package jj;

class z_2 extends y_2 {
    public z_2() {
    }
}

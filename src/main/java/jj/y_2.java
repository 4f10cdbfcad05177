/*
 * Empty subclass of x_2 that declares only a public no-argument constructor.
 */
package jj;

class y_2 extends x_2 {
    public y_2() {
    }
}

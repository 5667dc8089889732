/*
 * Empty final class; the private constructor stops anyone creating instances.
 */
package logo.maker.logomaker;

public final class R$anim {
    private R$anim() {
    }
}

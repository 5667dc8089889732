/*
 * Declares a single no-argument refresh() callback for implementing classes.
 */
package logo.maker.logomaker.designer.main;

public interface Refreshable {
    void refresh();
}

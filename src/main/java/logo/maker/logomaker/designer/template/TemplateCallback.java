/*
 * Declares a marker interface with no methods, which is passed to TemplateListAdapter's
 * constructor.
 */
package logo.maker.logomaker.designer.template;

public interface TemplateCallback {

}

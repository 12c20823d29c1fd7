/*
 * Gives ActionEvent's AdListener callbacks a separate type name, adding no methods.
 */
package app.core.ad.manager;

public interface ConfigReporter extends ActionEvent.AdListener {}

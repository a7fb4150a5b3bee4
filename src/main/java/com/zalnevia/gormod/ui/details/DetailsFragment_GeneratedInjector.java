/*
 * One-method contract whose implementer receives a DetailsFragment and returns nothing.
 */
package com.zalnevia.gormod.ui.details;

public interface DetailsFragment_GeneratedInjector {
  void injectDetailsFragment(DetailsFragment detailsFragment);
}

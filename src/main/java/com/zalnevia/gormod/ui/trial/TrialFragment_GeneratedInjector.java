/*
 * One-method contract whose implementer receives a TrialFragment and returns nothing.
 */
package com.zalnevia.gormod.ui.trial;

public interface TrialFragment_GeneratedInjector {
  void injectTrialFragment(TrialFragment trialFragment);
}

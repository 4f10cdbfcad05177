/*
 * Injection factory for the deeplink pipeline. Each get reads the current handler set and passes
 * it to the module's createPipeline.
 */
package app.processing;

import app.deeplink.DeeplinkHandler;
import app.deeplink.DeeplinkPipeline;
import java.util.Set;
import javax.inject.Provider;

public final class ProcessingFactory implements dagger.internal.Factory<DeeplinkPipeline> {
  private final ProcessingPipelineFactory module;
  private final Provider<Set<DeeplinkHandler>> handlers;

  private ProcessingFactory(ProcessingPipelineFactory module, Provider<Set<DeeplinkHandler>> handlers) {
    this.module = module;
    this.handlers = handlers;
  }

  public static ProcessingFactory create(ProcessingPipelineFactory module, Provider<Set<DeeplinkHandler>> handlers) {
    return new ProcessingFactory(module, handlers);
  }

  @Override
  public DeeplinkPipeline get() {
    // The module builds the pipeline. This class only supplies the handler set, reading the
    // provider again on each call.
    return module.createPipeline(handlers.get());
  }
}

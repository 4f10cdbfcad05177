/*
 * Single-method interface that hands out the feature's Processor.
 */
package app.feature5;

public interface ProcessorProvider {

    public Processor getProcessor();
}
